package com.hpplay.sdk.sink.protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The players that run now, by play key, and the host app's listener for their events.
 */
public class CallbackRegistry {

    public final Map<String, Object> players = new ConcurrentHashMap<>();
    public PlayerListener playerListener;

    public interface PlayerListener {

        void start(String key);

        void pause(String key);

        void complete(String key);

        void stop(String key, boolean forceStopConnect);

        void setDuration(String key, int duration);

        void updateVolume(String key);
    }
}

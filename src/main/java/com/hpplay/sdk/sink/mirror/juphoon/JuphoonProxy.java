/*
 * Static hooks for login, render start into a MirrorPlayer, render stop, termination and release;
 * every method returns immediately without doing anything.
 */
package com.hpplay.sdk.sink.mirror.juphoon;

import com.hpplay.sdk.sink.player.MirrorPlayer;

public class JuphoonProxy {

    public static void release() {

    }

    public static void login(String server) {

    }

    public static void term() {

    }

    public static void startRender(MirrorPlayer player) {

    }

    public static void stopRender() {

    }
}

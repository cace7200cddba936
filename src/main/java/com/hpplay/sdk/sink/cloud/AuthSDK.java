/*
 * Authorises the SDK with the cloud and runs the follow-up requests that use the token it gets.
 * auth posts the app id, secret, uid, hid, mac and model to the auth endpoint, and
 * AuthResultListener handles the answer; saveAuthData stores the token, and the logo, resource, QR
 * and VIP requests all append query(), which carries it. authRequest keeps a second auth from
 * starting while one runs, and reAuth clears it and the token to start over. QR refreshes go
 * through a main-looper handler with message 2.
 */
package com.hpplay.sdk.sink.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.cloud.AuthSDKBean;
import com.hpplay.sdk.sink.config.SinkConfig;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.util.DeviceUtil;
import com.hpplay.sdk.sink.util.LANDetector;

import org.json.JSONObject;

/**
 * Authorises the SDK with the cloud for the host app's keys. Until the cloud accepts, the SDK
 * is not authorised; a refusal keeps it so and shows the cloud's tip.
 */
public class AuthSDK {

    final Context context;
    final Session session;
    final Preference preference;
    final SinkConfig settings;
    final AuthTask authTask = new AuthTask();
    /**
     * AuthHandlerCallback handles these messages on the main thread; scheduleQRRefresh sends
     * message 2.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), new AuthHandlerCallback(this));
    AsyncHttpParameter authRequest;
    LANDetector lanDetector;
    boolean networkAvailable;
    boolean authDisabled;
    String authFailedTip;
    AuthListener authListener;
    VipAuthSDK vipAuthSDK;
    private String token;

    public AuthSDK(Context context) {
        this.context = context.getApplicationContext();
        this.session = Session.getInstance();
        this.preference = Preference.getInstance(context);
        this.settings = session.getSinkConfig();
    }

    public void setAuthListener(AuthListener listener) {
        authListener = listener;
    }

    /**
     * Sends the auth request with the app's keys and the device's ids; a request still running
     * is left to finish.
     */
    public void auth() {
        if (authRequest != null) {
            return;
        }
        // The authing flag is set before the body is built, so it stays set even if building fails
        // below.
        preference.setAuthing(true);
        try {
            JSONObject body = new JSONObject().put("appid", session.appId).put("secret", session.appSecret)
                    .put("uid", session.getUid(context)).put("hid", session.getHid())
                    .put("mac", DeviceUtil.getMac(context)).put("model", session.getModel());
            authRequest = new AsyncHttpParameter(CloudAPI.AUTH_URL, body.toString());
        } catch (Exception e) {
            // On a JSON failure authRequest stays null, so a later auth call can try again.
            return;
        }
        AsyncManager.getInstance().exeHttpTask(authRequest, new AuthResultListener(this));
    }

    public void reAuth() {
        token = null;
        // Clearing the guard lets auth send a new request; clearing the token keeps isAuthorized
        // false until the new answer is saved.
        authRequest = null;
        auth();
    }

    public boolean isAuthorized() {
        // Needs a saved token and no disable flag; an empty token still counts.
        return token != null && !authDisabled;
    }

    public String getAuthFailedTip() {
        return authFailedTip;
    }

    void saveAuthData(AuthSDKBean bean) {
        // A missing token is stored as an empty string, not null, so an answer without one still
        // makes isAuthorized true unless authDisabled is set.
        token = bean.data.token == null ? "" : bean.data.token;
    }

    void notifyAuthFinished() {
        ServerTaskManager.getInstance().notifyStateChanged();
    }

    void requestLogo() {
        get(CloudAPI.LOGO_URL, new WaterMarkListener(this));
    }

    void requestResourcesInfo() {
        get(CloudAPI.RESOURCE_URL, new ResourceInfoListener(this));
    }

    void requestVipAuth() {
        // Each call replaces the previous VipAuthSDK with a new one.
        vipAuthSDK = new VipAuthSDK(this);
        vipAuthSDK.request();
    }

    /**
     * Asks for a fresh QR code when the current one expires, after expireMinutes.
     */
    void scheduleQRRefresh(int expireMinutes) {
        handler.removeMessages(2);
        // Clamped to at least one minute: 30 gives 30*60*1000 = 1,800,000 ms, while 0 or a
        // negative value gives 60,000 ms. Removing pending messages first keeps only one refresh
        // scheduled.
        handler.sendEmptyMessageDelayed(2, Math.max(1, expireMinutes) * 60 * 1000L);
    }

    void handleAuthMessage() {
        get(CloudAPI.QR_URL, new QRInfoListener(this));
    }

    String query() {
        // Before a token is saved, the token parameter is sent empty.
        return "?appid=" + session.appId + "&uid=" + session.getUid(context) + "&token=" + (token == null ? "" : token);
    }

    private void get(String url, com.hpplay.common2.asyncmanager.AsyncHttpRequestListener listener) {
        AsyncManager.getInstance().exeHttpTask(new AsyncHttpParameter(url + query(), null), listener);
    }

    public interface AuthListener {
        void onAuthFinish();
    }
}

/*
 * Web view that loads an ad page from adData.webUrl after filling its __NAME__ tokens. The tokens
 * are filled with the cast URL, the material id, the device MAC, a fixed 11, the session ids, the
 * sub-ads value and the URL-encoded device name. JavaScript is enabled, and JsBridge is exposed as
 * window.android so the page can report JoinInSuccess back to the current ad controller. In a
 * system-uid process, hookWebView first tries to create the WebView provider through reflection.
 * release destroys the view.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.business.ads.model.ADInfo;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public class ElectronicADWebView extends WebView {

    private final String TAG = "ElectronicADWebView";
    private Context context;
    /**
     * Field initialisers run before the constructor body, so this client already exists when
     * initWebView sets it.
     */
    private WebViewClient webViewClient = new ElectronicWebViewClient(this);
    private final ADInfo adData;


    /**
     * Each token is looked for in adData.webUrl and swapped for its value in initWebView.
     */
    private static final String ADS_KEY = "__ADS__";
    private static final String AMID_KEY = "__AMID__";
    private static final String M_MAC_KEY = "__M_MAC__";
    private static final String ADPOS_KEY = "__ADPOS__";
    private static final String APPID_KEY = "__APPID__";
    private static final String UID_KEY = "__UID__";
    private static final String HID_KEY = "__HID__";
    private static final String HNAME_KEY = "__HNAME__";
    private static final String SUB_ADS_KEY = "__SUB_ADS__";

    public ElectronicADWebView(Context context, String url, ADInfo adData) {
        super(context);
        this.context = context;
        this.adData = adData;
        // Loading starts from the constructor, so the page begins as soon as the view is built.
        initWebView(url, adData);
    }

    public ADInfo getAdData() {
        return adData;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url, ADInfo adData) {
        SinkLog.i(TAG, "init");
        int uid = android.os.Process.myUid();
        SinkLog.i(TAG, "init process uid:" + uid);
        // Android refuses to create a WebView provider in a system-uid process, so the provider is
        // prepared in advance there.
        if (uid == android.os.Process.SYSTEM_UID) {
            hookWebView();
        }
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        // JavaScript must be on for the page to call the bridge added next.
        getSettings().setJavaScriptEnabled(true);
        // 加上下面这句话就可以调用原生java方法。在网页中的js中就需要这样调用：window.android.JoinInSuccess(参数);
        addJavascriptInterface(new JsBridge(this), "android");
        setWebViewClient(webViewClient);
        //初始化url
        Session session = Session.getInstance();
        String finalUrl = adData.webUrl;
        // Each replacement works on the previous result, so a value that contains a later token is
        // rewritten too. The cast URL is inserted URL-encoded, so its own query stays one value.
        finalUrl = replacePlaceholder(AMID_KEY, String.valueOf(adData.materialId), finalUrl);
        finalUrl = replacePlaceholder(ADS_KEY, Uri.encode(url), finalUrl);
        finalUrl = replacePlaceholder(M_MAC_KEY, getMacAddress(context), finalUrl);
        finalUrl = replacePlaceholder(ADPOS_KEY, String.valueOf(11), finalUrl);
        finalUrl = replacePlaceholder(APPID_KEY, session.appId, finalUrl);
        finalUrl = replacePlaceholder(UID_KEY, session.getUid(context), finalUrl);
        finalUrl = replacePlaceholder(HID_KEY, session.getHid(), finalUrl);
        finalUrl = replacePlaceholder(SUB_ADS_KEY, adData.subAds, finalUrl);
        // Only the device name is URL-encoded; if encoding throws, __HNAME__ becomes an empty
        // string.
        String hName = "";
        try {
            hName = URLEncoder.encode(Preference.getInstance().getDeviceName(), "utf-8");
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        finalUrl = replacePlaceholder(HNAME_KEY, hName, finalUrl);
        SinkLog.i(TAG, "init load Url:" + finalUrl);
        loadUrl(finalUrl);
    }

    /**
     * Returns url unchanged when the token or the url is empty, or when the value equals the
     * token; the equality check keeps the loop from spinning forever. Otherwise every occurrence
     * is replaced, for example "a=__HID__&b=__HID__" with hid h1 becomes "a=h1&b=h1".
     */
    private String replacePlaceholder(String placeholder, String value, String url) {
        do {
            if (TextUtils.isEmpty(placeholder) || TextUtils.isEmpty(url)) {
                break;
            }

            if (TextUtils.equals(placeholder, value)) {
                break;
            }

            while (url.contains(placeholder)) {
                url = url.replace(placeholder, value);
            }
        } while (false);
        return url;
    }

    /**
     * Returns the colon-free MAC in upper case, or an empty string when none is available.
     */
    private String getMacAddress(Context context) {
        String mac = DeviceUtil.getMacNoneColon(context);
        if (TextUtils.isEmpty(mac)) {
            return "";
        } else {
            return mac.toUpperCase();
        }
    }

    /**
     * Builds the WebView provider by hand and stores it in WebViewFactory.sProviderInstance, the
     * static cache that is checked before the platform's own provider lookup.
     */
    public void hookWebView() {
        SinkLog.i(TAG, "hookWebView");
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            // An existing provider means the hook has nothing to do.
            if (sProviderInstance != null) {
                SinkLog.d(TAG, "sProviderInstance isn't null");
                return;
            }

            Method getProviderClassMethod;
            // API levels above 22 expose getProviderClass, and level 22 exposes getFactoryClass;
            // lower levels return without hooking.
            if (sdkInt > Build.VERSION_CODES.LOLLIPOP_MR1) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == Build.VERSION_CODES.LOLLIPOP_MR1) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                SinkLog.w(TAG, "Don't need to Hook WebView");
                return;
            }
            getProviderClassMethod.setAccessible(true);
            Class<?> providerClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> providerConstructor = providerClass.getConstructor(delegateClass);
            if (providerConstructor != null) {
                providerConstructor.setAccessible(true);
                Constructor<?> declaredConstructor = delegateClass.getDeclaredConstructor();
                declaredConstructor.setAccessible(true);
                // The provider is built with a WebViewDelegate made through its hidden no-argument
                // constructor.
                sProviderInstance = providerConstructor.newInstance(declaredConstructor.newInstance());
                // sProviderInstance is static, so the object argument to set is ignored.
                field.set("sProviderInstance", sProviderInstance);
            }
            SinkLog.d(TAG, "Hook done!");
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * After destroy the view must not be used again.
     */
    public void release() {
        SinkLog.i(TAG, "release");
        destroy();
    }
}

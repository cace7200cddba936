/*
 * Robolectric tests for the electronic ad flow: whether a request is made, how the cloud's ad list
 * is filtered, and how a shown ad registers itself and passes a page join event to its listener.
 * The CloudStandInRule field starts a local cloud server for each test and points CloudAPI at it,
 * so ad requests go over HTTP to that server. setUp initialises Session and builds one
 * OutParameters, video, that every test reuses.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.cloud.CloudAPI;
import com.hpplay.sdk.sink.cloud.CloudStandInRule;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.util.PlayHistoryUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElectronicADTest {

    @Rule
    public CloudStandInRule cloud = new CloudStandInRule();
    Application app;
    OutParameters video;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Session.getInstance().init(app, "app", "secret");
        video = new OutParameters();
        video.castType = 1;
        video.mimeType = 102;
        video.sessionID = "s1";
        video.url = "http://media.example/v.mp4";
    }

    /**
     * Builds a listener that stores the answer in result[0]. It stores the ad list when ok is true
     * and an empty list otherwise, so a failed request can be told apart from no answer, which
     * leaves null. A one-element array is used because the anonymous class can only capture
     * effectively final locals.
     */
    static RequestCallback callback(final List<?>[] result) {
        return new RequestCallback() {
            public void onRequest(OutParameters p, boolean ok, List<ADBean.DataBean> ads) {
                result[0] = ok ? ads : java.util.Collections.emptyList();
            }

            // Cancellation is not recorded, so result[0] stays null.
            public void onCancelRequest(OutParameters p) {
            }
        };
    }

    @Test
    public void noAdIsAskedForWithoutAuth() {
        ElectronicADRequest request = new ElectronicADRequest(app);
        // No auth has run in this test, so canRequestAd refuses the video. requestAd is then
        // expected not to count a request.
        assertFalse(request.canRequestAd(video));
        final List<?>[] result = {null};
        request.setListener(callback(result));
        request.requestAd(video, new ADBean.DataBean(), "r");
        assertEquals(0, request.requestCounter);
    }

    @Test
    public void theAdServersListIsFilteredToSupportedTypes() throws Exception {
        final ElectronicADRequest request = new ElectronicADRequest(app);
        final List<?>[] result = {null};
        request.setListener(callback(result));
        // requestAd is bypassed here. The counter is set to 1 and the inner adRequest gets its
        // listener by hand, then is sent straight to the interaction ad URL.
        request.requestCounter = 1;
        request.adRequest.setListener(new AdRequestListener(request, video));
        // The bean carries requestId 1 and itvCid 7. The returned ad's cid is expected to echo 7,
        // and its web URL to contain the video URL's host.
        ADRequestBean bean = PlayHistoryUtil.createADRequestBean(video, "r", 1);
        bean.requestId = "1";
        bean.itvCid = "7";
        request.adRequest.request(CloudAPI.INTERACTION_AD_URL, bean);
        // await idles the main looper for up to ten seconds until the callback fills result[0].
        assertTrue(CloudStandInRule.await(() -> result[0] != null));
        ADBean.DataBean ad = (ADBean.DataBean) result[0].get(0);
        assertEquals(7, ad.cid);
        assertTrue(ad.webUrl.contains("media.example"));

        ADBean other = new ADBean();
        other.data = java.util.Arrays.asList(ad);
        // Filtering the same ad against a supported-type list holding only 2 is expected to leave
        // nothing.
        assertTrue(request.adRequest.filterADs(other, java.util.Arrays.asList(2)).isEmpty());
    }

    @Test
    public void aShownAdIsTheCurrentOneAndItsPageTellsItsListenerOfAJoin() {
        // setupActivity brings the activity up to resumed, so the control can be attached to its
        // window.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ElectronicADControl control = new ElectronicADControl(activity);
        final List<String> heard = new ArrayList<>();
        control.setADListener(new BaseADController.ADListener() {
            public void onADStart(BaseADController c) { }
            public void onADError(BaseADController c, String error) { }
            public void onADJoin(BaseADController c) { heard.add("join"); }
        });
        ADBean.DataBean ad = new ADBean.DataBean();
        ad.webUrl = "http://localhost/ad?request=__AMID__";
        control.setAdData(ad);
        activity.setContentView(control);
        control.initView();
        // initView is expected to make this control the ADManager's current controller.
        assertSame(control, Session.getInstance().getADManager().getCurrentController());

        ElectronicADWebView page = new ElectronicADWebView(activity, video.url, ad);
        control.addView(page);
        ((JsBridge) shadowOf(page).getJavascriptInterface("android")).JoinInSuccess("{}");
        // The join reaches the listener only after main-looper work runs, so idling comes before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("join"), heard);
    }
}

/*
 * Robolectric tests of AuthSDK against the local cloud server from CloudStandInRule. Each test
 * reads the outcome from ServerTaskManager.authResult and AuthSDK's flags. setUp resets authResult
 * to 0 so await can wait for any nonzero answer. Each test ends with authTask.cancelPending so
 * pending auth work does not carry on past the test.
 */
package com.hpplay.sdk.sink.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {

    @Rule
    public CloudStandInRule cloud = new CloudStandInRule();
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Session.getInstance().init(app, "app", "secret");
        ServerTaskManager.getInstance().authResult = 0;
    }

    @Test
    public void theCloudRefusesAuthAndTheSdkStaysUnauthorised() throws Exception {
        AuthSDK sdk = new AuthSDK(app);
        sdk.auth();
        assertTrue(CloudStandInRule.await(() -> ServerTaskManager.getInstance().authResult != 0));
        // The refusal is expected to give result 2, disable auth and set the tip text.
        assertEquals(2, ServerTaskManager.getInstance().authResult);
        assertTrue(sdk.authDisabled);
        assertFalse(sdk.isAuthorized());
        assertEquals("This device holds no licence.", sdk.getAuthFailedTip());
        sdk.authTask.cancelPending();
    }

    @Test
    public void theVipCheckAfterAuthAnswersUnpaidAndTheStateIsKept() throws Exception {
        AuthSDK sdk = new AuthSDK(app);
        sdk.auth();
        // The VIP check runs after auth, so the wait is for vipAuthSDK to exist and move off state
        // 0.
        assertTrue(CloudStandInRule.await(() -> sdk.vipAuthSDK != null && sdk.vipAuthSDK.authState != 0));
        assertEquals(VipAuthSDK.STATE_NOT_VIP, sdk.vipAuthSDK.authState);
        assertNull(sdk.vipAuthSDK.authData);
        sdk.authTask.cancelPending();
    }

    @Test
    public void anUnreachableCloudCountsAsNetworkFailure() throws Exception {
        // Overrides the rule's URL with port 1 on localhost, where the connection is expected to
        // fail.
        CloudAPI.setBaseUrl("http://localhost:1");
        AuthSDK sdk = new AuthSDK(app);
        sdk.auth();
        assertTrue(CloudStandInRule.await(() -> ServerTaskManager.getInstance().authResult != 0));
        assertEquals(3, ServerTaskManager.getInstance().authResult);
        // That failure is expected to give result 3, clear networkAvailable and leave serverTime
        // at -1.
        assertFalse(sdk.networkAvailable);
        assertEquals(-1, Session.getInstance().serverTime);
        sdk.authTask.cancelPending();
    }

    @Test
    public void aMalformedAuthReplyRefusesWithoutDisabling() {
        AuthSDK sdk = new AuthSDK(app);
        // The reply is built by hand and fed straight to AuthResultListener, so no server is
        // involved. Its result is HTML rather than JSON.
        com.hpplay.common2.asyncmanager.AsyncHttpParameter reply =
                new com.hpplay.common2.asyncmanager.AsyncHttpParameter(CloudAPI.AUTH_URL, "{}");
        reply.out.resultType = 0;
        reply.out.result = "<html>gateway error</html>";
        new AuthResultListener(sdk).onRequestResult(reply);
        assertEquals(2, ServerTaskManager.getInstance().authResult);
        // Unlike a refusal from the cloud, an unreadable reply sets result 2 but leaves
        // authDisabled false.
        assertFalse(sdk.authDisabled);
        assertFalse(sdk.isAuthorized());
        sdk.authTask.cancelPending();
    }
}

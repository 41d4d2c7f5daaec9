/*
 * Checks that an install referrer answered by PlayReferrer reaches the app's Facebook app events
 * as an InstallReferrer event. It also checks that no event is logged without the Play service or
 * with an empty referrer.
 */
package com.meltelor.yes.uangcepat;

import static com.meltelor.yes.uangcepat.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.PlayReferrer;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {

    @Before
    public void logAppEvents() {
        // Debug mode plus APP_EVENTS logging makes the Facebook SDK write logged events to the log
        // that ShadowLog captures and eventLogged searches.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    private static boolean eventLogged() {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("\"_eventName\":\"InstallReferrer\""));
    }

    private static int unbound() {
        // Counts the service connections the app has unbound; a count of 1 shows the referrer
        // client ended its connection.
        return shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size();
    }

    @Test
    public void referrerIsLoggedAsAppEventAndConnectionEnded() {
        // The referrer is installed before startMain so the service is present when the app
        // starts.
        PlayReferrer.install(RuntimeEnvironment.getApplication(), "utm_source=test_ad");
        AppRun.startMain();
        waitFor(ReferrerTest::eventLogged);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("utm_source=test_ad")));
        assertEquals(1, unbound());
    }

    @Test
    public void noEventWithoutPlayStoreOrWithEmptyReferrer() {
        // without a Play Store the client answers FEATURE_NOT_SUPPORTED at once
        AppRun.startMain();
        assertFalse(eventLogged());

        PlayReferrer.install(RuntimeEnvironment.getApplication(), "");
        AppRun.startMain();
        // The unbind shows the client has finished, so the missing event means an empty referrer
        // is not logged.
        waitFor(() -> unbound() == 1);
        assertFalse(eventLogged());
    }
}

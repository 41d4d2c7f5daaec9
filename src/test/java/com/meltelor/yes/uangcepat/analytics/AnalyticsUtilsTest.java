package com.meltelor.yes.uangcepat.analytics;

import static com.meltelor.yes.uangcepat.AppRun.callsDone;
import static com.meltelor.yes.uangcepat.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltelor.yes.uangcepat.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilsTest {

    private static void launchAndWait() {
        AnalyticsUtils.launch();
        callsDone();
    }

    @Test
    public void firstLaunchIsNewThenRestartWithTheSameUuid() {
        callsDone();
        server.launches.clear();
        AppRun.startMain();
        callsDone();
        launchAndWait();
        String uuid = server.launches.get(0).split(" ")[0];
        assertTrue(uuid, uuid.matches("[0-9a-f]{16}"));
        assertEquals(uuid + " NEW", server.launches.get(0));
        assertEquals(uuid + " RESTART", server.launches.get(1));
    }

    @Test
    public void whatsAppNumberIsKeptOnlyWhenTheServerHasOne() throws Exception {
        AnalyticsUtils.whatsAppNum = null;
        server.data = AppRun.OFFERS;
        launchAndWait();
        assertEquals("6281234567890", AnalyticsUtils.whatsAppNum);

        AnalyticsUtils.whatsAppNum = null;
        AppRun.serve("{\"title\": \"Pinjaman Cepat\"}");
        launchAndWait();
        assertNull(AnalyticsUtils.whatsAppNum);
    }
}

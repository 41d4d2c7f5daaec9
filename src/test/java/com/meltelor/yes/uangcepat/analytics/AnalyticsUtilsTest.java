/*
 * Checks AnalyticsUtils' launch report and WhatsApp lookup against AppServer, which records each
 * launch as uuid and action. These calls run asynchronously on AnalyticsUtils.okHttpClient, so
 * each check first waits for that client's dispatcher to have no running calls.
 */
package com.meltelor.yes.uangcepat.analytics;

import static com.meltelor.yes.uangcepat.AppRun.callsDone;
import static com.meltelor.yes.uangcepat.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltelor.yes.uangcepat.AppRun;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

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
        // Earlier calls are drained before clearing, so launches holds only this test's reports.
        callsDone();
        server.launches.clear();
        AppRun.startMain();
        // Starting MainActivity sends the first report, and the explicit launch sends the second.
        callsDone();
        launchAndWait();
        String uuid = server.launches.get(0).split(" ")[0];
        // The uuid is the text before the space: 16 lowercase hex digits, the same in both
        // reports.
        assertTrue(uuid, uuid.matches("[0-9a-f]{16}"));
        assertEquals(uuid + " NEW", server.launches.get(0));
        assertEquals(uuid + " RESTART", server.launches.get(1));
    }

    @Test
    public void whatsAppNumberIsKeptOnlyWhenTheServerHasOne() throws Exception {
        // The number is cleared first so a value left by an earlier test cannot satisfy the check.
        AnalyticsUtils.whatsAppNum = null;
        server.data = AppRun.OFFERS;
        launchAndWait();
        assertEquals("6281234567890", AnalyticsUtils.whatsAppNum);

        AnalyticsUtils.whatsAppNum = null;
        // With no phone key, AppServer answers result false, which must leave the number unset.
        AppRun.serve("{\"title\": \"Pinjaman Cepat\"}");
        launchAndWait();
        assertNull(AnalyticsUtils.whatsAppNum);

        // an error reply, or a success that carries no contact, leaves the number unset without
        // crashing the call's thread
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // A one-thread pool whose afterExecute records anything a call throws out of its runnable.
        ThreadPoolExecutor threads = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            protected void afterExecute(Runnable call, Throwable thrown) {
                if (thrown != null) crashes.add(thrown);
            }
        };
        OkHttpClient appClient = AnalyticsUtils.okHttpClient;
        // callsDone reads okHttpClient afresh each time, so it waits on this client's dispatcher.
        AnalyticsUtils.okHttpClient = appClient.newBuilder().dispatcher(new Dispatcher(threads)).build();
        try {
            AppRun.serve("not json");
            launchAndWait();
            AppRun.serve("{\"title\": \"Pinjaman Cepat\", \"phone\": null}");
            launchAndWait();
            threads.shutdown();
            // Shutting down and awaiting the pool makes sure both calls have ended before crashes
            // is checked.
            threads.awaitTermination(10, TimeUnit.SECONDS);
        } finally {
            AnalyticsUtils.okHttpClient = appClient;
        }
        assertEquals(List.of(), crashes);
        assertNull(AnalyticsUtils.whatsAppNum);
    }
}

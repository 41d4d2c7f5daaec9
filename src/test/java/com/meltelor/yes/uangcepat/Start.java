/*
 * Runs the app once outside a test suite. main sets the server address to a free local port and
 * runs the Robolectric class Run through JUnit. It prints each failure's trace and exits with 0 on
 * success or 1 otherwise. Run waits for the offer load and the app's server calls, then prints
 * referrer log lines, the WhatsApp number and each grid row.
 */
package com.meltelor.yes.uangcepat;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.meltelor.yes.uangcepat.analytics.AnalyticsUtils;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.PlayReferrer;

/**
 * The README's start: the app under Robolectric as Android starts it (App from the manifest, then
 * MainActivity), against the server stand-in on a free port of 127.0.0.1 and the install-referrer
 * stand-in; prints what the main screen shows. -Dstart.referrer= gives the install referrer to hand the app.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        // Port 0 lets the system pick a free port, and the socket is closed at once, leaving that
        // port free for the server to bind.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("uangcepat.server", "http://127.0.0.1:" + free.getLocalPort());
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() {
            // Without the property, the referrer handed to the app is utm_source=start.
            String referrer = System.getProperty("start.referrer", "utm_source=start");
            PlayReferrer.install(RuntimeEnvironment.getApplication(), referrer);
            System.out.println("[referrer stand-in] install referrer: " + referrer);
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            System.out.println("[server stand-in] " + App.SERVER + " serving " + AppRun.OFFERS);

            MainActivity activity = AppRun.startMain();
            GridView grid = activity.findViewById(R.id.main_gv);
            View reload = activity.findViewById(R.id.main_btn_reload);
            // Waits for either outcome of the offer load: the reload button after a failure, or a
            // row for every offer.
            AppRun.waitFor(() -> reload.getVisibility() == View.VISIBLE || AppRun.rowsShown(grid));
            // Then waits for the launch report and WhatsApp calls, so whatsAppNum is final, or
            // still null, when printed.
            AppRun.callsDone();
            ShadowLog.getLogs().stream().filter(log -> log.msg.contains("InstallReferrer"))
                    .forEach(log -> System.out.println("[app] " + log.msg));
            System.out.println("[app] WhatsApp contact: " + AnalyticsUtils.whatsAppNum);
            System.out.println("[app] main screen:");
            if (reload.getVisibility() == View.VISIBLE) System.out.println("  [Reload] button");
            // Prints one line per row as title | amount | rate, for example Kilat Biru | Rp
            // 500.000 | 0.05%/hari with the default data file.
            for (int i = 0; i < grid.getChildCount(); i++) {
                View row = grid.getChildAt(i);
                System.out.println("  " + text(row, R.id.item_channel_tv_title) + " | "
                        + text(row, R.id.item_channel_tv_amount) + " | " + text(row, R.id.item_channel_layout_tv_rate));
            }
        }

        /**
         * The view at id must be a TextView, or the cast throws.
         */
        private static String text(View row, int id) {
            return ((TextView) row.findViewById(id)).getText().toString();
        }
    }
}

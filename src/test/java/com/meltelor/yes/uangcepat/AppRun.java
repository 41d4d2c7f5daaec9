package com.meltelor.yes.uangcepat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.meltelor.yes.uangcepat.analytics.AnalyticsUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.AppServer;

/** Runs the app as Android does under Robolectric, against the server stand-in at App.SERVER. */
public final class AppRun {
    public static final Path OFFERS = Path.of("stubs/offers.json");
    /**
     * Static, so one server serves every test in the JVM, on the port App.SERVER names.
     */
    public static final AppServer server = startServer();

    private static AppServer startServer() {
        try {
            return new AppServer(OFFERS, URI.create(App.SERVER).getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Points the stand-in at a data file holding json. */
    public static void serve(String json) throws IOException {
        Path file = Files.createTempFile("offers", ".json");
        Files.writeString(file, json);
        server.data = file;
    }

    /** Lets the main looper run, with the clock moving, until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) {
        // 10 s deadline on nanoTime, which doesn't jump with the wall clock.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting");
            // idleFor runs posted main-thread work in fake time; the sleep lets OkHttp's real
            // threads answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app's own server calls (launch report, WhatsApp contact) have been answered. */
    public static void callsDone() {
        // Counts running calls only; a call still queued in the dispatcher is not counted.
        waitFor(() -> AnalyticsUtils.okHttpClient.dispatcher().runningCallsCount() == 0);
    }

    /** The grid has its adapter and shows a row for each offer. */
    public static boolean rowsShown(GridView grid) {
        // Child count matches the adapter only once the grid has laid out every row.
        return grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount();
    }

    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts MainActivity and waits until the grid shows its rows. */
    public static MainActivity startWithOffers() {
        server.data = OFFERS;
        MainActivity activity = startMain();
        GridView grid = activity.findViewById(R.id.main_gv);
        waitFor(() -> rowsShown(grid));
        return activity;
    }
}

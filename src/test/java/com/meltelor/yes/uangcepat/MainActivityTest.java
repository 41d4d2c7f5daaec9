/*
 * Drives the app under Robolectric through AppRun: each test starts MainActivity against the local
 * AppServer and checks the grid, the reload path, the offer page and the menu popup. The server
 * and its data field are shared by all tests, so a test that depends on the reply sets the data
 * first, through AppRun.serve or startWithOffers.
 */
package com.meltelor.yes.uangcepat;

import static com.meltelor.yes.uangcepat.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import com.meltelor.yes.uangcepat.ui.AboutUsActivity;
import com.meltelor.yes.uangcepat.ui.MarqueeTextView;
import com.meltelor.yes.uangcepat.ui.SecondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensMainWithGridAndMenu() throws Exception {
        MainActivity activity = AppRun.startMain();
        // Startup must have stored the Robolectric application as App.context.
        assertSame(RuntimeEnvironment.getApplication(), App.context);
        assertNotNull(activity.findViewById(R.id.main_gv));
        assertNotNull(activity.findViewById(R.id.main_iv_menu));
        // the server's address passes only with a certificate that names it; this session has none
        SSLSession noCertificate = SSLContext.getDefault().createSSLEngine().getSession();
        assertFalse(HttpsURLConnection.getDefaultHostnameVerifier().verify("203.0.113.10", noCertificate));
    }

    @Test
    public void offersFillTheGridInSortOrder() {
        MainActivity activity = AppRun.startWithOffers();
        GridView grid = activity.findViewById(R.id.main_gv);
        // The expected order is the one AppServer sends after sorting adverts by their sort field,
        // not the order of the data file.
        String[] titles = {"Kilat Biru", "Dana Hijau", "Oranye Plus"};
        String[] amounts = {"Rp 500.000", "Rp 1.000.000", "Rp 2.500.000"};
        for (int i = 0; i < 3; i++) {
            View row = grid.getChildAt(i);
            TextView title = row.findViewById(R.id.item_channel_tv_title);
            assertEquals(titles[i], title.getText().toString());
            // Each title must be a MarqueeTextView that reports itself focused.
            assertTrue(title instanceof MarqueeTextView && title.isFocused());
            assertEquals(amounts[i], ((TextView) row.findViewById(R.id.item_channel_tv_amount)).getText().toString());
        }
        assertEquals("0.05%/hari", ((TextView) grid.getChildAt(0).findViewById(R.id.item_channel_layout_tv_rate)).getText().toString());
        // the second offer has no tag: its badge is hidden but keeps its room
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.item_channel_iv_tag).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.item_channel_iv_tag).getVisibility());
        View row = grid.getChildAt(0);
        // The icon arrives later from AppServer's /img/ path. Waiting for the row's progress bar
        // to go GONE keeps the drawable check from running too early.
        waitFor(() -> row.findViewById(R.id.item_channel_pb).getVisibility() == View.GONE);
        assertNotNull(((ImageView) row.findViewById(R.id.item_channel_iv_icon)).getDrawable());
    }

    @Test
    public void failedLoadOffersReloadThatLoadsAgain() throws Exception {
        // The data file is not JSON, so AppServer's channel handler throws and answers 500 with
        // plain text; the app must then show the reload button.
        AppRun.serve("not json");
        MainActivity activity = AppRun.startMain();
        View reload = activity.findViewById(R.id.main_btn_reload);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        // The loading dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        AppRun.server.data = AppRun.OFFERS;
        reload.performClick();
        // The click hides the button at once, before any new reply has arrived.
        assertEquals(View.GONE, reload.getVisibility());
        GridView grid = activity.findViewById(R.id.main_gv);
        waitFor(() -> grid.getAdapter() != null);
        // The three adverts of the default data file now fill the adapter.
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void answerWithoutAdvertListLeavesGridEmptyWithoutReload() throws Exception {
        // Gives a success reply that has a title but no advertList key.
        AppRun.serve("{\"title\": \"Pinjaman Cepat\"}");
        MainActivity activity = AppRun.startMain();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((GridView) activity.findViewById(R.id.main_gv)).getAdapter());
        // A reply without adverts counts as a success: no adapter is set and reload stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.main_btn_reload).getVisibility());
    }

    @Test
    public void tappingAnOfferOpensItsPage() {
        MainActivity activity = AppRun.startWithOffers();
        GridView grid = activity.findViewById(R.id.main_gv);
        // Position 1 is the second offer in sort order, Dana Hijau.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), intent.getComponent().getClassName());
        // The offer's URL travels as the TAG_INFO_URL extra, and the page below also takes its
        // title from this intent.
        assertEquals("https://example.com/loan/hijau", intent.getStringExtra("TAG_INFO_URL"));

        SecondActivity page = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        assertEquals("Dana Hijau", page.getSupportActionBar().getTitle());
        WebView web = page.findViewById(R.id.info_web_view);
        assertEquals("https://example.com/loan/hijau", shadowOf(web).getLastLoadedUrl());
        ProgressBar progress = page.findViewById(R.id.progressBar);
        // Progress is fed to the page's WebChromeClient by hand: 40 sets the bar to 40, and 100
        // hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The home item must close the page.
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageKeepsWebLinksAndHandsOthersOn() {
        // Builds the page's intent directly with both extras, without going through MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
                .putExtra("TAG_INFO_URL", "https://example.com/loan").putExtra("TAG_INFO_TITLE", "Loan");
        SecondActivity page = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.info_web_view);
        // An https link returns false, so the WebView loads it itself. A market: link returns true
        // and is sent on as an ACTION_VIEW intent for its URI.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/apply"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=a.b"));
        Intent market = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=a.b"), market.getData());
    }

    @Test
    public void menuTogglesPopupWhoseItemsCloseItAndOpenAbout() {
        MainActivity activity = AppRun.startMain();
        View menu = activity.findViewById(R.id.main_iv_menu);
        // Each menu click toggles the popup: the first shows it and the second dismisses it.
        menu.performClick();
        assertTrue(activity.getPopupWindow().isShowing());
        menu.performClick();
        assertFalse(activity.getPopupWindow().isShowing());

        menu.performClick();
        // The content view is kept after closing, and its feedback item still opens
        // AboutUsActivity once the popup is dismissed.
        View popup = activity.getPopupWindow().getContentView();
        popup.findViewById(R.id.popup_iv_close).performClick();
        assertFalse(activity.getPopupWindow().isShowing());
        popup.findViewById(R.id.popup_layout_feedback).performClick();
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

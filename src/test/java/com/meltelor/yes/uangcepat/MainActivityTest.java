package com.meltelor.yes.uangcepat;

import static com.meltelor.yes.uangcepat.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelor.yes.uangcepat.ui.MarqueeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensMainWithGridAndMenu() {
        MainActivity activity = AppRun.startMain();
        assertSame(RuntimeEnvironment.getApplication(), App.context);
        assertNotNull(activity.findViewById(R.id.main_gv));
        assertNotNull(activity.findViewById(R.id.main_iv_menu));
    }

    @Test
    public void offersFillTheGridInSortOrder() {
        MainActivity activity = AppRun.startWithOffers();
        GridView grid = activity.findViewById(R.id.main_gv);
        String[] titles = {"Kilat Biru", "Dana Hijau", "Oranye Plus"};
        String[] amounts = {"Rp 500.000", "Rp 1.000.000", "Rp 2.500.000"};
        for (int i = 0; i < 3; i++) {
            View row = grid.getChildAt(i);
            TextView title = row.findViewById(R.id.item_channel_tv_title);
            assertEquals(titles[i], title.getText().toString());
            assertTrue(title instanceof MarqueeTextView && title.isFocused());
            assertEquals(amounts[i], ((TextView) row.findViewById(R.id.item_channel_tv_amount)).getText().toString());
        }
        assertEquals("0.05%/hari", ((TextView) grid.getChildAt(0).findViewById(R.id.item_channel_layout_tv_rate)).getText().toString());
        // the second offer has no tag: its badge is hidden but keeps its room
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.item_channel_iv_tag).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.item_channel_iv_tag).getVisibility());
        View row = grid.getChildAt(0);
        waitFor(() -> row.findViewById(R.id.item_channel_pb).getVisibility() == View.GONE);
        assertNotNull(((ImageView) row.findViewById(R.id.item_channel_iv_icon)).getDrawable());
    }
}

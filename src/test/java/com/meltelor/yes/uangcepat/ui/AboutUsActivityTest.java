/*
 * Checks the About screen: its version line, its status bar color, and a WhatsApp line built from
 * AnalyticsUtils.whatsAppNum. That line opens a chat when a number is set, and stays empty and
 * unclickable when none is.
 */
package com.meltelor.yes.uangcepat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltelor.yes.uangcepat.R;
import com.meltelor.yes.uangcepat.analytics.AnalyticsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsVersionAndOpensWhatsAppChat() {
        // The number is set before the activity is created, because the screen reads it while
        // setting up.
        AnalyticsUtils.whatsAppNum = "6281234567890";
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("version: 1.0.1", ((TextView) about.findViewById(R.id.settings_tv_version)).getText().toString());
        assertEquals(ContextCompat.getColor(about, R.color.colorPrimaryDark), about.getWindow().getStatusBarColor());
        TextView whatsApp = about.findViewById(R.id.me_tv_whatsapp);
        assertEquals("WhatsApp: 6281234567890", whatsApp.getText().toString());

        whatsApp.performClick();
        Intent chat = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The click opens the WhatsApp send URL with the number as phone, aimed at the
        // com.whatsapp package.
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=6281234567890"), chat.getData());
        assertEquals("com.whatsapp", chat.getPackage());

        // The home item must finish the screen.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void withoutNumberTheWhatsAppLineStaysEmpty() {
        // Setup must also cope with a null number.
        AnalyticsUtils.whatsAppNum = null;
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        TextView whatsApp = about.findViewById(R.id.me_tv_whatsapp);
        assertEquals("", whatsApp.getText().toString());
        assertFalse(whatsApp.hasOnClickListeners());
    }
}

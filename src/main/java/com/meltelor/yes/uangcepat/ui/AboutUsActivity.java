/*
 * Shows the About screen: a toolbar with a back arrow, a fixed version line and, when
 * AnalyticsUtils has already fetched a number, a WhatsApp line that opens a chat. The number is
 * checked only once, in onCreate, so a reply that arrives after the screen opens shows nothing
 * until the activity is created again. The chat line's view comes through findCachedViewById,
 * which remembers lookups in viewCache.
 */
package com.meltelor.yes.uangcepat.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.meltelor.yes.uangcepat.R;
import com.meltelor.yes.uangcepat.analytics.AnalyticsUtils;
import com.meltelor.yes.uangcepat.tools.StatusBarUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AboutUsActivity extends AppCompatActivity {

    /**
     * A raw map from view id to View, created on the first lookup.
     */
    public HashMap viewCache;

    public View findCachedViewById(int id) {
         if (this.viewCache == null) {
            this.viewCache = new HashMap();
         }

         View view = (View)this.viewCache.get(id);
         // A null result is stored as well, but get returns null again, so a missing id is
         // searched for on every call.
         if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
         }

         return view;
      }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        Toolbar toolbar = this.findViewById(R.id.settings_toolbar);
        TextView versionName = this.findViewById(R.id.settings_tv_version);
        StringBuilder stringBuilder = new StringBuilder();
        // The version text is fixed here rather than read from the installed package.
        stringBuilder.append("version: ").append("1.0.1");
        versionName.setText(stringBuilder);

        toolbar.setTitle("About");

        this.setSupportActionBar(toolbar);

        // setSupportActionBar just above installs the toolbar; if no bar is returned, the branch
        // throws a NullPointerException.
        ActionBar actionbar = this.getSupportActionBar();
        if (actionbar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        actionbar.setDisplayHomeAsUpEnabled(true);
        ActionBar actionbar2 = this.getSupportActionBar();
        if (actionbar2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        actionbar2.setDisplayShowHomeEnabled(true);

        // TextUtils.isEmpty treats null as empty, so nothing is set up before the number arrives.
        if (!TextUtils.isEmpty(AnalyticsUtils.whatsAppNum)) {
            StringBuilder sb = new StringBuilder();
            sb.append("WhatsApp: ");
            sb.append(AnalyticsUtils.whatsAppNum);
            String text = sb.toString();
            TextView tv_whatsapp = (TextView)this.findCachedViewById(R.id.me_tv_whatsapp);
            // Throws, naming the view, if the layout has no view with this id.
            Intrinsics.checkExpressionValueIsNotNull(tv_whatsapp, "me_tv_whatsapp");
            tv_whatsapp.setText(text);
            tv_whatsapp.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    try {
                        StringBuilder sb = new StringBuilder();
                        sb.append("https://api.whatsapp.com/send?phone=");
                        sb.append(AnalyticsUtils.whatsAppNum);
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
                        // Tied to that one package, startActivity throws when it is not installed;
                        // the catch only prints the trace, so the click does nothing.
                        i.setPackage("com.whatsapp");
                        AboutUsActivity.this.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            Intrinsics.throwJavaNpe("item");
            throw null;
        }
        // Only the up arrow is handled, yet every item is reported as consumed by returning true.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return true;

    }
}

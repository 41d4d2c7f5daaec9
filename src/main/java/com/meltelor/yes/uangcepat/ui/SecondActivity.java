/*
 * Shows a web page in a WebView under a toolbar titled from the launching intent. onCreate reads
 * the TAG_INFO_URL and TAG_INFO_TITLE extras, sets up the action bar, configures the WebView, and
 * attaches InfoWebChromeClient and InfoWebViewClient before loading the URL, so both are in place
 * for the first load. Other code reads the title through titleOf, and the back arrow finishes the
 * activity.
 */
package com.meltelor.yes.uangcepat.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.meltelor.yes.uangcepat.R;
import com.meltelor.yes.uangcepat.tools.StatusBarUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import shared.core.app.info.web.InfoWebChromeClient;
import shared.core.app.info.web.InfoWebViewClient;

import java.util.HashMap;

public final class SecondActivity extends AppCompatActivity {


    /**
     * final and null, so it can never refer to an activity.
     */
    public static final SecondActivity nullInstance = null;
    public HashMap viewCache;
    public static final HashMap<String,Integer> idMap = new HashMap<>();


    /**
     * Null when the extra is missing; it is passed to loadUrl as it is.
     */
    public String url;
    public String title;
    public Toolbar toolbar;
    public ProgressBar progressBar;

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate has set title.
     */
    public static final String titleOf(SecondActivity activity) {
        String title2 = activity.title;
        if (title2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
        return title2;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_second);

        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);

        this.url = this.getIntent().getStringExtra("TAG_INFO_URL");
        String stringExtra = this.getIntent().getStringExtra("TAG_INFO_TITLE");
        // A missing title extra throws here, before any view is set up, so onCreate ends with the
        // exception.
        Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(TAG_INFO_TITLE)");
        this.title = stringExtra;
        this.toolbar = this.findViewById(R.id.toolbar);
        this.progressBar = this.findViewById(R.id.progressBar);
        this.setSupportActionBar(this.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);

        ActionBar actionBar2 = this.getSupportActionBar();
        if (actionBar2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        actionBar2.setDisplayShowHomeEnabled(true);

        ActionBar actionBar3 = this.getSupportActionBar();
        if (actionBar3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
               // This repeats the null test just above, so it cannot fail at this point.
               Intrinsics.checkExpressionValueIsNotNull(actionBar3, "supportActionBar!!");
               String currentTitle = this.title;
               // title was set from a checked non-null string above, so within onCreate this
               // branch is never taken.
               if (currentTitle == null) {
                   Intrinsics.throwUninitializedPropertyAccessException("title");
                   throw null;
               }
               actionBar3.setTitle(currentTitle);


        WebSettings webSettings = ((WebView)this.findCachedViewById(R.id.info_web_view)).getSettings();
        Intrinsics.checkExpressionValueIsNotNull(webSettings, "webSettings");
        webSettings.setJavaScriptEnabled(true);
        // With a wide viewport and overview mode, a page laid out for a wider screen starts zoomed
        // out to fit the screen's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom keeps working while the on-screen zoom buttons stay hidden.
        webSettings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE sends every load to the network, so pages are always fetched fresh and
        // fail to load offline.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        WebView webView = (WebView)this.findCachedViewById(R.id.info_web_view);
        Intrinsics.checkExpressionValueIsNotNull(webView, "info_web_view");
        webView.setWebChromeClient(new InfoWebChromeClient(this));
        // Every findCachedViewById call returns the same cached WebView, so these reassignments
        // all reach one view.
        webView = (WebView)this.findCachedViewById(R.id.info_web_view);
        Intrinsics.checkExpressionValueIsNotNull(webView, "info_web_view");
        webView.setWebViewClient(new InfoWebViewClient(this));
        ((WebView)this.findCachedViewById(R.id.info_web_view)).loadUrl(this.url);
    }

    /**
     * Returns true for every item, so none is passed on to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            Intrinsics.throwJavaNpe("item");
            throw null;
        }
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return true;
    }

    /**
     * Looks up a view once by id and keeps it in viewCache; a missing id stores null and is
     * searched for again on the next call.
     */
    public View findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Boxed explicitly so the key is an Integer, matching the put below.
        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }


}

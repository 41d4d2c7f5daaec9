package com.meltelor.yes.uangcepat;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.meltelor.yes.uangcepat.tools.FbTools;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Application subclass that runs once per process before any activity. Other classes read context
 * and FbTools.fbClient, so onCreate must set them first.
 */
public class App extends Application {
    public static Context context;

    // The server's address: the one the app was built for, unless the system property
    // uangcepat.server names another (tests and the start point it at the stand-in).
    public static final String SERVER = System.getProperty("uangcepat.server", "http://203.0.113.10");

    @Override
    public void onCreate() {
        super.onCreate();
        // SPUtils reads its preferences through this field. It must be set before any of them is
        // called.
        context = this;

        //init facebook
        // the SDK's init provider does this first on a device; a host that starts no providers doesn't
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        FbTools.fbClient = AppEventsLogger.newLogger(this);

        // The platform verifier is captured before the default is replaced. The new verifier then
        // hands off to it instead of calling itself.
        final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Each host, the server's address too, passes only when its certificate names it.
                return platformVerifier.verify(hostname, session);
            }
        });
    }
}

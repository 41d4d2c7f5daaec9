package com.meltelor.yes.uangcepat;

import android.app.Application;
import android.content.Context;

import g.d.f0.i_2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        //init facebook
        i_2.a(this);

        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Only the server address passes verification.
                return "203.0.113.10".equals(hostname);
            }
        });
    }
}

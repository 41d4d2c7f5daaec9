/*
 * Holds the app-wide Facebook event logger that App.onCreate creates, and forwards events to it;
 * calling logEvent before then finds fbClient null and throws.
 */
package com.meltelor.yes.uangcepat.tools;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

public class FbTools {

    public static AppEventsLogger fbClient;

    public static void logEvent(String eventName, Bundle parameters) {
        fbClient.logEvent(eventName, parameters);
    }
}

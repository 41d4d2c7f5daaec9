/*
 * Wraps the private "USER" SharedPreferences file, which holds the first-launch flag and the
 * device id. Every read and write opens that file through App.context, so none of these may run
 * before App.onCreate sets it. Writes go through apply, which updates the in-memory values at once
 * and saves them to disk in the background.
 */
package com.meltelor.yes.uangcepat.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltelor.yes.uangcepat.App;

public class SPUtils {

    public static final String KEY_FIRST_LAUNCH = "FIRST";
    public static final String KEY_UUID = "UUID";

    public static String getUUID() {
        SharedPreferences sp = App.context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no id has been saved yet; UserAgent tests for
        // that case.
        String uuid = sp.getString(KEY_UUID, "");
        return uuid;
    }

    public static void saveUUID(String uuid) {
        save(KEY_UUID, uuid);
    }

    public static boolean isFirstLaunch() {
        SharedPreferences sp = App.context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first launch until markLaunch stores
        // false.
        return sp.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void markLaunch() {
        save(KEY_FIRST_LAUNCH, false);
    }

    public static void save(String key, boolean value) {
        SharedPreferences sp = App.context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void save(String key, String value) {
        SharedPreferences sp = App.context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }
}

/*
 * Gives a device id that stays the same across launches: it is loaded once from SPUtils, or on
 * first use made from a random UUID hashed by MD5Utils and saved.
 */
package com.meltelor.yes.uangcepat.analytics;

import android.text.TextUtils;

import java.util.UUID;

public class UserAgent {

    /**
     * volatile, so a thread that sees the field non-null also sees the finished string.
     */
    public static volatile String uuid;

    public static String getUUID() {
        if (uuid == null) {
            synchronized (UserAgent.class) {
                // Checked again inside the lock so that two threads starting together don't each
                // make and save a different id.
                if (uuid == null) {
                    uuid = SPUtils.getUUID();
                    if (TextUtils.isEmpty(uuid)) {
                        // This local shadows the field, which is why the field is written as
                        // UserAgent.uuid below.
                        UUID uuid = UUID.randomUUID();
                        String s = uuid.toString();
                        UserAgent.uuid = MD5Utils.MD5(s);
                        SPUtils.saveUUID(UserAgent.uuid);
                    }
                }
            }
        }

        return uuid;
    }
}

/*
 * Hashes a string with MD5 and returns 16 lowercase hex characters, the middle half of the
 * 32-character digest. UserAgent uses it to turn a random UUID into the device id.
 */
package com.meltelor.yes.uangcepat.analytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String MD5(String s) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(s.getBytes());
            byte[] bytes = messageDigest.digest();
            StringBuffer buffer = new StringBuffer("");
            for (int offset = 0; offset < bytes.length; offset++) {
                int i = bytes[offset];
                // Java bytes are signed, so -1 becomes 255 here; together with the padding for
                // values under 16, each byte gives exactly two hex digits, such as 5 giving "05".
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(i));
            }

            // Keeps characters 8 to 23 of the 32, which are digest bytes 4 through 11.
            return buffer.toString().substring(8, 24);
        } catch (NoSuchAlgorithmException err) {
            System.out.println(err);
        }
        // Reached only when MD5 is unavailable, in which case callers get an empty string.
        return "";
    }
}

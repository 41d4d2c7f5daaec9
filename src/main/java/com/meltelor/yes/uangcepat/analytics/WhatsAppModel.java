/*
 * Holds a reply's nested data object, whose phone field carries the WhatsApp contact number.
 */
package com.meltelor.yes.uangcepat.analytics;

public class WhatsAppModel {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public String phone;

        public String getPhone() {
            return phone;
        }
    }
}

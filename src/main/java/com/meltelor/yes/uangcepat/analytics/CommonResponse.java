/*
 * Holds the boolean result flag of a server reply, read through isResult.
 */
package com.meltelor.yes.uangcepat.analytics;

public class CommonResponse {

    public boolean result;

    public boolean isResult() {
        return result;
    }
}

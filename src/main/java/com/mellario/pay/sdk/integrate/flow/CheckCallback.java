/*
 * Receives the result string once a check finishes; CheckResultCallback forwards that string to a
 * Handler.
 */
package com.mellario.pay.sdk.integrate.flow;

public interface CheckCallback {
    void onCheckFinish(String result);
}

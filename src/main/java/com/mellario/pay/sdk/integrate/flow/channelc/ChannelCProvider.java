/*
 * Routes pays to CarrierBilling under the channel name channelc, keyed by the transaction id
 * rather than the request id; the init methods only log.
 */
package com.mellario.pay.sdk.integrate.flow.channelc;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.mellario.pay.sdk.integrate.util.Logger;
import com.mellario.payment.sdk.plat.api.CarrierBilling;

/**
 * China Mobile's market channel (IMSI 46000, 46002, 46007, 46020).
 */
public final class ChannelCProvider {
    private static ChannelCProvider instance = new ChannelCProvider();

    public static ChannelCProvider getInstance() {
        return instance;
    }

    public static void initContext() {
        Logger.info("ChannelCProvider initContext");
    }

    public void initApplication(Application app) {
        Logger.info("ChannelCProvider initApplication");
    }

    public void initActivity(Activity activity) {
        Logger.info("ChannelCProvider initActivity");
    }

    public boolean isAvailable(String imsi) {
        // Same prefixes as ChannelAProvider, so this test alone can't choose between the two.
        return imsi != null && imsi.matches("(46000|46002|46007|46020).*");
    }

    public boolean startPay(Activity activity, String txid, int reqID, Handler resultCallBack) {
        // reqID is not used; the txid goes to CarrierBilling.
        return CarrierBilling.pay(activity, "channelc", txid, resultCallBack);
    }
}

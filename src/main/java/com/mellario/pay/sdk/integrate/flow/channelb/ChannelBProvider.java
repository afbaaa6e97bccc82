/*
 * Routes pays for SIMs whose IMSI starts with one of three codes to CarrierBilling under the
 * channel name channelb; the init methods only log.
 */
package com.mellario.pay.sdk.integrate.flow.channelb;

import android.app.Activity;
import android.os.Handler;

import com.mellario.pay.sdk.integrate.util.Logger;
import com.mellario.payment.sdk.plat.api.CarrierBilling;

/**
 * China Telecom's channel (IMSI 46003, 46005, 46011).
 */
public final class ChannelBProvider {
    private static ChannelBProvider instance = new ChannelBProvider();

    public static ChannelBProvider getInstance() {
        return instance;
    }

    public static void initContext() {
        Logger.info("ChannelBProvider initContext");
    }

    public void initApplication() {
        Logger.info("ChannelBProvider initApplication");
    }

    public void initActivity(Activity activity) {
        Logger.info("ChannelBProvider initActivity");
    }

    public boolean isAvailable(String imsi) {
        // A prefix test: 460031234567890 passes, while 460001234567890 and null fail.
        return imsi != null && imsi.matches("(46003|46005|46011).*");
    }

    public boolean startPay(Activity activity, int reqID, Handler resultCallBack) {
        // Passes the request id as decimal text.
        return CarrierBilling.pay(activity, "channelb", String.valueOf(reqID), resultCallBack);
    }
}

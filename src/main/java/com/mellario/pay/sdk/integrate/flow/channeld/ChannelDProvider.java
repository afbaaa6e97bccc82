/*
 * Routes pays for SIMs whose IMSI starts with one of two codes to CarrierBilling under the channel
 * name channeld; the init methods only log.
 */
package com.mellario.pay.sdk.integrate.flow.channeld;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.mellario.pay.sdk.integrate.util.Logger;
import com.mellario.payment.sdk.plat.api.CarrierBilling;

/**
 * China Unicom's channel (IMSI 46001, 46006).
 */
public final class ChannelDProvider {
    private static ChannelDProvider instance = new ChannelDProvider();

    public static ChannelDProvider getInstance() {
        return instance;
    }

    public static void initContext(Context ctx) {
        Logger.info("ChannelDProvider initContext");
    }

    public void initApplication() {
        Logger.info("ChannelDProvider initApplication");
    }

    public void initActivity(Activity activity) {
        Logger.info("ChannelDProvider initActivity");
    }

    public boolean isAvailable(String imsi) {
        // A prefix test: 460011234567890 passes, while a code such as 46003 or a null IMSI fails.
        return imsi != null && imsi.matches("(46001|46006).*");
    }

    public boolean startPay(Activity activity, int reqID, Handler resultCallBack) {
        // Sends the request id as decimal text.
        return CarrierBilling.pay(activity, "channeld", String.valueOf(reqID), resultCallBack);
    }
}

/*
 * Routes pays for SIMs whose IMSI starts with one of four codes to CarrierBilling under the
 * channel name channela. The init methods only log.
 */
package com.mellario.pay.sdk.integrate.flow.channela;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.mellario.pay.sdk.integrate.util.ExitCallBack;
import com.mellario.pay.sdk.integrate.util.Logger;
import com.mellario.payment.sdk.plat.api.CarrierBilling;

/**
 * China Mobile's channel (IMSI 46000, 46002, 46007, 46020).
 */
public final class ChannelAProvider {
    private static ChannelAProvider instance = new ChannelAProvider();

    public static ChannelAProvider getInstance() {
        return instance;
    }

    public static void initContext(Context ctx) {
        Logger.info("ChannelAProvider initContext");
    }

    public void initApplication() {
        Logger.info("ChannelAProvider initApplication");
    }

    public void initActivity(Activity activity) {
        Logger.info("ChannelAProvider initActivity");
    }

    public boolean isAvailable(String imsi) {
        // matches needs the whole string, so the trailing .* makes this a prefix test:
        // 460021234567890 passes, while null or an empty IMSI fails.
        return imsi != null && imsi.matches("(46000|46002|46007|46020).*");
    }

    public boolean startPay(Activity activity, int reqID, Handler resultCallBack) {
        // The request id goes over as its decimal text, e.g. 12 becomes "12".
        return CarrierBilling.pay(activity, "channela", String.valueOf(reqID), resultCallBack);
    }

    /**
     * True when the channel takes over the exit; the carrier's exit screen is not part of this
     * build, so the caller exits itself.
     */
    public boolean exit(Activity activity, ExitCallBack callBack) {
        // Always false.
        return false;
    }
}

/*
 * Routes pays to CarrierBilling under the channel name ext, using the external order id. It has no
 * IMSI test, and its init methods only log.
 */
package com.mellario.pay.sdk.integrate.flow.ext;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.mellario.pay.sdk.integrate.util.Logger;
import com.mellario.payment.sdk.plat.api.CarrierBilling;

/**
 * The channel that pays by the external order id (sdk type "99"), whatever the SIM.
 */
public final class ExtProvider {
    private static ExtProvider instance = new ExtProvider();

    public static ExtProvider getInstance() {
        return instance;
    }

    public static void initContext(Context ctx) {
        Logger.info("ExtProvider initContext");
    }

    public void initApplication(Application app) {
        Logger.info("ExtProvider initApplication");
    }

    public void startInit() {
        Logger.info("ExtProvider startInit");
    }

    public boolean startPay(Activity activity, String ctsOrderidExt, Handler resultCallBack) {
        // The order id passes through as given, and the result comes to resultCallBack.
        return CarrierBilling.pay(activity, "ext", ctsOrderidExt, resultCallBack);
    }
}

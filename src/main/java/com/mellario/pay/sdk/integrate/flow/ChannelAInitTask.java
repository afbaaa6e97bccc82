/*
 * Runnable that passes the stored activity to ChannelAProvider's activity-side initialisation when
 * run; PayController.initSDK posts it on the main handler with a 300 ms delay.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;

import com.mellario.pay.sdk.integrate.flow.channela.ChannelAProvider;

final class ChannelAInitTask implements Runnable {
    private final Activity activity;
    final PayController controller;

    ChannelAInitTask(PayController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChannelAProvider.getInstance().initActivity(activity);
    }
}

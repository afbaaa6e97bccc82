/*
 * Runnable that passes the stored activity to ChannelDProvider's activity-side initialisation when
 * run; PayController.initSDK posts it on the main handler with a 450 ms delay.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;

import com.mellario.pay.sdk.integrate.flow.channeld.ChannelDProvider;

final class ChannelDInitTask implements Runnable {
    private final Activity activity;
    final PayController controller;

    ChannelDInitTask(PayController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChannelDProvider.getInstance().initActivity(activity);
    }
}

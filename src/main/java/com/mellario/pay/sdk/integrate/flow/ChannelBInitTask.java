/*
 * Runnable that passes the stored activity to ChannelBProvider's activity-side initialisation when
 * run; PayController.initSDK posts it on the main handler with a 600 ms delay.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;

import com.mellario.pay.sdk.integrate.flow.channelb.ChannelBProvider;

final class ChannelBInitTask implements Runnable {
    private final Activity activity;
    final PayController controller;

    ChannelBInitTask(PayController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChannelBProvider.getInstance().initActivity(activity);
    }
}

/*
 * Runnable that passes the stored activity to ChannelCProvider's activity-side initialisation when
 * run; PayController.initSDK posts it first, with a 150 ms delay on the main handler.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;

import com.mellario.pay.sdk.integrate.flow.channelc.ChannelCProvider;

final class ChannelCInitTask implements Runnable {
    private final Activity activity;
    final PayController controller;

    ChannelCInitTask(PayController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChannelCProvider.getInstance().initActivity(activity);
    }
}

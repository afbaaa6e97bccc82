package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;

import com.mellario.pay.sdk.integrate.flow.channelc.ChannelCProvider;

final class ChannelCInitTask implements Runnable {
    private final Activity activity;
    final PayController outer;

    ChannelCInitTask(PayController out, Activity activity) {
        this.outer = out;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChannelCProvider.getInstance().initActivity(activity);
    }
}

package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;

import com.mellario.pay.sdk.integrate.flow.channeld.ChannelDProvider;

final class ChannelDInitTask implements Runnable {
    private final Activity activity;
    final PayController outer;

    ChannelDInitTask(PayController out, Activity act) {
        this.outer = out;
        this.activity = act;
    }

    @Override
    public final void run() {
        ChannelDProvider.getInstance().initActivity(activity);
    }
}

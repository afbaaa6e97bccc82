package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;

import com.mellario.pay.sdk.integrate.flow.channelb.ChannelBProvider;

final class ChannelBInitTask implements Runnable {
    private final Activity activity;
    final PayController outer;

    ChannelBInitTask(PayController out, Activity act) {
        this.outer = out;
        this.activity = act;
    }

    @Override
    public final void run() {
        ChannelBProvider.getInstance().initActivity(activity);
    }
}

package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;

import com.mellario.pay.sdk.integrate.flow.channela.ChannelAProvider;

final class ChannelAInitTask implements Runnable {
    private final Activity activity;
    final PayController outer;

    ChannelAInitTask(PayController out, Activity act) {
        this.outer = out;
        this.activity = act;
    }

    @Override
    public final void run() {
        ChannelAProvider.getInstance().initActivity(activity);
    }
}

package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;

import com.mellario.pay.sdk.integrate.flow.ext.ExtProvider;

final class ExtInitTask implements Runnable {
    private final Activity activity;
    final PayController outer;

    ExtInitTask(PayController out, Activity activity) {
        this.outer = out;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ExtProvider.getInstance().startInit();
    }
}

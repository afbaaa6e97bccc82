package com.mellario.pay.sdk.integrate.flow;

import android.app.Application;

import com.mellario.pay.sdk.integrate.flow.ext.ExtProvider;

final class ExtInitAppTask implements Runnable {
    private final Application application;
    final PayController outer;

    ExtInitAppTask(PayController out, Application app) {
        this.outer = out;
        this.application = app;
    }

    @Override
    public final void run() {
        ExtProvider.getInstance().initApplication(application);
    }
}

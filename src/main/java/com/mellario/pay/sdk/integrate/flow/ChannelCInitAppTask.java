package com.mellario.pay.sdk.integrate.flow;

import android.app.Application;

import com.mellario.pay.sdk.integrate.flow.channelc.ChannelCProvider;

final class ChannelCInitAppTask implements Runnable {
    private final Application application;
    final PayController outer;

    ChannelCInitAppTask(PayController out, Application app) {
        this.outer = out;
        this.application = app;
    }

    @Override
    public final void run() {
        ChannelCProvider.getInstance().initApplication(application);
    }
}

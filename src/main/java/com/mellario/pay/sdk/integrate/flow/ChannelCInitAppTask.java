/*
 * Runnable that passes the stored application to ChannelCProvider's application-side
 * initialisation when run; PayController.initApp posts it 100 ms after start, before the other
 * delayed tasks.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Application;

import com.mellario.pay.sdk.integrate.flow.channelc.ChannelCProvider;

final class ChannelCInitAppTask implements Runnable {
    private final Application application;
    final PayController controller;

    ChannelCInitAppTask(PayController controller, Application app) {
        this.controller = controller;
        this.application = app;
    }

    @Override
    public final void run() {
        ChannelCProvider.getInstance().initApplication(application);
    }
}

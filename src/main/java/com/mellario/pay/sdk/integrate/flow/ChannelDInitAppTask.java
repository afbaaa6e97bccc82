/*
 * Runnable that triggers ChannelDProvider's application-side initialisation, which takes no
 * argument, when run; PayController.initApp posts it on the main handler 400 ms after start.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Application;

import com.mellario.pay.sdk.integrate.flow.channeld.ChannelDProvider;

final class ChannelDInitAppTask implements Runnable {
    private final Application application;
    final PayController controller;

    ChannelDInitAppTask(PayController controller, Application app) {
        this.controller = controller;
        this.application = app;
    }

    @Override
    public final void run() {
        ChannelDProvider.getInstance().initApplication();
    }
}

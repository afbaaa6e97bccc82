/*
 * Runnable that passes the stored application to ExtProvider's application-side initialisation;
 * PayController.initApp posts it at 550 ms whatever the imsi check gives.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Application;

import com.mellario.pay.sdk.integrate.flow.ext.ExtProvider;

final class ExtInitAppTask implements Runnable {
    private final Application application;
    final PayController controller;

    ExtInitAppTask(PayController controller, Application app) {
        this.controller = controller;
        this.application = app;
    }

    @Override
    public final void run() {
        ExtProvider.getInstance().initApplication(application);
    }
}

/*
 * Runnable that initialises the DataStore for the application; PayController.initApp posts it 3000
 * ms after start, the longest delay of its posted tasks.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Application;

import com.mellario.pay.sdk.integrate.data.DataStore;

final class DataInitAppTask implements Runnable {
    private final Application application;
    final PayController controller;

    DataInitAppTask(PayController controller, Application app) {
        this.controller = controller;
        this.application = app;
    }

    @Override
    public final void run() {
        DataStore.getInstance(application).init();
    }
}

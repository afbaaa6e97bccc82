/*
 * Runnable that starts ExtProvider's initialisation without arguments; PayController.initSDK posts
 * it unconditionally at 750 ms, after every channel task it may post.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;

import com.mellario.pay.sdk.integrate.flow.ext.ExtProvider;

final class ExtInitTask implements Runnable {
    private final Activity activity;
    final PayController controller;

    ExtInitTask(PayController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ExtProvider.getInstance().startInit();
    }
}

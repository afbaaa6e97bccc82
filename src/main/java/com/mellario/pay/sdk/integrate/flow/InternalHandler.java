/*
 * Relays result messages on the main thread to the handler set on PayController.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the results that the providers (2000) and the check (3000) send on to the controller's
 * resultHandler.
 */
final class InternalHandler extends Handler {
    final PayController controller;

    InternalHandler(PayController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        if ((msg.what == 2000 || msg.what == 3000) && controller.resultHandler != null) {
            // Copies what and obj into a new message, since the received one is recycled once
            // handled; other codes, and any message while resultHandler is null, are dropped.
            controller.resultHandler.sendMessage(controller.resultHandler.obtainMessage(msg.what, msg.obj));
        }
    }
}

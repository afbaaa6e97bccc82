package com.mellario.pay.sdk.integrate.flow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the results that the providers (2000) and the check (3000) send on to the controller's
 * resultHandler.
 */
final class InternalHandler extends Handler {
    final PayController outer;

    InternalHandler(PayController out) {
        super(Looper.getMainLooper());
        this.outer = out;
    }

    @Override
    public final void handleMessage(Message msg) {
        if ((msg.what == 2000 || msg.what == 3000) && outer.resultHandler != null) {
            outer.resultHandler.sendMessage(outer.resultHandler.obtainMessage(msg.what, msg.obj));
        }
    }
}

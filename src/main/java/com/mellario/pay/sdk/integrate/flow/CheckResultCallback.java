/*
 * Bridges a finished check to a Handler. The result string is logged and then sent as a Message
 * with what 3000. That code keeps it apart from the what 2000 payment results that
 * PayController.sendResult posts to the same kind of handler.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.os.Handler;
import android.os.Message;

import com.mellario.pay.sdk.integrate.util.Logger;

final class CheckResultCallback implements CheckCallback {
    final PayController controller;
    private final Handler resultCallBack;

    CheckResultCallback(PayController controller, Handler resultCallBack) {
        this.controller = controller;
        this.resultCallBack = resultCallBack;
    }

    @Override
    public final void onCheckFinish(String result) {
        Logger.info("onCheckFinish result:" + result);
        Message msg = resultCallBack.obtainMessage();
        msg.what = 3000;
        msg.obj = result;
        resultCallBack.sendMessage(msg);
    }
}

/*
 * Holds the arguments of one startBlackProcess call and replays them unchanged when run.
 * RetryPayCallback posts it with a delay after the cancel dialog reports an error. The controller
 * is reached through the callback, so the replay uses the same PayController and result handler as
 * the first attempt. cancelInfos is not cleared on this path.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;
import android.os.Handler;

final class DelayedRetryTask implements Runnable {
    final RetryPayCallback callback;
    private final Activity activity;
    private final String txid;
    private final int reqID;
    private final String supLocalSdk;
    private final String checkInfoJson;
    private final Handler resultCallBack;

    DelayedRetryTask(RetryPayCallback callback, Activity activity, String txid, int reqID, String supLocalSdk,
            String checkInfoJson, Handler resultCallBack) {
        this.callback = callback;
        this.activity = activity;
        this.txid = txid;
        this.reqID = reqID;
        this.supLocalSdk = supLocalSdk;
        this.checkInfoJson = checkInfoJson;
        this.resultCallBack = resultCallBack;
    }

    @Override
    public final void run() {
        callback.controller.startBlackProcess(activity, txid, reqID, supLocalSdk, checkInfoJson, resultCallBack);
    }
}

/*
 * Routes payment and initialisation requests to one of four channel providers or an extension
 * provider, choosing by a type code and by each provider's isAvailable check on the stored imsi.
 * initApp is meant to run first: it loads imsi from ConfigManager, and every later isAvailable
 * call receives that value. startPay either starts a provider directly or parses cancel info and
 * enters startBlackProcess. startBlackProcess may open a cancel dialog whose RetryPayCallback
 * calls it again. Results reach callers as Messages on a Handler: what 2000 carries an
 * SdkPayResult and what 3000 a check result string.
 */
package com.mellario.pay.sdk.integrate.flow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mellario.pay.sdk.integrate.flow.channela.ChannelAProvider;
import com.mellario.pay.sdk.integrate.flow.channelb.ChannelBProvider;
import com.mellario.pay.sdk.integrate.flow.channelc.ChannelCProvider;
import com.mellario.pay.sdk.integrate.flow.channeld.ChannelDProvider;
import com.mellario.pay.sdk.integrate.flow.ext.ExtProvider;
import com.mellario.pay.sdk.integrate.ui.CheckManager;
import com.mellario.pay.sdk.integrate.ui.DialogManager;
import com.mellario.pay.sdk.integrate.ui.LoadingDialogManager;
import com.mellario.pay.sdk.integrate.ui.common.CancelInfos;
import com.mellario.pay.sdk.integrate.ui.common.CheckInfos;
import com.mellario.pay.sdk.integrate.util.ConfigManager;
import com.mellario.pay.sdk.integrate.util.ExitCallBack;
import com.mellario.pay.sdk.integrate.util.JsonParser;
import com.mellario.pay.sdk.integrate.util.Logger;
import com.mellario.payment.sdk.plat.api.model.result.SdkPayResult;

public class PayController {
    static final String TAG = PayController.class.getSimpleName();

    /**
     * Eager singleton built at class load; the constructor binds mainHandler to the main looper,
     * so every task posted through it runs on the main thread.
     */
    private static PayController instance = new PayController();

    /**
     * Stays null until initApp reads it, so earlier isAvailable calls receive null.
     */
    private String imsi = null;

    Handler mainHandler;
    /**
     * The caller's handler from the latest startPay; failures on the direct path report to it.
     */
    Handler resultHandler;

    /**
     * Parsed in startPay only when no direct provider starts. A non-null value with beans and a
     * positive cancel count sends startBlackProcess into the cancel dialog. failAndReset, reset
     * and RetryPayCallback's success branch set it back to null.
     */
    CancelInfos cancelInfos;

    /**
     * False only while startBlackProcess has chosen the cancel-dialog path; every other path sets
     * it back to true.
     */
    boolean normalFlow;
    /**
     * Cleared at each startPay and set only when startBlackProcess hands the request to a
     * provider.
     */
    private boolean channelStarted;

    /**
     * Given to providers and to startBlackProcess by startPay in place of the caller's handler.
     */
    private Handler internalHandler;

    private PayController() {
        mainHandler = new Handler(Looper.getMainLooper());
        resultHandler = null;
        cancelInfos = null;
        normalFlow = true;
        channelStarted = false;
        internalHandler = new InternalHandler(this);
    }

    public static PayController getInstance() {
        return instance;
    }

    /**
     * A single supLocalSdk value asks ChannelAProvider to handle the exit. When that branch is not
     * taken, or the provider returns false, eb.realExit runs directly. A null supLocalSdk throws
     * NullPointerException at equals.
     */
    public static void exitSdk(final Activity activity, ExitCallBack eb, String supLocalSdk) {
        boolean hasProvider = false;
        if (supLocalSdk.equals("")) {
            hasProvider = ChannelAProvider.getInstance().exit(activity, eb);
        }
        if (!hasProvider) {
            eb.realExit();
        }
    }

    /**
     * Compares supLocalSdk with fixed codes in order, and the first match initialises that
     * provider's activity side; "mm" selects ChannelCProvider. A value matching none initialises
     * nothing.
     */
    public static void initChannel(Activity activity, String supLocalSdk) {
        if (supLocalSdk.equals("")) {
            ChannelAProvider.getInstance().initActivity(activity);
        } else if (supLocalSdk.equals("mm")) {
            ChannelCProvider.getInstance().initActivity(activity);
        } else if (supLocalSdk.equals("")) {
            ChannelDProvider.getInstance().initActivity(activity);
        } else if (supLocalSdk.equals("")) {
            ChannelBProvider.getInstance().initActivity(activity);
        }
    }

    /**
     * Uses the same code matching as initChannel, and only ChannelCProvider also receives txid. If
     * no code matches, or the chosen provider's startPay returns false, a what 2000 result with
     * failcode 130007 goes to resultCallBack.
     */
    public static void startSupLocalPay(Activity activity, String txid, int reqID, String supLocalSdk, Handler resultCallBack) {
        boolean hasProvider = false;
        if (supLocalSdk.equals("")) {
            hasProvider = ChannelAProvider.getInstance().startPay(activity, reqID, resultCallBack);
        } else if (supLocalSdk.equals("mm")) {
            hasProvider = ChannelCProvider.getInstance().startPay(activity, txid, reqID, resultCallBack);
        } else if (supLocalSdk.equals("")) {
            hasProvider = ChannelDProvider.getInstance().startPay(activity, reqID, resultCallBack);
        } else if (supLocalSdk.equals("")) {
            hasProvider = ChannelBProvider.getInstance().startPay(activity, reqID, resultCallBack);
        }
        if (!hasProvider) {
            Logger.info("startPay_SupLocal supLocalSdk:" + supLocalSdk);
            sendResult(resultCallBack, "", 130007);
        }
    }

    /**
     * Runs in two phases on one call. The first phase either opens the cancel dialog, with a
     * RetryPayCallback holding these same arguments so it can call this method again, or runs
     * CheckManager on the parsed checkInfoJson. A CheckResultCallback posts that check's result to
     * resultCallBack as what 3000. The second phase always tries to start a provider for codes
     * "2", "4", "6" and "8".
     */
    final void startBlackProcess(final Activity activity, final String txid, final int reqID,
            final String supLocalSdk, String checkInfoJson, final Handler resultCallBack) {
        // The null checks come before getCancelTimes so a missing cancel block or bean list cannot
        // throw.
        if (cancelInfos != null && cancelInfos.getBeans() != null && cancelInfos.getCancelTimes() > 0) {
            this.normalFlow = false;
            LoadingDialogManager.show(activity);
            DialogManager.getInstance().showCancel(cancelInfos,
                    new RetryPayCallback(this, activity, txid, reqID, supLocalSdk, checkInfoJson, resultCallBack));
        } else {
            this.normalFlow = true;
            CheckInfos checkInfos = JsonParser.parse(checkInfoJson, CheckInfos.class);
            CheckManager.getInstance().check(checkInfos, new CheckResultCallback(this, resultCallBack));
            LoadingDialogManager.dismiss();
        }

        // The do/while(false) loop lets break skip the remaining checks once a provider is chosen.
        // A code whose provider is unavailable falls through to checks for other codes, so
        // startSucc stays false. For example, "4" with ChannelA unavailable ends in failAndReset.
        boolean startSucc = false;
        do {
            if ("2".equals(supLocalSdk)) {
                if (ChannelCProvider.getInstance().isAvailable(imsi)) {
                    // Set before startPay is called, so it stays true even when that provider's
                    // startPay returns false.
                    this.channelStarted = true;
                    startSucc = ChannelCProvider.getInstance().startPay(activity, txid, reqID, resultCallBack);
                    break;
                }
            }

            if ("4".equals(supLocalSdk)) {
                if (ChannelAProvider.getInstance().isAvailable(imsi)) {
                    this.channelStarted = true;
                    startSucc = ChannelAProvider.getInstance().startPay(activity, reqID, resultCallBack);
                    break;
                }
            }

            if ("6".equals(supLocalSdk)) {
                if (ChannelDProvider.getInstance().isAvailable(imsi)) {
                    this.channelStarted = true;
                    startSucc = ChannelDProvider.getInstance().startPay(activity, reqID, resultCallBack);
                    break;
                }
            }

            if ("8".equals(supLocalSdk)) {
                if (ChannelBProvider.getInstance().isAvailable(imsi)) {
                    this.channelStarted = true;
                    startSucc = ChannelBProvider.getInstance().startPay(activity, reqID, resultCallBack);
                    break;
                }
            }

        } while (false);

        Logger.info("startBlackProcess, startSucc : " + startSucc);
        // failAndReset also clears cancelInfos, so any later pass through this method skips the
        // cancel dialog.
        if (!startSucc) {
            failAndReset(resultCallBack);
        }
    }

    /**
     * initCommon runs first so every provider has its context before any one is initialised. The
     * matching then follows initChannel, and only "mm" passes app on to the provider.
     */
    public static void initChannelApp(Application app, String supLocalSdk) {
        initCommon(app);
        if (supLocalSdk.equals("")) {
            ChannelAProvider.getInstance().initApplication();
        } else if (supLocalSdk.equals("mm")) {
            ChannelCProvider.getInstance().initApplication(app);
        } else if (supLocalSdk.equals("")) {
            ChannelDProvider.getInstance().initApplication();
        } else if (supLocalSdk.equals("")) {
            ChannelBProvider.getInstance().initApplication();
        }
    }

    /**
     * Gives each of the five providers its context step. Only ChannelA, ChannelD and Ext receive
     * ctx; ChannelC and ChannelB are called without it.
     */
    private static void initCommon(Context ctx) {
        ChannelAProvider.initContext(ctx);
        ChannelCProvider.initContext();
        ChannelDProvider.initContext(ctx);
        ChannelBProvider.initContext();
        ExtProvider.initContext(ctx);
    }

    /**
     * Restores normalFlow, dismisses the loading dialog, resets both managers and reports failcode
     * 130007. It then drops cancelInfos so the next startBlackProcess takes the check path.
     */
    private void failAndReset(Handler resultCallBack) {
        this.normalFlow = true;
        LoadingDialogManager.dismiss();
        CheckManager.getInstance().reset();
        DialogManager.getInstance().reset();
        sendResult(resultCallBack, "", 130007);
        this.cancelInfos = null;
    }

    /**
     * Builds a what 2000 Message holding an SdkPayResult on the given handler. The failcode is
     * turned into a string only when status equals "1", for example 130007 becomes "130007". A
     * null handler throws NullPointerException at obtainMessage.
     */
    private static void sendResult(Handler resultCallBack, String status, int failcode) {
        Message m = resultCallBack.obtainMessage();
        m.what = 2000;
        SdkPayResult r = new SdkPayResult();
        r.setStatus(status);
        if (status.equals("1")) {
            r.setFailCode(failcode + "");
        }
        m.obj = r;
        resultCallBack.sendMessage(m);
    }

    /**
     * Posts activity-side init tasks on the main looper for each available provider, at 150, 300,
     * 450 and 600 ms in the order C, A, D, B. Ext always follows at 750 ms. The fixed gaps keep
     * that order and spread the work out. Before initApp, imsi is null for these checks.
     */
    public final void initSDK(Activity activity) {
        Logger.info("initSDK mImsi : " + imsi);

        if (ChannelCProvider.getInstance().isAvailable(imsi)) {
            mainHandler.postDelayed(new ChannelCInitTask(this, activity), 150);
        }
        if (ChannelAProvider.getInstance().isAvailable(imsi)) {
            mainHandler.postDelayed(new ChannelAInitTask(this, activity), 300);
        }
        if (ChannelDProvider.getInstance().isAvailable(imsi)) {
            mainHandler.postDelayed(new ChannelDInitTask(this, activity), 450);
        }
        if (ChannelBProvider.getInstance().isAvailable(imsi)) {
            mainHandler.postDelayed(new ChannelBInitTask(this, activity), 600);
        }

        mainHandler.postDelayed(new ExtInitTask(this, activity), 750);
    }

    /**
     * Code "-1" is rejected with a 130004 result before any state changes, so resultHandler and
     * the managers keep their previous values. Otherwise the managers are reset and callBack is
     * stored before any provider is tried.
     */
    public final void startPay(Activity activity, String ctsTxid, String ctsOrderidExt, int reqID, String supLocalSdk,
            String checkInfoJson, String cancelInfoJson, Handler callBack) {
        boolean startSucc = false;
        // Stays true when a direct code was handled: "1", "3", "5" or "7" with an available
        // provider, or "99", which has no availability check. It becomes false only when the loop
        // falls through.
        boolean whiteSw = true;
        this.channelStarted = false;

        Log.i(TAG, "startPay mImsi : " + imsi);
        Logger.info("startPay sdkType:" + supLocalSdk);

        if ("-1".equals(supLocalSdk)) {
            sendResult(callBack, "", 130004);
            return;
        }

        CheckManager.getInstance().reset();
        DialogManager.getInstance().reset();
        this.resultHandler = callBack;
        this.normalFlow = true;

        // "1" goes to ChannelC with ctsTxid, "3" to ChannelA, "5" to ChannelD, "7" to ChannelB,
        // and "99" to Ext with ctsOrderidExt. A matched but unavailable provider falls through to
        // whiteSw = false. For example, "3" with ChannelA unavailable enters startBlackProcess,
        // where none of 2/4/6/8 match, so it ends with failcode 130007.
        do {
            if ("1".equals(supLocalSdk)) {
                if (ChannelCProvider.getInstance().isAvailable(imsi)) {
                    startSucc = ChannelCProvider.getInstance().startPay(activity, ctsTxid, reqID, internalHandler);
                    break;
                }
            }

            if ("3".equals(supLocalSdk)) {
                if (ChannelAProvider.getInstance().isAvailable(imsi)) {
                    startSucc = ChannelAProvider.getInstance().startPay(activity, reqID, internalHandler);
                    break;
                }
            }

            if ("5".equals(supLocalSdk)) {
                if (ChannelDProvider.getInstance().isAvailable(imsi)) {
                    startSucc = ChannelDProvider.getInstance().startPay(activity, reqID, internalHandler);
                    break;
                }
            }

            if ("7".equals(supLocalSdk)) {
                if (ChannelBProvider.getInstance().isAvailable(imsi)) {
                    startSucc = ChannelBProvider.getInstance().startPay(activity, reqID, internalHandler);
                    break;
                }
            }

            if ("99".equals(supLocalSdk)) {
                startSucc = ExtProvider.getInstance().startPay(activity, ctsOrderidExt, internalHandler);
                break;
            }

            whiteSw = false;
        } while (false);
        Logger.info("startPay white, started : " + whiteSw);
        if (whiteSw) {
            Logger.info("startPay w sdkType:" + supLocalSdk + ", startSucc1:" + startSucc);
            // A direct start that returns false reports failure to the caller's handler, not to
            // internalHandler.
            if (!startSucc) {
                failAndReset(resultHandler);
            }
        } else {
            // cancelInfoJson is parsed only on this path, and its result decides whether
            // startBlackProcess opens the cancel dialog. internalHandler, not callBack, receives
            // that process's results.
            this.cancelInfos = JsonParser.parse(cancelInfoJson, CancelInfos.class);
            startBlackProcess(activity, ctsTxid, reqID, supLocalSdk, checkInfoJson, internalHandler);
        }
    }

    /**
     * Order matters: initCommon supplies contexts, and ConfigManager.init must precede getString
     * so imsi is loaded before any isAvailable check. After that, ChannelC is posted at 100 ms,
     * ChannelA initialises synchronously, ChannelD is posted at 400 ms, Ext at 550 ms and
     * DataStore at 3000 ms. ChannelB has no application-side step here.
     */
    public final void initApp(Application app) {
        initCommon(app);

        ConfigManager.getInstance().init(app);
        this.imsi = ConfigManager.getInstance().getString("imsi");
        Logger.info("initApp mImsi : " + imsi);

        if (ChannelCProvider.getInstance().isAvailable(imsi)) {
            mainHandler.postDelayed(new ChannelCInitAppTask(this, app), 100);
        }

        if (ChannelAProvider.getInstance().isAvailable(imsi)) {
            ChannelAProvider.getInstance().initApplication();
        }

        if (ChannelDProvider.getInstance().isAvailable(imsi)) {
            mainHandler.postDelayed(new ChannelDInitAppTask(this, app), 400);
        }

        mainHandler.postDelayed(new ExtInitAppTask(this, app), 550);

        mainHandler.postDelayed(new DataInitAppTask(this, app), 3000);
    }

    /**
     * Returns the four per-payment fields to their constructor values; imsi and both handlers are
     * kept.
     */
    public final void reset() {
        resultHandler = null;
        cancelInfos = null;
        normalFlow = true;
        channelStarted = false;
    }

    /**
     * True only after startBlackProcess has picked a provider since the last startPay or reset.
     */
    public final boolean isChannelStarted() {
        return channelStarted;
    }

    /**
     * Checks ChannelB, then ChannelD, then ChannelA, and the first available one decides the
     * value; ChannelC is not consulted. "3" matches startPay's direct code for ChannelA, and "-1"
     * is the value startPay rejects with 130004.
     */
    public final String getSdkType() {
        String r = "";
        do {
            if (ChannelBProvider.getInstance().isAvailable(imsi)) {
                r = "";
                break;
            }
            if (ChannelDProvider.getInstance().isAvailable(imsi)) {
                r = "";
                break;
            }
            if (ChannelAProvider.getInstance().isAvailable(imsi)) {
                r = "3";
                break;
            }
            r = "-1";
        } while (false);
        return r;
    }
}

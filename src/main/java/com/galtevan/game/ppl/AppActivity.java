/*
 * Hosts the Cocos2d-x game and connects it to in-app purchase, analytics and exit flows. On
 * creation it initializes the payment SDKs, loads assets and sets the price-tip colour in native
 * code. On resume it checks the automatic-time setting and starts or stops a time-tracking
 * service. Codes posted to the static eventHandler (passed to CppCallJava.init) drive purchases: a
 * request passes a repeat filter, shows a shared buying dialog and goes to MoneyManager, whose
 * callback posts PAY_SUCCESS or PAY_FAILED back so the stored eventId reaches native code. Static
 * fields hold the activity context and pending-purchase state, so everything assumes one live
 * activity.
 */
package com.galtevan.game.ppl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import com.belbera.god.MoneyManager;
import com.galtevan.jni.CppCallJava;
import com.galtevan.jni.JavaCallCpp;
import com.galtevan.jni.SecurityCheck;
import com.galtevan.pay.PayConfig;
import com.galtevan.pay.PayEvent;
import com.galtevan.tools.AppOsUtil;
import com.galtevan.tools.TimeUtil;
import com.mellario.pay.sdk.integrate.Integrate;
import com.mellario.pay.sdk.integrate.util.ExitCallBack;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	private interface PayChannels
	{
		int APPSTORE = 1;		//苹果支付
		int ZHI_FU_BAO = 2;	// 支付宝
		int WANG_YIN = 3;		// 网银
		int CAI_FU_TONG = 4;	// 财付通
		int YI_DONG = 5;		// 移动
		int LIAN_TONG = 6;	// 联通
		int DIAN_XIN = 7;		// 电信
		int PAYPAL = 8;
		int THIRD_PAY = 21;	// 安卓第三方支付
	}
	/**
	 * Purchase id awaiting a result, where -1 means none; sendPayMsg sets it, and each result
	 * branch of eventHandler passes it to JavaCallCpp and then resets it.
	 */
	private static int eventId = -1;
	/**
	 * Time and id of the last accepted purchase request, read and updated only by isDoublePay;
	 * because this starts at 0, the first real request is never treated as a repeat.
	 */
	private static long lastPayTime = 0;
	private static int lastPayId = -1;
	/**
	 * Assigned the activity in onCreate; every dialog, toast and SDK call in the static methods
	 * uses it, so they depend on onCreate having run first.
	 */
	static Context mStaticContext;
	private static String mDeviceId=null;
    /**
     * The one buying dialog, created on first use and then reused for every purchase.
     */
    private static AlertDialog mDialog = null;
	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class, and
	 * handleMessage runs on that thread.
	 */
	public static Handler eventHandler = new Handler(){
	        public void handleMessage(Message msg) {
	        	
	        	// Any code other than these three is a purchase request: non-test requests must
	        	// pass the repeat filter first, and every request that gets through shows the
	        	// buying dialog before the switch runs.
	        	if ( msg.what != PayEvent.PAY_SUCCESS && msg.what != PayEvent.PAY_FAILED && msg.what != CppCallJava.SHOW_EXIT_DIALOG ) {
	        		if ( msg.what != PayEvent.PAY_TEST ) {
						// For example, if id 5 was accepted at 10000 ms, id 5 again at 11500 ms is
						// dropped here, while id 5 at 12500 ms or id 6 at any time goes on.
						boolean isDoublePay = isDoublePay(System.currentTimeMillis(), msg.what);
						Log.w("AppActivity", "isDoublePay()  doublePay? " + isDoublePay);
						if ( isDoublePay ) {
							return;
						}
	        		}
	        		showBuyingDialog();
				}

	        	switch (msg.what){
	        	case CppCallJava.SHOW_EXIT_DIALOG:
	        		
	        		showExitDialog();
	        		eventId = -1;
	        		break;        		
	        	case PayEvent.PAY_SUCCESS:
	        		JavaCallCpp.PayScucess(eventId);
	        		eventId = -1;
	        		break;
	        	case PayEvent.PAY_FAILED:
	        		JavaCallCpp.PayFailed(eventId);
	        		eventId = -1;
	        		break;
	        	case PayEvent.PAY_TEST:
	        		dismissBuyingDialog();
	        		String strId ="buy_success";	
					// An arg1 of 1 means success; any other value is reported as a failure.
					boolean result = msg.arg1 == 1;
	        		if(result)
	        		{
	        			JavaCallCpp.PayScucess(eventId);
	        			strId ="buy_success";
	        		}
	        		else
	        		{	        		
	        			JavaCallCpp.PayFailed(eventId);
	        			strId = "buy_failed";	
	        		}
	        		// The text is looked up by resource name at runtime, so buy_success and
	        		// buy_failed must exist as string resources.
	        		Toast toast=Toast.makeText(mStaticContext, 
	        				AppActivity.mStaticContext.getResources().getIdentifier(strId, "string", AppActivity.mStaticContext.getPackageName()), 
	        				Toast.LENGTH_LONG);			
					toast.show();
					eventId = -1;
	        		break;
	        	default:
	        		// Every remaining code is taken as a MoneyManager event id and starts a
	        		// purchase.
	        		sendPayMsg(msg.what);
	        		break;
	        	}	
	        }
	    }; 	
	    
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must be set before initSDK, which hands this context to CppCallJava and PayConfig.
        mStaticContext = this;
            
		Integrate.initSDK(this);
	
        initSDK();
        initResources();
        // Runs after initSDK so that it reads the pTipClarity value set there, which selects case
        // 1.
        initConfig();
        SecurityCheck.init(this);
        UMGameAgent.setDebugMode(true);
        UMGameAgent.init(this);
    }

    private void initSDK()
    {
        MoneyManager.instance().init(this);
        CppCallJava.init(mStaticContext, eventHandler,mDeviceId);
        PayConfig.getInstance().initPayConfig(mStaticContext);
        CppCallJava.pTipClarity = 1;
    }
    
	private boolean initResources(){
    	AssetsResource assetsRes = AssetsResource.getInstance();
		// Each result is stored before they are combined, so all three loads run even if an
		// earlier one fails.
		boolean dataConfig = assetsRes.initDataConfig(AppActivity.this);
		boolean chapterRes = assetsRes.initChapterRes(AppActivity.this);
		boolean birdRes = assetsRes.initBirdsRes(AppActivity.this);
		boolean success = dataConfig && chapterRes && birdRes;
		System.out.println("------initResources-----success: " + success);
		return success;
    }
    
    private void initConfig(){
		switch(CppCallJava.pTipClarity){
    	case 1:
    		JavaCallCpp.SetPriceTipColor3(PayConfig.CLEAR_COLOR_A, PayConfig.CLEAR_COLOR_R, PayConfig.CLEAR_COLOR_G, PayConfig.CLEAR_COLOR_B);
    		break;
    	case 2:
    		// This branch uses a fixed alpha of 255 rather than BLUR_COLOR_A.
    		JavaCallCpp.SetPriceTipBlurColor3(255, PayConfig.BLUR_COLOR_R, PayConfig.BLUR_COLOR_G, PayConfig.BLUR_COLOR_B);
    		break;
    	default:
    		JavaCallCpp.SetPriceTipBlurColor3(PayConfig.BLUR_COLOR_A, PayConfig.BLUR_COLOR_R, PayConfig.BLUR_COLOR_G, PayConfig.BLUR_COLOR_B);
    		break;
    	}
    }

    /**
     * Runs on every resume. With automatic time off, it makes sure TrackTimeService is running and
     * copies the stored time-modified flag into TimeUtil. With automatic time on, it stops the
     * service and clears both stored flags.
     */
    private void checkTimeModified(){
    	boolean isAutoTime = TimeUtil.isAutoTime(mStaticContext);
    	AppSharedPrefs mPrefs = AppSharedPrefs.getInstance();
    	if(!isAutoTime){
    		if(!AppOsUtil.isServiceRunning(mStaticContext, TrackTimeService.class.getName())){
    			Intent i = new Intent(TrackTimeService.class.getName());
				// Limits the action-named intent to this app's package, so that it resolves to the
				// app's own service.
				i.setPackage(mStaticContext.getPackageName());
    	        startService(i);
    	        mPrefs.putBoolean(Constant.PREF_KEY_IS_LISTENING, true);
    		}

    		boolean systemTimeModified = mPrefs.getBoolean(Constant.PREF_KEY_TIME_MODIFIED, false);		
			TimeUtil.systemTimeModified = systemTimeModified;
    	}else{
    		stopService(new Intent(this, TrackTimeService.class));
    		if(mPrefs.getBoolean(Constant.PREF_KEY_TIME_MODIFIED, false))
			{
				AppSharedPrefs.getInstance().putBoolean(Constant.PREF_KEY_TIME_MODIFIED, false);
			}
			
			if(mPrefs.getBoolean(Constant.PREF_KEY_IS_LISTENING, false)){
				mPrefs.putBoolean(Constant.PREF_KEY_IS_LISTENING, false);
			}
    	}
	}
    
    @Override
    public void onResume() {
        super.onResume();
        checkTimeModified();
        UMGameAgent.onResume(this);
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
		
	private static void sendPayMsg(final int id){    	
		// Stored first so that the PAY_SUCCESS or PAY_FAILED message posted by the callback
		// reports this id.
		eventId = id;
		Log.e("AppActivity", "sendPayMsg id="+id);
		final String orderId = MoneyManager.instance().getEventOrderId(id);
		MoneyManager.instance().getEventInfo(id);
		// Order id and price are captured now for the analytics record made on success.
		final int price = MoneyManager.instance().getEventPrice(id);
    	MoneyManager.instance().buy(id, new MoneyManager.BuyCallback() {			
			@Override
			public void onBuyCompleted(int status) {
				// 401 and 500 both count as failure. Any other status sends nothing, so the dialog
				// stays up and eventId stays set.
				if ( status == 400 ) {
					String strId = AppOsUtil.getResText(mStaticContext, "buy_success");
					Toast toast = Toast.makeText(mStaticContext, strId, Toast.LENGTH_LONG);
					toast.show();

					// The handler's PAY_SUCCESS case passes eventId to native code and then resets
					// it.
					eventHandler.sendEmptyMessage(PayEvent.PAY_SUCCESS);

					// 统计
					UMGameAgent.pay(price, "计费点"+orderId, 1, 1, PayChannels.THIRD_PAY);
					dismissBuyingDialog();
				}
				else if ( status == 401 ) {
					String strId = AppOsUtil.getResText(mStaticContext, "buy_failed");
					Toast toast = Toast.makeText(mStaticContext, strId, Toast.LENGTH_LONG);
					toast.show();
					
					eventHandler.sendEmptyMessage(PayEvent.PAY_FAILED);
					dismissBuyingDialog();
				}
				else if ( status == 500 ) {
					String strId = AppOsUtil.getResText(mStaticContext, "buy_failed");
					Toast toast = Toast.makeText(mStaticContext, strId, Toast.LENGTH_LONG);
					toast.show();
					
					eventHandler.sendEmptyMessage(PayEvent.PAY_FAILED);
					dismissBuyingDialog();
				}
			}
		});
	}
	
	private static void showBuyingDialog()
	{
        // The dialog is built lazily once; later calls only show it again.
        if( mDialog == null ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mStaticContext);
            builder.setCancelable(true);
         
            String iconStr = AppOsUtil.getResText( mStaticContext, "buying_coin");
            builder.setMessage(iconStr);
            
             
            mDialog = builder.create();
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mDialog.show();
	}

	private static void dismissBuyingDialog()
	{
        if( mDialog != null && mDialog.isShowing() ) {
            mDialog.dismiss();
        }
	}  
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) { 
		Log.e("AppActivity", "keyCod=e" + keyCode);
        // Returning true consumes Back, so the default handling does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
        	showExitDialog();
        	
        	return true;
        } else {  
        	return super.onKeyDown(keyCode, e);
        }  
    } 
    
    private static void showExitDialog()
    {
    	Log.e("AppActivity", "showExitDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(mStaticContext);
        builder.setCancelable(true);
     
        String msgStr = AppOsUtil.getResText(mStaticContext, "msg_ask_quit");
        builder.setMessage(msgStr);
         
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
     
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Releases MoneyManager and notifies native code before System.exit ends the
                // process.
                MoneyManager.instance().onDestroy();
            	JavaCallCpp.ExitGame();
            	System.exit(0);
            }
        });
         
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
     
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
         
        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The UC SDK exit flow decides whether the game actually quits.
		exit();
    }
    
    /**
     * uc联盟退出
     */
    private static void exit(){
    	// If the callback reports any status code other than 10, it returns without exiting and
    	// the game keeps running.
    	UCGameSdk.defaultSdk().exit((Activity)mStaticContext, new UCCallbackListener<String>() {

      	  @Override
      	  public void callback(int statuscode, String arg1) {
      	    
      	   // 状态码 10 时执行退出
      	   if (10 == statuscode) {
      	    final ExitCallBack callBack = new ExitCallBack() {
				
				@Override
				public void realExit() {
	                // Same teardown as the exit dialog's OK button: release MoneyManager, tell
	                // native code, then end the process.
	                MoneyManager.instance().onDestroy();
	            	JavaCallCpp.ExitGame();
	            	System.exit(0);
				}
			};
			Integrate.exitApp((Activity)mStaticContext, callBack);
      	   }
      	  } 
      	 });
    }
    
    public String getVersion()
    {
		String version = "";
		PackageManager manager = null;
    	PackageInfo info = null;
    	
    	try {
    		manager = this.getPackageManager();
    		info = manager.getPackageInfo(this.getPackageName(), 0);
    		version = info.versionName;
    		
    		// For example, versionName 1.2 yields v1.2; if the lookup throws, the method returns
    		// the empty string.
    		version = "v" + version;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return version;
    }
	
    private static void sendEventInfo(String infoId, int id){
    	MoneyManager.instance().getEventInfo(id);
    }

	/**
	 * Returns true only when the same id comes back within 2000 ms of the last accepted request. A
	 * rejected repeat does not move lastPayTime, so the window is always measured from the
	 * accepted request.
	 */
	private static boolean isDoublePay( long payTime, int payId)
	{
		boolean ret = true;
		if ( payTime - lastPayTime > 2000 || payId != lastPayId ) {
			ret = false;
			lastPayTime = payTime;
			lastPayId = payId;
		}

		return ret;
	}
}

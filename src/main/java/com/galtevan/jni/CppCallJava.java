/*
 * Static methods that report device, package, time and price data and forward event codes to a
 * Handler. getTipClarity also pushes a tip colour into native code through JavaCallCpp. init must
 * run first, since it stores the Context and Handler that the package, device and event methods
 * read. Price and tip lookups go to the PayConfig singleton, so they return 0 or empty strings
 * until its initPayConfig has filled the charge-point table.
 */
package com.galtevan.jni;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.galtevan.pay.PayConfig;
import com.galtevan.tools.AppOsUtil;
import com.galtevan.tools.TimeUtil;

public class CppCallJava
{
	public final static int	SHOW_EXIT_DIALOG			= 100;

	/**
	 * Time in milliseconds when isAppExit last opened a new two-second window; starting at 0 makes
	 * the first call always open one.
	 */
	private static long	exitTime					= 0;
	/**
	 * Returned unchanged by getMusicState; no method here writes it.
	 */
	private static int	musicState				= 2;

	private static String	mDeviceId;
	private static Context					mStaticContext;
	private static Handler					mEventHandler;

	public final static int PAY_TYPE_SMS = 1;
	public final static int PAY_TYPE_THIRD = 2;
	
	public static boolean isPayHintClear1 = true;
	/**
	 * 价格提示文本的清晰度  1-清晰显示，2-模糊显示
	 * */
	public static int pTipClarity = 1;
	
	/**玩家选择的支付通道 [1=短信支付, 2=第三方支付]
	 * */
	public static int choosePayType = -1;

	/**
	 * Same as the three-argument init with the device id set to "0".
	 */
	public static void init(Context context, Handler mEventHandlerInput)
	{
		init(context, mEventHandlerInput, "0");
	}

	/**
	 * Later calls replace all three stored values.
	 */
	public static void init(Context context, Handler mEventHandlerInput, String deviceIdInput)
	{
		mStaticContext = context;
		mEventHandler = mEventHandlerInput;
		mDeviceId = deviceIdInput;
	}

	public static int getMusicState()
	{
		return musicState;
	}

	public static void startAdvert()
	{

	}

	public static void exitGame()
	{
		Log.e("CppCallJava", "exitGame");
		// Throws NullPointerException if init has not stored a Handler.
		mEventHandler.sendEmptyMessage(SHOW_EXIT_DIALOG);
	}

	public static void sendEvent(int event)
	{
		Log.e("CppCallJava", "java sendEvent start: " + event);
		// The event code becomes Message.what with no arguments, so the receiving handler only
		// gets the code.
		mEventHandler.sendEmptyMessage(event);
		System.out.println("CppCallJava java sendEvent end: " + event);
	}
	
	public static int getTipClarity()
	{
		// Besides returning the value, this pushes a colour to native code. 1 sends the clear
		// colour (255,170,100,40). 2 sends the blur colour fully opaque. Any other value sends the
		// blur colour with alpha BLUR_COLOR_A (30).
		switch (pTipClarity)
		{
		case 1:
			JavaCallCpp.SetPriceTipColor3(PayConfig.CLEAR_COLOR_A,
					PayConfig.CLEAR_COLOR_R, PayConfig.CLEAR_COLOR_G,
					PayConfig.CLEAR_COLOR_B);
			break;
		case 2:
			JavaCallCpp.SetPriceTipBlurColor3(255,
					PayConfig.BLUR_COLOR_R, PayConfig.BLUR_COLOR_G,
					PayConfig.BLUR_COLOR_B);
			break;
		default:
			JavaCallCpp.SetPriceTipBlurColor3(PayConfig.BLUR_COLOR_A, PayConfig.BLUR_COLOR_R,
					PayConfig.BLUR_COLOR_G, PayConfig.BLUR_COLOR_B);
			break;
		}
		Log.e("CppCallJava", "getTipClarity()= " + pTipClarity);
		return pTipClarity;
	}

	public static float getPriceHintScale()
	{
		return 0.8f;
	}
	
	/**[1=已生效]
	 * */
	public static int hasContinueProp()
	{
		return 0;
	}
	
	/**
	 * The result of TimeUtil.isOwnAM is not used; this returns 0 on every call.
	 */
	public static int isPriceHintOnTop() {
		int onTop = 0;
		TimeUtil.isOwnAM();
		return onTop;
	}
	
	public static String getCoverCustomLabel(){
		return "";
	}
	
	public static String getSdkId()
	{
		return AppOsUtil.getSdkId(mStaticContext);
	}

	public static String getVersionName()
	{
		return AppOsUtil.getVersionName(mStaticContext);
	}

	/**
	 * Returns 1 when called within 2000 ms of the last call that returned 0, else 0; a call that
	 * returns 1 does not move the window. Example: calls at 10000, 11500 and 12500 ms return 0, 1
	 * and 0, because 11500-10000=1500 is not over 2000 while 12500-10000=2500 is.
	 */
	static int isAppExit()
	{
		int bExit = 0;
		if (System.currentTimeMillis() - exitTime > 2000)
		{
			exitTime = System.currentTimeMillis();
			bExit = 0;
		}
		else
		{
			bExit = 1;
		}
		return bExit;
	}

	public static int isSDExist()
	{
		return AppOsUtil.isSDExist(mStaticContext);
	}

	public static String getSDPath()
	{
		return AppOsUtil.getSDPath(mStaticContext);
	}

	public static String getPhoneIMEI()
	{
		Log.e("CppCallJava", AppOsUtil.getPhoneIMEI(mStaticContext));
		return AppOsUtil.getPhoneIMEI(mStaticContext);
	}

	public static String getGameName(){
		return "TTPPDZ";
	}
	
	/**
	 * Any exception, including a null Context before init, leaves the text "getVersionCode error"
	 * as the result instead of the decimal versionCode.
	 */
	public static String getVersionCode()
	{
		String version = "getVersionCode error";
		try
		{
			PackageManager pm = mStaticContext.getPackageManager();
			PackageInfo info = pm.getPackageInfo(mStaticContext.getPackageName(), 0);
			version = "" + info.versionCode;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Same pattern as getVersionCode, with "getPackageName error" as the failure result.
	 */
	public static String getPackageName()
	{
		String packageName = "getPackageName error";
		try
		{
			PackageManager pm = mStaticContext.getPackageManager();
			PackageInfo info = pm.getPackageInfo(mStaticContext.getPackageName(), 0);
			packageName = "" + info.packageName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return packageName;

	}

	public static String getOsVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneDevice()
	{
		return Build.MODEL;
	}

	/**
	 * If TimeUtil.systemTimeModified is set, seven "-1" strings come back without parsing str.
	 * Otherwise str gets "001" appended and is parsed as a long, so "1700000000" becomes
	 * 1700000000001; a non-numeric or null str makes parseLong throw NumberFormatException.
	 */
	public static String[] get7Days(String str)
	{
		String[] values = null;
		long currentTime = System.currentTimeMillis();
		System.out.println("get7Days: " + str + ", currentTime: " + currentTime + ", modified: " + TimeUtil.systemTimeModified);
		if(TimeUtil.systemTimeModified)
		{
			//系统时间被修改
			values = new String[]{"-1", "-1", "-1", "-1", "-1", "-1", "-1"};
		}
		else 
		{
			long firstDayTime = Long.parseLong(str + "001");
			values = TimeUtil.get7Days(firstDayTime);
		}
		return values;
	}
	
	/**
	 * 返回计费价格点价格
	 * */
	public static int getChargePrice(int pricePoint)
	{
		// The float price is truncated, so point 8 (0.1) yields 0, as does any unknown point.
		return (int) PayConfig.getInstance().getPrice(pricePoint);
	}
	
	public static String getChargeTip(int pricePoint)
	{
		Log.e("CppCallJava", "getChargeTip = " + PayConfig.getInstance().getPayTip(pricePoint));
		return PayConfig.getInstance().getPayTip(pricePoint);
	}
	
	public static String getChargeTip2(int pricePoint)
	{
		return PayConfig.getInstance().getPayTip2(pricePoint);
	}
	
	public static String getCommonChargeTip()
	{
		return PayConfig.getInstance().getCommonPayTip();
	}
	
	public static int getChargeGoodsNum(int pricePoint)
	{
		return PayConfig.getInstance().getGoodsNum(pricePoint);
	}
	
	public static void setPayType(int type)
	{
		// Stored as given with no range check against PAY_TYPE_SMS or PAY_TYPE_THIRD.
		choosePayType = type;
	}
	
	public static int needChoosePayType()
	{
		return 0;
	}
}

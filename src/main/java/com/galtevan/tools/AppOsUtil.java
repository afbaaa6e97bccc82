/*
 * Static helpers over Android system services and settings: resources, running services, build and
 * package info, external storage and the device id. Each reads fresh on every call and keeps no
 * state, and the methods that catch a failure return "".
 */
package com.galtevan.tools;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

public class AppOsUtil
{
	private static final String TAG = "AppOsUtil";

	/**
	 * The string resource of that name, looked up by getIdentifier.
	 */
	public static String getResText(Context context, String name)
	{
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		// getIdentifier gives 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException.
		return context.getString(id);
	}

	public static boolean isServiceRunning(Context context, String className)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares full class names; on newer Android versions the system lists only this app's
		// own services.
		for (RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE))
		{
			if (info.service.getClassName().equals(className))
			{
				return true;
			}
		}
		return false;
	}

	public static String getSdkId(Context context)
	{
		// Gives the platform API level, e.g. "21"; the context is not used.
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getVersionName(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Returns "" when the package info can't be read.
			return "";
		}
	}

	/**
	 * 1 when external storage is mounted, else 0.
	 */
	public static int isSDExist(Context context)
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 1 : 0;
	}

	public static String getSDPath(Context context)
	{
		if (isSDExist(context) == 0)
		{
			return "";
		}
		// Reached only after the mounted check, so no path is given for absent storage.
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * The device id, or "" when it can't be read.
	 */
	public static String getPhoneIMEI(Context context)
	{
		String imei = null;
		try
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		}
		catch (Exception e)
		{
			Log.w(TAG, "getPhoneIMEI: " + e);
		}
		return imei == null ? "" : imei;
	}
}

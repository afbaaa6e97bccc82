/*
 * Computes "SHA" digests, via SecurityTools.encrypt, of classes.dex and AndroidManifest.xml inside
 * the installed package file and of the chapterjson.zip asset, and shows error toasts through a
 * static Handler. init must supply the Context first, as every digest method and the handler use
 * it. sendApkError schedules a countdown ending in JavaCallCpp.ExitGame, and apkErrSent keeps it
 * from being scheduled twice until the exit message clears the flag.
 */
package com.galtevan.jni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.galtevan.tools.SecurityTools;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 资源文件安全检测
 */
public class SecurityCheck
{
	private static final String	TAG			= "SecurityCheck";

	public static String DATA_CONFIG = "";
	
	private static Context		sContext	= null;

	public static void init(Context context)
	{
		sContext = context;
	}
	
	@SuppressWarnings("unused")
	public static String getDataConfig()
	{
		return DATA_CONFIG;
	}
	
	@SuppressWarnings("unused")
	public static byte[] getDataConfigBytes()
	{
		return DATA_CONFIG.getBytes();
	}

	/**
	 * 获取classes.dex文件的Key
	 */
	public static String getClassesDexKey()
	{
		// "NULL" is the result whenever the package file or entry cannot be read.
		String keyString = "NULL";
		String codePath = sContext.getPackageCodePath();
		Log.w(TAG, "getClassesDexKey():::::::codePath: " + codePath);
		// try-with-resources closes the zip file even when hashing fails.
		try (ZipFile z = new ZipFile(codePath))
		{
			ZipEntry classesDex = z.getEntry("classes.dex");
			keyString = SecurityTools.encrypt(z.getInputStream(classesDex), "SHA");
			Log.w(TAG, "getClassesDexKey() key=" + keyString);
		}
		// A package without classes.dex makes getInputStream throw NullPointerException.
		catch (IOException | NullPointerException e)
		{
			e.printStackTrace();
		}
		return keyString;
	}

	/**
	 * 获取AndroidManifest.xml文件的Key
	 */
	@SuppressWarnings("unused")
	public static String getAndroidManifestKey()
	{
		String keyString = "NULL";
		String codePath = sContext.getPackageCodePath();
		Log.w(TAG, "getAndroidManifestKey():::::::codePath: " + codePath);
		try (ZipFile z = new ZipFile(codePath))
		{
			ZipEntry manifest = z.getEntry("AndroidManifest.xml");
			keyString = SecurityTools.encrypt(z.getInputStream(manifest), "SHA");
			Log.w(TAG, "getAndroidManifestKey() key=" + keyString);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return keyString;
	}

	/**
	 * 获取chapterjson.zip的Key
	 */
	@SuppressWarnings("unused")
	public static String getLevelDataKey()
	{
		String keyString = "NULL";
		try
		{
			keyString = SecurityTools.encrypt(sContext.getAssets().open("chapterjson.zip"), "SHA");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return keyString;
	}
	
	private static final int ERR_APK = 0;
	private static final int ERR_TRY = 1;
	private static final int ERR_GAME_EXIT = 2;

    /**
     * Set by sendApkError and cleared only by the ERR_GAME_EXIT message, so repeated calls in
     * between are ignored.
     */
    private static boolean apkErrSent = false;
    
	/**
	 * 发送本地资源错误消息
	 */
	public static void sendApkError()
	{
	    if(!apkErrSent)
	    {
	        apkErrSent = true;
	        Message m = new Message();
	        m.what = ERR_APK;
	        // arg1 is the seconds count formatted into err_apk_modified: 30 now, 15 after 15 s,
	        // and 1 in the exit toast at 30 s.
	        m.arg1 = 30;
	        handler.sendMessage(m);
	        m = new Message();
	        m.what = ERR_APK;
	        m.arg1 = 15;
	        handler.sendMessageDelayed(m, 15 * 1000);
	        m = new Message();
	        m.what = ERR_GAME_EXIT;
	        handler.sendMessageDelayed(m, 30 * 1000);
	    }
	}

	/**
	 * 发送尝试次数超限消息
	 */
	public static void sendTryTimesError()
	{
		handler.sendEmptyMessage(ERR_TRY);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that loads this class, and that
	 * thread must have one.
	 */
	@SuppressLint("HandlerLeak")
	private static final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			String message = "";
			int id;
			boolean isExit = false;
			switch (msg.what)
			{
				case ERR_APK:
					int t = msg.arg1;
					// Looked up by name at runtime; getIdentifier gives 0 when the string is
					// absent and getString then throws.
					id = sContext.getResources().getIdentifier("err_apk_modified", "string", sContext.getPackageName());
					message = sContext.getString(id, t);
					break;
				case ERR_TRY:
					id = sContext.getResources().getIdentifier("err_try_times_limit", "string", sContext.getPackageName());
					message = sContext.getString(id);
					break;
				case ERR_GAME_EXIT:
					isExit = true;
					// Clearing the flag here lets a later sendApkError start a new countdown.
					apkErrSent = false;
                    id = sContext.getResources().getIdentifier("err_apk_modified", "string", sContext.getPackageName());
                    message = sContext.getString(id, 1);
					break;
				default:
					break;
			}
			
			// For an unknown what code the message stays empty but a toast is still shown.
			Toast toast = Toast.makeText(sContext, message, Toast.LENGTH_LONG);
			toast.show();
			if(isExit)
			{
				JavaCallCpp.ExitGame();
			}
		}
	};
}

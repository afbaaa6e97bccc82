/*
 * Application subclass that keeps the application Context for static access and, at process start,
 * registers the UC pay SDK environment and initializes Integrate.
 */
package com.galtevan.game.ppl;

import android.content.Context;

import cn.uc.paysdk.SDKCore;

import com.mellario.pay.sdk.integrate.Integrate;
import com.unicom.shield.UnicomApplicationWrapper;

public class PPLApplication extends UnicomApplicationWrapper
{
	private static Context appContext;
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		appContext = getApplicationContext();
		// sdk环境初始化
		SDKCore.registerEnvironment(this);
		
		Integrate.initApp(this);
	}
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getAppContext() {
		return appContext;
	}
}

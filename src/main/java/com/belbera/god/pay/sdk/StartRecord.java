/*
 * Uploads analytics events through RecordEvent for one Activity. It sends a custom event carrying
 * two strings and two ints, plus start and exit events that differ only in their action value.
 */
package com.belbera.god.pay.sdk;

import android.app.Activity;
import android.util.Log;

import com.mellario.pay.sdk.normal.zimon.event.RecordEvent;

public class StartRecord {
	
	private static final String tag = "[StartRecord]";

	private Activity mActivity = null;

	public StartRecord(Activity act) {
		this.mActivity = act;
	}
	
	/**
	 * num and val fill the two string slots and l and m fill the two int slots, under a fixed
	 * custom event name.
	 */
	public void record(String num,String val,int l,int m)
	{
		
        RecordEvent event = new RecordEvent(
                RecordEvent.Type_Custom);
        event.put(RecordEvent.KEY_EventName, "自定义事件");
        event.put(RecordEvent.KEY_Str1,num);
        event.put(RecordEvent.KEY_Str2,val);
        event.put(RecordEvent.KEY_Int1, l);
        event.put(RecordEvent.KEY_Int2, m);
        event.upload(mActivity);
        Log.i(tag, "record upload");
	}

	public void startApp() {
		
        // Start and exit share the Type_Start_Exit type, and only KEY_Action tells them apart.
        RecordEvent start = new RecordEvent(RecordEvent.Type_Start_Exit);
        start.put(RecordEvent.KEY_Action, RecordEvent.Action_Start);
        start.upload(mActivity);
        Log.i(tag, "startApp upload");
	}

	public void exitApp() {
		
        RecordEvent exit = new RecordEvent(RecordEvent.Type_Start_Exit);
        exit.put(RecordEvent.KEY_Action, RecordEvent.Action_Exit);
        exit.upload(mActivity);
        
        Log.i(tag, "exitApp upload");
	}
}

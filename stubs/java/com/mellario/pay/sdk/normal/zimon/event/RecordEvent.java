package com.mellario.pay.sdk.normal.zimon.event;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the pay platform's event recorder (its server is not part of this build): upload
 * records the event in {@link #uploaded} and logs it, and sends nothing.
 */
public class RecordEvent {
	public static final int Type_Start_Exit = 1;
	public static final int Type_Custom = 2;
	public static final String KEY_EventName = "eventName";
	public static final String KEY_Action = "action";
	public static final String KEY_Str1 = "str1";
	public static final String KEY_Str2 = "str2";
	public static final String KEY_Int1 = "int1";
	public static final String KEY_Int2 = "int2";
	public static final String Action_Start = "start";
	public static final String Action_Exit = "exit";

	public static final List<String> uploaded = new ArrayList<String>();

	private final int type;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public RecordEvent(int type) {
		this.type = type;
	}

	public void put(String key, String value) {
		values.put(key, value);
	}

	public void put(String key, int value) {
		values.put(key, value);
	}

	public void upload(Activity activity) {
		String event = type + " " + values;
		uploaded.add(event);
		Log.i("RecordEvent", "upload " + event);
	}
}

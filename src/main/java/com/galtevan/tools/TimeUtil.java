/*
 * Time checks for the game: a flag for a changed clock, the auto-time setting, the half of the
 * day, and local day boundaries.
 */
package com.galtevan.tools;

import android.content.Context;
import android.provider.Settings;

import java.util.Calendar;

public class TimeUtil
{
	/**
	 * Set from the stored flag that TrackTimeService writes when the system time is changed.
	 */
	public static boolean systemTimeModified = false;

	public static boolean isAutoTime(Context context)
	{
		// Reads 0 when the setting is absent.
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
	}

	/**
	 * True before local noon.
	 */
	public static boolean isOwnAM()
	{
		return Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM;
	}

	/**
	 * The starts of the seven local days from the day of firstDayTime (milliseconds) on, in
	 * seconds, as decimal strings.
	 */
	public static String[] get7Days(long firstDayTime)
	{
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(firstDayTime);
		// Truncates to local midnight, e.g. 15:30 becomes 00:00 of the same day.
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		String[] days = new String[7];
		for (int i = 0; i < days.length; i++)
		{
			days[i] = String.valueOf(day.getTimeInMillis() / 1000);
			// Calendar rolls over months and years, and across a daylight-saving change the step
			// is 23 or 25 hours rather than 86400 seconds.
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}
}

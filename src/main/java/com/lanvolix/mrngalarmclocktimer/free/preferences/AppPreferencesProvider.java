/*
 * Lazily builds its own AppPreferences instance, separate from AppPreferences.getInstance but
 * backed by the same preferences file.
 */
package com.lanvolix.mrngalarmclocktimer.free.preferences;

import android.content.Context;

public class AppPreferencesProvider
{
	public static AppPreferences appPrefs;
	
	public static AppPreferences getPrefs(Context context)
	{
		if (appPrefs == null)
		{
			appPrefs = new AppPreferences(context);
		}
		
		return appPrefs;
	}
}

/*
 * A lazily created singleton that keeps boolean flags in a private preferences file. The file is
 * opened through whatever AppConstants.APP_ACTIVITY holds at that moment, so that field must be
 * set before any read or write.
 */
package com.fenretor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的偏好设置，通过当前页面 AppConstants.APP_ACTIVITY 读写
 */
public class AppSharePref {
	private static final String PREF_FILE = "app_pref";
	private static AppSharePref instance;

	public static AppSharePref getInstance() {
		if (instance == null) {
			instance = new AppSharePref();
		}
		return instance;
	}

	private SharedPreferences getPref() {
		return AppConstants.APP_ACTIVITY.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
	}

	public void save(String key, boolean value) {
		getPref().edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		// A key that was never saved reads as false.
		return getPref().getBoolean(key, false);
	}
}

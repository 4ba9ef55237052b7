/*
 * Thin wrappers over android.util.Log at each level, all gated by the DEBUG constant. The String
 * overloads tag as the app prefix followed by the given tag. The Object overloads use the prefix
 * plus the object's simple class name, so an instance of MainActivity logs under the prefix
 * followed by MainActivity. A null object gives an empty tag.
 */
package com.fenretor.util;

import android.util.Log;

import com.fenretor.AppConstants;

public class LogUtil {
	/**
	 * As a compile-time constant, setting this to false lets the compiler drop every logging
	 * branch.
	 */
	private static final boolean DEBUG = true;

	public static void v(Object obj, String msg) {
		if (DEBUG) {
			if (obj != null) {
				// This verbose overload tags with the prefix alone, without the class name the
				// other Object overloads add.
				Log.v( AppConstants.LOG_PREFIX, msg);
			} else {
				Log.v("", msg);
			}
		}
	}

	public static void v(String tag, String msg) {
		if (DEBUG) {
			Log.v(AppConstants.LOG_PREFIX + tag, msg);
		}
	}

	public static void d(Object obj, String msg) {
		if (DEBUG) {
			if (obj != null) {
				Log.d(AppConstants.LOG_PREFIX + obj.getClass().getSimpleName(), msg);
			} else {
				Log.d("", msg);
			}
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(AppConstants.LOG_PREFIX + tag, msg);
		}
	}

	public static void i(Object obj, String msg) {
		if (DEBUG) {
			if (obj != null) {
				Log.i(AppConstants.LOG_PREFIX + obj.getClass().getSimpleName(), msg);
			} else {
				Log.i("", msg);
			}
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(AppConstants.LOG_PREFIX + tag, msg);
		}
	}

	public static void w(Object obj, String msg) {
		if (DEBUG) {
			if (obj != null) {
				Log.w(AppConstants.LOG_PREFIX + obj.getClass().getSimpleName(), msg);
			} else {
				Log.w("", msg);
			}
		}
	}

	public static void w(String tag, String msg) {
		if (DEBUG) {
			Log.w(AppConstants.LOG_PREFIX + tag, msg);
		}
	}

	public static void e(Object obj, String msg) {
		if (DEBUG) {
			if (obj != null) {
				Log.e(AppConstants.LOG_PREFIX + obj.getClass().getSimpleName(), msg);
			} else {
				Log.e("", msg);
			}
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(AppConstants.LOG_PREFIX + tag, msg);
		}
	}
}

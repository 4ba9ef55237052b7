/*
 * Holds one shared instance, built by createInstance from the application context, that lazily
 * reads and caches device and app details such as screen size, status bar height, MAC, IMEI,
 * version info and a device id. getInstance returns null until createInstance has run, and later
 * createInstance calls return the first instance and ignore their context. Screen values stay 0
 * until setScreenParams is given an Activity; static countPixels scales sizes against that width.
 * getGUID stores its id through ConfigTools, so that singleton must also be reachable.
 */
package com.fenretor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * 公用单例,维护一些公用数据
 */
@SuppressLint("DefaultLocale")
public class CommonTools {
	/**
	 * Set once by createInstance; there is no locking, so the first call should come from a single
	 * thread.
	 */
	private static CommonTools mInstance = null;

	public static CommonTools createInstance(Context appContext) {
		if (mInstance == null) {
			mInstance = new CommonTools(appContext);
		}

		return mInstance;
	}

	public static CommonTools getInstance() {
		return mInstance;
	}

	/**
	 * 内容提供
	 */
	private ContentResolver mContentResolver = null;

	/**
	 * 全局上下文
	 */
	private Context mAppContext = null;

	/**
	 * 屏幕参数
	 */
	private static int mScreenWidth = 0;
	/**
	 * Filled only by setScreenParams or the two setters below; mScreenWidth is static so that
	 * countPixels can read it without an instance.
	 */
	private int mScreenHeight = 0;
	private int mDisplayHeight = 0;
	private int mStatusBarHeight = 0;

	/**
	 * MAC地址信息
	 */
	private String mMacAddress = null;

	/**
	 * Guid,用于标识设备
	 */
	private String mGuid = null;

	/**
	 * IMEI(International Mobile Equipment Identity),即国际移动设备身份码的缩写
	 * 国际移动装备辨识码,是由15位数字组成的"电子串号",它与每台手机一一对应，而且该码是全世界唯一的
	 */
	private String mIMEI = null;

	private String mVersionName = null;
	private String mVersionCode = null;

	private String mDisplayMetrics = null;
	
	private int mDensityDpi = 0;

	private long mMainThreadId = 0;

	/**
	 * Keeps the application context rather than the given one, so an Activity passed here is not
	 * held.
	 */
	private CommonTools(Context context) {
		/*** get the global context ***/
		mAppContext = context.getApplicationContext();

		mDensityDpi = mAppContext.getResources().getDisplayMetrics().densityDpi;

		// Records the thread that ran createInstance, so getMainThreadId is the UI thread only if
		// createInstance is called there.
		mMainThreadId = Thread.currentThread().getId();
	}

	public long getMainThreadId() {
		return mMainThreadId;
	}

	public void destroy() {
	}

	public Context getAppContext() {
		return mAppContext;
	}

	/**
	 * Returns null if no context is set; otherwise the resolver is fetched once and reused.
	 */
	public ContentResolver getContentResolver() {
		if (null == mAppContext) {
			return null;
		}
		if (mContentResolver == null) {
			mContentResolver = mAppContext.getContentResolver();
		}
		return mContentResolver;
	}

	@SuppressWarnings("deprecation")
	public void setScreenParams(Activity activity) {
		mScreenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		mScreenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();

		// The visible frame's top edge equals the status bar height once the window is laid out;
		// it reads 0 before layout or in full screen, which triggers the fallback below.
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		mStatusBarHeight = rect.top;
		if (mStatusBarHeight == 0) {
			// 通过反射读取系统状态栏高度
			Class<?> c = null;
			Object obj = null;
			Field field = null;
			try {
				// Reads the platform's internal status_bar_height resource id by reflection and
				// converts it to pixels; any failure is printed and leaves the height at 0.
				c = Class.forName("com.android.internal.R$dimen");
				obj = c.newInstance();
				field = c.getField("status_bar_height");
				int statusBarHeightId = Integer.parseInt(field.get(obj).toString());
				mStatusBarHeight = activity.getResources()
						.getDimensionPixelSize(statusBarHeightId);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		// For example, a height of 1920 with a 72 pixel status bar gives 1848.
		mDisplayHeight = mScreenHeight - mStatusBarHeight;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}

	public int getStatusBarHeight() {
		return mStatusBarHeight;
	}

	public int getDisplayHeight() {
		return mDisplayHeight;
	}

	/**
	 * Overrides the computed value; setStatusBarHeight does not recompute this.
	 */
	public void setDisplayHeight(int displayHeight) {
		this.mDisplayHeight = displayHeight;
	}

	public void setStatusBarHeight(int statusBarHeight) {
		this.mStatusBarHeight = statusBarHeight;
	}

	/**
	 * 获取mac地址
	 * 
	 * @return
	 */
	public String getMacAddress() {
		// Only a non-null result is cached, so a null MAC is queried again on the next call.
		if (mMacAddress != null) {
			return mMacAddress;
		}

		WifiManager wifiManager = (WifiManager) mAppContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		mMacAddress = wifiInfo.getMacAddress();

		return mMacAddress;
	}

	/**
	 * IMEI(International Mobile Equipment Identity),即国际移动设备身份码的缩写
	 * 国际移动装备辨识码,是由15位数字组成的"电子串号",它与每台手机一一对应，而且该码是全世界唯一的
	 * 
	 * @return
	 */
	public String getIMEI() {
		// The platform requires phone-state permission for getDeviceId; as with the MAC, a null
		// result is not cached.
		if (mIMEI != null) {
			return mIMEI;
		}

		TelephonyManager telephonyManager = (TelephonyManager) mAppContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		mIMEI = telephonyManager.getDeviceId();

		return mIMEI;
	}

	/**
	 * get UUID
	 * 
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public String getUUID() {
		// Gives 32 upper-case hex digits, new on every call and never cached.
		String uuid = UUID.randomUUID().toString();

		return uuid.replaceAll("-", "").toUpperCase();
	}

	/**
	 * 获取Guid，标识设备 优先用IMEI号，IMEI号为空则用MAC地址,再失败，则用UUID。
	 */
	@SuppressLint("DefaultLocale")
	public String getGUID() {
		if (mGuid != null) {
			return mGuid;
		}

		// ConfigTools returns an empty string when no id has been saved, which is what the length
		// check detects.
		mGuid = ConfigTools.getInstance().getGuid();
		if (mGuid.length() > 0) {
			return mGuid;
		}

		// With none saved, the order is IMEI, then Wi-Fi MAC, then a random UUID. The first two
		// are upper-cased, and the result is saved through ConfigTools.
		mGuid = getIMEI();
		if (mGuid != null) {
			mGuid = mGuid.toUpperCase();
		} else {
			mGuid = getMacAddress();
			if (mGuid != null) {
				mGuid = mGuid.toUpperCase();
			} else {
				mGuid = getUUID();
			}
		}
		ConfigTools.getInstance().setGuid(mGuid);
		return mGuid;
	}

	/**
	 * 获取应用程序的版本号
	 * 
	 * @return
	 */
	public String getVersionCode() {
		// The int version code is kept as text; if the lookup fails the field stays null and the
		// next call tries again.
		if (mVersionCode != null) {
			return mVersionCode;
		}
		try {
			PackageManager packageManager = mAppContext.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					mAppContext.getPackageName(), 0);
			mVersionCode = String.valueOf(packInfo.versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mVersionCode;
	}

	/**
	 * 获取应用程序的版本名称
	 * 
	 * @return
	 */
	public String getVersionName() {
		if (mVersionName != null) {
			return mVersionName;
		}

		try {
			PackageManager packageManager = mAppContext.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					mAppContext.getPackageName(), 0);
			mVersionName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mVersionName;
	}

	/**
	 * 该应用是否安装了？？
	 * 
	 * @param packagename
	 * @return
	 */
	public boolean isApplicationInstalled(String packagename) {
		// A package the manager does not know throws, and that is reported as false.
		PackageInfo packageInfo = null;

		try {
			packageInfo = mAppContext.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (Exception e) {
			packageInfo = null;
			e.printStackTrace();
		}

		if (packageInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 屏幕大小
	 * 
	 * @return
	 */
	public String getDisplayMetrics() {
		if (mDisplayMetrics != null) {
			return mDisplayMetrics;
		}

		DisplayMetrics dm = mAppContext.getResources().getDisplayMetrics();

		// "unknown" is returned without caching, so later calls retry; a valid result looks like
		// "1080*1920".
		if (dm == null) {
			return "unknown";
		}

		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		if (w_screen <= 0 || h_screen <= 0) {
			return "unknown";
		}

		mDisplayMetrics = w_screen + "*" + h_screen;

		return mDisplayMetrics;
	}

	/**
	 * Android系统版本
	 */
	public String getAndroidSystemVersion() {

		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取设备型号
	 */
	public String getPhoneModel() {

		return android.os.Build.MODEL;
	}

	/**
	 * 按640宽度基准换算出当前屏幕的自适应尺寸
	 * 
	 * @param pixels  原始尺寸
	 * @return
	 */
	public static int countPixels(float pixels) {
		// Scales from a 640 pixel wide design with rounding: 100 on a 1080 wide screen gives 100 *
		// 1080 / 640 + 0.5 = 169.25, so 169. Before setScreenParams the width is 0 and every
		// result is 0.
		return (int) (pixels * mScreenWidth / 640F + 0.5);
	}
}

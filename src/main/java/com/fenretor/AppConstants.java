/*
 * Holds process-wide mutable state and settings that AppConfig supplies once, when this class
 * first loads. init must run before DATA_PACKAGE or LOG_PATH is read, because both stay null until
 * then.
 */
package com.fenretor;

import android.app.Activity;
import android.app.Application;

import com.fenretor.activity.MainActivity;
import com.fenretor.util.CommonTools;
import com.fenretor.util.ConfigTools;

import java.io.File;

/**
 * 全局状态与常量
 */
public class AppConstants {
	// 当前的主页面与当前页面
	public static MainActivity APP_MAIN_ACTIVITY;
	public static Activity APP_ACTIVITY;

	// 出现过网络错误
	public static boolean EXIST_ERROR = false;
	// Back键刚取消了加载提示
	public static boolean LOADING_TIP_DISMISS_NOW = false;

	/**
	 * Static initialisers copy these values a single time, so a later change in AppConfig does not
	 * reach them unless they are reassigned.
	 */
	public static String LOG_PREFIX = AppConfig.getLogPrefix();
	public static int AGING_TIME = AppConfig.getAgingTime();
	public static int REQUEST_TIMEOUT = AppConfig.getRequestTimeout();
	public static int DEVICE_UDP_PORT = AppConfig.getDeviceUDPPort();
	public static boolean HEART_BEAT_FLAG = AppConfig.getHeartBeatFlag();
	public static String AFTER_GUIDE_ACTIVITY = AppConfig.getAfterGuideActivityName();

	public static final String ERROR_NETWORK_TIMEOUT = "网络连接超时,请稍后再试!";

	// 数据目录与日志目录，都以分隔符结尾
	public static String DATA_PACKAGE;
	public static String LOG_PATH;

	/**
	 * 系统初始化
	 */
	public static void init(Application app) {
		CommonTools.createInstance(app);
		ConfigTools.createInstance(app);
		DATA_PACKAGE = app.getFilesDir().getParent() + File.separator;
		LOG_PATH = DATA_PACKAGE + "log" + File.separator;
		// mkdirs returns false without throwing when the directory already exists, so calling init
		// again does no harm.
		new File(LOG_PATH).mkdirs();
	}
}

/*
 * Reads app settings once, when the class is first used, from the classpath resource
 * /assets/config.properties into one shared static Properties object. Every getter then looks up a
 * single key. Text getters return either an empty string or null when the key is absent. Number
 * getters parse the value and fall back to a fixed default when it is missing or not a number.
 */
package com.fenretor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
	/**
	 * Filled only by the static block below and never written again, so a value changed in the
	 * file is seen only after the process restarts.
	 */
	static Properties prop = new Properties();
	static {
		try {
			InputStream in = AppConfig.class.getResourceAsStream("/assets/config.properties");
			// An IOException while reading is printed and swallowed, which leaves prop partly or
			// wholly empty, so later getters return their defaults.
			prop.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	//程序中日志前缀
	public static String getLogPrefix() {
		return prop.getProperty("LOG_PREFIX", "");
	}
	//数据库名称
	public static String getDbName() {
		return prop.getProperty("DB_NAME", "");
	}
	//数据库版本
	public static int getDBVersion() {
		// Integer.parseInt(null) throws NumberFormatException, so both a missing key and text such
		// as "abc" end in the catch and return 1.
		String dbVersion = prop.getProperty("DB_VERSION");
		try {
			return Integer.parseInt(dbVersion);
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}
	//是否debug模式
	public static boolean isDebug() {
		String debug = prop.getProperty("DEBUG");
		try {
			// Boolean.parseBoolean never throws: it returns true only for "true" in any letter
			// case, and false for null or any other text, so the catch is never the path that
			// yields false.
			return Boolean.parseBoolean(debug);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	//缓存失效时间
	public static int getAgingTime() {
		String agingTime = prop.getProperty("AGING_TIME");
		try {
			return Integer.parseInt(agingTime);
		} catch (Exception e) {
			e.printStackTrace();
			// Default is 1000*60*30 = 1,800,000.
			return 1000*60*30;
		}
	}
	//超时时间
	public static int getRequestTimeout() {
		String requestTimeout = prop.getProperty("REQUEST_TIMEOUT");
		try {
			return Integer.parseInt(requestTimeout);
		} catch (Exception e) {
			e.printStackTrace();
			// Default is 5*1000 = 5000.
			return 5*1000;
		}
	}
	//添加二连接1Context
	public static String getWebAppContext1(){
		return prop.getProperty("WEB_APP_CONTEXT_1", "");
	}
	//添加二连接2Context
	public static String getWebAppContext2(){
		return prop.getProperty("WEB_APP_CONTEXT_2", "");
	}
	//添加二连接3Context
	public static String getWebAppContext3(){
		return prop.getProperty("WEB_APP_CONTEXT_3", "");
	}
	
	//添加二连接4Context
	public static String getWebAppContext4(){
		return prop.getProperty("WEB_APP_CONTEXT_4", "");
	}
	
	//添加二连接5Context
	public static String getWebAppContext5(){
		return prop.getProperty("WEB_APP_CONTEXT_5", "");
	}
	
	//获取服务器信息
	public static String getTCPHost(){
		return prop.getProperty("TCP_HOST", "");
	}
	
	public static int getTCPPort(){
		try {
			return Integer.parseInt(prop.getProperty("TCP_PORT"));
		} catch (Exception e) {
			e.printStackTrace();
			// Returns 0 when TCP_PORT is missing or not a number, so a caller cannot tell "unset"
			// apart from a configured 0.
			return 0;
		}
	}
	
	public static String getAppWebHost(){
		return prop.getProperty("APP_WEB_HOST", "");
	}
	
	public static int getAppWebPort(){
		try {
			return Integer.parseInt(prop.getProperty("APP_WEB_PORT"));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public static String getUpgradeHost(){
		return prop.getProperty("UPGRADE_HOST", "");
	}
	
	public static int getUpgradePort(){
		try {
			return Integer.parseInt(prop.getProperty("UPGRADE_PORT"));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public static String getAfterGuideActivityName(){
		// No default here, so this and the getters below return null when their key is absent,
		// unlike the text getters above that return "".
		return prop.getProperty("AFTER_GUIDE_ACTIVITY");
	}
	
	//open device L2Data data
	public static String getOpenDeviceL2data(){
		return prop.getProperty("OPEN_DEVICE_L2DATA");
	}
	//close device L2data
	public static String getCloseDeviceL2data(){
		return prop.getProperty("CLOSE_DEVICE_L2DATA");
	}
	//open device serial data
	public static String getOpenDeviceSerialData(){
		return prop.getProperty("OPEN_DEVICE_SERIAL_DATA");
	}
	//close device serial data
	public static String getCloseDeviceSerialData(){
		return prop.getProperty("CLOSE_DEVICE_SERIAL_DATA");
	}
	//get main page activity
	public static String getMainPageActivity(){
		return prop.getProperty("MAIN_PAGE_ACTIVITY");
	}
	//get login page
	public static String getLoginActivity(){
		return prop.getProperty("LOGIN_ACTIVITY");
	}
	public static String getHFClientId(){
		return prop.getProperty("HF_CLIENT_ID");
	}
		
	public static int getDeviceUDPPort(){
		try {
			return Integer.parseInt(prop.getProperty("DEVICE_UDP_PORT"));
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to 38899 instead of 0 when DEVICE_UDP_PORT is missing or unparsable.
			return 38899;
		}
	}
	public static boolean getHeartBeatFlag(){
		boolean flag = false;
		try{
			// Same parse rule as isDebug: a missing key gives false, and the catch is not reached.
			flag = Boolean.parseBoolean(prop.getProperty("HEART_BEAT_FLAG"));
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
	}
	public static String getPackageName(){
		return prop.getProperty("PACKAGE_NAME");
	}
}

/*
 * Stores the signed-in user's id, name, head image path and sex, plus the device guid, in one
 * private SharedPreferences file, caching each value in a field after its first read. Each setter
 * updates the field and commits at once, so the value is on disk when it returns. getInstance
 * builds the instance from CommonTools's context when needed, so CommonTools.createInstance must
 * have run first.
 */
package com.fenretor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class ConfigTools {
	private static ConfigTools mInstance = null;

	public static final String SHARED_PREFERENCE_FILE = "user_info";

	public static final String USER_ID = "user_id";
	public static final String USER_NAME = "user_name";
	public static final String USER_HEAD_IMAGE= "user_head_image";
	public static final String USER_SEX = "user_sex";
	public static final String GUID = "guid";

	public static ConfigTools createInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ConfigTools(context);
		}
		return mInstance;
	}

	/**
	 * Unlike createInstance, this reaches for CommonTools.getInstance, which is null before
	 * CommonTools.createInstance.
	 */
	public static ConfigTools getInstance() {
		if (mInstance == null) {
			mInstance = new ConfigTools(CommonTools.getInstance()
					.getAppContext());
		}
		return mInstance;
	}

	private SharedPreferences mUserPreference = null;

	private String mGuid = null;
	private String mUserId = null;
	private String mUserName = null;
	private String mUserHeadImage = null;
	private String mUserSex = null;

	/**
	 * Preloads the four user values; the guid is read only on its first getGuid call.
	 */
	private ConfigTools(Context context) {
		mUserPreference = context.getSharedPreferences(SHARED_PREFERENCE_FILE,
				Context.MODE_PRIVATE);

		getUserId();
		getUserName();
		getUserHeadImage();
		getUserSex();
	}

	/**
	 * After this, cached values still return, but setters and first reads use the preferences
	 * object cleared here.
	 */
	public void destroy() {
		mUserPreference = null;
	}

	/**
	 * 获取当前用户的Id值
	 */
	public synchronized String getCurrentUserIdString() {
		// A missing or "0" id both read as "0", meaning no user.
		if (mUserId != null && !mUserId.equals("0")) {
			return mUserId;
		} else {
			return "0";
		}
	}

	/**
	 * 获取当前用户的Id值
	 */
	public synchronized long getCurrentUserIdLong() {
		if (mUserId != null && !mUserId.equals("0")) {
			// Any id other than "0" must be numeric; an empty or non-numeric one makes parseLong
			// throw NumberFormatException.
			return Long.parseLong(mUserId);
		} else {
			return 0;
		}
	}

	/**
	 * 获取当前用户的Id值
	 */
	public synchronized String getUserId() {
		if (mUserId != null) {
			return mUserId;
		}

		// "0" is the default when nothing is stored, matching the no-user value above.
		mUserId = mUserPreference.getString(USER_ID, "0");
		return mUserId;
	}

	/**
	 * 设置当前用户的Id值,重新登录记录上次登录的用户
	 * 
	 * @param userId
	 */
	public synchronized void setUserId(String userId) {
		mUserId = userId;
		Editor editor = mUserPreference.edit();
		editor.putString(USER_ID, mUserId);
		// commit writes synchronously, so it blocks the calling thread until the file is saved.
		editor.commit();
	}

	/**
	 * 获取当前用户信息
	 */
	public synchronized String getUserName() {
		if (mUserName != null) {
			return mUserName;
		}

		mUserName = mUserPreference.getString(USER_NAME, "");
		return mUserName;
	}

	/**
	 * 设置当前用户名,重新登录记录上次登录的用户信息
	 * 
	 * @param userName
	 */
	public synchronized void setUserName(String userName) {
		mUserName = userName;
		Editor editor = mUserPreference.edit();
		editor.putString(USER_NAME, userName);
		editor.commit();
	}
	
	/**
	 * 获取当前用户信息
	 */
	public synchronized String getUserHeadImage() {
		if (mUserHeadImage != null) {
			return mUserHeadImage;
		}

		mUserHeadImage = mUserPreference.getString(
				USER_HEAD_IMAGE, "");
		return mUserHeadImage;
	}

	/**
	 * 设置当前用户的头像路径信息,重新登录记录上次登录的用户信息
	 * 
	 * @param userHeadImage
	 */
	public synchronized void setUserHeadImage(String userHeadImage) {
		mUserHeadImage = userHeadImage;
		Editor editor = mUserPreference.edit();
		editor.putString(USER_HEAD_IMAGE, mUserHeadImage);
		editor.commit();
	}
	
	/**
	 * 获取当前用户信息
	 */
	public synchronized String getUserSex() {
		if (mUserSex != null) {
			return mUserSex;
		}

		mUserSex = mUserPreference.getString(USER_SEX, "");
		return mUserSex;
	}

	/**
	 * 设置当前用户的性别,重新登录记录上次登录的用户信息
	 * 
	 * @param userSex
	 */
	public synchronized void setUserSex(String userSex) {
		mUserSex = userSex;
		Editor editor = mUserPreference.edit();
		editor.putString(USER_SEX, mUserSex);
		editor.commit();
	}
	
	/**
	 * 获取设备Guid
	 */
	public synchronized String getGuid() {
		if (mGuid != null) {
			return mGuid;
		}

		// The empty default is how CommonTools.getGUID tells that no id has been saved yet.
		mGuid = mUserPreference.getString(GUID, "");
		return mGuid;
	}

	/**
	 * 设置设备Guid
	 * @param guid
	 */
	public synchronized void setGuid(String guid) {
		mGuid = guid;
		Editor editor = mUserPreference.edit();
		editor.putString(GUID, mGuid);
		editor.commit();
	}

	/**
	 * A null, "0" or empty id all count as logged out.
	 */
	public boolean isUserLoginNow() {
		String userId = getUserId();
		if (userId != null && (!(userId.equals("0"))) && (!(userId.equals("")))) {
			return true;
		}
		else {
			return false;
		}
	}
}

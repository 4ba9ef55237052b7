/*
 * Keeps the current user's login data in one shared Account and saves part of it as an encrypted
 * properties file. getSingle loads the file on first use, or else creates an empty account.
 * saveUserToFS writes userId, userName, password, phone, name, isSave, sid and email as
 * properties, then passes the file to DESUtil.encryString using the same path as source and
 * target. readUserFromFS reverses this with DESUtil.decryString and Properties.load. The status
 * fields, compId and imei are never saved.
 */
package com.fenretor.user;

import com.fenretor.AppConstants;
import com.fenretor.util.DESUtil;
import com.fenretor.util.LogUtil;
import com.fenretor.util.MD5Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 保存当前用户状态的信息
 * 
 */
public class Account {

	public int loginStatus;
	public int findBackStatus;
	public int modifyPasswordStatus;
	public String phone;
	public String password;
	public String userName;
	public int compId;
	public String name;
	public int userId;
	public long sid;
	public boolean isSave;
	public String email;
	public String imei;

	// 密钥
	private static byte[] rawKeyData = "REPLACE_WITH_KEY".getBytes();
	// 保存到文件系统的文件夹
	private static String directoryPath = AppConstants.DATA_PACKAGE + "user"
			+ File.separator;
	// 保存到文件系统文件的名字
	private static String fileName = MD5Util.md5("lsdUserFile");

	/**
	 * Null until the first getSingle call, then reused for the life of the process.
	 */
	private static Account user;

	/**
	 * name, phone and imei start as empty strings, while the other strings start as null.
	 */
	private Account() {
		name = "";
		phone = "";
		imei = "";
	}

	/**
	 * 获取一个单例的本地参数信息User对象。
	 * 
	 */
	public static Account getSingle() {
		// The file is read only on the first call. Later saves or clears do not reload this
		// object.
		if (user == null) {
			user = readUserFromFS();
			if (user == null) {
				user = new Account();
			}
		}
		return user;
	}

	/**
	 * 获取一个新的本地用户信息.
	 * 
	 */
	public static Account getNew() {
		// Not cached and not read from the file.
		return new Account();
	}

	/**
	 * 保存到文件系统
	 * 
	 */
	public void saveUserToFS() {
		// The success flag from encryUserInfo is not passed back, so this method returns normally
		// either way.
		encryUserInfo();
	}

	/**
	 * 返回解密返回用户的信息.
	 * 
	 * @return 用户信息，读取失败时为 null.
	 */
	public static Account readUserFromFS() {
	    Account user = null;
		LogUtil.i(Account.class.getSimpleName(), "directoryPath:" + directoryPath + ",fileName:" + fileName);
		File file = new File(directoryPath + fileName);
		// A missing file returns null before any decryption, and getSingle turns that null into an
		// empty account.
		if (!file.exists()) {
			LogUtil.i(Account.class.getSimpleName(),
					"readUserFromFS is null, file not exist...");
			return user;
		}
		String userInfoStr = DESUtil.decryString(rawKeyData, directoryPath + fileName);
		if (userInfoStr != null) {
			Properties userInfoProp = new Properties();
			ByteArrayInputStream bais = new ByteArrayInputStream(
					userInfoStr.getBytes());
			try {
				userInfoProp.load(bais);
				user = new Account();
				user.password = userInfoProp.getProperty("password");
				user.userName = userInfoProp.getProperty("userName");
				// parseInt and parseLong throw NumberFormatException on a missing or non-numeric
				// value, and the IOException handler does not catch it.
				user.userId = Integer.parseInt(userInfoProp.getProperty("userId"));
				user.name = userInfoProp.getProperty("name");
				user.phone = userInfoProp.getProperty("phone");
				// parseBoolean gives true only for "true", ignoring case. The empty value written
				// by clearUserInfoKeepUserName reads back as false.
				user.isSave = Boolean.parseBoolean(userInfoProp.getProperty("isSave"));
				user.sid = Long.parseLong((userInfoProp.getProperty("sid")));
				user.email = userInfoProp.getProperty("email");
				LogUtil.d(Account.class, "readUserFromFS : "
					+ "userName: " + user.userName 
					+ ",userId:" + user.userId 
					+ ",name:" + user.name
					+ ",phone:" + user.phone
					+ ",isSave:" + user.isSave 
					+ ",sid:" + user.sid);
				return user; 
			} catch (IOException e) {
				LogUtil.i(Account.class.getSimpleName(),
						"readUserFromFS is null, IOException ...");
				e.printStackTrace();
				return null;
			}
		} else {
			LogUtil.i(Account.class.getSimpleName(),
					"decryString is null ...");
		}
		// Reached when decryption returns null.
		return null;
	}

	/**
	 * 加密用户信息.
	 * 
	 */
    private boolean encryUserInfo() {
        Properties userProp = new Properties();

        // Properties rejects null values, so userName, password, phone and name must be set before
        // saving. Only email is defaulted to empty.
        userProp.put("userId", String.valueOf(this.userId));
        userProp.put("userName", this.userName);
        userProp.put("password", this.password);
        userProp.put("phone", this.phone);
        userProp.put("name", this.name);
        userProp.put("isSave", String.valueOf(this.isSave));
        userProp.put("sid", String.valueOf(this.sid));
        userProp.put("email", this.email == null ? "" : this.email);

        String filePath = directoryPath + fileName;
        try {
            File dir = new File(directoryPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The properties are first written as plain text to the final path, and only then
            // encrypted in place.
            FileOutputStream out = new FileOutputStream(new File(filePath));
            userProp.store(out, "");
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Runs only when the plain write succeeded, and its result is not checked.
        DESUtil.encryString(rawKeyData, filePath, filePath);
        
        LogUtil.d(Account.class, "encryUserInfo : "
				+ "userName: " + this.userName 
				+ ",userId:" + this.userId 
				+ ",name:" + this.name
				+ ",phone:" + this.phone
				+ ",isSave:" + this.isSave);

        return true;
    }

	/**
	 * 清空用户的信息.
	 * 
	 */
	public boolean clearUserInfo() {
		// Returns false both when no file exists and when the delete fails. The in-memory
		// singleton is not changed.
		String filePath = directoryPath + fileName;
		File file = new File(filePath);
		boolean flag = false;
		if (file.exists()) {
			flag = file.delete();
		}
		return flag;
	}

	/**
	 * 将用户信息都保净空, 但保留用户名
	 * 
	 */
	public void clearUserInfoKeepUserName() {
		String filePath = directoryPath + fileName;
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		String userInfoStr = DESUtil.decryString(rawKeyData, directoryPath
				+ "/" + fileName);
		// If decryption returns null, the file is left as it was.
		if (userInfoStr != null) {
			Properties userInfoProp = new Properties();
			ByteArrayInputStream bais = new ByteArrayInputStream(
					userInfoStr.getBytes());
			try {
				userInfoProp.load(bais);
				// Every saved field except userName and sid is blanked, while userId stays
				// parseable: "0" reads back as 0, and isSave "" reads back as false.
				userInfoProp.put("password", "");
				userInfoProp.put("userId", "0");
				userInfoProp.put("name", "");
				userInfoProp.put("phone", "");
				userInfoProp.put("isSave", "");
				userInfoProp.put("email", "");
				File dir = new File(directoryPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream out = new FileOutputStream(new File(filePath));
				userInfoProp.store(out, "");
				out.close();
				// Encrypts in place the same way encryUserInfo does, so readUserFromFS can read
				// the result.
				DESUtil.encryString(rawKeyData, filePath, filePath);
			} catch (IOException e) {
				// Failures are only printed, and the method reports nothing to the caller.
				e.printStackTrace();
			}
		}
	}
}

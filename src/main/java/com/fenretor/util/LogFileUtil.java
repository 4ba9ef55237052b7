/*
 * Writes a message to its own new file under the app's log path, named by kind and the current
 * time to the second. Both methods share one formatter and are synchronized, which also keeps the
 * non-thread-safe SimpleDateFormat to one caller. Two calls of one kind in the same second use the
 * same name, and the second replaces the first. Write errors are printed and dropped.
 */
package com.fenretor.util;

import com.fenretor.AppConstants;

import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件打印日志
 */
public class LogFileUtil {
	private static DateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd_HH_mm_ss");

	/***
	 * 打印Error信息
	 * 
	 * @param content
	 */
	public static synchronized void error(String content) {
		String filename = formatter.format(new Date());

		try (FileOutputStream file = new FileOutputStream(AppConstants.LOG_PATH
				+ "error-" + filename + ".log")) {

			// Encodes with the platform default charset and writes no trailing newline.
			file.write(content.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static synchronized void info(String content) {
		String filename = formatter.format(new Date());

		try (FileOutputStream file = new FileOutputStream(AppConstants.LOG_PATH
				+ "info-" + filename + ".log")) {

			file.write(content.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

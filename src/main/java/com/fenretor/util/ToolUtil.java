/*
 * Captures a throwable's printed stack trace, causes included, as one string.
 */
package com.fenretor.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ToolUtil {

	/**
	 * 异常的堆栈信息
	 */
	public static String getExceptionTrace(Throwable e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}

/*
 * Callers pass one deal action, and the tests show it used in place of the refused-connection
 * toast.
 */
package com.fenretor;

/**
 * 网络异常时的处理，代替默认的提示
 */
public interface ExceptionCallBack {
	public void deal();
}

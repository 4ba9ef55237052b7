/*
 * Response base that adds an integer result code and a reason string to the shared header.
 */
package com.hf.u.http;

public class HFResponse extends HFMessage {
	public int result;//返回值
	public String reason;// 错误原因
}

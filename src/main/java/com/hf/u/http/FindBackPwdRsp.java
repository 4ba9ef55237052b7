/*
 * Password-recovery response returning the new password string.
 */
package com.hf.u.http;

public class FindBackPwdRsp extends HFResponse {
	public String newPwd;
}

/*
 * Password-reset request under command id 10241, carrying a captcha and a new password.
 */
package com.hf.u.http;

public class UserPwdModifyReq extends HFRequest {
	public String captcha = "123456789";
	public String newPwd;
	
	public UserPwdModifyReq() {
		super();
		CID = 10241;
	}
	
}

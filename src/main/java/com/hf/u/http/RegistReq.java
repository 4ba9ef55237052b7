/*
 * Registration request under command id 10201, carrying a client id, a captcha and a user profile.
 */
package com.hf.u.http;

import com.hf.u.po.HFUserInfo;

public class RegistReq extends HFRequest {
	public String clientId;
	public String captcha;//验证码
	public HFUserInfo userInfo;
	
	public RegistReq() {
		super();
		CID = 10201;
	}
}

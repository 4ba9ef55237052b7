/*
 * Captcha request message holding an email and a phone number, tagged with command id 10031 when
 * built.
 */
package com.hf.u.http;

public class CaptchaReq extends HFRequest {
	public String email;
	public String phone;
	
	public CaptchaReq() {
		super();
		CID = 10031;
	}
}

/*
 * Captcha response carrying two captcha parts and their validity time, on top of the inherited
 * result fields.
 */
package com.hf.u.http;

public class CaptchaRsp extends HFResponse {
	public String captchaPart1;
	public String captchaPart2;
	public long validTime;//验证码有效时间
}

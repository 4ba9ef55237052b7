/*
 * User profile record with login, contact, security-question and identity-card fields.
 */
package com.hf.u.po;

public class HFUserInfo {
	public String userName;
	public String password;
	public String displayName;
	public String phone;
	public String email;
	public int questionId;
	public String answer;
	public String idCard;
}

/*
 * Password-change request under command id 10271, carrying the old and new passwords.
 */
package com.hf.u.http;

public class RevisePasswordReq extends HFRequest {
	public String oldPwd;
	public String newPwd;
	
	public RevisePasswordReq(){
		super();
		CID = 10271;
	}
}

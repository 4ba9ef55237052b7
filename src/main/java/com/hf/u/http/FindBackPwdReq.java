/*
 * Password-recovery request under command id 10041, carrying a mode, a question id and its answer.
 */
package com.hf.u.http;

public class FindBackPwdReq extends HFRequest {
	public int mode;
	public int questionId;
	public String answer;
	
	public FindBackPwdReq() {
		super();
		CID = 10041;
	}

}

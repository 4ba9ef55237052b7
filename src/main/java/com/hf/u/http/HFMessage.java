/*
 * Base message that stamps each request and response, at construction, with a random sequence
 * number below 1000000, the current account's session id and its own simple class name.
 */
package com.hf.u.http;

import com.fenretor.user.Account;

import java.io.Serializable;
import java.util.Random;

public class HFMessage implements Serializable{
	private static final long serialVersionUID = 1L;
	public int SN;
	public int CID;
	public long SID;
	public String NM;
	
	public HFMessage(){
		SN = new Random().nextInt(1000000);
		SID = Account.getSingle().sid;
		NM = this.getClass().getSimpleName();
	}
}

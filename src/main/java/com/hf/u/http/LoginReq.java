/*
 * Login request under command id 10011. The constructor fills in the client id, the mac and the
 * configured aging time. The caller must set the user name, password and client name.
 */
package com.hf.u.http;

import com.fenretor.AppConstants;
import com.google.gson.Gson;

public class LoginReq extends HFRequest {

	public String userName;
	public String password;
	public String clientId;
	public String clientName;
	public String mac;
	public long agingTime;
	
	public LoginReq(String clientId, String mac) {
		super();
		CID = 10011;
		this.agingTime = AppConstants.AGING_TIME;
		this.clientId = clientId;
		this.mac = mac;
	}

	@Override
	public String toJSONString(){
		return new Gson().toJson(this);
    }
}

/*
 * Request base that adds a timeout and serialises the whole object to JSON through Gson, inherited
 * header fields included.
 */
package com.hf.u.http;

import com.fenretor.AppConstants;
import com.google.gson.Gson;

public class HFRequest extends HFMessage {
	/**
	 * 超时时间
	 */
	public int timeout = AppConstants.REQUEST_TIMEOUT;
	
	public String toJSONString(){
		return new Gson().toJson(this);
	}
}

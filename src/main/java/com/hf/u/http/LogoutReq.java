/*
 * Logout request under command id 10021, with no body beyond the shared header.
 */
package com.hf.u.http;

public class LogoutReq extends HFRequest {

	public LogoutReq() {
		super();
		CID = 10021;
	}
}

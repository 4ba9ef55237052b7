/*
 * User query request naming a user id, tagged with command id 10231.
 */
package com.hf.u.http;

public class UserQueryReq extends HFRequest {
	public int userId;

	public UserQueryReq() {
		super();
		CID = 10231;
	}
}

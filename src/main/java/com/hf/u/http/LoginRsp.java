/*
 * Login response returning the numeric user id.
 */
package com.hf.u.http;

public class LoginRsp extends HFResponse {
	public int userId;
}

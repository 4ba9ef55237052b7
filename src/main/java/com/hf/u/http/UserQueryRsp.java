/*
 * User query response returning one user profile.
 */
package com.hf.u.http;

import com.hf.u.po.HFUserInfo;

public class UserQueryRsp extends HFResponse {
	public HFUserInfo userInfo;
}

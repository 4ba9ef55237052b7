/*
 * User-profile update request wrapping an HFUserInfo, tagged with command id 10221.
 */
package com.hf.u.http;

import com.hf.u.po.HFUserInfo;

public class UserModifyReq extends HFRequest {
	public HFUserInfo userInfo;
	
	public UserModifyReq() {
		super();
		CID = 10221;
	}
}

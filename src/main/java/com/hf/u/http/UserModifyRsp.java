/*
 * Empty profile-update response with only the inherited result and reason.
 */
package com.hf.u.http;

public class UserModifyRsp extends HFResponse {

}

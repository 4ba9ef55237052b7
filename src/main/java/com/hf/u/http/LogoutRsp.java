/*
 * Empty logout response with only the inherited result and reason.
 */
package com.hf.u.http;

public class LogoutRsp extends HFResponse {

}

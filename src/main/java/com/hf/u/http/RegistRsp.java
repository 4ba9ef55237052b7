/*
 * Empty registration response; only the inherited result and reason come back.
 */
package com.hf.u.http;

public class RegistRsp extends HFResponse {
	
}

/*
 * Empty delete response; only the inherited result and reason fields come back.
 */
package com.hf.u.http;

public class DeviceDeleteRsp extends HFResponse {

}

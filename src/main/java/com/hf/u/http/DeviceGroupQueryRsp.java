/*
 * Empty group-query response; only the inherited result and reason fields are returned.
 */
package com.hf.u.http;

public class DeviceGroupQueryRsp extends HFResponse {

}

/*
 * Empty modify response carrying only the inherited result and reason.
 */
package com.hf.u.http;

public class DeviceModifyRsp extends HFResponse {

}

/*
 * Empty LResponse subtype; it inherits parse and getSwitchStatus from LResponse without changes.
 */
package com.hf.l.po;

public class AddDeviceLRsp extends LResponse {

}

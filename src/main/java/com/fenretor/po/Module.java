/*
 * Serializable base for devices that holds the network address, MAC, connection mode and online
 * flag, with isRemote reading the mode.
 */
package com.fenretor.po;

import java.io.Serializable;

public class Module implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String ip;
	public String mac;
	public int mode;
	public boolean online;

	// mode 2 表示远程
	public boolean isRemote(){
		
		// Any other mode, including the default 0, gives false.
		if(mode == 2){
			return true;
		}else{
			return false;
		}
		
	}
}

package com.fenretor.net;

/**
 * Callers set parameters, open, send and close; replies arrive through onReceive.
 */
public interface INetworkTransmission {

	/**
	 * set the parameters of the transmission such as ip,port
	 * @param remoteIP
	 * @param remotePort
	 */
	public abstract void setParameters(String remoteIP, int remotePort);

	/**
	 * open the channel
	 * @return
	 */
	public abstract boolean open();
	
	/** 
	 *close the channel
	 */
	public abstract void close();
	
	public abstract boolean send(String data);
	
	/**
	 * 接收服务器返回的数据
	 * @param packet 返回的数据
	 * @param size  数据的length
	 */
	public abstract void onReceive(byte[] packet, int size);

}

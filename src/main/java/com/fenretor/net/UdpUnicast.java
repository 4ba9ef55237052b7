/*
 * Runs one request/reply exchange with a single module: open binds a new socket, sendHexBytes
 * sends to the device port, onReceive waits up to 2000 ms for one reply, and close releases the
 * socket. Before open succeeds, sending only prints an error and onReceive returns null.
 */
package com.fenretor.net;

import com.fenretor.AppConstants;
import com.fenretor.util.HexUtil;
import com.fenretor.util.LogUtil;
import com.hf.HFConstants;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * 向一个模块单播一个请求，并等待它的回复
 */
public class UdpUnicast {
	private DatagramSocket socket;
	private InetAddress inetAddress;
	private int port = AppConstants.DEVICE_UDP_PORT;
	private int timeOut = 2000;
	/**
	 * true 时本地也绑定设备端口，false 时由系统分配本地端口
	 */
	private boolean bindDevicePort;

	public UdpUnicast(String ip, boolean bindDevicePort) {
		this.bindDevicePort = bindDevicePort;
		try {
			inetAddress = InetAddress.getByName(ip);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean open() {
		try {
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.setSoTimeout(timeOut);
			// A null address binds an ephemeral port on the wildcard address. With bindDevicePort
			// set, the socket takes the device port itself, which reuse-address lets other sockets
			// share.
			socket.bind(bindDevicePort ? new InetSocketAddress(port) : null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void sendHexBytes(byte[] bytes) {
		try {
			LogUtil.i(this, "send : " + HexUtil.bytesToHexString(bytes));
			socket.send(new DatagramPacket(bytes, bytes.length, inetAddress, port));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 回复的数据，超时没有回复时为 null
	 */
	public byte[] onReceive() {
		DatagramPacket packet = new DatagramPacket(new byte[HFConstants.UDP_BUFFER_SIZE], HFConstants.UDP_BUFFER_SIZE);
		try {
			socket.receive(packet);
		} catch (Exception e) {
			LogUtil.w(this, "UdpUnicast receive: " + e);
			return null;
		}
		// Copies only the received length, so a 12-byte reply gives a 12-byte array, not the whole
		// buffer.
		return Arrays.copyOf(packet.getData(), packet.getLength());
	}

	public void close() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}

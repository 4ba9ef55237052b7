/*
 * Broadcasts UDP datagrams and gathers every reply that arrives before a read times out, handing
 * the batch to the subclass through onReceived. open must run first: it creates the socket and
 * binds it to the configured port with broadcast and address reuse enabled. Until then send does
 * nothing, and close releases the socket. Each send runs on its own thread, sends once, then
 * receives until a timeout and logs the payloads.
 */
package com.fenretor.net;

import com.fenretor.AppConstants;
import com.fenretor.util.HexUtil;
import com.fenretor.util.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public abstract class UdpBroadcast {
	private DatagramSocket socket;

	public void setPort(int port) {
		this.port = port;
	}

	private int port = AppConstants.DEVICE_UDP_PORT;
	/**
	 * Each reply is read into a fresh 408-byte buffer, and a longer datagram is cut to that size.
	 */
	private static final int BUFFER_SIZE = 408;
	private InetAddress inetAddress;
	/**
	 * Milliseconds, applied in open and again before each send, bounding the wait for each next
	 * reply.
	 */
	private int timeOut = 2000;
	/**
	 * Used for logging inside the anonymous thread, where this refers to the thread.
	 */
	private UdpBroadcast me = this;

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public UdpBroadcast(String broadcastIp) {
		try {
			// If the name cannot be resolved, inetAddress stays null and the error is only
			// printed.
			inetAddress = InetAddress.getByName(broadcastIp);

		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	public DatagramSocket getSocket() {
		return socket;
	}

	public void open() {
		try {
			socket = new DatagramSocket(null);
			socket.setBroadcast(true);
			socket.setReuseAddress(true);
			socket.setSoTimeout(timeOut);
			socket.bind(new InetSocketAddress(port));
			LogUtil.i(this, "udp broadcast open.....");
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		if (socket != null) {
			socket.close();
			socket = null;
			LogUtil.i(this, "udp broadcast close.....");
		}
	}

	public void send(String text) {
		if (socket != null && text != null) {
			// Surrounding whitespace is trimmed and the text is encoded with the platform default
			// charset.
			text = text.trim();
			send(text.getBytes());
		}

	}

	public void send(final byte[] bytes) {

		// Every call gets its own thread and packet but shares one socket, so replies from
		// overlapping sends can land in either thread's list.
		new Thread() {

			@Override
			public void run() {
				DatagramPacket packetToSend = new DatagramPacket(bytes, bytes.length,
						inetAddress, port);
				LogUtil.i(me, "send : " + HexUtil.bytesToHexString(bytes));
				if (socket != null) {
					try {
						socket.setSoTimeout(timeOut);
						socket.send(packetToSend);
					} catch (IOException e) {
						e.printStackTrace();
					}
					List<DatagramPacket> packets = new ArrayList<DatagramPacket>();
					try {
						// The loop ends only when receive throws, normally a timeout with no new
						// reply. Replies collected up to then are still passed to onReceived.
						while (true) {
							// 接收从服务端发送回来的数据
							DatagramPacket packetToReceive = new DatagramPacket(
									new byte[BUFFER_SIZE], BUFFER_SIZE);
							socket.receive(packetToReceive);
							packets.add(packetToReceive);
						}
					} catch (SocketTimeoutException e) {
						LogUtil.w(me,
								"UdpBroadcast SocketTimeoutException....");
					} catch (Exception e) {
						e.printStackTrace();
					}
					StringBuffer sb = new StringBuffer();
					for (DatagramPacket recPacket : packets) {
						sb.append(new String(recPacket.getData(), 0, recPacket
								.getLength()));
					}
					LogUtil.i(me, "received : " + sb.toString());
					onReceived(packets);
				}

			}
		}.start();
	}

	public abstract void onReceived(List<DatagramPacket> packets);
}

/*
 * Sends one UDP broadcast per send call and hands all replies gathered until the socket goes quiet
 * to the subclass's onReceived. Each send runs on a new thread with its own socket bound to the
 * device port. The socket field remembers only the most recent socket.
 */
package com.fenretor.net;

import com.fenretor.AppConstants;
import com.fenretor.util.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Like UdpBroadcast, but each send binds a socket of its own and closes it after the replies.
 */
public abstract class OneShotUdpBroadcast {
	/**
	 * Holds the socket most recently opened by a send thread. close shuts it, which makes that
	 * thread's receive throw, so onReceived gets the packets gathered so far; earlier sockets are
	 * closed only by their own threads.
	 */
	private DatagramSocket socket;

	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * Serves as both the local bind port and the destination port. Each send thread reads it when
	 * it runs, so setPort reaches sends whose threads have not yet started.
	 */
	private int port = AppConstants.DEVICE_UDP_PORT;
	/**
	 * receive cuts any reply longer than 408 bytes to this length.
	 */
	private static final int BUFFER_SIZE = 408;
	private InetAddress inetAddress;
	/**
	 * Milliseconds of silence that end the reply loop; the same limit applies to the wait for the
	 * first reply.
	 */
	private int timeOut = 200;

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public OneShotUdpBroadcast(String broadcastIp) {
		try {
			// For an unknown host, inetAddress stays null and the error is only printed.
			inetAddress = InetAddress.getByName(broadcastIp);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	public DatagramSocket getSocket() {
		return socket;
	}

	/**
	 * Does nothing; each send creates, binds and closes its own socket.
	 */
	public void open() {
	}

	public void close() {
		if (socket != null) {
			socket.close();
			socket = null;
			LogUtil.i(this, "udp broadcast close.....");
		}
	}

	public void send(String text) {
		text = text.trim();
		LogUtil.i(OneShotUdpBroadcast.class.getSimpleName(),
				"send : " + text);
		send(text.getBytes());
	}

	/**
	 * Each call starts a thread that binds a new socket of its own, sends once, collects replies
	 * until the socket times out, passes them to onReceived and then closes the socket.
	 */
	public void send(final byte[] bytes) {
		new Thread() {

			@Override
			public void run() {
				DatagramSocket socket = null;
				try {
					// Created unbound so broadcast, reuse and timeout apply before binding.
					socket = new DatagramSocket(null);
					// Published before binding, so close can reach this socket while it binds or
					// waits for replies.
					OneShotUdpBroadcast.this.socket = socket;
					socket.setBroadcast(true);
					// Lets a later send bind the same port again while an earlier socket is still
					// closing.
					socket.setReuseAddress(true);
					socket.setSoTimeout(timeOut);
					socket.bind(new InetSocketAddress(port));
					LogUtil.i(OneShotUdpBroadcast.class.getSimpleName(),
							"udp broadcast open.....");
				} catch (SocketException e) {
					e.printStackTrace();
				}
				// The destination port is the same port the socket binds locally.
				DatagramPacket packetToSend = new DatagramPacket(bytes, bytes.length,
						inetAddress, port);
				// The socket is null only when construction itself threw. A failure in a later
				// setup step leaves it non-null, and the send goes ahead.
				if (socket != null) {
					try {
						socket.setSoTimeout(timeOut);
						socket.send(packetToSend);

					} catch (Exception e) {
						e.printStackTrace();
					}
					List<DatagramPacket> packets = new ArrayList<DatagramPacket>();
					try {
						// Ends only when no packet arrives within timeOut ms (200 by default) or
						// receive throws.
						while (true) {
							// 接收从服务端发送回来的数据
							DatagramPacket packetToReceive = new DatagramPacket(
									new byte[BUFFER_SIZE], BUFFER_SIZE);
							socket.receive(packetToReceive);
							packets.add(packetToReceive);
						}
					} catch (SocketTimeoutException e) {
						LogUtil.w(OneShotUdpBroadcast.class.getSimpleName(),
								"UdpBroadcast SocketTimeoutException....");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Replies are joined, in the default charset, only for the log line;
					// onReceived gets the raw packets.
					StringBuffer sb = new StringBuffer();
					for (DatagramPacket recPacket : packets) {
						sb.append(new String(recPacket.getData(), 0, recPacket
								.getLength()));
					}
					LogUtil.i(OneShotUdpBroadcast.class.getSimpleName(),
							"received : " + sb.toString());
					// Runs on the worker thread and may get an empty list.
					try {
						onReceived(packets);
					} finally {
						// Closed even when onReceived throws. The shared field may still refer to
						// this socket after it is closed.
						socket.close();
					}
				}

			}
		}.start();
	}

	public abstract void onReceived(List<DatagramPacket> packets);
}

/*
 * Checks that UdpBroadcast keeps one socket for all its sends, while OneShotUdpBroadcast opens and
 * closes one socket per send. received counts each onReceived call as a round and wakes
 * waitRounds, which waits until all 20 rounds are in or 20 seconds pass. The payloads heard are
 * compared as a set, since the sends' threads may finish in any order.
 */
package com.fenretor.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Sends in quick succession to this machine, on a free port that the sockets also bind. */
@RunWith(RobolectricTestRunner.class)
public class UdpBroadcastTest {
	static final int SENDS = 20;

	private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	private int rounds;

	/**
	 * Gets a free port by binding port 0 and closing the socket at once; the tests then use that
	 * port for both sending and receiving.
	 */
	private static int freePort() throws Exception {
		try (DatagramSocket socket = new DatagramSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private synchronized void received(List<DatagramPacket> packets) {
		for (DatagramPacket packet : packets) {
			heard.add(new String(packet.getData(), 0, packet.getLength()));
		}
		rounds++;
		notifyAll();
	}

	private synchronized void waitRounds() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (rounds < SENDS && System.currentTimeMillis() < end) {
			wait(100);
		}
	}

	private static Set<String> sent() {
		Set<String> sent = new HashSet<String>();
		for (int i = 0; i < SENDS; i++) {
			sent.add("send " + i);
		}
		return sent;
	}

	@Test
	public void eachSendSendsItsOwnPayloadOnTheSharedSocket() throws Exception {
		UdpBroadcast udp = new UdpBroadcast("127.0.0.1") {
			@Override
			public void onReceived(List<DatagramPacket> packets) {
				received(packets);
			}
		};
		udp.setPort(freePort());
		// the sends' threads take turns to receive on the one socket
		udp.setTimeOut(200);
		udp.open();
		for (String payload : sent()) {
			udp.send(payload.getBytes());
		}
		waitRounds();
		udp.close();
		assertEquals(sent(), new HashSet<String>(heard));
	}

	@Test
	public void eachOneShotSendClosesItsOwnSocket() throws Exception {
		int port = freePort();
		OneShotUdpBroadcast udp = new OneShotUdpBroadcast("127.255.255.255") {
			@Override
			public void onReceived(List<DatagramPacket> packets) {
				received(packets);
			}
		};
		udp.setPort(port);
		for (String payload : sent()) {
			udp.send(payload.getBytes());
		}
		waitRounds();
		// Exactly one round comes for each one-shot send.
		assertEquals(SENDS, rounds);
		// binds only when no socket of the sends is left open on the port; the last may still be closing
		for (long end = System.currentTimeMillis() + 2000; ; Thread.sleep(50)) {
			try {
				new DatagramSocket(port).close();
				break;
			} catch (BindException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
			}
		}
	}
}

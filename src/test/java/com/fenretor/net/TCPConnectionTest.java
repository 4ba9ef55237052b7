/*
 * Runs TCPConnection against a loopback ServerSocket. The Connection subclass records each state
 * callback and the size of each received piece. The tests then check the order of states: created,
 * lost when the peer closes, and lost again on a send after close. They also check that a 25-byte
 * message arrives whole but in pieces of at most 10 bytes.
 */
package com.fenretor.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TCPConnectionTest {

	static class Connection extends TCPConnection {
		final List<Integer> states = new CopyOnWriteArrayList<Integer>();
		final List<Integer> pieces = new CopyOnWriteArrayList<Integer>();
		final ByteArrayOutputStream received = new ByteArrayOutputStream();

		Connection(int port) {
			super("127.0.0.1", port);
		}

		@Override
		public void onConnectionChanged(int state) {
			states.add(state);
		}

		/**
		 * Records the size of each delivered piece and appends its bytes to received, which the
		 * test thread polls.
		 */
		@Override
		public synchronized void onReceived(byte[] bytes, int start, int messageSize) {
			pieces.add(messageSize);
			received.write(bytes, start, messageSize);
		}
	}

	@Test
	public void connectsSendsReceivesInPiecesAndCloses() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Connection connection = new Connection(server.getLocalPort());
			connection.connect();
			// The first state is checked straight after connect returns, so connect reports its
			// result before returning.
			assertEquals(TCPConnection.CONNECTION_CREATE_SUCCESS, (int) connection.states.get(0));

			try (Socket peer = server.accept()) {
				connection.transmitData("hello".getBytes());
				InputStream in = peer.getInputStream();
				byte[] hello = new byte[5];
				// A read may return fewer bytes than asked for, so it loops until all five are in.
				for (int read = 0; read < 5; ) {
					read += in.read(hello, read, 5 - read);
				}
				assertEquals("hello", new String(hello));

				byte[] message = "0123456789abcdefghijklmno".getBytes();
				OutputStream out = peer.getOutputStream();
				out.write(message);
				out.flush();
				long end = System.currentTimeMillis() + 5000;
				while (connection.received.size() < message.length && System.currentTimeMillis() < end) {
					Thread.sleep(20);
				}
				assertArrayEquals(message, connection.received.toByteArray());
				for (int piece : connection.pieces) {
					assertTrue(piece <= 10);
				}
				// 25 bytes in pieces of at most 10 need at least 3 pieces: 10, 10 and 5.
				assertTrue(connection.pieces.size() >= 3);
			}
			// the peer has closed
			long end = System.currentTimeMillis() + 5000;
			while (connection.states.size() < 2 && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			assertEquals(TCPConnection.CONNECTION_LOST, (int) connection.states.get(1));
			// close reports nothing itself. The send after it reports a third lost state, and no
			// more states follow.
			connection.close();
			connection.transmitData("late".getBytes());
			assertEquals(TCPConnection.CONNECTION_LOST, (int) connection.states.get(2));
			assertEquals(3, connection.states.size());
		}
	}

	@Test
	public void aRefusedConnectionReportsCreateFail() throws Exception {
		int port;
		// Binding and then closing a server gives a port with no listener, so the connect is
		// refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = closed.getLocalPort();
		}
		Connection connection = new Connection(port);
		connection.connect();
		assertEquals(TCPConnection.CONNECTION_CREATE_FAIL, (int) connection.states.get(0));
	}
}

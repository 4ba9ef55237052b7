/*
 * Stand-in for the Wi-Fi switch modules (a device, not rebuilt here). It answers the app's LAN frames
 * as LocalDealer and the com.hf.l.po classes send and parse them, from each module's own state.
 *
 *   java stubs/SwitchModules.java BROADCAST PORT MODULE...
 *   MODULE = ip,mac,added(0|1)[,timer records in hex[,hardware version,software version]]
 *
 * It binds BROADCAST and each module's ip on PORT (SO_REUSEADDR), prints "ready", then one line for
 * each request it handles.
 */

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SwitchModules {
	static final byte[] DEFAULT_KEY = "0123456789abcdef".getBytes();
	// hardware version, 00 00 00, factory id, device type
	static final byte[] PART2 = hex("0100000000010001");
	static final String ALL = "AAAAAAAAAAAA";
	static final List<Module> modules = new ArrayList<>();
	static int port;

	static class Module {
		DatagramSocket socket;
		String mac;
		boolean added;
		byte[] key = DEFAULT_KEY;
		int state = 1;
		byte[] timers;
		String hardware;
		String software;
	}

	public static void main(String[] args) throws Exception {
		port = Integer.parseInt(args[1]);
		for (int i = 2; i < args.length; i++) {
			String[] f = args[i].split(",", -1);
			Module m = new Module();
			m.socket = bind(f[0]);
			m.mac = f[1].toUpperCase();
			m.added = "1".equals(f[2]);
			if (m.added) {
				m.key = "1234567890123456".getBytes();
			}
			m.timers = hex(f.length > 3 ? f[3] : "");
			m.hardware = f.length > 4 ? f[4] : "HW1.0";
			m.software = f.length > 5 ? f[5] : "SW1.0";
			modules.add(m);
			listen(m.socket, Collections.singletonList(m));
		}
		listen(bind(args[0]), modules);
		System.out.println("ready");
	}

	static DatagramSocket bind(String ip) throws Exception {
		DatagramSocket socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getByName(ip), port));
		return socket;
	}

	static void listen(final DatagramSocket socket, final List<Module> targets) {
		new Thread(() -> {
			while (true) {
				DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
				try {
					socket.receive(p);
					handle(Arrays.copyOf(p.getData(), p.getLength()), p, targets);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	static synchronized void handle(byte[] f, DatagramPacket p, List<Module> targets) throws Exception {
		if (f.length >= 3 && f[0] == 1 && f[1] == 1 && f[2] == 1) {
			for (Module m : targets) {
				System.out.println(m.mac + " heartbeat, added " + m.added);
				answer(m, p, 0x01, m.added ? 0x44 : 0x40, new byte[0]);
			}
			return;
		}
		if (f.length < 24) {
			return;
		}
		String mac = hexString(Arrays.copyOfRange(f, 2, 8));
		for (Module m : targets) {
			if (!mac.equals(m.mac) && !mac.equals(ALL)) {
				continue;
			}
			// the add request comes under the default key, the rest under the module's key
			byte[] key = f[0] == 0x02 ? DEFAULT_KEY : m.key;
			byte[] body = aes(Cipher.DECRYPT_MODE, key, Arrays.copyOfRange(f, 8, 8 + (f.length - 8) / 16 * 16));
			if (!Arrays.equals(Arrays.copyOf(body, 8), PART2)) {
				System.out.println(m.mac + " ignored a frame it could not read");
				continue;
			}
			byte[] data = Arrays.copyOfRange(body, 8, body.length);
			if (f[0] == 0x02) {
				m.key = Arrays.copyOfRange(data, 1, 1 + data[0]);
				m.added = true;
				System.out.println(m.mac + " add");
				answer(m, p, 0x02, 0x44, new byte[0]);
			} else if (f[0] == 0x0C) {
				System.out.println(m.mac + " wifi reset");
				answer(m, p, 0x0C, 0x43, new byte[0]);
				m.added = false;
				m.key = DEFAULT_KEY;
			} else if (f[0] == 0x0B) {
				System.out.println(m.mac + " versions");
				answer(m, p, 0x0B, 0x43, concat(lengthAndText(m.hardware), lengthAndText(m.software)));
			} else if (f[0] == 0x11) {
				l2(m, p, data);
			}
		}
	}

	static void l2(Module m, DatagramPacket p, byte[] l2) throws Exception {
		byte[] answer;
		if (l2[0] == (byte) 0xFE && l2[4] == 1) {
			m.state = l2[6];
			System.out.println(m.mac + " operate, state " + m.state);
			answer = Arrays.copyOf(l2, 4 + l2[3]);
		} else if (l2[0] == (byte) 0xFD && l2[4] == 2) {
			System.out.println(m.mac + " state " + m.state);
			byte[] serial = new byte[16];
			serial[0] = 1;
			serial[1] = (byte) m.state;
			answer = concat(hex("FD00001102"), serial);
		} else if (l2[0] == (byte) 0xFD && l2[4] == 5) {
			int count = 0;
			int[] lengths = {0, 22, 21, 42, 39};
			for (int i = 0, n; i + 1 < m.timers.length && (n = lengths[m.timers[i + 1] & 0x7F]) > 0; i += n) {
				count++;
			}
			System.out.println(m.mac + " timers " + count);
			answer = concat(hex("FD0000"), new byte[] {(byte) (m.timers.length + 2), 5, (byte) count}, m.timers);
		} else {
			return;
		}
		answer(m, p, 0x11, 0x4B, answer);
	}

	static void answer(Module m, DatagramPacket request, int cmd, int sub, byte[] l2) throws Exception {
		byte[] body = concat(PART2, l2);
		byte[] encrypted = aes(Cipher.ENCRYPT_MODE, m.key, Arrays.copyOf(body, (body.length + 15) / 16 * 16));
		byte[] frame = concat(new byte[] {(byte) cmd, (byte) sub}, hex(m.mac), encrypted);
		m.socket.send(new DatagramPacket(frame, frame.length, request.getSocketAddress()));
	}

	static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	static byte[] lengthAndText(String text) {
		return concat(new byte[] {(byte) text.length()}, text.getBytes());
	}

	static byte[] concat(byte[]... parts) {
		byte[] result = new byte[0];
		for (byte[] part : parts) {
			int start = result.length;
			result = Arrays.copyOf(result, start + part.length);
			System.arraycopy(part, 0, result, start, part.length);
		}
		return result;
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	static String hexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}
}

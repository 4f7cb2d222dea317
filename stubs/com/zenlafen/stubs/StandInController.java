package com.zenlafen.stubs;

import com.zenlafen.utils.CRC16Utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Bluetooth game controller (a device, so it is not rebuilt; it plays the
 * controller's side of the SPP link for the start and the tests). It reads the app's frames,
 * split by their lengths, and answers each from its own state, as the frames in GUIDE.md say.
 */
public class StandInController {
	public volatile int batteryLevel = 80;
	public volatile int firmwareMajor = 3;
	/** 0x20 makes the app show V3.20. */
	public volatile int firmwareMinor = 0x20;
	public volatile int sleepSeconds = 1200;
	public volatile int mouseSpeedA = 25;
	public volatile int mouseSpeedB = 25;
	/** The 59 payload bytes last set for each axis code; an axis with none is answered with zeros. */
	public final Map<Byte, byte[]> axisPresets = Collections.synchronizedMap(new HashMap<Byte, byte[]>());
	public volatile int pagesReceived = 0;
	public volatile int badCrcPages = 0;
	public volatile int applyCount = 0;
	/** Every apply past this many is answered with 14 01 (the adjustment maximum). */
	public volatile int maxApplies = 20;

	private final InputStream fromApp;
	private final OutputStream toApp;

	public StandInController(InputStream fromApp, OutputStream toApp) {
		this.fromApp = fromApp;
		this.toApp = toApp;
	}

	/**
	 * Runs the reading loop on a daemon thread and returns.
	 */
	public void start() {
		Thread thread = new Thread(() -> {
			try {
				serve();
			} catch (IOException e) {
				// fromApp ended or the link dropped: the controller goes quiet.
			}
		}, "StandInController");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Closes the stream to the app, so the app sees its link drop.
	 */
	public void close() throws IOException {
		toApp.close();
	}

	private void serve() throws IOException {
		DataInputStream in = new DataInputStream(fromApp);
		byte[] f = new byte[106];
		while (true) {
			int first = in.read();
			if (first < 0) {
				return;
			}
			if (first != 0xF1 && first != 0xF2) {
				continue;
			}
			f[0] = (byte) first;
			in.readFully(f, 1, 1);
			int cmd = f[1] & 0xFF;
			int op = -1;
			int read = 2;
			int length = 0;
			if (first == 0xF2 && (cmd == 0x02 || cmd == 0x15 || cmd == 0x13 || cmd == 0x18)) {
				length = 2;
			} else if (first == 0xF1 && cmd == 0x13) {
				length = 4;
			} else if (first == 0xF1 && cmd == 0x18) {
				length = 5;
			} else if (cmd == 0x0B) {
				in.readFully(f, 2, 1);
				read = 3;
				op = f[2];
				if (first == 0xF1) {
					length = op == 0x01 ? 64 : op == 0x04 ? 5 : 0;
				} else {
					length = op == 0x02 ? 5 : op == 0x05 ? 106 : 0;
				}
			}
			if (length == 0) {
				continue;
			}
			in.readFully(f, read, length - read);

			byte[] reply = null;
			if (length == 2 && cmd == 0x02) {
				reply = new byte[]{0x02, (byte) batteryLevel, 0x0A};
			} else if (length == 2 && cmd == 0x15) {
				reply = new byte[]{0x15, (byte) firmwareMajor, (byte) firmwareMinor, 0x0A};
			} else if (length == 2 && cmd == 0x13) {
				reply = new byte[]{0x13, (byte) (sleepSeconds >> 8), (byte) sleepSeconds, 0x0A};
			} else if (length == 2 && cmd == 0x18) {
				reply = new byte[]{0x18, (byte) mouseSpeedA, (byte) mouseSpeedA, (byte) mouseSpeedB};
			} else if (cmd == 0x13) {
				sleepSeconds = ((f[2] & 0xFF) << 8) | (f[3] & 0xFF);
				reply = new byte[]{(byte) 0xF1, 0x13, 0x01};
			} else if (cmd == 0x18) {
				mouseSpeedA = f[2] & 0xFF;
				mouseSpeedB = f[4] & 0xFF;
				reply = new byte[]{(byte) 0xF1, 0x18, 0x01};
			} else if (op == 0x01) {
				byte[] payload = new byte[59];
				System.arraycopy(f, 5, payload, 0, 59);
				axisPresets.put(f[4], payload);
			} else if (op == 0x02) {
				reply = new byte[63];
				System.arraycopy(f, 1, reply, 0, 4);
				byte[] payload = axisPresets.get(f[4]);
				if (payload != null) {
					System.arraycopy(payload, 0, reply, 4, 59);
				}
			} else if (op == 0x05) {
				pagesReceived++;
				byte[] crc = CRC16Utils.Get_CRC16_Checksum(f, 103);
				boolean right = crc[0] == f[103] && crc[1] == f[104];
				if (!right) {
					badCrcPages++;
				}
				reply = new byte[]{0x0B, 0x05, f[3], f[4], f[5], f[6], (byte) (right ? 0x00 : 0x01), 0, 0, 0, 0};
			} else if (op == 0x04) {
				applyCount++;
				if (applyCount > maxApplies) {
					reply = new byte[]{0x14, 0x01};
				}
			}
			if (reply != null) {
				toApp.write(reply);
				toApp.flush();
				// the radio link carries one reply a packet, so the app reads each one on its own
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}

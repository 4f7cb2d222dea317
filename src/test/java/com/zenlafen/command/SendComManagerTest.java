/*
 * Feeds hand-built reply frames to SendComManager.parseCommend and records, in order, what reaches
 * the listener set before each test; clearing it afterwards stops the static listener from hearing
 * later replies. Also checks the CRC16 helper on a known input.
 */
package com.zenlafen.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zenlafen.utils.CRC16Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules parseCommend reads the controller's replies by. */
public class SendComManagerTest {

	private final List<String> heard = new ArrayList<String>();

	@Before
	public void listen() {
		SendComManager.setmCommendDao(new CommendSettingPageDao() {
			public void saveSleepTimerListenning(boolean saved) {
				heard.add("saved " + saved);
			}

			public void adjustableSleepTimerListenning(int time) {
				heard.add("sleep " + time);
			}

			public void batteryLevelListenning(byte level) {
				heard.add("battery " + level);
			}

			public void firmwareRevisionListenning(String revision) {
				heard.add(revision);
			}

			public void mouseListenning(int x, int y) {
				heard.add("mouse " + x + " " + y);
			}
		});
	}

	@After
	public void stopListening() {
		SendComManager.setmCommendDao(null);
	}

	private static byte[] bytes(int... values) {
		byte[] frame = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			frame[i] = (byte) values[i];
		return frame;
	}

	@Test
	public void firmwareRevisionFormats() {
		for (int minor : new int[] { 0x00, 0x05, 0x20, 0x21, 0x91 })
			SendComManager.parseCommend(bytes(0x15, 3, minor, 0x0A));
		assertEquals(Arrays.asList("V3.0", "V3.05", "V3.20", "V3.2.1", "V3.9.1"), heard);
	}

	@Test
	public void setAcknowledgementsAreReadWithTheLeadingByteMasked() {
		SendComManager.parseCommend(bytes(0xF1, 0x13, 0x01));
		SendComManager.parseCommend(bytes(0xF1, 0x13, 0x00));
		SendComManager.parseCommend(bytes(0xF1, 0x18, 0x01));
		assertEquals(Arrays.asList("saved true", "saved false"), heard);
	}

	@Test
	public void packetsTooShortForAReplyAreSkipped() {
		// Null and each frame shorter than its code's reply must be ignored without throwing; the
		// same 0x13 frame one byte longer is then read.
		SendComManager.parseCommend(null);
		SendComManager.parseCommend(bytes(0x02, 80));
		SendComManager.parseCommend(bytes(0x15, 3, 0x20));
		SendComManager.parseCommend(bytes(0x13, 0x04, 0xB0));
		SendComManager.parseCommend(bytes(0x18, 25, 25));
		SendComManager.parseCommend(bytes(0xF1, 0x13));
		assertEquals(new ArrayList<String>(), heard);
		SendComManager.parseCommend(bytes(0x13, 0x04, 0xB0, 0x0A));
		// Bytes 0x04 and 0xB0 read high byte first give 4 × 256 + 176 = 1200.
		assertEquals(Arrays.asList("sleep 1200"), heard);
	}

	@Test
	public void curvePagesEndInTheModbusChecksum() {
		// "123456789" is the standard CRC check input; 0x4B37 is the CRC-16/MODBUS check value,
		// expected here low byte first.
		assertArrayEquals(bytes(0x37, 0x4B),
				CRC16Utils.Get_CRC16_Checksum("123456789".getBytes(StandardCharsets.US_ASCII), 9));
		byte[] page = SendComManager.getUpdataSendCommend(SendComManager.UPDATA_AXIS_RIGHT_STICK_RY, new byte[256], 2);
		// The checksum over the first 103 bytes of the page must sit at bytes 103 and 104.
		assertArrayEquals(CRC16Utils.Get_CRC16_Checksum(page, 103), Arrays.copyOfRange(page, 103, 105));
	}
}

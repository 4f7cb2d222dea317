/*
 * Checks the axis tabs against controller-style frames: what they decode, what curves they
 * compute, what they send and what they store. reply() wraps a payload encoded by
 * AxisDataNewUtils.getSaveDataNew in an answer frame. Each tab's listener decodes that answer into
 * the static preset beans on BaseAxis, and assertDecoded compares those beans with the originals.
 * SendingActivity captures outgoing frames so the resend test can compare them byte for byte. The
 * storage test saves the same bean twice through DBManager and reads it back.
 */
package com.zenlafen.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;

import com.telvivio.main.R;
import com.zenlafen.AppHarness;
import com.zenlafen.AppTestCase;
import com.zenlafen.axis.BaseAxis;
import com.zenlafen.axis.LeftStickAxis;
import com.zenlafen.axis.RightStickAxis;
import com.zenlafen.axis.TriggersStickAxis;
import com.zenlafen.bean.DeadZoneBean;
import com.zenlafen.bean.PresetsBean;
import com.zenlafen.bluetooth.BTSPPServer;
import com.zenlafen.db.DBManager;
import com.zenlafen.main.MainActivity;
import com.zenlafen.utils.AxisDataNewUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the axis page rests on: payload, curves, page resend and storage. */
public class AxisRulesTest extends AppTestCase {

	/** Keeps the frames the app sends instead of writing them to a link. */
	public static class SendingActivity extends MainActivity {
		/**
		 * Frames in the order sendDate received them; the resend test reads the last one and
		 * clears the list between steps.
		 */
		final List<byte[]> sent = new ArrayList<byte[]>();

		@Override
		public void sendDate(byte[] buffer) {
			// Recording instead of transmitting means no link is needed, and the exact bytes stay
			// available for comparison.
			sent.add(buffer);
		}
	}

	/** The controller's answer to an axis query: 0B 02 09 AX and the payload. */
	private static byte[] reply(int code, boolean isX, boolean isStick, PresetsBean[] p) {
		// 63 bytes is the 4 header bytes plus the 59 payload bytes, which arraycopy places at
		// offsets 4 to 62.
		byte[] reply = new byte[63];
		reply[0] = 0x0B;
		reply[1] = 0x02;
		reply[2] = 0x09;
		reply[3] = (byte) code;
		// The 2 passed here is the value the test later expects in each of BaseAxis's presetXType
		// fields after decoding.
		System.arraycopy(AxisDataNewUtils.getSaveDataNew(isX, isStick, 2, p[0], p[1], p[2], p[3], (byte) 1), 0,
				reply, 4, 59);
		return reply;
	}

	/**
	 * Each of the four beans is compared on its five floats within 0.002 rather than exactly, so
	 * small differences between the encoded and decoded values still pass.
	 */
	private static void assertDecoded(PresetsBean[] expected, PresetsBean... decoded) {
		for (int i = 0; i < 4; i++) {
			assertEquals(expected[i].getResponse(), decoded[i].getResponse(), 0.002);
			assertEquals(expected[i].getAxis_x(), decoded[i].getAxis_x(), 0.002);
			assertEquals(expected[i].getAxis_y(), decoded[i].getAxis_y(), 0.002);
			assertEquals(expected[i].getDead_in(), decoded[i].getDead_in(), 0.002);
			assertEquals(expected[i].getDead_out(), decoded[i].getDead_out(), 0.002);
		}
	}

	@Test
	public void payloadRoundTripsThroughEachTabsReadBack() {
		MainActivity activity = AppHarness.start();
		PresetsBean[] p = AxisPageTest.presets();
		LeftStickAxis left = new LeftStickAxis(activity, new RelativeLayout(activity));
		// Every tab gets an X answer built with isX true and a Y answer built with isX false, each
		// under its own axis code, and all six share the same four presets.
		left.AxisLeftLXListinning(reply(0x30, true, true, p));
		left.AxisLeftLYListinning(reply(0x31, false, true, p));
		RightStickAxis right = new RightStickAxis(activity, new RelativeLayout(activity));
		right.AxisRightRXListinning(reply(0x32, true, true, p));
		right.AxisRightRYListinning(reply(0x35, false, true, p));
		TriggersStickAxis triggers = new TriggersStickAxis(activity, new RelativeLayout(activity));
		triggers.AxisTriggersLTListinning(reply(0xC5, true, false, p));
		triggers.AxisTriggersRTListinning(reply(0xC4, false, false, p));
		// Runs anything the listeners posted to the main looper before the static fields are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertDecoded(p, BaseAxis.leftFps, BaseAxis.leftRac, BaseAxis.leftArc, BaseAxis.leftCus);
		assertDecoded(p, BaseAxis.rightFps, BaseAxis.rightRac, BaseAxis.rightArc, BaseAxis.rightCus);
		assertDecoded(p, BaseAxis.triggersFps, BaseAxis.triggersRac, BaseAxis.triggersArc, BaseAxis.triggersCus);
		assertEquals(2, BaseAxis.presetLeftType);
		assertEquals(2, BaseAxis.presetRightType);
		assertEquals(2, BaseAxis.presetTriggersType);
	}

	@Test
	public void curvesHaveDeadZonesCentreAndResponseShapes() {
		// Table indices are read as distances from the centre 128 in units of 128. Index 160 is
		// 0.25 out and index 224 is 0.75 out, so this call has an inner dead zone of 0.25 and an
		// outer band of 0.25.
		byte[] linear = AxisDataNewUtils.getAxisData(0.25f, 1, 0.25f, 0);
		assertEquals(128, linear[128] & 0xFF);
		assertEquals(128, linear[160] & 0xFF); // inner dead zone (0.25)
		assertEquals(192, linear[192] & 0xFF); // half way between the dead zones
		assertEquals(255, linear[224] & 0xFF); // outer dead zone: full travel
		// The lower half mirrors the upper half: index 32 is 0.75 below centre and gives 0, and
		// index 64 is halfway and gives 64.
		assertEquals(0, linear[32] & 0xFF);
		assertEquals(64, linear[64] & 0xFF);
		// A second argument of 0.5 halves the travel: at index 192, t = 0.5 gives 128 + 128 × 0.5
		// × 0.5 = 160.
		assertEquals(160, AxisDataNewUtils.getAxisData(0.25f, 0.5f, 0.25f, 0)[192] & 0xFF);
		assertEquals(160, AxisDataNewUtils.getAxisData(0.25f, 1, 0.25f, 0.5f)[192] & 0xFF); // t squared
		// 128 + 128 × √0.5 = 218.5, which the table holds as 219.
		assertEquals(219, AxisDataNewUtils.getAxisData(0.25f, 1, 0.25f, -0.5f)[192] & 0xFF); // root of t

		byte[] trigger = AxisDataNewUtils.getTriggerData(0, 1, 0.2f, 0);
		assertEquals(0, trigger[51] & 0xFF); // dead zone 0.2
		assertEquals(1, trigger[52] & 0xFF);
		// 204/255 = 0.8, so t = (0.8 − 0.2) / 0.8 = 0.75, and 255 × 0.75 = 191.25 gives 191.
		assertEquals(191, trigger[204] & 0xFF);
		assertEquals(255, trigger[255] & 0xFF);
		// 255 × 0.75² = 143.4 gives 143; with the response at −0.5, 255 × √0.75 = 220.8 gives 221.
		assertEquals(143, AxisDataNewUtils.getTriggerData(0, 1, 0.2f, 0.5f)[204] & 0xFF);
		assertEquals(221, AxisDataNewUtils.getTriggerData(0, 1, 0.2f, -0.5f)[204] & 0xFF);
		// A scale of 0.5 halves 191.25 to 95.6, which rounds to 96.
		assertEquals(96, AxisDataNewUtils.getTriggerData(0, 0.5f, 0.2f, 0)[204] & 0xFF);
	}

	@Test
	public void pageAnsweredWithNonZeroStatusIsSentAgain() throws Exception {
		SendingActivity activity = AppHarness.start(SendingActivity.class, null);
		RelativeLayout body = new RelativeLayout(activity);
		LeftStickAxis left = new LeftStickAxis(activity, body);
		// Set so that the apply click takes its connected path and sends pages.
		BTSPPServer.btflag = true;
		body.findViewById(R.id.apply_btn_left).performClick();
		List<byte[]> sent = activity.sent;
		// 106 bytes is the length of an axis page, so the wait ends only once the first page has
		// gone out.
		assertTrue(AppHarness.waitFor(() -> !sent.isEmpty() && sent.get(sent.size() - 1).length == 106, 2000));
		byte[] page0 = sent.get(sent.size() - 1);
		sent.clear();
		// A non-zero status in byte 6 of the answer makes the tab send the same page again, which
		// the next assertion checks byte for byte.
		left.ApplyLeftLXListinning(new byte[] { 0x0B, 0x05, 0x09, 0x30, 0, 0, 0x01, 0, 0, 0, 0 });
		assertTrue(AppHarness.waitFor(() -> sent.size() == 1, 2000));
		assertArrayEquals(page0, sent.get(0));
		// With status zero, the tab moves on, and the next frame it sends carries 1 in byte 6.
		left.ApplyLeftLXListinning(new byte[] { 0x0B, 0x05, 0x09, 0x30, 0, 0, 0x00, 0, 0, 0, 0 });
		assertTrue(AppHarness.waitFor(() -> sent.size() == 2, 2000));
		assertEquals(1, sent.get(1)[6]);
		BaseAxis.cancelDialog();
	}

	@Test
	public void databaseReplacesRatherThanAdds() {
		DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
		PresetsBean bean = AxisPageTest.presets()[1];
		bean.setStickType(1);
		bean.setPresetType(2);
		// Saving the same stick and preset type a second time must overwrite the stored row, so
		// the read-back sees −0.5.
		db.savePresetsBean(bean);
		bean.setResponse(-0.5f);
		db.savePresetsBean(bean);
		assertEquals(-0.5f, db.findPresetsBean(1, 2).getResponse(), 0);
		// No row was saved for preset type 3, so the lookup returns null.
		assertNull(db.findPresetsBean(1, 3));
		DeadZoneBean zones = new DeadZoneBean();
		zones.setR2DeadZone(0.1f);
		// The dead-zone bean is saved twice as well, and the read-back must hold the second value.
		db.saveDeadZoneBean(zones);
		zones.setR2DeadZone(0.3f);
		db.saveDeadZoneBean(zones);
		assertEquals(0.3f, db.findDeadZoneBean().getR2DeadZone(), 0);
	}
}

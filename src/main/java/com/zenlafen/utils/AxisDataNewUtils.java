package com.zenlafen.utils;

import com.zenlafen.bean.PresetsBean;

/**
 * Builds the axis frames' payloads: the four presets of a set-presets frame and the 256-entry
 * response curves uploaded in pages.
 */
public class AxisDataNewUtils {
	/**
	 * 59 bytes: presets fps, rac, arc, cus take 9 bytes each from offset 0 (outer, sensitivity,
	 * dead zone, response as big-endian two-byte values, then flag), offset 36 holds presetType.
	 * isX picks axis_x (and for triggers dead_in) over axis_y (dead_out); isStick picks the stick
	 * scaling over the trigger one.
	 */
	public static byte[] getSaveDataNew(boolean isX, boolean isStick, int presetType, PresetsBean fps,
			PresetsBean rac, PresetsBean arc, PresetsBean cus, byte flag) {
		byte[] data = new byte[59];
		PresetsBean[] presets = {fps, rac, arc, cus};
		for (int k = 0; k < presets.length; k++) {
			PresetsBean bean = presets[k];
			float axis = isX ? bean.getAxis_x() : bean.getAxis_y();
			int outer;
			int sensitivity;
			int dead;
			if (isStick) {
				outer = Math.round(((1 - bean.getDead_out()) * 0.5F + 0.5F) * 1000);
				sensitivity = Math.round((axis * 0.5F + 0.5F) * 1000);
				dead = Math.round(bean.getDead_in() * 1000);
			} else {
				outer = 1000;
				sensitivity = Math.round(axis * 1000);
				dead = Math.round((isX ? bean.getDead_in() : bean.getDead_out()) * 1000);
			}
			int response = Math.round(bean.getResponse() * 500 + 500);
			System.arraycopy(DataUtil.intToByteArray(outer), 0, data, 9 * k, 2);
			System.arraycopy(DataUtil.intToByteArray(sensitivity), 0, data, 9 * k + 2, 2);
			System.arraycopy(DataUtil.intToByteArray(dead), 0, data, 9 * k + 4, 2);
			System.arraycopy(DataUtil.intToByteArray(response), 0, data, 9 * k + 6, 2);
			data[9 * k + 8] = flag;
		}
		data[36] = (byte) presetType;
		return data;
	}

	/**
	 * Stick curve, 256 bytes: entry i is the output for raw input i, 128 the centre. Response 0
	 * is linear, 0.5 (precision) squares the travel, -0.5 (twitch) takes its square root.
	 */
	public static byte[] getAxisData(float deadOut, float axis, float deadIn, float response) {
		byte[] data = new byte[256];
		for (int i = 0; i < 256; i++) {
			double x = (i - 128) / 128.0;
			double y = shape(Math.abs(x), deadIn, deadOut, response) * axis;
			long entry = Math.round(128 + Math.signum(x) * y * 128);
			data[i] = (byte) Math.max(0, Math.min(255, entry));
		}
		return data;
	}

	/**
	 * Trigger curve, 256 bytes: entry i is the output for raw input i (0 released, 255 full),
	 * shaped like the stick curve with dead as its inner dead zone.
	 */
	public static byte[] getTriggerData(float deadOut, float axis, float dead, float response) {
		byte[] data = new byte[256];
		for (int i = 0; i < 256; i++) {
			long entry = Math.round(shape(i / 255.0, dead, deadOut, response) * axis * 255);
			data[i] = (byte) Math.max(0, Math.min(255, entry));
		}
		return data;
	}

	/**
	 * The share m of full travel past the dead zones (0 inside the inner one, 1 inside the outer
	 * one), raised to 4^response.
	 */
	private static double shape(double m, float deadIn, float deadOut, float response) {
		double t;
		if (m <= deadIn) {
			t = 0;
		} else if (m >= 1 - deadOut) {
			t = 1;
		} else {
			t = (m - deadIn) / (1 - deadOut - deadIn);
		}
		return Math.pow(t, Math.pow(4, response));
	}
}

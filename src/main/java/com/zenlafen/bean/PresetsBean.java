package com.zenlafen.bean;

/**
 * One preset of one stick: response (-0.5 twitch, 0 normal, 0.5 precision), the sensitivities
 * of both axes, the inner and outer dead zones, which axis and which dead zone the page shows,
 * the preset code (ContantsUtils.PRESETS_*) and the stick code (ContantsUtils.STICK_*).
 */
public class PresetsBean {
	private float response;
	private float axis_x;
	private float axis_y;
	private float dead_in;
	private float dead_out;
	private boolean inner;
	private boolean x_Axis;
	private int presetType;
	private int stickType;

	public float getResponse() {
		return response;
	}

	public void setResponse(float response) {
		this.response = response;
	}

	public float getAxis_x() {
		return axis_x;
	}

	public void setAxis_x(float axis_x) {
		this.axis_x = axis_x;
	}

	public float getAxis_y() {
		return axis_y;
	}

	public void setAxis_y(float axis_y) {
		this.axis_y = axis_y;
	}

	public float getDead_in() {
		return dead_in;
	}

	public void setDead_in(float dead_in) {
		this.dead_in = dead_in;
	}

	public float getDead_out() {
		return dead_out;
	}

	public void setDead_out(float dead_out) {
		this.dead_out = dead_out;
	}

	public boolean isInner() {
		return inner;
	}

	public void setInner(boolean inner) {
		this.inner = inner;
	}

	public boolean isX_Axis() {
		return x_Axis;
	}

	public void setX_Axis(boolean x_Axis) {
		this.x_Axis = x_Axis;
	}

	public int getPresetType() {
		return presetType;
	}

	public void setPresetType(int presetType) {
		this.presetType = presetType;
	}

	public int getStickType() {
		return stickType;
	}

	public void setStickType(int stickType) {
		this.stickType = stickType;
	}
}

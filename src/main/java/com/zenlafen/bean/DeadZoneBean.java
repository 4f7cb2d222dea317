package com.zenlafen.bean;

/**
 * Outer dead zones of the two sticks and dead zones of the two triggers, each 0 to 1.
 */
public class DeadZoneBean {
	private float leftOutZone;
	private float rightOutZone;
	private float l2DeadZone;
	private float r2DeadZone;

	public float getLeftOutZone() {
		return leftOutZone;
	}

	public void setLeftOutZone(float leftOutZone) {
		this.leftOutZone = leftOutZone;
	}

	public float getRightOutZone() {
		return rightOutZone;
	}

	public void setRightOutZone(float rightOutZone) {
		this.rightOutZone = rightOutZone;
	}

	public float getL2DeadZone() {
		return l2DeadZone;
	}

	public void setL2DeadZone(float l2DeadZone) {
		this.l2DeadZone = l2DeadZone;
	}

	public float getR2DeadZone() {
		return r2DeadZone;
	}

	public void setR2DeadZone(float r2DeadZone) {
		this.r2DeadZone = r2DeadZone;
	}
}

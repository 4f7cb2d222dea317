package com.zenlafen.command;

/**
 * Called when the controller reports that the maximum number of axis adjustments is reached.
 */
public interface CommendRebootDao {
	public void rebootGamePad();
}

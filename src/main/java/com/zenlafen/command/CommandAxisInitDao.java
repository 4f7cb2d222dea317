package com.zenlafen.command;

/**
 * Listener for the left stick's LX axis reply, read when the presets are initialised.
 */
public interface CommandAxisInitDao {
	public void AxisLeftLXInitListinning(byte[] data);
}

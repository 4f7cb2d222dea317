package com.zenlafen.command;

/**
 * Listener for the axis page: replies to the axis queries (0B 02) and to the curve pages (0B 05),
 * one method per axis.
 */
public interface CommandAxisDao {
	public void AxisLeftLXListinning(byte[] data);

	public void AxisLeftLYListinning(byte[] data);

	public void AxisRightRXListinning(byte[] data);

	public void AxisRightRYListinning(byte[] data);

	public void AxisTriggersLTListinning(byte[] data);

	public void AxisTriggersRTListinning(byte[] data);

	public void ApplyLeftLXListinning(byte[] data);

	public void ApplyLeftLYListinning(byte[] data);

	public void ApplyRightRXListinning(byte[] data);

	public void ApplyRightRYListinning(byte[] data);

	public void ApplyTriggersLTListinning(byte[] data);

	public void ApplyTriggersRTListinning(byte[] data);
}

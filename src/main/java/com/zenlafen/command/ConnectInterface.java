package com.zenlafen.command;

import android.bluetooth.BluetoothDevice;

/**
 * Bluetooth connection callbacks. onConnected takes a boxed Boolean, so implementations should
 * allow for null before unboxing it.
 */
public interface ConnectInterface {
	/**
	 * when discovered a matching device,call back this method once
	 * */
	public void onConnect(BluetoothDevice device);
	
	/**
	 * when connected or disconnected call back this method
	 * */
	public void onConnected(Boolean isConnected);
}

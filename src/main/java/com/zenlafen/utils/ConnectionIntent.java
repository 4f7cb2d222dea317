/*
 * Holds the action string of the broadcast sent once a connection completes.
 */
package com.zenlafen.utils;

public class ConnectionIntent {

	public static final String CONNECT_DEVICE = "com.zenlafen.main.connect.device";

}

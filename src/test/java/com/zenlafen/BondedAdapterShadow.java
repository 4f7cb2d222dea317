package com.zenlafen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.Collections;
import java.util.Set;

/**
 * Android answers an empty set of bonded devices where Robolectric answers null until a test sets
 * them; MainApplication asks before a test can act.
 */
@Implements(BluetoothAdapter.class)
public class BondedAdapterShadow extends ShadowBluetoothAdapter {
	@Implementation
	@Override
	protected Set<BluetoothDevice> getBondedDevices() {
		Set<BluetoothDevice> bonded = super.getBondedDevices();
		return bonded == null ? Collections.<BluetoothDevice>emptySet() : bonded;
	}
}

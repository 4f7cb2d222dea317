package com.zenlafen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.zenlafen.stubs.StandInController;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run: pairs the controller stand-in and steps the main looper.
 */
public final class AppHarness {
	/** The bonded name MainApplication.ConnectionDev looks for. */
	public static final String CONTROLLER_NAME = "Mad Catz L.Y.N.X.3";

	private AppHarness() {
	}

	/**
	 * Grants BLUETOOTH_CONNECT, switches the adapter on and bonds the stand-in under the name the
	 * app matches, its streams wired to the socket the app will open.
	 */
	public static StandInController pairController() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName(CONTROLLER_NAME);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		// every call gives the same socket, so this is the one the app connects
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
		StandInController controller = new StandInController(shadowOf(socket).getOutputStreamSink(),
				shadowOf(socket).getInputStreamFeeder());
		controller.start();
		return controller;
	}

	/** Runs the main looper until the condition holds; false when timeoutMs passes first. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
		}
	}
}

package com.zenlafen.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.zenlafen.AppHarness;
import com.zenlafen.AppTestCase;
import com.zenlafen.command.SendComManager;
import com.zenlafen.fragment.BaseFragment;
import com.zenlafen.main.MainActivity;
import com.zenlafen.stubs.StandInController;
import com.zenlafen.utils.ConnectionIntent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

public class BTSPPServerTest extends AppTestCase {

	@Test
	public void linkCarriesFramesBothWaysAndComesBackAfterADrop() throws Exception {
		StandInController controller = AppHarness.pairController();
		MainActivity activity = AppHarness.startLinked();
		boolean announced = false;
		// Scans each broadcast the application has sent; the OR keeps announced true once any
		// CONNECT_DEVICE has been seen.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			announced |= ConnectionIntent.CONNECT_DEVICE.equals(intent.getAction());
		assertTrue(announced);

		final int[] battery = { -1 };
		SendComManager.setmCommendDao(new BaseFragment() {
			@Override
			public void reload() {
			}

			@Override
			public void batteryLevelListenning(byte level) {
				battery[0] = level;
			}
		});
		controller.batteryLevel = 57;
		activity.sendDate(SendComManager.getSendCommend(SendComManager.QUERY_BATTERY_LEVEL));
		assertTrue(AppHarness.waitFor(() -> battery[0] == 57, 3000));

		controller.close();
		assertTrue(AppHarness.waitFor(() -> !BTSPPServer.btflag, 3000));
		// the shadow hands out one socket, now closed: let the next connect get a fresh one
		ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
		AppHarness.pairController();
		assertTrue(AppHarness.waitFor(() -> BTSPPServer.btflag, 12000));
	}

	@Test
	public void adjustmentMaximumShowsTheRebootWarning() throws Exception {
		StandInController controller = AppHarness.pairController();
		controller.maxApplies = 0;
		MainActivity activity = AppHarness.startLinked();
		activity.sendDate(SendComManager.getSetSendCommend(SendComManager.SET_APPLY_AXIS_LEFT_STICK_LX, null));
		assertTrue(AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Warning! Maximum number of axis adjustments"));
	}
}

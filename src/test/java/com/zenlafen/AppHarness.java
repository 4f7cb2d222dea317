package com.zenlafen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.telvivio.main.R;
import com.zenlafen.bluetooth.BTSPPServer;
import com.zenlafen.main.MainActivity;
import com.zenlafen.view.MySeekBar;

import com.zenlafen.stubs.StandInController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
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

	private static ActivityController<? extends MainActivity> started;

	/**
	 * Creates, starts and resumes the activity as the launcher does; AppTestCase ends it after
	 * the test, so its pages' timers and threads don't run on into the next one.
	 */
	public static <T extends MainActivity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started = controller;
		return controller.get();
	}

	public static MainActivity start() {
		return start(MainActivity.class, null);
	}

	/** Pauses, stops and destroys the activity start gave. */
	static void finish() {
		if (started != null) {
			started.pause().stop().destroy();
			started = null;
		}
	}

	/**
	 * Starts MainActivity once the stand-in is paired and waits for MainApplication's own timer
	 * to bring the link up.
	 */
	public static MainActivity startLinked() throws Exception {
		MainActivity activity = start();
		if (!waitFor(() -> BTSPPServer.btflag, 10000))
			throw new AssertionError("the link did not come up");
		return activity;
	}

	/** startLinked, then the drawer entry at position chosen as a click on the list does. */
	public static MainActivity startOnPage(int position) throws Exception {
		MainActivity activity = startLinked();
		choose(activity, position);
		return activity;
	}

	/** Touches the slider where a user puts a finger: the fraction of its width. */
	public static MySeekBar touch(MainActivity activity, int id, float fraction) {
		MySeekBar bar = (MySeekBar) activity.findViewById(id);
		// MySeekBar takes touches only once it has been drawn
		bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				bar.getWidth() * fraction, bar.getHeight() / 2f, 0));
		return bar;
	}

	public static void choose(MainActivity activity, int position) {
		((ListView) activity.findViewById(R.id.main_menu_listview)).performItemClick(null, position, 0);
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper, its clock kept in step with the real one that the app's timers and the
	 * stand-in follow, until the condition holds; false when timeoutMs passes first.
	 */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
		}
	}
}

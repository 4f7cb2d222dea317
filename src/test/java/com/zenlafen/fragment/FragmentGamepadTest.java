/*
 * Exercises the gamepad page, which the test opens from drawer position 3 before each test and
 * whose thread it stops after each one. motion() builds a joystick MotionEvent whose values go to
 * the axes in AXES order, key() calls the activity's key handlers, and touch() dispatches to the
 * GamePadView. The assertions read the view's public state: twelve pressed flags, the two sticks'
 * 0 to 255 values, and the brake and gas values. MainActivity.TIME_INTERVAL is static, so each
 * test that presses keys sets it first.
 */
package com.zenlafen.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.ListView;

import com.telvivio.main.R;
import com.zenlafen.AppHarness;
import com.zenlafen.AppTestCase;
import com.zenlafen.main.MainActivity;
import com.zenlafen.view.GamePadView;
import com.zenlafen.view.StickControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FragmentGamepadTest extends AppTestCase {
	/**
	 * motion() assigns its i-th argument to AXES[i], so a two-value call sets only the hat.
	 */
	private static final int[] AXES = { MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y,
			MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ,
			MotionEvent.AXIS_BRAKE, MotionEvent.AXIS_GAS };

	private MainActivity activity;
	private FragmentGamepad gamepad;
	private GamePadView pad;

	@Before
	public void openGamepad() {
		activity = AppHarness.start();
		((ListView) activity.findViewById(R.id.main_menu_listview)).performItemClick(null, 3, 0);
		activity.getSupportFragmentManager().executePendingTransactions();
		// The transaction is committed and the looper idled so that the page's views exist before
		// they are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		gamepad = (FragmentGamepad) activity.getSupportFragmentManager().findFragmentByTag("3");
		pad = (GamePadView) activity.findViewById(R.id.controlview);
	}

	@After
	public void stopThread() {
		// Stops the page's thread so it does not outlive the test.
		gamepad.stopThread();
	}

	/** Sends a joystick event with the values of AXES, in that order. */
	private void motion(float... values) {
		PointerCoords coords = new PointerCoords();
		for (int i = 0; i < values.length; i++)
			coords.setAxisValue(AXES[i], values[i]);
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
				new PointerProperties[] { new PointerProperties() }, new PointerCoords[] { coords },
				0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0));
	}

	private void key(boolean down, int code) {
		if (down)
			activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		else
			activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private void touch(int action, float x, float y) {
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void assertStick(StickControl stick, int x, int y) {
		assertEquals(x, stick.m_valX);
		assertEquals(y, stick.m_valY);
	}

	@Test
	public void controllerInputShowsLiveAndReloadResetsIt() {
		// An interval of zero lets the second key-down through; the test further on shows a long
		// interval dropping it.
		MainActivity.TIME_INTERVAL = 0;
		key(true, KeyEvent.KEYCODE_BUTTON_A);
		key(true, KeyEvent.KEYCODE_BUTTON_L1);
		// The sticks map −1..1 onto 0..255 around 128, with Y inverted: X 0.5 and Y −0.5 give 192,
		// 192, and Z −0.5 and RZ 0.5 give 64, 64. The triggers map 0..1 onto 0..255, so brake 1
		// gives 255 and gas 0.5 gives 127.
		motion(-1, 1, 0.5f, -0.5f, -0.5f, 0.5f, 1, 0.5f);
		// L1, hat left and down, A
		assertArrayEquals(new boolean[] { true, false, false, true, true, false, false, false,
				true, false, false, false }, pad.m_pressed);
		assertStick(pad.m_leftStick, 192, 192);
		assertStick(pad.m_rightStick, 64, 64);
		assertEquals(255, pad.m_brake.m_valY);
		assertEquals(127, pad.m_gas.m_valY);

		key(false, KeyEvent.KEYCODE_BUTTON_A);
		key(false, KeyEvent.KEYCODE_BUTTON_L1);
		// Releasing the keys clears the flags at 8 and 0, but the hat flag at 3 stays set because
		// only a hat value clears it.
		assertFalse(pad.m_pressed[8] || pad.m_pressed[0]);
		assertTrue(pad.m_pressed[3]);

		((ListView) activity.findViewById(R.id.main_menu_listview)).performItemClick(null, 3, 0);
		assertArrayEquals(new boolean[12], pad.m_pressed);
		assertStick(pad.m_leftStick, 128, 128);
		assertStick(pad.m_rightStick, 128, 128);
		assertEquals(0, pad.m_brake.m_valY);
		assertEquals(0, pad.m_gas.m_valY);
	}

	@Test
	public void hatValueZeroReleasesBothDirections() {
		motion(1, 1);
		motion(-1, -1);
		// A hat value of −1 does not release the +1 direction, so both directions on each axis are
		// now pressed.
		assertTrue(pad.m_pressed[2] && pad.m_pressed[3] && pad.m_pressed[4] && pad.m_pressed[5]);
		motion(0, 0);
		assertArrayEquals(new boolean[12], pad.m_pressed);
	}

	@Test
	public void secondKeyDownWithinTheIntervalIsDropped() {
		// With a minute's interval, Y arrives inside the window after X and is dropped, so flag 11
		// stays clear.
		MainActivity.TIME_INTERVAL = 60000;
		key(true, KeyEvent.KEYCODE_BUTTON_X);
		key(true, KeyEvent.KEYCODE_BUTTON_Y);
		assertTrue(pad.m_pressed[10]);
		assertFalse(pad.m_pressed[11]);
	}

	@Test
	public void stickValuesAtTheEdgesAndTheCentre() {
		for (int code = 114; code <= 115; code++) {
			StickControl stick = code == 114 ? pad.m_leftStick : pad.m_rightStick;
			// As with the joystick axes, Y is inverted: −1 gives 255 and 1 gives 0, while 0 gives
			// the centre 128.
			gamepad.onMyMove(code, -1, -1);
			assertStick(stick, 0, 255);
			gamepad.onMyMove(code, 1, 1);
			assertStick(stick, 255, 0);
			gamepad.onMyMove(code, 0, 0);
			assertStick(stick, 128, 128);
		}
	}

	@Test
	public void stickFollowsTheFingerOverTheAreaItIsDrawnIn() {
		StickControl stick = pad.m_leftStick;
		// upright, the stick's share is taller than wide: it is drawn in a square at its middle
		pad.layout(0, 0, 320, 470);
		float x = stick.m_centerX, top = stick.m_centerY - stick.m_rectControl.width() / 2;
		touch(MotionEvent.ACTION_DOWN, x, stick.m_centerY);
		touch(MotionEvent.ACTION_MOVE, x, top);
		assertEquals(255, stick.m_valY);
		touch(MotionEvent.ACTION_UP, x, top);
		// wide, the whole share is the stick's again
		pad.layout(0, 0, 1000, 300);
		// One pixel inside the top-left corner of the stick's rectangle reads as low X and high Y.
		touch(MotionEvent.ACTION_DOWN, stick.m_rectControl.left + 1, stick.m_rectControl.top + 1);
		assertTrue(stick.m_valX < 64 && stick.m_valY > 192);
	}

	@Test
	public void keysNoLongerReachThePageOnceLeft() {
		MainActivity.TIME_INTERVAL = 0;
		// After another page is chosen, key events must no longer set the gamepad's flags.
		AppHarness.choose(activity, 0);
		key(true, KeyEvent.KEYCODE_BUTTON_A);
		assertFalse(pad.m_pressed[8]);
	}
}

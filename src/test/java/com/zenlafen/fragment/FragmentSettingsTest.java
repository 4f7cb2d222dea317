/*
 * Opens the Settings page against the controller that AppHarness pairs, then checks what the page
 * shows, saves and resets. The controller starts at battery 80, firmware 3 and 0x20, a 1200-second
 * sleep timer and mouse speeds of 25, and tests change its public fields to see what the page
 * does. open() waits until the last reported value has reached the page.
 */
package com.zenlafen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telvivio.main.R;
import com.zenlafen.AppHarness;
import com.zenlafen.AppTestCase;
import com.zenlafen.main.MainActivity;
import com.zenlafen.stubs.StandInController;
import com.zenlafen.view.MySeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FragmentSettingsTest extends AppTestCase {

	private StandInController controller;
	private MainActivity activity;

	/** Opens Settings against the stand-in and waits until every reported value shows. */
	private void open() throws Exception {
		controller = AppHarness.pairController();
		activity = AppHarness.startOnPage(5);
		// The mouse1 field is compared with mouseSpeedB, so the wait also proves that field came
		// from the controller's answer.
		assertTrue(AppHarness.waitFor(() -> text(R.id.battery_percentage_txt).length() > 0
				&& text(R.id.firmware_version_txt).length() > 0
				&& text(R.id.app_sleep_timer_txt).length() > 0
				&& text(R.id.app_mouse1_txt).equals("" + controller.mouseSpeedB), 5000));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheControllersSettings() throws Exception {
		open();
		assertEquals("80%", text(R.id.battery_percentage_txt));
		assertEquals("V3.20", text(R.id.firmware_version_txt));
		assertEquals("V1.0", text(R.id.app_version_txt));
		// The controller reports 1200 seconds, which the page shows as 20 minutes.
		assertEquals("20", text(R.id.app_sleep_timer_txt));
		assertEquals("25", text(R.id.app_mouse_txt));
	}

	@Test
	public void sleepTimerShowsWholeMinutes() throws Exception {
		open();
		// 659 seconds is 10.98 minutes, which the page shows as 10, dropping the fraction.
		controller.sleepSeconds = 659;
		assertTrue(AppHarness.waitFor(() -> text(R.id.app_sleep_timer_txt).equals("10"), 3000));
	}

	@Test
	public void saveWritesTheMovedSlidersToTheController() throws Exception {
		open();
		// Each slider is touched at a fraction of its width; the sleep bar's resulting progress
		// becomes the expected minutes.
		MySeekBar sleep = AppHarness.touch(activity, R.id.setting_seekBar1, 0.5f);
		AppHarness.touch(activity, R.id.setting_seekBar2, 0.4f);
		AppHarness.touch(activity, R.id.setting_seekBar3, 0.8f);
		int minutes = sleep.getProgress();
		// the page asks again every second: the reports must not move what the user moved
		Thread.sleep(1500);
		AppHarness.waitFor(() -> false, 0);
		assertEquals(minutes, sleep.getProgress());

		activity.findViewById(R.id.save_btn).performClick();
		// Slider 3 at 0.8 must reach the controller as 80, slider 2 at 0.4 as 40, and the sleep
		// minutes as seconds.
		assertTrue(AppHarness.waitFor(() -> "Apply  successful !".equals(ShadowToast.getTextOfLatestToast())
				&& controller.mouseSpeedB == 80, 3000));
		assertEquals(minutes * 60, controller.sleepSeconds);
		assertEquals(40, controller.mouseSpeedA);
	}

	@Test
	public void resetPutsTheSlidersBack() throws Exception {
		open();
		AppHarness.touch(activity, R.id.setting_seekBar1, 0.1f);
		AppHarness.touch(activity, R.id.setting_seekBar2, 0.9f);
		// Reset puts back the values the controller reported: 20 minutes and a mouse speed of 25.
		activity.findViewById(R.id.reset_bt).performClick();
		assertEquals("20", text(R.id.app_sleep_timer_txt));
		assertEquals("25", text(R.id.app_mouse_txt));
		assertEquals(25, ((MySeekBar) activity.findViewById(R.id.setting_seekBar2)).getProgress());
	}

	@Test
	public void fieldsClearAndSaveRefusesWhileTheLinkIsDown() throws Exception {
		open();
		// Closing the controller's stream to the app drops the link; the page then empties its
		// fields and refuses to save, showing the disconnect toast.
		controller.close();
		assertTrue(AppHarness.waitFor(() -> text(R.id.battery_percentage_txt).isEmpty()
				&& text(R.id.firmware_version_txt).isEmpty(), 5000));
		activity.findViewById(R.id.save_btn).performClick();
		assertEquals(activity.getString(R.string.toast_btdisconnect), ShadowToast.getTextOfLatestToast());
	}
}

package com.zenlafen.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.TextView;

import com.telvivio.main.R;
import com.zenlafen.AppHarness;
import com.zenlafen.AppTestCase;
import com.zenlafen.axis.BaseAxis;
import com.zenlafen.bean.DeadZoneBean;
import com.zenlafen.bean.PresetsBean;
import com.zenlafen.bluetooth.BTSPPServer;
import com.zenlafen.db.DBManager;
import com.zenlafen.main.MainActivity;
import com.zenlafen.stubs.StandInController;
import com.zenlafen.utils.AxisDataNewUtils;
import com.zenlafen.utils.ConnectionIntent;
import com.zenlafen.view.StickView;
import com.zenlafen.view.TriggersViewNew;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

/** The axis page as a user meets it: MainActivity, drawer position 4 and the stand-in. */
public class AxisPageTest extends AppTestCase {

	/** Four presets that differ in every field. */
	static PresetsBean[] presets() {
		// Worked values: response 0, 0.25, -0.5, 0.75; axis_x 0.25, 0.5, 0.75, 1; axis_y about 1,
		// 0.8, 0.6, 0.4; dead_in about 0.1, 0.15, 0.2, 0.25; dead_out about 0.3, 0.2, 0.1, 0.
		PresetsBean[] p = new PresetsBean[4];
		for (int i = 0; i < 4; i++) {
			p[i] = new PresetsBean();
			p[i].setResponse(i == 2 ? -0.5f : i * 0.25f);
			p[i].setAxis_x(0.25f * (i + 1));
			p[i].setAxis_y(1 - 0.2f * i);
			p[i].setDead_in(0.05f * i + 0.1f);
			p[i].setDead_out(0.3f - 0.1f * i);
		}
		return p;
	}

	private static MainActivity openAxisPage(boolean linked) throws Exception {
		if (linked)
			return AppHarness.startOnPage(4);
		MainActivity activity = AppHarness.start();
		AppHarness.choose(activity, 4);
		return activity;
	}

	private static boolean toast(String text) {
		// Only the most recent toast is compared, so an earlier match stops counting once another
		// toast is shown.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** Racing with precision on one tab, then Apply: the controller and the database follow. */
	private void applyChangedPreset(int tab, int racing, int precision, int apply, int stickType,
			int codeX, int codeY) throws Exception {
		StandInController controller = AppHarness.pairController();
		MainActivity activity = openAxisPage(true);
		activity.findViewById(tab).performClick();
		// The count is read after the tab is chosen, so the six pages checked below are the ones
		// that follow the Apply click.
		int pages = controller.pagesReceived;
		activity.findViewById(racing).performClick();
		activity.findViewById(precision).performClick();
		activity.findViewById(apply).performClick();
		assertTrue(AppHarness.waitFor(() -> toast("Apply  successful !"), 15000));
		assertEquals(pages + 6, controller.pagesReceived);
		assertEquals(0, controller.badCrcPages);
		PresetsBean[] p = new PresetsBean[4];
		for (int i = 0; i < 4; i++)
			assertNotNull(p[i] = DBManager.getInstance(activity).findPresetsBean(stickType, i));
		// Index 1 is the preset that racing selects; after precision, its stored response reads
		// 0.5.
		assertEquals(0.5f, p[1].getResponse(), 0);
		// Types 0 and 1 are the two stick tabs and 2 the triggers tab, as the three tests below
		// pass them.
		boolean stick = stickType < 2;
		assertArrayEquals(AxisDataNewUtils.getSaveDataNew(true, stick, 1, p[0], p[1], p[2], p[3], (byte) 1),
				controller.axisPresets.get((byte) codeX));
		assertArrayEquals(AxisDataNewUtils.getSaveDataNew(false, stick, 1, p[0], p[1], p[2], p[3], (byte) 1),
				controller.axisPresets.get((byte) codeY));
	}

	@Test
	public void applyOnLeftStickTab() throws Exception {
		applyChangedPreset(R.id.axis_linearLayout1, R.id.racing_btn_left, R.id.precision_btn_left,
				R.id.apply_btn_left, 0, 0x30, 0x31);
	}

	@Test
	public void applyOnRightStickTab() throws Exception {
		applyChangedPreset(R.id.axis_linearLayout2, R.id.racing_btn_right, R.id.precision_btn_right,
				R.id.apply_btn_right, 1, 0x32, 0x35);
	}

	@Test
	public void applyOnTriggersTab() throws Exception {
		applyChangedPreset(R.id.axis_linearLayout3, R.id.racing_btn_triggers, R.id.precision_btn_triggers,
				R.id.apply_btn_triggers, 2, 0xC5, 0xC4);
	}

	@Test
	public void firstLoadWithEmptyDatabaseReadsPresetsBackFromController() throws Exception {
		StandInController controller = AppHarness.pairController();
		PresetsBean[] p = presets();
		controller.axisPresets.put((byte) 0xC5,
				AxisDataNewUtils.getSaveDataNew(true, false, 1, p[0], p[1], p[2], p[3], (byte) 1));
		controller.axisPresets.put((byte) 0xC4,
				AxisDataNewUtils.getSaveDataNew(false, false, 1, p[0], p[1], p[2], p[3], (byte) 1));
		// These static fields are set here so that the triggers tab takes its first-load path,
		// whatever earlier code left in them.
		BaseAxis.presetTriggersType = -1;
		BaseAxis.isTriggersFrist = true;
		MainActivity activity = openAxisPage(true);
		activity.findViewById(R.id.axis_linearLayout3).performClick();
		DBManager db = DBManager.getInstance(activity);
		// A dead-zone row in the database is the sign that the read-back pages have been stored.
		assertTrue(AppHarness.waitFor(() -> db.findDeadZoneBean() != null, 5000));
		// racing is active on the controller: its L2 sensitivity and (the view's last callback
		// leaves R2 chosen) its R2 dead zone show
		assertEquals("50", ((TextView) activity.findViewById(R.id.axis_seekBar1_triggers_txt)).getText());
		// "50" is p[1]'s axis_x of 0.5 as a percentage and "20" is its dead_out of 0.2.
		assertEquals("20", ((TextView) activity.findViewById(R.id.zones_seekBar1_triggers_txt)).getText());
		// p[1]'s axis_y is 1 − 0.2 × 1 = 0.8.
		assertEquals(0.8f, db.findPresetsBean(2, 1).getAxis_y(), 1e-6);
		DeadZoneBean zones = db.findDeadZoneBean();
		// The L2 zone 0.15 is p[1]'s dead_in (0.05 + 0.1), and the R2 zone 0.2 is its dead_out.
		assertEquals(0.15f, zones.getL2DeadZone(), 1e-6);
		assertEquals(0.2f, zones.getR2DeadZone(), 1e-6);
	}

	@Test
	public void applyWithLinkDownShowsDisconnectToast() throws Exception {
		// With btflag false, Apply must be refused at once; a single looper idle is enough for the
		// disconnect toast to appear.
		BTSPPServer.btflag = false;
		MainActivity activity = openAxisPage(false);
		activity.findViewById(R.id.apply_btn_left).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(toast(activity.getString(R.string.toast_btdisconnect)));
	}

	@Test
	public void applyWithoutAcknowledgementsFailsAfterEightSeconds() throws Exception {
		MainActivity activity = openAxisPage(false);
		// the app believes the link is up, but nothing carries its frames or answers them
		BTSPPServer.btflag = true;
		activity.findViewById(R.id.apply_btn_left).performClick();
		// Not shown within 7 s but shown within the next 3 s places the failure between 7 and 10
		// seconds after the click.
		assertFalse(AppHarness.waitFor(() -> toast("Apply  fail !"), 7000));
		assertTrue(AppHarness.waitFor(() -> toast("Apply  fail !"), 3000));
	}

	@Test
	public void motionEventMovesShownCursor() throws Exception {
		MainActivity activity = openAxisPage(false);
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(MotionEvent.AXIS_X, 0.5f);
		coords.setAxisValue(MotionEvent.AXIS_Y, -0.5f);
		// A single-pointer joystick MOVE event at x 0.5 and y −0.5.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
				new MotionEvent.PointerProperties[] { new MotionEvent.PointerProperties() },
				new MotionEvent.PointerCoords[] { coords }, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
		activity.dispatchGenericMotionEvent(event);
		StickView stick = (StickView) activity.findViewById(R.id.stickView);
		// The expected scales fit (v + 1) / 2: x 0.5 gives 0.75 and y −0.5 gives 0.25.
		assertEquals(0.75f, stick.getX_Scale(), 1e-6);
		assertEquals(0.25f, stick.getY_Scale(), 1e-6);
	}

	@Test
	public void platformPresetStaysChosenWhenATabIsBuiltAgain() throws Exception {
		MainActivity activity = openAxisPage(false);
		int[][] tabs = { { R.id.axis_linearLayout1, R.id.platform_btn_left, R.id.custom_btn_left },
				{ R.id.axis_linearLayout2, R.id.platform_btn_right, R.id.custom_btn_right },
				{ R.id.axis_linearLayout3, R.id.platform_btn_triggers, R.id.custom_btn_triggers } };
		// For each tab: open it, choose platform, open it again, check that the platform button is
		// still marked, and finally choose custom.
		for (int[] tab : tabs) {
			activity.findViewById(tab[0]).performClick();
			activity.findViewById(tab[1]).performClick();
			// choosing the tab again builds its screen anew, the platform preset still chosen
			activity.findViewById(tab[0]).performClick();
			// getCreatedFromResId gives the resource the background was loaded from, so the red
			// drawable shows the button is still marked chosen.
			assertEquals(R.drawable.axis_settings_button_red,
					shadowOf(activity.findViewById(tab[1]).getBackground()).getCreatedFromResId());
			activity.findViewById(tab[2]).performClick();
		}
	}

	@Test
	public void screensStopListeningForTheLinkOnceLeft() throws Exception {
		Intent connected = new Intent(ConnectionIntent.CONNECT_DEVICE);
		// The count is taken before the page opens, so receivers that other parts of the app
		// registered are not counted.
		int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connected).size();
		MainActivity activity = openAxisPage(false);
		activity.findViewById(R.id.axis_linearLayout2).performClick();
		activity.findViewById(R.id.axis_linearLayout3).performClick();
		// Opening the page and switching between two more tabs leaves exactly one extra
		// CONNECT_DEVICE receiver, not one for each tab.
		assertEquals(before + 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connected).size());
		// Position 0 leaves the axis page, and the count must drop back to its starting value.
		AppHarness.choose(activity, 0);
		assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connected).size());
	}

	@Test
	public void triggersViewNamesItsHalvesAndDropsAnL2ZoneAboveTheAxis() throws Exception {
		MainActivity activity = openAxisPage(false);
		activity.findViewById(R.id.axis_linearLayout3).performClick();
		activity.findViewById(R.id.custom_btn_triggers).performClick();
		activity.findViewById(R.id.l2_btn_triggers).performClick();
		activity.findViewById(R.id.l2_inner_btn_triggers).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The zone slider is set at 60 % of its width, above the 30 % set on the axis slider next,
		// and the view puts the zone back to 0.
		AppHarness.touch(activity, R.id.zones_seekBar1_triggers, 0.6f);
		AppHarness.touch(activity, R.id.axis_seekBar1_triggers, 0.3f);
		TriggersViewNew view = (TriggersViewNew) activity.findViewById(R.id.triggers);
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		// the left half shows L2, the right half R2
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(i);
			if (text.text.equals("L2"))
				assertTrue(text.x < view.getWidth() / 2);
			if (text.text.equals("R2"))
				assertTrue(text.x >= view.getWidth() / 2);
		}
		// the dead zone the view put back to 0 is the one the page shows and keeps
		assertEquals("0", ((TextView) activity.findViewById(R.id.zones_seekBar1_triggers_txt)).getText());
		// triggersCus holds the page's custom trigger preset, and its dead_in must read 0 as well.
		assertEquals(0f, BaseAxis.triggersCus.getDead_in(), 0);
	}
}

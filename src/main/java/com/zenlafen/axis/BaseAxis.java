/*
 * Holds the settings of three axes (left stick, right stick and triggers) in static fields that
 * every subclass and caller shares. Each axis has a preset type, a mode, X and Y scales, inner and
 * outer scales, a first-time flag and four PresetsBean slots. It also runs one modal wait dialog:
 * showDialog shows a spinning image and starts an 8-second timeout, and cancelDialog stops the
 * spin and dismisses the dialog. If the timeout fires first, its task posts message 1 to the
 * handler, which dismisses a still-showing dialog and shows a save-failure toast.
 */
package com.zenlafen.axis;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zenlafen.bean.DeadZoneBean;
import com.zenlafen.bean.PresetsBean;
import com.zenlafen.utils.ContantsUtils;
import com.zenlafen.view.RotateImageView;
import com.telvivio.main.R;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseAxis {

	public static DeadZoneBean deadZoneBean = new DeadZoneBean();

	public static boolean isLeftAxisX = true;
	public static boolean isLeftInner = true;
	public static int presetLeftType = ContantsUtils.PRESETS_DEF;
	public static float pesLeftModType = ContantsUtils.MODE_NORMAL;
	/**
	 * The X and Y scales start at 1, while the inner and outer scales start at 0.
	 */
	public static float leftX_scale = 1;
	public static float leftY_scale = 1;
	public static float leftInner_scale = 0.0f;
	public static float leftOutter_scale = 0.0f;
	/**
	 * init sets this flag and its right-stick and trigger counterparts back to true.
	 */
	public static boolean isLeftAxisFrist = true;

	public static PresetsBean leftFps = new PresetsBean();
	public static PresetsBean leftRac = new PresetsBean();
	public static PresetsBean leftArc = new PresetsBean();
	public static PresetsBean leftCus = new PresetsBean();

	public static boolean isRightAxisX = true;
	public static boolean isRightInner = true;
	public static int presetRightType = ContantsUtils.PRESETS_DEF;
	public static float pesRightModType = ContantsUtils.MODE_NORMAL;
	public static float rightX_scale = 1;
	public static float rightY_scale = 1;
	public static float rightInner_scale = 0.0f;
	public static float rightOutter_scale = 0.0f;
	public static boolean isRightAxisFrist = true;

	public static PresetsBean rightFps = new PresetsBean();
	public static PresetsBean rightRac = new PresetsBean();
	public static PresetsBean rightArc = new PresetsBean();
	public static PresetsBean rightCus = new PresetsBean();

	public static boolean isTriggersAxisX = true;
	public static boolean isTriggersInner = true;
	public static int presetTriggersType = ContantsUtils.PRESETS_DEF;
	public static float pesTriggersModType = ContantsUtils.MODE_NORMAL;
	public static float triggersX_scale = 1;
	public static float triggersY_scale = 1;
	public static float triggersInner_scale = 0.0f;
	public static float triggersOutter_scale = 0.0f;
	public static boolean isTriggersFrist = true;

	public static PresetsBean triggersFps = new PresetsBean();
	public static PresetsBean triggersRac = new PresetsBean();
	public static PresetsBean triggersArc = new PresetsBean();
	public static PresetsBean triggersCus = new PresetsBean();

	/**
	 * Context of the latest showDialog call, kept so the handler can show the failure toast after
	 * the timeout.
	 */
	public static Context mCtx;
	/**
	 * Only one dialog reference is kept, so after a second showDialog, cancelDialog dismisses only
	 * the newest dialog.
	 */
	private static Dialog dialog = null;
	private static RotateImageView loadImageView;
	private static Timer timer = null;
	private static TimerTask task = null;

	/**
	 * The timeout is not stopped here; if it fires later, the handler finds the dialog no longer
	 * showing and only prints a line.
	 */
	public static void cancelDialog() {
		if (loadImageView != null) {
			loadImageView.stopRotate();
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static void showDialog(Context c) {
		mCtx = c;
		View view = LayoutInflater.from(c).inflate(R.layout.subdata_dialog,
				null);
		loadImageView = (RotateImageView) view
				.findViewById(R.id.subdata_loading_img);
		dialog = new Dialog(c, R.style.MyDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		// Consuming the back key means the user cannot close the dialog; only cancelDialog or the
		// timeout closes it.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
		if (loadImageView != null) {
			loadImageView.startRotate();
		}
		dialog.show();
		// Each call restarts the countdown from a full 8000 ms.
		startTimer();
	}

	/**
	 * Cancels and clears both references, so calling it again does nothing.
	 */
	private static void stopTimer() {
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public static void init() {
		isLeftAxisFrist = true;
		isRightAxisFrist = true;
		isTriggersFrist = true;
	}

	private static void startTimer() {
		// Stopping the previous timer first keeps at most one timeout pending, so an older timer
		// cannot dismiss a newer dialog early.
		stopTimer();
		task = new TimerTask() {

			@Override
			public void run() {
				// The TimerTask runs on the Timer's own thread, so the dismiss and the toast are
				// handed to the handler, which runs them on the looper thread it was created on.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		timer = new Timer();
		// One-shot schedule: the task runs once, 8000 ms after this call, unless stopTimer cancels
		// it.
		timer.schedule(task, 8000);
	}

	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
					Toast toast = Toast.makeText(mCtx, ContantsUtils.TOAST_SAVE_FAIL,
							Toast.LENGTH_SHORT);
					toast.show();
				} else {
					System.out.println("dialog_dismiss");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 调整完Axis之后，需要调用此方法，
	 * 
	 * @param type
	 *            ：定义调整的是哪个axis ：1是left，2是right，3是triggers
	 */
	public abstract void onMove(int type, float mX, float mY);

	/** Stops the screen's exchanges with the controller; FragmentAxis calls it on leaving. */
	public abstract void close();
}

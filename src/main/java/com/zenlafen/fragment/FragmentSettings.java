/*
 * Shows and edits a Bluetooth device's battery level, firmware revision, sleep timer and two
 * mouse-sensitivity values. Queries go out through MainActivity.sendDate with SendComManager
 * commands. Replies come back through the listener overrides, which this fragment receives after
 * registering itself with SendComManager. Each reply is packed into a Message for mmHandler, which
 * is the only place views are touched. onResume starts a repeating poll and onPause stops it. The
 * sleep, mouse and mouse1 caches suppress repeat updates, and they are zeroed on resume, pause and
 * disconnect so the next report is shown.
 */
package com.zenlafen.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlafen.bluetooth.BTSPPServer;
import com.zenlafen.command.SendComManager;
import com.zenlafen.main.MainActivity;
import com.zenlafen.utils.ContantsUtils;
import com.zenlafen.utils.DataUtil;
import com.zenlafen.utils.Utils;
import com.zenlafen.view.MySeekBar;
import com.telvivio.main.R;

import java.util.Timer;
import java.util.TimerTask;

public class FragmentSettings extends BaseFragment implements View.OnClickListener {

	private View view;
	private TextView batteryTxt;
	private TextView firmwareTxt;
	private TextView appTxt;
	private TextView sleepTxt;
	private TextView mouseTxt;
	private TextView mouseTxt1;
	private Button saveBtn;
	private Button resetBtn;
	private MySeekBar seekBar;
	private MySeekBar seekBarMouse;
	private MySeekBar seekBarMouse1;

	/**
	 * DEF_MOUSE is the value the reset button puts on both mouse sliders, and DEF_TIME is the
	 * sleep timer in minutes it restores.
	 */
	private static final int DEF_MOUSE = 25;
	private static final int DEF_TIME = 20;
	/**
	 * The plain codes send a query to the device, and the _READ codes carry a reply into the
	 * views.
	 */
	private static final int MSG_BATTERY = 1120;
	private static final int MSG_FIRMWARE = 1121;
	private static final int MSG_TIMER = 1122;
	private static final int MSG_BATTERY_READ = 1123;
	private static final int MSG_FIRMWARE_READ = 1124;
	private static final int MSG_TIMER_READ = 1125;
	private static final int MSG_Mouse_READ = 1126;
	private static final int MSG_CLEAR_ALL = 1127;
	private static final int MSG_Mouse = 1133;
	private static final int MSG_Mouse1= 1144;
	private static final int TOAST = 1119;

	/**
	 * Written by saveSleepTimerListenning just before TOAST is posted, and read when the handler
	 * runs that message.
	 */
	private String toast_str = "";

	/**
	 * The last values the device reported, with sleep in minutes. Listeners compare against them
	 * to skip posting unchanged data.
	 */
	private int sleep = 0;
	private int mouse = 0;
	private int mouse1 = 0;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
	 * every view update runs there.
	 */
	private Handler mmHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TOAST:
				Toast.makeText(getActivity(), toast_str, Toast.LENGTH_SHORT)
						.show();
				break;
			case MSG_BATTERY:
				MainActivity.getInstance().sendDate(SendComManager
						.getSendCommend(SendComManager.QUERY_BATTERY_LEVEL));
				break;
			// One MSG_FIRMWARE fans out into three queries: firmware now, the sleep timer 200 ms
			// later, and mouse sensitivity at 400 ms, so the requests go out one at a time.
			case MSG_FIRMWARE:
				MainActivity.getInstance().sendDate(SendComManager
						.getSendCommend(SendComManager.QUERY_FIRMWARE_REVISION));
				
				if (mmHandler != null) {
					mmHandler.sendEmptyMessageDelayed(MSG_TIMER, 200);
					
					mmHandler.sendEmptyMessageDelayed(MSG_Mouse, 400);
				}
				System.out.println(" MSG_FIRMWARE");
				break;
			case MSG_TIMER:
				MainActivity.getInstance().sendDate(SendComManager
						.getSendCommend(SendComManager.QUERY_ADJUSTABLE_SLEEP_TIMER));
				break;
			case MSG_BATTERY_READ:
				if (batteryTxt != null) {
					batteryTxt.setText(msg.arg1 + "%");
				}
				break;
			case MSG_FIRMWARE_READ:
				if (firmwareTxt != null) {
					firmwareTxt.setText((String) msg.obj);
				}
				break;
			case MSG_TIMER_READ:
				System.out.println("MSG_TIMER_READ");
				if (seekBar != null) {
					// arg1 already holds minutes, so it maps straight onto the 0–30 slider.
					seekBar.setProgress(msg.arg1);
					sleepTxt.setText("" + msg.arg1);
				}
				break;
			case MSG_Mouse_READ:
				System.out.println(" MSG_Mouse_READ");
				if (seekBarMouse != null) {
					// arg1 drives the first mouse slider and arg2 the second.
					seekBarMouse.setProgress(msg.arg1);
					mouseTxt.setText("" + msg.arg1);
				}
				if(seekBarMouse1 != null){
					seekBarMouse1.setProgress(msg.arg2);
					mouseTxt1.setText("" + msg.arg2);
				}
				break;
			// Sent by the poll while the link is down. It blanks the display and zeroes the
			// caches, so the first non-zero report after reconnecting differs from the cache and
			// is shown.
			case MSG_CLEAR_ALL:
				System.out.println("BTSPPServer.btflag= "+BTSPPServer.btflag);
					batteryTxt.setText("");
					firmwareTxt.setText("");
					seekBar.setProgress(0);
					seekBarMouse.setProgress(0);
					seekBarMouse1.setProgress(0);
					sleepTxt.setText("0");
					mouseTxt.setText("0");
					mouseTxt1.setText("0");
					sleep = 0;
					mouse = 0;
					mouse1 = 0;
				break;
			case MSG_Mouse:
				MainActivity.getInstance().sendDate(
						SendComManager.getSendCommend(SendComManager.QUERY_MOUSE_SENSITIVITY));
				break;
			case MSG_Mouse1:
				MainActivity.getInstance().sendDate(
						SendComManager.getSendCommend(SendComManager.QUERY_MOUSE_SENSITIVITY));
				System.out.println(" MSG_Mouse1");
				break;
			}
		}
	};

	/**
	 * Polling timer and its task, created in startBatteryTimer and cancelled in stopBatteryTimer.
	 */
	private java.util.Timer batteryTimer = null;
	private TimerTask batteryTask = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registers this fragment to receive parsed replies, which is what calls the listener
		// overrides below.
		SendComManager.setmCommendDao(this);
		// Tablets get a separate layout, and both layouts must contain every id looked up below.
		if (Utils.isPad(getActivity())) {
			view = inflater.inflate(R.layout.pad_settings_fragment, container,
					false);
		} else {
			view = inflater
					.inflate(R.layout.settings_fragment, container, false);
		}
		if (view != null)
			view.setVisibility(View.VISIBLE);

		batteryTxt = (TextView) view.findViewById(R.id.battery_percentage_txt);
		firmwareTxt = (TextView) view.findViewById(R.id.firmware_version_txt);
		appTxt = (TextView) view.findViewById(R.id.app_version_txt);
		sleepTxt = (TextView) view.findViewById(R.id.app_sleep_timer_txt);
		mouseTxt = (TextView) view.findViewById(R.id.app_mouse_txt);
		mouseTxt1 = (TextView) view.findViewById(R.id.app_mouse1_txt);

		seekBarMouse = (MySeekBar) view.findViewById(R.id.setting_seekBar2);
		// The mouse sliders run 0–100, while the sleep slider below runs 0–30 minutes.
		seekBarMouse.setMax(100);
		seekBarMouse.setMySeekBarChangeListener(new MySeekBar.OnMySeekBarChangeListener() {
			@Override
			public void onProgressChanged(MySeekBar seekBar, int progress) {
				mouseTxt.setText("" + progress);
			}
		});
		
		
		seekBarMouse1 = (MySeekBar) view.findViewById(R.id.setting_seekBar3);
		seekBarMouse1.setMax(100);
		seekBarMouse1.setMySeekBarChangeListener(new MySeekBar.OnMySeekBarChangeListener() {
			@Override
			public void onProgressChanged(MySeekBar seekBar, int progress) {
				mouseTxt1.setText("" + progress);
			}
		});

		seekBar = (MySeekBar) view.findViewById(R.id.setting_seekBar1);
		seekBar.setMax(30);
		seekBar.setMySeekBarChangeListener(new MySeekBar.OnMySeekBarChangeListener() {
			@Override
			public void onProgressChanged(MySeekBar seekBar, int progress) {
				sleepTxt.setText("" + progress);
			}
		});

		saveBtn = (Button) view.findViewById(R.id.save_btn);
		resetBtn = (Button) view.findViewById(R.id.reset_bt);

		saveBtn.setOnClickListener(this);
		resetBtn.setOnClickListener(this);
		try {
			// Shows the package version name with a V in front, such as V1.2. If the lookup fails,
			// the text is left as the layout set it.
			appTxt.setText("V" + getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private String getVersionName() throws Exception {
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getActivity()
				.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	@Override
	public void batteryLevelListenning(byte batteryLevel) {
		super.batteryLevelListenning(batteryLevel);
		System.out.println("batteryLevelListenning:" + batteryLevel);
		if (mmHandler != null) {
			Message msg = new Message();
			msg.what = MSG_BATTERY_READ;
			msg.arg1 = batteryLevel;
			mmHandler.sendMessage(msg);
		}
	}

	@Override
	public void adjustableSleepTimerListenning(int times) {
		super.adjustableSleepTimerListenning(times);
		System.out.println("adjustableSleepTimerListenning:" + times
				+ " sleep " + sleep + " mmHandler  " + mmHandler);
		if (mmHandler != null) {
			Message msg = new Message();
			msg.what = MSG_TIMER_READ;
			// the device reports seconds, the slider shows minutes
			msg.arg1 = times / 60;
			// The device reports seconds, so for example 1200 becomes 20 minutes. If the cache
			// already holds 20, nothing is posted, and the slider, along with any unsaved edit on
			// it, stays as it is.
			if (sleep != times / 60) {
				mmHandler.sendMessage(msg);
				System.out.println("MSG_TIMER_READ发送ok！！");
			}
			sleep = times / 60;
		}
	}

	@Override
	public void mouseListenning(int times, int times1) {
		super.mouseListenning(times, times1);
		System.out.println("mouseListenning:" + times);
		if (mmHandler != null) {
			Message msg = new Message();
			msg.what = MSG_Mouse_READ;
			msg.arg1 = times;
			msg.arg2 = times1;
			// A change in either value posts both, because one message updates both sliders.
			if (mouse != times || mouse1 != times1) {
				mmHandler.sendMessage(msg);
			}
			mouse = times;
			mouse1 = times1;
		}
	}

	@Override
	public void firmwareRevisionListenning(String firmwareRevision) {
		super.firmwareRevisionListenning(firmwareRevision);
		System.out.println("firmwareRevisionListenning:" + firmwareRevision);
		if (mmHandler != null) {
			Message msg = new Message();
			msg.what = MSG_FIRMWARE_READ;
			msg.obj = firmwareRevision;
			mmHandler.sendMessage(msg);
		}
	}

	@Override
	public void saveSleepTimerListenning(boolean isSuccess) {
		super.saveSleepTimerListenning(isSuccess);
		System.out.println("saveSleepTimerListenning:" + isSuccess);
		// The toast goes through the handler so it is shown on the handler's thread, with the
		// message chosen from the save result.
		if (isSuccess)
			toast_str = ContantsUtils.TOAST_APPLY;
		else
			toast_str = ContantsUtils.TOAST_SAVE_FAIL;
		if (mmHandler != null) {
			mmHandler.sendEmptyMessage(TOAST);
		}
	}

	@Override
	public void reload() {

	}

	@Override
	public void hideView() {
		if (view != null)
			view.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_btn:
			// Settings are sent only while BTSPPServer.btflag reports a connection, and otherwise
			// the user gets a disconnect toast.
			if (BTSPPServer.btflag) {
				MainActivity.getInstance().sendDate(
						SendComManager.getSetSendCommend(SendComManager.SET_ADJUSTABLE_SLEEP_TIMER, DataUtil
								.intToByteArray(seekBar.getProgress() * 60)));
				
				try {
					// A 50 ms gap between the two set commands. This blocks the click handler's
					// thread for that time.
					Thread.sleep(50);
					MainActivity.getInstance().sendDate(
							SendComManager.getSetSendCommend(SendComManager.SET_MOUSE_SENSITIVITY, DataUtil
									.intToByteArrayMouse(seekBarMouse
											.getProgress(),seekBarMouse1.getProgress())));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.toast_btdisconnect),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.reset_bt:
			// Reset changes only the sliders and labels, and nothing reaches the device until Save
			// is pressed.
			seekBar.setProgress(DEF_TIME);
			sleepTxt.setText("" + DEF_TIME);
			seekBarMouse.setProgress(DEF_MOUSE);
			mouseTxt.setText("" + DEF_MOUSE);
			seekBarMouse1.setProgress(DEF_MOUSE);
			mouseTxt1.setText("" + DEF_MOUSE);
			break;
		}
	}

	@Override
	public void onDestroy() {
		sleep = 0;
		mouse = 0;
		mouse1 = 0;
		// With mmHandler null, the listener overrides and any later timer tick stop posting
		// messages.
		if (mmHandler != null) {
			mmHandler = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopBatteryTimer();
		// Zeroing the caches means the first report after resuming is always posted, unless it is
		// zero.
		sleep = 0;
		mouse = 0;
		mouse1 = 0;
	}

	@Override
	public void onResume() {
		sleep = 0;
		mouse = 0;
		mouse1 = 0;
		super.onResume();
		if (mmHandler != null) {
			// Runs the firmware, timer and mouse query chain at once instead of waiting for the
			// first timer tick.
			mmHandler.sendEmptyMessage(MSG_FIRMWARE);
		}
		startBatteryTimer();
	}

	private void stopBatteryTimer() {
		if (batteryTask != null) {
			batteryTask.cancel();
			batteryTask = null;
		}
		if (batteryTimer != null) {
			batteryTimer.cancel();
			batteryTimer = null;
		}
		System.gc();
	}

	private void startBatteryTimer() {
		// Cancels any earlier timer first, so repeated calls never leave two polls running.
		stopBatteryTimer();
		batteryTask = new TimerTask() {
			@Override
			public void run() {
				// onDestroy may null mmHandler while this tick sleeps, so the tick keeps its own.
				Handler handler = mmHandler;
				if (handler != null) {
					// Each tick queues a battery query and the firmware chain, which adds the
					// timer and mouse queries. It then waits 200 ms and clears the display if the
					// link is down.
					handler.sendEmptyMessage(MSG_BATTERY);
					handler.sendEmptyMessage(MSG_FIRMWARE);
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(!BTSPPServer.btflag){
						handler.sendEmptyMessage(MSG_CLEAR_ALL);
						System.out.println("MSG_CLEAR_ALL");
					}
				}
			}
		};
		batteryTimer = new java.util.Timer();
		// The first tick runs after 800 ms, then one runs every 1000 ms on the Timer's own
		// background thread.
		batteryTimer.schedule(batteryTask, 800, 1000 * 1);
	}

}

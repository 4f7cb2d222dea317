/*
 * On start the application reads and clears a stored first-run flag, then tries a Bluetooth
 * connection to a bonded device with a fixed name and starts a timer that keeps that link alive.
 * Every 3.5 seconds the timer closes the server once btflag is clear, and a later tick that finds
 * the field null posts MSG_RECONNECT so that ConnectionDev runs on the handler's thread and builds
 * a new server. onConnect moves deviceIndex through the matched devices, and onConnected
 * broadcasts CONNECT_DEVICE. sendDate writes bytes only while a server exists and btflag is set.
 */
package com.zenlafen.main;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.zenlafen.bluetooth.BTSPPServer;
import com.zenlafen.command.ConnectInterface;
import com.zenlafen.utils.ConnectionIntent;
import com.zenlafen.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MainApplication extends Application implements ConnectInterface {

	private BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();// 獲取本地藍牙適配器
	private BTSPPServer btsppServer = null;
	/**
	 * Replaced by the bonded set on each ConnectionDev call.
	 */
	private Set<BluetoothDevice> pairedDevices = new HashSet<BluetoothDevice>();
	/**
	 * Grows across calls and is never cleared, and the contains check keeps a device from being
	 * added twice, so deviceIndex positions stay stable between attempts.
	 */
	private List<BluetoothDevice> LynxDevices = new ArrayList<BluetoothDevice>();

	private static SharedPreferences sharedPrefs = null;

	@SuppressLint("DefaultLocale")
	@Override
	public void onCreate() {
		super.onCreate();
		// Read before saveFirst(false) runs: getFirst returns true only when the key is absent, so
		// the first launch sees true and every later start sees false.
		First = LanguageUtils.getIntance(this).getFirst();
		System.out.println("First== " + First);
		LanguageUtils.getIntance(this).saveFirst(false);

		// First attempt happens at once, and the timer retries from then on.
		ConnectionDev();
		startTimer();
	}

	public static boolean First = false;

	private void initBtSpp() {
		btsppServer = new BTSPPServer(this, new Handler(), this);
	}

	/**
	 * Synchronized so a write can't overlap closeServer nulling the field; bytes sent while not
	 * connected are dropped without notice.
	 */
	public synchronized void sendDate(byte[] buffer) {
		if (btsppServer != null && BTSPPServer.btflag)
			btsppServer.write(buffer);
	}

	/**
	 * The connected thread is cancelled before the server stops. Nulling the field makes the next
	 * timer tick post a reconnect. The timer calls it on its own thread, so it, sendDate and
	 * ConnectionDev hold this application's lock while they use btsppServer.
	 */
	public synchronized void closeServer() {
		if (btsppServer != null) {
			if (btsppServer.mConnectedThread != null) {
				btsppServer.mConnectedThread.cancel();

			}
			btsppServer.stop();
			btsppServer = null;
		}
	}

	private final static int MSG_RECONNECT = 1234;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Runs ConnectionDev on the handler's looper thread instead of the timer thread.
			case MSG_RECONNECT:
				ConnectionDev();
				System.out.println("正在连接    MSG_RECONNECT ");
				break;

			default:
				break;
			}
		}
	};
	private Timer timer = null;
	private TimerTask task = null;

	public void stopTimer() {
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void startTimer() {
		// Cancels any earlier timer so repeated calls never leave two tasks running.
		stopTimer();
		task = new TimerTask() {
			@Override
			public void run() {
				// Reconnecting takes two ticks: one closes a server whose btflag is clear, and the
				// next finds the field null and posts a reconnect, so recovery starts about 3.5 to
				// 7 seconds after the link drops.
				if (btsppServer != null) {
					if (!BTSPPServer.btflag) {
						closeServer();
					}
				} else {
					if (mHandler != null) {
						mHandler.sendEmptyMessage(MSG_RECONNECT);
					}

				}
			}
		};
		timer = new Timer();
		// First run after 3500 ms, then every 3500 ms.
		timer.schedule(task, 3500, 3500);
	}

	/**
	 * deviceCount is the number of matched devices at the last attempt, and deviceIndex picks
	 * which of them the next connect uses.
	 */
	int deviceCount;
	int deviceIndex = 0;

	public synchronized void ConnectionDev() {
		pairedDevices = bluetooth.getBondedDevices(); // 获取已经配对蓝牙设备
		// A server is built even when Bluetooth is off or nothing is bonded, so the timer then
		// checks this object instead of posting reconnects.
		if (btsppServer == null)
			initBtSpp();
		if (pairedDevices.size() > 0 && bluetooth.isEnabled()) { // 存在已经配对过的蓝牙设备
			for (BluetoothDevice dev : pairedDevices) {
				// Only an exact name match is collected.
				if ("Mad Catz L.Y.N.X.3".equals(dev.getName())
						&& !LynxDevices.contains(dev)) {
					LynxDevices.add(dev);
				}
				System.out.println("LynxDevices size  ==" + LynxDevices.size());
			}
			if (LynxDevices.size() > 0) {
				deviceCount = LynxDevices.size();
				// only connect while the server reports STATE_NONE or STATE_LISTEN
				if (btsppServer.getState() == BTSPPServer.STATE_NONE
						|| btsppServer.getState() == BTSPPServer.STATE_LISTEN) {
					if (LynxDevices
							.get(deviceIndex)
							.getName()
							.toLowerCase()
							.indexOf("Mad Catz L.Y.N.X.3".toLowerCase()) != -1) {
						System.out.println("----"
								+ LynxDevices.get(deviceIndex).getAddress());
						btsppServer.connect(LynxDevices.get(deviceIndex));
					}
				}
			}
		}

	}

	@Override
	public void onConnect(BluetoothDevice mDevice) {
		System.out.println("------连接失败啦额啊------== " + mDevice);
		// Rotates the target: with two matched devices, index 1 becomes 2, equals deviceCount and
		// wraps to 0.
		deviceIndex++;
		if (deviceCount == deviceIndex)
			deviceIndex = 0;
	}

	@Override
	public void onConnected(Boolean is) {
		System.out.println("------onConnected-----  " + is);
		// Sent whatever the Boolean argument holds.
		Intent intent = new Intent(ConnectionIntent.CONNECT_DEVICE);
		sendBroadcast(intent);
	}
}

package com.zenlafen.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import com.zenlafen.command.ConnectInterface;
import com.zenlafen.command.SendComManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Keeps the SPP link to the controller: a thread that connects, then a thread that reads every
 * chunk the controller sends into SendComManager.parseCommend. The listener's callbacks run on
 * the given Handler's thread.
 */
public class BTSPPServer {

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	/** True while the link is up. */
	public static boolean btflag = false;
	/** The kind of page MainActivity shows: 1 for the pages that talk to the controller. */
	private static int fragmentState = 0;

	private final Handler mHandler;
	private final ConnectInterface mListener;
	private int mState = STATE_NONE;
	private ConnectThread mConnectThread;
	public ConnectedThread mConnectedThread;

	public BTSPPServer(Context context, Handler handler, ConnectInterface listener) {
		mHandler = handler;
		mListener = listener;
	}

	public static void setFragmentState(int state) {
		fragmentState = state;
	}

	public synchronized int getState() {
		return mState;
	}

	/** Connects to the device's SPP service on a thread of its own. */
	public synchronized void connect(BluetoothDevice device) {
		cancelThreads();
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		mState = STATE_CONNECTING;
	}

	/** Sends a frame while connected; null, as SendComManager gives for unknown selectors, is ignored. */
	public void write(byte[] out) {
		ConnectedThread connected;
		synchronized (this) {
			if (out == null || mState != STATE_CONNECTED)
				return;
			connected = mConnectedThread;
		}
		connected.write(out);
	}

	public synchronized void stop() {
		cancelThreads();
		mState = STATE_NONE;
		btflag = false;
	}

	private void cancelThreads() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	private synchronized void connected(ConnectThread thread, BluetoothSocket socket)
			throws IOException {
		if (mConnectThread != thread) {
			// stopped or replaced while connecting
			socket.close();
			return;
		}
		mConnectThread = null;
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();
		mState = STATE_CONNECTED;
		btflag = true;
		post(Boolean.TRUE, null);
	}

	/** Tells the listener on the handler's thread: connected(true/false), or connect failed. */
	private void post(final Boolean isConnected, final BluetoothDevice failed) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (failed != null) {
					mListener.onConnect(failed);
				} else {
					mListener.onConnected(isConnected);
				}
			}
		});
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice mDevice;
		private BluetoothSocket mSocket;

		ConnectThread(BluetoothDevice device) {
			mDevice = device;
		}

		@Override
		public void run() {
			try {
				mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
				mSocket.connect();
				connected(this, mSocket);
			} catch (IOException e) {
				cancel();
				synchronized (BTSPPServer.this) {
					if (mConnectThread != this)
						return;
					mConnectThread = null;
					mState = STATE_NONE;
				}
				post(null, mDevice);
			}
		}

		void cancel() {
			try {
				if (mSocket != null)
					mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public class ConnectedThread extends Thread {
		private final BluetoothSocket mSocket;
		private final InputStream mIn;
		private final OutputStream mOut;

		ConnectedThread(BluetoothSocket socket) throws IOException {
			mSocket = socket;
			mIn = socket.getInputStream();
			mOut = socket.getOutputStream();
		}

		@Override
		public void run() {
			byte[] buffer = new byte[1024];
			try {
				int bytes;
				while ((bytes = mIn.read(buffer)) != -1) {
					SendComManager.parseCommend(Arrays.copyOf(buffer, bytes));
				}
			} catch (IOException e) {
				// the link dropped
			}
			synchronized (BTSPPServer.this) {
				if (mConnectedThread != this)
					return;
				mConnectedThread = null;
				mState = STATE_NONE;
				btflag = false;
			}
			post(Boolean.FALSE, null);
		}

		void write(byte[] buffer) {
			try {
				mOut.write(buffer);
				mOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void cancel() {
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

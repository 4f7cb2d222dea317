package com.zenlafen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlafen.view.GamePadView;
import com.telvivio.main.R;

/**
 * Shows the controller's input on a GamePadView. MainActivity hands it the input as soon as the
 * page is chosen, so input that comes before the view exists is dropped.
 */
public class FragmentGamepad extends BaseFragment {

	private volatile GamePadView gamePadView;
	private Thread drawThread;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = gamePadView = (GamePadView) inflater.inflate(R.layout.gamepad_fragment, container,
				false);
		return view;
	}

	/** Codes 100 to 111: L1, L3, hat up, left, down, right, R1, R3, A, B, X, Y. */
	public void onMyKeyDown(int code) {
		if (gamePadView != null)
			gamePadView.setButton(code, true);
	}

	public void onMyKeyUP(int code) {
		if (gamePadView != null)
			gamePadView.setButton(code, false);
	}

	/** 114 the left stick, 115 the right stick, 112 the brake and 113 the gas. */
	public void onMyMove(int code, float x, float y) {
		if (gamePadView != null)
			gamePadView.setMove(code, x, y);
	}

	/** Redraws the view every 40 ms until stopThread. */
	public void startThread() {
		drawThread = new Thread() {
			@Override
			public void run() {
				try {
					while (!isInterrupted()) {
						if (gamePadView != null)
							gamePadView.postInvalidate();
						sleep(40);
					}
				} catch (InterruptedException e) {
				}
			}
		};
		drawThread.start();
	}

	public void stopThread() {
		if (drawThread != null) {
			drawThread.interrupt();
			drawThread = null;
		}
	}

	@Override
	public void reload() {
		gamePadView.reset();
	}
}

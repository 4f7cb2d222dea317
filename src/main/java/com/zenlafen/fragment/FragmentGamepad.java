package com.zenlafen.fragment;

// SKELETON: replaced by the gamepad work
public class FragmentGamepad extends BaseFragment {
	public void onMyKeyDown(int code) {
	}

	public void onMyKeyUP(int code) {
	}

	public void onMyMove(int code, float x, float y) {
	}

	public void startThread() {
	}

	public void stopThread() {
	}

	@Override
	public void reload() {
	}
}

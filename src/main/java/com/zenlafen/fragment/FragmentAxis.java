package com.zenlafen.fragment;

// SKELETON: replaced by the axis work
public class FragmentAxis extends BaseFragment {
	public int getSelectId() {
		return 0;
	}

	public void onMyMove(float x, float y) {
	}

	public void close() {
	}

	@Override
	public void reload() {
	}
}

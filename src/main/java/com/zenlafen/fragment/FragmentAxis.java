/*
 * Axis page that keeps at most one BaseAxis screen alive in the axis_content container. Each tab
 * choice closes the current screen, moves the red mark and builds the chosen stick's screen.
 * MainActivity's motion reaches that screen through onMyMove. Since selectId outlives the view,
 * onCreateView and reload reopen the last chosen tab.
 */
package com.zenlafen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenlafen.axis.BaseAxis;
import com.zenlafen.axis.LeftStickAxis;
import com.zenlafen.axis.RightStickAxis;
import com.zenlafen.axis.TriggersStickAxis;
import com.zenlafen.utils.Utils;
import com.telvivio.main.R;

/**
 * Axis settings page: three tabs (0 left stick, 1 right stick, 2 triggers) over axis_content,
 * which holds the screen of the chosen tab.
 */
public class FragmentAxis extends BaseFragment implements View.OnClickListener {

	private RelativeLayout body;
	private View leftRed, rightRed, triggersRed;
	/**
	 * Null before the first tab is chosen and after close.
	 */
	private BaseAxis axis = null;
	private int selectId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Tablets get a layout of their own, and both layouts must hold the ids looked up below.
		if (Utils.isPad(getActivity())) {
			view = inflater.inflate(R.layout.pad_axis_fragment, container, false);
		} else {
			view = inflater.inflate(R.layout.axis_fragment, container, false);
		}
		body = (RelativeLayout) view.findViewById(R.id.axis_content);
		leftRed = view.findViewById(R.id.axis_left_stick_red);
		rightRed = view.findViewById(R.id.axis_right_stick_red);
		triggersRed = view.findViewById(R.id.axis_triggers_red);
		view.findViewById(R.id.axis_linearLayout1).setOnClickListener(this);
		view.findViewById(R.id.axis_linearLayout2).setOnClickListener(this);
		view.findViewById(R.id.axis_linearLayout3).setOnClickListener(this);
		// Called only after the marks and body are found, since selectTab uses them.
		selectTab(selectId);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.axis_linearLayout1:
			selectTab(0);
			break;
		case R.id.axis_linearLayout2:
			selectTab(1);
			break;
		case R.id.axis_linearLayout3:
			selectTab(2);
			break;
		}
	}

	/** Closes the shown screen and shows the tab's own; the red mark follows the tab. */
	private void selectTab(int id) {
		// Closing first releases the old screen before a new one is built in the same body.
		close();
		selectId = id;
		leftRed.setVisibility(id == 0 ? View.VISIBLE : View.INVISIBLE);
		rightRed.setVisibility(id == 1 ? View.VISIBLE : View.INVISIBLE);
		triggersRed.setVisibility(id == 2 ? View.VISIBLE : View.INVISIBLE);
		switch (id) {
		case 0:
			axis = new LeftStickAxis(getActivity(), body);
			break;
		case 1:
			axis = new RightStickAxis(getActivity(), body);
			break;
		case 2:
			axis = new TriggersStickAxis(getActivity(), body);
			break;
		}
	}

	public int getSelectId() {
		return selectId;
	}

	/** Hands a motion to the shown screen; its type is 1 left, 2 right, 3 triggers. */
	public void onMyMove(float x, float y) {
		if (axis != null) {
			// Tab 1, the right stick, reaches the screen as type 2.
			axis.onMove(selectId + 1, x, y);
		}
	}

	public void close() {
		if (axis != null) {
			axis.close();
			// Cleared so that a second close, or the close at the start of selectTab, does
			// nothing.
			axis = null;
		}
	}

	@Override
	public void reload() {
		selectTab(selectId);
	}
}

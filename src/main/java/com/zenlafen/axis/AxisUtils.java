/*
 * Static helpers that give a view one of three button background drawables, and do nothing when
 * the view is null.
 */
package com.zenlafen.axis;

import android.view.View;

import com.telvivio.main.R;

public class AxisUtils {

	public static void setViewBackGroundRed(View v) {
		if (null != v) {
			v.setBackgroundResource(R.drawable.axis_settings_button_red);
		}
	}
	public static void setViewBackGroundBlack(View v) {
		if (null != v) {
			v.setBackgroundResource(R.drawable.axis_settings_button_black);
		}
	}
	
	public static void setViewBackGroundtrue(View v) {
		if (null != v) {
			v.setBackgroundResource(R.drawable.select_button);
		}
	}
}

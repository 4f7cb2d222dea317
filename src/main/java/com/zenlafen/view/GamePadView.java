package com.zenlafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: replaced by the gamepad work
public class GamePadView extends View {
	public static final int MAGEN = 10;

	public GamePadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

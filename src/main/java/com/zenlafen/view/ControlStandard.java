package com.zenlafen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

// SKELETON: replaced by the gamepad work
public abstract class ControlStandard {
	public RectF m_rectControl = new RectF();

	public ControlStandard(Context context) {
	}

	public abstract void OnDraw(Canvas canvas);

	public void RecalculateLayout(float screenWidth, float screenHeight) {
	}

	public abstract boolean pressDown(float x, float y);

	public abstract boolean releaseUp();

	public abstract boolean move(float x, float y);

	public abstract boolean contains(float x, float y);
}

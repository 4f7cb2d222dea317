package com.zenlafen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Base of the controls GamePadView draws; each is placed in m_rectControl from its share of the
 * view.
 */
public abstract class ControlStandard {
	public RectF m_rectControl = new RectF();
	/** The control's share of the view, each side a fraction 0..1 of its width or height. */
	public RectF m_rectScale = new RectF();

	public ControlStandard(Context context) {
	}

	public abstract void OnDraw(Canvas canvas);

	/** Places m_rectControl from m_rectScale in a view of the given size. */
	public void RecalculateLayout(float screenWidth, float screenHeight) {
		m_rectControl.set(m_rectScale.left * screenWidth, m_rectScale.top * screenHeight,
				m_rectScale.right * screenWidth, m_rectScale.bottom * screenHeight);
	}

	public abstract boolean pressDown(float x, float y);

	public abstract boolean releaseUp();

	public abstract boolean move(float x, float y);

	public abstract boolean contains(float x, float y);
}

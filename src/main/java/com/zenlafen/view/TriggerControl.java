/*
 * Draws one on-screen trigger, labelled L2 or R2, and turns touches on it into a value from 0 to
 * 255. After the inherited layout sets m_rectControl, RecalculateLayout splits it into a touch
 * area above a 2-pixel line and a text strip below. pressDown and move map the touch height onto
 * -1..1 through SetTriggerPos, which sets the fill and the stored value; releaseUp puts the
 * position back to 0. Layout has to run before touches, since the rectangles start empty.
 */
package com.zenlafen.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.telvivio.main.R;

public class TriggerControl extends ControlStandard {
	public int m_valY = 0;

	public float m_TriggerY = 0;
	
	public static final int TYPE_TRIGGERCONTROL_LEFT = 0;
	public static final int TYPE_TRIGGERCONTROL_RIGHT = 1;

	private int triggerControl_Type = TYPE_TRIGGERCONTROL_LEFT;
	private float m_centerY = 0;
	
	public Resources res;
	private Paint cPaint;
	public RectF m_rectLine;
	public RectF m_rectFill;
	public RectF m_rectTouch;

	private Bitmap line_bm;
	private Bitmap fill_bm;
	private Bitmap bg_bm;

	/**
	 * The context must be an Activity, because it is cast to one to get resources; the three
	 * bitmaps are decoded once here through SetDir.
	 */
	TriggerControl(Context context) {
		super(context);
		res = ((Activity) context).getResources();
		cPaint = new Paint();
		m_rectLine = new RectF();
		m_rectFill = new RectF();
		m_rectTouch = new RectF();
		SetDir();
	}

	public void setTriggerControl_Type(int triggerControl_Type) {
		this.triggerControl_Type = triggerControl_Type;
	}

	void SetDir() {
		this.line_bm = BitmapFactory.decodeResource(this.res,
				R.drawable.gamepad_background_trigger_deadzone_white_line);
		this.fill_bm = BitmapFactory.decodeResource(this.res,
				R.drawable.gamepad_background_trigger_fills_with_red);
		this.bg_bm = BitmapFactory.decodeResource(this.res,
				R.drawable.gamepad_background_trigger_deadzone_hatching);
	}

	/**
	 * Text is drawn first, in the strip below the line, at the line's bottom plus 0.375 of the
	 * control width; then come the hatching, the fill and the line, so the line stays on top of
	 * the fill.
	 */
	@Override
	public void OnDraw(Canvas canvas) {

		if (this.triggerControl_Type == TYPE_TRIGGERCONTROL_RIGHT) {
			cPaint.setColor(Color.WHITE);
			canvas.drawText("R2", m_rectControl.left
					+ m_rectControl.width() / 5, (float) (m_rectLine.top
					+ m_rectLine.height() + m_rectControl.width() * 0.75 / 2),
					cPaint);
			cPaint.setColor(0xFF929293);
			canvas.drawText("" + m_valY, m_rectLine.left
					+ m_rectControl.width() / 2, (float) (m_rectLine.top
					+ m_rectLine.height() + m_rectControl.width() * 0.75 / 2),
					cPaint);
		} else {
			cPaint.setColor(Color.WHITE);
			canvas.drawText("L2", m_rectLine.left
					+ m_rectControl.width() / 5, (float) (m_rectLine.top
					+ m_rectLine.height() + m_rectControl.width() * 0.75 / 2),
					cPaint);
			cPaint.setColor(0xFF929293);
			canvas.drawText("" + m_valY, m_rectLine.left
					+ m_rectControl.width() / 2, (float) (m_rectLine.top
					+ m_rectLine.height() + m_rectControl.width() * 0.75 / 2),
					cPaint);
		}
		canvas.drawBitmap(this.bg_bm, null, this.m_rectTouch, null);
		canvas.drawBitmap(this.fill_bm, null, this.m_rectFill, null);
		canvas.drawBitmap(this.line_bm, null, this.m_rectLine, null);
	}

	@Override
	public void RecalculateLayout(float screenWidth, float screenHeight) {
		super.RecalculateLayout(screenWidth, screenHeight);
		// The line is a 2-pixel strip whose top sits 0.75 of the control width above the control's
		// bottom; a control 100 wide and 300 tall, starting at top 0, gives a line from 225 to
		// 227.
		m_rectLine.left = m_rectControl.left;
		m_rectLine.right = m_rectControl.right;
		m_rectLine.top = (float) (m_rectControl.top
				+ m_rectControl.height() - m_rectControl.width() * 0.75);
		m_rectLine.bottom = (float) (m_rectControl.top
				+ m_rectControl.height() - m_rectControl.width() * 0.75 + 2);

		// The touch area runs from the control top down to the line, so with the numbers above it
		// spans 0 to 225, and m_centerY, the zero point, is 225.
		m_rectTouch.left = m_rectControl.left;
		m_rectTouch.right = m_rectControl.right;
		m_rectTouch.top = m_rectControl.top;
		m_rectTouch.bottom = (float) (m_rectControl.top
				+ m_rectControl.height() - m_rectControl.width() * 0.75);
		m_centerY = m_rectTouch.bottom;

		// Text size is a quarter of the control width, so a control 100 wide gets 25.
		cPaint.setTextSize((float) (m_rectControl.width() * 0.5 * 0.5));
		this.SetTriggerPos(0);
	}

	/**
	 * Measures y from the line in touch-area heights: the top of the area gives -1 and the line
	 * gives 0; with the numbers above, y = 112.5 gives -0.5.
	 */
	@Override
	public boolean pressDown(float x, float y) {
		float valY = (y - m_centerY) / m_rectTouch.height();
		this.SetTriggerPos(valY);
		return false;
	}

	@Override
	public boolean releaseUp() {
		this.SetTriggerPos(0);
		return true;
	}

	@Override
	public boolean move(float x, float y) {
		float valY = (y - m_centerY) / m_rectTouch.height();
		this.SetTriggerPos(valY);
		return true;
	}

	/**
	 * Clamps valY to -1..1, places m_TriggerY that many touch-area heights from the line, and sets
	 * the fill from there down to the line. m_valY only changes for values at or below 0, so a
	 * touch below the line keeps the last value; -0.5 gives 127, because 127.5 is truncated.
	 */
	protected void SetTriggerPos(float valY) {
		if (valY > 1)
			valY = 1;
		else if (valY < -1)
			valY = -1;
		m_TriggerY = m_rectTouch.height() * valY + m_centerY;
		if (valY <= 0)
			m_valY = (int) (Math.abs(valY) * 255);
		m_rectFill.left = m_rectControl.left;
		m_rectFill.right = m_rectControl.right;
		m_rectFill.top = m_TriggerY;
		m_rectFill.bottom = m_rectTouch.bottom;

	}

	/**
	 * Returns the direction from the move point to the start point in degrees, brought into 0 up
	 * to 360 by adding 360 before the modulo; start (0,0) and move (0,1) give atan2(-1, 0) = -90,
	 * reported as 270.
	 */
	public static double getAngle(float startX, float startY, float moveX,
			float moveY, float targetX, float targetY) {
		double angle = Math.atan2(startY - moveY, startX - moveX) * 180 / Math.PI;
		return (angle + 360) % 360;
	}

	/**
	 * Only the area above the line takes touches; the text strip below it does not.
	 */
	@Override
	public boolean contains(float x, float y) {
		return this.m_rectTouch.contains(x, y);
	}

}

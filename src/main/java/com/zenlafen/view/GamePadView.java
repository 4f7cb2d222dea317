package com.zenlafen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvivio.main.R;

/**
 * Shows the controller live: the two sticks and triggers, and the twelve buttons, white when
 * released and red when pressed. Everything is placed by its share of the view.
 */
public class GamePadView extends View {
	/** Margin in px; StickControl places its labels by it. */
	public static final int MAGEN = 10;

	/**
	 * The buttons in key-code order from 100: L1, L3, hat up, left, down, right, R1, R3, A, B,
	 * X, Y.
	 */
	private static final int[] BUTTON_WHITE = { R.drawable.gamepad_l1_white,
			R.drawable.gamepad_l3_white, R.drawable.gamepad_dpad_up_white,
			R.drawable.gamepad_dpad_left_white, R.drawable.gamepad_dpad_down_white,
			R.drawable.gamepad_dpad_right_white, R.drawable.gamepad_r1_white,
			R.drawable.gamepad_r3_white, R.drawable.gamepad_a_white, R.drawable.gamepad_b_white,
			R.drawable.gamepad_x_white, R.drawable.gamepad_y_white };
	private static final int[] BUTTON_RED = { R.drawable.gamepad_l1_red,
			R.drawable.gamepad_l3_red, R.drawable.gamepad_dpad_up_red,
			R.drawable.gamepad_dpad_left_red, R.drawable.gamepad_dpad_down_red,
			R.drawable.gamepad_dpad_right_red, R.drawable.gamepad_r1_red, R.drawable.gamepad_r3_red,
			R.drawable.gamepad_a_red, R.drawable.gamepad_b_red, R.drawable.gamepad_x_red,
			R.drawable.gamepad_y_red };
	/** Each button's centre as shares of the view's width and height, in the same order. */
	private static final float[][] BUTTON_CENTER = { { 0.155f, 0.1f }, { 0.365f, 0.1f },
			{ 0.155f, 0.375f }, { 0.105f, 0.5f }, { 0.155f, 0.625f }, { 0.205f, 0.5f },
			{ 0.845f, 0.1f }, { 0.635f, 0.1f }, { 0.845f, 0.625f }, { 0.895f, 0.5f },
			{ 0.795f, 0.5f }, { 0.845f, 0.375f } };

	public StickControl m_leftStick, m_rightStick;
	/** Labelled L2 and R2. */
	public TriggerControl m_brake, m_gas;
	/** Whether each button is pressed, in key-code order from 100. */
	public boolean[] m_pressed = new boolean[12];

	private ControlStandard[] controls;
	private ControlStandard touched;
	private Bitmap[] white = new Bitmap[12], red = new Bitmap[12];
	private RectF[] buttonRects = new RectF[12];

	public GamePadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_leftStick = new StickControl(context);
		m_leftStick.m_rectScale.set(0.24f, 0.18f, 0.49f, 0.85f);
		m_rightStick = new StickControl(context);
		m_rightStick.setStickControl_Type(StickControl.TYPE_STICKCONTROL_RIGHT);
		m_rightStick.m_rectScale.set(0.51f, 0.18f, 0.76f, 0.85f);
		m_brake = new TriggerControl(context);
		m_brake.m_rectScale.set(0.01f, 0.05f, 0.07f, 0.95f);
		m_gas = new TriggerControl(context);
		m_gas.setTriggerControl_Type(TriggerControl.TYPE_TRIGGERCONTROL_RIGHT);
		m_gas.m_rectScale.set(0.93f, 0.05f, 0.99f, 0.95f);
		controls = new ControlStandard[] { m_leftStick, m_rightStick, m_brake, m_gas };
		for (int i = 0; i < 12; i++) {
			white[i] = BitmapFactory.decodeResource(getResources(), BUTTON_WHITE[i]);
			red[i] = BitmapFactory.decodeResource(getResources(), BUTTON_RED[i]);
			buttonRects[i] = new RectF();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		for (ControlStandard c : controls)
			c.RecalculateLayout(w, h);
		// Squares this small keep the buttons of the hat and the ABXY crosses apart.
		float half = Math.min(w * 0.05f, h * 0.125f) / 2;
		for (int i = 0; i < 12; i++)
			buttonRects[i].set(BUTTON_CENTER[i][0] * w - half, BUTTON_CENTER[i][1] * h - half,
					BUTTON_CENTER[i][0] * w + half, BUTTON_CENTER[i][1] * h + half);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (ControlStandard c : controls)
			c.OnDraw(canvas);
		for (int i = 0; i < 12; i++)
			canvas.drawBitmap(m_pressed[i] ? red[i] : white[i], null, buttonRects[i], null);
	}

	/** A touch goes to the control it starts on until it ends. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (ControlStandard c : controls)
				if (c.contains(event.getX(), event.getY()))
					touched = c;
			if (touched != null)
				touched.pressDown(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (touched != null)
				touched.move(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touched != null)
				touched.releaseUp();
			touched = null;
			break;
		}
		return true;
	}

	/** Presses or releases the button of a key code from 100 to 111. */
	public void setButton(int code, boolean pressed) {
		m_pressed[code - 100] = pressed;
	}

	/**
	 * 114 and 115 move the left and right stick (x, y in -1..1); 112 and 113 press the brake and
	 * the gas (y in 0..1, shown as the upward offset -y).
	 */
	public void setMove(int code, float x, float y) {
		switch (code) {
		case 112:
			m_brake.SetTriggerPos(-y);
			break;
		case 113:
			m_gas.SetTriggerPos(-y);
			break;
		case 114:
			m_leftStick.SetBallPos(x, y);
			break;
		case 115:
			m_rightStick.SetBallPos(x, y);
			break;
		}
	}

	/** Releases every button and centres the sticks and triggers. */
	public void reset() {
		m_pressed = new boolean[12];
		for (ControlStandard c : controls)
			c.releaseUp();
	}
}

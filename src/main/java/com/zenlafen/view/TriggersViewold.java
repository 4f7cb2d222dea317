/*
 * Draws a single trigger column that fills the whole view: a hatched background, a red fill rising
 * from the bottom to the press level, and a marker whose lower edge sits at the dead-zone level.
 * Both fractions start at 0.5 and change only through the setters, which redraw. The view has no
 * touch handling.
 */
package com.zenlafen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.telvivio.main.R;

public class TriggersViewold extends View {

	private float zones_scale = 0.5F;
	private float press_scale = 0.5F;
	private int width = 0;
	private int hight = 0;

	private Bitmap tri_line;
	private Bitmap bg;
	private Bitmap bg_red;

	public float getZones_scale() {
		return zones_scale;
	}

	public void setZones_scale(float zones_scale) {
		this.zones_scale = zones_scale;
		invalidate();
	}

	public float getPress_scale() {
		return press_scale;
	}

	public void setPress_scale(float press_scale) {
		this.press_scale = press_scale;
		invalidate();
	}

	public TriggersViewold(Context context) {
		super(context);

		initView(context);
	}

	public TriggersViewold(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public TriggersViewold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {

		tri_line = BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.axis_settings_background_trigger_deadzone_triangle_white_line);
		bg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.axis_settings_trigger_deadzone_hatching);
		bg_red = BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.axis_setttings_background_trigger_fills_with_red);

	}

	/**
	 * Each fraction maps to y = height × (1 − value), so in a 400-pixel view, 0.5 puts both the
	 * fill top and the marker's lower edge at 200, with the marker reaching its own bitmap height
	 * above that.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 画底层的背影
		canvas.drawBitmap(bg, null, new Rect(0, 0, getWidth(), getHeight()),
				null);
		// 画底层的背影 结束
		// 红色遮罩
		canvas.drawBitmap(bg_red, null, new Rect(0,
				(int) (getHeight() * (1 - press_scale)), getWidth(),
				getHeight()), null);
		// 红色遮罩 结束
		// 小三角图片
		canvas.drawBitmap(tri_line, null, new Rect(0,
				(int) (getHeight() * (1 - zones_scale) - tri_line.getHeight()),
				getWidth(),
				(int) (getHeight() * (1 - zones_scale))), null);
		// 小三角图片 结束
	}
}

/*
 * Draws a settings panel with two vertical trigger columns, L2 on the left half and R2 on the
 * right, and lets the user drag each column's dead-zone marker. Each column has three fractions:
 * an axis value drawn as a red line, a press value drawn as a red fill, and a dead-zone value
 * drawn as a marker with a grey shadow below it. Numbers on screen are these fractions times 255.
 * The axis and dead-zone setters tell the registered TriggersViewChangeDao before they store the
 * value and redraw. onDraw rebuilds the marker rectangles that the touch hit tests use, so
 * dragging only works after a first draw.
 */
package com.zenlafen.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.telvivio.main.R;

@SuppressLint("DrawAllocation")
public class TriggersViewNew extends View {

	private Paint cPaint;
	/**
	 * All scale fields are fractions of a column's track, with 0 at its bottom and 1 at its top.
	 */
	private float axis_scale_L2 = 0;
	private float zones_scale_L2 = 0;
	private float press_scale_L2 = 0;

	private float axis_scale_R2 = 0;
	private float zones_scale_R2 = 0;
	private float press_scale_R2 = 0;

	private float scale = 1;

	/**
	 * mBottom is rewritten by both onTouchEvent and onDraw; leftBottom and rightBottom raise the
	 * bottom edge of each red fill by that many pixels.
	 */
	private float mBottom = 0;
	private float leftBottom = 0;
	private float rightBottom = 0;

	private Bitmap background;
	private Bitmap tri_line;
	private Bitmap bg;
	private Bitmap bg_red;
	private Bitmap red_line;

	private Rect leftZoneShadow = null;
	private Rect leftZone = null;
	private Rect leftAxis = null;

	private Rect rightZoneShadow = null;
	private Rect rightZone = null;
	private Rect rightAxis = null;
	private Rect AxisL2 = null;
	private Rect AxisR2 = null;

	/**
	 * Optional listener; while it is null, the setters only store and redraw.
	 */
	private TriggersViewChangeDao dao = null;

	public void setTriggersViewChangeDao(TriggersViewChangeDao dao) {
		this.dao = dao;
	}

	private Context context;

	public TriggersViewNew(Context context) {
		super(context);
		initView(context);
	}

	public TriggersViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TriggersViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public float getAxis_scale_L2() {
		return axis_scale_L2;
	}

	/**
	 * The listener gets the new value before the field changes, so a getter called inside the
	 * callback still returns the old one.
	 */
	public void setAxis_scale_L2(float axis_scale_L2) {
		if (dao != null)
			dao.axisL2Change(axis_scale_L2);
		this.axis_scale_L2 = axis_scale_L2;
		invalidate();
	}

	public float getAxis_scale_R2() {
		return axis_scale_R2;
	}

	public void setAxis_scale_R2(float axis_scale_R2) {
		if (dao != null)
			dao.axisR2Change(axis_scale_R2);
		this.axis_scale_R2 = axis_scale_R2;
		invalidate();
	}

	public float getZones_scale_L2() {
		return zones_scale_L2;
	}

	public void setZones_scale_L2(float zones_scale_L2) {
		if (dao != null)
			dao.zoneL2Change(zones_scale_L2);
		this.zones_scale_L2 = zones_scale_L2;
		invalidate();
	}

	public float getPress_scale_L2() {
		return press_scale_L2;
	}

	/**
	 * Sets both press values together without telling the listener; onDraw later clamps each one
	 * to its axis value.
	 */
	public void setPress_scale(float press_scale_L2, float press_scale_R2) {
		this.press_scale_R2 = press_scale_R2;
		this.press_scale_L2 = press_scale_L2;
		invalidate();
	}

	public float getZones_scale_R2() {
		return zones_scale_R2;
	}

	public void setZones_scale_R2(float zones_scale_R2) {
		if (dao != null)
			dao.zoneR2Change(zones_scale_R2);
		this.zones_scale_R2 = zones_scale_R2;
		invalidate();
	}

	public float getPress_scale_R2() {
		return press_scale_R2;
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		this.context = context;
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		int screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		// Scale relative to a 1920 pixel wide reference screen
		scale = (float) (screenWidth * 1.0 / 1920);
		// Text size uses the same scale, so a 1280-wide screen gives a scale of 0.667 and 20-pixel
		// text.
		cPaint = new Paint();
		cPaint.setTextSize(30 * scale);
		cPaint.setAntiAlias(true);
		background = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.axis_setttings_background_stick_axis);
		tri_line = BitmapFactory
				.decodeResource(
						context.getResources(),
						R.drawable.axis_settings_background_trigger_deadzone_triangle_white_line);
		bg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.axis_settings_trigger_deadzone_hatching);
		bg_red = BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.axis_setttings_background_trigger_fills_with_red);
		red_line = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.red_line);

		// mBottom and the zone values are still 0 here, so both bottoms start at 0 until onDraw
		// sets them.
		leftBottom = zones_scale_L2 * mBottom * 100;
		rightBottom = zones_scale_R2 * mBottom * 100;

	}

	int center_x = 0;
	int center_y = 0;
	int baseOut = 0;

	public boolean mToast = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = true;
		// hight is the track length and bottom is the track's lower end, using the same 60·scale
		// insets that onDraw uses.
		float hight = getHeight() - 120 * scale;
		float bottom = getHeight() - 60 * scale;
		mBottom = bottom;
		System.out.println(" this.getHeight()" + getHeight());
		System.out.println(" this.getHeight()" + getHeight());
		System.out.println(" onTouchEvent mBottom= " + mBottom);
		// ACTION_DOWN falls through with result true, which keeps the following move events coming
		// to this view; only moves change values.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Inverts the drawing formula: with height 1000 and scale 1, a touch at y 720
				// gives (940 − 720) / 880 = 0.25. Moves outside the track give values outside 0..1
				// and are ignored.
				float sc = (bottom - event.getY()) / hight;
				if (sc >= 0 && sc <= 1) {

					// isLock holds which marker the gesture grabbed: -1 none, 1 right, 2 left.
					// Right is tested first, and the lock lasts until ACTION_UP or ACTION_CANCEL, so
					// a drag never switches sides.
					if (rightZoneContains(event.getX(), event.getY())
							&& (isLock == -1 || isLock == 1)) {
						isLock = 1;
						setZones_scale_R2(sc);
					}
					if ((leftZoneContains(event.getX(), event.getY()))
							&& (isLock == -1 || isLock == 2)) {
						isLock = 2;
						setZones_scale_L2(sc);
					}
				}
			} else {
				// Any other action ends the gesture, releases the lock and leaves the result to
				// the default handling.
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					isLock = -1;
				}
				result = super.onTouchEvent(event);
			}
		}

		return result;
	}

	/**
	 * Stores and returns how far the left red fill's bottom edge is raised: the dead-zone fraction
	 * times the given bottom.
	 */
	public float setLbottom(float mBottom) {
		leftBottom = zones_scale_L2 * mBottom;
		System.out.println("leftBottom======" + leftBottom);
		System.out.println("zones_scale_L2======" + zones_scale_L2);
		return leftBottom;
	}

	public float setRbottom(float mBottom) {
		rightBottom = zones_scale_R2 * mBottom;
		System.out.println("rightBottom======" + rightBottom);
		return rightBottom;
	}

	private int isLock = -1;

	@Override
	protected void onDraw(Canvas canvas) {
		System.out.println("Canvas canvas this.getHeight()" + getHeight());
		// Here mBottom is the height minus 120·scale, and setLbottom and setRbottom take the
		// dead-zone fraction of that.
		mBottom = getHeight() - scale * 120;

		// Press values are clamped to the axis values, and the clamped value stays in the field. A
		// dead zone above its axis is reset to 0 through its setter, so the listener hears it,
		// with a toast.
		if (press_scale_R2 > axis_scale_R2)
			press_scale_R2 = axis_scale_R2;
		if (press_scale_L2 > axis_scale_L2)
			press_scale_L2 = axis_scale_L2;
		if (zones_scale_L2 > axis_scale_L2) {
			setZones_scale_L2(0);
			Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
		}
		if (zones_scale_R2 > axis_scale_R2) {
			setZones_scale_R2(0);
			Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
		}
		setLbottom(mBottom);
		setRbottom(mBottom);
		System.out.println("axis_scale_L2=== " + axis_scale_L2);
		System.out.println("axis_scale_LR=== " + axis_scale_R2);
		System.out.println("center_x=== " + center_x);
		System.out.println("center_y=== " + center_y);
		System.out.println("baseOut=== " + baseOut);
		System.out.println("scale=== " + scale);

		cPaint.setColor(Color.RED);
		cPaint.setStrokeWidth(2);
		// --------------------------------------------------------------------
		// 画最底层的背影
		canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(),
				getHeight()), null);

		// --------------------------------------------------------------------
		// 画 左边的背影 灰色 H
		canvas.drawBitmap(bg, null, new Rect(0, (int) (60 * scale),
				getWidth() / 2 - 3,
				(int) (getHeight() - 60 * scale)), null);
		// 红色遮罩
		leftAxis = new Rect(0, (int) (60 * scale + (getHeight() - 120 * scale)
				* (1 - press_scale_L2)), (int) (getWidth() / 2 - 3 * scale),
				((int) (getHeight() - 60 * scale)) - (int) leftBottom);

		// The fill runs from the press level, 60·scale + track × (1 − press), down to the track
		// bottom raised by leftBottom; with height 1000, scale 1 and press 0.5, its top is at 500.
		canvas.drawBitmap(bg_red, null, leftAxis, null);

		// ---------------------------------------------------------------------
		// 左边的滑动的图片
		leftZone = new Rect(
				0,
				(int) (60 * scale + (getHeight() - 120 * scale)
						* (1 - zones_scale_L2) - tri_line.getHeight()),
				(int) (getWidth() / 2 - 3 * scale),
				(int) (60 * scale + (getHeight() - 120 * scale)
						* (1 - zones_scale_L2)));

		// The marker bitmap has its lower edge on the dead-zone level and keeps its own pixel
		// height above it; leftZone is kept for leftZoneContains.
		canvas.drawBitmap(tri_line, null, leftZone, null);
		// 左边滑动图片下边的阴影
		leftZoneShadow = new Rect(0, (int) (60 * scale + (getHeight() - 120
				* scale)
				* (1 - zones_scale_L2)), (int) (getWidth() / 2 - 3 * scale),
				(int) (getHeight() - 60 * scale));

		cPaint.setColor(0xFF5D5D5D);
		// The grey shadow covers the track from the dead-zone level down and is drawn after the
		// red fill, so it hides the fill below the marker.
		canvas.drawRect(leftZoneShadow, cPaint);

		// ---------------------------------------------------------------------
		// 画 右边的背影 灰色 H
		canvas.drawBitmap(bg, null, new Rect(
				(int) (getWidth() / 2 + (3 * scale)), (int) (60 * scale),
				getWidth(), (int) (getHeight() - 60 * scale)), null);

		rightAxis = new Rect(
				(int) (getWidth() / 2 + (3 * scale)),
				(int) (60 * scale + (getHeight() - 120 * scale)
						* (1 - press_scale_R2)), getWidth(),
				((int) (getHeight() - 60 * scale)) - (int) rightBottom);
		// The right column uses the same layout as the left, starting 3·scale to the right of the
		// middle.
		canvas.drawBitmap(bg_red, null, rightAxis, null);
		// ---------------------------------------------------------------------
		// 右边滑动的图片 H
		rightZone = new Rect(
				(int) (getWidth() / 2 + 3 * scale),
				(int) (60 * scale + (getHeight() - 120 * scale)
						* (1 - zones_scale_R2) - tri_line.getHeight()),
				getWidth(),
				(int) (60 * scale + (getHeight() - 120 * scale)
						* (1 - zones_scale_R2)));
		canvas.drawBitmap(tri_line, null, rightZone, null);
		// 右边滑动图片下边的阴影
		rightZoneShadow = new Rect(
				(int) (getWidth() / 2 + 3 * scale),
				(int) (60 * scale + (getHeight() - 120 * scale)
						* (1 - zones_scale_R2)), getWidth(),
				(int) (getHeight() - 60 * scale));
		cPaint.setColor(0xFF5D5D5D);
		canvas.drawRect(rightZoneShadow, cPaint);

		// ---------------------------------------------------------------------

		cPaint.setColor(Color.WHITE);
		canvas.drawText(context.getString(R.string.l2), getWidth() / 4 - 60
				* scale, 45 * scale, cPaint);
		canvas.drawText(context.getString(R.string.r2),
				getWidth() / 4 * 3 - 65 * scale, 45 * scale, cPaint);

		cPaint.setColor(0xFF929293);
		// A press below the dead zone is stored as 0, not only shown as 0; zone 0.2 with press
		// 0.15 gives 0, while press 0.5 shows 127.
		if (press_scale_L2 < zones_scale_L2)
			press_scale_L2 = 0;
		canvas.drawText("" + (int) (press_scale_L2 * 255), getWidth() / 4,
				45 * scale, cPaint);
		if (press_scale_R2 < zones_scale_R2)
			press_scale_R2 = 0;
		canvas.drawText("" + (int) (press_scale_R2 * 255), getWidth() / 4 * 3,
				45 * scale, cPaint);

		cPaint.setColor(Color.WHITE);
		String dead_zoneStr = context.getString(R.string.dead_zone) + " "
				+ context.getString(R.string.l2);
		// The labels are cut to 15 and 5 characters to fit below the columns.
		if (dead_zoneStr.length() >= 15) {
			dead_zoneStr = dead_zoneStr.substring(0, 15);
		}
		canvas.drawText(dead_zoneStr, getWidth() / 4 - 70 * scale, getHeight()
				- 15 * scale, cPaint);

		String outerStr = context.getString(R.string.r2);
		if (outerStr.length() >= 5) {
			outerStr = outerStr.substring(0, 5);
		}
		canvas.drawText(outerStr, getWidth() / 4 * 3 - 75 * scale, getHeight()
				- 15 * scale, cPaint);
		// --------------------------------------------------------------------
		// Dead zone values in the 0-255 range
		cPaint.setColor(0xFF929293);
		// A zone of 0.25 shows as 63, because 63.75 is truncated.
		canvas.drawText("" + (int) (zones_scale_L2 * 255), getWidth() / 2,
				getHeight() - 15 * scale, cPaint);
		canvas.drawText("" + (int) (zones_scale_R2 * 255),
				getWidth() / 4 * 3 + 25 * scale, getHeight() - 15 * scale,
				cPaint);

		// ---------------------------------------------------------------------
		// 左边的红线

		AxisL2 = new Rect(0,
				(int) (60 * scale + (getHeight() - 120 * scale)
						* (1 - axis_scale_L2)),
				(int) (getWidth() / 2 - 3 * scale),
				(int) (60 * scale + (getHeight() - 120 * scale)
						* (1 - axis_scale_L2)) + 2);
		System.out.println("AxisL2===  " + AxisL2);
		System.out.println("leftAxis===  " + leftAxis);

		System.out.println("press_scale_L2===  " + press_scale_L2);
		System.out.println("axis_scale_L2===  " + axis_scale_L2);

		// The red axis line is a 2-pixel strip at the axis level, drawn after the fill and shadow
		// so it stays visible.
		canvas.drawBitmap(red_line, null, AxisL2, null);

		// ---------------------------------------------------------------------
		// 右边的红线
		AxisR2 = new Rect(
				(int) (getWidth() / 2 + 3 * scale),
				(int) (60 * scale + (getHeight() - 120 * scale)
						* (1 - axis_scale_R2)),
				getWidth(),
				(int) (60 * scale + (getHeight() - 120 * scale)
						* (1 - axis_scale_R2)) + 2);
		canvas.drawBitmap(red_line, null, AxisR2, null);
		// ---------------------------------------------------------------------
	}

	/**
	 * The hit box is the last drawn marker, widened by 100 unscaled pixels up and down; before the
	 * first draw, rightZone is null and this returns false. It also sets rightBottom to the
	 * distance from mBottom to the marker's lower edge.
	 */
	public boolean rightZoneContains(float x, float y) {
		Rect m;
		boolean contains = false;
		if (rightZone != null) {
			m = new Rect();
			m.left = rightZone.left;
			m.right = rightZone.right;
			m.bottom = rightZone.bottom + 100;
			m.top = rightZone.top - 100;
			rightBottom = mBottom - rightZone.bottom;
			System.out.println("rightBottom= " + rightBottom);
			contains = m.contains((int) x, (int) y);
		}
		return contains;

	}

	/**
	 * Works like rightZoneContains for the left marker and has the same side effect on leftBottom.
	 */
	public boolean leftZoneContains(float x, float y) {
		Rect m;
		boolean contains = false;
		if (leftZone != null) {
			m = new Rect();
			m.left = leftZone.left;
			m.right = leftZone.right;
			m.bottom = leftZone.bottom + 100;
			m.top = leftZone.top - 100;
			float mb = mBottom - leftZone.bottom;
			System.out.println("mBottom= " + mb);
			leftBottom = mBottom - leftZone.bottom
					;
			System.out.println("leftBottom= " + leftBottom);
			contains = m.contains((int) x, (int) y);
		}
		return contains;

	}

	/**
	 * Change callback; each method gets the new fraction before the view stores it, and press
	 * changes have no callback.
	 */
	public interface TriggersViewChangeDao {
		public void axisL2Change(float axis_scale_L2);

		public void axisR2Change(float axis_scale_R2);

		public void zoneL2Change(float zones_scale_L2);

		public void zoneR2Change(float zones_scale_R2);
	}

}

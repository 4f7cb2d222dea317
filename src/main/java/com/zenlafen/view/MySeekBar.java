/*
 * A horizontal slider view that keeps its position as a fraction of MAX, drawing a stretched track
 * bitmap with a thumb bitmap placed by that fraction. setProgress turns an integer progress into
 * the fraction and requests a redraw. onDraw rebuilds both the thumb rectangle and the touch
 * rectangle from the current size and fraction. onTouchEvent maps the touch X to a progress value
 * on down and move, but only inside the touch rectangle left by the last draw, then tells the
 * listener.
 */
package com.zenlafen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvivio.main.R;

/**
 * 拖动条，可以设置最大值，当前值
 * 
 */
@SuppressLint("DrawAllocation")
public class MySeekBar extends View {

	private int MAX = 100;
	private float scale = 0;
	private float R2scale = 0;
	private float L2scale = 0;

	private Bitmap bg, bar;
	private Rect barRect;
	private Rect touchRect;

	private Context context;

	private OnMySeekBarChangeListener mySeekBarChangeListener;

	public interface OnMySeekBarChangeListener {
		public void onProgressChanged(MySeekBar seekBar, int progress);
	}

	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	public MySeekBar(Context context) {
		super(context);
		initUI(context);
	}

	public void setMySeekBarChangeListener(OnMySeekBarChangeListener mySeekBarChangeListener) {
		this.mySeekBarChangeListener = mySeekBarChangeListener;
	}

	private void initUI(Context context) {
		this.context = context;
		bg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.axis_settings_slider_bar);
		bar = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.axis_settings_slider_button_tab);
	}

	public void setMax(int max) {
		this.MAX = max;
	}

	public void setProgress(int progress) {
		// Progress 50 with MAX 100 stores 0.5.
		scale = (float) (progress * 1.0 / (MAX * 1.0));
		invalidate();
	}
	
	public int getProgress() {
		// Truncates, so a fraction of 0.337 with MAX 100 gives 33.
		return (int)(MAX*scale);
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Reaches two thumb heights above and below and one thumb width past the right edge, so a
		// drag that drifts off the thin bar still counts.
		touchRect = new Rect(0, -bar.getHeight() * 2, getWidth() + bar.getWidth(), getHeight()
				+ bar.getHeight() * 2);
		// The thumb travels over the width minus its own width, so at 1.0 its right edge meets the
		// view's edge; width 300, thumb 20 and fraction 0.5 give left 140, right 160.
		barRect = new Rect((int)((getWidth() - bar.getWidth()) * scale), 0, (int)((getWidth() - bar
				.getWidth()) * scale + bar.getWidth()), getHeight());
		// The track is inset by half a thumb on each side, so it spans the thumb centres at 0 and
		// 1.
		canvas.drawBitmap(bg, null, new Rect(bar.getWidth() / 2, 2, getWidth() - bar.getWidth() / 2,
				getHeight() - 2), null);
		canvas.drawBitmap(bar, null, barRect, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		int p=0;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (outContains(event.getX(), event.getY())) {
				// Uses the full view width: X 150 of width 300 with MAX 100 gives 50. The clamp is
				// needed because the touch area extends past the right edge.
				p = (int)(event.getX() / (getWidth() * 1.0) * MAX);
				if(p>MAX)
					p=MAX;
				setProgress(p);
				if (mySeekBarChangeListener != null)
					mySeekBarChangeListener.onProgressChanged(MySeekBar.this, (int)(MAX*scale));
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (outContains(event.getX(), event.getY())) {
				p = (int)(event.getX() / (getWidth() * 1.0) * MAX);
				if(p>MAX)
					p=MAX;
				setProgress(p);
				if (mySeekBarChangeListener != null)
					mySeekBarChangeListener.onProgressChanged(MySeekBar.this, (int)(MAX*scale));
			}
		} else {
			// Up, cancel and other actions fall back to the default View handling.
			ret = super.onTouchEvent(event);
		}
		return ret;
	}

	public boolean outContains(float lx, float ly) {

		// Stays null until the first onDraw, so touches before the view is drawn are rejected.
		if (touchRect != null) {
			return touchRect.contains((int) lx, (int) ly);
		}
		return false;
	}

}

/*
 * Draws two concentric dead-zone circles with a shaded ring between them, two arrow bitmaps and a
 * cursor that moves along one axis through the centre. It has no touch handling: callers set the
 * scale fields, and each setter except setX_RZ invalidates so onDraw repaints. onMeasure forces a
 * square view sized by the measured height, so the circles fit the height.
 */
package com.zenlafen.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.telvivio.main.R;

public class StickView_old extends View{

	/**布局文件宽高比例**/
	private float DEF_SCREENWIDTH= 1920f;
	private float screenWidth;
	private float scale;
	/**
	 * outterScale is a fraction of half the view height, and innerScale a fraction of the outer
	 * circle's radius. For example, height 400 with both at 0.5 gives radii 100 and 50.
	 */
	private float innerScale = 0, outterScale = 1;
	private float x_Scale = 0.5f, y_Scale = 0.5f  ;
	private Paint cPaint;
	private Context context;
	private Bitmap out_Bm,cursor_Bm,in_Bm;
	/**
	 * When true the cursor moves horizontally by x_Scale along the centre row; when false it moves
	 * vertically by y_Scale.
	 */
	private boolean isX_RZ = true;
	private float screenHeight;
	public StickView_old(Context context) {
		super(context);
		initView(context);
	}
	
	public StickView_old(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public StickView_old(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public void setX_RZ(boolean isX_RZ){
		this.isX_RZ = isX_RZ;
	}
	
	/**初始化*/
	public void initView() {
		innerScale = 0;
		outterScale = 1;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		int center_x = getWidth()/2 ,
				center_y = getHeight()/2,
				outterCircle = (int) (center_y * outterScale),
				innerCircle = (int) (outterCircle * innerScale);
		
		cPaint.setColor(Color.WHITE);
		cPaint.setStrokeWidth(2);
		canvas.drawCircle(center_x, center_y, innerCircle, cPaint);
		
		cPaint.setColor(0xff333333);
		cPaint.setStrokeWidth(outterCircle - innerCircle);
		// The thick stroke is centred midway through the band so it fills the ring between the
		// circles. With radii 50 and 100, it is drawn at radius 76 with width 50.
		canvas.drawCircle(center_x , center_y, innerCircle + 1 + (outterCircle - innerCircle)/2 , cPaint);
		
		cPaint.setColor(Color.WHITE);
		cPaint.setStrokeWidth(2);
		// Drawn one pixel inside the outer radius so the two-pixel border hugs the ring.
		canvas.drawCircle(center_x, center_y, outterCircle - 1, cPaint);
		
		// The arrow's bottom lands on the outer circle's lowest point. With height 400 and
		// outterScale 0.5, that is 400 - 200 × 0.5 = 300, which equals the centre 200 plus 100.
		canvas.drawBitmap(out_Bm, null, new Rect(center_x - out_Bm.getWidth()/2,
										(int) (getHeight() - center_y*(1.0 - outterScale) - out_Bm.getHeight()),
										center_x + out_Bm.getWidth()/2,
										(int) (getHeight() - center_y*(1.0 - outterScale))), null);
		canvas.drawBitmap(in_Bm, null, new Rect(center_x - in_Bm.getWidth()/2,
											getHeight()/2 - innerCircle - in_Bm.getHeight(),
											center_x +  in_Bm.getWidth()/2,
											getHeight()/2 - innerCircle), null);

		if (isX_RZ) {
			// x_Scale 0 puts the cursor on the outer circle's left edge and 1 on its right edge.
			canvas.drawBitmap(cursor_Bm, null, new Rect((int) (center_x - outterCircle + outterCircle*2 * x_Scale - cursor_Bm.getWidth()/2),
						center_y - cursor_Bm.getHeight()/2,
						(int) (center_x - outterCircle + outterCircle*2 * x_Scale + cursor_Bm.getWidth()/2),
						center_y + cursor_Bm.getHeight()/2), null);
		}else {
			canvas.drawBitmap(cursor_Bm, null, new Rect(center_x - cursor_Bm.getWidth()/2,
					(int) (center_y - outterCircle + outterCircle*2 * y_Scale  - cursor_Bm.getHeight()/2),
					center_x + cursor_Bm.getWidth()/2,
					(int) (center_y - outterCircle + outterCircle*2 * y_Scale  + cursor_Bm.getHeight()/2)), null);
		}
		
		
		super.onDraw(canvas);
	}
	
	public float getX_Scale() {
		return x_Scale;
	}

	public void setX_Scale(float x_Scale) {
		this.x_Scale = x_Scale;
		invalidate();
	}

	public float getY_Scale() {
		return y_Scale;
	}

	public void setY_Scale(float y_Scale) {
		this.y_Scale = y_Scale;
		invalidate();
	}

	public float getInnerScale() {
		return innerScale;
	}

	public float getOutterScale() {
		return outterScale;
	}

	public void setOutterScale(float outterScale) {
		this.outterScale = outterScale;
		invalidate();
	}

	public void setInnerScale(float innerScale) {
		this.innerScale = innerScale;
		invalidate();
	}

	
	
	private void initView(Context context) {
		
		DisplayMetrics	metric = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
	
		cPaint = new Paint();
		cPaint.setStyle(Style.STROKE);
		cPaint.setAntiAlias(true); // 设置画笔抗锯齿
		
		// Screen width over the 1920 reference, as in the sibling view.
		scale = (float) (screenWidth*1.0/(DEF_SCREENWIDTH*1.0));
		this.context = context;
		
		out_Bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.gamepad_stick_outer_deadzone_arrow);
		in_Bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.gamepad_stick_inner_deadzone_arrow);
		cursor_Bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.cursor_normal);
	}

	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// With an unspecified spec, getDefaultSize falls back to the 0 passed here.
		int measuredWidth = getDefaultSize(0 , widthMeasureSpec);
		int measuredHeight = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
		//宽高均取测量出的高度
		measuredHeight = getMeasuredHeight();
		// Reusing the measured height as an exact spec for both dimensions makes super.onMeasure
		// set a square of side equal to the height.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
		super.onMeasure(heightMeasureSpec, heightMeasureSpec);
	}
}

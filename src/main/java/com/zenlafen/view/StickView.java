/*
 * Draws a stick dead-zone panel with an inner and an outer square band, arrow handles, a cursor,
 * guide lines and numeric labels, and lets the user drag the two arrows to change the dead zones.
 * onTouchEvent measures the finger's distance from the view centre. It locks onto whichever
 * arrow's enlarged hit box was entered first and passes that distance, as a fraction of the base
 * radius, to setInnerScale or setOutterScale. Each setter first reports to the StickViewChangeDao
 * listener if one is set, then stores the value and invalidates so onDraw repaints from the shared
 * fields. onDraw also rewrites inRect and outRect, which the hit tests read on the next touch, so
 * touch handling depends on a prior draw.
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
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.telvivio.main.R;

public class StickView extends View{

	/**布局文件宽高比例**/
	private float DEF_SCREENWIDTH= 1920f;
	/**
	 * Device width in pixels, read once in initView and divided by DEF_SCREENWIDTH to get scale.
	 */
	private float screenWidth;
	/**
	 * Multiplier for every pixel offset in this view. For example, a 1280 px wide screen gives
	 * about 0.667, so the 60 px margin becomes 40 px.
	 */
	private float scale;
	/**
	 * Both are fractions of the base radius computed in onDraw. innerScale starts at 0 (no inner
	 * zone) and outterScale at 1 (full size). The setters keep innerScale no larger than
	 * outterScale.
	 */
	private float innerScale = 0, outterScale = 1;
	/**
	 * x_Scale and y_Scale place the cursor across the outer square, from 0 to 1 with 0.5 at the
	 * centre. mx_Scale and my_Scale size the red guide rectangle as fractions of the base radius.
	 */
	private float x_Scale = 0.5f, y_Scale = 0.5f ,mx_Scale = 0 ,my_Scale = 0 ;
	private Paint cPaint,mPaint,textPaint;
	private Context context;
	private Bitmap out_Bm,cursor_Bm,in_Bm,bg,bg1;
	/**
	 * isLeft chooses which pair of axis labels onDraw writes. isToast stops the "Error" toast from
	 * repeating until a valid value is accepted again.
	 */
	private boolean isLeft = true,isToast = false;
	private float screenHeight;
	

	/**
	 * inRect and outRect are rewritten on every draw with the arrow positions. The two hit rects
	 * are reused by the contains checks, so they avoid allocating a Rect on each touch event.
	 */
	private Rect inRect= null,outRect = null,xyRect = null,inHitRect = null,outHitRect = null;
	
	private StickViewChangeDao stickViewChangeDao = null;
	
	private int downX = 0,downY = 0 ,isLock = -1 ; //-1 representing None is Locked , 1 representing Inner Locked and 2 representing  Outter Locked
	
	/**
	 * Every constructor runs initView, which casts the context to Activity, so the view must be
	 * built with an Activity context.
	 */
	public StickView(Context context) {
		super(context);
		initView(context);
	}
	
	public StickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public StickView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	
	public void setStickViewChangeDao(StickViewChangeDao stickViewChangeDao) {
		this.stickViewChangeDao = stickViewChangeDao;
	}
	
	public void setLeftStick(boolean isLeft){
		this.isLeft = isLeft;
		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean flag = true;
		
		int center_x = getWidth()/2 ;
		int center_y = getHeight()/2;
		// Same radius as baseOut in onDraw: half the height minus the scaled top margin. For
		// example, a height of 600 at scale 1 gives 240.
		int r = (int) (center_y - 60 * scale);
		int tmpR;
		
		// Returning true on the down event keeps the rest of the gesture coming to this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) event.getX();
			downY = (int) event.getY();
			flag = true;
		}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Distance in pixels from the view centre to the finger.
			tmpR = (int) Math.sqrt(Math.abs(center_x - event.getX())*Math.abs(center_x - event.getX())
					+ Math.abs(center_y - event.getY())*Math.abs(center_y - event.getY())) ;
			
			//内圈锁定、外圈锁定，isLock的值为-1代表自由变化，为1代表内圈锁定
			if (inContains(event.getX(),event.getY()) && (isLock == -1 || isLock == 1)) {
				// Taking the lock stops the outer handle from reacting in the same gesture, even
				// if the finger passes over it. Only ACTION_UP or ACTION_CANCEL releases it.
				isLock =1 ;
				// A finger beyond r leaves the value unchanged. At 120 px from the centre with r
				// 240, the inner scale becomes 0.5.
				if (tmpR <= r) {
					float inc = (float) (tmpR*1.0 / (r*1.0));
					setInnerScale(inc);
				}
			}
			
			// The inner check runs first and sets isLock to 1, so a point inside both hit boxes
			// drives only the inner arrow.
			if (outContains(event.getX(),event.getY()) && (isLock == -1 || isLock == 2)) {
				isLock =2 ;
				if (tmpR <= r) {
					// setOutterScale stores 1 minus its argument, so the stored outer scale equals
					// the plain distance ratio. At 180 px with r 240, the argument is 0.25 and
					// outterScale becomes 0.75.
					setOutterScale((float) (1.0 - (float) (tmpR*1.0 / (r*1.0))));
				}
			}
			flag = true ;
		}else {
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Releasing or cancelling the gesture frees the lock, so the next drag can pick
				// either arrow.
				isLock = -1 ;
			}
			flag = super.onTouchEvent(event);
		}
		return flag;
	}
	
	/**
	 * Package-visible layout values that onDraw recomputes on every pass.
	 */
	int center_x = 0 , center_y = 0 , baseOut = 0, outterCircle = 0,xLine = 0,yLine = 0 ,xchange = 0, ychange = 0;
	private float tmp_x = 0;
	private float tmp_y = 0;
	private float tmpR = 1 ;
	
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		center_x = getWidth()/2 ;
		center_y = getHeight()/2;
		baseOut = (int) (center_y - 60 * scale);//以最底部为基准圆
		
		outterCircle = (int) (baseOut * outterScale );//所占比例圆
		
		// The four guide lines form a rectangle of half-width xLine and half-height yLine. xchange
		// and ychange trim each line so it ends exactly at the rectangle's corners.
		xLine = (int) (baseOut * mx_Scale);
		yLine = (int) (baseOut * my_Scale);
		xchange = baseOut - yLine;
		ychange = baseOut - xLine;

		int innerCircle = (int) (baseOut * innerScale);
		canvas.drawBitmap(bg, null, new Rect(0, 0, getWidth(), getHeight()), null);
		// The hatched layer is inset by the same 60 px scaled margin that defines baseOut.
		canvas.drawBitmap(bg1, null, new Rect(0, (int)(60 * scale), getWidth(), (int)(getHeight() - 60 * scale)), null);
		
		System.out.println("baseOut=  " + baseOut);
		System.out.println("outterCircle=  " + outterCircle);
		System.out.println("xchange=  " + xchange);
		System.out.println("ychange=  " + ychange);
		System.out.println("xLine=  " + xLine);
		System.out.println("yLine=  " + yLine);
		
		//X,Y----->|
		if (xLine != baseOut || yLine != baseOut ) {
			cPaint.setColor(Color.RED);
			cPaint.setStrokeWidth(2);
			canvas.drawLine(center_x - xLine, center_y + baseOut - xchange, center_x - xLine, center_y - baseOut*1 +xchange, cPaint);
			canvas.drawLine(center_x + xLine, center_y + baseOut - xchange, center_x + xLine, center_y - baseOut*1 +xchange, cPaint);
			canvas.drawLine(center_x - baseOut + ychange, center_y + yLine, center_x + baseOut - ychange, center_y + yLine, cPaint);
			canvas.drawLine(center_x - baseOut + ychange, center_y - yLine*1, center_x + baseOut - ychange, center_y - yLine*1, cPaint);
		}
		
		cPaint.setColor(Color.WHITE);
		cPaint.setStrokeWidth(2);
		//inner border
		RectF rect1 = new RectF(center_x - innerCircle, center_y - innerCircle, center_x - innerCircle + innerCircle*2, center_y - innerCircle + innerCircle*2);
		canvas.drawRect(rect1, cPaint);
		
		cPaint.setColor(0xff333333);
		cPaint.setStrokeWidth(center_x - outterCircle - (center_x - innerCircle));
		RectF rect = new RectF(center_x - outterCircle, center_y - outterCircle, center_x - outterCircle + outterCircle*2, center_y - outterCircle + outterCircle*2);
		canvas.drawRect(rect, cPaint);
		
		cPaint.setColor(Color.WHITE);
		cPaint.setStrokeWidth(2);
		//outter border
		RectF rect3 = new RectF(center_x - outterCircle, center_y - outterCircle, center_x - outterCircle + outterCircle*2, center_y - outterCircle + outterCircle*2);
		canvas.drawRect(rect3, cPaint);
		
		outRect.left = center_x - out_Bm.getWidth() / 2;
		// The arrow's bottom edge sits on the outer square's lower side. With height 600, scale 1
		// and outterScale 0.75, that is 600 - 60 - 240 × 0.25 = 480, which equals the centre 300
		// plus 180.
		outRect.top = (int) (getHeight() - 60 * scale - (center_y - 60 * scale) * (1.0 - outterScale) - out_Bm.getHeight());
		outRect.right = center_x + out_Bm.getWidth() / 2;
		outRect.bottom = (int) (getHeight() - 60 * scale - (center_y - 60 * scale) * (1.0 - outterScale));
		canvas.drawBitmap(out_Bm, null, outRect, null);
		
		inRect.left = center_x - in_Bm.getWidth() / 2;
		// The inner arrow rests just above the top side of the inner square.
		inRect.top = getHeight() / 2 - innerCircle - in_Bm.getHeight();
		inRect.right = center_x +  in_Bm.getWidth() / 2;
		inRect.bottom = getHeight() / 2 - innerCircle;
		canvas.drawBitmap(in_Bm, null, inRect, null);

		//the  point
		tmpR = (float) Math.sqrt(Math.abs(x_Scale -0.5f) * Math.abs(x_Scale -0.5f)
								+ Math.abs(y_Scale - 0.5f) * Math.abs(y_Scale - 0.5f));
		// A cursor inside the inner dead zone is drawn at the centre. For example, x 0.55 and y
		// 0.5 give a doubled distance of 0.1, which is below an innerScale of 0.2.
		if (tmpR*2 < innerScale) {
			tmp_x = 0.5f;
			tmp_y = 0.5f;
		}else {
			tmp_x = x_Scale;
			tmp_y = y_Scale;
		}
		// tmp_x 0 maps to the left side of the outer square and 1 to the right side. The cursor
		// bitmap is centred on that point.
		xyRect.left = (int) (center_x - outterCircle + outterCircle*2 * tmp_x - cursor_Bm.getWidth()/2);
		xyRect.top = (int) (center_y - outterCircle + outterCircle*2 * tmp_y - cursor_Bm.getHeight()/2);
		xyRect.right = (int) (center_x - outterCircle + outterCircle*2 * tmp_x + cursor_Bm.getWidth()/2);
		xyRect.bottom = (int) (center_y - outterCircle + outterCircle*2 * tmp_y + cursor_Bm.getHeight()/2);
		
		canvas.drawBitmap(cursor_Bm, null,  xyRect, null);
		
		
		textPaint.setColor(Color.WHITE);
		if (isLeft) {
			canvas.drawText(context.getString(R.string.x), getWidth()/2 - 80*scale, 45*scale, textPaint);
			canvas.drawText(context.getString(R.string.y), getWidth()/2 + 30*scale, 45*scale, textPaint);
		}else {
			canvas.drawText(context.getString(R.string.rz), getWidth()/2 - 95*scale, 45*scale, textPaint);
			canvas.drawText(context.getString(R.string.z), getWidth()/2 + 30*scale, 45*scale, textPaint);
		}
		
		// The stored values themselves are reset to the centre here, so getX_Scale and getY_Scale
		// return 0.5 after such a draw, and the labels below show 128.
		if (tmpR*2 < innerScale) {
			x_Scale = 0.5f;
			y_Scale = 0.5f;
		}
		
		
		textPaint.setColor(0xff929293);
		// Values are shown on a 0 to 255 scale, rounded: 0.5 × 255 + 0.5 gives 128.
		canvas.drawText((int) (x_Scale * 255 + 0.5) + "", getWidth()/2 - 50*scale, 45*scale, textPaint);
		canvas.drawText((int) (y_Scale * 255 + 0.5) + "", getWidth()/2 + 60*scale, 45*scale, textPaint);
		
		textPaint.setColor(Color.WHITE);
		String dead_zoneStr = context.getString(R.string.dead_zone) + " " + context.getString(R.string.inner);
		// The label is cut to 15 characters and the outer label to 5, so long translations fit
		// their slots.
		if (dead_zoneStr.length() >= 15) 
			dead_zoneStr = dead_zoneStr.substring(0, 15);
		
		canvas.drawText(dead_zoneStr, getWidth()/4-80*scale,
						getHeight()-15*scale,	textPaint);
		
		String outerStr = context.getString(R.string.outer);
		if (outerStr.length() >= 5) 
			outerStr = outerStr.substring(0, 5);
		
		canvas.drawText(outerStr,	getWidth()/4*3-75*scale,
						getHeight()-15*scale, textPaint);
		
		textPaint.setColor(0xff929293);
		canvas.drawText((int) (innerScale * 255) + "", getWidth()/2 + 25*scale, getHeight()-15*scale, textPaint);
		// The inner value is truncated rather than rounded. The outer label shows 1 minus
		// outterScale, so 0.75 shows as 63.
		canvas.drawText((int) ((1 - outterScale) * 255) + "", getWidth()/4*3 + 35*scale, getHeight()-15*scale, textPaint);
	}
	
	public float getX_Scale() {
		return x_Scale;
	}

	public float getY_Scale() {
		return y_Scale;
	}

	/**XY轴同时改变*/
	public void setXY_Scale(float x_Scale, float y_Scale) {
		
		if (stickViewChangeDao != null) {
			// Only y_Scale is reported, with the flag set to false; x_Scale is stored but not
			// passed to the listener.
			stickViewChangeDao.xyChange(false,y_Scale);
		}
		this.x_Scale = x_Scale;
		this.y_Scale = y_Scale;
		invalidate();
	}

	/**X轴改变*/
	public void setX_Scale(float x_Scale) {
		
		if (stickViewChangeDao != null) {
			stickViewChangeDao.xChange(x_Scale);
		}
		
		// This sets the guide-line fraction mx_Scale, not the cursor's x_Scale returned by
		// getX_Scale.
		this.mx_Scale = x_Scale;
		invalidate();
	}

	/**Y轴改变*/
	public void setY_Scale(float y_Scale) {
		
		if (stickViewChangeDao != null) {
			stickViewChangeDao.yChange(y_Scale);
		}
		this.my_Scale = y_Scale;
		invalidate();
	}

	public float getInnerScale() {
		return innerScale;
	}

	public float getOutterScale() {
		return outterScale;
	}

	public void setOutterScale(float outterScale) {
		
		if (stickViewChangeDao != null) {
			// The listener receives the raw argument even when the value is rejected below.
			stickViewChangeDao.outterChange(outterScale);
		}
		// Rejected when the resulting outer scale would fall below the inner one. For example,
		// with innerScale 0.5, an argument of 0.6 would give 0.4, so the field is kept and one
		// toast is shown.
		if (1.0 - outterScale < innerScale) {
			if (!isToast) {
				isToast = true;
				Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
			}
		}else {
			isToast = false;
			this.outterScale = (float) (1.0 - outterScale);
		}
		invalidate();
	}

	public void setInnerScale(float innerScale) {
		
		if (stickViewChangeDao != null) {
			stickViewChangeDao.innerChange(innerScale);
		}
		// An inner scale larger than the current outer scale is rejected, keeping the inner band
		// inside the outer one.
		if (innerScale > outterScale) {
			if (!isToast) {
				isToast = true;
				Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
			}
		}else {
			isToast = false;
			this.innerScale = innerScale;
		}
		invalidate();
	}

	
	
	private void initView(Context context) {
		
		DisplayMetrics	metric = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		inRect = new Rect();
		outRect = new Rect();
		xyRect = new Rect();
		
		inHitRect = new Rect();
		outHitRect = new Rect();
		
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
	
		cPaint = new Paint();
		cPaint.setStyle(Style.STROKE);
		cPaint.setAntiAlias(true); // 设置画笔抗锯齿
		
		mPaint = new Paint();
		mPaint.setColor(Color.YELLOW);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(3);
		
		scale = (float) (screenWidth*1.0/(DEF_SCREENWIDTH*1.0));
		this.context = context;
		
		//初始画画笔
		textPaint = new Paint();
		textPaint.setTextSize(30 * scale);
		textPaint.setAntiAlias(true);
		
		// Bitmaps are decoded once here and drawn at their natural size, except the two
		// backgrounds, which are stretched to their rectangles.
		bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.gamepad_background_stick_axis);
		bg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.gamepad_background_stick_deadzone_hatching);
		out_Bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.gamepad_stick_outer_deadzone_arrow);
		in_Bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.gamepad_stick_inner_deadzone_arrow);
		cursor_Bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.cursor_normal);
	
	}

	
	/**事件回调接口*/
	public interface StickViewChangeDao{
		/**
		 * Receives the raw value passed to setInnerScale, before it is checked.
		 */
		void innerChange(float f);
		void outterChange(float f);
		/**
		 * xChange and yChange receive the guide-line fractions from setX_Scale and setY_Scale.
		 */
		void xChange(float f);
		void yChange(float f);
		/**
		 * Called by setXY_Scale with false and the y value.
		 */
		void xyChange(boolean ifx_Scale,float f);
		
	}
	
	/**
	 * The hit box is the inner arrow's rectangle grown by a fixed 100 px on each side, without
	 * scale. Before the first draw, inRect is all zeros, so the box covers only the area around
	 * the top-left corner.
	 */
	public boolean inContains(float x,float y){
		boolean flag = false ;
		if(inRect != null){
				inHitRect.left = inRect.left - 100;
				inHitRect.right = inRect.right + 100;
				inHitRect.bottom = inRect.bottom + 100;
				inHitRect.top = inRect.top - 100;
				flag = inHitRect.contains((int) x, (int) y);
		}
		return flag;
	}
	
	/**
	 * Same enlarged hit test as inContains, but around the outer arrow's last drawn position.
	 */
	public boolean outContains(float x,float y){
		boolean flag = false ;
		if(outRect != null){
				outHitRect.left = outRect.left - 100;
				outHitRect.right = outRect.right + 100;
				outHitRect.bottom = outRect.bottom + 100;
				outHitRect.top = outRect.top - 100;
				flag = outHitRect.contains((int) x, (int) y);
		}
		return flag;
	}
}

/*
 * An on-screen analog stick that turns touch positions into two axis values from 0 to 255 and
 * draws a cursor, a red frame and the labelled values. The constructor reads the outer dead-zone
 * settings from DBManager and loads the bitmaps. RecalculateLayout must run before drawing or
 * touch handling, since it sets the centre, cursor size, optional square region and text metrics,
 * then recentres the cursor. pressDown and move turn a touch into offsets in -1..1; SetBallPos
 * clamps them, places the cursor and derives m_valX and m_valY, and releaseUp returns to centre.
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

import com.zenlafen.bean.DeadZoneBean;
import com.zenlafen.db.DBManager;
import com.telvivio.main.R;

/**
 * 摇杆
 * 
 */
public class StickControl extends ControlStandard {

	public static final int TYPE_DOWN = 1;
	public static final int TYPE_UP = 0;
	public static final int TYPE_MOVE = 2;

	public static final int TYPE_STICKCONTROL_LEFT = 0; // 左摇杆
	public static final int TYPE_STICKCONTROL_RIGHT = 1; // 右摇杆

	private float screenWidth; // 屏宽
	private float screenHeight; // 屏高

	/**
	 * Half the stored outer dead zone; it shrinks cursor travel to (1 - scale) of the half-size.
	 */
	private float leftOutDeadScale = 0;
	private float rightOutDeadScal = 0;

	public Resources res;

	public Bitmap m_ball_u = null;
	public Bitmap m_ball_d = null;
	public Bitmap m_ball_m = null;

	public Bitmap bg_def = null;
	public Bitmap bg_bg = null;

	public float m_ballW = 0;
	public float m_ballH = 0;

	public RectF m_rectBall = null;
	public RectF m_rectD = null;

	public float m_centerX = 0;
	public float m_centerY = 0;
	public float m_ballX = 0;
	public float m_ballY = 0;

	/**
	 * Axis values 0..255, with 128 at the centre.
	 */
	public int m_valX = 128;
	public int m_valY = 128;

	/**
	 * Chooses which cursor bitmap OnDraw shows.
	 */
	private int type = TYPE_UP;
	private int stickControl_Type = TYPE_STICKCONTROL_LEFT; // 摇杆左右类型

	private Paint cPaint;
	int marganTop = 0;

	StickControl(Context c) {
		super(c);

		// 从数据库获取死区值
		DeadZoneBean bean = DBManager.getInstance(c).findDeadZoneBean();
		if (bean != null) {
			// A stored outer zone of 0.2 becomes 0.1, so the cursor reaches 90% of the way to each
			// edge.
			leftOutDeadScale = (float) (bean.getLeftOutZone() / 2.0);
			rightOutDeadScal = (float) (bean.getRightOutZone() / 2.0);
		}

		// The context must be an Activity here, or the cast throws.
		res = ((Activity) c).getResources();
		cPaint = new Paint();
		cPaint.setStyle(Paint.Style.STROKE);
		cPaint.setAntiAlias(true);
		m_rectBall = new RectF();

		// Runs after res is set, since every bitmap is decoded from it.
		SetDir();
	}

	/** 设置摇杆左右 */
	public void setStickControl_Type(int stickControl_Type) {
		this.stickControl_Type = stickControl_Type;
	}

	/** 加载bitmap资源 */
	void SetDir() {
		bg_bg = BitmapFactory.decodeResource(res,
				R.drawable.gamepad_background_stick_deadzone_hatching);

		m_ball_u = BitmapFactory.decodeResource(res, R.drawable.cursor_normal);
		m_ball_d = BitmapFactory.decodeResource(res, R.drawable.cursor_precision);
		m_ball_m = BitmapFactory.decodeResource(res, R.drawable.cursor_twitch);
		bg_def = BitmapFactory.decodeResource(res,
				R.drawable.gamepad_stick_deadzone_large_white_circle);
	}

	/** 重写 onDraw 方法 */
	@Override
	public void OnDraw(Canvas canvas) {
		// 绘制背景图
		if (m_rectD != null) {
			// When the control is taller than wide, the background is stretched over the square
			// region instead of the full control.
			canvas.drawBitmap(bg_bg, null, m_rectD, null);
			draw(canvas, m_rectD);
		} else {
			canvas.drawBitmap(bg_bg, null, m_rectControl, null);
			draw(canvas, m_rectControl);
		}

		// 绘制选择点状态的图片
		switch (type) {
		case TYPE_UP:
			canvas.drawBitmap(m_ball_u, null, m_rectBall, null);
			break;
		case TYPE_DOWN:
			canvas.drawBitmap(m_ball_d, null, m_rectBall, null);
			break;
		case TYPE_MOVE:
			canvas.drawBitmap(m_ball_m, null, m_rectBall, null);
			break;
		}
	}

	// 绘制XY轴
	private void draw(Canvas canvas, RectF rect) {
		// 画方块
		float xy = rect.width() / 2 + 1;
		// The frame below is a square of side xy_w centred on m_centerY: width 200 and centre Y
		// 300 give top 199 and bottom 401, inset 2 pixels left and right.
		float xy_w = xy * 2;
		cPaint.setColor(Color.RED);
		cPaint.setStrokeWidth(2);
		// 计算文字的上边距
		marganTop = (int) ((screenHeight - baseHight - 3 * GamePadView.MAGEN - rect.height()) / 3);
		cPaint.setTextSize((float) (marganTop * 0.7));

		RectF y2 = new RectF(m_centerX - xy + 2, xy - (xy_w - m_centerY), m_centerX + xy - 2, xy
				- (xy_w - m_centerY) + xy_w);
		canvas.drawRect(y2, cPaint);

		// The right stick labels its axes RZ and Z, showing m_valY beside RZ and m_valX beside Z.
		if (stickControl_Type == TYPE_STICKCONTROL_RIGHT) {
			cPaint.setColor(Color.WHITE);
			canvas.drawText("RZ", rect.left + GamePadView.MAGEN * 3,
					rect.top + rect.height() + marganTop, cPaint);
			canvas.drawText("Z", rect.left + baseWidth + GamePadView.MAGEN * 3, rect.top
					+ rect.height() + marganTop, cPaint);
			cPaint.setColor(0xff929293);
			canvas.drawText(m_valY + "", rect.left + GamePadView.MAGEN * 7,
					rect.top + rect.height() + marganTop, cPaint);
			canvas.drawText(m_valX + "", rect.left + baseWidth + GamePadView.MAGEN * 5,
					rect.top + rect.height() + marganTop, cPaint);
		} else {
			cPaint.setColor(Color.WHITE);
			canvas.drawText("X", rect.left + GamePadView.MAGEN * 3,
					rect.top + rect.height() + marganTop, cPaint);
			canvas.drawText("Y", rect.left + baseWidth + GamePadView.MAGEN * 3, rect.top
					+ rect.height() + marganTop, cPaint);
			cPaint.setColor(0xff929293);

			canvas.drawText(m_valX + "", rect.left + GamePadView.MAGEN * 5,
					rect.top + rect.height() + marganTop, cPaint);
			canvas.drawText(m_valY + "", rect.left + baseWidth + GamePadView.MAGEN * 5, rect.top
					+ rect.height() + marganTop, cPaint);
		}
	}

	private int baseWidth;
	private int baseHight;

	// 改变横竖屏时，重新计算布局
	@Override
	public void RecalculateLayout(float scrW, float scrH) {
		super.RecalculateLayout(scrW, scrH);

		screenWidth = scrW;
		screenHeight = scrH;

		// The cursor's X range uses the full control width, while its Y range uses the square
		// region when there is one.
		m_centerX = m_rectControl.left + m_rectControl.width() / 2;
		m_centerY = m_rectControl.top + m_rectControl.height() / 2;

		m_ballW = m_ball_u.getWidth();
		m_ballH = m_ball_u.getHeight();

		// 宽小于高时，取垂直居中的正方形区域
		if (m_rectControl.width() < m_rectControl.height()) {
			m_rectD = new RectF();
			m_rectD.top = m_rectControl.top + (m_rectControl.height() - m_rectControl.width()) / 2;
			m_rectD.left = m_rectControl.left;
			m_rectD.right = m_rectControl.right;
			m_rectD.bottom = m_rectD.top + m_rectControl.width();
		} else {
			m_rectD = null;
		}

		// A screen 1000 wide gives 150; the height share is one twelfth of the screen height.
		baseWidth = (int) ((screenWidth / 5) * 1.5 / 2);
		baseHight = (int) (screenHeight / 12);
		// Places the cursor at the centre, giving 128 on both axes.
		SetBallPos(0, 0);
	}

	/** 按下操作 */
	@Override
	public boolean pressDown(float xr, float yr) {
		type = TYPE_DOWN;

		// Offset is scaled so each edge of the drawn area is ±1. With width 200, centre 100 and x
		// 150, xOff is 0.5.
		float xOff = (xr - m_centerX) / m_rectControl.width() * 2;
		float yOff = (yr - m_centerY) / (m_rectD != null ? m_rectD : m_rectControl).height() * 2;
		System.out.println("pressDown_xOff=  "+xOff);
		System.out.println("pressDown_yOff=  "+yOff);
		SetBallPos(xOff, yOff);
		return false;
	}

	/** 按下操作 （无参数） */
	public void pressDown() {
		// Keeps the moving state if a drag is already under way.
		if (type != TYPE_MOVE)
			type = TYPE_DOWN;
	}

	/** 弹起，摇杆回到中心 */
	@Override
	public boolean releaseUp() {
		type = TYPE_UP;
		SetBallPos(0, 0);
		return true;
	}

	/** 移动 */
	@Override
	public boolean move(float xr, float yr) {
		type = TYPE_MOVE;

		float xOff = (xr - m_centerX) / m_rectControl.width() * 2;
		float yOff = (yr - m_centerY) / (m_rectD != null ? m_rectD : m_rectControl).height() * 2;
		System.out.println("move_xOff=  "+xOff);
		System.out.println("move_yOff=  "+yOff);
		SetBallPos(xOff, yOff);
		return true;
	}
	/** 设置摇杆位置 */
	protected void SetBallPos(float xOff, float yOff) {
		
		// Touches beyond the drawn area are clamped to its edge, so values stay in range.
		if (xOff > 1) {
			xOff = 1;
		} else if (xOff < -1) {
			xOff = -1;
		}
		if (yOff > 1) {
			yOff = 1;
		} else if (yOff < -1) {
			yOff = -1;
		}
		System.out.println("SetBallPos_xOff=  "+xOff);
		System.out.println("SetBallPos_yOff=  "+yOff);
		if (m_rectD != null ) {
			System.out.println("m_rectD != null ");
			if (stickControl_Type == TYPE_STICKCONTROL_LEFT) {
				// Y is inverted: yOff -1 puts the cursor at the top of its travel, the difference
				// is 0 and the value is 256, later clamped to 255; yOff 1 gives 0 and yOff 0 gives
				// 128.
				m_ballY = (float) (m_rectD.height() * yOff / 2 * (1.0 - leftOutDeadScale) + m_centerY);
				m_valY = 256 - 
						(int)(256.0 * (m_ballY - (m_centerY - m_rectD.height()/2 * (1.0 - leftOutDeadScale))) / (m_rectD.height() * (1.0 - leftOutDeadScale)));
				System.out.println("m_ballY== "+m_ballY);
				System.out.println("m_valY== "+m_valY);
				System.out.println("TYPE_STICKCONTROL_LEFT");
			} else {
				m_ballY = (float) (m_rectD.height() * yOff / 2 * (1.0 - rightOutDeadScal) + m_centerY);
				m_valY = 256 - 
						(int)(256.0 * (m_ballY - (m_centerY - m_rectD.height()/2 * (1.0 - rightOutDeadScal))) / (m_rectD.height() * (1.0 - rightOutDeadScal)));
				System.out.println("!!!!m_ballY== "+m_ballY);
				System.out.println("!!!!m_valY== "+m_valY);
				System.out.println("!!!!TYPE_STICKCONTROL_LEFT");
			}
			
		} else {
			System.out.println("m_rectD != null else ");
			if (stickControl_Type == TYPE_STICKCONTROL_LEFT) {
				m_ballY = (float) (m_rectControl.height() * yOff / 2 * (1.0 - leftOutDeadScale) + m_centerY);
				m_valY = 256 - 
				(int)(256.0 * (m_ballY - (m_centerY - m_rectControl.height()/2 * (1.0 - leftOutDeadScale))) / (m_rectControl.height() * (1.0 - leftOutDeadScale)));
			} else {
				m_ballY = (float) (m_rectControl.height() * yOff / 2 * (1.0 - rightOutDeadScal) + m_centerY);
				m_valY = 256 - 
				(int)(256.0 * (m_ballY - (m_centerY - m_rectControl.height()/2 * (1.0 - rightOutDeadScal))) / (m_rectControl.height() * (1.0 - rightOutDeadScal)));
			}
		}
		// Only the top edge reaches 256, so it is pulled back into the 0..255 range.
		if (m_valY == 256)
			m_valY = 255;

		if (stickControl_Type == TYPE_STICKCONTROL_LEFT) {
			m_ballX = (float) (m_rectControl.width() * xOff / 2 * (1.0 - leftOutDeadScale) + m_centerX);
			// X is not inverted and adds 0.5 to round: the left edge gives 0, the centre 128 and
			// the right edge 256, clamped below.
			m_valX = ((int)(256.0 * (m_ballX - (m_centerX - m_rectControl.width()/2.0 * (1.0 - leftOutDeadScale))) / (m_rectControl.width() * (1.0 - leftOutDeadScale)) + 0.5));
			System.out.println("m_ballX== "+m_ballX);
			System.out.println("m_valX== "+m_valX);
			System.out.println("TYPE_STICKCONTROL_LEFT");
		}else {
			m_ballX = (float) (m_rectControl.width() * xOff / 2 * (1.0 - rightOutDeadScal) + m_centerX);
			m_valX = ((int)(256.0 * (m_ballX - (m_centerX - m_rectControl.width()/2.0 * (1.0 - rightOutDeadScal))) / (m_rectControl.width() * (1.0 - rightOutDeadScal)) + 0.5));
			System.out.println("!!!!m_ballX== "+m_ballX);
			System.out.println("!!!!m_valX== "+m_valX);
			System.out.println("!!!!TYPE_STICKCONTROL_LEFT");
		}
		if (m_valX == 256)
			m_valX = 255;
		
		// The cursor rectangle is centred on the cursor point at the bitmap's natural size.
		m_rectBall.left = m_ballX - m_ballW / 2;
		m_rectBall.right = m_ballX + m_ballW / 2;
		m_rectBall.top = m_ballY - m_ballH / 2;
		m_rectBall.bottom = m_ballY + m_ballH / 2;
	}
	
	/** 两点连线的角度计算 */
	public static double getAngle(float px, float py, float mx, float my, float px2, float py2) {
	    //两点的x、y差值
	    float x = px-mx;
	    float y = py-my;
	    
		// Angle of (px, py) around (mx, my) in degrees: a difference of (0, 1) gives 90 and (0,
		// -1) gives -90, which the next line turns into 270.
		double angle = Math.atan2(y, x) * 180 / Math.PI;
		  
		return (angle + 360) % 360;
	}

	@Override
	public boolean contains(float xr, float yr) {
		// Hit testing uses the square region when one exists, matching the drawn background.
		if (m_rectD != null) {
			return m_rectD.contains(xr, yr);
		} else {
			return m_rectControl.contains(xr, yr);
		}
	}

}

/*
 * Drives the left-stick settings screen: it inflates the layout into the given container, loads
 * the four stored left-stick presets from the database or fills them with defaults, and lets the
 * user pick a preset, a response mode, which axis the sensitivity bar edits and which dead zone
 * the zone bar edits. Every edit lands in the selected preset object and in inherited scale fields
 * shared with the stick view. Reading from the controller is a chain: an X query, whose reply is
 * decoded and followed by a Y query, whose reply also carries the active preset; both are
 * persisted and shown. Applying is a handler-timed chain of set commands, paged update commands
 * acknowledged page by page, and two final apply commands. close() must follow construction to
 * drop the broadcast receiver and stop further scheduling.
 */
package com.zenlafen.axis;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlafen.bean.DeadZoneBean;
import com.zenlafen.bean.PresetsBean;
import com.zenlafen.bluetooth.BTSPPServer;
import com.zenlafen.command.CommandAxisDao;
import com.zenlafen.command.ConnectInterface;
import com.zenlafen.command.SendComManager;
import com.zenlafen.db.DBManager;
import com.zenlafen.main.MainActivity;
import com.zenlafen.main.MainApplication;
import com.zenlafen.utils.AxisDataNewUtils;
import com.zenlafen.utils.ConnectionIntent;
import com.zenlafen.utils.ContantsUtils;
import com.zenlafen.utils.DataUtil;
import com.zenlafen.utils.LanguageUtils;
import com.zenlafen.utils.Utils;
import com.zenlafen.view.MySeekBar;
import com.zenlafen.view.StickView;
import com.telvivio.main.R;

/**
 * Acts as the view controller, the seek bar listener, and the receiver of axis command replies and
 * connection events for the left stick.
 */
public class LeftStickAxis extends BaseAxis implements View.OnClickListener, MySeekBar.OnMySeekBarChangeListener, CommandAxisDao, ConnectInterface {
	/**
	 * Log tag for the SEND_CMD message.
	 */
	protected static final String tag = null;
	/**
	 * Response mode, in hundredths, recorded when the preset confirmed by the controller or by an
	 * apply is shown. Static, so it carries over to later instances of this screen.
	 */
	private static int saveSelectPesponseMode;
	/**
	 * Working copy of the response mode in hundredths, e.g. 0.5 is held as 50.
	 */
	private static int selectPesponseMode;
	/**
	 * Preset type last reported by the controller (MSG_REFUSH_LY) or last applied (APPLY_OK).
	 * Static, so a new instance can still mark it.
	 */
	private static int selectPresets;
	private Context context;
	private View view;
	/** 左摇杆预设 */
	private Button fpsBtn, racBtn, plaBtn, arcBtn, cusBtn;
	/** 反应模式 */
	private Button norBtn, preBtn, twiBtn;
	/** X轴敏感性 */
	private Button xBtn, yBtn;
	/** 死区调整 */
	private Button innBtn, outBtn;
	private Button appBtn, savBtn, resBtn;
	/** seekBar */
	private MySeekBar axisbar, zoneBar;
	/** 文字显示 */
	private TextView axisTxt, zoneTxt;
	private StickView stickView;
	/** Toast */
	private boolean isToast = false;
	/**
	 * Becomes true once an LY reply arrives; it selects where isFirst is read from. In initView it
	 * is still false, because initView runs from the constructor.
	 */
	private boolean isGet = false;

	/**
	 * True when the axis bar and its label edit the X sensitivity, false for Y.
	 */
	private boolean isAxisX = true;
	/**
	 * True when the zone bar and its label edit the inner dead zone, false for the outer one.
	 */
	private boolean isInner = true;
	/**
	 * Preset being edited; savebean uses it, not the bean reference, to decide which preset
	 * receives the copied values.
	 */
	private int presetType = ContantsUtils.PRESETS_CUS;
	/**
	 * Response value of the shown preset; multiplied by 100 it gives the codes 0, 50 and -50 that
	 * the response buttons are matched by.
	 */
	private float pesModType = ContantsUtils.MODE_NORMAL;

	/** 保存预设数据 */
	private byte[] saveDataX = null;
	/**
	 * Full LY set payload holding all four presets, built together with saveDataX when Apply is
	 * pressed.
	 */
	private byte[] saveDataY = null;
	/**
	 * Per-axis update payloads built from the shown preset only; they are sent in pages by
	 * MSG_APPLY_AXIS and MSG_APPLY_AXIS_1.
	 */
	private byte[] applyAxisDataX = null;
	private byte[] applyAxisDataY = null;

	/**
	 * True while an apply sequence is running, so a second Apply press does not rebuild the
	 * payloads or restart the chain. It is cleared after the last LY page is acknowledged.
	 */
	private boolean isClickSave = false;

	/**
	 * Text shown by MSG_TOASR, set before the message is queued.
	 */
	private String toastStr = "";

	/**
	 * Index of the update page being sent, 0 to 2. Replies echo it in byte 5, and it is reset to 0
	 * when Apply starts a new chain.
	 */
	private int page=0;

	/**
	 * Message codes for mHandler. The query and refresh pair reads from the controller; save,
	 * apply, set-apply and APPLY_OK run in that order when writing.
	 */
	private static final int MSG_TOASR = 1000;
	private static final int MSG_QUERY_AXIS_X = 110;
	private static final int MSG_QUERY_AXIS_Y = 111;

	private static final int MSG_SAVE_AXIS = 210;
	private static final int MSG_SAVE_AXIS_1 = 211;

	private static final int MSG_APPLY_AXIS = 212;
	private static final int MSG_APPLY_AXIS_1 = 213;

	private static final int MSG_SET_APPLY_AXIS = 214;
	private static final int MSG_SET_APPLY_AXIS_1 = 215;

	private static final int MSG_REFUSH_LX = 300;
	private static final int MSG_REFUSH_LY = 301;

	private static final int APPLY_OK = 315;

	private static final int SEND_CMD = 316;

	/**
	 * Preset shown and edited. selectPresets assigns it one of leftFps, leftRac, leftArc or
	 * leftCus by reference, so setters on bean change that preset object directly.
	 */
	private PresetsBean bean = null;
	/**
	 * Read from MainApplication.First or LanguageUtils. While true, the markers for the
	 * controller's stored preset and response are not drawn.
	 */
	private boolean isFirst;

	/**
	 * While false, outterChange and innerChange still store values but do not switch the inner or
	 * outer selection. It becomes true at the end of the first initView.
	 */
	private boolean isChange = false;
	
	
	/**
	 * Registers this screen as the receiver of axis replies before any query is sent. It then
	 * inflates the tablet or phone layout and replaces any existing children of body. initView
	 * runs before addView, so the view is populated when it appears.
	 */
	public LeftStickAxis(Context context, RelativeLayout body) {
		this.context = context;
		SendComManager.setCommandAxisDao(this);
		if (Utils.isPad(context)) {
			view = LayoutInflater.from(context).inflate(R.layout.pad_left_stick, null);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.left_stick, null);
		}
		if (body.getChildCount() > 0) {
			body.removeAllViews();
		}
		initView();
		body.addView(view);

	}

	/**
	 * The receiver registered here stays registered until close() is called.
	 */
	private void initView() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectionIntent.CONNECT_DEVICE);
		context.registerReceiver(mReceiver, filter);
		fpsBtn = ((Button) view.findViewById(R.id.fps_btn_left));
		racBtn = ((Button) view.findViewById(R.id.racing_btn_left));
		plaBtn = ((Button) view.findViewById(R.id.platform_btn_left));
		arcBtn = ((Button) view.findViewById(R.id.arcade_btn_left));
		cusBtn = ((Button) view.findViewById(R.id.custom_btn_left));
		norBtn = ((Button) view.findViewById(R.id.normal_btn_left));
		preBtn = ((Button) view.findViewById(R.id.precision_btn_left));
		twiBtn = ((Button) view.findViewById(R.id.twitch_btn_left));
		xBtn = ((Button) view.findViewById(R.id.x_btn_left));
		yBtn = ((Button) view.findViewById(R.id.y_btn_left));
		innBtn = ((Button) view.findViewById(R.id.inner_btn_left));
		outBtn = ((Button) view.findViewById(R.id.outer_btn_left));
		appBtn = ((Button) view.findViewById(R.id.apply_btn_left));
		savBtn = ((Button) view.findViewById(R.id.save_btn_left));
		resBtn = ((Button) view.findViewById(R.id.reset_btn_left));
		fpsBtn.setOnClickListener(this);
		racBtn.setOnClickListener(this);
		plaBtn.setOnClickListener(this);
		arcBtn.setOnClickListener(this);
		cusBtn.setOnClickListener(this);
		norBtn.setOnClickListener(this);
		preBtn.setOnClickListener(this);
		twiBtn.setOnClickListener(this);
		xBtn.setOnClickListener(this);
		yBtn.setOnClickListener(this);
		innBtn.setOnClickListener(this);
		outBtn.setOnClickListener(this);
		appBtn.setOnClickListener(this);
		savBtn.setOnClickListener(this);
		resBtn.setOnClickListener(this);
		axisTxt = ((TextView) view.findViewById(R.id.axis_seekbar_left_txt));
		zoneTxt = ((TextView) view.findViewById(R.id.zones_seekBar1_left_txt));
		axisbar = (MySeekBar) view.findViewById(R.id.axis_seekbar_left);
		zoneBar = (MySeekBar) view.findViewById(R.id.zones_seekBar1_left);
		axisbar.setMax(100);
		axisbar.setMySeekBarChangeListener(this);
		zoneBar.setMax(100);
		zoneBar.setMySeekBarChangeListener(this);
		stickView = (StickView) view.findViewById(R.id.stickView);
		stickView.setLeftStick(true);
		// Dragging a ring in the stick view selects that dead zone, once isChange is set. It
		// stores the value in the preset and moves the zone bar, so the bar and the drawing agree.
		stickView.setStickViewChangeDao(new StickView.StickViewChangeDao() {
			@Override
			public void outterChange(float outter) {
				if (isChange) {
					isLeftInner = isInner = false;
					selectDeadZones(isLeftInner);
					if (null != bean) {
						bean.setInner(isInner);
					}
				}
				if (null != bean) {
					bean.setDead_out(outter);
					savebean(bean);
				}
				leftOutter_scale = outter;
				// The bar works in whole percents, e.g. an outer scale of 0.25 becomes progress
				// 25.
				zoneBar.setProgress((int) (leftOutter_scale * 100));
				setTextView();
			}

			@Override
			public void innerChange(float inner) {
				if (isChange) {
					isLeftInner = isInner = true;
					selectDeadZones(isLeftInner);
					if (null != bean) {
						bean.setInner(isInner);
					}
				}
				if (null != bean) {
					bean.setDead_in(inner);
					savebean(bean);
				}
				leftInner_scale = inner;
				zoneBar.setProgress((int) (leftInner_scale * 100));
				setTextView();
			}

			@Override
			public void xChange(float xScale) {
			}

			@Override
			public void yChange(float yScale) {
			}

			@Override
			public void xyChange(boolean isX, float xyScale) {
				System.out.println("xyChange");
			}
		});
		// Reads the stored FPS, Racing, Arcade and Custom presets; Platform has no stored preset.
		PresetsBean bean1 = DBManager.getInstance(context).findPresetsBean(ContantsUtils.STICK_LEFT_TYPE, ContantsUtils.PRESETS_FPS);
		PresetsBean bean2 = DBManager.getInstance(context).findPresetsBean(ContantsUtils.STICK_LEFT_TYPE, ContantsUtils.PRESETS_RAC);
		PresetsBean bean3 = DBManager.getInstance(context).findPresetsBean(ContantsUtils.STICK_LEFT_TYPE, ContantsUtils.PRESETS_ARC);
		PresetsBean bean4 = DBManager.getInstance(context).findPresetsBean(ContantsUtils.STICK_LEFT_TYPE, ContantsUtils.PRESETS_CUS);

		// Because initView runs from the constructor, isGet is false here, so isFirst comes from
		// MainApplication.First.
		if(!isGet){
			isFirst = MainApplication.First;
		}else{
			isFirst = LanguageUtils.getIntance(context).getFirst();			
		}
		System.out.println("isFirst== "+isFirst);
		
		
		System.out.println("findPresetsBean ");
		System.out.println("presetLeftType =" +presetLeftType);
		System.out.println("ContantsUtils.PRESETS_DEF =-1");
		
		// No preset chosen yet. Each missing preset gets its defaults, Custom is shown, and the
		// controller is asked for its X data so that its reply can overwrite these values.
		if (presetLeftType == ContantsUtils.PRESETS_DEF) {   //第一次加载	
			if (bean1 != null) {
				leftFps = bean1;
			} else {
				defaultPresets(ContantsUtils.PRESETS_FPS);
			}

			if (bean2 != null) {
				leftRac = bean2;
			} else {
				defaultPresets(ContantsUtils.PRESETS_RAC);
			}

			if (bean3 != null) {
				leftArc = bean3;
			} else {
				defaultPresets(ContantsUtils.PRESETS_ARC);
			}

			if (bean4 != null) {
				leftCus = bean4;
			} else {
				defaultPresets(ContantsUtils.PRESETS_CUS);
			}
			
			selectPresets(ContantsUtils.PRESETS_CUS);
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_QUERY_AXIS_X);
			}
		} else {
			System.out.println("presetLeftType =else" +presetLeftType);
			System.out.println("ContantsUtils.PRESETS_DEF =else-1");
			// Reopens on the preset chosen earlier. If any stored preset is missing, PRESETS_DEF
			// resets all four to defaults before the controller is queried.
			presetType = presetLeftType;
			if (bean1 == null || bean2 == null || bean3 == null || bean4 == null) {
				defaultPresets(ContantsUtils.PRESETS_DEF);
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_QUERY_AXIS_X);
				}
			}
			selectPresets(presetType);
			
		}
		// Allows the next Apply press to start a new chain.
		isClickSave = false;
		if(!isChange){
			isChange = true;
		}
	}
	
	

	@Override
	public void onClick(View v) {
		// Preset buttons record the type and reload every control from that preset. Response
		// buttons convert the mode to hundredths for selectPesponseMode.
		switch (v.getId()) {
		case R.id.platform_btn_left:
			presetType = ContantsUtils.PRESETS_PLA;
			selectPresets(presetType);
			break;
		case R.id.fps_btn_left:
			presetType = ContantsUtils.PRESETS_FPS;
			selectPresets(presetType);
			break;
		case R.id.racing_btn_left:
			presetType = ContantsUtils.PRESETS_RAC;
			selectPresets(presetType);
			break;
		case R.id.arcade_btn_left:
			presetType = ContantsUtils.PRESETS_ARC;
			selectPresets(presetType);
			break;
		case R.id.custom_btn_left:
			presetType = ContantsUtils.PRESETS_CUS;
			selectPresets(presetType);
			break;
		case R.id.normal_btn_left:
			pesModType = ContantsUtils.MODE_NORMAL;
			selectPesponseMode((int) (pesModType * 100));
			break;
		case R.id.precision_btn_left:
			pesModType = ContantsUtils.MODE_PRECISION;
			selectPesponseMode((int) (pesModType * 100));
			break;
		case R.id.twitch_btn_left:
			pesModType = ContantsUtils.MODE_TWITCH;
			selectPesponseMode((int) (pesModType * 100));
			break;
		case R.id.x_btn_left:
			isAxisX = true;
			selectAxisSensitivity(isAxisX);
			// Switches the axis bar to the stored X value, e.g. 0.8 sets progress 80.
			axisbar.setProgress((int) (leftX_scale * 100));
			setTextView();
			break;
		case R.id.y_btn_left:
			isAxisX = false;
			selectAxisSensitivity(isAxisX);
			axisbar.setProgress((int) (leftY_scale * 100));

			setTextView();

			break;
		case R.id.inner_btn_left:
			isInner = true;
			selectDeadZones(isInner);
			zoneBar.setProgress((int) (leftInner_scale * 100));
			setTextView();
			break;
		case R.id.outer_btn_left:
			isInner = false;
			selectDeadZones(isInner);
			zoneBar.setProgress((int) (leftOutter_scale * 100));
			setTextView();
			break;
		case R.id.apply_btn_left:
			// The write chain starts only while the Bluetooth link flag is set; otherwise just a
			// disconnect toast is queued.
			if (BTSPPServer.btflag) {
				BaseAxis.showDialog(context);
				if (!isClickSave) {
					if (bean != null) {
						// Stores the response mode shown on the buttons into the preset before the
						// payloads are built from it.
						bean.setResponse(pesLeftModType);
						savebean(bean);
					}
					isClickSave = true;
					// The set payloads include all four presets and the current preset type, while
					// the update payloads carry only the shown preset's outer zone, sensitivity,
					// inner zone and response.
					saveDataX = AxisDataNewUtils.getSaveDataNew(true, true, presetType, leftFps, leftRac, leftArc, leftCus, (byte) 1);
					saveDataY = AxisDataNewUtils.getSaveDataNew(false, true, presetType, leftFps, leftRac, leftArc, leftCus, (byte) 1);
					applyAxisDataX = AxisDataNewUtils.getAxisData(bean.getDead_out(), bean.getAxis_x(), bean.getDead_in(), bean.getResponse());
					applyAxisDataY = AxisDataNewUtils.getAxisData(bean.getDead_out(), bean.getAxis_y(), bean.getDead_in(), bean.getResponse());
					// Restarts the page count so the update pages begin at page 0.
					page = 0;
					if (mHandler != null) {
						mHandler.sendEmptyMessage(MSG_SAVE_AXIS);
					}
					// Shown by MSG_TOASR about two seconds after the last LY page is acknowledged.
					toastStr = ContantsUtils.TOAST_APPLY;
				}
			} else {
				toastStr = context.getString(R.string.toast_btdisconnect);
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_TOASR);
				}
			}

			//存入LT RTde DZ
			DeadZoneBean dBean=DBManager.getInstance(context).findDeadZoneBean();
			if(dBean!=null){
				deadZoneBean=dBean;
				deadZoneBean.setLeftOutZone(leftOutter_scale);
			}else{
				deadZoneBean.setL2DeadZone(0.0f);
				deadZoneBean.setR2DeadZone(0.0f);
				deadZoneBean.setRightOutZone(0.0f);
                deadZoneBean.setLeftOutZone(leftOutter_scale);
			}
			DBManager.getInstance(context).savePresetsBean(leftFps);
			DBManager.getInstance(context).savePresetsBean(leftRac);
			DBManager.getInstance(context).savePresetsBean(leftArc);
			DBManager.getInstance(context).savePresetsBean(leftCus);
			DBManager.getInstance(context).saveDeadZoneBean(deadZoneBean);

			break;
		case R.id.reset_btn_left:
			// Restores only the current preset's defaults; defaultPresets has no Platform branch,
			// so Reset on Platform only reloads the controls.
			defaultPresets(presetType);
			selectPresets(presetType);
			break;
		}
	}

	/**
	 * 点选不同预设时都要改变其他的item
	 * 
	 * @param pres
	 */
	 private void selectPresets(int pres) {
			// Remembers the choice in the inherited presetLeftType, so a new instance of this
			// screen reopens on it.
			System.out.println("selectPresets=="+pres);
			System.out.println("--selectPresets=="+selectPresets);

			presetLeftType=pres;

		AxisUtils.setViewBackGroundBlack(fpsBtn);
		AxisUtils.setViewBackGroundBlack(racBtn);
		AxisUtils.setViewBackGroundBlack(plaBtn);
		AxisUtils.setViewBackGroundBlack(arcBtn);
		AxisUtils.setViewBackGroundBlack(cusBtn);

		switch (pres) {
		case ContantsUtils.PRESETS_FPS:
			bean = leftFps;
			AxisUtils.setViewBackGroundRed(fpsBtn);
			break;
		case ContantsUtils.PRESETS_RAC:
			bean = leftRac;
			AxisUtils.setViewBackGroundRed(racBtn);
			break;
		// Platform (4) does not change bean, so the fields below load from whichever preset was
		// selected before, custom on a new screen. savebean also ignores edits while 4 is selected.
		case ContantsUtils.PRESETS_PLA:
			if (bean == null) {
				bean = leftCus;
			}
			AxisUtils.setViewBackGroundRed(plaBtn);
			break;
		case ContantsUtils.PRESETS_ARC:
			bean = leftArc;
			AxisUtils.setViewBackGroundRed(arcBtn);
			break;
		case ContantsUtils.PRESETS_CUS:
			bean = leftCus;
			AxisUtils.setViewBackGroundRed(cusBtn);
			break;
		}

		// Copies the preset into the inherited working fields and the stick view; the bars show
		// whichever axis and dead zone the preset has selected.
		pesModType = bean.getResponse();
		selectPesponseMode = (int) (pesModType * 100);
		 selectPesponseMode((int)(pesModType*100));
		isAxisX = isLeftAxisX = bean.isX_Axis();
		isInner = isLeftInner = bean.isInner();
		leftInner_scale = bean.getDead_in();
		leftOutter_scale = bean.getDead_out();
		leftX_scale = bean.getAxis_x();
		leftY_scale = bean.getAxis_y();

		stickView.setOutterScale(leftOutter_scale);
		stickView.setInnerScale(leftInner_scale);
		stickView.setX_Scale(leftX_scale);
		stickView.setY_Scale(leftY_scale);

		if (isAxisX) {
			axisbar.setProgress((int) (leftX_scale * 100));
		} else {
			axisbar.setProgress((int) (leftY_scale * 100));
		}

		if (isInner) {
			zoneBar.setProgress((int) (leftInner_scale * 100));
		} else {
			zoneBar.setProgress((int) (leftOutter_scale * 100));
		}
		// When this is the preset confirmed by the controller, it is drawn red and its response
		// becomes the saved one. Otherwise, outside first run, the confirmed preset is drawn with
		// the marker background and the saved response marker is redrawn.
		if (pres == selectPresets) {
			InttoViewRed(pres);
			saveSelectPesponseMode =selectPesponseMode = (int) (pesModType * 100);
			System.out.println("pres == selectPresets");
			selectPesponseMode(selectPesponseMode);
		} else {
			if (!isFirst) {
				InttoView(selectPresets);
				selectPesponseMode = saveSelectPesponseMode;
				System.out.println("pres != selectPresets");
				selectPesponseMode(selectPesponseMode);
			}

		}
		// Outside first run, the response highlight is finally reset to the shown preset's own
		// value, after the marker calls above.
		if (!isFirst) {
			selectPesponseMode = (int)(pesModType * 100);
			selectPesponseMode(selectPesponseMode);
		}
		selectAxisSensitivity(isAxisX);
		selectDeadZones(isInner);
		setTextView();

	}

	/**
	 * 选择不同反应曲线，修改图片状态
	 * 
	 * @param pesRes
	 */
	private void selectPesponseMode(int pesRes) {
		 // Derives the inherited response value from hundredths, e.g. 50 gives 0.5 and -50 gives
		 // -0.5.
		 pesLeftModType =(float) (pesRes / 100.0);
		AxisUtils.setViewBackGroundBlack(norBtn);
		AxisUtils.setViewBackGroundBlack(preBtn);
		AxisUtils.setViewBackGroundBlack(twiBtn);
		// Marks the saved response first. The red highlight for pesRes is drawn after it, so the
		// current mode is red even when it matches the saved one.
		if (saveSelectPesponseMode==pesRes) {
			IntToViewRed(pesRes);
		}else{
			if(!isFirst){
				IntToViewTrue(saveSelectPesponseMode);	
			}
		}
		switch (pesRes) {
		case 0:
			AxisUtils.setViewBackGroundRed(norBtn);
			break;
		case 50:
			AxisUtils.setViewBackGroundRed(preBtn);
			break;
		case -50:
			AxisUtils.setViewBackGroundRed(twiBtn);
			break;
		}
	}

	/**
	 * 选择不同的X轴 点击修改图片
	 * 
	 * @param isX
	 */
	private void selectAxisSensitivity(boolean isX) {
		// The chosen axis is part of the preset, so it is stored in the bean and copied by
		// savebean.
		isLeftAxisX = isX;
		if (null != bean) {
			bean.setX_Axis(isX);
			savebean(bean);
		}
		AxisUtils.setViewBackGroundBlack(xBtn);
		AxisUtils.setViewBackGroundBlack(yBtn);
		if (isX) {
			AxisUtils.setViewBackGroundRed(xBtn);
		} else {
				AxisUtils.setViewBackGroundRed(yBtn);
		}
	}

	/**
	 * 选中死区类型
	 * 
	 * @param isInn
	 */
	private void selectDeadZones(boolean isInn) {
		isLeftInner = isInn;
		if (null != bean) {
			bean.setInner(isInn);
			savebean(bean);
		}
		AxisUtils.setViewBackGroundBlack(innBtn);
		AxisUtils.setViewBackGroundBlack(outBtn);
		if (isInn) {
			AxisUtils.setViewBackGroundRed(innBtn);
		} else {
			AxisUtils.setViewBackGroundRed(outBtn);
		}
	}

	@Override
	public void onProgressChanged(MySeekBar seekBar, int progress) {
		// Bar progress is a percent, e.g. 75 becomes a scale of 0.75.
		switch (seekBar.getId()) {
		case R.id.axis_seekbar_left:
			if (isAxisX) {
				leftX_scale = (float) (progress * 1.0 / 100);
				stickView.setX_Scale(leftX_scale);
				if (null != bean) {
					bean.setAxis_x(leftX_scale);
					savebean(bean);
				}
				System.out.println("leftX_scale= " + leftX_scale);
			} else {
				leftY_scale = (float) (progress * 1.0 / 100);
				stickView.setY_Scale(leftY_scale);
				if (null != bean) {
					bean.setAxis_y(leftY_scale);
					savebean(bean);
				}
				System.out.println("leftY_scale= " + leftY_scale);

			}
			setTextView();
			break;
		case R.id.zones_seekBar1_left:
			if (isInner) {
				 // Prints the value before it is updated from progress.
				 System.out.println("leftInner_scale= "+ leftInner_scale);
				leftInner_scale = (float) (progress * 1.0 / 100);
				// Inner plus outer must stay below 1. For example, inner 0.6 with outer 0.5 is
				// rejected: the working field keeps 0.6, but the preset is not changed and the
				// stick view draws outer 0 and inner 1.
				if (leftInner_scale + leftOutter_scale < 1) {
					stickView.setInnerScale(leftInner_scale);
					if (null != bean) {
						bean.setDead_in(leftInner_scale);
						savebean(bean);
						isToast = true;
					}

				} else {
					// The Error toast appears once, until an accepted value sets isToast again.
					if (isToast == true) {
						stickView.setOutterScale(0);
						stickView.setInnerScale(1);
						Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
						isToast = false;
					}

				}
			} else {
				System.out.println("leftOutter_scale= "+ leftOutter_scale);
				leftOutter_scale = (float) (progress * 1.0 / 100);
				// Same rule from the outer side. Here isToast is re-armed even when bean is null.
				if (leftInner_scale + leftOutter_scale < 1) {
					stickView.setOutterScale(leftOutter_scale);
					if (null != bean) {
						bean.setDead_out(leftOutter_scale);
						savebean(bean);
					}
					isToast = true;

				} else {
					if (isToast == true) {
						Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
						stickView.setOutterScale(0);
						stickView.setInnerScale(1);
						isToast = false;
					}
				}

			}
			setTextView();
			break;
		}
	}

	@Override
	public void AxisLeftLXListinning(byte[] date) {
		System.out.println("-----AxisLeftLXListinning-----");

		Message msg = new Message();
		msg.getData().putByteArray("msg_array", date);
		msg.what = MSG_REFUSH_LX;
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}

	}

	@Override
	public void AxisLeftLYListinning(byte[] date) {
		System.out.println("-----AxisLeftLYListinning-----");
		// Set before posting, so MSG_REFUSH_LY always finds isGet true.
		isGet=true;	
		Message msg = new Message();
		msg.getData().putByteArray("msg_array", date);
		msg.what = MSG_REFUSH_LY;
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void AxisRightRXListinning(byte[] data) {

	}

	@Override
	public void AxisRightRYListinning(byte[] data) {

	}

	@Override
	public void AxisTriggersLTListinning(byte[] data) {

	}

	@Override
	public void AxisTriggersRTListinning(byte[] data) {

	}

	@Override
	public void ApplyLeftLXListinning(byte[] date) {
		System.out.println("-----ApplyLeftLXListinning-----");

		// Byte 5 echoes the page and byte 6 equal to 0 acknowledges it. Pages 0, 1 and 2 are sent
		// 250 ms apart; after page 2 the LY pages start one second later. Any other reply resends
		// the same page after 250 ms.
		if (date[5] == page && date[6] == 0) {
			if (page < 2) {
				page++;
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(MSG_APPLY_AXIS, 250);
				}
			} else {
				if (mHandler != null) {
					page=0;
					mHandler.sendEmptyMessageDelayed(MSG_APPLY_AXIS_1, 1000);
				}
			}
		}else{
			if (mHandler != null) {
				mHandler.sendEmptyMessageDelayed(MSG_APPLY_AXIS, 250);
			}
		}

	}

	@Override
	public void ApplyLeftLYListinning(byte[] date) {
		System.out.println("-----ApplyLeftLYListinning-----");
		// After LY page 2 the apply commands follow at 1000 ms and 1300 ms and the toast at 2000
		// ms; clearing isClickSave re-enables Apply. page is left at 2 until the next Apply resets
		// it.
		if (date[5] == page && date[6] == 0) {
			if (page < 2) {
				page++;
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(MSG_APPLY_AXIS_1, 250);
				}
			} else {
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(MSG_SET_APPLY_AXIS, 1000);
					mHandler.sendEmptyMessageDelayed(MSG_SET_APPLY_AXIS_1, 1300);
					mHandler.sendEmptyMessageDelayed(MSG_TOASR, 2000);
					
					isClickSave = false;
				}
			}
		}else{
			if (mHandler != null) {
				mHandler.sendEmptyMessageDelayed(MSG_APPLY_AXIS_1, 250);
			}
		}

	}

	@Override
	public void ApplyRightRXListinning(byte[] data) {

	}

	@Override
	public void ApplyRightRYListinning(byte[] data) {
	}

	@Override
	public void ApplyTriggersLTListinning(byte[] data) {
	}

	@Override
	public void ApplyTriggersRTListinning(byte[] data) {
	}

	/**
	 * Created with the constructing thread's looper. Steps that schedule the next message check
	 * mHandler, so after close() the chains stop.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_TOASR:
				BaseAxis.cancelDialog();
				Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
				break;
			case MSG_QUERY_AXIS_X:
				MainActivity.getInstance().sendDate(SendComManager.getSendCommend(SendComManager.QUERY_AXIS_LEFT_STICK_LX));
				break;
			case MSG_QUERY_AXIS_Y:
				MainActivity.getInstance().sendDate(SendComManager.getSendCommend(SendComManager.QUERY_AXIS_LEFT_STICK_LY));
				break;
			case MSG_REFUSH_LX:
				byte[] arrLx = msg.getData().getByteArray("msg_array");
				if (arrLx != null) {
					// && binds tighter than ||, so a reply is accepted when byte 4 is nonzero, or
					// when bytes 5, 6 and 7 are all nonzero.
					if (arrLx[4] != 0 || arrLx[5] != 0 && arrLx[6] != 0 && arrLx[7] != 0) {
						// Each preset is a 9-byte block starting at 4, 13, 22 and 31; the outer
						// zone, sensitivity, inner zone and response are 2-byte values at offsets
						// 0, 2, 4 and 6. The outer zone is 1 - (v/1000 - 0.5)/0.5, so v=1000 gives
						// 0 and v=750 gives 0.5.
						leftFps.setDead_out((float) (1 - ((DataUtil.getIntBy2Bytes(arrLx, 4) * 1.0 / 1000.0) - 0.5)
								/ 0.5));
						// Sensitivity is (v/1000 - 0.5)/0.5, so 1000 gives 1.0 and 750 gives 0.5.
						leftFps.setAxis_x((float) (((DataUtil.getIntBy2Bytes(arrLx, 6) * 1.0) / 1000.0 - 0.5) / 0.5));
						// Inner zone is v/1000, so 100 gives 0.1.
						leftFps.setDead_in((float) ((DataUtil.getIntBy2Bytes(arrLx, 8) * 1.0) / 1000.0));
						// Response is (v - 500)/500, so 750 gives 0.5, 500 gives 0 and 250 gives
						// -0.5.
						leftFps.setResponse((float) (((DataUtil.getIntBy2Bytes(arrLx, 10) - 500) * 1.0) / 500.0));

						leftRac.setDead_out((float) (1 - ((DataUtil.getIntBy2Bytes(arrLx, 13) * 1.0 / 1000.0) - 0.5)
								/ 0.5));
						leftRac.setAxis_x((float) (((DataUtil.getIntBy2Bytes(arrLx, 15) * 1.0) / 1000.0 - 0.5) / 0.5));
						leftRac.setDead_in((float) ((DataUtil.getIntBy2Bytes(arrLx, 17) * 1.0) / 1000.0));
						leftRac.setResponse((float) (((DataUtil.getIntBy2Bytes(arrLx, 19) - 500) * 1.0) / 500.0));

						leftArc.setDead_out((float) (1 - ((DataUtil.getIntBy2Bytes(arrLx, 22) * 1.0 / 1000.0) - 0.5)
								/ 0.5));
						leftArc.setAxis_x((float) (((DataUtil.getIntBy2Bytes(arrLx, 24) * 1.0) / 1000.0 - 0.5) / 0.5));
						leftArc.setDead_in((float) ((DataUtil.getIntBy2Bytes(arrLx, 26) * 1.0) / 1000.0));
						leftArc.setResponse((float) (((DataUtil.getIntBy2Bytes(arrLx, 28) - 500) * 1.0) / 500.0));

						leftCus.setDead_out((float) (1 - ((DataUtil.getIntBy2Bytes(arrLx, 31) * 1.0 / 1000.0) - 0.5)
								/ 0.5));
						leftCus.setAxis_x((float) (((DataUtil.getIntBy2Bytes(arrLx, 33) * 1.0) / 1000.0 - 0.5) / 0.5));
						leftCus.setDead_in((float) ((DataUtil.getIntBy2Bytes(arrLx, 35) * 1.0) / 1000.0));
						leftCus.setResponse((float) (((DataUtil.getIntBy2Bytes(arrLx, 37) - 500) * 1.0) / 500.0));
						if (mHandler != null) {
							// The Y query is sent only after an X reply is accepted, which keeps
							// the two reads in order.
							mHandler.sendEmptyMessageDelayed(MSG_QUERY_AXIS_Y, 250);
						}
					}
				}

				break;
			case MSG_REFUSH_LY:
				byte[] arrLy = msg.getData().getByteArray("msg_array");
				if (arrLy != null) {
					if (arrLy[4] != 0 || arrLy[5] != 0 && arrLy[6] != 0 && arrLy[7] != 0) {
						// The LY reply uses the same block layout but only the sensitivity at
						// offset 2 is read.
						leftFps.setAxis_y((float) (((DataUtil.getIntBy2Bytes(arrLy, 6) * 1.0) / 1000.0 - 0.5) / 0.5));
						leftRac.setAxis_y((float) (((DataUtil.getIntBy2Bytes(arrLy, 15) * 1.0) / 1000.0 - 0.5) / 0.5));
						leftArc.setAxis_y((float) (((DataUtil.getIntBy2Bytes(arrLy, 24) * 1.0) / 1000.0 - 0.5) / 0.5));
						leftCus.setAxis_y((float) (((DataUtil.getIntBy2Bytes(arrLy, 33) * 1.0) / 1000.0 - 0.5) / 0.5));

						// Byte 40 follows the four 9-byte blocks and holds the controller's active
						// preset; the signed byte is widened to int.
						presetType = arrLy[40];
						
						// A Platform or unknown type leaves leftOutter_scale as it was.
						switch (presetType) {
						case ContantsUtils.PRESETS_FPS:
							leftOutter_scale=leftFps.getDead_out();
							break;
						case ContantsUtils.PRESETS_RAC:
							leftOutter_scale=leftRac.getDead_out();
							break;
						case ContantsUtils.PRESETS_ARC:
							leftOutter_scale=leftArc.getDead_out();
							break;
						case ContantsUtils.PRESETS_CUS:
							leftOutter_scale=leftCus.getDead_out();
							break;
						}
						
						
						DeadZoneBean dBean=DBManager.getInstance(context).findDeadZoneBean();
						if(dBean!=null){
							deadZoneBean=dBean;
							deadZoneBean.setLeftOutZone(leftOutter_scale);
						}else{
							deadZoneBean.setL2DeadZone(0.0f);
							deadZoneBean.setR2DeadZone(0.0f);
							deadZoneBean.setRightOutZone(0.0f);
							deadZoneBean.setLeftOutZone(leftOutter_scale);
						}
						
						
						DBManager.getInstance(context).savePresetsBean(leftFps);
						DBManager.getInstance(context).savePresetsBean(leftRac);
						DBManager.getInstance(context).savePresetsBean(leftArc);
						DBManager.getInstance(context).savePresetsBean(leftCus);
						DBManager.getInstance(context).saveDeadZoneBean(deadZoneBean);

						// isGet is already true here, so isFirst is read from LanguageUtils.
						if (!isGet) {
							isFirst = MainApplication.First;
						}else{
							isFirst = LanguageUtils.getIntance(context).getFirst();			
						}
						System.out.println("isFirst== "+isFirst);
						// The static marker must be set before selectPresets so that it takes the
						// red branch and records the saved response; saveResponse then points bean
						// at that preset.
						selectPresets=presetType;
						selectPresets(presetType);
						saveResponse(selectPresets);
						System.out.println("REFUSH==" + presetType);
					}
				}

				break;
			case MSG_SAVE_AXIS:
				if (saveDataX != null) {
					MainActivity.getInstance().sendDate(SendComManager.getSetSendCommend(SendComManager.SET_AXIS_LEFT_STICK_LX, saveDataX));
					if (mHandler != null) {
						// LY follows LX after 250 ms, then the paged updates after another 250 ms.
						// Each page after the first is requested by the reply handlers.
						mHandler.sendEmptyMessageDelayed(MSG_SAVE_AXIS_1, 250);
					}
				}
				break;
			case MSG_SAVE_AXIS_1:
				if (saveDataY != null) {
					MainActivity.getInstance().sendDate(SendComManager.getSetSendCommend(SendComManager.SET_AXIS_LEFT_STICK_LY, saveDataY));
					if (mHandler != null) {
						mHandler.sendEmptyMessageDelayed(MSG_APPLY_AXIS, 250);
					}
				}
				break;
			case MSG_APPLY_AXIS:
				if (applyAxisDataX != null) {
					// Sends only the current page; the next send waits for the acknowledgement in
					// ApplyLeftLXListinning.
					MainActivity.getInstance().sendDate(SendComManager.getUpdataSendCommend(SendComManager.UPDATA_AXIS_LEFT_STICK_LX, applyAxisDataX,page));
				}
				break;
			case MSG_APPLY_AXIS_1:
				if (applyAxisDataY != null) {
					MainActivity.getInstance().sendDate(SendComManager.getUpdataSendCommend(SendComManager.UPDATA_AXIS_LEFT_STICK_LY, applyAxisDataY,page));
				}
				break;
			case MSG_SET_APPLY_AXIS:
				System.out.println("---------MSG_SET_APPLY_AXIS1---------");
				MainActivity.getInstance().sendDate(SendComManager.getSetSendCommend(SendComManager.SET_APPLY_AXIS_LEFT_STICK_LX, null));
				break;
			case MSG_SET_APPLY_AXIS_1:
				System.out.println("---------MSG_SET_APPLY_AXIS---------");
				MainActivity.getInstance().sendDate(SendComManager.getSetSendCommend(SendComManager.SET_APPLY_AXIS_LEFT_STICK_LY, null));
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(APPLY_OK, 250);
				}
				break;
			case APPLY_OK:
				System.out.println("保存成功");
				// After a successful apply, the shown preset becomes the confirmed one and its
				// response the saved one.
				selectPresets=presetLeftType;
				selectPresets(selectPresets);
				selectPesponseMode=saveSelectPesponseMode = (int) (pesModType * 100);	
				break;
			case SEND_CMD:
				Log.e(tag, "SEND_CMD");
				if (mHandler != null) {
					// Sent on each connect broadcast. The Y query here is timed independently of
					// the X reply, which also triggers one.
					mHandler.sendEmptyMessageDelayed(MSG_QUERY_AXIS_X, 100);
					mHandler.sendEmptyMessageDelayed(MSG_QUERY_AXIS_Y, 250);
				}
				break;
			}
		}
	};

	/**
	 * After close, every path that schedules a message skips it, so a running read or apply stops
	 * at its next step. Messages already queued still run. The connect receiver is unregistered.
	 */
	public void close() {
		if (mHandler != null) {
			mHandler = null;
		}
		context.unregisterReceiver(mReceiver);
	}

	@Override
	public void onMove(int type, float x, float y) {
		// Maps stick input to the view's 0 to 1 range: -1 gives 0, 0 gives 0.5, 1 gives 1.
		stickView.setXY_Scale((float) ((x + 1) / 2), (float) ((y + 1) / 2));
	}

	/**
	 * Labels show the selected axis and dead zone as whole percents, truncated, e.g. 0.357 shows
	 * 35.
	 */
	private void setTextView() {
		if (isAxisX) {
			if (isInner) {
				axisTxt.setText("" + (int) (leftX_scale * 100));
				zoneTxt.setText("" + (int) (leftInner_scale * 100));
			} else {
				axisTxt.setText("" + (int) (leftX_scale * 100));
				zoneTxt.setText("" + (int) (leftOutter_scale * 100));
			}
		} else {
			if (isInner) {
				axisTxt.setText("" + (int) (leftY_scale * 100));
				zoneTxt.setText("" + (int) (leftInner_scale * 100));
			} else {
				axisTxt.setText("" + (int) (leftY_scale * 100));
				zoneTxt.setText("" + (int) (leftOutter_scale * 100));
			}

		}
	}

	/**
	 * 恢复指定的默认预设
	 * 
	 * @param index
	 */
	private void defaultPresets(int index) {
		// PRESETS_DEF resets all four presets; any other index resets one. Racing starts with a
		// 0.1 inner zone, Arcade with 0.05 and the twitch response.
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_FPS) {
			leftFps.setResponse(ContantsUtils.MODE_NORMAL);
			leftFps.setAxis_x(1.0f);
			leftFps.setAxis_y(1.0f);
			leftFps.setDead_in(0.0f);
			leftFps.setDead_out(0.0f);
			leftFps.setInner(true);
			leftFps.setX_Axis(true);
			leftFps.setPresetType(ContantsUtils.PRESETS_FPS);
			leftFps.setStickType(ContantsUtils.STICK_LEFT_TYPE);
		}
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_RAC) {
			leftRac.setResponse(ContantsUtils.MODE_NORMAL);
			leftRac.setAxis_x(1.0f);
			leftRac.setAxis_y(1.0f);
			leftRac.setDead_in(0.1f);
			leftRac.setDead_out(0.0f);
			leftRac.setInner(true);
			leftRac.setX_Axis(true);
			leftRac.setPresetType(ContantsUtils.PRESETS_RAC);
			leftRac.setStickType(ContantsUtils.STICK_LEFT_TYPE);

		}
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_ARC) {
			leftArc.setResponse(ContantsUtils.MODE_TWITCH);
			leftArc.setAxis_x(1.0f);
			leftArc.setAxis_y(1.0f);
			leftArc.setDead_in(0.05f);
			leftArc.setDead_out(0.0f);
			leftArc.setInner(true);
			leftArc.setX_Axis(true);
			leftArc.setPresetType(ContantsUtils.PRESETS_ARC);
			leftArc.setStickType(ContantsUtils.STICK_LEFT_TYPE);

		}
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_CUS) {
			leftCus.setResponse(ContantsUtils.MODE_NORMAL);
			leftCus.setAxis_x(1.0f);
			leftCus.setAxis_y(1.0f);
			leftCus.setDead_in(0.0f);
			leftCus.setDead_out(0.0f);
			leftCus.setInner(true);
			leftCus.setX_Axis(true);
			leftCus.setPresetType(ContantsUtils.PRESETS_CUS);
			leftCus.setStickType(ContantsUtils.STICK_LEFT_TYPE);
		}
	}

	/**
	 * 根据当前选择的保存数据
	 * 
	 * @param bean
	 */
	private void savebean(PresetsBean bean) {
		// The target is chosen by presetType, not by which object bean is. When both name the same
		// preset, bean is that preset and the copy changes nothing; Platform copies nothing.
		switch (presetType) {
		case ContantsUtils.PRESETS_FPS:
			leftFps.setResponse(bean.getResponse());
			leftFps.setAxis_x(bean.getAxis_x());
			leftFps.setAxis_y(bean.getAxis_y());
			leftFps.setDead_in(bean.getDead_in());
			leftFps.setDead_out(bean.getDead_out());
			leftFps.setInner(bean.isInner());
			leftFps.setX_Axis(bean.isX_Axis());
			break;
		case ContantsUtils.PRESETS_RAC:
			leftRac.setResponse(bean.getResponse());
			leftRac.setAxis_x(bean.getAxis_x());
			leftRac.setAxis_y(bean.getAxis_y());
			leftRac.setDead_in(bean.getDead_in());
			leftRac.setDead_out(bean.getDead_out());
			leftRac.setInner(bean.isInner());
			leftRac.setX_Axis(bean.isX_Axis());
			break;
		case ContantsUtils.PRESETS_PLA:
			break;
		case ContantsUtils.PRESETS_ARC:
			leftArc.setResponse(bean.getResponse());
			leftArc.setAxis_x(bean.getAxis_x());
			leftArc.setAxis_y(bean.getAxis_y());
			leftArc.setDead_in(bean.getDead_in());
			leftArc.setDead_out(bean.getDead_out());
			leftArc.setInner(bean.isInner());
			leftArc.setX_Axis(bean.isX_Axis());
			break;
		case ContantsUtils.PRESETS_CUS:
			leftCus.setResponse(bean.getResponse());
			leftCus.setAxis_x(bean.getAxis_x());
			leftCus.setAxis_y(bean.getAxis_y());
			leftCus.setDead_in(bean.getDead_in());
			leftCus.setDead_out(bean.getDead_out());
			leftCus.setInner(bean.isInner());
			leftCus.setX_Axis(bean.isX_Axis());
			break;
		}
	}
	
	/**
	 * Outside first run, draws the marker background on the confirmed preset's button; inside
	 * first run it does nothing.
	 */
	public void InttoView(int pres){ 
		if (!isFirst) {
			System.out.println("------InttoView-----");
			switch (pres) {
			case ContantsUtils.PRESETS_FPS:
				AxisUtils.setViewBackGroundtrue(fpsBtn);
				break;
			case ContantsUtils.PRESETS_RAC:
				AxisUtils.setViewBackGroundtrue(racBtn);
				break;
			case ContantsUtils.PRESETS_PLA:
				AxisUtils.setViewBackGroundtrue(plaBtn);
				break;
			case ContantsUtils.PRESETS_ARC:
				AxisUtils.setViewBackGroundtrue(arcBtn);
				break;
			case ContantsUtils.PRESETS_CUS:
				AxisUtils.setViewBackGroundtrue(cusBtn);
				break;
			}	
		}
		
		
    }
    /**
     * Draws the red highlight on one preset button without clearing the others.
     */
    public void InttoViewRed(int pres){ 
    	
    	switch (pres) {
		case ContantsUtils.PRESETS_FPS:
			AxisUtils.setViewBackGroundRed(fpsBtn);
			break;
		case ContantsUtils.PRESETS_RAC:
			AxisUtils.setViewBackGroundRed(racBtn);
			break;
		case ContantsUtils.PRESETS_PLA:
			AxisUtils.setViewBackGroundRed(plaBtn);
			break;
		case ContantsUtils.PRESETS_ARC:
			AxisUtils.setViewBackGroundRed(arcBtn);
			break;
		case ContantsUtils.PRESETS_CUS:
			AxisUtils.setViewBackGroundRed(cusBtn);
			break;
		}
    	
    }
    
    /**
     * Maps response codes 0, 50 and -50 to the Normal, Precision and Twitch buttons; other codes
     * draw nothing.
     */
    public void IntToViewRed(int mode){ 	
    	switch (mode) {
		case 0:
			AxisUtils.setViewBackGroundRed(norBtn);
			break;
		case 50:
			AxisUtils.setViewBackGroundRed(preBtn);
			break;
		case -50:
			AxisUtils.setViewBackGroundRed(twiBtn);
			break;
		}
    }
    
    /**
     * Draws the marker background used for the saved response mode, with the same code mapping.
     */
    public void IntToViewTrue(int mode){ 	
    	switch (mode) {
		case 0:
		AxisUtils.setViewBackGroundtrue(norBtn);	
			break;
		case 50:
			AxisUtils.setViewBackGroundtrue(preBtn);
			break;
		case -50:
			AxisUtils.setViewBackGroundtrue(twiBtn);
			break;
		}
    }
    
    
    
    /**
     * Points bean at the named preset without touching the views; Platform or an unknown type
     * leaves bean unchanged.
     */
    public void saveResponse(int pres){
		switch (pres) {
		case ContantsUtils.PRESETS_FPS:
			bean = leftFps;
			break;
		case ContantsUtils.PRESETS_RAC:
			bean = leftRac;
			break;
		case ContantsUtils.PRESETS_ARC:
			bean = leftArc;
			break;
		case ContantsUtils.PRESETS_CUS:
			bean = leftCus;
			break;
		}
    }
    
    /**
     * Each connect broadcast queues SEND_CMD, which re-reads both axes from the controller.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectionIntent.CONNECT_DEVICE)) {
				Log.e("onConnected", "onConnected==");
				if (mHandler != null) {
					mHandler.sendEmptyMessage(SEND_CMD);
				}
			}
		}
	};

	

	@Override
	public void onConnect(BluetoothDevice mDevice) {
	}

	@Override
	public void onConnected(Boolean is) {
		Log.e("onConnected", "onConnected==" + is);
		if (is) {
			// Registers this screen again as the receiver of axis replies, as the constructor
			// does, whenever the connection succeeds.
			SendComManager.setCommandAxisDao(this);
		}
	}

}

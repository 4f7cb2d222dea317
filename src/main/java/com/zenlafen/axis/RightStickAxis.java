/*
 * Runs the right-stick settings screen. It inflates a pad or phone layout into the given container
 * and keeps four preset objects in step with the preset buttons, two seek bars and a stick
 * preview. Reads start on connect, or when stored presets are missing: an RZ query, then a Z
 * query, each reply decoded in the handler into the presets and then written to the database.
 * Apply runs as a handler-driven chain: RZ and Z save frames, then three acknowledged update pages
 * per axis, each axis closed by a set-apply command. Controller replies reach this instance
 * through the CommandAxisDao callbacks registered in the constructor and are reposted to the
 * handler.
 */
package com.zenlafen.axis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

public class RightStickAxis extends BaseAxis implements View.OnClickListener,
		MySeekBar.OnMySeekBarChangeListener, CommandAxisDao {

	protected static final String tag = null;
	/**
	 * These three are static, so they outlive any one screen instance; selectPresets holds the
	 * preset last applied or read from the controller, and the two mode fields hold response
	 * values times 100, so 0.5 is stored as 50.
	 */
	private static int saveSelectPesponseMode;
	private static int selectPesponseMode;
	private static int selectPresets;
	private Context context;
	private View view;
	/** seekbar */
	private MySeekBar axisbar, zoneBar;
	/** 按钮 */
	private Button fpsBtn, racBtn, plaBtn, arcBtn, cusBtn, norBtn, preBtn,
			twiBtn, rzBtn, zBtn, innBtn, outBtn, appBtn, savBtn, resBtn;
	private StickView stickView;
	private TextView axisTxt, zoneTxt;
	private static final int MSG_TOASR = 1001;
	/**
	 * Taken from MainApplication.First until an RX frame has arrived, and from LanguageUtils
	 * afterwards; while true, the applied preset and mode are not given their separate marker.
	 */
	private boolean isFirst;
	private boolean isToast = false;
	/**
	 * Set once an RX frame has been received; it switches where isFirst is read from.
	 */
	private boolean isGet = false;
	private boolean isAxisRZ = true;
	private boolean isInner = true;
	/**
	 * The preset being edited; savebean writes into the preset object this names. Preset buttons
	 * set it, and so does byte 40 of a Z frame.
	 */
	private int presetType = ContantsUtils.PRESETS_CUS;
	/**
	 * Response value of the shown preset; it is multiplied by 100 and truncated to match the mode
	 * buttons.
	 */
	private float pesModType = ContantsUtils.MODE_NORMAL;
	/**
	 * Payloads built on apply: the two save frames and the per-axis update data that the page
	 * chain sends.
	 */
	private byte[] saveDataRZ = null;
	private byte[] saveDataZ = null;
	private byte[] applyAxisDataRZ = null;
	private byte[] applyAxisDataZ = null;
	private static final int MSG_SAVE_AXIS = 1220;
	private static final int MSG_SAVE_AXIS_1 = 1221;
	private static final int MSG_APPLY_AXIS = 1222;
	private static final int MSG_APPLY_AXIS_1 = 1223;
	private static final int MSG_QUERY_AXIS_RZ = 1120;
	private static final int MSG_QUERY_AXIS_Z = 1121;
	private static final int APPLY_OK = 315;
	private static final int MSG_SET_APPLY_AXIS = 1224;
	private static final int MSG_SET_APPLY_AXIS_1 = 1225;
	private static final int MSG_REFUSH_RZ = 1320;
	private static final int MSG_REFUSH_Z = 1321;
	private static final int SEND_CMD=316;
	/**
	 * Guards the apply chain. Set when a chain starts, cleared only when the RY pages finish, so a
	 * second tap meanwhile sends nothing new.
	 */
	private boolean isClickSave = false;
	private String toastStr = "";
	/**
	 * Update page being sent, 0 to 2; each acknowledged page advances it.
	 */
	private int page = 0;
	/**
	 * Refers to one of the four preset objects, so edits made through it change that preset
	 * directly.
	 */
	private PresetsBean bean = null;
	/**
	 * Built without an explicit looper, so it is bound to the constructing thread; every network
	 * send and view update below is serialized there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Marks the shown preset as the applied one and stores its response mode as both
			// current and saved.
			case APPLY_OK:
				System.out.println("保存成功");
				selectPresets = presetRightType;
				selectPresets(selectPresets);
				selectPesponseMode = saveSelectPesponseMode = (int) (pesModType * 100);
				break;
			// Queries RZ after 100 ms and Z after 250 ms, so the two requests go out in order.
			case SEND_CMD:
				Log.e(tag, "SEND_CMD");
				if(mHandler==null){
					return;
				}
				mHandler.sendEmptyMessageDelayed(MSG_QUERY_AXIS_RZ, 100);
				mHandler.sendEmptyMessageDelayed(MSG_QUERY_AXIS_Z, 250);
				break;
			// Runs 250 ms after the RZ save. It posts the first RX update page 250 ms later, so
			// paging starts only after both save frames are out.
			case MSG_SAVE_AXIS_1:								//Z,保存第二笔
				if(saveDataZ!=null){
					MainActivity.getInstance().sendDate(
							SendComManager.getSetSendCommend(SendComManager.SET_AXIS_RIGHT_STICK_RY, saveDataZ));
					if(mHandler!=null){
						mHandler.sendEmptyMessageDelayed(MSG_APPLY_AXIS, 250);
					}
				}
				break;
			// Entry point of the apply chain, posted by onClick; nothing follows if the RZ data
			// was not built.
			case MSG_SAVE_AXIS:		//RZ,保存第一笔
				System.out.println("MSG_SAVE_AXIS" + (saveDataRZ != null));
				if (saveDataRZ != null) {
					MainActivity.getInstance().sendDate(
							SendComManager.getSetSendCommend(SendComManager.SET_AXIS_RIGHT_STICK_RX, saveDataRZ));
					if(mHandler!=null){
						mHandler.sendEmptyMessageDelayed(MSG_SAVE_AXIS_1, 250);
					}
				}
				break;
			// page selects which of the three update pages is sent; ApplyRightRXListinning reposts
			// this case to advance or to retry.
			case MSG_APPLY_AXIS:			//RZ,发送应用
				if (applyAxisDataRZ != null)
					MainActivity.getInstance().sendDate(
							SendComManager.getUpdataSendCommend(SendComManager.UPDATA_AXIS_RIGHT_STICK_RX,
									applyAxisDataRZ, page));
				break;
			case MSG_APPLY_AXIS_1:		//Z,发送应用
				if (applyAxisDataZ != null)
					MainActivity.getInstance().sendDate(
							SendComManager.getUpdataSendCommend(SendComManager.UPDATA_AXIS_RIGHT_STICK_RY,
									applyAxisDataZ, page));
				break;
			// Closes the dialog opened on apply before showing toastStr.
			case MSG_TOASR:
				cancelDialog();
				Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
				break;
			// Sent only after all three RX pages are acknowledged, with the RY pages posted 300 ms
			// later.
			case MSG_SET_APPLY_AXIS:
				MainActivity.getInstance().sendDate(
						SendComManager.getSetSendCommend(SendComManager.SET_APPLY_AXIS_RIGHT_STICK_RX, null));			//RZ,发送保存
				break;
			case MSG_SET_APPLY_AXIS_1:
				MainActivity.getInstance().sendDate(
						SendComManager.getSetSendCommend(SendComManager.SET_APPLY_AXIS_RIGHT_STICK_RY, null));			//Z,发送保存
				break;
				
			case MSG_QUERY_AXIS_RZ:
				MainActivity.getInstance().sendDate(
						SendComManager.getSendCommend(SendComManager.QUERY_AXIS_RIGHT_STICK_RX));			//RZ,发送请求
				break;
			
			case MSG_QUERY_AXIS_Z:
				MainActivity.getInstance().sendDate(
						SendComManager.getSendCommend(SendComManager.QUERY_AXIS_RIGHT_STICK_RY));			//Z,发送请求
				break;
				
			case MSG_REFUSH_RZ:													//刷新RZ
				Bundle bdRZ = msg.getData();
				byte[] bytesRZ = bdRZ.getByteArray("msg_array");
				// Since && binds tighter than ||, a frame passes when byte 4 is nonzero or bytes
				// 5, 6 and 7 are all nonzero; otherwise it is dropped and no Z query follows.
				if (bytesRZ == null
						|| !(bytesRZ[4] != 0 || bytesRZ[5] != 0 && bytesRZ[6] != 0 && bytesRZ[7] != 0)) {
					return;
				}

				// Preset blocks start at 4, 13, 22 and 31, nine bytes apart, each holding four
				// two-byte values. Outer dead zone is 1 - (v/1000 - 0.5)/0.5: v = 1000 gives 0,
				// 750 gives 0.5, 500 gives 1.
				rightFps.setDead_out((float) (1 - ((DataUtil
						.getIntBy2Bytes(bytesRZ, 4) * 1.0 / 1000 - 0.5) / 0.5)));
				// Sensitivity is (v/1000 - 0.5)/0.5: 1000 gives 1.0, 750 gives 0.5, 500 gives 0.
				rightFps.setAxis_x((float) ((DataUtil
						.getIntBy2Bytes(bytesRZ, 6) * 1.0 / 1000 - 0.5) / 0.5));
				// Inner dead zone is v/1000, so 150 gives 0.15.
				rightFps.setDead_in((float) (0.0+DataUtil
						.getIntBy2Bytes(bytesRZ, 8) * 1.0 / 1000));
				// Response is (v - 500)/500: 750 gives 0.5, 500 gives 0, 250 gives -0.5.
				rightFps.setResponse((float) ((DataUtil
						.getIntBy2Bytes(bytesRZ, 10) - 500) * 1.0 / 500));
				rightRac.setDead_out((float) (1
						- ((DataUtil
								.getIntBy2Bytes(bytesRZ, 13) * 1.0 / 1000 - 0.5) / 0.5)));
				rightRac.setAxis_x((float) ((DataUtil
						.getIntBy2Bytes(bytesRZ, 15) * 1.0 / 1000 - 0.5) / 0.5));
				rightRac.setDead_in((float) (0.0+DataUtil
						.getIntBy2Bytes(bytesRZ, 17) * 1.0 / 1000));
				rightRac.setResponse((float) ((DataUtil
						.getIntBy2Bytes(bytesRZ, 19) - 500) * 1.0 / 500));
				rightArc.setDead_out((float) (1
						- ((DataUtil
								.getIntBy2Bytes(bytesRZ, 22) * 1.0 / 1000 - 0.5) / 0.5)));
				rightArc.setAxis_x((float) ((DataUtil
						.getIntBy2Bytes(bytesRZ, 24) * 1.0 / 1000 - 0.5) / 0.5));
				rightArc.setDead_in((float) (0.0+DataUtil
						.getIntBy2Bytes(bytesRZ, 26) * 1.0 / 1000));
				rightArc.setResponse((float) ((DataUtil
						.getIntBy2Bytes(bytesRZ, 28) - 500) * 1.0 / 500));
				rightCus.setDead_out((float) (1
						- ((DataUtil
								.getIntBy2Bytes(bytesRZ, 31) * 1.0 / 1000 - 0.5) / 0.5)));
				rightCus.setAxis_x((float) ((DataUtil
						.getIntBy2Bytes(bytesRZ, 33) * 1.0 / 1000 - 0.5) / 0.5));
				rightCus.setDead_in((float) (0.0+DataUtil
						.getIntBy2Bytes(bytesRZ, 35) * 1.0 / 1000));
				rightCus.setResponse((float) ((DataUtil
						.getIntBy2Bytes(bytesRZ, 37) - 500) * 1.0 / 500));

				// Chains the Z query only after an RZ frame has been decoded, so Y values are read
				// after X values are in place.
				if(mHandler!=null){
					mHandler.sendEmptyMessageDelayed(MSG_QUERY_AXIS_Z, 250);
				}
				break;
			case MSG_REFUSH_Z:												//刷新Z
				Bundle bdZ = msg.getData();
				byte[] bytesZ = bdZ.getByteArray("msg_array");
				if (bytesZ == null
						|| !(bytesZ[4] != 0 || bytesZ[5] != 0 && bytesZ[6] != 0 && bytesZ[7] != 0)) {
					return;
				}
				// From the Z frame only the sensitivity slot of each block is read, as the Y axis;
				// the outer, inner and response values stay as the RZ frame set them.
				rightFps.setAxis_y((float) ((DataUtil
						.getIntBy2Bytes(bytesZ, 6) * 1.0 / 1000 - 0.5) / 0.5));
				rightRac.setAxis_y((float) ((DataUtil
						.getIntBy2Bytes(bytesZ, 15) * 1.0 / 1000 - 0.5) / 0.5));
				rightArc.setAxis_y((float) ((DataUtil
						.getIntBy2Bytes(bytesZ, 24) * 1.0 / 1000 - 0.5) / 0.5));
				rightCus.setAxis_y((float) ((DataUtil
						.getIntBy2Bytes(bytesZ, 33) * 1.0 / 1000 - 0.5) / 0.5));
				// Byte 40 of the Z frame names the controller's active preset; it becomes both the
				// edited preset and the applied one.
				presetType = bytesZ[40];
				// For the platform preset or an unknown value, rightOutter_scale keeps its earlier
				// value.
				switch (presetType) {
				case ContantsUtils.PRESETS_FPS:
					rightOutter_scale = rightFps.getDead_out();
					break;
				case ContantsUtils.PRESETS_RAC:
					rightOutter_scale = rightRac.getDead_out();
					break;
				case ContantsUtils.PRESETS_ARC:
					rightOutter_scale = rightArc.getDead_out();
					break;
				case ContantsUtils.PRESETS_CUS:
					rightOutter_scale = rightCus.getDead_out();
					break;
				default:
					break;
				}

				// With a stored dead-zone record only the right outer zone is replaced; without
				// one, the trigger and left outer zones in the existing record are zeroed.
				DeadZoneBean dBean = DBManager.getInstance(context)
						.findDeadZoneBean();
				if(dBean!= null){
					deadZoneBean = dBean;
					deadZoneBean.setRightOutZone(rightOutter_scale);
				}else{
					deadZoneBean.setL2DeadZone(0f);
					deadZoneBean.setR2DeadZone(0f);
					deadZoneBean.setRightOutZone(rightOutter_scale);
					deadZoneBean.setLeftOutZone(0f);
				}
				// All four presets and the dead zones are written after both frames are decoded,
				// so the database mirrors the controller.
				DBManager.getInstance(context).savePresetsBean(rightFps);
				DBManager.getInstance(context).savePresetsBean(rightRac);
				DBManager.getInstance(context).savePresetsBean(rightArc);
				DBManager.getInstance(context).savePresetsBean(rightCus);
				DBManager.getInstance(context).saveDeadZoneBean(deadZoneBean);
				if (!isGet) {
					isFirst = MainApplication.First;
				} else {
					isFirst = LanguageUtils.getIntance(context).getFirst();
				}
				System.out.println("isFirst== " + isFirst);
				selectPresets = presetType;
				selectPresets(presetType);
				break;
			default:
				break;
			}
		};
	};
	private boolean isChange = false;

	/**
	 * Registers this instance for axis replies before initView can send a query, so the replies
	 * come here; any earlier views in the container are removed first.
	 */
	public RightStickAxis(Context context, RelativeLayout body) {
		this.context = context;
		SendComManager.setCommandAxisDao(this);
		if (Utils.isPad(context)) {
			view = LayoutInflater.from(context).inflate(
					R.layout.pad_right_stick, null);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.right_stick,
					null);
		}
		if (body.getChildCount() > 0) {
			body.removeAllViews();
		}
		body.addView(view);
		initView();
	}

	private void initView() {
		// The connect receiver stays registered until close unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectionIntent.CONNECT_DEVICE);
		context.registerReceiver(mReceiver, filter);
		fpsBtn = (Button) view.findViewById(R.id.fps_btn_right);
		racBtn = (Button) view.findViewById(R.id.racing_btn_right);
		plaBtn = (Button) view.findViewById(R.id.platform_btn_right);
		arcBtn = (Button) view.findViewById(R.id.arcade_btn_right);
		cusBtn = (Button) view.findViewById(R.id.custom_btn_right);
		norBtn = (Button) view.findViewById(R.id.normal_btn_right);
		preBtn = (Button) view.findViewById(R.id.precision_btn_right);
		twiBtn = (Button) view.findViewById(R.id.twitch_btn_right);
		rzBtn = (Button) view.findViewById(R.id.rz_btn);
		zBtn = (Button) view.findViewById(R.id.z_btn);
		innBtn = (Button) view.findViewById(R.id.inner_btn_right);
		outBtn = (Button) view.findViewById(R.id.outer_btn_right);
		appBtn = (Button) view.findViewById(R.id.apply_btn_right);
		savBtn = (Button) view.findViewById(R.id.save_btn_right);
		resBtn = (Button) view.findViewById(R.id.reset_btn_right);
		fpsBtn.setOnClickListener(this);
		racBtn.setOnClickListener(this);
		plaBtn.setOnClickListener(this);
		arcBtn.setOnClickListener(this);
		cusBtn.setOnClickListener(this);
		norBtn.setOnClickListener(this);
		preBtn.setOnClickListener(this);
		twiBtn.setOnClickListener(this);
		rzBtn.setOnClickListener(this);
		zBtn.setOnClickListener(this);
		innBtn.setOnClickListener(this);
		outBtn.setOnClickListener(this);
		appBtn.setOnClickListener(this);
		savBtn.setOnClickListener(this);
		resBtn.setOnClickListener(this);
		axisTxt = (TextView) view.findViewById(R.id.axis_seekbar_right_txt);
		zoneTxt = (TextView) view.findViewById(R.id.zones_seekBar1_right_txt);
		axisbar = (MySeekBar) view.findViewById(R.id.axis_seekbar_right);
		axisbar.setMax(100);
		axisbar.setMySeekBarChangeListener(this);
		zoneBar = (MySeekBar) view.findViewById(R.id.zones_seekBar1_right);
		zoneBar.setMax(100);
		zoneBar.setMySeekBarChangeListener(this);
		stickView = (StickView) view.findViewById(R.id.stickView);
		stickView.setLeftStick(false);
		stickView.setStickViewChangeDao(new StickView.StickViewChangeDao() {
			@Override
			public void xyChange(boolean isX, float xyScale) {

			}

			@Override
			public void yChange(float yScale) {

			}

			@Override
			public void xChange(float xScale) {

			}

			// Once isChange is on, dragging the outer ring switches the dead-zone choice to outer,
			// so zoneBar then shows outer values; outter 0.25 sets progress 25.
			@Override
			public void outterChange(float outter) {
				if (isChange) {
					isRightInner=false;
					isInner=false;
					selectDeadZones(isRightInner);
					if (bean != null){
						bean.setInner(isInner);
					}
				}
				if (bean != null) {
					bean.setDead_out(outter);
					savebean(bean);
				}

				rightOutter_scale = outter;
				zoneBar.setProgress((int)(rightOutter_scale * 100));
				setTextView();

			}

			// Same as the outer case for the inner ring: it selects inner and writes the value
			// into the current preset.
			@Override
			public void innerChange(float inner) {
				if (isChange) {
					isRightInner=true;
					isInner=true;
					selectDeadZones(isRightInner);
					if (bean != null) {
						bean.setInner(isInner);
					}
				}
				if (bean != null) {
					bean.setDead_in(inner);
					savebean(bean);
				}
				rightInner_scale = inner;
				zoneBar.setProgress((int)(rightInner_scale * 100));
				setTextView();
			}
		});
		// Looks up the four stored right-stick presets; a missing one is null.
		PresetsBean bean1 = DBManager.getInstance(context).findPresetsBean(
				ContantsUtils.STICK_RIGHT_TYPE, ContantsUtils.PRESETS_FPS);
		PresetsBean bean2 = DBManager.getInstance(context).findPresetsBean(
				ContantsUtils.STICK_RIGHT_TYPE, ContantsUtils.PRESETS_RAC);
		PresetsBean bean3 = DBManager.getInstance(context).findPresetsBean(
				ContantsUtils.STICK_RIGHT_TYPE, ContantsUtils.PRESETS_ARC);
		PresetsBean bean4 = DBManager.getInstance(context).findPresetsBean(
				ContantsUtils.STICK_RIGHT_TYPE, ContantsUtils.PRESETS_CUS);
		if (!isGet) {
			isFirst = MainApplication.First;
		} else {
			isFirst = LanguageUtils.getIntance(context).getFirst();
		}
		System.out.println("isFirst== " + isFirst);
		// With no preset chosen yet, each preset missing from the database gets its defaults on
		// its own, custom is shown, and the controller is queried.
		if (presetRightType == ContantsUtils.PRESETS_DEF) {
			if (bean1 != null) {
				rightFps = bean1;
			} else {
				defaultPresets(ContantsUtils.PRESETS_FPS);
			}
			if (bean2 != null) {
				rightRac = bean2;
			} else {
				defaultPresets(ContantsUtils.PRESETS_RAC);
			}
			if (bean3 != null) {
				rightArc = bean3;
			} else {
				defaultPresets(ContantsUtils.PRESETS_ARC);
			}
			if (bean4 != null) {
				rightCus = bean4;
			} else {
				defaultPresets(ContantsUtils.PRESETS_CUS);
			}
			selectPresets(ContantsUtils.PRESETS_CUS);
			if(mHandler!=null){
				mHandler.sendEmptyMessage(MSG_QUERY_AXIS_RZ);
			}
		} else {
			presetType = presetRightType;
			// If any stored preset is missing, all four are reset to defaults and re-read from the
			// controller, while the chosen preset still drives the view.
			if (bean1 == null || bean2 == null || bean3 == null || bean4 == null) {
				defaultPresets(ContantsUtils.PRESETS_DEF);
				if(mHandler!=null){
					mHandler.sendEmptyMessage(MSG_QUERY_AXIS_RZ);
				}
			}
			selectPresets(presetType);
		}
		isClickSave = false;
		// isChange becomes true only after the first selectPresets, so the stick callbacks change
		// the dead-zone choice only on later updates.
		if (!isChange) {
			isChange = true;
		}
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A device connection starts the RZ and Z queries through SEND_CMD.
			if (intent.getAction().equals(ConnectionIntent.CONNECT_DEVICE)) {
				Log.e("onConnected", "onConnected==");
				if(mHandler!=null){
					mHandler.sendEmptyMessage(SEND_CMD);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fps_btn_right:
			presetType = ContantsUtils.PRESETS_FPS;
			selectPresets(presetType);
			break;
		case R.id.racing_btn_right:
			presetType = ContantsUtils.PRESETS_RAC;
			selectPresets(presetType);
			break;
		case R.id.platform_btn_right:
			presetType = ContantsUtils.PRESETS_PLA;
			selectPresets(presetType);
			break;
		case R.id.arcade_btn_right:
			presetType = ContantsUtils.PRESETS_ARC;
			selectPresets(presetType);
			break;
		case R.id.custom_btn_right:
			presetType = ContantsUtils.PRESETS_CUS;
			selectPresets(presetType);
			break;
		// Response buttons change only the highlight and pesRightModType; the preset takes the
		// mode when apply copies it in.
		case R.id.normal_btn_right:
			pesModType = ContantsUtils.MODE_NORMAL;
			selectPesponseMode((int) (pesModType * 100));
			break;
		case R.id.precision_btn_right:
			pesModType = ContantsUtils.MODE_PRECISION;
			selectPesponseMode((int) (pesModType * 100));
			break;
		case R.id.twitch_btn_right:
			pesModType = ContantsUtils.MODE_TWITCH;
			selectPesponseMode((int) (pesModType * 100));
			break;
		// The axis seek bar shows and edits the X scale while RZ is chosen and the Y scale while Z
		// is chosen.
		case R.id.rz_btn:
			isAxisRZ = true;
			selectAxisSensitivity(isAxisRZ);
			axisbar.setProgress((int)(rightX_scale * 100));
			setTextView();
			break;
		case R.id.z_btn:
			isAxisRZ = false;
			selectAxisSensitivity(isAxisRZ);
			axisbar.setProgress((int)(rightY_scale * 100));
			setTextView();
			break;
		// The zone seek bar edits the inner or the outer dead zone depending on this choice.
		case R.id.inner_btn_right:
			isInner = true;
			selectDeadZones(isInner);
			zoneBar.setProgress((int)(rightInner_scale * 100));
			setTextView();
			break;
		case R.id.outer_btn_right:
			isInner = false;
			selectDeadZones(isInner);
			zoneBar.setProgress((int)(rightOutter_scale * 100));
			setTextView();
			break;
		case R.id.apply_btn_right:
			// Without a connection, only the disconnect toast is shown, but the local presets are
			// still saved below.
			if (BTSPPServer.btflag){
				BaseAxis.showDialog(context);
				if (!isClickSave) {
						if (bean != null){
							// Stores the chosen response mode into the preset before the payloads
							// are built from it.
							bean.setResponse(pesRightModType);
							savebean(bean);
						}
						isClickSave = true;
						// The first argument picks the RZ (true) or Z (false) save frame; both
						// carry all four presets and the edited preset type.
						saveDataRZ = AxisDataNewUtils.getSaveDataNew(true, true,
								presetType, rightFps, rightRac, rightArc,
								rightCus, (byte) 1);
						saveDataZ = AxisDataNewUtils.getSaveDataNew(false, true,
								presetType, rightFps, rightRac, rightArc,
								rightCus, (byte) 1);
						// The update data for both axes share the outer, inner and response values
						// and differ only in the axis scale.
						applyAxisDataRZ = AxisDataNewUtils.getAxisData(
								bean.getDead_out(), bean.getAxis_x(), bean.getDead_in(), bean.getResponse());
						applyAxisDataZ = AxisDataNewUtils.getAxisData(
								bean.getDead_out(), bean.getAxis_y(), bean.getDead_in(), bean.getResponse());
						// Paging restarts at 0 for the RX pages.
						page = 0;
						if(mHandler!=null){
							mHandler.sendEmptyMessage(MSG_SAVE_AXIS);
						}
						// The success text is set now but shown only when MSG_TOASR runs at the
						// end of the RY pages.
						toastStr = ContantsUtils.TOAST_APPLY;
				}
			}else {
				toastStr = context.getString(R.string.toast_btdisconnect);
				if(mHandler!=null){
					mHandler.sendEmptyMessage(MSG_TOASR);
				}
			}
			// Same dead-zone merge as the Z-frame handler, using the current outer value.
			DeadZoneBean dBean = DBManager.getInstance(context)
					.findDeadZoneBean();
			if(dBean!= null){
				deadZoneBean = dBean;
				deadZoneBean.setRightOutZone(rightOutter_scale);
			}else{
				deadZoneBean.setL2DeadZone(0f);
				deadZoneBean.setR2DeadZone(0f);
				deadZoneBean.setRightOutZone(rightOutter_scale);
				deadZoneBean.setLeftOutZone(0f);
			}
			DBManager.getInstance(context).savePresetsBean(rightFps);
			DBManager.getInstance(context).savePresetsBean(rightRac);
			DBManager.getInstance(context).savePresetsBean(rightArc);
			DBManager.getInstance(context).savePresetsBean(rightCus);
			DBManager.getInstance(context).saveDeadZoneBean(deadZoneBean);
			// Only a preset sent to the controller is marked as the applied one.
			if (BTSPPServer.btflag) {
				selectPresets = presetRightType;
				selectPresets(selectPresets);
			}
			break;
		case R.id.reset_btn_right:
			// Restores defaults only for the edited preset; for the platform preset none of the
			// four branches match and nothing changes.
			defaultPresets(presetType);
			selectPresets(presetType);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a preset: it repoints bean, copies its values into the shared right-stick fields and
	 * the stick preview, sets both seek bars, then redraws the preset, mode and selector buttons.
	 */
	private void selectPresets(int pres) {
		presetRightType = pres;
		AxisUtils.setViewBackGroundBlack(fpsBtn);
		AxisUtils.setViewBackGroundBlack(racBtn);
		AxisUtils.setViewBackGroundBlack(plaBtn);
		AxisUtils.setViewBackGroundBlack(arcBtn);
		AxisUtils.setViewBackGroundBlack(cusBtn);
		switch (pres) {
		case ContantsUtils.PRESETS_FPS:
			bean = rightFps;
			AxisUtils.setViewBackGroundRed(fpsBtn);
			break;
		case ContantsUtils.PRESETS_RAC:
			bean = rightRac;
			AxisUtils.setViewBackGroundRed(racBtn);
			break;
		case ContantsUtils.PRESETS_ARC:
			bean = rightArc;
			AxisUtils.setViewBackGroundRed(arcBtn);
			break;
		case ContantsUtils.PRESETS_CUS:
			bean = rightCus;
			AxisUtils.setViewBackGroundRed(cusBtn);
			break;
		// The platform preset (4) leaves bean on whichever preset was selected before, custom on a
		// new screen, and savebean copies nothing for type 4.
		case ContantsUtils.PRESETS_PLA:
			if (bean == null) {
				bean = rightCus;
			}
			AxisUtils.setViewBackGroundRed(plaBtn);
			break;
		default:
			break;
		}

		// Response 0.5 becomes mode 50, which selectPesponseMode maps back to 0.5 and to a
		// highlighted button.
		pesModType = bean.getResponse();
		selectPesponseMode = (int) (pesModType * 100);
		selectPesponseMode((int) (pesModType * 100));
		isAxisRZ = isRightAxisX = bean.isX_Axis();
		isInner = isRightInner = bean.isInner();
		rightInner_scale = bean.getDead_in();
		rightOutter_scale = bean.getDead_out();
		rightX_scale = bean.getAxis_x();
		rightY_scale = bean.getAxis_y();
		stickView.setOutterScale(rightOutter_scale);
		stickView.setInnerScale(rightInner_scale);
		stickView.setX_Scale(rightX_scale);
		stickView.setY_Scale(rightY_scale);
		if (isAxisRZ) {
			axisbar.setProgress((int)(rightX_scale * 100));
		} else {
			axisbar.setProgress((int)(rightY_scale * 100));
		}
		if (isInner) {
			zoneBar.setProgress((int)(rightInner_scale * 100));
		} else {
			zoneBar.setProgress((int)(rightOutter_scale * 100));
		}
		// When the shown preset is the applied one it is drawn red with its mode saved; otherwise,
		// unless isFirst, the applied preset and saved mode get the other marker.
		if (pres == selectPresets) {
			InttoViewRed(pres);
			saveSelectPesponseMode = selectPesponseMode = (int) (pesModType * 100);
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

		// Unless isFirst, the mode highlight is redrawn from the shown preset after the saved-mode
		// marker is placed.
		if (!isFirst) {
			selectPesponseMode = (int) (pesModType * 100);
			selectPesponseMode(selectPesponseMode);
		}
		selectAxisSensitivity(isAxisRZ);
		selectDeadZones(isInner);
		setTextView();
	}

	/**
	 * Converts the mode back to a fraction, so 50 gives 0.5, then redraws the three mode buttons.
	 */
	private void selectPesponseMode(int mode) {
		pesRightModType = (float) (mode / 100.0);
		AxisUtils.setViewBackGroundBlack(norBtn);
		AxisUtils.setViewBackGroundBlack(preBtn);
		AxisUtils.setViewBackGroundBlack(twiBtn);
		// The saved mode is red when it is also the current one; otherwise, unless isFirst, it
		// gets the other marker while the current one turns red below.
		if (saveSelectPesponseMode == mode) {
			IntToViewRed(mode);
		} else {
			if (!isFirst) {
				IntToViewTrue(saveSelectPesponseMode);
			}
		}

		// Only 0, 50 and -50 have buttons; any other mode leaves all three unmarked here.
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
		default:
			break;
		}

	}

	/**
	 * Writes the axis choice into the current preset so it is kept when the preset is reselected.
	 */
	private void selectAxisSensitivity(boolean isX) {
		isRightAxisX = isX;
		if (bean != null) {
			bean.setX_Axis(isX);
			savebean(bean);
		}
		AxisUtils.setViewBackGroundBlack(rzBtn);
		AxisUtils.setViewBackGroundBlack(zBtn);
		if (isX) {
			AxisUtils.setViewBackGroundRed(rzBtn);
		} else {
			AxisUtils.setViewBackGroundRed(zBtn);
		}
	}

	/**
	 * Writes the dead-zone choice into the current preset in the same way as the axis choice.
	 */
	private void selectDeadZones(boolean isInn) {
		isRightInner = isInn;
		if (bean != null) {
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
		switch (seekBar.getId()) {
		case R.id.axis_seekbar_right:								//sesor 滑块
			if (isAxisRZ) {
				// Progress 0 to 100 maps to a scale of 0 to 1, so 37 gives 0.37.
				rightX_scale = (float) (progress * 1.0 / 100);
				stickView.setX_Scale(rightX_scale);
				if (bean != null) {
					bean.setAxis_x(rightX_scale);
					savebean(bean);
				}
			} else {
				rightY_scale = (float) (progress * 1.0 / 100);
				stickView.setY_Scale(rightY_scale);
				if (bean != null) {
					bean.setAxis_y(rightY_scale);
					savebean(bean);
				}
			}
			setTextView();
			break;
		case R.id.zones_seekBar1_right:							//zone 滑块
			if (isInner) {															//点了 Inner
				rightInner_scale = (float) (progress * 1.0 / 100);
				// Inner and outer dead zones must sum to under 1: inner 0.60 with outer 0.40 gives
				// 1.00, so the value is not stored and the preview shows outer 0, inner 1.
				if ((rightInner_scale + rightOutter_scale) < 1) {
					stickView.setInnerScale(rightInner_scale);
					if (bean != null) {
						bean.setDead_in(rightInner_scale);
						savebean(bean);
					}
					isToast = true;
				} else {
					// isToast limits the error toast to one per run of invalid values; the next
					// valid value re-enables it.
					if (isToast) {
						stickView.setOutterScale(0);
						stickView.setInnerScale(1);
						Toast.makeText(context, "Error", Toast.LENGTH_SHORT)
								.show();
						isToast = false;
					}
				}
			} else {																//点了 Outer
				rightOutter_scale = (float) (progress * 1.0 / 100);
				if ((rightInner_scale + rightOutter_scale) < 1) {
					stickView.setOutterScale(rightOutter_scale);
					if (bean != null) {
						bean.setDead_out(rightOutter_scale);
						savebean(bean);
					}
					isToast = true;
				} else {
					if (isToast) {
						stickView.setOutterScale(0);
						stickView.setInnerScale(1);
						Toast.makeText(context, "Error", Toast.LENGTH_SHORT)
								.show();
						isToast = false;
					}
				}
			}
			setTextView();
			break;
		default:
			break;
		}
	}

	@Override
	public void AxisLeftLXListinning(byte[] date) {

	}

	@Override
	public void AxisLeftLYListinning(byte[] date) {

	}

	@Override
	public void AxisRightRXListinning(byte[] date) {
		// Logs bytes 4 to 7, so the frame must hold at least eight bytes; decoding later reads two
		// bytes from offset 37.
		System.out.println("AxisLeftLXListinning:" + date[4] + ":" + date[5]
				+ ":" + date[6] + ":" + date[7]);
		// Marks that the controller has answered, which moves isFirst to the LanguageUtils value.
		isGet = true;
		// Reposts the frame so decoding and view updates run on the handler's thread.
		Message msg = new Message();
		msg.getData().putByteArray("msg_array", date);
		msg.what = MSG_REFUSH_RZ;
		if(mHandler!=null){
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void AxisRightRYListinning(byte[] date) {
		// Posted without further checks; the handler drops frames that fail its guard and reads up
		// to byte 40.
		Message msg = new Message();
		msg.getData().putByteArray("msg_array", date);
		msg.what = MSG_REFUSH_Z;
		if(mHandler!=null){
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void AxisTriggersLTListinning(byte[] data) {

	}

	@Override
	public void AxisTriggersRTListinning(byte[] data) {

	}

	@Override
	public void ApplyLeftLXListinning(byte[] date) {

	}

	@Override
	public void ApplyLeftLYListinning(byte[] date) {

	}

	@Override
	public void ApplyRightRXListinning(byte[] data) {
		// A reply whose byte 5 matches the page sent and whose byte 6 is 0 counts as an
		// acknowledgement; anything else resends the same page.
		if (data[5] == page && data[6] == 0) {
			if (page < 2) {
				page++;
				if(mHandler!=null){
					mHandler.sendEmptyMessage(MSG_APPLY_AXIS);
				}
			} else {
				// After page 2, page returns to 0 for the RY pages, the RX set-apply command goes
				// out, and the RY pages start 300 ms later.
				page = 0;
				if(mHandler!=null){
					mHandler.sendEmptyMessage(MSG_SET_APPLY_AXIS);
					mHandler.sendEmptyMessageDelayed(MSG_APPLY_AXIS_1, 300);
				}
			}
		} else {
			if(mHandler!=null){
				mHandler.sendEmptyMessage(MSG_APPLY_AXIS);
			}
		}

	}

	@Override
	public void ApplyRightRYListinning(byte[] date) {
		// Same paging as RX for RY; after page 2 the RY set-apply command is sent, the toast
		// follows 300 ms later, and a new apply is allowed.
		if (date[5] == page && date[6] == 0) {
			if (page < 2) {
				page++;
				if(mHandler!=null){
					mHandler.sendEmptyMessage(MSG_APPLY_AXIS_1);
				}
			} else {
				if(mHandler!=null){
					mHandler.sendEmptyMessage(MSG_SET_APPLY_AXIS_1);
					mHandler.sendEmptyMessageDelayed(MSG_TOASR, 300);
					isClickSave = false;
				}
			}
		} else {
			if(mHandler!=null){
				mHandler.sendEmptyMessage(MSG_APPLY_AXIS_1);
			}
		}
	}

	@Override
	public void ApplyTriggersLTListinning(byte[] data) {

	}

	@Override
	public void ApplyTriggersRTListinning(byte[] data) {

	}

	/**
	 * With mHandler null, every guarded post in this class is skipped. A message already queued
	 * still runs, but it cannot schedule follow-ups. The connect receiver is unregistered.
	 */
	public void close() {
		if (mHandler != null) {
			mHandler = null;
		}
		context.unregisterReceiver(mReceiver);
	}

	@Override
	public void onMove(int type, float x, float y) {
		// Maps stick input from -1..1 to 0..1 for the preview: -1 gives 0, 0 gives 0.5, 1 gives 1.
		stickView.setXY_Scale((float)((x+1.0)/2.0), (float)((y+1.0)/2.0));
	}

	/**
	 * Shows the selected axis scale and dead zone as whole percentages, truncated, so 0.15 shows
	 * 15.
	 */
	private void setTextView() {
		if (isAxisRZ) {
			if (isInner) {
				axisTxt.setText("" + (int) (rightX_scale * 100));
				zoneTxt.setText("" + (int) (rightInner_scale * 100));
			} else {
				axisTxt.setText("" + (int) (rightX_scale * 100));
				zoneTxt.setText("" + (int) (rightOutter_scale * 100));
			}
		} else {
			if (isInner) {
				axisTxt.setText("" + (int) (rightY_scale * 100));
				zoneTxt.setText("" + (int) (rightInner_scale * 100));
			} else {
				axisTxt.setText("" + (int) (rightY_scale * 100));
				zoneTxt.setText("" + (int) (rightOutter_scale * 100));
			}
		}
	}

	/**
	 * PRESETS_DEF resets all four presets; any other value resets only the matching one, and an
	 * unmatched value changes nothing.
	 */
	private void defaultPresets(int index) {
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_FPS) {
			rightFps.setResponse(ContantsUtils.MODE_PRECISION);
			rightFps.setAxis_x(1.0f);
			rightFps.setAxis_y(1.0f);
			rightFps.setDead_in(0.0f);
			rightFps.setDead_out(0);
			rightFps.setInner(true);
			rightFps.setX_Axis(true);
			rightFps.setPresetType(ContantsUtils.PRESETS_FPS);
			rightFps.setStickType(ContantsUtils.STICK_RIGHT_TYPE);
		}
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_RAC) {
			rightRac.setResponse(ContantsUtils.MODE_NORMAL);
			rightRac.setAxis_x(1.0f);
			rightRac.setAxis_y(1.0f);
			rightRac.setDead_in(0.15f);
			rightRac.setDead_out(0.15f);
			rightRac.setInner(true);
			rightRac.setX_Axis(true);
			rightRac.setPresetType(ContantsUtils.PRESETS_RAC);
			rightRac.setStickType(ContantsUtils.STICK_RIGHT_TYPE);
		}
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_ARC) {
			rightArc.setResponse(ContantsUtils.MODE_TWITCH);
			rightArc.setAxis_x(1.0f);
			rightArc.setAxis_y(1.0f);
			rightArc.setDead_in(0.05f);
			rightArc.setDead_out(0f);
			rightArc.setInner(true);
			rightArc.setX_Axis(true);
			rightArc.setPresetType(ContantsUtils.PRESETS_ARC);
			rightArc.setStickType(ContantsUtils.STICK_RIGHT_TYPE);
		}
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_CUS) {
			rightCus.setResponse(ContantsUtils.MODE_NORMAL);
			rightCus.setAxis_x(1.0f);
			rightCus.setAxis_y(1.0f);
			rightCus.setDead_in(0.0f);
			rightCus.setDead_out(0.0f);
			rightCus.setInner(true);
			rightCus.setX_Axis(true);
			rightCus.setPresetType(ContantsUtils.PRESETS_CUS);
			rightCus.setStickType(ContantsUtils.STICK_RIGHT_TYPE);
		}
	}

	/**
	 * Copies the given values into the preset named by presetType rather than by the bean; since
	 * bean usually is that preset object, the copy lands on itself.
	 */
	private void savebean(PresetsBean bean) {
		switch (presetType) {
		case ContantsUtils.PRESETS_FPS:
			rightFps.setResponse(bean.getResponse());
			rightFps.setResponse(bean.getResponse());
			rightFps.setAxis_x(bean.getAxis_x());
			rightFps.setAxis_y(bean.getAxis_y());
			rightFps.setDead_in(bean.getDead_in());
			rightFps.setDead_out(bean.getDead_out());
			rightFps.setInner(bean.isInner());
			rightFps.setX_Axis(bean.isX_Axis());
			break;
		case ContantsUtils.PRESETS_RAC:
			rightRac.setResponse(bean.getResponse());
			rightRac.setAxis_x(bean.getAxis_x());
			rightRac.setAxis_y(bean.getAxis_y());
			rightRac.setDead_in(bean.getDead_in());
			rightRac.setDead_out(bean.getDead_out());
			rightRac.setInner(bean.isInner());
			rightRac.setX_Axis(bean.isX_Axis());
			break;
		case ContantsUtils.PRESETS_ARC:
			rightArc.setResponse(bean.getResponse());
			rightArc.setAxis_x(bean.getAxis_x());
			rightArc.setAxis_y(bean.getAxis_y());
			rightArc.setDead_in(bean.getDead_in());
			rightArc.setDead_out(bean.getDead_out());
			rightArc.setInner(bean.isInner());
			rightArc.setX_Axis(bean.isX_Axis());
			break;
		case ContantsUtils.PRESETS_CUS:
			rightCus.setResponse(bean.getResponse());
			rightCus.setAxis_x(bean.getAxis_x());
			rightCus.setAxis_y(bean.getAxis_y());
			rightCus.setDead_in(bean.getDead_in());
			rightCus.setDead_out(bean.getDead_out());
			rightCus.setInner(bean.isInner());
			rightCus.setX_Axis(bean.isX_Axis());
			break;
			default:
				break;
		}
	}

	/**
	 * Gives the applied preset's button the other marker, drawn only while isFirst is false.
	 */
	public void InttoView(int pres) {
		if (!isFirst) {
			switch (pres) {
			case ContantsUtils.PRESETS_FPS:
				AxisUtils.setViewBackGroundtrue(fpsBtn);
				break;
			case ContantsUtils.PRESETS_RAC:
				AxisUtils.setViewBackGroundtrue(racBtn);
				break;
			case ContantsUtils.PRESETS_ARC:
				AxisUtils.setViewBackGroundtrue(arcBtn);
				break;
			case ContantsUtils.PRESETS_CUS:
				AxisUtils.setViewBackGroundtrue(cusBtn);
				break;
			case ContantsUtils.PRESETS_PLA:
				AxisUtils.setViewBackGroundtrue(plaBtn);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Draws the given preset's button red without clearing the others.
	 */
	public void InttoViewRed(int pres) {
		switch (pres) {
		case ContantsUtils.PRESETS_FPS:
			AxisUtils.setViewBackGroundRed(fpsBtn);
			break;
		case ContantsUtils.PRESETS_RAC:
			AxisUtils.setViewBackGroundRed(racBtn);
			break;
		case ContantsUtils.PRESETS_ARC:
			AxisUtils.setViewBackGroundRed(arcBtn);
			break;
		case ContantsUtils.PRESETS_CUS:
			AxisUtils.setViewBackGroundRed(cusBtn);
			break;
		case ContantsUtils.PRESETS_PLA:
			AxisUtils.setViewBackGroundRed(plaBtn);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the button for mode 0, 50 or -50 red; other values do nothing.
	 */
	public void IntToViewRed(int mode) {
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
		default:
			break;
		}
	}

	/**
	 * Gives the button for mode 0, 50 or -50 the other marker, used for the saved mode.
	 */
	public void IntToViewTrue(int mode) {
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
		default:
			break;
		}
	}

}

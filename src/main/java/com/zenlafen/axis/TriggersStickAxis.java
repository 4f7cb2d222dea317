/*
 * Runs the trigger tuning screen: it loads four trigger presets from the database, lets the user
 * edit each trigger's axis scale, inner or outer dead zone and response mode through buttons, two
 * seek bars and a TriggersViewNew, and sends the result to a controller over Bluetooth. Edits go
 * from the bar or view callbacks into the inherited scale fields, then into the selected bean,
 * then through savebean. Every controller exchange runs through mHandler. Apply starts a chain
 * that sends save data for L2 and then R2, then three pages of trigger data for each trigger, and
 * ends with a toast; each page moves forward when its reply arrives. A connect broadcast, and
 * initView in some cases, queries both triggers; the replies overwrite all four presets, store
 * them with the dead zones and mark the controller's active preset. Static fields keep the
 * confirmed preset and response mode across screen objects.
 */
package com.zenlafen.axis;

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
import com.zenlafen.view.TriggersViewNew;
import com.telvivio.main.R;

/**
 * Of the CommandAxisDao callbacks, only the trigger query and trigger apply replies do anything
 * here; the stick callbacks are empty.
 */
public class TriggersStickAxis extends BaseAxis implements View.OnClickListener, MySeekBar.OnMySeekBarChangeListener, CommandAxisDao {

	protected static final String tag = null;
	private static final int MSG_REFUSH_L2 = 2300;
	private static final int MSG_REFUSH_R2 = 2301;
	private static final int NUMBER_255 = 255;
	private static final int APPLY_OK = 315;
	private static final int SEND_CMD = 316;
	private static final int MSG_QUERY_AXIS_L2 = 2110;
	private static final int MSG_QUERY_AXIS_R2 = 2111;
	private static final int MSG_SAVE_AXIS = 2210;
	private static final int MSG_SAVE_AXIS_1 = 2211;
	private static final int MSG_APPLY_AXIS = 2212;
	private static final int MSG_APPLY_AXIS_1 = 2213;
	private static final int MSG_SET_APPLY_AXIS = 2214;
	private static final int MSG_SET_APPLY_AXIS_1 = 2215;
	private static final int MSG_TOASR = 2001;

	private View view;
	/**
	 * Static, so the preset the controller confirmed survives when a new screen object is built.
	 * It is set after Apply and after an R2 query reply, and selectPresets compares against it to
	 * choose between the red marker and the true marker.
	 */
	private static int selectPresets;
	private Button fpsBtn;
	private Button racBtn;
	private Button plaBtn;
	private Button arcBtn;
	private Button cusBtn;

	private Button norBtn;
	private Button preBtn;
	private Button twiBtn;
	private Button l2Btn;
	private Button r2Btn;
	private Button innBtn;
	private Button outBtn;
	private Button appBtn;
	private Button savBtn;
	private Button resBtn;
	private MySeekBar axisbar;
	private MySeekBar zoneBar;
	private TriggersViewNew triggersViewNew;
	/**
	 * Becomes true once any L2 query reply arrives. It decides whether isFirst is read from
	 * MainApplication.First or from LanguageUtils.
	 */
	private boolean isGet = false;
	/**
	 * Chooses which trigger the axis bar edits: L2 writes triggersX_scale and axis_x, R2 writes
	 * triggersY_scale and axis_y.
	 */
	private boolean isAxisL2 = true;
	/**
	 * Chooses which zone the zone bar edits: inner writes dead_in, outer writes dead_out.
	 */
	private boolean isInner = true;
	private TextView axisTxt;
	private TextView zoneTxt;
	/**
	 * This is the preset that savebean copies edits into, that Apply encodes and that Reset
	 * restores. It starts on custom and is overwritten from byte 40 of an R2 reply.
	 */
	private int presetType = ContantsUtils.PRESETS_CUS;
	private Context context;

	private PresetsBean bean;
	private float pesModType = ContantsUtils.MODE_NORMAL;
	/**
	 * The integer response mode, which is the response times 100 truncated, so 0.5 gives 50. Only
	 * 0, 50 and -50 map to a button.
	 */
	private static int selectPesponseMode;
	/**
	 * Response mode of the confirmed preset. It is static for the same reason as selectPresets.
	 */
	private static int saveSelectPesponseMode;
	/**
	 * Payloads built once per Apply; the handler steps send them again on every page resend.
	 */
	private byte[] saveDataL2 = null;
	private byte[] saveDataR2 = null;
	private byte[] applyAxisDataL2 = null;
	private byte[] applyAxisDataR2 = null;
	/**
	 * True from the moment Apply builds the payloads until the last R2 page is acknowledged.
	 * Tapping Apply again in that time neither rebuilds the buffers nor restarts the chain.
	 */
	private boolean isClickSave = false;
	private String toastStr = "";
	/**
	 * Index of the trigger data page being sent, from 0 to 2. It moves forward only when a reply
	 * echoes it.
	 */
	private int page = 0;
	/**
	 * While true, the true markers for the confirmed preset and response mode are not drawn.
	 */
	private boolean isFirst;

	/**
	 * Registers as SendComManager's reply listener, then puts this screen's layout into body in
	 * place of any earlier child; the pad layout is used when Utils.isPad says so.
	 */
	public TriggersStickAxis(Context pcontext, RelativeLayout body) {
		this.context = pcontext;
		SendComManager.setCommandAxisDao(this);
		if (Utils.isPad(pcontext)) {
			view = LayoutInflater.from(pcontext).inflate(R.layout.pad_triggers, null);
		} else {
			view = LayoutInflater.from(pcontext).inflate(R.layout.triggers, null);
		}
		if (body.getChildCount() > 0) {
			body.removeAllViews();
		}
		body.addView(view);
		initView();
	}

	private void initView() {

		// Each connect broadcast starts a new query of both triggers. Only close() undoes this
		// registration.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectionIntent.CONNECT_DEVICE);
		context.registerReceiver(mReceiver, filter);

		fpsBtn = (Button) view.findViewById(R.id.fps_btn_triggers);
		racBtn = (Button) view.findViewById(R.id.racing_btn_triggers);
		plaBtn = (Button) view.findViewById(R.id.platform_btn_triggers);
		arcBtn = (Button) view.findViewById(R.id.arcade_btn_triggers);
		cusBtn = (Button) view.findViewById(R.id.custom_btn_triggers);

		norBtn = (Button) view.findViewById(R.id.normal_btn_triggers);
		preBtn = (Button) view.findViewById(R.id.precision_btn_triggers);
		twiBtn = (Button) view.findViewById(R.id.twitch_btn_triggers);

		l2Btn = (Button) view.findViewById(R.id.l2_btn_triggers);
		r2Btn = (Button) view.findViewById(R.id.r2_btn_triggers);

		innBtn = (Button) view.findViewById(R.id.l2_inner_btn_triggers);
		outBtn = (Button) view.findViewById(R.id.r2_outer_btn_triggers);

		appBtn = (Button) view.findViewById(R.id.apply_btn_triggers);
		savBtn = (Button) view.findViewById(R.id.save_btn_triggers);
		resBtn = (Button) view.findViewById(R.id.reset_btn_triggers);

		fpsBtn.setOnClickListener(this);
		racBtn.setOnClickListener(this);
		plaBtn.setOnClickListener(this);
		arcBtn.setOnClickListener(this);
		cusBtn.setOnClickListener(this);

		norBtn.setOnClickListener(this);
		preBtn.setOnClickListener(this);
		twiBtn.setOnClickListener(this);

		l2Btn.setOnClickListener(this);
		r2Btn.setOnClickListener(this);

		innBtn.setOnClickListener(this);
		outBtn.setOnClickListener(this);

		appBtn.setOnClickListener(this);
		savBtn.setOnClickListener(this);
		resBtn.setOnClickListener(this);

		axisTxt = (TextView) view.findViewById(R.id.axis_seekBar1_triggers_txt);
		zoneTxt = (TextView) view.findViewById(R.id.zones_seekBar1_triggers_txt);

		axisbar = (MySeekBar) view.findViewById(R.id.axis_seekBar1_triggers);
		// Both bars run from 0 to 100 and become scales from 0.0 to 1.0 when divided by 100.
		axisbar.setMax(100);
		axisbar.setMySeekBarChangeListener(this);
		zoneBar = (MySeekBar) view.findViewById(R.id.zones_seekBar1_triggers);
		zoneBar.setMax(100);
		zoneBar.setMySeekBarChangeListener(this);

		triggersViewNew = (TriggersViewNew) view.findViewById(R.id.triggers);
		triggersViewNew.setTriggersViewChangeDao(new TriggersViewNew.TriggersViewChangeDao() {

			@Override
			public void zoneR2Change(float zoneR2) {
				// isChange is false until initView ends, so the setup itself doesn't change the
				// selection. After setup, dragging the R2 zone marker selects the outer zone and
				// saves that choice in the bean.
				if (isChange) {
					isTriggersInner = false;
					isInner = false;
					selectDeadZones(isInner);
					if (bean != null) {
						bean.setInner(isInner);
						savebean(bean);
					}
				}

				// The view's scale is fed back to the zone bar and the label, so all three show
				// the same number.
				triggersOutter_scale = zoneR2;
				zoneBar.setProgress((int) (triggersOutter_scale * 100.0F));
				if (bean != null) {
					bean.setInner(isInner);
					bean.setDead_out(triggersOutter_scale);
					savebean(bean);
				}
				setTextView();
			}

			@Override
			public void zoneL2Change(float zoneL2) {
				// This mirrors zoneR2Change: after setup, dragging the L2 marker selects the inner
				// zone.
				if (isChange) {
					isTriggersInner = true;
					isInner = true;
					selectDeadZones(isInner);
					if (bean != null) {
						bean.setInner(isInner);
						savebean(bean);
					}
				}

				triggersInner_scale = zoneL2;
				zoneBar.setProgress((int) (triggersInner_scale * 100.0F));
				if (bean != null) {
					bean.setInner(isInner);
					bean.setDead_in(triggersInner_scale);
					savebean(bean);
				}
				setTextView();
			}

			@Override
			public void axisR2Change(float axisR2) {

			}

			@Override
			public void axisL2Change(float axisL2) {

			}
		});

		// Only the four stored presets are loaded; the platform choice has no bean of its own.
		PresetsBean bean1 = DBManager.getInstance(context).findPresetsBean(ContantsUtils.STICK_TRIGGERS_TYPE, ContantsUtils.PRESETS_FPS);
		PresetsBean bean2 = DBManager.getInstance(context).findPresetsBean(ContantsUtils.STICK_TRIGGERS_TYPE, ContantsUtils.PRESETS_RAC);
		PresetsBean bean3 = DBManager.getInstance(context).findPresetsBean(ContantsUtils.STICK_TRIGGERS_TYPE, ContantsUtils.PRESETS_ARC);
		PresetsBean bean4 = DBManager.getInstance(context).findPresetsBean(ContantsUtils.STICK_TRIGGERS_TYPE, ContantsUtils.PRESETS_CUS);
		Log.e(tag, "findPresetsBean");

		// In the constructor path no L2 reply has normally arrived yet, so isFirst comes from
		// MainApplication.First.
		if (!isGet) {
			isFirst = MainApplication.First;
		} else {
			isFirst = LanguageUtils.getIntance(context).getFirst();
		}

		System.out.println("isFirst== " + isFirst);

		System.out.println("presetTriggersType== " + presetTriggersType);
		System.out.println("ContantsUtils.PRESETS_DEF== -1");
		// PRESETS_DEF means no preset has been selected yet. Each preset comes from the database,
		// or from defaults when it is missing, and custom is selected. The controller is queried
		// once while isTriggersFrist holds.
		if (presetTriggersType == ContantsUtils.PRESETS_DEF) {
			if (bean1 != null) {
				triggersFps = bean1;
			} else {
				defaultPresets(ContantsUtils.PRESETS_FPS);
			}
			if (bean2 != null) {
				triggersRac = bean2;
			} else {
				defaultPresets(ContantsUtils.PRESETS_RAC);
			}
			if (bean3 != null) {
				triggersArc = bean3;
			} else {
				defaultPresets(ContantsUtils.PRESETS_ARC);
			}
			if (bean4 != null) {
				triggersCus = bean4;
			} else {
				defaultPresets(ContantsUtils.PRESETS_CUS);
			}
			selectPresets(ContantsUtils.PRESETS_CUS);
			Log.e(tag, "ContantsUtils.PRESETS_CUS");
			if (isTriggersFrist) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_QUERY_AXIS_L2);
				}
				isTriggersFrist = false;
			}

		} else {
			presetType = presetTriggersType;
			// A preset is already chosen. If any stored preset is missing, all four are reset to
			// defaults through PRESETS_DEF, and the controller is queried so its values can
			// overwrite them.
			if (bean1 == null || bean2 == null || bean3 == null || bean4 == null) {
				defaultPresets(ContantsUtils.PRESETS_DEF);
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_QUERY_AXIS_L2);
				}
			}
			selectPresets(presetType);
			Log.e(tag, "presetType = presetTriggersType");

		}

		isClickSave = false;
		// Turned on last, so the TriggersViewNew callbacks switch the dead-zone selection only for
		// user drags after setup.
		if (!isChange) {
			isChange = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.platform_btn_triggers:
			presetType = ContantsUtils.PRESETS_PLA;
			selectPresets(presetType);
			break;
		case R.id.fps_btn_triggers:
			presetType = ContantsUtils.PRESETS_FPS;
			selectPresets(presetType);
			break;
		case R.id.racing_btn_triggers:
			presetType = ContantsUtils.PRESETS_RAC;
			selectPresets(presetType);
			break;
		case R.id.arcade_btn_triggers:
			presetType = ContantsUtils.PRESETS_ARC;
			selectPresets(presetType);
			break;
		case R.id.custom_btn_triggers:
			presetType = ContantsUtils.PRESETS_CUS;
			selectPresets(presetType);
			break;

		// The response buttons change only pesTriggersModType, through selectPesponseMode. The
		// bean gets the new response only when Apply stores it, so switching presets before Apply
		// drops the choice, because selectPresets reloads the mode from the bean.
		case R.id.normal_btn_triggers:
			pesModType = ContantsUtils.MODE_NORMAL;
			selectPesponseMode((int) (pesModType * 100.0F));
			break;
		case R.id.precision_btn_triggers:
			pesModType = ContantsUtils.MODE_PRECISION;
			selectPesponseMode((int) (pesModType * 100.0F));
			break;
		case R.id.twitch_btn_triggers:
			pesModType = ContantsUtils.MODE_TWITCH;
			selectPesponseMode((int) (pesModType * 100.0F));
			break;

		// Switches the axis bar to L2 and loads L2's scale into it, so the next drag edits axis_x.
		case R.id.l2_btn_triggers:
			isAxisL2 = true;
			selectAxisSensitivity(isAxisL2);
			axisbar.setProgress((int) (triggersX_scale * 100.0F));
			setTextView();
			break;

		case R.id.r2_btn_triggers:
			isAxisL2 = false;
			selectAxisSensitivity(isAxisL2);
			axisbar.setProgress((int) (triggersY_scale * 100.0F));
			setTextView();
			break;

		// The zone bar is loaded from the scale the view holds for that zone.
		case R.id.l2_inner_btn_triggers:
			isInner = true;
			selectDeadZones(isInner);
			zoneBar.setProgress((int) (triggersViewNew.getZones_scale_L2() * 100.0F));
			setTextView();
			break;

		case R.id.r2_outer_btn_triggers:
			isInner = false;
			selectDeadZones(isInner);
			zoneBar.setProgress((int) (triggersViewNew.getZones_scale_R2() * 100.0F));
			setTextView();
			break;

		case R.id.apply_btn_triggers:
			// Shows the progress dialog only while connected; MSG_TOASR closes it at the end of
			// the chain.
			if (BTSPPServer.btflag) {
				showDialog(context);
				if (!isClickSave) {
					if (bean != null) {
						bean.setResponse(pesTriggersModType);
						savebean(bean);
					}
					isClickSave = true;
					// The L2 payload (true) and the R2 payload (false) are built from all four
					// presets and presetType.
					saveDataL2 = AxisDataNewUtils.getSaveDataNew(true, false, presetType, triggersFps, triggersRac, triggersArc, triggersCus, (byte) 0x01);
					saveDataR2 = AxisDataNewUtils.getSaveDataNew(false, false, presetType, triggersFps, triggersRac, triggersArc, triggersCus, (byte) 0x01);
					// Each trigger's page data pairs its own axis scale with its own dead zone: L2
					// uses axis_x with dead_in, R2 uses axis_y with dead_out. Both use the shared
					// response.
					applyAxisDataL2 = AxisDataNewUtils.getTriggerData(0.0F, bean.getAxis_x(), bean.getDead_in(), bean.getResponse());
					applyAxisDataR2 = AxisDataNewUtils.getTriggerData(0.0F, bean.getAxis_y(), bean.getDead_out(), bean.getResponse());
					// Starts the paged upload at 0. The R2 side leaves page at 2 when it finishes,
					// so this reset is needed before each run.
					page = 0;
					if (mHandler != null) {
						mHandler.sendEmptyMessage(MSG_SAVE_AXIS);
					}

					// Shown only by MSG_TOASR, 300 ms after the R2 apply command.
					toastStr = ContantsUtils.TOAST_APPLY;
				}
			} else {
				toastStr = context.getString(R.string.toast_btdisconnect);
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_TOASR);
				}
			}

			// Runs whether or not the controller is connected. It stores the current L2 and R2
			// dead zones and all four presets; in this class only this step and an R2 query reply
			// write them to the database.
			DeadZoneBean dBean = DBManager.getInstance(context).findDeadZoneBean();
			if (dBean != null) {
				deadZoneBean = dBean;
				deadZoneBean.setL2DeadZone(triggersInner_scale);
				deadZoneBean.setR2DeadZone(triggersOutter_scale);
			} else {
				deadZoneBean.setL2DeadZone(triggersInner_scale);
				deadZoneBean.setR2DeadZone(triggersOutter_scale);
				deadZoneBean.setRightOutZone(0);
				deadZoneBean.setLeftOutZone(0);
			}
			DBManager.getInstance(context).savePresetsBean(triggersFps);
			DBManager.getInstance(context).savePresetsBean(triggersRac);
			DBManager.getInstance(context).savePresetsBean(triggersArc);
			DBManager.getInstance(context).savePresetsBean(triggersCus);
			DBManager.getInstance(context).saveDeadZoneBean(deadZoneBean);

			// Marks the current preset, once sent to the controller, as the confirmed one, so
			// selectPresets paints it red and not with the "true" marker.
			if (BTSPPServer.btflag) {
				selectPresets = presetTriggersType;
				selectPresets(selectPresets);
			}
			Log.e(tag, "selectPresets = presetTriggersType");
			break;

		case R.id.reset_btn_triggers:
			// Restores the defaults for presetType in memory only. PRESETS_PLA matches no branch
			// of defaultPresets, so Reset on it only redraws.
			defaultPresets(presetType);
			selectPresets(presetType);
			break;

		default:
			break;
		}
	}

	/**
	 * Makes pres the shown preset. It repaints the five preset buttons, points bean at that
	 * preset's object so that later setter calls on bean change the preset itself, then copies its
	 * values into the inherited scale fields, the view and both bars.
	 */
	private void selectPresets(int pres) {
		presetTriggersType = pres;
		AxisUtils.setViewBackGroundBlack(fpsBtn);
		AxisUtils.setViewBackGroundBlack(racBtn);
		AxisUtils.setViewBackGroundBlack(plaBtn);
		AxisUtils.setViewBackGroundBlack(arcBtn);
		AxisUtils.setViewBackGroundBlack(cusBtn);

		switch (pres) {
		case ContantsUtils.PRESETS_FPS:
			AxisUtils.setViewBackGroundRed(fpsBtn);
			bean = triggersFps;

			break;
		case ContantsUtils.PRESETS_RAC:
			AxisUtils.setViewBackGroundRed(racBtn);
			bean = triggersRac;

			break;
		case ContantsUtils.PRESETS_ARC:
			AxisUtils.setViewBackGroundRed(arcBtn);
			bean = triggersArc;
			break;
		case ContantsUtils.PRESETS_CUS:
			AxisUtils.setViewBackGroundRed(cusBtn);
			bean = triggersCus;

			break;
		case ContantsUtils.PRESETS_PLA:
			// bean stays on the preset shown before, custom on a new screen
			if (bean == null) {
				bean = triggersCus;
			}
			AxisUtils.setViewBackGroundRed(plaBtn);
			break;

		default:
			break;
		}

		// bean must be non-null here; the four preset cases set it, and so does the platform
		// fallback.
		pesModType = bean.getResponse();
		// The cast truncates toward zero. A response of 0.3 gives 30, which matches no response
		// button, so none is drawn red.
		selectPesponseMode = (int) (pesModType * 100.0F);
		selectPesponseMode((int) (pesModType * 100.0F));
		triggersX_scale = bean.getAxis_x();
		triggersY_scale = bean.getAxis_y();
		triggersViewNew.setAxis_scale_L2(triggersX_scale);
		triggersViewNew.setAxis_scale_R2(triggersY_scale);
		triggersInner_scale = bean.getDead_in();
		triggersOutter_scale = bean.getDead_out();
		triggersViewNew.setZones_scale_L2(triggersInner_scale);
		triggersViewNew.setZones_scale_R2(triggersOutter_scale);
		// The bean's own flags decide which trigger the axis bar edits and which zone the zone bar
		// edits.
		isTriggersAxisX = isAxisL2 = bean.isX_Axis();
		isTriggersInner = isInner = bean.isInner();

		if (isAxisL2) {
			axisbar.setProgress((int) (triggersX_scale * 100.0F));
		} else {
			axisbar.setProgress((int) (triggersY_scale * 100.0F));
		}

		if (isInner) {
			zoneBar.setProgress((int) (triggersInner_scale * 100.0F));
		} else {
			zoneBar.setProgress((int) (triggersOutter_scale * 100.0F));
		}

		// When pres is the confirmed preset, it is drawn red and its response becomes the
		// confirmed mode. Otherwise, unless isFirst is set, the confirmed preset's button gets the
		// true marker beside the red current one, and the saved mode is shown.
		if (pres == selectPresets) {
			InttoViewRed(pres);
			saveSelectPesponseMode = selectPesponseMode = (int) (pesModType * 100.0F);
			System.out.println("pres == selectPresets");
			selectPesponseMode(selectPesponseMode);
		} else if (!isFirst) {
			InttoView(selectPresets);
			selectPesponseMode = saveSelectPesponseMode;
			System.out.println("pres != selectPresets");
			selectPesponseMode(selectPesponseMode);
		}
		// Applies the bean's own response again after the saved mode was shown. On every path,
		// pesTriggersModType therefore ends as this preset's response, while selectPesponseMode
		// still marks the saved mode.
		if (!isFirst) {
			selectPesponseMode = (int) (pesModType * 100.0F);
			selectPesponseMode(selectPesponseMode);
		}

		selectAxisSensitivity(isTriggersAxisX);
		selectDeadZones(isTriggersInner);
		setTextView();

	}

	/**
	 * Sets pesTriggersModType to mode divided by 100, so 50 gives 0.5 and -50 gives -0.5. If the
	 * confirmed mode equals mode it is drawn red; otherwise, unless isFirst is set, it gets the
	 * true marker. Then the button for mode is drawn red.
	 */
	private void selectPesponseMode(int mode) {
		pesTriggersModType = (float) (mode / 100.0);
		AxisUtils.setViewBackGroundBlack(norBtn);
		AxisUtils.setViewBackGroundBlack(preBtn);
		AxisUtils.setViewBackGroundBlack(twiBtn);
		if (saveSelectPesponseMode == mode) {
			IntToViewRed(mode);
		} else if (!isFirst) {
			IntToViewTrue(saveSelectPesponseMode);
		}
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
	 * Keeps the inherited flag in step with the L2 and R2 highlight.
	 */
	private void selectAxisSensitivity(boolean isX) {
		isTriggersAxisX = isX;
		AxisUtils.setViewBackGroundBlack(l2Btn);
		AxisUtils.setViewBackGroundBlack(r2Btn);
		if (isX) {
			AxisUtils.setViewBackGroundRed(l2Btn);
		} else {
			AxisUtils.setViewBackGroundRed(r2Btn);
		}
	}

	/**
	 * Keeps the inherited flag in step with the inner and outer highlight.
	 */
	private void selectDeadZones(boolean isInn) {
		isTriggersInner = isInn;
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
		case R.id.axis_seekBar1_triggers:
			if (isAxisL2) {
				triggersX_scale = (float) (progress / 100.0);
				triggersViewNew.setAxis_scale_L2(triggersX_scale);
				if (bean != null) {
					bean.setX_Axis(isAxisL2);
					bean.setAxis_x(triggersX_scale);
					savebean(bean);
				}

			} else {
				triggersY_scale = (float) (progress / 100.0);
				triggersViewNew.setAxis_scale_R2(triggersY_scale);
				if (bean != null) {
					bean.setX_Axis(isAxisL2);
					bean.setAxis_y(triggersY_scale);
					savebean(bean);
				}

			}
			setTextView();
			break;
		case R.id.zones_seekBar1_triggers:
			if (isInner) {
				triggersInner_scale = (float) (progress / 100.0);
				triggersViewNew.setZones_scale_L2(triggersInner_scale);
				if (bean != null) {
					bean.setInner(isInner);
					bean.setDead_in(triggersInner_scale);
					savebean(bean);
				}

			} else {
				triggersOutter_scale = (float) (progress / 100.0);
				triggersViewNew.setZones_scale_R2(triggersOutter_scale);
				if (bean != null) {
					bean.setInner(isInner);
					bean.setDead_out(triggersOutter_scale);
					savebean(bean);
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
	public void AxisRightRXListinning(byte[] data) {

	}

	@Override
	public void AxisRightRYListinning(byte[] data) {

	}

	@Override
	public void AxisTriggersLTListinning(byte[] date) {
		isGet = true;
		Message msg = new Message();
		msg.getData().putByteArray("msg_array", date);
		msg.what = MSG_REFUSH_L2;
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}

	}

	@Override
	public void AxisTriggersRTListinning(byte[] date) {
		Message msg = new Message();
		msg.getData().putByteArray("msg_array", date);
		msg.what = MSG_REFUSH_R2;
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void ApplyLeftLXListinning(byte[] date) {

	}

	@Override
	public void ApplyLeftLYListinning(byte[] date) {

	}

	@Override
	public void ApplyRightRXListinning(byte[] data) {

	}

	@Override
	public void ApplyRightRYListinning(byte[] data) {

	}

	@Override
	public void ApplyTriggersLTListinning(byte[] data) {
		if (data[5] == page && data[6] == 0) {
			if (page < 2) {
				page++;
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_APPLY_AXIS);
				}
			} else {
				page = 0;
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_SET_APPLY_AXIS);
					mHandler.sendEmptyMessageDelayed(MSG_APPLY_AXIS_1, 300);
				}

			}
		} else {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_APPLY_AXIS);
			}
		}
	}

	@Override
	public void ApplyTriggersRTListinning(byte[] data) {
		if (data[5] == page && data[6] == 0) {
			if (page < 2) {
				page++;
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_APPLY_AXIS_1);
				}
			} else {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_SET_APPLY_AXIS_1);
					mHandler.sendEmptyMessageDelayed(MSG_TOASR, 300);
					// Cleared only while mHandler exists, so after close() the guard stays set for
					// this object.
					isClickSave = false;
				}

			}
		} else {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_APPLY_AXIS_1);
			}
		}

	}

	/**
	 * The no-argument Handler constructor ties it to the Looper of the thread that builds this
	 * object. close() sets it to null, and every step that schedules another step checks for null
	 * first.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APPLY_OK:
				// Marks the current preset as confirmed, redraws it, then records the current
				// response as the confirmed mode.
				System.out.println("保存成功");
				selectPresets = presetTriggersType;
				selectPresets(selectPresets);
				Log.e(tag, "APPLY_OK");
				int i = (int) (pesModType * 100.0F);
				saveSelectPesponseMode = selectPesponseMode = i;
				break;
			case SEND_CMD:
				// Queries L2 and then R2, 150 ms apart. An accepted L2 reply also queues its own
				// R2 query.
				Log.e(tag, "SEND_CMD");
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(MSG_QUERY_AXIS_L2, 100);
					mHandler.sendEmptyMessageDelayed(MSG_QUERY_AXIS_R2, 250);
				}
				break;

			case MSG_QUERY_AXIS_L2:
				MainActivity.getInstance().sendDate(SendComManager.getSendCommend(SendComManager.QUERY_AXIS_TRIGGERS_STICK_LT));
				break;
			case MSG_QUERY_AXIS_R2:
				MainActivity.getInstance().sendDate(SendComManager.getSendCommend(SendComManager.QUERY_AXIS_TRIGGERS_STICK_RT));
				break;
			case MSG_SAVE_AXIS:
				// The first step of Apply. L2 save data goes out first, R2 save data 250 ms later,
				// then L2 page 0 another 250 ms later. After that, the Apply*Listinning replies
				// drive the pages.
				if (saveDataL2 != null) {
					MainActivity.getInstance().sendDate(SendComManager.getSetSendCommend(SendComManager.SET_AXIS_TRIGGERS_STICK_LT, saveDataL2));
					if (mHandler != null) {
						mHandler.sendEmptyMessageDelayed(MSG_SAVE_AXIS_1, 250);
					}
				}
				break;
			case MSG_SAVE_AXIS_1:
				if (saveDataR2 != null) {
					MainActivity.getInstance().sendDate(SendComManager.getSetSendCommend(SendComManager.SET_AXIS_TRIGGERS_STICK_RT, saveDataR2));
					if (mHandler != null) {
						mHandler.sendEmptyMessageDelayed(MSG_APPLY_AXIS, 250);
					}
				}
				break;
			case MSG_APPLY_AXIS:
				if (applyAxisDataL2 != null) {
					MainActivity.getInstance().sendDate(SendComManager.getUpdataSendCommend(SendComManager.UPDATA_AXIS_TRIGGERS_STICK_LT, applyAxisDataL2, page));
				}
				break;
			case MSG_APPLY_AXIS_1:
				if (applyAxisDataR2 != null) {
					MainActivity.getInstance().sendDate(SendComManager.getUpdataSendCommend(SendComManager.UPDATA_AXIS_TRIGGERS_STICK_RT, applyAxisDataR2, page));
				}
				break;
			case MSG_SET_APPLY_AXIS:

				// The apply commands carry no payload; they follow the last data page of their
				// trigger.
				MainActivity.getInstance().sendDate(SendComManager.getSetSendCommend(SendComManager.SET_APPLY_AXIS_TRIGGERS_STICK_LT, null));
				break;
			case MSG_SET_APPLY_AXIS_1:

				MainActivity.getInstance().sendDate(SendComManager.getSetSendCommend(SendComManager.SET_APPLY_AXIS_TRIGGERS_STICK_RT, null));
				break;
			case MSG_TOASR:
				// The end point of both the Apply chain and the disconnected path: it closes the
				// dialog and shows toastStr.
				cancelDialog();
				Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
				break;

			case MSG_REFUSH_L2:
				byte[] arrLx = msg.getData().getByteArray("msg_array");
				// The reply is accepted when byte 4 is non-zero, or when bytes 5, 6 and 7 are all
				// non-zero.
				if (arrLx != null && (arrLx[4] != 0x00 || (arrLx[5] != 0x00 && arrLx[6] != 0x00 && arrLx[7] != 0x00))) {

					// Each preset has a 9-byte block, starting at offsets 6, 15, 24 and 33. Axis
					// and dead zone are the raw value divided by 1000, so 1000 gives 1.0 and 150
					// gives 0.15. Response is (raw - 500) / 500, so 500 gives 0, 750 gives 0.5 and
					// 250 gives -0.5.
					triggersFps.setAxis_x((float) (DataUtil.getIntBy2Bytes(arrLx, 6) * 1.0 / 1000.0));
					triggersFps.setDead_in((float) (DataUtil.getIntBy2Bytes(arrLx, 8) * 1.0 / 1000.0));
					triggersFps.setResponse((float) ((DataUtil.getIntBy2Bytes(arrLx, 10) - 500) * 1.0 / 500.0));

					triggersRac.setAxis_x((float) (DataUtil.getIntBy2Bytes(arrLx, 15) * 1.0 / 1000.0));
					triggersRac.setDead_in((float) (DataUtil.getIntBy2Bytes(arrLx, 17) * 1.0 / 1000.0));
					triggersRac.setResponse((float) ((DataUtil.getIntBy2Bytes(arrLx, 19) - 500) * 1.0 / 500.0));

					triggersArc.setAxis_x((float) (DataUtil.getIntBy2Bytes(arrLx, 24) * 1.0 / 1000.0));
					triggersArc.setDead_in((float) (DataUtil.getIntBy2Bytes(arrLx, 26) * 1.0 / 1000.0));
					triggersArc.setResponse((float) ((DataUtil.getIntBy2Bytes(arrLx, 28) - 500) * 1.0 / 500.0));

					triggersCus.setAxis_x((float) (DataUtil.getIntBy2Bytes(arrLx, 33) * 1.0 / 1000.0));
					triggersCus.setDead_in((float) (DataUtil.getIntBy2Bytes(arrLx, 35) * 1.0 / 1000.0));
					triggersCus.setResponse((float) ((DataUtil.getIntBy2Bytes(arrLx, 37) - 500) * 1.0 / 500.0));
					if (mHandler != null) {
						// Only an accepted L2 reply queues the R2 query, 250 ms later.
						mHandler.sendEmptyMessageDelayed(MSG_QUERY_AXIS_R2, 250);
					}
				}
				break;
			case MSG_REFUSH_R2:
				byte[] arrLy = msg.getData().getByteArray("msg_array");
				if (arrLy != null && (arrLy[4] != 0x00 || (arrLy[5] != 0x00 && arrLy[6] != 0x00 && arrLy[7] != 0x00))) {
					// Uses the same block layout as L2. The R2 reply supplies axis_y and dead_out
					// but no response.
					triggersFps.setAxis_y((float) (DataUtil.getIntBy2Bytes(arrLy, 6) * 1.0 / 1000.0));
					triggersFps.setDead_out((float) (DataUtil.getIntBy2Bytes(arrLy, 8) * 1.0 / 1000.0));

					triggersRac.setAxis_y((float) (DataUtil.getIntBy2Bytes(arrLy, 15) * 1.0 / 1000.0));
					triggersRac.setDead_out((float) (DataUtil.getIntBy2Bytes(arrLy, 17) * 1.0 / 1000.0));

					triggersArc.setAxis_y((float) (DataUtil.getIntBy2Bytes(arrLy, 24) * 1.0 / 1000.0));
					triggersArc.setDead_out((float) (DataUtil.getIntBy2Bytes(arrLy, 26) * 1.0 / 1000.0));

					triggersCus.setAxis_y((float) (DataUtil.getIntBy2Bytes(arrLy, 33) * 1.0 / 1000.0));
					triggersCus.setDead_out((float) (DataUtil.getIntBy2Bytes(arrLy, 35) * 1.0 / 1000.0));

					// Byte 40 names the controller's active preset, so the reply must hold at
					// least 41 bytes. That preset's dead zones become the shown L2 and R2 zones; a
					// value matching none of the four cases keeps the earlier scales.
					presetType = arrLy[40];
					switch (presetType) {
					case ContantsUtils.PRESETS_FPS:
						triggersInner_scale = triggersFps.getDead_in();
						triggersOutter_scale = triggersFps.getDead_out();
						break;
					case ContantsUtils.PRESETS_RAC:
						triggersInner_scale = triggersRac.getDead_in();
						triggersOutter_scale = triggersRac.getDead_out();
						break;
					case ContantsUtils.PRESETS_ARC:
						triggersInner_scale = triggersArc.getDead_in();
						triggersOutter_scale = triggersArc.getDead_out();
						break;
					case ContantsUtils.PRESETS_CUS:
						triggersInner_scale = triggersCus.getDead_in();
						triggersOutter_scale = triggersCus.getDead_out();
						break;
					default:
						break;
					}
					// Stores the dead zones and all four presets, as Apply does.
					DeadZoneBean dBean = DBManager.getInstance(context).findDeadZoneBean();
					if (dBean != null) {
						deadZoneBean = dBean;
						deadZoneBean.setL2DeadZone(triggersInner_scale);
						deadZoneBean.setR2DeadZone(triggersOutter_scale);
					} else {
						deadZoneBean.setL2DeadZone(triggersInner_scale);
						deadZoneBean.setR2DeadZone(triggersOutter_scale);
						deadZoneBean.setRightOutZone(0);
						deadZoneBean.setLeftOutZone(0);
					}
					DBManager.getInstance(context).savePresetsBean(triggersFps);
					DBManager.getInstance(context).savePresetsBean(triggersRac);
					DBManager.getInstance(context).savePresetsBean(triggersArc);
					DBManager.getInstance(context).savePresetsBean(triggersCus);
					DBManager.getInstance(context).saveDeadZoneBean(deadZoneBean);

					// isGet is true once any L2 reply has come in, so isFirst is then read again
					// from LanguageUtils.
					if (!isGet) {
						isFirst = MainApplication.First;
					} else {
						isFirst = LanguageUtils.getIntance(context).getFirst();
					}

					System.out.println("isFirst== " + isFirst);

					// The controller's preset becomes the confirmed one, so selectPresets draws it
					// red.
					selectPresets = presetType;
					selectPresets(presetType);
					Log.e(tag, "MSG_REFUSH_R2");
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * False until initView finishes; the TriggersViewNew callbacks check it before switching the
	 * dead-zone selection.
	 */
	private boolean isChange = false;

	/**
	 * After this, listener replies are dropped and no new steps are chained. Messages already
	 * queued are still handled, but their "mHandler != null" checks stop any further steps. The
	 * connect receiver is unregistered.
	 */
	public void close() {
		if (mHandler != null) {
			mHandler = null;
		}
		// Android throws IllegalArgumentException when a receiver is unregistered twice, so
		// close() can run only once for each object.
		context.unregisterReceiver(mReceiver);
	}

	@Override
	public void onMove(int type, float x, float y) {

		// Passes live trigger positions to the view; type is ignored.
		triggersViewNew.setPress_scale(x, y);
	}

	/**
	 * Shows two truncated percentages: the axis scale of the trigger chosen by isAxisL2, and the
	 * zone chosen by isInner. A scale of 0.75 shows 75.
	 */
	private void setTextView() {

		if (isAxisL2) {
			if (isInner) {
				axisTxt.setText((int) (triggersX_scale * 100.0F) + "");
				zoneTxt.setText((int) (triggersInner_scale * 100.0F) + "");
			} else {
				axisTxt.setText((int) (triggersX_scale * 100.0F) + "");
				zoneTxt.setText((int) (triggersOutter_scale * 100.0F) + "");
			}
		} else {
			if (isInner) {
				axisTxt.setText((int) (triggersY_scale * 100.0F) + "");
				zoneTxt.setText((int) (triggersInner_scale * 100.0F) + "");
			} else {
				axisTxt.setText((int) (triggersY_scale * 100.0F) + "");
				zoneTxt.setText((int) (triggersOutter_scale * 100.0F) + "");
			}
		}
	}

	private void defaultPresets(int index) {
		// PRESETS_DEF resets all four presets; any single preset constant resets only its own.
		// Axis scales go to 1, which is 100 on the bar. Dead zones go to 0 for FPS and custom,
		// 0.15 for RAC and 0.05 for ARC, with inner and outer set alike. Nothing is written to the
		// database here.
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_FPS) {
			// 灵敏度
			triggersFps.setResponse(ContantsUtils.MODE_TWITCH);
			triggersFps.setAxis_x(1);
			triggersFps.setAxis_y(1);
			triggersFps.setDead_in(0);
			triggersFps.setDead_out(0);
			triggersFps.setInner(true);
			triggersFps.setX_Axis(true);
			triggersFps.setPresetType(ContantsUtils.PRESETS_FPS);
			triggersFps.setStickType(ContantsUtils.STICK_TRIGGERS_TYPE);

		}
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_RAC) {
			// 灵敏度
			triggersRac.setResponse(ContantsUtils.MODE_NORMAL);
			triggersRac.setAxis_x(1);
			triggersRac.setAxis_y(1);
			triggersRac.setDead_in(0.15f);
			triggersRac.setDead_out(0.15f);
			triggersRac.setInner(true);
			triggersRac.setX_Axis(true);
			triggersRac.setPresetType(ContantsUtils.PRESETS_RAC);
			triggersRac.setStickType(ContantsUtils.STICK_TRIGGERS_TYPE);
		}
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_ARC) {
			// 灵敏度
			triggersArc.setResponse(ContantsUtils.MODE_TWITCH);
			triggersArc.setAxis_x(1);
			triggersArc.setAxis_y(1);
			triggersArc.setDead_in(0.05f);
			triggersArc.setDead_out(0.05f);
			triggersArc.setInner(true);
			triggersArc.setX_Axis(true);
			triggersArc.setPresetType(ContantsUtils.PRESETS_ARC);
			triggersArc.setStickType(ContantsUtils.STICK_TRIGGERS_TYPE);
		}
		if (index == ContantsUtils.PRESETS_DEF || index == ContantsUtils.PRESETS_CUS) {
			// 灵敏度
			triggersCus.setResponse(ContantsUtils.MODE_NORMAL);
			triggersCus.setAxis_x(1);
			triggersCus.setAxis_y(1);
			triggersCus.setDead_in(0f);
			triggersCus.setDead_out(0f);
			triggersCus.setInner(true);
			triggersCus.setX_Axis(true);
			triggersCus.setPresetType(ContantsUtils.PRESETS_CUS);
			triggersCus.setStickType(ContantsUtils.STICK_TRIGGERS_TYPE);
		}
	}

	private void savebean(PresetsBean bean) {
		// Copies bean's values into the preset field named by presetType. PRESETS_PLA and other
		// values match no case, so only bean itself then holds the edits.
		switch (presetType) {
		case ContantsUtils.PRESETS_FPS:
			triggersFps.setResponse(bean.getResponse());
			triggersFps.setResponse(bean.getResponse());
			triggersFps.setAxis_x(bean.getAxis_x());
			triggersFps.setAxis_y(bean.getAxis_y());
			triggersFps.setDead_in(bean.getDead_in());
			triggersFps.setDead_out(bean.getDead_out());
			triggersFps.setInner(bean.isInner());
			triggersFps.setX_Axis(bean.isX_Axis());
			break;

		case ContantsUtils.PRESETS_RAC:
			triggersRac.setResponse(bean.getResponse());
			triggersRac.setAxis_x(bean.getAxis_x());
			triggersRac.setAxis_y(bean.getAxis_y());
			triggersRac.setDead_in(bean.getDead_in());
			triggersRac.setDead_out(bean.getDead_out());
			triggersRac.setInner(bean.isInner());
			triggersRac.setX_Axis(bean.isX_Axis());
			break;
		case ContantsUtils.PRESETS_ARC:
			triggersArc.setResponse(bean.getResponse());
			triggersArc.setAxis_x(bean.getAxis_x());
			triggersArc.setAxis_y(bean.getAxis_y());
			triggersArc.setDead_in(bean.getDead_in());
			triggersArc.setDead_out(bean.getDead_out());
			triggersArc.setInner(bean.isInner());
			triggersArc.setX_Axis(bean.isX_Axis());
			break;
		case ContantsUtils.PRESETS_CUS:
			triggersCus.setResponse(bean.getResponse());
			triggersCus.setAxis_x(bean.getAxis_x());
			triggersCus.setAxis_y(bean.getAxis_y());
			triggersCus.setDead_in(bean.getDead_in());
			triggersCus.setDead_out(bean.getDead_out());
			triggersCus.setInner(bean.isInner());
			triggersCus.setX_Axis(bean.isX_Axis());
			break;

		default:
			break;
		}
	}

	public void InttoView(int pres) {
		// Draws the true marker on the button for pres, and draws nothing while isFirst is set.
		// Callers paint the red current choice separately.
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

	public void InttoViewRed(int pres) {
		// Draws the red marker on the button for pres; values without a button are ignored.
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

	public void IntToViewRed(int mode) {
		// Maps the integer modes 0, 50 and -50 to the normal, precision and twitch buttons; any
		// other mode draws nothing.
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

	public void IntToViewTrue(int mode) {
		// Uses the same mapping as IntToViewRed, but draws the true marker.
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

	/**
	 * 广播接收
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Field initializers run before the constructor body, so this receiver and mHandler
		// already exist when initView registers and uses them.
		@Override
		public void onReceive(Context context, Intent intent) {
			// On connect, SEND_CMD queries both triggers so that the presets reload from the
			// controller.
			if (intent.getAction().equals(ConnectionIntent.CONNECT_DEVICE)) {
				Log.e("onConnected", "onConnected==");
				if (mHandler != null) {
					mHandler.sendEmptyMessage(SEND_CMD);
				}
			}
		}
	};

}

/*
 * Stores the presets and the dead zones in the SQLite database axis.db at version 1. getInstance
 * hands out one shared helper. Each find method reads a row into a new bean, or returns null when
 * nothing matches. Each save method writes a bean back with replace, so saving under an existing
 * key overwrites that row. onCreate builds both tables on the first open.
 */
package com.zenlafen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenlafen.bean.DeadZoneBean;
import com.zenlafen.bean.PresetsBean;

/**
 * Keeps the presets, one row per stick type and preset type, and the dead zones, a single row,
 * in SQLite.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Shared helper, replaced by a new one when getInstance is given a different application
	 * context.
	 */
	private static DBManager instance = null;
	private Context context;

	private DBManager(Context context) {
		super(context, "axis.db", null, 1);
		this.context = context;
	}

	/** One instance per application context, so a new application opens its own database. */
	public static synchronized DBManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Contexts are compared by identity, and only the application context is stored, so the
		// helper holds no activity.
		if (instance == null || instance.context != app) {
			instance = new DBManager(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key is what lets savePresetsBean's replace overwrite the row of
		// the same stick and preset.
		db.execSQL("CREATE TABLE presets (stickType INTEGER, presetType INTEGER, response REAL, axis_x REAL,"
				+ " axis_y REAL, dead_in REAL, dead_out REAL, is_inner INTEGER, is_x INTEGER,"
				+ " PRIMARY KEY (stickType, presetType))");
		// The fixed id 1 written by saveDeadZoneBean keeps this table to one row.
		db.execSQL("CREATE TABLE dead_zone (id INTEGER PRIMARY KEY, leftOutZone REAL, rightOutZone REAL,"
				+ " l2DeadZone REAL, r2DeadZone REAL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Null when the preset is not stored. */
	public PresetsBean findPresetsBean(int stickType, int presetType) {
		Cursor c = getReadableDatabase().query("presets",
				new String[] { "response", "axis_x", "axis_y", "dead_in", "dead_out", "is_inner", "is_x" },
				"stickType = ? AND presetType = ?",
				new String[] { String.valueOf(stickType), String.valueOf(presetType) }, null, null, null);
		PresetsBean bean = null;
		// The key allows at most one match, so only the first row is read.
		if (c.moveToFirst()) {
			bean = new PresetsBean();
			bean.setResponse(c.getFloat(0));
			bean.setAxis_x(c.getFloat(1));
			bean.setAxis_y(c.getFloat(2));
			bean.setDead_in(c.getFloat(3));
			bean.setDead_out(c.getFloat(4));
			// Booleans are stored as 1 or 0; any other stored value reads as false.
			bean.setInner(c.getInt(5) == 1);
			bean.setX_Axis(c.getInt(6) == 1);
			bean.setPresetType(presetType);
			bean.setStickType(stickType);
		}
		c.close();
		return bean;
	}

	/** Replaces the row of the bean's stick type and preset type. */
	public void savePresetsBean(PresetsBean bean) {
		ContentValues values = new ContentValues();
		values.put("stickType", bean.getStickType());
		values.put("presetType", bean.getPresetType());
		values.put("response", bean.getResponse());
		values.put("axis_x", bean.getAxis_x());
		values.put("axis_y", bean.getAxis_y());
		values.put("dead_in", bean.getDead_in());
		values.put("dead_out", bean.getDead_out());
		values.put("is_inner", bean.isInner() ? 1 : 0);
		values.put("is_x", bean.isX_Axis() ? 1 : 0);
		// replace deletes any row with the same stickType and presetType before inserting, so
		// saving stick 1, preset 2 twice leaves one row holding the second values.
		getWritableDatabase().replace("presets", null, values);
	}

	/** Null when none is stored. */
	public DeadZoneBean findDeadZoneBean() {
		Cursor c = getReadableDatabase().query("dead_zone",
				new String[] { "leftOutZone", "rightOutZone", "l2DeadZone", "r2DeadZone" }, null, null, null,
				null, null);
		DeadZoneBean bean = null;
		if (c.moveToFirst()) {
			bean = new DeadZoneBean();
			bean.setLeftOutZone(c.getFloat(0));
			bean.setRightOutZone(c.getFloat(1));
			bean.setL2DeadZone(c.getFloat(2));
			bean.setR2DeadZone(c.getFloat(3));
		}
		c.close();
		return bean;
	}

	/** Replaces the single row. */
	public void saveDeadZoneBean(DeadZoneBean bean) {
		ContentValues values = new ContentValues();
		// Because the id is the same every time, replace swaps out the earlier row;
		// findDeadZoneBean reads the first row it finds.
		values.put("id", 1);
		values.put("leftOutZone", bean.getLeftOutZone());
		values.put("rightOutZone", bean.getRightOutZone());
		values.put("l2DeadZone", bean.getL2DeadZone());
		values.put("r2DeadZone", bean.getR2DeadZone());
		getWritableDatabase().replace("dead_zone", null, values);
	}
}

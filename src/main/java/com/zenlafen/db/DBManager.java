package com.zenlafen.db;

import android.content.Context;

import com.zenlafen.bean.DeadZoneBean;
import com.zenlafen.bean.PresetsBean;

// SKELETON: replaced by the axis work
public class DBManager {
	public static DBManager getInstance(Context context) {
		return new DBManager();
	}

	public PresetsBean findPresetsBean(int stickType, int presetType) {
		return null;
	}

	public void savePresetsBean(PresetsBean bean) {
	}

	public DeadZoneBean findDeadZoneBean() {
		return null;
	}

	public void saveDeadZoneBean(DeadZoneBean bean) {
	}
}

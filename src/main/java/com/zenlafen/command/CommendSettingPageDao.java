/*
 * Callbacks that deliver a sleep-timer save result, the sleep time, the battery level, the
 * firmware revision and a mouse position.
 */
package com.zenlafen.command;

public interface CommendSettingPageDao {
	public void saveSleepTimerListenning(boolean bsave);
	
	public void adjustableSleepTimerListenning(int time);
	
	public void batteryLevelListenning(byte batteryLevel);
	
	public void firmwareRevisionListenning(String firmwareRevision);
	public void mouseListenning(int x,int y);
}

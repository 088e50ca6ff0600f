/*
 * Holds one alarm's settings as plain fields: time of day, a repeat flag for each weekday, tone
 * path, snooze, volume and feedback options, and the alarm and preset ids. The 22-argument
 * constructor copies each argument into its matching field, and the getters hand the stored values
 * back unchanged. The flags are boxed Booleans, so they can be null, and unboxing a null one in a
 * boolean test throws NullPointerException.
 */
package com.pelvera.commonclock;

public class AlarmItem {
	Boolean isActivated;
	String alarmName;
	Boolean alarmActive;
	/**
	 * Neither constructor checks ranges, so these hold whatever hour and minute the caller passes.
	 */
	int alarmHours;
	int alarmMins;
	Boolean alarmMon;
	Boolean alarmTue;
	Boolean alarmWed;
	Boolean alarmThu;
	Boolean alarmFri;
	Boolean alarmSat;
	Boolean alarmSun;
	String alarmMusicPath;
	int alarmSnoozeTime;
	Boolean alarmRisingVolume;
	Boolean alarmSnooze;
	Boolean alarmVibrate;
	Boolean alarmFlashLights;
	Boolean isSnoozed;
	long time;
	int alarmID;
	int alarmVolume;
	Boolean alarmIsSnoozed;
	int alarmPreAlarmMins;
	int alarmPresetId;
	
	
	public Boolean getAlarmFlashLights() {
		return alarmFlashLights;
	}
	public Boolean getAlarmVibrate() {
		return alarmVibrate;
	}
	public Boolean getAlarmSnooze() {
		return alarmSnooze;
	}
	public Boolean getAlarmRisingVolume() {
		return alarmRisingVolume;
	}
	public int getAlarmSnoozeTime() {
		return alarmSnoozeTime;
	}
	public int getAlarmPresetId(){
		return alarmPresetId;
	}
	public int getAlarmVolume(){
		return alarmVolume;
	}
	public String getAlarmMusicPath(){
		return alarmMusicPath;
	}
	public String getAlarmName(){
		return alarmName;
	}
	public Boolean getAlarmActive(){
		return alarmActive;
	}
	public int getAlarmHours(){
		return alarmHours;
	}
	public int getAlarmMins(){
		return alarmMins;
	}
	public Boolean getAlarmMon(){
		return alarmMon;
	}
	public Boolean getAlarmTue(){
		return alarmTue;
	}
	public Boolean getAlarmWed(){
		return alarmWed;
	}
	public Boolean getAlarmThu(){
		return alarmThu;
	}
	public Boolean getAlarmFri(){
		return alarmFri;
	}
	public Boolean getAlarmSat(){
		return alarmSat;
	}
	public Boolean getAlarmSun(){
		return alarmSun;
	}
	public int getAlarmID(){
		return this.alarmID;
	}
	public Boolean getAlarmIsSnoozed() {
		return alarmIsSnoozed;
	}
	public int getAlarmPreAlarmMins() {
		return alarmPreAlarmMins;
	}
	/**
	 * Argument order differs from the field order above: the seven day flags run Monday to Sunday,
	 * and _alarmID comes after _alarmFlashLights. Swapping two same-typed arguments compiles
	 * silently, so callers must match this order exactly.
	 */
	public AlarmItem(String _alarmName, Boolean _alarmActive, int _alarmHours, int _alarmMins, Boolean _mon, Boolean _tue, Boolean _wed, Boolean _thu, Boolean _fri, Boolean _sat, Boolean _sun, String _alarmMusicPath, int _alarmSnoozeTime, Boolean _alarmRisingVolume, Boolean _alarmSnooze, Boolean _alarmVibrate, Boolean _alarmFlashLights, int _alarmID, int _alarmVolume, Boolean _alarmIsSnoozed, int _alarmPreAlarmMins, int _alarmPresetId){
		this.alarmName=_alarmName;
		this.alarmActive = _alarmActive;
		this.alarmHours = _alarmHours;
		this.alarmMins = _alarmMins;
		this.alarmMon = _mon;
		this.alarmTue = _tue;
		this.alarmWed = _wed;
		this.alarmThu = _thu;
		this.alarmFri = _fri;
		this.alarmSat = _sat;
		this.alarmSun = _sun;
		this.alarmMusicPath = _alarmMusicPath;
		this.alarmSnoozeTime = _alarmSnoozeTime;
		this.alarmRisingVolume = _alarmRisingVolume;
		this.alarmSnooze = _alarmSnooze;
		this.alarmVibrate = _alarmVibrate;
		this.alarmFlashLights = _alarmFlashLights;
		this.alarmID = _alarmID;
		this.alarmVolume = _alarmVolume;
		this.alarmIsSnoozed = _alarmIsSnoozed;
		this.alarmPreAlarmMins = _alarmPreAlarmMins;
		this.alarmPresetId = _alarmPresetId;
	}
	/**
	 * Leaves every Boolean and String field null and every int 0, so the getters return null until
	 * the fields are assigned.
	 */
	public AlarmItem(){}
}

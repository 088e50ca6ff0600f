package com.pelvera.commonclock;

/**
 * Row types of the alarm settings screen; the XML "type" attribute names one.
 */
public enum alarmsettingType {
	Checkbox, SoundPicker, TimePicker, SnoozeSelector, VolumeSelector, TextEntry, SubHeading
}

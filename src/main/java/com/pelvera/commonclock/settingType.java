package com.pelvera.commonclock;

/**
 * Row types of the settings screen; the XML "type" attribute names one.
 */
public enum settingType {
	CategorySelect, Checkbox, ColourSelector, DateFormat, EmailPanel, FontSelector, ImageSelector,
	InfoPanel, LinkPanel, PercentageSelector, SellSelector, SubHeading, ThemeSelector, VolumeSelector
}

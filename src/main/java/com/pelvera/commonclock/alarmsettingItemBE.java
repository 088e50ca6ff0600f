package com.pelvera.commonclock;

/**
 * One row of a settings screen, read from its XML definition.
 */
public class alarmsettingItemBE {
	private String title, description, preferenceTag, stringValue;
	private int id, imageResource, intValue, parentId, childId;
	private boolean booleanValue;
	private alarmsettingType settingType;

	public String GetTitle() { return title; }
	public void SetTitle(String value) { title = value; }
	public String GetDescription() { return description; }
	public void SetDescription(String value) { description = value; }
	public String GetPreferenceTag() { return preferenceTag; }
	public void SetPreferenceTag(String value) { preferenceTag = value; }
	public String GetStringValue() { return stringValue; }
	public void SetStringValue(String value) { stringValue = value; }
	public int GetId() { return id; }
	public void SetId(int value) { id = value; }
	public int GetImageResource() { return imageResource; }
	public void SetImageResource(int value) { imageResource = value; }
	public int GetIntValue() { return intValue; }
	public void SetIntValue(int value) { intValue = value; }
	public int GetParentId() { return parentId; }
	public void SetParentId(int value) { parentId = value; }
	public int GetChildId() { return childId; }
	public void SetChildId(int value) { childId = value; }
	public boolean GetBooleanValue() { return booleanValue; }
	public void SetBooleanValue(boolean value) { booleanValue = value; }
	public alarmsettingType GetSettingType() { return settingType; }
	public void SetSettingType(alarmsettingType value) { settingType = value; }
}

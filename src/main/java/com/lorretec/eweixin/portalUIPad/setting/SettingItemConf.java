/*
 * Plain holder of one settings row's look, read and written through getters and setters with no
 * logic or checks. Every value starts at the Java default except the name colour, which is black,
 * and the space tips, which are an empty string. So a row that sets nothing has no name, no tips,
 * no icons and every show flag off.
 */
package com.lorretec.eweixin.portalUIPad.setting;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * How one row of a tablet settings list looks: its id, name, tips, icons and which parts it shows.
 */
public class SettingItemConf {
    private int itemId;
    private String strSettingName;
    /**
     * Black unless set, so a name shows even when no colour is given.
     */
    private int settingNameColor = Color.BLACK;
    private boolean settingNameCenter;
    private String strInfoTips;
    /**
     * Starts empty rather than null, so it can be read without a null check.
     */
    private String spaceTips = "";
    private CharSequence spaceSpanTips;
    /**
     * Zero until set.
     */
    private int spaceItemHeight;
    /**
     * The full-size icon, held as a bitmap, unlike smallIcon, which is a drawable.
     */
    private Bitmap icon;
    private Drawable smallIcon;
    private boolean mainSetting;
    /**
     * Like the other flags, false until set.
     */
    private boolean normalSetting;
    private boolean showMoreIcon;
    private boolean showSmallIcon;
    private boolean switchIcon;

    public int getItemId() { return itemId; }
    public void setItemId(int itemId) { this.itemId = itemId; }
    public String getStrSettingName() { return strSettingName; }
    public void setStrSettingName(String strSettingName) { this.strSettingName = strSettingName; }
    public int getSettingNameColor() { return settingNameColor; }
    public void setSettingNameColor(int settingNameColor) { this.settingNameColor = settingNameColor; }
    public boolean isSettingNameCenter() { return settingNameCenter; }
    public void setSettingNameCenter(boolean settingNameCenter) { this.settingNameCenter = settingNameCenter; }
    public String getStrInfoTips() { return strInfoTips; }
    public void setStrInfoTips(String strInfoTips) { this.strInfoTips = strInfoTips; }
    public String getSpaceTips() { return spaceTips; }
    public void setSpaceTips(String spaceTips) { this.spaceTips = spaceTips; }
    public CharSequence getSpaceSpanTips() { return spaceSpanTips; }
    public int getSpaceItemHeight() { return spaceItemHeight; }
    public void setSpaceItemHeight(int spaceItemHeight) { this.spaceItemHeight = spaceItemHeight; }
    public Bitmap getIcon() { return icon; }
    public Drawable getSmallIcon() { return smallIcon; }
    public void setSmallIcon(Drawable smallIcon) { this.smallIcon = smallIcon; }
    public boolean isMainSetting() { return mainSetting; }
    public boolean isNormalSetting() { return normalSetting; }
    public void setNormalSetting(boolean normalSetting) { this.normalSetting = normalSetting; }
    public boolean isShowMoreIcon() { return showMoreIcon; }
    public void setShowMoreIcon(boolean showMoreIcon) { this.showMoreIcon = showMoreIcon; }
    public boolean isShowSmallIcon() { return showSmallIcon; }
    public void setShowSmallIcon(boolean showSmallIcon) { this.showSmallIcon = showSmallIcon; }
    public boolean isSwitchIcon() { return switchIcon; }
}

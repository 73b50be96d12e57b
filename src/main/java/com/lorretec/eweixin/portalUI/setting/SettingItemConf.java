package com.lorretec.eweixin.portalUI.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * How one row of a settings list looks: its name, tips, icons and which parts it shows.
 */
public class SettingItemConf {
    private String strSettingName;
    private String strInfoTips;
    private String spaceTips;
    private String spaceSpanTips;
    private int spaceItemHeight;
    private Bitmap icon;
    private Drawable smallIcon;
    private boolean normalSetting;
    private boolean settingNameCenter;
    private boolean showMoreIcon;
    private boolean showSmallIcon;
    private boolean switchIcon;

    public String getStrSettingName() { return strSettingName; }
    public String getStrInfoTips() { return strInfoTips; }
    public String getSpaceTips() { return spaceTips; }
    public String getSpaceSpanTips() { return spaceSpanTips; }
    public int getSpaceItemHeight() { return spaceItemHeight; }
    public Bitmap getIcon() { return icon; }
    public Drawable getSmallIcon() { return smallIcon; }
    public boolean isNormalSetting() { return normalSetting; }
    public boolean isSettingNameCenter() { return settingNameCenter; }
    public boolean isShowMoreIcon() { return showMoreIcon; }
    public boolean isShowSmallIcon() { return showSmallIcon; }
    public boolean isSwitchIcon() { return switchIcon; }
}

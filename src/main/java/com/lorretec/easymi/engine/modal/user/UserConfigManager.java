package com.lorretec.easymi.engine.modal.user;

import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;

/**
 * The current user's own settings, kept as user configs in the config manager; the ones the
 * server also holds (passwords, face scan) are saved there too.
 */
public class UserConfigManager {

    private static final String FINGER_PWD = "kk_sysconfig_finger_password";
    private static final String MAYI_FINGER_PWD = "kk_sysconfig_mayi_finger_password";
    private static final String GESTURE_PWD = "kk_sysconfig_gesture_password";
    private static final String OPEN_SCAN_FACE = "kk_config_open_scanface";
    private static final String GESTURE_FAILED_COUNT = "kk_sysconfig_gesture_unlock_failed_count";
    private static final String AUTO_CONVERT = "kk_sysconfig_voice_auto_convert";
    private static final String AUTO_SCREEN = "kk_sysconfig_auto_screen";
    private static final String VOICE_PLUGIN_MUTE = "kk_sysconfig_voice_plugin_mute";

    private static UserConfigManager instance = new UserConfigManager();

    public static UserConfigManager getInstance() {
        return instance;
    }

    private static ConfigManager config() {
        return ConfigManager.getInstance();
    }

    /** Whether the fingerprint login named by key is on. */
    public boolean getUserConfigFinerprintPwd(String key) {
        return "1".equals(config().getUserConfig(key, "0"));
    }

    public int saveUserConfigFingerprintPwd(boolean on) {
        return config().setUserConfig(FINGER_PWD, on ? "1" : "0", true);
    }

    public int saveUserConfigMayiFingerprintPwd(boolean on) {
        return config().setUserConfig(MAYI_FINGER_PWD, on ? "1" : "0", true);
    }

    public int saveUserConfigGesturePwd(String pwd) {
        return config().setUserConfig(GESTURE_PWD, pwd == null ? "" : pwd, true);
    }

    public boolean getOpenScanFace() {
        return "1".equals(config().getUserConfig(OPEN_SCAN_FACE, "0"));
    }

    /** 0 when the server took it. */
    public int setOpenScanFace(boolean open) {
        return config().setUserConfig(OPEN_SCAN_FACE, open ? "1" : "0", true);
    }

    /** Tries left; a user with none stored has the configured unlock count. */
    public int getGestureUnlockFailedCount() {
        return config().getUserConfig(GESTURE_FAILED_COUNT, UserSettingModule.getInstance().getGestureConfigUnlockCount());
    }

    public void setGestureUnlockFailedCount(int count) {
        config().setUserConfig(GESTURE_FAILED_COUNT, count);
    }

    public boolean getAutoConvert() {
        return config().getUserConfig(AUTO_CONVERT, false);
    }

    public void setAutoConvert(boolean value) {
        config().setUserConfig(AUTO_CONVERT, value);
    }

    public boolean getAutoScreen() {
        return config().getUserConfig(AUTO_SCREEN, false);
    }

    public void setAutoScreen(boolean value) {
        config().setUserConfig(AUTO_SCREEN, value);
    }

    public boolean getVoicePluginMute() {
        return config().getUserConfig(VOICE_PLUGIN_MUTE, false);
    }

    public void saveVoicePluginMute(boolean mute) {
        config().setUserConfig(VOICE_PLUGIN_MUTE, mute);
    }
}

/*
 * Reads and writes per-user preferences and enterprise-wide switches through ConfigManager, from
 * one instance created when the class loads. User preferences are stored as "ON"/"OFF" strings,
 * and each getter falls back to a default given by the caller when nothing is stored. Enterprise
 * switches come from the global config, as "1"/"0" flags, numbers parsed with fallbacks, or JSON.
 * Some setters do more than store a value: they start or stop the idle timer, or broadcast a
 * request to show or hide the notification-bar icon. Other methods hand off to helpers: SafeTool
 * for the gesture password, a remote UserManager proxy for locking the current user, and a routine
 * that splits chat tools into pages.
 */
package com.lorretec.eweixin.portal.user;

import KK.LockUserRequest;
import KK.LockUserResponse;
import KK.LockUserResponseHolder;
import KK.UserManagerPrx;

import android.text.TextUtils;

import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.safe.SafeTool;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.chat.ChatToolInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用户设置
 */
public class UserSettingModule {
    /**
     * Log tag shared by every Log call in this class.
     */
    private String TAG = "UserSettingModule";
    /**
     * Created eagerly when the class loads, so getInstance needs no lock or null check.
     */
    private static UserSettingModule instance = new UserSettingModule();

    private static final String ACCELERATE_VERSION = "4.4.4";   //定义加速服务版本号

    private static final String CONFIG_PACKAGE_NAME_FOR_OPPO = "kk_config_android_package_name_oppo"; //定义oppo包名的特殊key

    /**
     * Enterprise flags read by getCorpBooleanConfig use "1"/"0", while user flags use the ON/OFF
     * pair below. A stored "ON" under a corporate key therefore reads as false.
     */
    private static final String VALUE_TRUE_STR = "1";
    private static final String VALUE_FALSE_STR = "0";

    /**
     * Strings that setUserBooleanConfig writes and the user-flag getters compare against. Any
     * other stored text reads as false.
     */
    private static final String VALUE_ON_STR = "ON";
    private static final String VALUE_OFF_STR = "OFF";

    private static final String CONFIG_KEY_MSG_HINT_WHEN_PC_ONLINE = "m_im_new_msg_hint_wher_pc_online"; //当上pc在线时，是否有消息声音提醒
    private static final String CONFIG_KEY_MSG_HINT = "m_im_new_msg_hint";  //是否有消息提醒
    private static final String CONFIG_KEY_MSG_HINT_SOUND = "m_im_new_msg_hint_sound";  //是否有消息声音提醒
    private static final String CONFIG_KEY_MSG_HINT_VIBRATE = "m_im_new_msg_hint_vibrate";  //是否有消息振动提醒
    private static final String CONFIG_KEY_NEED_USER_TIMEOUT = "m_need_user_timeout";  //是否开启超时对话框
    private static final String CONFIG_KEY_NEED_USER_ACCELERATE = "m_need_user_accelerate";  //是否开启加速
    private static final String CONFIG_KEY_STAY_AT_SYSTEM_NOTIFICATION_BAR = "m_stay_at_system_notification_bar";  //是否开启驻留在系统自带的通知栏中
    private static final String CONFIG_KEY_NEED_WEBVIEW_DEBUG = "m_webview_debug";  //webview是否可调试
    private static final String CONFIG_KEY_MOBILE_MODULES = "mobile_modules";   //手机上可用的模块配置
    private static final String CONFIG_KEY_USER_ICON_URL_PATH = "kk_config_webserver_http_url";  //用户头像http地址路径

    //------------------------------企业配置项-------------------------------
    private static final String CONFIG_KEY_IM_PICTURE = "kk_config_im_picture";  //是否启用图片/拍照
    private static final String CONFIG_KEY_IM_AUDIO = "kk_config_im_audio";  //是否启用语音消息
    private static final String CONFIG_KEY_APP_RUN_MENU = "kk_config_apprunning_menu";  //应用与服务菜单
    private static final String CONFIG_KEY_OPEN_FIND_PWD = "kk_config_open_find_pwd";  //找回密码开关
    private static final String CONFIG_KEY_GET_FIND_PWD_URL = "kk_config_find_pwd_url";  //找回密码url地址

    private static final String KKCONFIG_SHOW_CANTACT = "kk_perm_contacts";             //是否显示通讯录
    private static final String KKCONFIG_SHOW_CONTACTOR = "kk_perm_my_contactor";       //是否显示我的联系人
    private static final String KKCONFIG_SHOW_DEPART = "kk_perm_my_department";         //是否显示我的部门
    private static final String KKCONFIG_KEY_CANTACT = "kk_perm_update_contact_info";   //人员信息是否允许修改
    private static final String KKCONFIG_KEY_PHOTO = "kk_perm_update_photo";            //头像是否允许修改
    private static final String KKCONFIG_KEY_SIGNATURE = "kk_perm_update_signature";    //签名是否允许修改
    private static final String KKCONFIG_SHOW_IM = "kk_perm_im_app";                    //是否显示即时通讯应用
    private static final String KKCONFIG_SHOW_Pubserv = "kk_perm_pubserv";              //是否显示公共服务
    private static final String KKCONFIG_KEY_OPEN_MY_PC = "kk_config_client_my_device";              //是否显示我的电脑按钮
    private static final String CONFIN_KEY_PHONE_MEETING_CONFIG = "kk_sysconfig_tel_meeting_url";  //电话/手机拨号会议配置
    private static final String CONFIN_KEY_PHONE_MEETING_NUMBER_CONFIG = "kk_sysconfig_tel_meeting_phone";  //电话会议号码配置
    private static final String KKCONFIG_KEY_PHONE_MEETING = "kk_perm_meeting_audio";  //电话会议音频开关

    private static final String KKCONFIG_SEND_FILE = "kk_perm_send_file";                           //是否允许传送文件
    private static final String KKCONFIG_SEND_FILE_MAX_SIZE = "kk_perm_send_file_max_size";         //传送文件大小

    private static final String CONFIG_KEY_GESTURE_PASSWORD_CONFIG = "kk_sysconfig_gesture_password";   //手势密码
    private static final String CONFIG_KEY_LOCK_SCREEN_TIME_CONFIG = "kk_config_lock_screen_expire";   //手势密码解锁时间
    private static final String CONFIG_KEY_LOCK_FAILED_COUNT = "kk_config_unlock_failed_count";         //手势密码失败次数

    private static final String KKCONFIG_CREATE_GROUP = "kk_perm_create_group";                 //用户是否可以创建多人会话/社团圈子

    private static final String CONFIG_MSG_FORWARD_MAX_COUNT = "kk_config_message_forward_max_count";   //消息可以转发的最大人数

    private static final String KKCONFIG_KEY_RED_PACKET = "kk_config_im_redpacket";   //是否有红包功能

    private static final String CONFIG_ALLOW_GROUP_SHARE = "kk_config_group_share";   //当前群是否能进行分享

    private static final String CONFIG_PACKAGE_NAME = "kk_config_android_package_name";  //android程序包名


    private static final String KKCONFIG_KEY_PERSON_LEVEL_CHECK = "kk_config_person_level_check";               //人员限制开关
    private static final String KKCONFIG_KEY_PERSON_LEVEL_GAP = "kk_config_person_level_gap";                   //人员级别间隔
    private static final String KKCONFIG_KEY_PERSON_LEVEL_CHECKPOINT = "kk_config_person_level_checkpoint";     //人员信息限制项(JSON)

    private static final String CONFIG_ALLOW_CHAT_RECORD = "kk_config_chat_record"; //是否显示消息记录

    private static final String KKCONFIG_CONGFIG_VIDEO_MEETING = "kk_config_video_meeting";

    /**
     * Private so that the static instance is the only one.
     */
    private UserSettingModule() {
    }

    public static UserSettingModule getInstance() {
        return instance;
    }

    /**
     * Reads straight from ConfigManager with no default and no parsing, so the caller gets the raw
     * stored string.
     */
    public String getUserConfig(String key) {
        return ConfigManager.getInstance().getUserConfig(key);
    }

    /**
     * Parses the JSON list of modules. When the key is empty it uses a built-in default with three
     * module codes. Returns null if parsing fails before the array is created, for example when
     * "modules" is missing. If a later element fails, it returns the array with that slot and
     * every slot after it still null.
     */
    public MobileModule[] getMobileModules() {
        String config = getUserConfig(CONFIG_KEY_MOBILE_MODULES);
        MobileModule mobileModules[] = null;

        try {
            if (TextUtils.isEmpty(config)) {
                config = "{modules:[{moduleCode:\"message\"},{moduleCode:\"ent_contacts\"},{moduleCode:\"workspace\"}]}";  //默认配置
            }
            // The unchecked casts assume a top-level object with a "modules" array whose entries
            // are objects. Any other shape throws, and the catch below handles it.
            Map<String, Object> rootTree = (Map<String, Object>) JSONParser.parse2(config);
            Object[] modules = (Object[]) rootTree.get("modules");
            mobileModules = new MobileModule[modules.length];
            for (int i = 0; i < modules.length; i++) {
                Map<String, Object> module = (Map<String, Object>) modules[i];
                MobileModule mobileModule = new MobileModule();
                mobileModule.moduleCode = (String) module.get("moduleCode");
                mobileModules[i] = mobileModule;
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return mobileModules;
    }

    /**
     * 当此用户pc在线时是否进行新消息声音提醒，默认是
     *
     * @return
     */
    public boolean getNewMsgHintWhenPCOnline() {
        return getUserBooleanConfig(CONFIG_KEY_MSG_HINT_WHEN_PC_ONLINE, true);
    }

    /**
     * 设置当此用户pc在线时是否进行新消息声音提醒
     *
     * @param isOn
     * @return
     */
    public int setNewMsgHintWhenPCOnline(boolean isOn) {
        // The value is stored as "ON" or "OFF" with isLocal true. The int result is whatever
        // ConfigManager.setUserConfig returns.
        return setUserBooleanConfig(CONFIG_KEY_MSG_HINT_WHEN_PC_ONLINE, isOn, true);
    }

    /**
     * 是否有新消息提醒,默认是
     *
     * @return
     */
    public boolean getNewMsgHint() {
        return getUserBooleanConfig(CONFIG_KEY_MSG_HINT, true);
    }

    /**
     * 设置是否有新消息提醒
     *
     * @param isHint
     * @return
     */
    public int setNewMsgHint(boolean isHint) {
        return setUserBooleanConfig(CONFIG_KEY_MSG_HINT, isHint, true);
    }


    /**
     * 是否有消息声音提醒
     *
     * @return
     */
    public boolean getPlaySoundHint() {
        return getUserBooleanConfig(CONFIG_KEY_MSG_HINT_SOUND, true);
    }

    /**
     * 设置是否声音提醒
     *
     * @param isOn
     * @return
     */
    public int setPlaySoundHint(boolean isOn) {
        return setUserBooleanConfig(CONFIG_KEY_MSG_HINT_SOUND, isOn, true);
    }


    /**
     * 是否有消息振动提醒
     *
     * @return
     */
    public boolean getVibrateHint() {
        return getUserBooleanConfig(CONFIG_KEY_MSG_HINT_VIBRATE, true);
    }

    /**
     * 设置是否振动提醒
     *
     * @param isOn
     * @return
     */
    public int setVibrateHint(boolean isOn) {
        return setUserBooleanConfig(CONFIG_KEY_MSG_HINT_VIBRATE, isOn, true);
    }


    /**
     * 是否开启超时对话框
     *
     * @return
     */
    public boolean getNeedUserTimeout() {
        // Reads through getGlobalBooleanConfig, which uses the same user-config lookup as
        // getUserBooleanConfig. Nothing stored means false.
        return getGlobalBooleanConfig(CONFIG_KEY_NEED_USER_TIMEOUT, false);
    }

    /**
     * 设置是否开启超时对话框,并启动系统级别的定时器
     *
     * @param needTimeout
     */
    public void setNeedUserTimeout(boolean needTimeout) {
        // The value is written with isLocal false. The timer is then started or stopped to match
        // the new flag, whatever setUserBooleanConfig returned.
        setUserBooleanConfig(CONFIG_KEY_NEED_USER_TIMEOUT, needTimeout, false);

        if (needTimeout) {
            TimerDetectedModule.getInstance().start();
        } else {
            TimerDetectedModule.getInstance().stop();
        }
    }


    /**
     * 是否驻留在系统自带的通知栏中
     *
     * @return 是否驻留，默认为不开启
     */
    public boolean getStayAtSystemNotificationBar() {
        return getUserBooleanConfig(CONFIG_KEY_STAY_AT_SYSTEM_NOTIFICATION_BAR, false);
    }

    /**
     * 设置是否驻留在系统自带的通知栏中，并发送添加/移除通知栏图标的广播
     *
     * @param need
     */
    public int setStayAtSystemNotificationBar(boolean need) {
        // The broadcast goes out whether or not the write succeeded. Callers who need the outcome
        // must check retCode.
        int retCode = setUserBooleanConfig(CONFIG_KEY_STAY_AT_SYSTEM_NOTIFICATION_BAR, need, false);
        if (need) {
            BroadcastSender.getInstance().sendPutIconAtNotificationBarBC();
        } else {
            BroadcastSender.getInstance().sendRemoveIconAtNotificationBarBC();
        }
        return retCode;
    }

    /**
     * 是否开启通信加速
     *
     * @return
     */
    public boolean getNeedUserAccelerate() {
        // Defaults to true, so acceleration counts as on until an explicit "OFF" is stored.
        return getGlobalBooleanConfig(CONFIG_KEY_NEED_USER_ACCELERATE, true);
    }

    /**
     * 设置是否开启通信加速
     *
     * @param accelerate
     */
    public void setNeedUserAccelerate(boolean accelerate) {
        setUserBooleanConfig(CONFIG_KEY_NEED_USER_ACCELERATE, accelerate, false);
    }

    /**
     *  启动或关闭h5页面的本地缓存
     * @param isNoCache  是否不使用缓存
     *
     */
    public void setNoSCache(boolean isNoCache){
        // The key "noSCahce" must match the one read in isNoSCache exactly. The value is
        // "true"/"false" from String.valueOf, not ON/OFF.
        ConfigManager.getInstance().setUserConfig("noSCahce",String.valueOf(isNoCache), false);
    }


    /**
     *  获取h5页面缓存状态
     * @return  是否不使用用缓存
     *
     */
    public boolean isNoSCache(){
        boolean noCache = false;
        try{
            // Boolean.parseBoolean is true only for "true", ignoring case. Any other stored text,
            // or the "false" default, gives false.
            noCache = Boolean.parseBoolean(ConfigManager.getInstance().getUserConfig("noSCahce", "false"));
        }catch (Exception e){
        }
        return  noCache;
    }


    public boolean getWebViewDebugFlag() {
        return getGlobalBooleanConfig(CONFIG_KEY_NEED_WEBVIEW_DEBUG, false);
    }

    public void setWebViewDebugFlag(boolean needDebug) {
        setUserBooleanConfig(CONFIG_KEY_NEED_WEBVIEW_DEBUG, needDebug, false);
    }

    /**
     * 添加图标到系统自带的通知栏中
     */
    public void keepAppAlive() {
        // Sends the broadcast without checking the stored preference.
        BroadcastSender.getInstance().sendPutIconAtNotificationBarBC();
    }

    /**
     * 从系统自带的通知栏中删除图标
     */
    public void cancelAppAlive() {
        // The icon is removed only when the user has not chosen to stay in the notification bar.
        // When that preference is unset it counts as false, so the icon is removed.
        boolean needAlive = getUserBooleanConfig(CONFIG_KEY_STAY_AT_SYSTEM_NOTIFICATION_BAR, false);
        if (!needAlive) {
            BroadcastSender.getInstance().sendRemoveIconAtNotificationBarBC();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    private int setUserBooleanConfig(String key, boolean value, boolean isLocal) {
        String sConfigValue = value ? VALUE_ON_STR : VALUE_OFF_STR;
        return ConfigManager.getInstance().setUserConfig(key, sConfigValue, isLocal);
    }

    //默认值
    private boolean getUserBooleanConfig(String key, boolean defaultValue) {
        String config = ConfigManager.getInstance().getUserConfig(key);
        if (config == null) {
            return defaultValue;
        }
        if (config.equals(VALUE_ON_STR))
            return true;
        return false;
    }

    //默认值
    private boolean getGlobalBooleanConfig(String key, boolean defaultValue) {
        String config = ConfigManager.getInstance().getUserConfig(key);
        if (config == null) {
            return defaultValue;
        }
        if (config.equals(VALUE_ON_STR))
            return true;
        return false;
    }

    /**
     * Reads the global config rather than the user config. A null value gives defaultValue, and
     * only an exact "1" gives true. For example, "0", "true" or "" all give false.
     */
    private boolean getCorpBooleanConfig(String key, boolean defaultValue) {
        String config = ConfigManager.getInstance().getGlobalConfig(key);
        if (config == null) {
            return defaultValue;
        }
        if (config.equals(VALUE_TRUE_STR))
            return true;
        return false;
    }

    /**
     * 企业配置中是否能修改个人信息
     *
     * @return
     */
    public boolean getKKConfigContact() {
        // Defaults to true, so editing is allowed unless the enterprise stores something other
        // than "1".
        return getCorpBooleanConfig(KKCONFIG_KEY_CANTACT, true);

    }

    /**
     * 企业配置中是否能修改头像
     *
     * @return
     */
    public boolean getKKConfigPhoto() {
        return getCorpBooleanConfig(KKCONFIG_KEY_PHOTO, true);

    }

    /**
     * 企业配置中是否能修改签名
     *
     * @return
     */
    public boolean getKKConfigSignature() {
        return getCorpBooleanConfig(KKCONFIG_KEY_SIGNATURE, true);

    }

    /**
     * 企业配置中是否显示通讯录
     *
     * @return
     */
    public boolean getKKConfigShowContact() {
        return getCorpBooleanConfig(KKCONFIG_SHOW_CANTACT, true);

    }

    /**
     * 企业配置中是否显示我的部门
     *
     * @return
     */
    public boolean getKKConfigShowDepart() {
        return getCorpBooleanConfig(KKCONFIG_SHOW_DEPART, true);

    }

    /**
     * 企业配置中是否能显示我的联系人
     *
     * @return
     */
    public boolean getKKConfigShowContactor() {
        return getCorpBooleanConfig(KKCONFIG_SHOW_CONTACTOR, true);

    }


    /**
     * 企业配置中是人员信息控制
     *
     * @return
     */
    public String getKKConfigPersonInfoControl() {
        // Returns the raw global value, which may be null, and logs it at debug level.
        String value =  ConfigManager.getInstance().getGlobalConfig("kk_config_person_info_control");
        Log.debug(TAG,"person_info_control >> " + value);
        return value;

    }

    /**
     * 企业配置中是否显示即时通讯应用
     *
     * @return
     */
    public boolean getKKConfigShowIM() {
        return getCorpBooleanConfig(KKCONFIG_SHOW_IM, true);

    }

    /**
     * 企业配置中是否显示公共服务
     */
    public boolean getKKConfigShowPubserv() {
        return getCorpBooleanConfig(KKCONFIG_SHOW_Pubserv, true);

    }


    /**
     * 获取手机/电话会议配置链接
     *
     * @return
     */
    public String getPhoneMeetingConfig() {
        return ConfigManager.getInstance().getGlobalConfig(CONFIN_KEY_PHONE_MEETING_CONFIG);
    }

    public boolean getPersonPhonteMeetingLimit() {
        // Reads the video-meeting flag under corporate "1"/"0" rules, defaulting to true.
        return getCorpBooleanConfig(KKCONFIG_CONGFIG_VIDEO_MEETING, true);
    }

    public String getPhoneMeetingNumberConfig() {
        return ConfigManager.getInstance().getGlobalConfig(CONFIN_KEY_PHONE_MEETING_NUMBER_CONFIG);
    }


    /**
     * 获取发送文件大小限制
     *
     * @return
     */
    public String getSendFileMaxSizeConfig() {
        // Returns the raw string, which may be null. The caller must parse it and apply any unit.
        return ConfigManager.getInstance().getGlobalConfig(KKCONFIG_SEND_FILE_MAX_SIZE);
    }


    /**
     * 企业配置中是否显示发送文件功能
     */
    public boolean getSendFileConfig() {
        // Uses ConfigManager's own boolean reader rather than getCorpBooleanConfig, with false as
        // the default.
        return ConfigManager.getInstance().getGlobalBooleanConfig(KKCONFIG_SEND_FILE, false);
    }

    /**
     * 获取锁屏/手势密码
     */
    public String getGesturePwd() {
        // Returned unchanged if decoding throws before assigning a value.
        String originPwd = "";
        String configPwd = ConfigManager.getInstance().getGlobalConfig(CONFIG_KEY_GESTURE_PASSWORD_CONFIG);
        try {
            // First tries decoding with the platform key. If the result is not all digits, it
            // decodes the same stored text again with the older scheme.
            originPwd = SafeTool.decodeDataWithPlatformKey(configPwd);
            if(!TextUtils.isDigitsOnly(originPwd)){
                originPwd = SafeTool.oldCompatDecode(configPwd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originPwd;
    }

    /**
     * 保存密码
     *
     * @param pwd
     */
    public void setGesturePwd(String pwd) {
        try {
            // The encoded text replaces pwd before saving. Storage goes through UserConfigManager,
            // while reading goes through ConfigManager's global config in getGesturePwd.
            pwd = SafeTool.encodeDataWithPlatformKey(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserConfigManager.getInstance().saveUserConfigGesturePwd(pwd);

    }

    /**
     * 获取锁屏时间
     */
    public String getLockScreenTimeConfig() {
        return ConfigManager.getInstance().getGlobalConfig(CONFIG_KEY_LOCK_SCREEN_TIME_CONFIG);
    }

    /**
     * 更新失败次数
     *
     * @param failedCount
     */
    public void setGestureUnlockFailedCount(int failedCount) {
        UserConfigManager.getInstance().setGestureUnlockFailedCount(failedCount);
    }

    /**
     * 获取失败次数
     *
     * @return
     */
    public int getGestureUnlockFailedCount() {
        return UserConfigManager.getInstance().getGestureUnlockFailedCount();
    }


    /**
     * 获取手势密码输错多少次时，锁住登录
     *
     * @return
     */
    public int getGestureConfigUnlockCount() {
        /**
         * 获取手势输错多少次时，锁住登录
         */
        String timeConfig = ConfigManager.getInstance().getGlobalConfig("kk_config_user_lock_count", "3");
        // Falls back to "3" only when the key is absent. A stored non-numeric value makes
        // Integer.valueOf throw NumberFormatException to the caller, because nothing here catches
        // it.
        return Integer.valueOf(timeConfig);
    }

    /**
     * 获取手势密码输错多少次后，锁住登录的时间
     *
     * @return
     */
    public int getGestureConfigUnlockTime() {
        /**
         * 获取手势密码输错多少次后，锁住登录的时间
         */
        String lockConfig = ConfigManager.getInstance().getGlobalConfig("kk_config_user_lock_time", "1");
        // Falls back to "1" when the key is absent. A non-numeric value throws
        // NumberFormatException here, the same as in getGestureConfigUnlockCount.
        return Integer.valueOf(lockConfig);
    }

    /**
     * Asks the server to lock the current user's account. It returns nothing, so failures and
     * server return codes show up only in the log.
     */
    public void getlockUserPrx() {
        try {
            // The proxy is looked up by its identity string. A null proxy means no command channel
            // is available, and the method returns without sending anything.
            UserManagerPrx prx = (UserManagerPrx) CommunicatorManager.getInstance()
                    .getCmdIceProxy("KK.UserManager.ID");
            if (prx == null) {
                return;
            }

            // The request carries the device ID, the current user ID and the user voucher, all
            // read at call time.
            LockUserRequest lockUserRequest = new LockUserRequest();
            lockUserRequest.deviceID = DeviceManager.getInstance().getDeviceID();
            lockUserRequest.userID = UserManager.getInstance().getCurrUserID();
            lockUserRequest.userVoucher = UserManager.getInstance().getUserVoucher();

            LockUserResponseHolder lockUserResponseHolder = new LockUserResponseHolder();
            // Blocking remote call that fills the holder. A null holder value makes the next line
            // throw, and the catch below logs it.
            prx.lockUser(lockUserRequest, lockUserResponseHolder);
            LockUserResponse lockUserResponse = lockUserResponseHolder.value;
            Log.error(TAG, "userPrx  lockUser: " + lockUserResponse.retCode);

        } catch (Exception e) {
            // Every exception, remote or local, is logged and swallowed.
            Log.error(TAG, "e:" + e);
        }
    }

    /**
     * 是否可以创建群组
     *
     * @return
     */
    public boolean canCreateGroup() {
        boolean isCan = false;
        try {
            String value = ConfigManager.getInstance().getGlobalConfig(KKCONFIG_CREATE_GROUP);
            // Any non-zero integer allows group creation, for example "1" or "2". A null or
            // non-numeric value throws inside the try and leaves isCan false.
            int vaule = Integer.parseInt(value);
            if (vaule != 0) {
                isCan = true;
            }
        } catch (Exception e) {
        }
        return isCan;

    }

    /**
     * 获取可转发最大人数
     *
     * @return
     */
    public int getMsgForwardMaxCount() {
        // For example, "20" gives 20, while "-5", "0", null or "abc" all give 0. Callers should
        // treat 0 as "no limit configured or invalid".
        String countStr = ConfigManager.getInstance().getGlobalConfig(CONFIG_MSG_FORWARD_MAX_COUNT);
        int count;
        try {
            // Integer.valueOf(null) throws NumberFormatException, so a missing key ends up in the
            // catch and returns 0.
            count = Integer.valueOf(countStr);
        } catch (Exception e) {
            e.printStackTrace();
            Log.error(TAG, "getMsgForwardMaxCount:countStr转int错误" + countStr);
            return 0;
        }

        if (count <= 0) {
            return 0;
        }
        return count;
    }

    /**
     * 获取用户上传头像http地址
     *
     * @param userId 用户ID
     * @param sid    字符串
     * @return
     */
    public String getUserIconHttpUrl(String userId, String sid) {
        // Returns null when the base path is missing or empty, so callers must handle a null URL.
        String path = ConfigManager.getInstance().getGlobalConfig(CONFIG_KEY_USER_ICON_URL_PATH);

        if (path == null || "".equals(path)) {
            return null;
        }
        // The path is concatenated as is, so it must already end with a separator. For example,
        // base "P/" with userId "42" gives "P/serverj/readUserIcon?userId=42&" followed by sid.
        // sid is added verbatim after the ampersand, with no name or encoding.
        return path + "serverj/readUserIcon?userId=" + userId + "&" + sid;
    }

    /**
     * 是否有红包功能
     *
     * @return
     */
    public boolean hasRedPacket() {
        String value = ConfigManager.getInstance().getGlobalConfig(KKCONFIG_KEY_RED_PACKET);

        // Both conditions must hold: the enterprise flag must be exactly "1", and the third-party
        // ability must be present.
        if (value != null && "1".equals(value)) {

            //判断是否有相关能力
            return ThirdPartyConfigModule.hasAbility("RedPacket");
        }

        return false;
    }

    /**
     * 是否可以进行群分享
     */
    public boolean getAllowGroupShare() {
        String value = ConfigManager.getInstance().getGlobalConfig(CONFIG_ALLOW_GROUP_SHARE);

        // Sharing is allowed when the key is absent or exactly "1". Any other value, including "",
        // disables it.
        if (value == null || "1".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取andriod包名  oppo是特殊处理
     *
     * @return
     */
    public String getConfigPackageName(String platform) {
        // Uses the alternate key only when platform matches the fixed name, ignoring case. A null
        // platform keeps the default key.
        String key = CONFIG_PACKAGE_NAME;
        if ("oppo".equalsIgnoreCase(platform)) {
            key = CONFIG_PACKAGE_NAME_FOR_OPPO;
        }
        String value = ConfigManager.getInstance().getGlobalConfig(key);

        // Never returns null: a missing or empty value becomes "".
        if (value != null && !"".equals(value)) {
            return value;
        }
        return "";
    }

    /**
     * 是否能查看消息记录
     *
     * @return
     */
    public boolean getAllowChatRecord() {
        String value = ConfigManager.getInstance().getGlobalConfig(CONFIG_ALLOW_CHAT_RECORD);
        // Same rule as getAllowGroupShare: absent or "1" shows the record, and anything else hides
        // it.
        if (value == null || "1".equals(value)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 百度地图能力检测
     *
     * @return
     */
    public boolean hasBaiduMapAbility() {
        // Asks ThirdPartyConfigModule for the fixed map ability name, with no config lookup.
        return ThirdPartyConfigModule.hasAbility("BaiduMap");
    }

    /**
     * 是否有图片功能
     */
    public boolean hasIMPicture() {
        // Defaults to true through ConfigManager's own boolean reader.
        return ConfigManager.getInstance().getGlobalBooleanConfig(CONFIG_KEY_IM_PICTURE, true);
    }

    /**
     * 是否需要显示消息模块打开我的电脑按钮
     * @return
     */
    public boolean openMyPCSession(){
        String enableOpenMyPC = ConfigManager.getInstance().getGlobalConfig(KKCONFIG_KEY_OPEN_MY_PC );
        // Only an exact "0" hides the button. Absent, empty or any other value shows it.
        if(enableOpenMyPC == null || !"0".equals(enableOpenMyPC)){
            return true;
        }
        return false;
    }

    /**
     * For example, "3" gives 3, while "-2" is clamped to 0. A null or non-numeric value is caught,
     * and the method returns the initial 0.
     */
    public int getKKConfigPersonLevelGap() {
        String strPersonLevelGap = ConfigManager.getInstance().getGlobalConfig(KKCONFIG_KEY_PERSON_LEVEL_GAP );
        int personLevelGap = 0;
        try {
            personLevelGap = Integer.valueOf(strPersonLevelGap);
            if(personLevelGap <= 0){
                personLevelGap = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.error(TAG, "getKKConfigPersonLevelGap:strPersonLevelGap转int错误"+strPersonLevelGap);
        }
        return personLevelGap;
    }

    /**
     * The five required keys must all hold JSON booleans. A missing key unboxes null and throws,
     * and a non-boolean throws ClassCastException. Because every setter runs after all reads, any
     * failure returns rst untouched, with whatever defaults PersonLevelCheckPointRst has.
     */
    public PersonLevelCheckPointRst getKKConfigPersonLevelCheckPoint() {
        PersonLevelCheckPointRst rst = new PersonLevelCheckPointRst();
        String strPersonLevelCheckPoint = ConfigManager.getInstance().getGlobalConfig(KKCONFIG_KEY_PERSON_LEVEL_CHECKPOINT );
        try {
            Map<String, Object> rootTree = JSONParser.parse(strPersonLevelCheckPoint);
            boolean disableIm = (boolean)rootTree.get("disable_im");
            boolean hideMobile = (boolean)rootTree.get("hide_mobile");
            boolean hideShortNo = (boolean)rootTree.get("hide_short_no");
            boolean hidePhone = (boolean)rootTree.get("hide_phone");
            boolean hideEmail = (boolean)rootTree.get("hide_email");
            boolean hideJob = false;

            // "hide_job" is the only optional key: when absent it stays false instead of failing
            // the whole parse.
            Object objHideJob = rootTree.get("hide_job");
            if(objHideJob != null){
                hideJob = (boolean)objHideJob;
            }

            rst.setDisableIM(disableIm);
            rst.setHideMobile(hideMobile);
            rst.setHideShortNo(hideShortNo);
            rst.setHidePhone(hidePhone);
            rst.setHideEmail(hideEmail);
            rst.setHideJob(hideJob);
        } catch (Exception e){
            e.printStackTrace();
            Log.error(TAG, "getKKConfigPersonLevelCheckPoint:json解析失败"+strPersonLevelCheckPoint);
        }
        return rst;
    }

    /**
     * 获取企业配置设置是否启用语音消息
     * 不启用时，隐藏聊天输入框底部语音按钮
     *
     * @return
     */
    public boolean isOpenAudio() {
        String strOpenAudio = ConfigManager.getInstance().getGlobalConfig(CONFIG_KEY_IM_AUDIO );
        boolean isOpen = true;
        // Only an exact "0" turns audio off. An empty or missing value, or any other text, leaves
        // it on.
        if(TextUtils.isEmpty(strOpenAudio) || !"0".equals(strOpenAudio)){
            isOpen = true;
        }else {
            isOpen = false;
        }
        return isOpen;
    }

    /**
     * 获取系统设置-应用与服务菜单是否可见
     * 当前始终返回true(可见)
     */
    public boolean isOpenAppRunMenu(){
        String openAppRunMenu =  ConfigManager.getInstance().getGlobalConfig(CONFIG_KEY_APP_RUN_MENU);

        boolean isOpen = true;

        // isOpen starts as true and this branch only sets it to true again, so the config value
        // never changes the result.
        if(TextUtils.isEmpty(openAppRunMenu) || !"0".equals(openAppRunMenu)){
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * 是否开启找回密码的功能
     */
    public boolean isOpenFindPwd(){
        String openFindPwd =  ConfigManager.getInstance().getGlobalConfig(CONFIG_KEY_OPEN_FIND_PWD);
        // The opposite default to the other switches: only an exact "1" turns the feature on, and
        // missing means off.
        if(!TextUtils.isEmpty(openFindPwd) && "1".equals(openFindPwd)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取找回密码的url地址
     * 当前url要加www头
     */
    public String getFindPwdUrl(){
        String findPwdUrl =  ConfigManager.getInstance().getGlobalConfig(CONFIG_KEY_GET_FIND_PWD_URL);
        // Returns null both for a missing value and for text that FaceModule.isUrl rejects. A
        // non-null result has been passed through FaceModule.fitWWW.
        if(TextUtils.isEmpty(findPwdUrl)){
            return null;
        }else{
            if(FaceModule.isUrl(findPwdUrl)){//如果是标准url地址
                findPwdUrl = FaceModule.fitWWW(findPwdUrl);
                return findPwdUrl;
            }else{
                return null;
            }
        }
    }

    /**
     * 格式化聊天工具列表
     * 按8个一组排列成二维集合
     * @param listAll 未格式化的工具列表
     *  @return
     */
    public ArrayList<ArrayList<ChatToolInfo>> formatToolList(ArrayList<ChatToolInfo> listAll){
       int spanCount = 8;  //每组8个
       ArrayList<ArrayList<ChatToolInfo>> formatList = new ArrayList<>();  //格式化的集合
       // A new page is started whenever count is back at 0, which happens on the first item and
       // after each full page.
       ArrayList<ChatToolInfo> temp = null;
       int count = 0;
       // step counts every item seen, so that the last item can close the final page even when it
       // holds fewer than eight.
       int step = 0;
       for(ChatToolInfo toolInfo:listAll) {
           if(count == 0){
               temp = new ArrayList<>();
           }
           temp.add(toolInfo);  //每组添加8条数据
           count++;
           step++;

           // Checked before the full-page test, so a list whose last page has exactly eight items
           // adds that page once and not twice.
           if(step == listAll.size()){//最后一组
               formatList.add(temp);
               break;
           }
           // A full page is stored and count resets. The next item then opens a new page.
           if(count == spanCount){
               formatList.add(temp);
               count = 0;
               continue;  //小心直接continue,for循环有条件get不到数据
           }
       }
       return formatList;
    }

    /**
     * Carries one module code parsed from the mobile_modules JSON in getMobileModules. The code is
     * null when an entry has no "moduleCode".
     */
    public static class MobileModule {
        public String moduleCode;
    }
}

/*
 * Keeps the app's settings in Android SharedPreferences. There is one company-wide store,
 * "config.corp", one store per user, "config.user.<id>", and an in-memory override map loaded from
 * a JSON file. initCorpConfig and initUserConfig open the stores, and the release methods drop
 * them again; most getters then fall back to their defaults. Server sync goes through a
 * UserManagerPrx proxy taken from CommunicatorManager. saveCorpConfig applies pushed company
 * entries, refreshUserConfigFromServer pulls user entries newer than a stored watermark, and
 * setUserConfig can write to the server before writing locally. getGlobalConfig looks a key up in
 * the override map, then the user store, then the company store.
 */
package com.lorretec.easymi.engine.modal.config;

import KK.CorpConfig;
import KK.EState;
import KK.GetUserConfigRequest;
import KK.GetUserConfigResponse;
import KK.GetUserConfigResponseHolder;
import KK.SetUserConfigRequest;
import KK.SetUserConfigResponse;
import KK.SetUserConfigResponseHolder;
import KK.UserConfig;
import KK.UserManagerPrx;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class ConfigManager {
    public static final String CONFIN_PRIVCY_AGREEMENT = "kk_sysconfig_privacy_agreement";
    /**
     * Stored as a long in pref_user beside the string settings. It is read as the request
     * watermark and written only after a refresh.
     */
    private static final String KEY_USER_CONFIG_LASTUPDATE = "__user__config__lastupdate";//用户本机会获取到的配置中， lastUpdate最大值
    public static final String CONFIN_SETUP_FINGER_TIPS = "kk_sysconfig_setup_finger_tips";//手势密码提示
    public static final String CONFIN_SETUP_PHOTO_TIPS = "kk_sysconfig_setup_photo_tips";//图片发送提示
    public static final String TAG="Engine.Config";
    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static ConfigManager instance;

    /**
     * Null until initCorpConfig runs and again after releaseCorpConfig.
     */
    private SharedPreferences pref_corp ;
    /**
     * Null until initUserConfig runs and again after releaseUserConfig; the getters treat null as
     * "not loaded" and return their default.
     */
    private SharedPreferences pref_user ;
    private Context context;

    /**
     * Filled only by initDebugConfig; any key found here wins over both stores in getGlobalConfig.
     */
    private Map<String,String> mockConfigMap = new HashMap<>() ;

    private ConfigManager(){}

    /**
     * Reads debugConfig.txt from the sdcard root as a JSON object and copies its entries into the
     * map without clearing it first. Any failure is logged and swallowed, such as a missing file,
     * bad JSON or a non-string value; entries copied before the failure stay.
     */
    public void initDebugConfig(){
        try{
            String srcPath = AndroidUtil.getSdcardRootPath() + "debugConfig.txt" ;
            FileInputStream fileInputStream = new FileInputStream(srcPath);
            String jsonStr;
            try {
                jsonStr = IOUtils.toString(fileInputStream, Charset.forName("UTF-8"));
            } finally {
                // Closing in finally releases the file even when the read throws.
                fileInputStream.close();
            }
            for (Map.Entry next : JSONParser.parse(jsonStr).entrySet()){
                // Both key and value are cast to String, so a numeric or nested JSON value throws
                // ClassCastException, which the outer catch handles.
                mockConfigMap.put((String)next.getKey(),(String)next.getValue()) ;
            }
        }catch (Exception e){
            Log.error("","",e);
        }
    }


    public static ConfigManager getInstance(){
        if(instance == null){
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Wipes every key in config.corp, including the privacy agreement and switch_account. It does
     * nothing before initCorpConfig.
     */
    public void clearCorpConfig(){
        if(pref_corp == null){
            return;
        }
        SharedPreferences.Editor edit = pref_corp.edit();
        edit.clear() ;
        // commit writes synchronously before returning.
        edit.commit() ;
    }

    public void initCorpConfig(Context context){
        // The context is kept for the finger and photo preference files, which are opened on
        // demand.
        this.context = context ;
        pref_corp = context.getSharedPreferences("config.corp", Context.MODE_PRIVATE);
    }

    public void initUserConfig(int userId,Context context){
        // Each user id gets its own file; for example, userId 42 gives "config.user.42". Switching
        // users needs another call.
        pref_user = context.getSharedPreferences("config.user."+userId, Context.MODE_PRIVATE);
    }

    public void releaseUserConfig(){
        pref_user = null ;
    }

    public void releaseCorpConfig(){
        // After this, getFingerTips and getSendPhoto return false.
        context = null ;
        pref_corp = null ;
    }

    public void saveCorpConfig(CorpConfig[] corpConfigs){
        // Expects initCorpConfig to have run first.
        Log.debug(TAG, "saveCorpConfig("+ corpConfigs.length +")");
        SharedPreferences.Editor edit = pref_corp.edit();
        // All entries go through one editor and one commit. InValid entries remove their key; all
        // other states store the value as a string.
        for(CorpConfig each : corpConfigs){
            Log.debug(TAG,"config:["+each.configName+","+each.configValue+"]," + each.configState.name());
            if(each.configState == EState.InValid){
                edit.remove(each.configName);
            }else {
                edit.putString(each.configName,each.configValue);
            }
        }
        edit.commit() ;
        // The broadcast goes out only after the commit, so listeners already see the new values.
        BroadcastSender.getInstance().sendRefreshConfigFromServerSuccBC();
    }

    public String getUserConfig(String key) {
        if(pref_user == null){
            return null ;
        }
        return pref_user.getString(key,null) ;
    }

    public String getUserConfig(String key,String defaultVal) {
        if(pref_user == null){
            return defaultVal ;
        }
        return pref_user.getString(key,defaultVal) ;
    }

    public boolean getUserConfig(String key,boolean defaultVal){
        if(pref_user == null){
            return defaultVal ;
        }
        return pref_user.getBoolean(key,defaultVal) ;
    }

    public int getUserConfig(String key,int defVal){
        if(pref_user == null){
            return defVal ;
        }
        // The key must have been written with the matching typed setter; SharedPreferences throws
        // ClassCastException when the stored type differs.
        return pref_user.getInt(key,defVal) ;
    }

    public long getUserConfig(String key,long defVal){
        if(pref_user == null){
            return defVal ;
        }
        return pref_user.getLong(key,defVal) ;
    }

    public boolean userContainsConfig(String key){
        return pref_user != null && pref_user.contains(key);
    }

    /**
     * Sends one entry marked Valid with the current device id, user id and voucher. It returns -1
     * when no proxy exists, -3 when the call throws, and otherwise the server's retCode.
     */
    private int saveUserConfig2Server(String configName,String configValue){
        UserManagerPrx userManagerPrx = (UserManagerPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        if(userManagerPrx == null){
            return -1 ;
        }

        SetUserConfigRequest req = new SetUserConfigRequest() ;
        req.deviceID = DeviceManager.getInstance().getDeviceID() ;
        req.userID = UserManager.getInstance().getCurrUserID() ;
        req.userVoucher = UserManager.getInstance().getUserVoucher() ;

        UserConfig config = new UserConfig() ;
        config.configName = configName ;
        config.configValue = configValue ;
        config.configState = EState.Valid ;
        req.userConfig = new UserConfig[]{config} ;
        SetUserConfigResponseHolder responseHolder = new SetUserConfigResponseHolder();
        try {
            // This is a blocking remote call, and the reply arrives in the holder.
            userManagerPrx.setUserConfig(req,responseHolder);
            SetUserConfigResponse rsp = responseHolder.value ;
            Log.debug(TAG,"SetUserConfigResponse,retCode:"+ rsp.retCode);
            return rsp.retCode ;
        }catch (Exception e){
            Log.error(TAG,"saveUserConfig2Server failed.",e);
        }

        return -3 ;
    }

    public void setUserConfig(String key,String value){
        // Expects initUserConfig to have run; unlike the getters, this setter has no null check.
        SharedPreferences.Editor edit = pref_user.edit();
        edit.putString(key,value) ;
        edit.commit() ;
    }

    public void setUserConfig(String key,int value){
        SharedPreferences.Editor edit = pref_user.edit();
        edit.putInt(key,value) ;
        edit.commit() ;
    }

    public void setUserConfig(String key,boolean value){
        SharedPreferences.Editor edit = pref_user.edit();
        edit.putBoolean(key,value) ;
        edit.commit() ;
    }

    public void setUserConfig(String key,long value){
        SharedPreferences.Editor edit = pref_user.edit();
        edit.putLong(key,value) ;
        edit.commit() ;
    }

    /**
     * 设置用户配置
     * @param isSave2Server 是否保存到服务端
     * @return 返回是否设置成功,只有保存到服务端失败时会返回非0
     */
    public int setUserConfig(String key,String value,boolean isSave2Server){
        // Starts at 0, so a purely local write always goes ahead. If the server returns, say, 5,
        // the local value stays unchanged and 5 is returned.
        int retCode = 0 ;
        if(isSave2Server){
            retCode = saveUserConfig2Server(key,value) ;
        }
        if(retCode == 0){
            SharedPreferences.Editor edit = pref_user.edit();
            edit.putString(key,value) ;
            edit.commit() ;
        }
        return retCode ;
    }

    public String getGlobalConfig(String key){
        return getGlobalConfig(key,null) ;
    }

    public String getGlobalConfig(String key,String defaultVal){
        // The override map comes first. With "a" in the user store and "b" in the company store
        // the result is "a". With only the company value it is "b". With neither it is defaultVal.
        String fakeValue = mockConfigMap.get(key);
        if(fakeValue != null){
            Log.info(TAG,"return fake config key : "+key +" value : "+fakeValue);
            return mockConfigMap.get(key) ;
        }
        String val = null ;
        if(pref_user != null){
            val = pref_user.getString(key,null) ;
        }
        if(val == null && pref_corp != null){
            // The company lookup already passes defaultVal, so the final null check only matters
            // when no company store is loaded.
            val = pref_corp.getString(key,defaultVal) ;
        }
        return val == null ? defaultVal : val ;
    }

    public boolean getGlobalBooleanConfig(String key,boolean defaultVal){
        // Reads through getGlobalConfig, so the override map and the user store apply here too.
        String val = getGlobalConfig(key) ;
        if(val == null){
            return defaultVal ;
        }
        // After trimming and lower-casing, " ON " becomes "on", which is true. "1" and "2" are
        // also true, and any other value, such as "true" or "0", is false.
        val = val.trim().toLowerCase() ;
        return val.equals("1")
                || val.equals("on")
                || val.equals("2");
    }


    /**
     * Called on the thread that runs refreshUserConfigFromServer, once per refresh: refreshSucceed
     * on retCode 0, otherwise refreshFail.
     */
    public static interface UserConfigRefreshCallBack{
        public void refreshSucceed() ;
        public void refreshFail() ;
    }
    /**
     * 从服务端刷新用户配置
     */
    public void refreshUserConfigFromServer(){
        // Runs the refresh without a callback.
        refreshUserConfigFromServer(null);
    }

    /**
     * 从服务端刷新用户配置
     */
    public void refreshUserConfigFromServer(UserConfigRefreshCallBack callBack){
        Log.debug(TAG,"refreshUserConfigFromServer()");
        UserManagerPrx userManagerPrx = (UserManagerPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        if(userManagerPrx == null){
            Log.error(TAG,"no userManagerPrx exists...");
            if(callBack != null){
                callBack.refreshFail();
            }
            return ;
        }
        GetUserConfigRequest req = new GetUserConfigRequest() ;
        req.deviceID = DeviceManager.getInstance().getDeviceID() ;
        req.userID = UserManager.getInstance().getCurrUserID() ;
        req.userVoucher = UserManager.getInstance().getUserVoucher() ;
        // This is 0 when no user store is loaded or no watermark has been saved yet.
        req.lastUpdate = getUserConfigLastUpdate() ;
        Log.debug(TAG,"req.lastUpdate:"+ req.lastUpdate);
        GetUserConfigResponseHolder responseHolder = new GetUserConfigResponseHolder();
        try {
            userManagerPrx.getUserConfig(req,responseHolder);
            GetUserConfigResponse rsp = responseHolder.value ;
            Log.debug(TAG,"GetUserConfigResponse,retCode:"+ rsp.retCode);
            // A retCode of 0 with an empty list writes nothing and sends no broadcast, but it
            // still reports success.
            if(rsp.retCode == 0){
                if(rsp.userConfig.length > 0){
                    Log.debug(TAG,"config size:"+ rsp.userConfig.length);
                    //保存配置
                    SharedPreferences.Editor edit = pref_user.edit();
                    long maxLastUpdate = 0 ;
                    for(UserConfig each : rsp.userConfig){
                        Log.debug(TAG,"UserConfig:"+each.configName+"/"+each.configValue+",state:"+each.configState.name());
                        // Tracks the largest lastUpdate; entries at 100, 250 and 180 save 250.
                        if(each.lastUpdate>maxLastUpdate){
                            maxLastUpdate = each.lastUpdate ;
                        }
                        if(each.configState == EState.InValid){
                            edit.remove(each.configName) ;
                        }else {
                            edit.putString(each.configName,each.configValue);
                        }
                    }
                    edit.commit() ;
                    // The watermark is stored only when some entry had a positive lastUpdate, so a
                    // batch of zeros keeps the old one.
                    if(maxLastUpdate>0){
                        saveUserConfigLastUpdate(maxLastUpdate);
                    }
                    BroadcastSender.getInstance().sendRefreshUserConfigFromServerSuccBC();
                }
                if(callBack != null){
                    callBack.refreshSucceed();
                }
            }else {
                if(callBack != null){
                    callBack.refreshFail();
                }
            }
        }catch (Exception e){
            Log.error(TAG,"refreshUserConfigFromServer failed.",e);
            if(callBack != null){
                callBack.refreshFail();
            }
        }
    }

    private long getUserConfigLastUpdate(){
        if(pref_user == null){
            return 0 ;
        }
        // Returns 0 when the watermark has never been saved.
        return pref_user.getLong(KEY_USER_CONFIG_LASTUPDATE,0) ;
    }

    private void saveUserConfigLastUpdate(long lastUpdate){
        // Expects pref_user to be loaded; its only caller reaches this after already writing to
        // the same store.
        SharedPreferences.Editor edit = pref_user.edit();
        edit.putLong(KEY_USER_CONFIG_LASTUPDATE,lastUpdate) ;
        edit.commit() ;
    }

    public void addReliableHttpsUrl(String url){
        // Both URL methods pass straight through to ConfigDAO.
        ConfigDAO.addReliableHttpsUrl(url);
    }

    public boolean isUrlReliable(String url){
        return ConfigDAO.isUrlReliable(url) ;
    }

    public void setFingerTips(boolean enabled){
        // This file is shared by all users, and the local variable hides the pref_user field. The
        // context comes from initCorpConfig.
        SharedPreferences pref_user = context.getSharedPreferences("engine.userSetFinger", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref_user.edit();
        edit.putBoolean(CONFIN_SETUP_FINGER_TIPS,enabled);
        edit.commit() ;
    }

    public boolean getFingerTips(){
        if (context != null){
            // Returns false before initCorpConfig or after releaseCorpConfig, and also when the
            // flag was never set.
            SharedPreferences sharedPreferences = context.getSharedPreferences("engine.userSetFinger", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(CONFIN_SETUP_FINGER_TIPS,false);
        }
        return false;
    }

    public void setSendPhoto(boolean enabled,long userId){
        // The user id is appended with no separator; userId 7 gives "engine.userSetPhoto7".
        SharedPreferences pref_user = context.getSharedPreferences("engine.userSetPhoto"+userId, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref_user.edit();
        edit.putBoolean(CONFIN_SETUP_PHOTO_TIPS,enabled);
        edit.commit();
    }
    public boolean getSendPhoto(long userId){
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences("engine.userSetPhoto"+userId, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(CONFIN_SETUP_PHOTO_TIPS,false);
        }
        return false;
    }

    /** Remembers the account the user switches to. */
    public void setSwitchAccount(String userName) {
        // Stored in the company store, so clearCorpConfig also removes it.
        SharedPreferences.Editor edit = pref_corp.edit();
        edit.putString("switch_account", userName);
        edit.commit();
    }

    public void setPrivacyAgreement(boolean agree) {
        // Like setSwitchAccount, this expects initCorpConfig to have run.
        SharedPreferences.Editor edit = pref_corp.edit();
        edit.putBoolean(CONFIN_PRIVCY_AGREEMENT,agree) ;
        edit.commit() ;
    }
    
    public boolean getPrivacyAgreement(){
        // Reports "not agreed" before the company store is loaded.
        if(pref_corp == null){
            return false ;
        }
        return pref_corp.getBoolean(CONFIN_PRIVCY_AGREEMENT,false) ;
    }
}

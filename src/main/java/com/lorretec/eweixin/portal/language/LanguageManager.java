/*
 * Keeps the app's display language as one shared instance, stores it in a private
 * SharedPreferences file and reports changes to a remote user-manager service. init must run
 * first: it loads the preferences, reads the server-sync flag, resolves the current language and
 * writes it back. setCurrLanguage stores a new language only after the server call returns 0.
 * syncClientLangInfoToServer resends the current language and records a flag on success. The
 * stored value is the enum ordinal plus one, so 0 means nothing has been saved.
 */
package com.lorretec.eweixin.portal.language;

import KK.SetDeviceLangRequest;
import KK.SetDeviceLangResponse;
import KK.SetDeviceLangResponseHolder;
import KK.UserManagerPrx;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.util.Locale;

public class LanguageManager {

    private static final String LOG_TAG = "EntranceActivity";

    /**
     * Created eagerly when the class loads, so getInstance never returns null; the context and
     * preferences are still unset until init runs.
     */
    private static LanguageManager instance = new LanguageManager();
    private Context context;

    /**
     * Constant order matters: preferences hold ordinal plus one, so reordering or inserting
     * constants changes what existing saved values mean.
     */
    public static enum Language { en,zh_cn,zh_hk };
    private Language currLanguage;
    private SharedPreferences mSharedPreferences;
    private boolean hasSyncLangInfoToServer = false; 

    private LanguageManager() {
    }
    
    public static LanguageManager getInstance() {
        return instance;
    }

    
    /**
     * Must be called before any other method here, since they dereference mSharedPreferences or
     * context without checks.
     */
    public void init(Context context) {
        Log.info(LOG_TAG, "LanguageManager.init ");
        this.context = context;
        if(mSharedPreferences==null){
            mSharedPreferences =context.getSharedPreferences("setting.language", Context.MODE_PRIVATE);
        }
        checkServerLangFlag();

        Language lan = getCurrLanguage();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Written back even when the language came from the device locale, so later calls to
        // getCurrentLocale read the stored choice instead of the system locale.
        editor.putInt("language", lan.ordinal()+1);
        editor.commit();
        currLanguage = lan;
        Log.info(LOG_TAG, "LanguageManager.init -- END");
    }


    /**
     * 读取本地保存的服务端语言同步标志
     */
    private  void checkServerLangFlag(){
        hasSyncLangInfoToServer = mSharedPreferences.getBoolean("languageServerFlag", false);
    }

    public int setCurrLanguage(Language language){
        Log.info(LanguageManager.LOG_TAG, "LanguageManager.setCurrLanguage "+language);
        // The server is updated first; on any non-zero code, including -1 for a missing proxy or a
        // thrown exception, the cached and stored language stay unchanged.
        int retCode = setDeviceLangToServer(language);
        if(retCode==0) {//设置成功，更新语言值
            //刷新缓存值
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt("language", language.ordinal()+1);
            editor.commit();
            currLanguage = language;
        }
       return retCode ;
    }

    /**
     * 同步客户端语言信息给服务端，成功后记录同步标志
     */
    public void syncClientLangInfoToServer(){
        // Sends whatever currLanguage holds from init or setCurrLanguage; on failure the flag
        // stays false.
        if(setDeviceLangToServer(currLanguage)==0){
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("languageServerFlag", true);
            editor.commit();
            hasSyncLangInfoToServer = true;
        }
    }

    public Language getCurrLanguage(){
        if(currLanguage!=null){
            return currLanguage;
        }
        int language = mSharedPreferences.getInt("language", 0);
        // Example: a stored 3 selects values()[2], which is zh_hk; a stored 0 or anything above
        // the constant count falls back to the device locale.
        if(language>0&&language<=Language.values().length){
            currLanguage = Language.values()[language-1];
            Log.error(LOG_TAG, "currLanguage:" + language);
        }else{
            Locale locale = context.getResources().getConfiguration().locale;
            Log.error(LOG_TAG, "Mobile Language:"+locale.getLanguage());
            String mobileLang = locale.getLanguage();
            // Any locale whose language is zh, including Hong Kong or Taiwan, maps to zh_cn here;
            // only an explicit choice yields zh_hk.
            if(mobileLang!=null&&mobileLang.toLowerCase().equals("zh")){
                currLanguage = Language.zh_cn;
            }else{
                currLanguage = Language.en;
            }
        }

        return currLanguage;
    }

    public Locale getCurrentLocale(){
        // Stays the result only when no valid value is stored and, on N or later, the locale list
        // is empty.
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        int m_Language = mSharedPreferences.getInt("language", 0);
        if (m_Language > 0 && m_Language <= Language.values().length) {
            Language lan = Language.values()[m_Language-1];
            if(lan == Language.en) {
                locale = Locale.ENGLISH;
            }else if (lan == Language.zh_hk){
                locale = Locale.TRADITIONAL_CHINESE;
            }else{
                locale = Locale.SIMPLIFIED_CHINESE;
            }
        } else {
            // Before Android N the configuration exposes a single locale; later versions use the
            // first entry of the preferred locale list.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().locale;
                return locale;
            } else {
                LocaleList localeList = context.getResources().getConfiguration().getLocales();
                if (localeList.size() > 0) {
                    locale = localeList.get(0);
                }
            }
        }
        return locale;
    }



    /**
     * 获取当前语言名称，该名称是服务端接口支持的  'en-US':英语,'zh-HK':中文/香港,'zh-CN':中文/中国
     */
    public String getCurrLanguageName(){
        Language language = getCurrLanguage();
        if(language == Language.en){
            return "en-US";
        }
        if(language == Language.zh_hk){
            return "zh-HK";
        }
        return "zh-CN";
    }

    private Locale getLocalByLanguage(Language language){
        if(language == Language.en){
            return Locale.ENGLISH;
        }
        return Locale.CHINA;
    }

    /**
     * 设置客户端显示语言信息到服务端
     *
     * @param language 客户端显示语言
     * @return 0表示成功
     */
    public int setDeviceLangToServer(Language language){
        // If no proxy is registered under this ID, -1 is returned without building a request.
        UserManagerPrx proxy = (UserManagerPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        if(proxy==null){
            return -1;
        }
        SetDeviceLangRequest request = new SetDeviceLangRequest();
        request.deviceID = DeviceManager.getInstance().getDeviceID();
        request.userID = UserManager.getInstance().getCurrUserID();
        request.userVoucher = UserManager.getInstance().getUserVoucher();
        //服务端语言编码：1中文/中国，2英语，3中文/香港
        int lang = 1;
        if(language == Language.en){
            lang = 2;
        }else if(language == Language.zh_hk){
            lang = 3;
        }
        request.lang = lang;
        Log.debug("xxx", "setDeviceLangToServer >> " + lang);
        SetDeviceLangResponseHolder holder = new SetDeviceLangResponseHolder();
        int retCode = 0;
        try {
            // The call fills holder; any exception, including a null holder value, turns into -1.
            proxy.setDeviceLang(request, holder);
            retCode = holder.value.retCode;
        } catch (Exception e) {
            e.printStackTrace();
            retCode = -1;
        }
        Log.debug("xxx", "retCode >> " + retCode);
        return retCode;
    }

}

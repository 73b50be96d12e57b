/*
 * Reads each robot type's settings from a global config JSON string and parses it into a map,
 * which answers whether that robot is enabled and which client URL and icon URL it uses.
 * startRobot joins the client URL with an app id chosen per type and opens it through Was.
 * downloadRobotIcon reads both icon URLs on the caller's thread, then a worker thread fetches each
 * changed icon to a fixed file path. Each fetch goes over the web or the Was transfer channel,
 * picked by URL prefix. On success it broadcasts and stores the URL in user config so the same
 * icon is not fetched again. Nothing is cached in the instance: every query reads and parses the
 * config again.
 */
package com.lorretec.eweixin.portal.robot;

import android.text.TextUtils;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 机器人模块
 */
public class RobotModule {

    /**
     * Created when the class loads, so getInstance returns this same object.
     */
    private static    RobotModule instance = new RobotModule();

    private RobotModule(){}

    public static RobotModule getInstance(){
        if(instance == null){
            instance = new RobotModule();
        }
        return instance;
    }
    private static final String TAG = "RobotModule";

    public enum RobotType{
        KROBOT,
        HENGDA
    }

    /**
     * Maps each robot type to its own global config key; any other value yields an empty string.
     */
    private String getConfigJson(RobotType robotType){
        if(robotType == RobotType.KROBOT){
            return ConfigManager.getInstance().getGlobalConfig("kk_config_robot_config");
        }else if(robotType == RobotType.HENGDA){
            return  ConfigManager.getInstance().getGlobalConfig("kk_config_mobile_ai");
        }
        return "";
    }

    //KK机器人相关支持
    public void downloadRobotIcon(){

        // Both icon URLs are read here on the calling thread, before the worker starts; a type
        // with no iconUrl key maps to an empty string.
        final Map<RobotType, String> iconUrls = new HashMap<>();
        iconUrls.put(RobotType.KROBOT, getRobotIconUrl(RobotType.KROBOT));
        iconUrls.put(RobotType.HENGDA, getRobotIconUrl(RobotType.HENGDA));

        Log.debug(TAG, "downloadRobotIcon : url = " + iconUrls.toString());

        Thread thread = new Thread(){
            @Override
            public void run() {
                try{

                    Iterator<RobotType> iterator = iconUrls.keySet().iterator();
                    while (iterator.hasNext()){
                        RobotType robotType = iterator.next();

                        String url = iconUrls.get(robotType);

                        //上次已下载过的图标地址
                        String oldUrl = ConfigManager.getInstance().getUserConfig(robotType + "url", "");


                        // Skips an empty URL or one equal to the last successful download, so an
                        // icon is fetched again only after its configured URL changes.
                        if(!TextUtils.isEmpty(url) && !url.equals(oldUrl)){
                            String storePath = getRobotIconSavePath(robotType);
                            int ret = 0;

                            // URLs with a web prefix go through the web resource download; any
                            // other string is fetched as an app resource.
                            if(isHttpURL(url)){
                                //走web 通道进行下载
                                ret = TransferPrivateHelper.downloadWebRes(url, storePath);
                            }else{
                                //走Was通道下载
                                String appId = AppModule.getInstance().getPlatformInnerAppID();
                                // Was-channel downloads are made under the platform's inner app
                                // id.
                                ret = TransferManager.getInstance().downloadAppRes(appId, url, storePath, true);
                            }

                            //下载结果
                            if(ret == 0){//下载成功
                                Log.error(TAG, "下载成功....");
                                EWeixinBroadcastSender.getInstance().sendRobotIconDownloadFinish(robotType);
                                //保存已经下载过的
                                ConfigManager.getInstance().setUserConfig(robotType + "url", url, false);
                            }else if(ret == -210){
                                Log.error(TAG ,"下载失败...." + ret);
                            }
                        }else{
                            Log.debug(TAG, "url重复， iconUrl = " + url);
                        }
                    }

                }catch (Exception ex){
                    Log.debug(TAG, "load robot icon error!", ex);
                }
            }
        };
        thread.start();

    }

    private boolean isHttpURL(String url){
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www");
    }

    /**
     * Creates the robot directory on each call; e.g. HENGDA resolves to ROOTDIR +
     * "robot/HENGDA_icon.png".
     */
    public String getRobotIconSavePath(RobotType robotType){
        String iconSavePath = Constants.ROOTDIR + "robot/";
        FileUtil.checkAndCreateDirs(iconSavePath);

        return iconSavePath + robotType + "_icon.png";
    }

    /**
     * 解析kk机器人配置的JSON
     */
    private Map<String, Object> parseRobotConfigs(String json){

        // A parse exception yields an empty map, so callers' containsKey checks fall back to their
        // defaults instead of throwing.
        Log.debug(TAG, "parse >> " + json);

        Map<String, Object> map = null;
        try {
            map = JSONParser.parse(json);
        }catch(Exception ex){
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * KROBOT is enabled by its boolean "open" entry; HENGDA counts as enabled when its config
     * string is non-empty and has a clientUrl.
     */
    public boolean isOpenRobot(RobotType robotType){
        String json = getConfigJson(robotType);
        Map<String, Object> configObj = parseRobotConfigs(json);

        boolean isOpenRobot = false;

        if(robotType == RobotType.KROBOT){//kk机器人
            if(!configObj.containsKey("open")){
                return false;
            }

            // The "open" value must be a Boolean for this cast and unboxing.
            isOpenRobot = (boolean) configObj.get("open");
        }else if(robotType == RobotType.HENGDA){
            if(!TextUtils.isEmpty(json)
                    && configObj.containsKey("clientUrl")){
                isOpenRobot = true;
            }
        }

        return isOpenRobot;
    }

    /**
     * Returns an empty string when the config has no clientUrl.
     */
    private String getRobotClientUrl(RobotType robotType){
        String json = getConfigJson(robotType);

        Map<String, Object> configObj = parseRobotConfigs(json);


        if(!configObj.containsKey("clientUrl")){
            return "";
        }
        return (String) configObj.get("clientUrl");
    }

    /**
     * Returns an empty string when the config has no iconUrl, which downloadRobotIcon then skips.
     */
    private String getRobotIconUrl(RobotType robotType){
        String json = getConfigJson(robotType);
        Map<String, Object> configObj = parseRobotConfigs(json);
        if(!configObj.containsKey("iconUrl")){
            return "";
        }
        return (String) configObj.get("iconUrl");
    }

    /**
     * Starts from the default app id; only KROBOT switches to the app with code "KK-KRobot", and
     * only when that app exists.
     */
    private String getRobotAppId(RobotType robotType){
        String appId = AppModule.getInstance().getDefaultAppID();

        App krobotApp = AppModule.getInstance().getAppByCode("KK-KRobot");
        if(krobotApp != null && robotType == RobotType.KROBOT){
            appId = krobotApp.getAppId();
        }

        return appId;
    }

    /**
     * Does not check isOpenRobot itself; callers decide whether the robot is enabled first.
     */
    public void startRobot(RobotType robotType){
        String appId = getRobotAppId(robotType);
        String url = getRobotClientUrl(robotType);

        Was.getInstance().loadApp(appId, url);
    }

}

/*
 * Holds one shared LanBotManager that reads the robot settings and picks the robot service
 * endpoints. Each settings getter re-reads the global config entry "kk_config_robot_config" and
 * parses it as JSON. When parsing fails, the getter falls back to an empty map, so missing keys
 * give defaults. The isOpenTest flag chooses between the test and production endpoints and corp
 * IDs. getLBCommandServer stores the chosen domain in mDomain, which getDomain returns, so
 * getDomain gives null until getLBCommandServer or setDomain runs. downloadRobotIcon fetches the
 * configured icon in the background, saves it to a fixed path and broadcasts when it is done.
 */
package com.selnotix.lanbot;

import android.text.TextUtils;

import com.selnotix.lanbot.server.HttpServer;
import com.selnotix.lanbot.server.JSONParser;
import com.lorretec.common.config.Config;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.robot.RobotModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LanBotManager {
	private static final String TAG = "LanBotManager";
	/**
	 * Created eagerly when the class loads, so getInstance hands back this same object.
	 */
	private static LanBotManager instance = new LanBotManager();
	/**
	 * Controls every endpoint and corp ID choice below and defaults to production.
	 */
	private boolean isOpenTest = false;
	/**
	 * Written by getLBCommandServer or setDomain and null before either one is called.
	 */
	private String mDomain;
	
	private LanBotManager() {
	}

	public static LanBotManager getInstance() {
		if (instance == null) {
			instance = new LanBotManager();
		}
		return instance;
	}

	/**
	 * Not cached, so a config change shows up on the next getter call.
	 */
	private String getConfigJson() {
		return ConfigManager.getInstance().getGlobalConfig("kk_config_robot_config");
	}
	
	public void downloadRobotIcon() {
		final String iconUrl = getRobotIconUrl();
		Log.debug(TAG, "downloadRobotIcon : url = "+iconUrl);
		//取得连接
		if (!TextUtils.isEmpty(iconUrl)) {
			// Runs the network read off the calling thread. The broadcast is sent only after the
			// file is saved, never after an IOException.
			new Thread(){
				public void run() {
					if(iconUrl != null && !TextUtils.isEmpty(iconUrl)){
						try {

							// A value that is not recognised as a URL is skipped without logging.
							if(FaceModule.isUrl(iconUrl)) {
								InputStream is = HttpUtil.getHttpContentStream(iconUrl);
								String savePath = getRobotIconSavePath();
								FileUtil.saveStream2File(is, savePath);
								EWeixinBroadcastSender.getInstance()
										.sendRobotIconDownloadFinish(RobotModule.RobotType.KROBOT);
							}

						} catch (IOException e) {
							Log.debug(TAG, "loadThumb error!", e);
						}
						
					}else{
						Log.debug(TAG, "loadThumb : url = null ");
					}
				};
			}.start();
		}
	}
	
	public String getRobotIconSavePath(){
		String path = Constants.ROOTDIR + "robot/";

		// Creates the directory on each call so callers can write to the returned path straight
		// away.
		FileUtil.checkAndCreateDirs(path);
		return path + "robot_icon.png";
	}
	
	private Map<String, Object> parseRobotConfigs(String robotConfigs) {
		Map<String, Object> map = null;
		Log.debug(TAG, "parse >> " + robotConfigs);
		try {
			map = JSONParser.parse(robotConfigs);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			// Callers rely on a non-null map, so their containsKey checks fall back to their
			// defaults.
			map = new HashMap<String, Object>();
		}
		return map;
	}

	public boolean isOpenRobot() {
		boolean ret = false;
		String robotConfigs = getConfigJson();
		Map<String, Object> map = parseRobotConfigs(robotConfigs);
		// A missing "open" key means the robot is off.
		ret = !map.containsKey("open") ? false : (Boolean) map.get("open");
		return ret;
	}

	public String getRobotClientUrl() {
		String ret = "";
		String robotConfigs = getConfigJson();
		Map<String, Object> map = parseRobotConfigs(robotConfigs);
		ret = !map.containsKey("clientUrl") ? "" : (String) map.get("clientUrl");
		return ret;
	}

	public String getRobotIconUrl() {
		String ret = "";
		String robotConfigs = getConfigJson();
		Map<String, Object> map = parseRobotConfigs(robotConfigs);
		ret = !map.containsKey("iconUrl") ? "" : (String) map.get("iconUrl");
		return ret;
	}
	
	public String getRobotAppId() {
		String appID = AppModule.getInstance().getDefaultAppID();
		// Prefers the app registered with code "KK-KRobot" and keeps the default app ID when that
		// app is absent.
		App robotApp = AppModule.getInstance().getAppByCode("KK-KRobot");
		if (robotApp != null) {
			appID = robotApp.getAppId();
		} 
		return appID;
	}
	
	public boolean isOpenTest() {
		return isOpenTest;
	}

	public void setOpenTest(boolean isOpenTest) {
		this.isOpenTest = isOpenTest;
	}

	public HttpServer getLBCommandServer() {
		String domain = null;
		if (isOpenTest) {
			domain = "test.robot-service.example";
		} else {
			domain = "prod.robot-service.example";
		}
		// Side effect: later getDomain calls return the domain chosen here.
		mDomain = domain;
		Log.debug("===" ,"domain = "+domain);
		return new HttpServer("https://" + domain+"/yw/app/intelligent/instruction/");
	}
	
	public String getDomain(){
		Log.debug("===" ,"getmDomain = "+mDomain);
		return mDomain;
	}
	
	public void setDomain(String domain){
		mDomain = domain;
	}

	public HttpServer getLBAIServer() {
		HttpServer mAIServer = null;
		if (isOpenTest) {
			mAIServer = new HttpServer("http://" + Config.getInstance().getMoudle("Engine").getStringItem("lanbot.testServer", "127.0.0.1:8888") + "/kms/ai/inf.do?");
		} else {
			mAIServer = new HttpServer("https://ai.robot-service.example/kms/ai/inf.do?");
		}
		return mAIServer;
	}
	
	public String getLBCorpID() {
		String corpID = null;
		if (isOpenTest) {
			corpID = "YOUR_TEST_CORP_ID";
		} else {
			corpID = "YOUR_CORP_ID";
		}

		return corpID;
	}
};

/*
 * App is a serializable model of one portal application: its id, localized name, install and
 * download state, version counters, icon, badge counts, favorite-editing flags and the places
 * where it is shown. Most members are plain accessors. Places are kept as an array of APP_PLACE
 * codes that is filled by parsing semicolon-separated strings. setAppPlaces and addAppPlace go
 * through bulidAppPlaces, which keeps only known codes and skips duplicates. removeAppPlace only
 * computes a new places string and leaves the array unchanged. getBadge picks between the pulled
 * count and iconNum depending on whether serverBadgeUrl is set.
 */
package com.lorretec.easymi.portal.app;

import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;

import java.io.Serializable;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class App implements Serializable {
	/**
	 * Instances are serialized, so changing this value makes previously stored objects unreadable.
	 */
	private static final long serialVersionUID = -5948300745028149942L;

	private String appId;
	private String_i18n appName;
    private AppStatus appStatus;
    private String enterUrl;
    private int backgroundColor = -16777216;
    private int type;
    /**
     * Starts as an empty string, and setIconPath turns null into an empty string, so getIconPath
     * does not return null through these paths.
     */
    private String iconPath = "";
    private long info_version;
    private String start_command;
    private String ota_url;
    private int version;
    private int install_version;
    private long logo_version;
    private int priority;
    private String subType;
    private boolean isFirstApp;
    private String appCode;
    private int serviceCode;//服务编码
    
    private AppDownloadStatus appDownloadStatus;	
    private int download_version;
    
    private String categoryID;

    private String appDesc = "";//应用介绍
    private String appConfig = "";//应用配置
    private boolean isForceFavorite;
    private String receiver;//未读数量获取接口
    
    private int iconNum;
    private String serverBadgeUrl;//服务器端取的未读消息数
    private int pullBadge;//获取的可能会不一样 
    private int pull2Badge;//推送上来可能代表非正确的未读数
    private String todoListUrl;
    private int mode;
    
    public static final String NotifyCenter_APPID = "101";
    
    private AppMode appMode;
    private int appEditType;// 认领类型 1 必认领,2建议认领,3不认领 
    private int appEditIconType;// 认领图标类型 1收藏 2 取消收藏 ,3已同步 
    private boolean isAppEdit;// 是否在编辑收藏状态
    
    public static final int SCREEN_MODE_NORMOL=1;
	public static final int SCREEN_MODE_NO_TITLEBAR=2;
	public static final int SCREEN_MODE_NO_TITLEBAR_STATEBAR=3;
	
  

	public boolean isAppEdit() {
		return isAppEdit;
	}

	public void setAppEdit(boolean isAppEdit) {
		this.isAppEdit = isAppEdit;
	}

	public int getAppEditIconType() {
		return appEditIconType;
	}

	public void setAppEditIconType(int appEditIconType) {
		this.appEditIconType = appEditIconType;
	}

	public int getAppEditType() {
		return appEditType;
	}

	public void setAppEditType(int appEditType) {
		this.appEditType = appEditType;
	}

	public String getAppConfig() {
		return appConfig;
	}

	public void setAppConfig(String appConfig) {
		this.appConfig = appConfig;
	}

	/**
	 * Starts empty so hasPlace, getAppPlacesStr and bulidAppPlaces work before any places are set.
	 * It holds valid codes only, without duplicates, in the order they were first added.
	 */
	private String[] appPlaces = new String[0];

    public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public boolean isForceFavorite() {
		return isForceFavorite;
	}

	public void setForceFavorite(boolean isForceFavorite) {
		this.isForceFavorite = isForceFavorite;
	}

	public String getEnterUrl() {
		return enterUrl;
	}

	public void setEnterUrl(String enterUrl) {
		this.enterUrl = enterUrl;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNative_app_id() {
		return native_app_id;
	}

	public void setNative_app_id(String native_app_id) {
		this.native_app_id = native_app_id;
	}

	private String native_app_id;
	
	public String getStart_command() {
		return start_command;
	}

	public void setStart_command(String start_command) {
		this.start_command = start_command;
	}

	public String getOta_url() {
		return ota_url;
	}

	public void setOta_url(String ota_url) {
		this.ota_url = ota_url;
	}
	
	 public enum AppDownloadStatus{
		NO_DOWNLOAD, 
		SYS_DOWNLOAD,
		USER_DOWNLOAD
	} 

	public AppDownloadStatus getAppDownloadStatus() {
		return appDownloadStatus;
	}

	public void setAppDownloadStatus(AppDownloadStatus appDownloadStatus) {
		this.appDownloadStatus = appDownloadStatus;
	}

	public int getDownload_version() {
		return download_version;
	}

	public void setDownload_version(int download_version) {
		this.download_version = download_version;
	}

 

	 public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getInstall_version() {
		return install_version;
	}

	public void setInstall_version(int install_version) {
		this.install_version = install_version;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconUrl) {
		this.iconPath = iconUrl==null?"":iconUrl;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Returns null only when no localized name is set. Otherwise it tries the current-language
	 * value and falls back to zh_cn when that is empty, so the result can still be empty if
	 * neither value exists.
	 */
	public String getAppName() {
		String v = null;
		if (this.appName == null)
			return null;
		v = this.appName.value();
		if (TextUtils.isEmpty(v)) {
			v = this.appName.getValue(LanguageManager.Language.zh_cn);
		}
		return v;
	}

	public String_i18n getAppName_i18n() {
		return appName;
	}

	public void setAppName(String_i18n appName) {
		this.appName = appName;
	}

	public AppStatus getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(AppStatus appStatus) {
		this.appStatus = appStatus;
	}

	/**
	 * 应用状态
	 */
	public static enum AppStatus{
		NOT_INSTALL,//未安装
	    NORMAL,//已安装，正常使用
	    NEW_VERSION,//已安装，有新版本
	    DOWNLOADING,//下载中
		NOTAVAILABLE,//暂不可用
		DOWNLOADED_NOT_INSTALL,//下载完成未安装，与安装包存在版本不一致
	}

	public static enum AppMode{
		NO_TODO,//不展示代办数
		TODO_MESSAGE,//展示代办数字，来源于通知中心
		TODO_LIST,//展示代办数字，来源于应用回调
		TODO_URL//展示代办数字，来源于应用回调
	}

    public void setIconNum(int iconNum) {
        this.iconNum = iconNum;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getLogo_version() {
        return logo_version;
    }

    public void setLogo_version(long logo_version) {
        this.logo_version = logo_version;
    }

    public long getInfo_version() {
        return info_version;
    }

    public void setInfo_version(long info_version) {
        this.info_version = info_version;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public boolean isFirstApp() {
        return isFirstApp;
    }

    public void setFirstApp(boolean firstApp) {
        isFirstApp = firstApp;
    }

    public String getServerBadgeUrl() {
        return serverBadgeUrl;
    }

    public void setServerBadgeUrl(String serverBadgeUrl) {
        this.serverBadgeUrl = serverBadgeUrl;
    }

    public String getTodoListUrl() {
        return todoListUrl;
    }

    public void setTodoListUrl(String todoListUrl) {
        this.todoListUrl = todoListUrl;
    }

    public void setPullBadge(int num){
	    this.pullBadge = num;
    }

    public int getPullBadge() {
        return pullBadge;
    }

    public int getPull2Badge() {
        return pull2Badge;
    }

    public void setPull2Badge(int pull2Badge) {
        this.pull2Badge = pull2Badge;
    }

    public int getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(int serviceCode) {
		this.serviceCode = serviceCode;
	}
	
    public AppMode getAppMode() {
        return appMode;
    }
    public void setAppMode(AppMode appMode) {
        this.appMode = appMode;
    }
    
    public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	
	/**
	 * With a non-empty serverBadgeUrl the pulled count wins, otherwise iconNum is used; pull2Badge
	 * plays no part here. For example, serverBadgeUrl "" and iconNum 5 give 5, while
	 * serverBadgeUrl set and pullBadge 2 give 2.
	 */
	public int getBadge(){
       if(!TextUtils.isEmpty(this.serverBadgeUrl))
       {
            return this.pullBadge;
       }
       return this.iconNum;
    }
	
	/**
	 * Each constant carries the string code that is stored in appPlaces and in the
	 * semicolon-separated places strings.
	 */
	public static enum  APP_PLACE{
		WORKSPACE("1"),//工作台
		DISCOVER("2"),//发现
		MINE("3");//我的
		
		private String placeValue;
		APP_PLACE(String value){
			this.placeValue = value;
		}
		
		public String value(){
			return this.placeValue;
		}
		
		/**
		 * Does a linear scan over the constants and returns null for an unknown code such as "" or
		 * "9". A null argument throws NullPointerException, because equals is called on it.
		 */
		public static APP_PLACE getAPP_PLACE(String value){
			for(APP_PLACE place : APP_PLACE.values()){
				if(value.equals(place.value())){
					return place;
				}
			}
			return null;
		}
	}
	
	/**
	 * Compares the stored codes with the place's code; a null place throws NullPointerException.
	 */
	public boolean hasPlace(APP_PLACE place){
		for(String p : appPlaces){
			if(p.equals(place.value())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Replaces the array before parsing, so places from earlier calls are dropped and the result
	 * contains only the codes in the given string. A null string fails inside bulidAppPlaces.
	 */
	void setAppPlaces(String places){
		appPlaces = new String[0];
		bulidAppPlaces(places);
	}
	
	//get
	public String[] getAppPlacesArray(){
		// Hands out the internal array itself, so writes into it by a caller change this app's
		// places until the array is next replaced.
		return appPlaces;
	}
	
	/**
	 * Every code is followed by ";", for example {"1","3"} becomes "1;3;" and an empty array
	 * becomes "".
	 */
	String getAppPlacesStr(){
		return placesToStr(appPlaces);
	}
	
	//add
	void addAppPlace(APP_PLACE place){
		// Reuses the parser with a single code, so adding a place that is already present changes
		// nothing.
		bulidAppPlaces(place.value());
	}
	
	//remove
	String removeAppPlace(APP_PLACE place){

		// Removes every "code;" occurrence from the current places string. The result is only
		// returned; the caller has to pass it to setAppPlaces to apply it. For example, removing
		// DISCOVER from "1;2;3;" gives "1;3;".
		Pattern pa = Pattern.compile(place.value()+";") ;
		Matcher ma = pa.matcher(getAppPlacesStr());
		String newPlaceStr = ma.replaceAll("").trim();
		
		Log.debug("app", " getAppPlaces = "+getAppPlacesStr()+" -newPlaceStr = "+newPlaceStr); 
		
		// Drops the final separator, so splitting yields only the remaining codes.
		if(newPlaceStr.endsWith(";")){
			newPlaceStr = newPlaceStr.substring(0, newPlaceStr.length()-1);
		}
		// Splitting an empty string would yield one empty element, so an empty array is used
		// directly. Removing the only place then returns "".
		String[] nplaces_templete = newPlaceStr.isEmpty() ? new String[0] : newPlaceStr.split(";");
		
		return placesToStr(nplaces_templete);
	}
	
	/**
	 * Serializes in array order with a trailing separator, the format that removeAppPlace's
	 * pattern and bulidAppPlaces expect.
	 */
	String placesToStr(String[] templete){
		StringBuilder sb = new StringBuilder();
		for(String s : templete){
			sb.append(s).append(";");
		}
		return sb.toString();
	}
	
	
	/**
	 * Strips one trailing ";", splits the string and appends each recognized code that is not yet
	 * present. Empty pieces, for example from ";;", and unknown codes are silently ignored. For
	 * example, "3;1;x;3;" with existing {"1"} gives {"1","3"}.
	 */
	void bulidAppPlaces(String t){
		if(t.endsWith(";")){
			t = t.substring(0, t.length()-1);
		}
		String[] items = t.split(";");
		for(String item : items){
			APP_PLACE place = APP_PLACE.getAPP_PLACE(item);
			if(place!=null){
				if(!hasPlace(place)){
					// Each new code creates a larger copy and swaps the reference. Arrays returned
					// earlier by getAppPlacesArray therefore do not show later additions.
					String[] temp = Arrays.copyOf(appPlaces,appPlaces.length+1);
					appPlaces = temp;
					appPlaces[appPlaces.length-1] = item;
				}
			}
		}
	}
}

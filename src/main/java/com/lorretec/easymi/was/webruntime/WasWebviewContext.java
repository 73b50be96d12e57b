/*
 * Holds per-webview state for one app: its ID, the current user, runtime info, screen settings and
 * two independent string-keyed parameter maps. WasWebviewClient reads the user and app fields and
 * __onCreateEventData from the main map, writes __kkReady and __SSOTokenReady into it, and reads
 * __startPoint from the other map. Both maps are plain HashMaps with no locking.
 */
package com.lorretec.easymi.was.webruntime;

import com.lorretec.common.config.Config;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.was.app.AppRuntimeInfo;

import java.util.HashMap;

public class WasWebviewContext {
    private String appID;
    private User user;
    private HashMap<String,Object> map;
    private HashMap<String,Object> otherMap;
    private int screenOrientation;
    private int screenMode;
    /**
     * Capture mode starts at 0; screenMode also starts at 0 by field default.
     */
    private int screenCapture=0;
    private AppRuntimeInfo runtime;
    public WasWebviewContext(User user,String appID,AppRuntimeInfo runtime){
        this.appID=appID;
        this.user=user;
        map = new HashMap<String, Object>();
        otherMap = new HashMap<>();
        this.runtime=runtime;
        // Initial orientation comes from the Engine module's WasViewDefaultOrient item, with 1
        // passed as the default.
        screenOrientation=Config.getInstance().getMoudle("Engine").getIntItem("WasViewDefaultOrient",1);
    }

    public String getAppID(){
        return this.appID;
    }

    /**
     * A null user yields ID 0 here and null from the two name getters below.
     */
    public int getUserID(){
        return user==null?0:user.getUserId();
    }

    public String getUserName(){
        return user==null?null:user.getUserName();
    }

    public String getUserNName(){
        return user==null?null:user.getUserRealName();
    }

    public AppRuntimeInfo getRuntime(){
        return runtime;
    }
    public void setRuntime(AppRuntimeInfo rt){
        this.runtime=rt;
    }

    /**
     * 存取环境中的参数
     */
    public void setParam(String name,Object value){
        map.put(name, value);
    }
    public Object getParam(String name){
        return map.get(name);
    }

    /**
     * Returns the removed value, or null when the name was absent.
     */
    public Object removeParam(String name){
        return map.remove(name);
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    /**
     * 存取环境中的参数
     */
    public void setOtherParam(String name,Object value){
        otherMap.put(name, value);
    }
    /**
     * Reads otherMap, which is separate from the map behind getParam, so the same name can hold
     * different values in each.
     */
    public Object getOtherParam(String name){
        return otherMap.get(name);
    }


    public void setScreenCapture(int screenCapture) {
        this.screenCapture = screenCapture;
    }

    public int getScreenCapture() {
        return screenCapture;
    }
}

/*
 * Holds one user action record and renders it as a comma-separated line for the daily stats file.
 * The short constructor takes the user id from UserManager and the time from the clock. The two
 * enums name the scene and the action. StatsManager.writeActionStats writes the toString output.
 */
package com.lorretec.easymi.engine.stats;

import com.lorretec.easymi.engine.modal.user.UserManager;

/**
 * 操作行为统计
 */

public class ActionStats {

    //1.userId  2.time  3.scene  4.action  5.obj  6.content
    public int userId = 0;
    public String time="";
    public SceneType scene = SceneType.UNKNOW;//场景枚举
    public SceneAction action = SceneAction.UNKNOW;//行为枚举
    public String obj="";//操作对象 无则写null
    public String content="";//描述信息 无则写null

    public ActionStats(int userId, String time, SceneType scene, SceneAction action, String obj, String content) {
        this.userId = userId;
        this.time = time;
        this.scene = scene;
        this.action = action;
        this.obj = obj;
        this.content = content;
    }

    public ActionStats(SceneType scene, SceneAction action, String obj, String content) {
        this.userId = UserManager.getInstance().getCurrUserID();
        // Epoch milliseconds as text. toString never emits this field; it writes a fresh
        // StatsManager.getTimeStr() instead.
        this.time = ""+System.currentTimeMillis();
        this.scene = scene;
        this.action = action;
        this.obj = obj;
        this.content = content;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // An empty obj or content is written as "null", while a null field throws, because equals
        // is called on it. The scene keeps enum case and the action is lower-cased. Example: user
        // 5, P2P, ENTER, "" and "hi" give "5,<yyyyMMddHHmmss>,P2P,enter,null,hi".
        sb.append(userId).append(",")
                .append(StatsManager.getTimeStr()).append(",")
                .append(scene.name()).append(",")
                .append(action.name().toLowerCase()).append(",")
                .append(obj.equals("")?"null":obj).append(",")
                .append(content.equals("")?"null":content).append("\n");
        return sb.toString();
    }

    /**
     * 所有场景的id枚举类型
     */
    public static enum SceneType {
        UNKNOW,
        P2P,
        GRP,
        PUB,
        DESK,
        PORT,
        MAIL,
        MASS,
        SCAN,
        SETUP,
        CONTACT
    }
    /**
     * 所有动作action枚举
     */
    public static enum SceneAction {
        UNKNOW,
        ENTER,
        LINK,
        MENU,
        LOGIN,
        AUTOLOGIN,
        LOGOUT,
        DEL,
        CLEAR,
        PWD,
        UPGRADE,
        SEARCH,
        CALL,
        SMS,
        MAIL,
        CHAT,
        VIEW,
        PHONECONTACT
    }
}

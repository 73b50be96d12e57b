/*
 * Singleton front for public-service accounts: network actions go to PublicServiceNetAccess, local
 * queries go to PublicServiceDAO, and a bitmap cache holds service icons. Two worker threads
 * handle queued info-update and icon-download tasks. init must run before icon lookups, since it
 * stores the context and loads the default icon. sync starts both threads and then requests a
 * sync; destory clears the cache and stops them. Queuing a task writes a row through the DAO and
 * then calls addTask on the matching thread.
 */
package com.lorretec.eweixin.portal.publicservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicServiceModule {
    private static PublicServiceModule instance;

    public static final String TAG = "PublicServerModule";
    public static final String SHAREDPREFE_NAME = "chat_msg_setting";

    private Context context;
    private UpdatePublicSrvThread updatePublicSrvThread;
    private DownloadPublicSrvIconThread downloadPublicSrvIconThread;

    /**
     * Keyed by icon file path, plus the fixed key "defaultPublicService" for the fallback bitmap;
     * entries stay until removed per sid or cleared as a whole.
     */
    private Map<String, Bitmap> iconCacheMap = new HashMap<String, Bitmap>();

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static PublicServiceModule getInstance() {
        if (instance == null) {
            instance = new PublicServiceModule();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        initIconCacheMap();
    }

    public void initIconCacheMap() {
        Bitmap defIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_serv_default_icon);
        iconCacheMap.put("defaultPublicService", defIcon);
    }

    public void destoryIconCacheMap() {
        iconCacheMap.clear();
    }

    /**
     * Each start method stops any thread of its kind first, so repeated sync calls leave one
     * update thread and one download thread.
     */
    public void sync() {
        startUpdatePublicSrvThread();
        startDownloadPublicSrvIconThread();
        syncPublicServ();
    }

    public void syncPublicServ() {
        PublicServiceNetAccess.getInstance().syncPublicServ();
    }

    public int syncPublicServeDetail(int sid) {
        return PublicServiceNetAccess.getInstance().syncPublicServeDetail(sid);
    }


    public void destory() {
        destoryIconCacheMap();
        stopUpdatePublicSrvThread();
        stopDownloadPublicSrvIconThread();
    }

    private void startUpdatePublicSrvThread() {
        // Closing the old worker before replacing the field means no started thread is left
        // without a reference.
        stopUpdatePublicSrvThread();

        updatePublicSrvThread = new UpdatePublicSrvThread(context);
        updatePublicSrvThread.start();

    }

    private void stopUpdatePublicSrvThread() {
        if (updatePublicSrvThread != null) {
            updatePublicSrvThread.closeThread();
            updatePublicSrvThread = null;
        }
    }

    private void startDownloadPublicSrvIconThread() {
        stopDownloadPublicSrvIconThread();

        downloadPublicSrvIconThread = new DownloadPublicSrvIconThread(context);
        downloadPublicSrvIconThread.start();
    }

    private void stopDownloadPublicSrvIconThread() {
        if (downloadPublicSrvIconThread != null) {
            downloadPublicSrvIconThread.closeThread();
            downloadPublicSrvIconThread = null;
        }
    }

    public int followPublicSrv(int sid) {
        return PublicServiceNetAccess.getInstance().followPublicSrv(sid);
    }

    public int unfollowPublicSrv(int sid) {
        return PublicServiceNetAccess.getInstance().unfollowPublicSrv(sid);
    }

    public PublicSrv getPublicSrv(int sid) {
        return PublicServiceDAO.getPublicSrv(sid);
    }

    public List<PublicSrv> getAllMyPublicSrvs() {
        return PublicServiceDAO.getAllMyPublicSrvs();
    }

    public List<PublicSrv> searchMyPublicSrv(String key, int cid) {
        return PublicServiceDAO.searchMyPublicSrv(key, cid);
    }

    public List<PublicSrv> getAllCanPublicSrvs() {
        return PublicServiceDAO.getAllCanPublicSrvs();
    }

    /**
     * Notifications count as on only when a local chat session exists for this service and its
     * mobile notify-off flag is false; with no session the result is false.
     */
    public boolean getMessageSwitchPublicSrv(int sid) {
        String localSid = ChatModule.getInstance().getLocalSessionId(EMessageSessionType.Service, sid);
        ChatSession chatSession = ChatDAO.getChatSession(localSid);
        return chatSession != null && !chatSession.mobileMsgNotifyOff;
    }

    public int sendPublicSrvCmd(int sid, String cmd) {


        return sid;
    }
    public void clearCanPublicNewIcon() {
        PublicServiceDAO.clearCanPublicNewIcon();
    }

    public int getCanPublicSrvNewCount() {
        return PublicServiceDAO.getCanPublicSrvNewCount();
    }


    public Bitmap getPublicServiceIcon(int sid) {
        // Sid 0 returns the shared default bitmap directly, and nothing is cached for it.
        if (sid == 0)
            //默认的头像图片。
            return iconCacheMap.get("defaultPublicService");


        Bitmap icon = null;
        String iconPath = getPublicServiceIconPath(sid);
        icon = iconCacheMap.get(iconPath);
        if (icon == null) {
            File file = new File(iconPath);
            if (file.exists()) {
                try {
                    // Decodes at about 100dp, rescales to a fixed 263x263 pixels, then rounds the
                    // corners with an 11dp radius; if a later step throws, icon keeps the last
                    // successful result and that result is cached.
                    int iconSize = AndroidUtil.dip2px(context, 100);
                    icon = BitmapUtil.getScaledBitmap2(iconPath, iconSize, iconSize);
                    icon = Bitmap.createScaledBitmap(icon, 263, 263, true);
                    icon = BitmapUtil.toRoundCornerIcon(icon, AndroidUtil.dip2px(context, 11));
                } catch (Exception e) {
                }

            }

            // A missing or undecodable file returns the default bitmap without caching it under
            // the path, so the next call checks the file again.
            if (icon == null) {
                icon = iconCacheMap.get("defaultPublicService");
            } else {
                iconCacheMap.put(iconPath, icon);
            }
        }


        return icon;
    }

    public void delPublicServiceIconCache(int sid) {
        if (sid == 0)
            return;

        String iconPath = getPublicServiceIconPath(sid);
        // Removing the entry makes the next getPublicServiceIcon call reload from disk; the
        // broadcast is sent whether or not an entry was cached.
        Bitmap icon = iconCacheMap.get(iconPath);
        if (icon != null) {
            iconCacheMap.remove(iconPath);
        }

        BroadcastSender.getInstance().sendContactorIconChangeBC(sid);
    }

    public String getPublicServiceIconPath(int sid) {
        // Creates the directories if needed on every call; for example, sid 42 gives ROOTDIR +
        // "pubServ/icon/42.png".
        String pubServDir = Constants.ROOTDIR + "pubServ/";
        FileUtil.checkAndCreateDirs(pubServDir);

        String pubServIconDir = pubServDir + "icon/";
        FileUtil.checkAndCreateDirs(pubServIconDir);

        return pubServIconDir + sid + ".png";
    }


    public void updatePubicServInfo(int sid) {
        Log.info(TAG, "updatePubicServInfo sid >> " + sid);
        // The task row is stored with update_time 0 before the thread is notified, so the row
        // exists when addTask runs; the thread field is set only by sync.
        NeedPublicSrv needPublicSrv = new NeedPublicSrv();
        needPublicSrv.sid = sid;
        needPublicSrv.update_time = 0;
        PublicServiceDAO.addNeedPublicSrv(needPublicSrv);
        updatePublicSrvThread.addTask();
    }

    public void downloadPublicSrvIcon(int sid, String picUrl) {
        Log.info(TAG, "downloadPublicSrvIcon sid >> " + sid + " picUrl >> " + picUrl);
        // Same pattern as the update queue: store the sid and URL through the DAO, then notify the
        // download thread started by sync.
        NeedDownloadPublicSrvIcon task = new NeedDownloadPublicSrvIcon();
        task.sid = sid;
        task.download_url = picUrl;
        task.update_time = 0;
        PublicServiceDAO.addNeedDownloadPublicSrvIcon(task);
        downloadPublicSrvIconThread.addTask();
    }

    public List<PublicSrvMenu> getPublicSrvMenus(int sid) {
        return PublicServiceDAO.getPublicSrvMenus(sid);
    }

    public PublicSrv getPublicSrvByName(String name) {
        Log.info(TAG, "getPublicSrvByName name >> " + name);
        return PublicServiceDAO.getPublicSrvByName(name);
    }

    public boolean isFollowedPublicSrv(int sid) {
        return PublicServiceDAO.isMyPublicSrvExist(sid);
    }

}

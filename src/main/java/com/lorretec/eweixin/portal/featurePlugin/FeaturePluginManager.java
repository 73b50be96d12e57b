/*
 * Keeps the on/off state of feature plugins in step between the local store and the user's server
 * config, and turns each state change into chat-side effects. The single eagerly built instance
 * must get init with a context before icons or session messages are built. init registers a
 * receiver, so each config refresh broadcast runs syncAllFeaturePlugin. Both that sync and the
 * manual turnFeaturePlugin write the local status and then call afterTurnStatus, which posts a
 * plugin message when a plugin is turned on and removes its session when it is turned off. The
 * sync runs on its own thread, serialized by syncLock, and ends with a completion broadcast.
 */
package com.lorretec.eweixin.portal.featurePlugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.res.Res;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.email.EmailModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeaturePluginManager {
    private static final String TAG = "FeaturePlugin";
    public static final String EXTRA_PLUGIN_CODE = "plugin_code";
    public static final String EXTRA_COME_FROM_RECORD_LIST = "is_come_from_record_list";

    private static final String CONFIG_KEY_FEATUREPLUGIN_PREFIX = "kk_config_feature_";
    /**
     * Kept as one object for the manager's lifetime so release can unregister the same receiver
     * that init registered.
     */
    private InnerBroadcastReceiver innerBroadcastReceiver = new InnerBroadcastReceiver();
    private Context context;
    private static FeaturePluginManager instance = new FeaturePluginManager();
    private Map<String, Bitmap> iconCache;
    /**
     * Each sync thread holds this for its whole pass, so two refresh broadcasts arriving close
     * together run their passes one after another instead of interleaving status writes.
     */
    private final Object syncLock = new Object();

    public static FeaturePluginManager getInstance() {
        return instance;
    }

    private FeaturePluginManager() {
        iconCache = new HashMap<>();
    }

    public void init(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter("EWeixin.KK.easyMI.refreshUserConfigFromServerSucc");
        // Only senders holding the KK_BC_SECURE permission can trigger a sync through this
        // receiver.
        this.context.registerReceiver(innerBroadcastReceiver, filter, Constants.KK_BC_SECURE, null);
    }

    public void release() {
        // The null check makes a second release, or a release without init, do nothing instead of
        // unregistering twice.
        if (context != null) {
            this.context.unregisterReceiver(innerBroadcastReceiver);
            context = null;
        }
    }

    //获取插件的图标缓存
    public Bitmap getPluginIcon(String pluginCode) {
        // A hit returns the rounded bitmap built earlier. An unknown code returns null and caches
        // nothing, so the next call looks it up again.
        if (iconCache.containsKey(pluginCode)) {
            return iconCache.get(pluginCode);
        }
        FeaturePlugin plugin = getFeaturePlugin(pluginCode);
        if (plugin == null) {
            return null;
        }
        int drawbleId = Res.getInstance().getDrawable(plugin.iconResName);
        Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(), drawbleId);
        // The 53 and 11 passed through dip2px set the square icon size and its corner radius. The
        // scaled bitmap is rounded once and then reused from the cache.
        int sizePx = AndroidUtil.dip2px(context, 53);
        //进行屏幕适配
        srcBitmap = Bitmap.createScaledBitmap(srcBitmap, sizePx, sizePx, true);
        int radius = AndroidUtil.dip2px(context, 11);
        Bitmap roundBitmap = BitmapUtil.toRoundCornerIcon(srcBitmap,radius);
        iconCache.put(pluginCode, roundBitmap);
        return roundBitmap;
    }

    //取功能开关列表
    public List<FeaturePlugin> getAllFeaturePlugin() {
        //取插件列表
        List<FeaturePlugin> plugins = FeaturePluginDAO.getAllFeaturePlugin();
        Map<String, Boolean> statusMap = FeaturePluginDAO.getAllFeaturePluginStatus();
        for (FeaturePlugin plugin : plugins) {
            // A plugin with no entry in the status map is reported as off.
            if (statusMap.containsKey(plugin.pluginCode)) {
                plugin.isTurnOn = statusMap.get(plugin.pluginCode).booleanValue();
            } else {
                plugin.isTurnOn = false;
            }
        }
        return plugins;
    }

    //取插件信息
    public FeaturePlugin getFeaturePlugin(String pluginCode) {
        FeaturePlugin plugin = FeaturePluginDAO.getFeaturePlugin(pluginCode);
        if (plugin != null) {
            // isTurnOn on the returned object is overwritten with the stored status.
            plugin.isTurnOn = FeaturePluginDAO.getFeaturePluginStatus(pluginCode);
        }
        return plugin;
    }

    //外开关变化后的操作
    private void afterTurnStatus(FeaturePlugin plugin, boolean isTurnOn) {
        // Turning on posts a message into the plugin's simulated session, stamped with the current
        // time.
        if(isTurnOn){
            String msgContent = getPluginSessionMsg(plugin.pluginCode);
            ChatModule.getInstance().sendFeaturePluginMsg(plugin.pluginCode, plugin.displayName,
                    msgContent, 0, System.currentTimeMillis());
        }else{
            // Only the email assistant has extra data here, and that data is wiped before its
            // session is deleted.
            if(plugin.pluginCode.equals("emailAssit")){
                EmailModule.getInstance().clearAllData();
            }

            //删除插件生成的模拟会话
            String sessionId = ChatModule.getInstance().getLocalSessionId(EMessageSessionType.FeaturePlugin, plugin.pluginCode);
            ChatModule.getInstance().deleteChatSession(sessionId, 0);
        }
    }

    //同步所有功能开关设置
    public void syncAllFeaturePlugin() {
        //如有发现配置开关有变化，则修改本地数据并发送变更广播
        Log.info(TAG, "syncAllFeaturePlugin()");
        // Runs off the caller's thread, so this method returns before any status changes. Callers
        // learn that the sync is done only from the end broadcast.
        new Thread() {
            public void run() {
                synchronized (syncLock) {
                List<FeaturePlugin> plugins = FeaturePluginDAO.getAllFeaturePlugin();
                for (FeaturePlugin plugin : plugins) {
                    //未初始化时按默认开关状态初始化
                    if(!FeaturePluginDAO.isFeaturePluginStatusInited(plugin.pluginCode)){
                        boolean isTurnOn = FeaturePluginDAO.getDefaultPluginStatus(plugin.pluginCode);
                        FeaturePluginDAO.turnFeaturePlugin(plugin.pluginCode, isTurnOn);

                        afterTurnStatus(plugin, isTurnOn);
                    }

                    //取配置
                    String serverConfigValue = ConfigManager.getInstance().getUserConfig(CONFIG_KEY_FEATUREPLUGIN_PREFIX + plugin.pluginCode);
                    // With no server value for this plugin, its local status is left as it is.
                    if(serverConfigValue==null){
                        continue;
                    }
                    // Only the exact string "1" means on. Any other non-null value turns the
                    // plugin off.
                    boolean isTurnOn = serverConfigValue.equals("1");


                    // Re-read after any seeding above, so the comparison uses the status just
                    // written.
                    plugin.isTurnOn = FeaturePluginDAO.getFeaturePluginStatus(plugin.pluginCode);

                    Log.error("===","pluginCode:"+plugin.pluginCode+",isTurnOn:"+plugin.isTurnOn);

                    // Side effects run only on a real change, so repeated syncs with unchanged
                    // config neither resend messages nor delete sessions.
                    if (plugin.isTurnOn != isTurnOn) {
                        //变更配置
                        FeaturePluginDAO.turnFeaturePlugin(plugin.pluginCode, isTurnOn);
                        afterTurnStatus(plugin, isTurnOn);
                    }
                }


                // Sent once after every plugin has been checked, even when nothing changed.
                BroadcastSender.getInstance().sendSyncFeaturePluginEndBC();
                Log.info(TAG, "syncAllFeaturePlugin--->end...");
                }
            }
        }.start();
    }

    //外开关按钮更改
    public int turnFeaturePlugin(String pluginCode, boolean isTurnOn) {
        // The server is written first. Local data, side effects and the change broadcast follow
        // only when setUserConfig returns 0, and any other code is returned with local state
        // untouched.
        int ret = ConfigManager.getInstance().setUserConfig(CONFIG_KEY_FEATUREPLUGIN_PREFIX + pluginCode, isTurnOn ? "1" : "0", true);
        if (ret == 0) {
            //更改本地数据
            FeaturePluginDAO.turnFeaturePlugin(pluginCode, isTurnOn);
            FeaturePlugin plugin = getFeaturePlugin(pluginCode);

            afterTurnStatus(plugin, isTurnOn);

            //发送开关变更广播
            BroadcastSender.getInstance().sendFeaturePluginChangeBC(pluginCode);
        }

        return ret;
    }

    //启动配置界面
    public void startFeaturePluginConfigView(Activity context, FeaturePlugin plugin) {
        // Treats the launch as not coming from the record list.
        startFeaturePluginConfigView(context, plugin, false);
    }

    //启动配置界面
    public void startFeaturePluginConfigView(Activity context, FeaturePlugin plugin, boolean isFromRecordList) {
        try {
            // The activity class is loaded by name. A missing class or a failed start is logged
            // and swallowed, so the caller gets no error.
            Class cls = Class.forName(plugin.configActivity);
            Intent intent = new Intent(context, cls);
            intent.putExtra(EXTRA_PLUGIN_CODE, plugin.pluginCode);
            intent.putExtra(EXTRA_COME_FROM_RECORD_LIST, isFromRecordList);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.error("", "", e);
        }
    }

    //启动主界面
    public void startFeaturePluginMainView(Activity context, FeaturePlugin plugin) {
        try {
            // As in the config view, a failure here is only logged.
            Class cls = Class.forName(plugin.mainActivity);
            Intent intent = new Intent(context, cls);
            intent.putExtra(EXTRA_PLUGIN_CODE, plugin.pluginCode);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.error("", "", e);
        }
    }

    public String getPluginSessionMsg(String pluginCode) {
        String content = "";

        // Only emailAssit has a message, and any other code gets the empty string. This reads
        // resources through context, so init must have run first.
        if (pluginCode.equals("emailAssit")) {
            content = context.getResources().getString(R.string.m00_app_name) + "为您提供邮件助手服务，您的邮箱一有来信，我就会立刻通知您。查看、回复、转发、新建，一站式搞定！";
        }

        return content;
    }

    //内部广播接收器
    public class InnerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each receipt starts a new background sync, and syncLock makes these syncs run one at
            // a time.
            FeaturePluginManager.this.syncAllFeaturePlugin();
        }
    }
}

/*
 * Hooks the app's own singletons into the portal lifecycle. The portal calls the before and after
 * methods for portal init, portal release, user init and user release, and each one sets up or
 * tears down a fixed set of managers through their getInstance singletons. Work that needs no
 * signed-in user runs in the portal phases. Per-user modules start in afterUserInit and are
 * released across the two user release phases. The instance also registers itself as the app desk
 * observer, and the remaining methods hand the portal fixed values: two database numbers, three
 * activity classes and a table version.
 */
package com.lorretec.eweixin;

import android.content.Context;

import com.ali.meeting.module.di.IocContainer;
import com.ali.meeting.module.manager.MeetingManager;
import com.selnotix.scanFace.ScanFaceController;
import com.lorretec.common.log.Log;
import com.lorretec.common.share.ShareManager;
import com.lorretec.common.udp.UDPManager;
import com.lorretec.easymi.engine.httpserver.HttpServer;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.easymi.was.plugin.device.IBeaconManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.commonUI.was.App0Activity;
import com.lorretec.eweixin.commonUI.was.App1Activity;
import com.lorretec.eweixin.commonUI.was.App2Activity;
import com.lorretec.eweixin.portal.adviertisement.AdModule;
import com.lorretec.eweixin.portal.app.AppIconModule;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.collect.CollectModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePluginManager;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.http.HttpDownloadModule;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.skin.SkinModule;
import com.lorretec.eweixin.portal.user.UserModule;
import com.lorretec.eweixin.portal.voice.VoiceModule;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portal.watermark.WaterMarkManager;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.item.ItemFactory;
import com.lorretec.eweixin.portalUI.main.MainUIManager;
import com.lorretec.eweixin.portalUI.system.SystemBroadcastReceiver;
import com.lorretec.eweixin.portalUI.utils.CallAlert;
import com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace.padAppView.PadAppIconModule;

public class EWeixinAdditionInitor implements PortalInitor.AdditionInitor,AppModule.AppDeskObserver{
    private static final String TAG = "System";
    /**
     * Every lifecycle message is logged under this tag, and each method writes a start line and an
     * END line, so a phase that never finished shows only its start line in the log.
     */
    private static final String LOG_TAG = "EntranceActivity";

    @Override
    public void beforePortalInit(Context context) {
        Log.info(LOG_TAG,"EWeixinAdditionInitor.beforePortalInit");

        // The broadcast sender is given the application context rather than the passed one, so it
        // holds the application-wide context whichever context the portal passes in.
        SystemBroadcastReceiver.getInstance().init(context);
        BroadcastSender.getInstance().init(context.getApplicationContext());

        // Registering this instance here, before any user is signed in, lets the AppModule call
        // back into this object as its desk observer.
        AppModule.getInstance().setAppDeskObserver(this);
        ChooseUtil.getInstance().init(context);

        MainUIManager.getInstance().init(context);
        FeaturePluginManager.getInstance().init(context.getApplicationContext());
        FunctionPluginModule.getInstance().init(context);
        PermissonCheckModule.getInstance().init(context);
        SettingModule.getInstance().init(context);
        DownloadRecordManager.getInstance().init(context);
        // Only the face-scan configuration is loaded at this point; the controller itself is
        // initialised later, in afterPortalInit and again in beforeUserInit.
        ScanFaceController.getInstance().initScanFaceConfig(context);
        // Contacts get only their default icon colours here; their full setup is doInit, which
        // runs in afterUserInit once a user exists.
        ContactModule.getInstance().initDefaultIconColors(context);
        VPNModule.getInstance().init(context);

        Log.info(LOG_TAG,"EWeixinAdditionInitor.beforePortalInit -- END");
    }

    @Override
    public void afterPortalInit(Context context) {
        Log.info(LOG_TAG,"EWeixinAdditionInitor.afterPortalInit");

        // Phone and pad variants are both initialised: app icons here, and two item factories
        // below. The pad ItemFactory is written with its full package name because the phone class
        // of the same simple name is the one imported.
        AppIconModule.getInstance().init(context);
        PadAppIconModule.getInstance().init(context);
        HttpServer.getInstance().init();
        MessageStack.getInstance().init(context);
        ItemFactory.getInstance().init(context);
        com.lorretec.eweixin.portalUIPad.item.ItemFactory.getInstance().init(context);
        ScanFaceController.getInstance().init(context);
        ShareManager.getInstance().init(context);

        Log.info(LOG_TAG,"EWeixinAdditionInitor.afterPortalInit -- END");
    }

    @Override
    public void beforePortalRelease(Context context) {
        Log.info(LOG_TAG,"EWeixinAdditionInitor.beforePortalRelease");

        // The message stack is initialised in afterPortalInit and released here. Its per-user
        // start and stop happen in onRefreshEnd and beforeUserRelease.
        MessageStack.getInstance().release();
        AppIconModule.getInstance().destory();
        ChooseUtil.getInstance().destory();

        Log.info(LOG_TAG,"EWeixinAdditionInitor.beforePortalRelease -- END");
    }

    @Override
    public void afterPortalRelease(Context context) {
        Log.info(LOG_TAG,"EWeixinAdditionInitor.afterPortalRelease");

        // These three singletons were set up in beforePortalInit and are released only after the
        // portal core has gone.
        FeaturePluginManager.getInstance().release();
        SystemBroadcastReceiver.getInstance().release();
        ScanFaceController.getInstance().release();

        Log.info(LOG_TAG,"EWeixinAdditionInitor.afterPortalRelease -- END");
    }

    @Override
    public void beforeUserInit(Context context) {
        Log.info(LOG_TAG,"EWeixinAdditionInitor.beforeUserInit");

        EWeixinBroadcastSender.getInstance().init(context);
        ScanFaceController.getInstance().init(context);

        Log.info(LOG_TAG,"EWeixinAdditionInitor.beforeUserInit -- END");
    }

    @Override
    public void afterUserInit(Context context) {
        Log.info(LOG_TAG,"EWeixinAdditionInitor.afterUserInit");

        // Downloads still marked as downloading are paused before the feature plugins sync and the
        // per-user modules start.
        DownloadRecordManager.getInstance().pauseAllDownloadingRecord();

        FeaturePluginManager.getInstance().syncAllFeaturePlugin();
        UserModule.getInstance().init(context);
        ChatModule.getInstance().init(context);
        ChatGroupModule.getInstance().init(context);
        HttpDownloadModule.getInstance().init(context);
        ContactModule.getInstance().doInit(context);
        PublicServiceModule.getInstance().init(context);
        SkinModule.getInstance().init(context);
        AdModule.getInstance().init(context);
        CollectModule.getInstance().init(context);
        String vpnCode = ConfigManager.getInstance().getGlobalConfig("kk_config_client_vpn");
        if (vpnCode != null) {
            vpnCode.equals(String.valueOf(0));
        }
        EmoticonModule.getInstance().init(context);
        CallAlert.getInstance().init(context);
        IBeaconManager.getInstance().init(context);
        WaterMarkManager.getInstance().init(context);

        ((MeetingManager)IocContainer.getInstance().get("meeting_manager")).joinPendingMeeting();

        // The pending meeting is joined through the IoC container's "meeting_manager" entry. That
        // entry is cast to MeetingManager, so any other type stored under that name throws
        // ClassCastException. UDP and voice then start last.
        UDPManager.getInstance().init();
        VoiceModule.getInstance().init(context);

        Log.info(LOG_TAG,"EWeixinAdditionInitor.afterUserInit -- END");
    }

    @Override
    public void beforeUserRelease(Context context) {
        Log.info(LOG_TAG,"EWeixinAdditionInitor.beforeUserRelease");

        // All file tasks are paused first, ahead of releasing the download, skin, user, chat and
        // collect modules.
        TransferManager.getInstance().pauseAllFileTask();
        HttpDownloadModule.getInstance().release();
        SkinModule.getInstance().release();
        UserModule.getInstance().destroy(context);
        ChatModule.getInstance().destory();
        CollectModule.getInstance().destroy();
        // Stopping the message stack and mail undoes the start in onRefreshEnd. The message stack
        // stays initialised until beforePortalRelease.
        MessageStack.getInstance().stop();
        EmailModule.getInstance().stop();

        Log.info(LOG_TAG,"EWeixinAdditionInitor.beforeUserRelease -- END");
    }

    @Override
    public void afterUserRelease(Context context) {
        Log.info(LOG_TAG,"EWeixinAdditionInitor.afterUserRelease");

        // The VPN module is set up in beforePortalInit but released here, at the end of each user
        // session. RTC, UDP and voice go last, mirroring UDP and voice being the last modules
        // started in afterUserInit.
        ContactModule.getInstance().destory();
        PublicServiceModule.getInstance().destory();
        VPNModule.getInstance().release();
        EmoticonModule.getInstance().release();
        CallAlert.getInstance().release();
        WaterMarkManager.getInstance().destory();

        RtcModule.getInstance().release();
        UDPManager.getInstance().release();
        VoiceModule.getInstance().release();
        Log.info(LOG_TAG,"EWeixinAdditionInitor.afterUserRelease -- END");
    }

    @Override
    public int[] getDBVersion() {
        // A new two-element array is built on every call, so a caller that changes the returned
        // array does not affect later calls.
        int[] dbVersion = {166,191};
        return dbVersion;
    }

    @Override
    public void onRefreshEnd(Context context) {
        // Mail starts first, then the message stack, then the app badges refresh. Any exception is
        // caught and dropped, so a throw in an early step skips the later ones and never reaches
        // the caller.
        try{
            EmailModule.getInstance().start(context);
            MessageStack.getInstance().start();

            // 刷新应用badge
            AppModule.getInstance().refreshAllAppBadge();
        }catch (Exception e){}
    }

    @Override
    public Class<?>[] getWASActivityClasses() {
        // The three WAS activity classes are returned in a fresh array each time, in this fixed
        // order.
        Class<?>[] cls = {
                App0Activity.class,
                App1Activity.class,
                App2Activity.class
        };
        return cls;
    }

    @Override
    public int getDynamicTableVer() {
        // A constant 2 is reported as the dynamic table version, independent of the two values
        // from getDBVersion.
        return 2;
    }
}

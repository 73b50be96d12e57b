/*
 * Builds and caches the app's watermark Drawable from the server config key
 * kk_config_client_watermark and the current user's contact record. init() stores the context,
 * reads the config and registers a receiver for the config-refresh broadcast. It then calls
 * checkMySelf(), which builds the drawable at once or, when the user is not yet in the contacts,
 * after a two-second timer. Each build parses the JSON and either creates a WaterMarkContentType2
 * or clears the watermark. Every finished build sends a watermark-refresh broadcast so views can
 * call getWaterMarkDrawable() again.
 */
package com.lorretec.eweixin.portal.watermark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WaterMarkManager {

    private static final String TAG = "WaterMarkManager";

    private static WaterMarkManager instance;

    private Context context;

    private BroadcastReceiver receiver = null;

    /**
     * Raw JSON last read from config. The receiver compares against it so an unchanged config
     * causes no rebuild.
     */
    private String lastConfig = "";

    private Drawable waterMark = null;

    /**
     * Transparent fallback returned whenever no watermark is built.
     */
    private Drawable defaultWaterMark = null;

    private WaterMarkManager() {

    }

    /**
     * The instance is created lazily on the first call, with no locking.
     */
    public static WaterMarkManager getInstance() {
        if (instance == null) {
            instance = new WaterMarkManager();
        }
        return instance;
    }

    /**
     * Must be called before any build, since makeConcreteDrawable needs the context for dip2px.
     */
    public void init(Context context) {
        this.context = context;
        lastConfig = ConfigManager.getInstance()
                .getGlobalConfig("kk_config_client_watermark", "");
        defaultWaterMark = new ColorDrawable(Color.TRANSPARENT);
        // 成功从服务器上刷新配置信息
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("EWeixin.KK.easyMI.refreshConfigFromServerSucc")) {
                    String newConfigStr = ConfigManager.getInstance()
                            .getGlobalConfig("kk_config_client_watermark", "");
                    if (newConfigStr.equals(lastConfig)) {
                        return;
                    }
                    lastConfig = newConfigStr;
                    generateWaterMarkDrawable();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EWeixin.KK.easyMI.refreshConfigFromServerSucc");

        // 注册配置刷新广播
        this.context.registerReceiver(receiver, intentFilter, Constants.KK_BC_SECURE, null);

        //检查自己是否在通讯录
        checkMySelf();
    }

    /**
     * The timer runs generateWaterMarkDrawable on its own thread, which is why that method is
     * synchronized.
     */
    private void checkMySelf() {
        //如果发现自己不在通讯录中，则2秒后再生成水印
        PersonInfo me = ContactModule.getInstance()
                .getPerson(UserManager.getInstance().getCurrUserID());
        if (me == null) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside the task ends the timer thread after this single run.
                    timer.cancel();
                    generateWaterMarkDrawable();
                }
            }, 2000);
        }else{
            generateWaterMarkDrawable();
        }
    }

    /**
     * Exceptions, such as an unregister of a receiver that is not registered, are swallowed.
     * Afterwards getWaterMarkDrawable returns null, because defaultWaterMark is cleared too.
     */
    public void destory() {
        try {
            if (context != null && receiver != null) {
                context.unregisterReceiver(receiver);
            }
            lastConfig = "";
            waterMark = null;
            defaultWaterMark = null;
        } catch (Exception e) {
        }
    }

    /**
     * Any exception from parsing or a missing key leaves no watermark. The refresh broadcast at
     * the end is sent in every case.
     */
    private synchronized void generateWaterMarkDrawable() {
        try {
            Map root = (Map) JSONParser.parse2(lastConfig);
            // Each cast needs the value to be an Integer. A missing key gives null and fails on
            // unboxing, and any other type throws, both ending in the catch.
            int scope = (int) root.get("scope");
            int content = (int) root.get("content");
            int fontSize = (int) root.get("fontSize");
            int fontAngle = (int) root.get("fontAngle");
            int hPadding = (int) root.get("hPadding");
            int vPadding = (int) root.get("vPadding");
            int alpha = (int) root.get("alpha");
            String fontColor = (String) root.get("fontColor");
            //增加水印倾斜的方向
            int fontORI = 0;
            // fontORI is optional and defaults to 0, meaning no reversed tilt.
            if(root.get("fontORI") != null){
                fontORI = (int)root.get("fontORI");
            }

            // Only scope 999 shows a watermark; any other scope clears it.
            if (scope == 999)
            {
                makeConcreteDrawable(content, alpha, fontColor, fontSize, fontAngle, hPadding, vPadding, fontORI);
            } else {
                waterMark = null;
            }
        } catch (Exception e) {
            waterMark = null;
            Log.error(TAG, "", e);
        }
        BroadcastSender.getInstance().sendWaterMarkRefreshBC();
    }

    private void makeConcreteDrawable(int contentType, int alphaPercent, String colorStr, int fontSize,
                                      int angle, int hPadding, int vPadding, int fontORI) {
        Log.info(TAG, "contentType " + contentType + " colorStr " + colorStr + " fontSize "
                + fontSize + " angle " + angle + " hPadding " + hPadding + " vPadding " + vPadding + " fontORI:" + fontORI);
        // Converts a percentage to the 0–255 paint alpha. For example, 30 gives 30 * 255 / 100 =
        // 76 with integer division.
        int alphaValue = alphaPercent * 255 / 100;
        // Silver is kept when colorStr is null or cannot be parsed.
        int colorValue = Color.parseColor("#C0C0C0");
        try {
            colorValue = Color.parseColor(colorStr);
        } catch (Exception e) {

        }

        // Content types 1, 2 and 3 are handled. Any other value leaves waterMark as it was before
        // this build.
        if (contentType == 1) {
            //拼接显示：姓名+手机尾号
            List<String> lables= new ArrayList<>();

            PersonInfo me = ContactModule.getInstance()
                    .getPerson(UserManager.getInstance().getCurrUserID());
            // The user is not in the contacts yet, so checkMySelf schedules another try in two
            // seconds. This repeats until the record appears.
            if (me == null) {
                Log.error(TAG, "员工信息不存在");
                waterMark = null;
                checkMySelf();
                return;
            }
            // A missing name clears the watermark without scheduling a retry.
            if (TextUtils.isEmpty(me.getNameN18i())) {
                Log.error(TAG, "员工没有名字");
                waterMark = null;
                return;
            }
            String name = me.getNameN18i();
            String phone = me.phone;
            if (!TextUtils.isEmpty(phone)) {
                int length = phone.length();
                // Keeps the last four characters, for example 0123456789 gives 6789, set four
                // spaces after the name. A phone shorter than four characters is kept whole.
                phone = phone.substring(Math.max(0, length - 4));
                name += "    " + phone;
            }
            lables.add(name);
            // Font size and both spacings are given in dp and converted to pixels here.
            waterMark = new WaterMarkContentType2(lables, colorValue, angle,
                    AndroidUtil.dip2px(context, fontSize), AndroidUtil.dip2px(context, hPadding),
                    AndroidUtil.dip2px(context, vPadding), alphaValue, fontORI);
        } else if (contentType == 2) {
            //显示：日期+工号
            List<String> labels= new ArrayList<>();

            PersonInfo me = ContactModule.getInstance()
                    .getPerson(UserManager.getInstance().getCurrUserID());
            if (me == null) {
                Log.error(TAG, "员工信息不存在");
                waterMark = null;
                checkMySelf();
                return;
            }
            if (TextUtils.isEmpty(me.jobNumber)) {
                Log.error(TAG, "员工没有工号");
                waterMark = null;
                return;
            }

            //日期格式：yyyy-MM-dd
            String date = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
            labels.add(date);

            String jobNumber = me.jobNumber;
            labels.add(jobNumber);

            waterMark = new WaterMarkContentType2(labels, colorValue, angle,
                    AndroidUtil.dip2px(context, fontSize), AndroidUtil.dip2px(context, hPadding),
                    AndroidUtil.dip2px(context, vPadding), alphaValue, fontORI);
        } else if (contentType == 3) {
            //拼接显示：姓名+工号
            List<String> lables= new ArrayList<>();

            PersonInfo me = ContactModule.getInstance()
                    .getPerson(UserManager.getInstance().getCurrUserID());
            if (me == null) {
                Log.error(TAG, "员工信息不存在");
                waterMark = null;
                checkMySelf();
                return;
            }
            if (TextUtils.isEmpty(me.getNameN18i())) {
                Log.error(TAG, "员工没有名字");
                waterMark = null;
                return;
            }
            String name = me.getNameN18i();
            String jobNumber = me.jobNumber;
            // Without a job number, only the name is shown.
            if (!TextUtils.isEmpty(jobNumber)) {
                name += "    " + jobNumber;
            }
            lables.add(name);
            waterMark = new WaterMarkContentType2(lables, colorValue, angle,
                    AndroidUtil.dip2px(context, fontSize), AndroidUtil.dip2px(context, hPadding),
                    AndroidUtil.dip2px(context, vPadding), alphaValue, fontORI);
        }
    }

    public Drawable getWaterMarkDrawable() {
        // Never returns null while init has run and destory has not.
        return waterMark == null ? defaultWaterMark : waterMark;
    }

    /**
     * Joins the decimal char codes with dashes. For example, "AB" gives "65-66", and an empty
     * label gives an empty string.
     */
    private String stringToAscii(String label) {
        StringBuffer sb = new StringBuffer();
        char[] chars = label.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i != chars.length - 1) {
                sb.append((int) chars[i]).append("-");
            } else {
                sb.append((int) chars[i]);
            }
        }
        return sb.toString();
    }
}

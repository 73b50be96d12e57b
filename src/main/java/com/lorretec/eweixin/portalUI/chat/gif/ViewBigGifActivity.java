/*
 * Shows a GIF full screen from a file path passed in the launching intent as "imagePath", closing
 * on tap and offering a menu on long press. The menu from getMenus has two entries whose order
 * matters: index 0 copies the GIF into the DCIM folder and asks the media scanner to index it.
 * Index 1 shares it through either the system share sheet or a WeChat plugin view, chosen by the
 * "WeiXin" third-party ability. The same imagePath string flows from childOnCreate through the
 * menu to shareThirdParty, and remote URLs are mapped to a local path with UtilTool.imagePath
 * before copying.
 */
package com.lorretec.eweixin.portalUI.chat.gif;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.share.ShareManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.Constants;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.chat.util.UtilTool;
import com.lorretec.eweixin.portalUI.utils.CenterMenu;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ViewBigGifActivity extends EWeixinManagedActivity {

    /**
     * Holds the activity itself, so the anonymous listeners can use it as a Context and cast it
     * back to Activity.
     */
    private Context mContext;
    private GifView gifView;
    private LinearLayout viewbig_gif_layout;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.view_biggifview);
        mContext = this;
        // Read once and captured as final, so the long-click listener passes the same string on to
        // the menu.
        final String imagePath = getIntent().getStringExtra("imagePath");
        gifView = (GifView)findViewById(R.id.cell_short_mobile_line);
        viewbig_gif_layout = (LinearLayout)findViewById(R.id.viewbig_gif_layout);
        // The decoder type is set before setGifImage, so the image is loaded under that mode.
        gifView.setGifImageType(GifView.GifImageType.SYNC_DECODER);
        gifView.setGifImage(FileUtil.getFileInputStream(imagePath));
        viewbig_gif_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the layout closes the viewer.
                ViewBigGifActivity.this.finish();
            }
        });
        viewbig_gif_layout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                photoLongClickMenu(imagePath);
                // Returning true consumes the long press, so no click, and no finish, follows it.
                return true;
            }
        });

    }

    private void photoLongClickMenu(final String imagePath){
        // When this global flag is true, the menu is never shown and neither saving nor sharing is
        // reachable here. The default false keeps the menu on.
        if(ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_pic_security",false)){
            return;
        }
        CenterMenu centerMenu = new CenterMenu(this);
        centerMenu.setTitle(null);
        centerMenu.generateMenu(getMenus());
        centerMenu.setOnItemClickListener(new CenterMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Indexes follow the order of getMenus: 0 saves to the album, and 1 is the WeChat
                // or system share entry.
                if (index == 0) {
                    int user = UserManager.getInstance().getCurrUserID();
                    // The user ID and timestamp are joined without a separator. For example, user
                    // 42 at time 1234 gives KK_DCIM_PATH + "421234.gif".
                    final String finalMPath = Constants.KK_DCIM_PATH + user + System.currentTimeMillis() + ".gif";
                    try {
                        // Creates the DCIM folder if it is absent before the copy writes into it.
                        File f = new File(Constants.KK_DCIM_PATH);
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                            com.lorretec.common.util.FileUtil.copyFile(UtilTool.imagePath(imagePath), finalMPath);
                        } else {
                            com.lorretec.common.util.FileUtil.copyFile(imagePath, finalMPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any copy failure, no scan is broadcast and no success toast is shown.
                        return;
                    }

                    Uri photoUri = Uri.fromFile(new File(finalMPath));
                    // The scanner broadcast makes the new file visible to gallery apps.
                    Intent mMediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                    sendBroadcast(mMediaScanIntent);
                    CustemToast.showToast(mContext, getResources().getString(R.string.m02_str_save_pic_success));
                } else if (index == 1) {
                    // Sharing to WeChat does nothing without WeChat installed; system sharing
                    // still proceeds.
                    if (ThirdPartyConfigModule.hasAbility("WeiXin") && !ShareManager.getInstance().isWXAppInstalled(mContext)) {
                        return;
                    }
                    // Sharing runs only once the user confirms through ShareManager's tip flow.
                    ShareManager.getInstance().checkShowShareTip((Activity)mContext, new ShareManager.ConfirmShareListener() {
                        @Override
                        public void confirmShare() {
                            shareThirdParty(imagePath);
                        }
                    });

                }
            }
        });
    }

    String[] getMenus() {
        // The empty array only supplies the element type; toArray allocates one of the right size.
        String[] menuTitles = new String[0];
        List<String> titles = new ArrayList();
        titles.add(getResources().getString(R.string.m00_save_to_album));
        // The second entry's wording follows the same WeiXin check that shareThirdParty uses to
        // pick its share route.
        if (ThirdPartyConfigModule.hasAbility("WeiXin")) {
            titles.add(getResources().getString(R.string.m00_send_to_wechat_msg));
        } else {
            titles.add(getResources().getString(R.string.m00_send_to_share));
        }
        return titles.toArray(menuTitles);
    }

    private void shareThirdParty(String path){
        Log.error("BaseActivity", "wx path:" + path);
        // 分享原图
        String tempPath = "/share/";

        String mPath = path;
        // Remote images are copied from their mapped local path into /share/, and local files into
        // /share_crash/. Both folders sit under app-specific external storage.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            mPath = UtilTool.imagePath(path);
            tempPath = "/share/";//原图
        } else {
            tempPath = "/share_crash/";
        }
        // The timestamped name, for example .../share/1234.gif, gives each share its own copy.
        String finalPath = getExternalFilesDir(null).getAbsolutePath() + tempPath + System.currentTimeMillis() + ".gif";
        File tempDir = new File(getExternalFilesDir(null).getAbsolutePath() + tempPath);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        try {
            com.lorretec.common.util.FileUtil.copyFile(mPath, finalPath);
        } catch (IOException e) {
            Log.error("BaseActivity", "", e);
            // If the copy fails, the source path is shared directly instead of aborting.
            finalPath = mPath;
        }

        // 普通统分享
        if (!ThirdPartyConfigModule.hasAbility("WeiXin")) {
            Uri uri = null;
            Log.error("ADC", "统分享 finalMPath:" + path + " Big Pic uri:" + uri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(finalPath));
            } else {
                uri = Uri.fromFile(new File(finalPath));
            }
            ShareManager.getInstance().shareSystemImage(this, uri);

            return;
        } else {
            // The callback is registered before sendImagePath2WX below, so it is in place when the
            // result comes back.
            PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx", null, new PluginViewCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // retCode defaults to 0 when absent, which is reported as success. -2 maps to
                    // the cancelled message, and any other code maps to failure.
                    int retCode = data.getIntExtra("retCode", 0);

                    Log.debug("BaseActivity", "retCode - " + retCode);
                    String message;
                    switch (retCode) {
                        case 0:
                            message = getResources().getString(R.string.m04_work_share_succ);
                            break;
                        case -2:
                            message = getResources().getString(R.string.m04_work_share_can);
                            break;
                        default:
                            message = getResources().getString(R.string.m04_work_share_failed);
                            break;
                    }

                    final CenterTipDialog dialog = new CenterTipDialog(context);
                    // The dialog appears only while this activity isn't finishing, since the
                    // result can arrive after the user has left the screen.
                    if (!((Activity) mContext).isFinishing()) {
                        dialog.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title)).singleButton(true).setMessage(message).show();
                    }
                }
            });
            // 0：发送到微信会话
            ShareManager.getInstance().sendImagePath2WX(context, 0, finalPath, "", "", finalPath);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the GifView after the base class teardown.
        gifView.release();
    }
}

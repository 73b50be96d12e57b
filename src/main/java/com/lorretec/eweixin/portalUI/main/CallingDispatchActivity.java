/*
 * Entry activity for content shared in from other apps: it turns an ACTION_SEND intent into a
 * calling action plus parameters stored in ExternalCallingModule, then starts KK and closes
 * itself. childOnCreate first optionally refuses emulator devices, then classifies the share as a
 * bare URL, free text, an image or a file, checking the user's picture or file-sending permission
 * for the latter two. For stream shares the Uri is resolved to a file path for the parameters.
 * When a device user and the portaluser database are present, an external-calling broadcast is
 * sent before KK is launched.
 */
package com.lorretec.eweixin.portalUI.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.selnotix.kkplus.R;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.LauncherFlagManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.external.CallingAction;
import com.lorretec.eweixin.portal.external.ExternalCallingModule;
import com.lorretec.eweixin.portal.external.UriTool;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于外部调用
 */
public class CallingDispatchActivity extends EWeixinManagedActivity {
    public static final String TAG = "CallingDispatchActivity";

    @Override
    protected void childOnCreate() {
        // The emulator check runs only when the global config flag is on, which defaults to false,
        // and it happens before super.childOnCreate so a refused device never runs the base setup.
        if(ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_emulator_check", false)) {
            if(DeviceUtil.checkDeviceIsSimulator(this)) {
                Toast.makeText(context,"模拟器环境禁止使用!",Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        super.childOnCreate();

        Intent intent = getIntent(); // 从Activity那里可以得到Intent
        String sAction = intent.getAction(); // 如果action是ACTION_SEND，则说明此实例是作为分享入口使用

        String type = intent.getType();

        Log.error(TAG,"share type:"+type);

        // Set only by the finally block below when the share was handled without a permission
        // refusal; it gates the broadcast and the KK launch.
        boolean kkLauncher  = false;

        if (Intent.ACTION_SEND.equals(sAction) && type != null) {

          // 无权限时只结束页面，不启动KK
          boolean noPermission = false;
          try {
              //	判断是否是分享，若是，则进行下列操作

              String shareContent = StringUtil.replaceAllBlank(intent.getStringExtra(Intent.EXTRA_TEXT)); // 得到分享的内容
              CallingAction.ACTION_TYPE actionType = null;
              Map<String,Object> params = new HashMap<String, Object>();
              boolean result = false;
              //判断是否文本类型还是其它类型
              if (!TextUtils.isEmpty(shareContent)) {
                  //文本类型
                  String str = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{1,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|((w|W){3}.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
                  // The pattern matches http, https or ftp URLs, or hosts starting with www,
                  // case-insensitively; only the first match in the text is used.
                  Pattern p = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
                  Matcher m = p.matcher(shareContent);
                  int start = -1;
                  int end = -1;

                  String urlStr = "";
                  if (m.find()) {
                      MatchResult mr = m.toMatchResult();
                      urlStr = mr.group(0);
                      start = mr.start();
                      end = mr.end();
                      Log.debug(TAG, "start = " + start + " -- end = " + end);
                  }
                  // The share counts as a bare URL only when the match spans the whole content,
                  // from index 0 to its end.
                  if (start == 0 && end == shareContent.length()) {
                      // 只有url
                      String prefix = shareContent.substring(0, shareContent.indexOf(urlStr));
                      actionType = CallingAction.ACTION_TYPE.SHARE_URL;
                      String web_url = StringUtil.replaceAllBlank(urlStr);
                      params.put("url", prefix + "***" + web_url);
                  } else {
                      // Any other text, including text that merely contains a URL, is passed on
                      // whole as shared text.
                      actionType = CallingAction.ACTION_TYPE.SHARE_TEXT;
                      params.put("url", shareContent);
                  }
                  // Marks the share as text so the stream handling below does not overwrite the
                  // url parameter.
                  result = true;

              } else {
                  //图片，文件
                  if (type.startsWith("image/")) {
                      //图片
                      actionType = CallingAction.ACTION_TYPE.SHARE_PIC;
                      UserSettingModule userSettingModule = UserSettingModule.getInstance();
                      boolean picConfig = userSettingModule.hasIMPicture();
                      if(!picConfig){
                          Toast.makeText(context,context.getResources().getString(R.string.m07_send_file_no_permisson),Toast.LENGTH_SHORT).show();
                          finish();
                          noPermission = true;
                          return;
                      }
                  }else{
                      actionType = CallingAction.ACTION_TYPE.SHARE_FILE;

                      String nameSubject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                      Log.error(TAG,"share fileNameSubject:"+nameSubject);

                      UserSettingModule userSettingModule = UserSettingModule.getInstance();
                      boolean fileConfig = userSettingModule.getSendFileConfig();
                      if(!fileConfig){
                          Toast.makeText(context,context.getResources().getString(R.string.m07_send_file_no_permisson),Toast.LENGTH_SHORT).show();
                          finish();
                          noPermission = true;
                          return;
                      }
                  }
              }

              // EXTRA_STREAM carries the shared content Uri for image and file shares.
              Uri imageUri = (Uri) getIntent().getExtras().get(Intent.EXTRA_STREAM);
              Log.error(TAG,"share imageUri:"+imageUri +"actionType:"+actionType);
              if (imageUri != null && !result) {
                  // Tries a direct file path first and falls back to UriTool.getURI when that
                  // comes back empty.
                  String picPath = UriTool.getFilePathByUri(context,imageUri);
                  Log.error(TAG,"share getFilePathByUri:"+picPath);
                  if(TextUtils.isEmpty(picPath)){
                      picPath = UriTool.getURI(context,imageUri);
                      Log.error(TAG,"share picPath:"+picPath);
                  }

                  params.put("url", picPath);
                  // The file name for the parameters is derived from the resolved path.
                  params.put("fileNameSubject", FileUtil.getFilenameFromUrl(picPath));
              }
              // Stores the action and its parameters for KK to pick up; this runs for every path
              // that reaches it, text or stream.
              ExternalCallingModule.getInstance().setCallingAction(actionType, params);

          } catch (Exception e) {
              // A failure in parsing is only logged; the finally block still marks KK for launch,
              // so the stored action may be missing or partial.
              Log.error(TAG, "", e);
          }finally {
              // The return statements above still pass through this block, so a refused permission
              // never sets kkLauncher.
              if (noPermission) {
                  finish();
              } else {
                  kkLauncher = true;
              }
          }

        }

        if(kkLauncher){
        	try {
                // The broadcast is sent only when a device user id and the portaluser database
                // both exist; KK is started and the activity finished in every case.
                if(DeviceManager.getInstance().getDeviceUserId() !=null
                        && DBHelper.getInstance().getDB("portaluser") !=null) {
                    BroadcastSender.getInstance().sendExternalCallingBC();
                }
			} catch (Exception e) {
				Log.error(TAG, "",e);
			} finally {
				startKK();
				finish();
			}
        }

    }

    /**
     * Any exception from the launch is logged and swallowed so the caller's finish still runs.
     */
    public void startKK(){
        try {
            LauncherFlagManager.getInstance().startKK(context);
        } catch (Exception e) {
            Log.error(TAG, "启动KK失败???",e);
        }
    }

    /**
     * On Android 11 and above, copies a file under /Android/data into this app's external files
     * dir and returns the copy's path, e.g. ".../Android/data/x/files/a.pdf" becomes "<external
     * files dir>/tmp/a.pdf".
     */
    private String dealAndroid11PrivateExternalPath(Context context, String str) {
        // Empty input, older Android versions and paths outside /Android/data are returned
        // unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return str;
        }
        if (str.contains("/Android/data")) {
            InputStream inputStream = null;
            String path = str;
            try {
                DocumentFile doucmentFile = UriTool.getDoucmentFile(context, str);
                // The file is read through a DocumentFile Uri and the content resolver instead of
                // a direct file path.
                inputStream = context.getContentResolver().openInputStream(doucmentFile.getUri());

                String fname = FileUtil.getFileNameNoExt(str);
                String ext = FileUtil.getFileExtFromFilename(str);

                path = context.getExternalFilesDir(null).getAbsolutePath() + "/tmp/" + fname + "." + ext;
                // The tmp directory is created before the stream is written into it.
                FileUtil.checkAndCreateDirs(path);
                FileUtil.saveStream2File(inputStream, path);
            } catch (Exception e) {
                // On any failure the original path is returned instead of a partial copy path; the
                // finally block still closes the stream.
                return str;
            } finally {
                if (inputStream != null) {
                    try {
                        // Errors while closing the stream are ignored so they cannot replace the
                        // returned path.
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
            return path;
        }
        return str;
    }

}

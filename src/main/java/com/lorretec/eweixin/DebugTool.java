/*
 * Static debugging helpers copy the app's internal log folder and its databases out to external
 * storage, and fetch a resource by URL. Each database copy deletes the old destination file and
 * then calls FileUtil.copyFile. Errors are logged or ignored, so callers never learn whether a
 * copy worked.
 */
package com.lorretec.eweixin;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.zip.ZipUtil;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;

import java.io.File;
import java.io.IOException;

/**
 * 调试工具类
 *
 */
public class DebugTool{

    /**
     * 复制App内部日志到外部
     */
    public static void copyInnerLogs(Context context){
        // The log folder under /data/data/<package>/log is zipped into log.zip at the external
        // storage root. Any failure is only printed.
        String filePath = "/data/data/"+context.getPackageName()+"/log";

        try {
            ZipUtil.zip(filePath,Environment.getExternalStorageDirectory().getAbsolutePath()+"/log.zip",null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制数据库
     */
    public static void copyDBFile(){
        int userID=0;
        try{
            userID = UserManager.getInstance().getCurrUserID();
            int user = userID;
            // A user id of 0 means no one is logged in. In that case the id is looked up from the
            // device's user account name. If that lookup fails, the id stays 0 and the copy still
            // goes ahead.
            if(user==0){
                //未登陆
                try{
                    String account = DeviceManager.getInstance().getDeviceUserId();
                    user = UserManager.getInstance().getUserByUserName(account).getUserId();
                }catch(Exception e){}
            }
            // The builder turns the chosen user id into the paths of the portalcommon and
            // portaluser databases.
            PortalInitor.MyDBPathBuilder builder = new PortalInitor.MyDBPathBuilder(user);
            //copy common.db
            String commonFilePath = builder.getDBPath("portalcommon");
            // Both copies go to the log folder in the app-specific external files directory. If
            // getExternalFilesDir returns null, the exception is caught below and the user.db copy
            // is skipped as well.
            String destPath = EWeixinApplication.getInstance().getApplicationContext().getExternalFilesDir(null).getAbsolutePath()+"/log/common.db";
            // The old destination is deleted first. The boolean result is ignored, so a missing
            // file does no harm.
            new File(destPath).delete();
            FileUtil.copyFile(commonFilePath, destPath);

            //copy user.db
            String userFilePath = builder.getDBPath("portaluser");
            destPath = EWeixinApplication.getInstance().getApplicationContext().getExternalFilesDir(null).getAbsolutePath()+"/log/user.db";
            new File(destPath).delete();
            FileUtil.copyFile(userFilePath, destPath);
        }catch(Exception e){
            Log.e("===","",e);
        }
    }

    public static void copyEngineDB() {
        try{
            // engine.db is copied from Constants.DBDIR to the external storage root. An
            // IOException is silently ignored.
            String commonFilePath = com.lorretec.easymi.engine.Constants.DBDIR + "engine.db";
            String destPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/engine.db";
            new File(destPath).delete();
            FileUtil.copyFile(commonFilePath, destPath);

        } catch (IOException e) {
        }
    }

    /**
     * 复制数据库文件
     * @param prefix 文件名前缀
     */
    public static void copyDBFileZZZ(String prefix){
        // Unlike copyDBFile, there is no fallback when the current user id is 0.
        int userID=0;
        try{
            userID = UserManager.getInstance().getCurrUserID();
            PortalInitor.MyDBPathBuilder builder = new PortalInitor.MyDBPathBuilder(userID);
            //copy common.db
            String commonFilePath = builder.getDBPath("portalcommon");
            // The prefix is placed in front of the file names. For example, "before" gives
            // before_common.db and before_user.db at the external storage root.
            String destPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+prefix+"_common.db";
            new File(destPath).delete();
            FileUtil.copyFile(commonFilePath, destPath);

            //copy user.db
            String userFilePath = builder.getDBPath("portaluser");
            destPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+prefix+"_user.db";
            new File(destPath).delete();
            FileUtil.copyFile(userFilePath, destPath);
        }catch(Exception e){
            Log.e("===","",e);
        }
    }

    public static void copyDBPortal() {
        try{
            String commonFilePath = com.lorretec.easymi.engine.Constants.DBDIR + "portal.db";
            String destPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/portal.db";
            new File(destPath).delete();
            FileUtil.copyFile(commonFilePath, destPath);

            // portal.db is already copied at this point, so a missing person stops only the
            // per-user copy.
            PersonInfo personInfo = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
            if(personInfo==null){
                return;
            }
            // The person's getNameN18i value is used as the folder name both inside DBDIR and
            // under external storage.
            String folder = personInfo.getNameN18i();

            String userPortal = com.lorretec.easymi.engine.Constants.DBDIR + folder + "/portaluser.db";
            String userDestPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+folder+"/portaluser.db";
            new File(userDestPath).delete();
            FileUtil.copyFile(userPortal, userDestPath);
        } catch (IOException e) {
            Log.e("===","",e);
        }
    }

    public static int donwloadRes(String url, String fileName) {
        // The fixed first argument is "0". The target path is the sdcard root path with fileName
        // joined on directly, with no separator added here.
        return TransferPrivateHelper.downloadAppRes("0",url, AndroidUtil.getSdcardRootPath()+fileName,true);
    }
}

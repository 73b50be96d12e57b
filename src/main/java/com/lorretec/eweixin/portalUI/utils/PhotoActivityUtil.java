/*
 * Starts one of three ways to get an image or file (camera capture, gallery pick or the in-app
 * file browser) with startActivityForResult. doActivityResult turns the matching result back into
 * a local file path. The request codes tie each launch to its result branch. takePhoto keeps the
 * target path in a static field that the camera branch reads later, so it must run earlier in the
 * same process. A camera shot whose EXIF orientation says 90, 180 or 270 degrees is rewritten
 * rotated before its path is returned.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portalUI.file.FileBrowserActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public class PhotoActivityUtil {
    private static final int CAMERA_SELECT = 2;
    private static final int CAMERA_TAKE = 1;
    private static final int LOCAL_FILE = 3;//本地文件
    /**
     * Shared by all callers. A second takePhoto before the first result arrives overwrites it.
     */
    private static String takePhotoPath;

    public static final String TAG = "PhotoActivityUtil";

    public static void takePhoto(Activity activity, String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        takePhotoPath = path;
        Uri cameraUri = null;
        if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            cameraUri = FileProvider.getUriForFile(activity,activity.getPackageName()+".fileProvider",new File(path));
        }else{
            cameraUri = Uri.fromFile(new File(path));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,cameraUri);
        activity.startActivityForResult(intent, CAMERA_TAKE);

    }

    public static void startDCIM(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        activity.sendBroadcast(intent);
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, CAMERA_SELECT);

    }
    
    public static void chooseLocalFile(Activity activity){
        Intent intent = new Intent(activity, FileBrowserActivity.class);
        activity.startActivityForResult(intent, LOCAL_FILE);
    }

    // start dealing with data
    public static String doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_SELECT) {
                Uri uri = data.getData();
                Log.d(TAG,"data select:"+uri);
                /**
                 * 有的手机返回的是 content 开头的 Uri，有的返回 file:// 开头的 Uri
                 */
                if(uri.toString().startsWith("file://")){
                    return uri.toString().substring(7);
                }else{
                    Cursor cursor = null;
                    try {
                        // The DATA column holds the file system path. A null cursor or an empty
                        // result ends in the catch, and control falls through to return null.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        cursor = activity.getContentResolver().query(uri, proj, null, null, null);

                        cursor.moveToFirst();

                        return cursor.getString(cursor.getColumnIndex(proj[0]));
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            } else if (requestCode == CAMERA_TAKE) {
                // The file is rotated in place first, so the returned path already holds the
                // upright image.
                rotateBitmap(takePhotoPath);
                return takePhotoPath;
            } else if (requestCode == LOCAL_FILE) {
                String filePath = data.getStringExtra("CHOOSE_FILE_PATH");
                // Missing or unreadable paths are rejected first, then empty files. Each rejection
                // shows a toast that names the path.
                if (!testCanReadFile(filePath)) {
                    CustemToast.showToast(activity, "无法访问文件："+filePath);
                    return null;
                }
                File f = new File(filePath);
                if (f.length() == 0) {
                    CustemToast.showToast(activity, "文件大小为0："+filePath);
                    return null;
                }
                return filePath;
            }

        }
        return null;
    }

    private static boolean testCanReadFile(String filePath) {
        try {
            // A null path makes new File throw, and the catch reports that as unreadable.
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }
            return f.canRead();
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        }
    }

    private static void rotateBitmap(String takePhotoPath) {
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(takePhotoPath);
            // Only the three plain rotation tags are mapped. Mirrored orientations and NORMAL
            // become 0 and leave the file untouched.
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                orientation = 90;
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                orientation = 180;
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                orientation = 270;
            }
            else{
                orientation=0;
            }

        } catch (Exception e) {
            Log.e(TAG, "", e);
            return;
        }
        if (orientation == 0) {
            return;
        }
        // The image is reloaded through getScaledBitmap with the arguments 400 and 0. The
        // rewritten file is built from that returned data, not from the capture as saved.
        byte[] data = ChatModule.getInstance().getScaledBitmap(takePhotoPath, 400, 0);
        Bitmap stickBgBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        // A positive angle turns the image clockwise, as the EXIF tag asks. A ROTATE_90 tag gives
        // a 90 degree turn.
        matrix.postRotate(orientation);
        Bitmap dstbmp= Bitmap.createBitmap(stickBgBitmap, 0, 0,
                stickBgBitmap.getWidth (), stickBgBitmap.getHeight (), matrix, true);
        if(stickBgBitmap!=null){
            stickBgBitmap.recycle();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The new JPEG carries none of the original's EXIF tags, so viewers will not rotate the
        // upright result a second time.
        dstbmp.compress(Bitmap.CompressFormat.JPEG,100,baos);
        InputStream input= new ByteArrayInputStream(baos.toByteArray());
        // The name is precise only to the second, so two rotations within the same second share a
        // temp name.
        String currentTime = DateFormat.format("yyyyMMdd_HHmmss",Calendar.getInstance(Locale.CHINA)).toString();
        String imgName=currentTime+".jpg";
        // The image is first written under DCIM/temp with a timestamped name, then copied over the
        // original path, and the temporary copy is deleted.
        String filePath = Environment.getExternalStorageDirectory()+"/DCIM/temp/"+imgName;
        File tempFile=new File(Environment.getExternalStorageDirectory()+"/DCIM/temp/");
        if (!tempFile.exists())
            tempFile.mkdirs();
        try {
            FileUtil.saveStream2File(input,filePath);
            File file =new File(takePhotoPath);
            if(!file.exists())
                file.delete();
            FileUtil.copyFile(filePath, takePhotoPath);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeOutputStream(baos);
            FileUtil.closeInputStream(input);
            new File(filePath).delete();
        }
    }
}

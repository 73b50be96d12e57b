package com.lorretec.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.eweixin.portal.file.KKFile;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileUtil {

    private static final List<String> X5_FORMATS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "epub");
    private static final List<String> ONLINE_FORMATS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
    private static final List<String> PRINT_FORMATS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "jpg", "jpeg", "png", "bmp");
    private static final List<String> WPS_EDIT_FORMATS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx");
    private static final int MAX_FILENAME_SHOW = 20;

    /** Creates the parent folders of a file path, or the folder itself when the path ends with a slash. */
    public static void checkAndCreateDirs(String path) {
        if (path == null) {
            return;
        }
        File dir = path.endsWith("/") ? new File(path) : new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean exist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static long getFileSize(String path) {
        File f = path == null ? null : new File(path);
        return f != null && f.exists() ? f.length() : 0;
    }

    public static String getFileSizeStr(String path) {
        return formetFileSize(getFileSize(path));
    }

    public static long getFileLastModifyTime(String path) {
        return new File(path).lastModified();
    }

    public static boolean deleteFile(String path) {
        File f = path == null ? null : new File(path);
        return f != null && f.isFile() && f.delete();
    }

    /** Deletes a folder and all it holds. */
    public static boolean deleteDir(String path) {
        return path != null && deleteRecursive(new File(path));
    }

    public static void forceDelete(String path) {
        deleteDir(path);
    }

    private static boolean deleteRecursive(File f) {
        if (!f.exists()) {
            return false;
        }
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursive(c);
            }
        }
        return f.delete();
    }

    /** Empties a folder and keeps it. */
    public static boolean cleanDir(String path) {
        File[] children = path == null ? null : new File(path).listFiles();
        boolean ok = children != null;
        if (children != null) {
            for (File c : children) {
                deleteRecursive(c);
            }
        }
        return ok;
    }

    public static void closeInputStream(InputStream in) {
        close(in);
    }

    public static void closeOutputStream(OutputStream out) {
        close(out);
    }

    private static void close(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException e) {
        }
    }

    public static void saveStream2File(InputStream in, String path) throws IOException {
        checkAndCreateDirs(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            IOUtil.copy(in, out);
        } finally {
            close(out);
            close(in);
        }
    }

    public static void saveFileContent(String path, byte[] data) throws IOException {
        checkAndCreateDirs(path);
        OutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            close(out);
        }
    }

    public static byte[] readFileContent(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IOUtil.copy(in, out);
            return out.toByteArray();
        } finally {
            close(in);
        }
    }

    public static void copyFile(String src, String dest) throws IOException {
        saveStream2File(new FileInputStream(src), dest);
    }

    /** Copies a folder tree; false when a file could not be copied. */
    public static boolean copyFolder(String src, String dest) {
        File[] children = new File(src).listFiles();
        new File(dest).mkdirs();
        boolean ok = true;
        if (children == null) {
            return false;
        }
        for (File c : children) {
            try {
                if (c.isDirectory()) {
                    ok &= copyFolder(c.getAbsolutePath(), dest + "/" + c.getName());
                } else {
                    copyFile(c.getAbsolutePath(), dest + "/" + c.getName());
                }
            } catch (IOException e) {
                ok = false;
            }
        }
        return ok;
    }

    public static void copyAssetFile(Context context, String assetPath, String dest) throws IOException {
        saveStream2File(context.getAssets().open(assetPath), dest);
    }

    public static void copyAssetsFileToSDCard(Context context, String assetPath, String dest) throws IOException {
        copyAssetFile(context, assetPath, dest);
    }

    /** Sizes as B, KB, MB or GB with up to two decimals. */
    public static String convertFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024) return df.format(size / (1024.0 * 1024)) + "MB";
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static String formetFileSize(long size) {
        return convertFileSize(size);
    }

    public static String convertImageFileSize(long size) {
        return convertFileSize(size);
    }

    public static String getFileExtFromFilename(String filename) {
        if (filename == null) return "";
        int dot = filename.lastIndexOf('.');
        int slash = filename.lastIndexOf('/');
        return dot > slash && dot >= 0 ? filename.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    public static String getFileExtFromUrl(String url) {
        if (url == null) return "";
        int q = url.indexOf('?');
        return getFileExtFromFilename(q >= 0 ? url.substring(0, q) : url);
    }

    public static String getFilenameFromUrl(String url) {
        if (url == null) return "";
        int q = url.indexOf('?');
        String path = q >= 0 ? url.substring(0, q) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String parseName(String path) {
        return getFilenameFromUrl(path);
    }

    public static String getFileNameNoExt(String filename) {
        String name = parseName(filename);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getFilenameFromContentDisposition(String cd) {
        if (cd == null) return null;
        for (String part : cd.split(";")) {
            part = part.trim();
            try {
                if (part.toLowerCase(Locale.ROOT).startsWith("filename*=")) {
                    String v = part.substring(10);
                    int i = v.indexOf("''");
                    return URLDecoder.decode(i >= 0 ? v.substring(i + 2) : v, "UTF-8");
                }
                if (part.toLowerCase(Locale.ROOT).startsWith("filename=")) {
                    return URLDecoder.decode(part.substring(9).replace("\"", ""), "UTF-8");
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** Video and audio files read as "video/*" and "audio/*". */
    public static String getMimeTypeByFileExt(String ext) {
        String type = MimeTypeUtil.getMimeTypeByFileExt(ext);
        if (type != null || ext == null) {
            return type;
        }
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        if (type != null && (type.startsWith("video/") || type.startsWith("audio/"))) {
            return type.substring(0, type.indexOf('/')) + "/*";
        }
        return type;
    }

    public static String getMimeTypeByFilename(String filename) {
        String type = getMimeTypeByFileExt(getFileExtFromFilename(filename));
        return type == null ? "*/*" : type;
    }

    public static String getDefaultExtByMimeType(String mimeType) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return ext == null ? "" : ext;
    }

    /** A name not yet in the list: "a.txt" becomes "a(1).txt", "a(2).txt" and so on. */
    public static String checkFileName(List<String> existNames, String fileName, int index) {
        if (existNames == null || !existNames.contains(fileName)) {
            return fileName;
        }
        String ext = getFileExtFromFilename(fileName);
        String base = ext.length() > 0 ? fileName.substring(0, fileName.length() - ext.length() - 1) : fileName;
        String candidate = base + "(" + index + ")" + (ext.length() > 0 ? "." + ext : "");
        return existNames.contains(candidate) ? checkFileName(existNames, fileName, index + 1) : candidate;
    }

    /** Long names keep their start and extension around an ellipsis. */
    public static String ensureFileNameLength(String fileName) {
        if (fileName == null || fileName.length() <= MAX_FILENAME_SHOW) {
            return fileName;
        }
        String ext = getFileExtFromFilename(fileName);
        if (ext.length() + 4 > MAX_FILENAME_SHOW) {
            ext = "";
        }
        return fileName.substring(0, MAX_FILENAME_SHOW - ext.length() - 4) + "..." + (ext.length() > 0 ? "." + ext : "");
    }

    public static boolean isX5FileOpen() {
        EasyMIApplication app = EasyMIApplication.getInstance();
        return app != null && app.isX5Environment;
    }

    public static boolean x5Fileformat(String ext) {
        return ext != null && X5_FORMATS.contains(ext.toLowerCase(Locale.ROOT));
    }

    public static boolean checkOnlineSupport(KKFile file) {
        return file != null && ONLINE_FORMATS.contains(getFileExtFromFilename(file.name));
    }

    public static boolean checkOnlineWPSPreViewSupport(KKFile file) {
        return checkOnlineSupport(file);
    }

    public static boolean checkOnlineWPSEditSupport(String filename) {
        return WPS_EDIT_FORMATS.contains(getFileExtFromFilename(filename));
    }

    public static boolean checkPrintSupport(String filename) {
        return PRINT_FORMATS.contains(getFileExtFromFilename(filename));
    }

    /** A new, not yet written image file name in the app's pictures folder. */
    public static File createImageFile(Context context, boolean external) {
        File dir = external ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : context.getFilesDir();
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
        return new File(dir, name + "_" + System.nanoTime() % 1000 + ".jpg");
    }

    public static Uri getFileUri(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getImageContentUri(context, file);
        }
        return Uri.fromFile(file);
    }

    /** The media store uri of an image file, inserting the file when it isn't known yet. */
    public static Uri getImageContentUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + cursor.getInt(0));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void scanMediaFile(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}

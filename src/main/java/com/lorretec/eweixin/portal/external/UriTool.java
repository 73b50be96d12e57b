package com.lorretec.eweixin.portal.external;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Turns content and document URIs that other apps share into files this app can read. */
public class UriTool {
    private static final String EXTERNAL_DOCS = "com.android.externalstorage.documents";

    /** The file path behind the uri when the provider tells it, else null. */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri) && EXTERNAL_DOCS.equals(uri.getAuthority())) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            if (parts.length == 2 && "primary".equalsIgnoreCase(parts[0])) {
                return Environment.getExternalStorageDirectory() + "/" + parts[1];
            }
        }
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // the provider has no DATA column
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /** Copies the shared content into the app's cache and returns the copy's path. */
    public static String getURI(Context context, Uri uri) {
        String name = uri.getLastPathSegment() == null ? "shared" : new File(uri.getLastPathSegment()).getName();
        File out = new File(context.getExternalCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream fos = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                fos.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** The document of a path under Android/data, through the tree access granted for it. */
    public static DocumentFile getDoucmentFile(Context context, String path) {
        String rel = path.substring(path.indexOf("Android/data"));
        Uri tree = DocumentsContract.buildTreeDocumentUri(EXTERNAL_DOCS, "primary:Android/data");
        DocumentFile doc = DocumentFile.fromTreeUri(context, tree);
        for (String part : rel.substring("Android/data".length()).split("/")) {
            if (part.length() == 0 || doc == null) {
                continue;
            }
            doc = doc.findFile(part);
        }
        return doc;
    }

    /** Asks the user for access to Android/data (Android 11 and later). */
    public static void requireSdcardPrivateDirPermission(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(EXTERNAL_DOCS, "primary:Android/data"));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

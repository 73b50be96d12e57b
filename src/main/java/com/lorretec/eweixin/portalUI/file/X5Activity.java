package com.lorretec.eweixin.portalUI.file;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.io.File;

/**
 * Shows a document ("filePath", titled "fileName"). The in-app document engine is not part of
 * this build: pictures, text and web pages are shown in a web view, and any other document is
 * handed to an installed viewer.
 */
public class X5Activity extends TitleManageActivity {
    private static final String TAG = "X5Activity";

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        String filePath = getIntent().getStringExtra("filePath");
        String fileName = getIntent().getStringExtra("fileName");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(fileName);
        root.addView(title);
        setContentView(root);
        if (filePath == null || !new File(filePath).exists()) {
            Log.error(TAG, "no file " + filePath);
            return;
        }
        String mime = FileUtil.getMimeTypeByFilename(filePath);
        if (mime != null && (mime.startsWith("image/") || mime.startsWith("text/"))) {
            WebView webView = new WebView(this);
            webView.getSettings().setAllowFileAccess(true);
            root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            webView.loadUrl(Uri.fromFile(new File(filePath)).toString());
            return;
        }
        openWithViewer(filePath, mime, title);
    }

    private void openWithViewer(String filePath, String mime, final TextView title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            Log.error(TAG, "no viewer for " + filePath, e);
            title.setVisibility(View.VISIBLE);
        }
    }
}

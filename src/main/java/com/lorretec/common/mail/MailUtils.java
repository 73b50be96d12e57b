package com.lorretec.common.mail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Hands a mail with attachments to the device's mail app, which the user sends. */
public class MailUtils {

    private static final String TAG = "MailUtils";

    public void sendEmail(String title, String content, List<String> filePaths, final Context context, final boolean notifyResult) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String path : filePaths) {
            File f = new File(path);
            if (!f.exists()) continue;
            uris.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", f) : Uri.fromFile(f));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        final Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                WaittingDialog.endWaittingDialog();
                try {
                    context.startActivity(chooser);
                } catch (Exception e) {
                    Log.error(TAG, "no mail app", e);
                    if (notifyResult) Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

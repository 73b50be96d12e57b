/*
 * Debug screen for fetching a resource. A url field kept in step with the clipboard and a
 * file-name field are passed to DebugTool.donwloadRes when the download button is pressed, and the
 * returned code is shown in a toast.
 */
package com.lorretec.eweixin;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

public class DebugActivity extends Activity{
    EditText url,fileName;
    ClipboardManager.OnPrimaryClipChangedListener callback;
    ClipboardManager cm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity);
        url = (EditText) findViewById(R.id.url);
        fileName = (EditText) findViewById(com.jrmf360.rplib.R.id.data);
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Each clipboard change carrying text puts the first clip item's text into the url field, so a copied
        // link is ready to download.
        callback = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                ClipData clipData = cm.getPrimaryClip();
                if (clipData == null || clipData.getItemCount() == 0) return;
                ClipData.Item item = clipData.getItemAt(0);
                if (item.getText() == null) return;
                url.setText(item.getText().toString());
            }
        };
        cm.addPrimaryClipChangedListener(callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener here pairs with adding it in onCreate, so the clipboard service
        // stops calling into a destroyed activity and its views.
        cm.removePrimaryClipChangedListener(callback);
    }

    /**
     * Public with a single View parameter, the shape an android:onClick handler takes; both fields
     * are read as text at the moment of the click.
     */
    public void download(View v){
        CustemToast.showToast(this,"retCode "+ DebugTool.donwloadRes(url.getText().toString(),fileName.getText().toString()));
    }
}

package com.lorretec.eweixin.portalUI.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

/**
 * Shown when the server authorises devices one by one ("YH" style): it gives this device's
 * identifier, the one that its registration sends (in this style the device has no id yet), which
 * the administrator authorises; a tap copies it.
 */
public class DeviceAuthorization extends TitleManageActivity {

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final String deviceId = DeviceInfo.getMacAddr();
        TextView idView = new TextView(this);
        idView.setText(deviceId);
        idView.setTextIsSelectable(true);
        idView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("deviceId", deviceId));
                CustemToast.showToast(DeviceAuthorization.this, deviceId);
            }
        });
        root.addView(idView);
        setContentView(root);
    }
}

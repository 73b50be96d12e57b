/*
 * Holds at most one loading dialog in a static field. showLoadDialog dismisses any current dialog
 * before building a new one. It chooses between two message areas by DeviceUtil.isPadVersion and
 * writes the message into the visible one. dismissLoadingDialog closes and clears the dialog, and
 * setMessage rewrites its text in place. The cancel flag governs both the back key and touches
 * outside the dialog.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.util.DeviceUtil;

public class CustomLoadDialog {
    private static Dialog loadDialog;
    public static void showLoadDialog(Context mActivity, String message, boolean cancel) {
        try {
            // A second show first closes the previous dialog, so two loading dialogs never stack.
            if (loadDialog != null) {
                loadDialog.dismiss();
                loadDialog = null;
            }

            loadDialog = new Dialog(mActivity, R.style.common_dialog);
            loadDialog.setContentView(R.layout.m01_load_progress_dialog);
            LinearLayout email_icon = (LinearLayout) loadDialog
                    .findViewById(com.jrmf360.rplib.R.id.email_icon);
            LinearLayout userdomain_main_title_bar = (LinearLayout) loadDialog
                    .findViewById(com.jrmf360.rplib.R.id.userdomain_main_title_bar);
            // The pad layout shows the title bar area and hides the icon area; the phone layout
            // does the reverse. Each layout puts the message in a different TextView.
            if(DeviceUtil.isPadVersion()){
                userdomain_main_title_bar.setVisibility(View.VISIBLE);
                email_icon.setVisibility(View.GONE);
                TextView title = (TextView) loadDialog.findViewById(com.jrmf360.rplib.R.id.msg_set_top_switch_btn);
                title.setText(message);
            }else{
                userdomain_main_title_bar.setVisibility(View.GONE);
                email_icon.setVisibility(View.VISIBLE);
                TextView show_msg = (TextView) loadDialog.findViewById(R.id.tv_content);
                show_msg.setText(message);
            }
            loadDialog.setCanceledOnTouchOutside(cancel);
            Window window = loadDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // A dim amount of 0.2 with FLAG_DIM_BEHIND darkens the content behind the dialog only
            // slightly.
            lp.dimAmount = 0.2f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            loadDialog.setCancelable(cancel);
            loadDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * dismiss dialog 
     */
    public static void dismissLoadingDialog() {
        try {
            // A dialog cancelled by the user stays referenced here until this call or the next
            // showLoadDialog.
            if (loadDialog != null) {
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception e) {

        }

    }

    /**
     * set dialog message
     * @param msg
     */
    public static void setMessage(String msg){
        // Writes the text view used by the current layout (pad or phone).
        if(loadDialog!=null){
            // Nothing happens when no dialog exists.
            TextView show_msg = (TextView) loadDialog.findViewById(DeviceUtil.isPadVersion()
                    ? com.jrmf360.rplib.R.id.msg_set_top_switch_btn : R.id.tv_content);
            show_msg.setText(msg);
        }
    }

}

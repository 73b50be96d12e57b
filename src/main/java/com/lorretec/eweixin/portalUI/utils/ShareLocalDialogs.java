/*
 * Shows a centered popup that previews content about to be shared and collects an optional message
 * to send with it. show() reads the current calling action from ExternalCallingModule, uses its
 * command type and "url" parameter to reveal one of four preview areas (text, file name, picture
 * or link card), and wires the confirm and cancel buttons to the registered OnButtonListenner
 * before dismissing. One PopupWindow is kept and reused across calls, and a call made while it is
 * visible returns it unchanged. The host window is dimmed when the popup opens and restored by the
 * dismiss listener through setBackgroundAlpha. The context must be an Activity, because both show
 * and setBackgroundAlpha cast it to one to reach its window.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.eweixin.portal.external.CallingAction;
import com.lorretec.eweixin.portal.external.ExternalCallingModule;

public class ShareLocalDialogs {


    /**
     * Cast to Activity wherever the window is needed, so passing any other Context fails with a
     * ClassCastException at the first show call.
     */
    private Context context;

    public ShareLocalDialogs(Context context) {
        this.context = context;
    }

    /**
     * Kept across show calls so the same popup is reused rather than stacked.
     */
    PopupWindow alertWindow;
    /**
     * May stay null, in which case both buttons only dismiss the popup.
     */
    private OnButtonListenner listenner;

    public void setOnSureListenner(OnButtonListenner listenner) {
        this.listenner = listenner;
    }

    public interface OnButtonListenner {
        void onSureListener(String message);

        void onCancleListener();
    }

    /**
     * Returns the popup, which is either newly shown or the one already showing; parentview serves
     * only as the anchor for showAtLocation.
     */
    public PopupWindow show(View parentview, String title) {

        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        CallingAction action = ExternalCallingModule.getInstance().getCallingAction();
        // Stays null when the action carries no params map, and the file preview checks for that
        // before building its label.
        String callURL = null;
        if (action.params != null)
            callURL = (String) action.params.get("url");
        Log.error("ADC", "shareType shareType callURL :" + callURL);
        Log.error("ADC", "action action ,action.cmdType:" + action.cmdType + "action messageCardInfo:" + action.messageCardInfo);
        View layout = View.inflate(context, R.layout.sharelocal_dialog, null);
        TextView title1 = (TextView)layout.findViewById(R.id.share_title);
        ImageView imageshare = (ImageView) layout.findViewById(R.id.share_image);
        TextView text = (TextView) layout.findViewById(R.id.share_text);
        TextView file = (TextView) layout.findViewById(R.id.share_file);
        TextView shareurlcontent = (TextView) layout.findViewById(R.id.share_url_content);
        TextView shareurltitle = (TextView) layout.findViewById(R.id.share_url_title);
        ImageView shareurlimage = (ImageView) layout.findViewById(R.id.share_url_image);
        RelativeLayout share_url_layout = (RelativeLayout) layout.findViewById(R.id.share_url_layout);
        final EditText sendMessage = (EditText)layout.findViewById(R.id.share_edit);
        TextView sure = (TextView) layout.findViewById(R.id.share_sure);
        TextView cancle = (TextView) layout.findViewById(R.id.share_cancel);

        title1.setText(title);
        title1.getPaint().measureText(title);
        switch (action.cmdType) {
            case SHARE_TEXT:
                text.setVisibility(View.VISIBLE);
                file.setVisibility(View.GONE);
                share_url_layout.setVisibility(View.GONE);
                imageshare.setVisibility(View.GONE);
                break;
            case SHARE_FILE:

                file.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                share_url_layout.setVisibility(View.GONE);
                imageshare.setVisibility(View.GONE);

                if(callURL!=null)
                    file.setText("[文件] " + getFileNameWithPath(callURL));
                break;
            case SHARE_PIC:
                imageshare.setVisibility(View.VISIBLE);
                share_url_layout.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                file.setVisibility(View.GONE);
                int[] bitmapSize = BitmapUtil.getBitmapSize(callURL);
                // The image counts as large when either reported dimension reaches 2000 px, for
                // example 2400 by 1200. Large images are requested through getScaledBitmap2 with
                // 1000 by 1000 bounds, and smaller ones are decoded at full size.
                boolean large = bitmapSize[0] >= 2000 || bitmapSize[1] >= 2000;
                Bitmap bitmap;
                if (large) {
                    bitmap = BitmapUtil.getScaledBitmap2(callURL, 1000, 1000);
                } else {
                    bitmap = BitmapFactory.decodeFile(callURL);
                }
                imageshare.setImageBitmap(bitmap);

                // Taller-than-wide images get a fixed box 50dp wide by 90dp tall, centered. Wider
                // or square images, and failed decodes, keep the layout's own sizing.
                if(bitmap != null && bitmap.getHeight()>bitmap.getWidth()){

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.height= AndroidUtil.dip2px(context,90);
                    layoutParams.width= AndroidUtil.dip2px(context,50);
                    layoutParams.gravity= Gravity.CENTER;
                    imageshare.setLayoutParams(layoutParams);
                }

                break;
            case SHARE_URL:
                share_url_layout.setVisibility(View.VISIBLE);
                imageshare.setVisibility(View.GONE);
                file.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                // The raw URL is shown first and stays as the content unless card info exists, in
                // which case the card summary replaces it.
                shareurlcontent.setText(callURL);
                if(action.messageCardInfo!=null){
                    shareurltitle.setText(action.messageCardInfo.title);
                    shareurlcontent.setText(action.messageCardInfo.summary);
                    Log.error("ADC","action.messageCardInfo.savePath:"+action.messageCardInfo.savePath);
                    Log.error("ADC","action.messageCardInfo.title:"+action.messageCardInfo.title);
                    Bitmap png = BitmapFactory.decodeFile(action.messageCardInfo.savePath);
                    shareurlimage.setImageBitmap(png);
                }
                break;
        }

        // The first call creates the window. Later calls swap in the new layout only while the
        // popup is hidden. When it is already showing, the early return happens before any
        // listeners are attached, so the visible popup keeps its earlier buttons and content.
        if (alertWindow == null) {
            alertWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else if (!alertWindow.isShowing()) {
            alertWindow.setContentView(layout);
        }
        if (alertWindow.isShowing()) {
            return alertWindow;
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (listenner != null) {
                    // The typed message is trimmed before being handed over, and the external
                    // selection list is cleared only when a listener exists.
                    listenner.onSureListener(sendMessage.getText().toString().trim());
                    //清空外部选择列表
                    ExternalCallingModule.getInstance().getCleanList();

                }
                // Dismissing fires the dismiss listener, which restores the window's full
                // brightness.
                alertWindow.dismiss();


            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (listenner != null) {
                    listenner.onCancleListener();
                }
                alertWindow.dismiss();

            }
        });

        // Focusable lets the message field receive keyboard input, and together with outside touch
        // it lets a tap outside the popup dismiss it.
        alertWindow.setFocusable(true);
        alertWindow.setOutsideTouchable(true);
        alertWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        if (!alertWindow.isShowing())
            alertWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);
        // Dims the activity to half brightness behind the popup. The dismiss listener undoes this.
        setBackgroundAlpha(0.5f);


        return alertWindow;
    }


    /**
     * A value of exactly 1 clears FLAG_DIM_BEHIND, and any other value sets it. The alpha is
     * written back through setAttributes so the change takes effect.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 获得带后缀的文件名
     */
    public String getFileNameWithPath(String sFilePath) {
        // Null or empty paths yield an empty name.
        if (TextUtils.isEmpty(sFilePath)) return "";
        String sFileName = "";
        try {
            // When the path has no slash, lastIndexOf gives -1, so the substring starts at 0 and
            // the whole string is returned, for example "a.txt" stays "a.txt".
            sFileName = sFilePath.substring(sFilePath.lastIndexOf("/") + 1);
        } catch (Exception e) {
            Log.error("===", "", e);
        }
        return sFileName;
    }
}

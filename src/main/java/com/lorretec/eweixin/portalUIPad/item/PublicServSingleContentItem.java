/*
 * Renders one public-service article card in the chat list. getContentView inflates the card and
 * gives its picture a fixed size. drawContentView then fills the card from the first
 * MessageResPublicSrvMsg of the message and wires the clicks. The picture comes from the shared
 * imageCacher once its resource is downloaded, and a failed download is requested again through
 * ChatModule. Every clickable part shares one OnclickListener, which opens the article URL through
 * Was using the appId of the PublicSrv that drawContentView stored, so drawContentView must run
 * before any click is handled.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPublicSrvMsg;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PublicServSingleContentItem extends MessageItem {
    /**
     * sdf_ parses the fourteen-digit timestamp the message carries, from year down to second, and
     * sdf turns it into the separated form shown on the card.
     */
    public static final SimpleDateFormat sdf_ = new SimpleDateFormat("yyyyMMddHHmmss");
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    TextView msg_h_content;
    LinearLayout msg_h_parent;
    ImageView msg_h_pic;
    TextView msg_h_time;
    TextView msg_h_title;
    TextView msg_h_view_all;
    PublicSrv publicSrv;

    public PublicServSingleContentItem(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View view = View.inflate(this.context, R.layout.item_public_serv_single_content, null);
        this.msg_h_time = (TextView) view.findViewById(com.jrmf360.rplib.R.id.pattern_name);
        this.msg_h_title = (TextView) view.findViewById(com.jrmf360.rplib.R.id.layout_sacn_face);
        this.msg_h_content = (TextView) view.findViewById(com.jrmf360.rplib.R.id.field_find_password);
        this.msg_h_view_all = (TextView) view.findViewById(R.id.veiw_all_content);
        this.msg_h_parent = (LinearLayout) view.findViewById(com.jrmf360.rplib.R.id.layout_notification);
        this.msg_h_pic = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.my_setting_layout);
        // Picture spans the screen minus margins, with a 2:1 aspect ratio
        int screenWidth = (DeviceInfo.getScreenWidth() - (AndroidUtil.dip2px(this.context, 16.0f) * 2)) - (AndroidUtil.dip2px(this.context, 7.0f) * 2);
        // For example, on a 1080 px wide screen where dip2px returns 48 for 16 and 21 for 7, the
        // width is 1080 - 96 - 42 = 942 px and the height is 471 px.
        int height = screenWidth / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, height);
        this.msg_h_pic.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    void drawContentView(ChatSessionMessage chatSessionMessage) {
        // The PublicSrv is looked up by the session's typeId and kept in a field because
        // OnclickListener.onClick reads its appId when the card is tapped.
        PublicSrv publicSrv = PublicServiceModule.getInstance().getPublicSrv(this.session.typeId);
        this.publicSrv = publicSrv;
        MessageResPublicSrvMsg[] messageResPublicSrvMsgArr = (MessageResPublicSrvMsg[]) chatSessionMessage.contentObj;
        // Only the first entry of the array is rendered; any further entries are ignored.
        MessageResPublicSrvMsg messageResPublicSrvMsg = messageResPublicSrvMsgArr[0];
        MessageRes messageRes = messageResPublicSrvMsg.res;
        if (messageResPublicSrvMsg != null) {
            String url = messageResPublicSrvMsg.url;
            long time = 0;
            try {
                // If the time text can't be parsed, the ParseException is printed and time stays
                // 0, so the card shows the epoch instant.
                time = sdf_.parse(messageResPublicSrvMsg.time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date date = new Date(time);
            this.msg_h_time.setText(sdf.format(date));
            this.msg_h_content.setText(messageResPublicSrvMsg.content);
            this.msg_h_view_all.setText(this.context.getResources().getString(R.string.m02_str_chat_read_all));
            this.msg_h_title.setText(messageResPublicSrvMsg.title);
            this.msg_h_parent.setVisibility(View.VISIBLE);
            Bitmap bitmap = null;
            // Only a SUCCESS resource has a file at savePath; bitmaps are cached under that path,
            // so later redraws skip decodeFile.
            if (messageRes.resState == ResState.SUCCESS) {
                Bitmap fromCache = this.imageCacher.getFromCache(messageRes.savePath);
                if (fromCache == null) {
                    fromCache = BitmapFactory.decodeFile(messageRes.savePath);
                    this.imageCacher.addToCache(messageRes.savePath, fromCache);
                }
                bitmap = fromCache;
            } else if (messageRes.resState == ResState.FAILED) {
                // A FAILED resource is queued for download again, and the picture stays empty for
                // this draw.
                Log.error("MessageItem", "图片下载失败--");
                ChatModule.getInstance().downloadMessageRes(messageRes);
            }
            // Any state other than SUCCESS passes a null bitmap here, which clears a picture set
            // earlier.
            this.msg_h_pic.setImageBitmap(bitmap);
            // Visibility follows picUrl, not resState: when there is a picUrl but no bitmap yet,
            // the empty picture area is still shown at its fixed size.
            if (messageResPublicSrvMsg.picUrl == null || messageResPublicSrvMsg.picUrl.equals("")) {
                this.msg_h_pic.setVisibility(View.GONE);
            } else {
                this.msg_h_pic.setVisibility(View.VISIBLE);
            }
            // One listener instance serves the whole card, so a tap on any part opens the same
            // URL.
            OnclickListener onclickListener = new OnclickListener(this.publicSrv.name, url);
            this.msg_h_parent.setOnClickListener(onclickListener);
            this.msg_h_view_all.setOnClickListener(onclickListener);
            this.msg_h_title.setOnClickListener(onclickListener);
            this.msg_h_parent.setOnClickListener(onclickListener);
            this.msg_h_pic.setOnClickListener(onclickListener);
        }
    }

    @Override
    String[] getSupportMenu() throws Exception {
        return null;
    }

    /**
     * Opens the stored article URL in the web runtime through Was.loadApp.
     */
    public class OnclickListener implements View.OnClickListener {
        String URL;
        String name;

        public OnclickListener(String name, String url) {
            this.name = name;
            this.URL = url;
        }

        @Override
        public void onClick(View view) {
            String appId = PublicServSingleContentItem.this.publicSrv.appId;
            // A null or empty appId falls back to the fixed id "153".
            if (appId == null || appId.equals("")) {
                appId = "153";
            }
            Map<String, String> params = new HashMap<>(1);
            params.put("change_title", "true");
            Was.getInstance().loadApp(appId, this.URL, params);
        }
    }
}

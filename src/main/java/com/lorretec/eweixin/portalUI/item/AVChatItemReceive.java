/*
 * Shows a received audio or video call record in the chat list. The message text after the first
 * ']' becomes the body, shown at text size 17. The icon is chosen by the mediaType field in the
 * message's data3 JSON: one image for audio, another for any other value.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.avchat.AVChatRoom;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;

import java.util.Map;

public class AVChatItemReceive extends ItemWithNameAndHeadIcon {

    LinearLayout mContentLl;

    TextView content;

    TextView broadcastTip;


    private ImageView mTv_chat_space;

    private ImageView item_icon;

    public AVChatItemReceive(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        // The layout is inflated once per item and its child views are cached in fields for
        // drawContentView.
        View view = View.inflate(context, R.layout.item_avchat_receive, null);
        mContentLl = (LinearLayout) view.findViewById(R.id.scan_face_switch_btn);
        content = (TextView) view.findViewById(R.id.search_book_contents_failed);
        broadcastTip = (TextView) view.findViewById(R.id.widget_block_loading);
        mTv_chat_space = (ImageView) view.findViewById(R.id.show_position_des);
        item_icon=(ImageView) view.findViewById(R.id.search_book_contents_succeeded);
        return view;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        String tip = msg.content;//聊天内容reltxt
        // Everything up to and including the first ']' is dropped, e.g. "[Call]Duration 01:20"
        // shows "Duration 01:20"; with no ']' indexOf gives -1, so the whole text is kept.
        tip = tip.substring(tip.indexOf("]")+1,tip.length());//截取当做正文
        content.setText(tip);

        item_icon.setBackgroundResource(getMediaTypeIcon());
        TextSizeStrategy strategy = new TextSizeStrategy(17);
        strategy.refreshSelf(content);

    }

    private int getMediaTypeIcon() {
        try {
            // Reads the inherited msg field, not the drawContentView parameter.
            Map<String, Object> data = JSONParser.parse(msg.data3);
            // A missing key or a non-Integer value throws, the catch logs it, and 0 is returned,
            // which leaves the icon with no background.
            int mediaType = ((Integer) data.get("mediaType")).intValue();
            if (mediaType == AVChatRoom.ROOM_MEDIA_TYPE.AUDIO.value()) {
                return R.drawable.item_avchat_audio_receive_icon;
            } else {
                return R.drawable.item_avchat_video_receive_icon;
            }
        }catch (Exception e){
            Log.error("MessageItem","",e);
        }
        return 0;
    }

    @Override
    String[] getSupportMenu() throws Exception {
        // Returning null supplies no menu items for this item.
        return null;
    }
}

/*
 * Draws a voice clip the user sent and plays it on tap. drawContentView sets the bubble width from
 * the clip length and starts or stops the sounding animation depending on whether the shared
 * SoundPlayer's current path is this clip's savePath. playSound marks the message read, sends
 * handler code 100001 before playback, and sends it again on error or completion. Unlike the
 * received item, it plays this one clip and no others. getSupportMenu offers at most a recall
 * entry.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portalUI.chat.SoundMsgView;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;

public class SoundItemSend extends BaseSendItem {
    TextView duration;
    SoundMsgView soundView;

    public SoundItemSend(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View view = View.inflate(this.context, R.layout.item_sound_send, null);
        this.soundView = (SoundMsgView) view.findViewById(R.id.sound_view);
        this.duration = (TextView) view.findViewById(R.id.sound_duration);
        return view;
    }

    @Override
    void drawContentView(final ChatSessionMessage chatSessionMessage) {
        super.drawContentView(chatSessionMessage);
        final MessageRes messageRes = (MessageRes) chatSessionMessage.contentObj;
        // The clip's path is compared with SoundPlayer's current path so that a redraw during
        // playback keeps the animation running.
        if (messageRes.savePath.equals(SoundPlayer.getInstance().getCurrentPlayPath())) {
            this.soundView.beginSoundingMovie();
        } else {
            this.soundView.endSoundingMovie();
        }
        // dataSize must print as a plain integer for Integer.valueOf to accept it; the same value
        // plus a quote mark becomes the duration text.
        int soundViewWidth = getSoundViewWidth(Integer.valueOf("" + messageRes.dataSize));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.soundView.getLayoutParams();
        layoutParams.width = soundViewWidth;
        this.soundView.setLayoutParams(layoutParams);
        // This item uses type 0, where the received item uses 1.
        this.soundView.setType(0);
        this.soundView.setOnClickListener(null);
        this.soundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundItemSend.this.playSound(chatSessionMessage.msgID, messageRes.savePath, chatSessionMessage.localMsgID);
            }
        });
        this.soundView.setOnLongClickListener(null);
        this.soundView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SoundItemSend.this.checkLongClickEvent();
                return true;
            }
        });
        this.duration.setText(messageRes.dataSize + "\"");
    }

    @Override
    String[] getSupportMenu() throws Exception {
        // When isFromYourself is true, null is returned rather than an empty array.
        if (this.isFromYourself) {
            return null;
        }
        this.menuList.clear();
        // Recall is considered only for sent or read messages; any other status gives an empty
        // array.
        if (this.msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS || this.msg.msgStats == ChatSessionMessage.MST_STATS_READED) {
            String sessionAddtionalProperty = ChatModule.getInstance().getSessionAddtionalProperty(this.msg.localSessionId, "kickoff");
            // Recall needs a locally sent message, a kickoff property that is null or "false", and
            // a sendTime inside the recall window. Unlike the red packet item, Service sessions
            // are not excluded, and no forward entry is added.
            if (this.msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SEND && ((sessionAddtionalProperty == null || sessionAddtionalProperty.equals("false")) && isMessageBetweenRecallAbleDuration(this.msg.sendTime))) {
                this.menuList.add(this.context.getResources().getString(R.string.m02_msg_control_cancel));
            }
        }
        String[] menuItems = new String[this.menuList.size()];
        this.menuList.toArray(menuItems);
        return menuItems;
    }

    // Bubble width grows with the length of the voice message
    private int getSoundViewWidth(int seconds) {
        int dip2px = AndroidUtil.dip2px(this.context, 49.6f);
        if (seconds >= 1 && seconds <= 10) {
            dip2px = (AndroidUtil.dip2px(this.context, 7.2f) * seconds) + AndroidUtil.dip2px(this.context, 49.6f);
        }
        // For example, 3 seconds gives dip2px(7.2) * 3 + dip2px(49.6), near 71.2 dp. 20 seconds
        // gives (20 - 4) * 0.8 + 121.6 = 134.4 dp. Below 1 or above 60 seconds the width stays at
        // 49.6 dp.
        return (seconds < 10 || seconds > 60) ? dip2px : AndroidUtil.dip2px(this.context, ((seconds - 4) * 0.8f) + 121.6f);
    }

    private void playSound(int msgID, String path, int localMsgID) {
        ChatModule.getInstance().updateMsgReadStatus(this.msg.localSessionId, msgID, 0);
        // Code 100001 is sent before playback starts, as well as when it ends or fails.
        this.handler.sendEmptyMessage(100001);
        SoundPlayer.getInstance().setDataSource(path);
        SoundPlayer.getInstance().play(path, new SoundPlayer.OnSoundPlayStateCallBack() {
            @Override
            public void onError() {
                SoundItemSend.this.handler.sendEmptyMessage(100001);
            }

            @Override
            public void onComplete(String completedPath) {
                // Completion sends the same code as an error, and no further clip is started.
                SoundItemSend.this.handler.sendEmptyMessage(100001);
            }
        });
    }
}

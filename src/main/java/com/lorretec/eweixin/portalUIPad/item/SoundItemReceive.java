/*
 * Draws a received voice clip and plays it. drawContentView sets the unread dot and a width scaled
 * by the clip's length. It also starts or stops the sounding animation by comparing the clip's
 * savePath with the current path of the shared SoundPlayer. A tap runs playSound, which marks the
 * message read, notifies the handler and starts playback. When a clip completes, the next unread
 * message in the session is looked up and played one second later, so unread clips play one after
 * another.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portalUI.chat.SoundMsgView;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;

public class SoundItemReceive extends ItemWithNameAndHeadIcon {
    TextView duration;
    ImageView readStatus;
    SoundMsgView soundView;

    public SoundItemReceive(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View view = View.inflate(this.context, R.layout.item_sound_receive, null);
        this.soundView = (SoundMsgView) view.findViewById(R.id.sound_view);
        this.duration = (TextView) view.findViewById(R.id.sound_duration);
        this.readStatus = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.scrollLine);
        return view;
    }

    @Override
    void drawContentView(final ChatSessionMessage chatSessionMessage) {
        super.drawContentView(chatSessionMessage);
        // contentObj must be a MessageRes with a non-null savePath, because savePath.equals is
        // called on it below.
        final MessageRes messageRes = (MessageRes) chatSessionMessage.contentObj;
        // The unread dot shows only for received messages that are still unread.
        if (chatSessionMessage.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE && chatSessionMessage.localReadState == ChatSessionMessage.LOCAL_READ_STATE_UNREAD) {
            this.readStatus.setVisibility(View.VISIBLE);
        } else {
            this.readStatus.setVisibility(View.GONE);
        }
        // Matching paths mean SoundPlayer is playing this clip, so the animation keeps running
        // when the row is redrawn.
        if (messageRes.savePath.equals(SoundPlayer.getInstance().getCurrentPlayPath())) {
            this.soundView.beginSoundingMovie();
        } else {
            this.soundView.endSoundingMovie();
        }
        // dataSize is printed and parsed back as an int, so it must print as a whole number or
        // Integer.valueOf throws NumberFormatException. The same value, with a trailing quote
        // mark, becomes the duration text.
        int soundViewWidth = getSoundViewWidth(Integer.valueOf("" + messageRes.dataSize));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.soundView.getLayoutParams();
        layoutParams.width = soundViewWidth;
        this.soundView.setLayoutParams(layoutParams);
        this.soundView.setType(1);
        this.soundView.setOnClickListener(null);
        this.soundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundItemReceive.this.playSound(chatSessionMessage.msgID, messageRes.savePath, chatSessionMessage.localMsgID);
            }
        });
        this.soundView.setOnLongClickListener(null);
        this.soundView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // checkLongClickEvent handles the long press, and returning true stops any further
                // long-click handling.
                SoundItemReceive.this.checkLongClickEvent();
                return true;
            }
        });
        this.duration.setText(messageRes.dataSize + "\"");
    }

    @Override
    String[] getSupportMenu() throws Exception {
        return null;
    }

    // Bubble width grows with the length of the voice message
    private int getSoundViewWidth(int seconds) {
        int dip2px = AndroidUtil.dip2px(this.context, 49.6f);
        if (seconds >= 1 && seconds <= 10) {
            dip2px = (AndroidUtil.dip2px(this.context, 7.2f) * seconds) + AndroidUtil.dip2px(this.context, 49.6f);
        }
        // Traced: 5 seconds gives dip2px(7.2) * 5 + dip2px(49.6), about 85.6 dp. 10 seconds is
        // overridden by the second formula, (10 - 4) * 0.8 + 121.6 = 126.4 dp. 60 seconds gives
        // 166.4 dp. 0, negative values and anything over 60 keep the 49.6 dp base.
        return (seconds < 10 || seconds > 60) ? dip2px : AndroidUtil.dip2px(this.context, ((seconds - 4) * 0.8f) + 121.6f);
    }

    private void playSound(int msgID, String path, final int localMsgID) {
        // The message is marked read in ChatModule, with 0 as the status value, before playback
        // starts.
        ChatModule.getInstance().updateMsgReadStatus(this.msg.localSessionId, msgID, 0);
        // Code 100007 goes to the handler with the clip's localMsgID in arg1.
        Message message = this.handler.obtainMessage();
        message.arg1 = localMsgID;
        message.what = 100007;
        this.handler.sendMessage(message);
        // The same path is given to setDataSource and then to play.
        SoundPlayer.getInstance().setDataSource(path);
        SoundPlayer.getInstance().play(path, new SoundPlayer.OnSoundPlayStateCallBack() {
            @Override
            public void onError() {
                SoundItemReceive.this.handler.sendEmptyMessage(100001);
            }

            @Override
            public void onComplete(String completedPath) {
                // Continue with the next unread voice message, if any
                final ChatSessionMessage nextUnReadMessage = ChatModule.getInstance().getNextUnReadMessage(SoundItemReceive.this.msg.localSessionId, localMsgID);
                // The next unread message is found relative to the localMsgID of the clip that
                // just finished, so each completion moves the chain forward by one message.
                if (nextUnReadMessage != null) {
                    // The next message's contentObj is cast to MessageRes the same way as for this
                    // clip.
                    final String nextPath = ((MessageRes) nextUnReadMessage.contentObj).savePath;
                    // The next clip starts 1000 ms later, through the same playSound, so it is
                    // also marked read and reported with 100007.
                    SoundItemReceive.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SoundItemReceive.this.playSound(nextUnReadMessage.msgID, nextPath, nextUnReadMessage.localMsgID);
                        }
                    }, 1000L);
                } else {
                    // Code 100001 is sent when no unread clip is left to chain to; onError sends
                    // it too when playback fails.
                    SoundItemReceive.this.handler.sendEmptyMessage(100001);
                }
            }
        });
    }
}

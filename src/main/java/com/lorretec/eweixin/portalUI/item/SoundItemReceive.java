/*
 * Renders a received voice message: drawContentView shows the unread mark, the playing animation,
 * a bubble width scaled by duration and the seconds label, then the speech-to-text area. A tap
 * plays the file through the shared SoundPlayer and, on completion, continues with the next unread
 * voice message of the session; a long press goes to the item's menu check. Both listeners are
 * attached only outside more mode. Conversion state comes from ChatDAO and VoiceModule, and
 * setConvertText shows the converted text and marks the message read when that text is shown.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.voice.VoiceModule;
import com.lorretec.eweixin.portalUI.chat.SoundMsgView;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;

/**
 * 接收的语音item
 */
public class SoundItemReceive extends ItemWithNameAndHeadIcon {
    SoundMsgView soundView;
    TextView duration;
    ImageView readStatus;

    TextView convertContent;
    private LinearLayout convertLayout;
    private ImageView convertSpace;

    public SoundItemReceive(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View contentView = View.inflate(context, R.layout.item_sound_receive,null);
        soundView = (SoundMsgView)contentView.findViewById(R.id.sound_view);
        duration =(TextView)contentView.findViewById(R.id.sound_duration);
        //标记已读标志
        readStatus = (ImageView)contentView.findViewById(com.jrmf360.rplib.R.id.scrollLine);
        convertLoading = (ProgressBar) contentView.findViewById(R.id.sound_convert_loading);
        convertLayout = (LinearLayout) contentView.findViewById(R.id.sound_convert_layout);
        convertContent = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.tab_container);
        convertSpace = (ImageView)contentView.findViewById(com.jrmf360.rplib.R.id.hintMsg);
        return contentView;
    }

    @Override
    void drawContentView(final ChatSessionMessage msg) {
        super.drawContentView(msg);

        // contentObj of a voice message is its MessageRes; savePath identifies the file and
        // dataSize is used as the duration in seconds.
        final MessageRes resSound = (MessageRes)msg.contentObj;

        // 标记已读标志
        if (msg.localMsgType == 1 &&
                msg.localReadState == 1) {
            // 未读
            readStatus.setVisibility(View.VISIBLE);

        } else {
            // 已读
            readStatus.setVisibility(View.GONE);
        }

        //如果播放音频就显示动画
        if(resSound.savePath.equals(SoundPlayer.getInstance().getCurrentPlayPath())){
            // Comparing the file path with SoundPlayer's current path keeps the animation correct
            // when a reused item is bound again during or after playback.
            soundView.beginSoundingMovie();
        }else{
            soundView.endSoundingMovie();
        }
        // The duration in seconds sets the bubble width; the label below shows the same number
        // followed by a double quote mark, e.g. 5".
        int width = getSoundViewWidth(Integer.valueOf(""+resSound.dataSize));
        LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams)soundView.getLayoutParams();
        lparam.width = width;
        soundView.setLayoutParams(lparam);
        soundView.setType(1);
        // Listeners are cleared on every bind so that, in more mode, a reused item keeps none from
        // an earlier message.
        soundView.setOnClickListener(null);
        if(!isFormMoreMode) {
            soundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //播放音频
                    playSound( msg.msgID, resSound.savePath, msg.localMsgID);
                }
            });
        }
        soundView.setOnLongClickListener(null);
        if(!isFormMoreMode) {
            soundView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    checkLongClickEvent();
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        duration.setText(resSound.dataSize+"\"");

        // The spacer beside the converted text is sized through ImageSizeStrategy with base 40.
        ImageSizeStrategy mStrategy = new ImageSizeStrategy(40);
        mStrategy.refreshSelf(convertSpace);
        // Both conversion views start hidden and are shown again only by the branches below.
        convertLayout.setVisibility(View.GONE);
        convertLoading.setVisibility(View.GONE);
        // When ChatDAO reports state 1, setConvertText runs and the method returns before any auto
        // conversion or loading check.
        if(ChatDAO.getSoundConvertState(msg.msgID) == 1){
            setConvertText();
            return;
        }
        // Auto conversion starts only outside more mode, when VoiceModule has it enabled and this
        // msgID is not yet converted.
        if(!isFormMoreMode&&VoiceModule.getInstance().isAutoConvert()) {
            if(!VoiceModule.getInstance().isConverted(msg.msgID)) {
                soundConvert(true, true);
            }
        }
        // The loading view follows VoiceModule's current state for this msgID, so a conversion
        // already running shows loading here; otherwise the failure flag is passed on.
        if(VoiceModule.getInstance().isConverting(msg.msgID)){
            showSoundConvertLoading();
        }else{
            hideSoundConvertLoading(VoiceModule.getInstance().isConvertFailed(msg.msgID));
        }
    }

    @Override
    String[] getSupportMenu() throws Exception {
        menuList.clear();
        String[] result = null;
        if(msg.msgStats==1||msg.msgStats==3||msg.msgStats==4)
        {
            result = new String[menuList.size()];
            menuList.toArray(result);
        }
        return result;
    }

    /**
     * SoundMsgView 控件的width值
     */
    private int getSoundViewWidth(int sec){
        // Base width is 49.6 dp for durations outside 1 to 60 s. From 1 to 10 s the width grows by
        // 7.2 dp per second, e.g. 5 s gives 49.6 + 5 × 7.2 = 85.6 dp, each term rounded to pixels.
        // At exactly 10 s both ranges match and the second branch's value is returned.
        int width = AndroidUtil.dip2px(context,49.6f);
        if(sec>=1&&sec<=10){
            width = AndroidUtil.dip2px(context,49.6f)+AndroidUtil.dip2px(context,7.2f)*sec;
        }
        if(sec>=10&&sec<=60){
            int  mWidth=(sec-AndroidUtil.dip2px(context, 4.0f))*AndroidUtil.dip2px(context,0.8f);
            width = AndroidUtil.dip2px(context,121.6f)+mWidth;
        }
        return width;
    }

    /**
     * 播放音频
     * @param path 音频文件路径
     */
    private void playSound( int localMsgId, final String path, final int localMsgID){
        //播放前发送已读消息回执
        ChatModule.getInstance().updateMsgReadStatus(msg.localSessionId,localMsgId,0); //不管以前的状态是否是这个状态，直接重置
        //修改feed标记
        Message handlerMsg = handler.obtainMessage();
        // The REFRESH_SINGLE_MESSAGE event carries localMsgID in arg1 and is sent after the read
        // status has been reset above.
        handlerMsg.arg1= localMsgID; //修改index

        handlerMsg.what= HandleEventConstants.REFRESH_SINGLE_MESSAGE;
        handler.sendMessage(handlerMsg);
        // The data source is set before play is called with the same path.
        SoundPlayer.getInstance().setDataSource(path);
        // When playback completes, the next unread message after localMsgID plays 1000 ms later,
        // so unread voice messages chain in order. When none is left, REFRESH_ADAPTER is sent. onError also
        // sends REFRESH_ADAPTER, so an error ends the chain.
        SoundPlayer.getInstance().play(path,new SoundPlayer.OnSoundPlayStateCallBack() {
            @Override
            public void onError() {
                handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
            }

            @Override
            public void onComplete(String path) {
                // The local msg shadows the field; the session comes from this item's bound
                // message, and the search is for the next unread message after localMsgID.
                final ChatSessionMessage msg = ChatModule.getInstance().getNextUnReadMessage(SoundItemReceive.this.msg.localSessionId,localMsgID);
                if(msg!=null){
                    final String nextPath = ((MessageRes)msg.contentObj).savePath;
                    // The next file is played by this same item instance with the next message's
                    // IDs, 1000 ms later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSound(msg.msgID,nextPath,msg.localMsgID);
                        }
                    },1000);
                }else{
                    handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
                }
            }
        });
    }

    @Override
    View getMsgContentView() {
        return this.soundView;
    }

    @Override
    protected void setConvertText() {
        // Visibility of the text area depends on VoiceModule's per-message show flag, not only on
        // the conversion being done.
        boolean isShow = VoiceModule.getInstance().convertTextIsShow(msg.msgID);
        Log.debug("MessageItem","setConvertText >>"+isShow+"  msgID = "+msg.msgID);
        if(isShow){
            //已经转换了文字的音频也要更新已读
            if (msg.localReadState == 1) {
                // 未读
                ChatModule.getInstance().updateMsgReadStatus(msg.localSessionId,msg.msgID,0); //不管以前的状态是否是这个状态，直接重置
                //修改feed标记
                Message handlerMsg = handler.obtainMessage();
                // Showing converted text counts as reading the voice message: an unread one
                // (localReadState 1) is set to 0 and the row refresh is sent as in playSound.
                handlerMsg.arg1= msg.localMsgID; //修改index

                handlerMsg.what= HandleEventConstants.REFRESH_SINGLE_MESSAGE;
                handler.sendMessage(handlerMsg);
            }
            String result = VoiceModule.getInstance().getSoundText(msg.msgID);
            // The placeholder "[无内容]" returned for empty speech is replaced with the localized
            // empty-text string.
            if("[无内容]".equals(result)){
                result = context.getString(R.string.m02_msg_sound_convert_empty);
            }
            convertLayout.setVisibility(View.VISIBLE);
            convertContent.setText(result);
        }else{
            convertLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Renders a sent voice message as a row in a chat list and handles taps on it. getContentView
 * inflates the layout and keeps the views, and drawContentView rebinds them for each message: the
 * playback animation, the bar width from the duration, the listeners, the duration label and the
 * speech-to-text area. Tapping plays the audio through the shared SoundPlayer. Each playback
 * callback posts REFRESH_ADAPTER so the next draw can update the animation. getSupportMenu builds
 * the long-press menu, which can hold a single recall entry.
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
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.voice.VoiceModule;
import com.lorretec.eweixin.portalUI.chat.SoundMsgView;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;

public class SoundItemSend extends BaseSendItem {
    /**
     * These views are filled by getContentView, and drawContentView and setConvertText use them
     * without null checks, so getContentView must run first.
     */
    SoundMsgView soundView;
    TextView duration;
    TextView convertContent;
    private LinearLayout convertLayout;
    private ImageView convertSpace;
    private ImageView convertIcon;
    public SoundItemSend(Context context){
        super(context);
    }

    @Override
    View getContentView() {
        // The layout is inflated without a parent, and convertLoading is assigned here for the
        // loading indicator that drawContentView shows and hides.
        View view = View.inflate(context, R.layout.item_sound_send,null);
        soundView = (SoundMsgView)view.findViewById(R.id.sound_view);
        duration = (TextView) view.findViewById(R.id.sound_duration);
        convertLoading = (ProgressBar) view.findViewById(R.id.sound_convert_loading);
        convertLayout = (LinearLayout) view.findViewById(R.id.sound_convert_layout);
        convertContent = (TextView) view.findViewById(R.id.tab_container);
        convertSpace = (ImageView) view.findViewById(R.id.hintMsg);
        convertIcon = (ImageView) view.findViewById(R.id.fragment_place);
        return view;
    }

    @Override
    void drawContentView(final ChatSessionMessage msg) {
        super.drawContentView(msg);
        final MessageRes resSound = ((MessageRes)msg.contentObj);
        // Rows can be reused for another message, so the animation is always started or stopped
        // here. It runs only while the player's current path equals this message's savePath.
        if (resSound.savePath.equals(SoundPlayer.getInstance().getCurrentPlayPath())) {
            soundView.beginSoundingMovie();
        } else {
            soundView.endSoundingMovie();
        }
//设置语音条长度
		int panelWidth = getSoundViewWidth( new Integer(resSound.dataSize+""));
		// The width above comes from dataSize turned into text and parsed as an int, which throws
		// NumberFormatException if it is not a whole number. It is then written back through the
		// bar's existing LinearLayout params.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) soundView.getLayoutParams();
		lp.width = panelWidth;
		soundView.setLayoutParams(lp);

        soundView.setType(0);
        // Listeners are cleared before being set again, so a reused row never keeps a handler
        // bound to an earlier message. In multi-select mode (isFormMoreMode) the bar is left with
        // no listeners.
        soundView.setOnClickListener(null);
			//------批量报送 本地草稿模式去掉监听器
			if (!isFormMoreMode) {
				soundView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(msg.msgID, resSound.savePath, msg.localMsgID);
					}
				});
			}

        soundView.setOnLongClickListener(null);
			//------批量报送 本地草稿模式去掉监听器
			if (!isFormMoreMode) {
				soundView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						checkLongClickEvent();
						return true;
					}
				});
			}

        // For example, a dataSize of 12 is shown as 12".
        duration.setText(resSound.dataSize + "\"");


        // Both convert views are hidden first and setConvertText may show the text area again. The
        // loading indicator is then shown while conversion runs, or hidden with a flag saying
        // whether it failed.
        convertLayout.setVisibility(View.GONE);
        convertLoading.setVisibility(View.GONE);
        setConvertText();

        if(VoiceModule.getInstance().isConverting(msg.msgID)){
            showSoundConvertLoading();
        }else {
            hideSoundConvertLoading(VoiceModule.getInstance().isConvertFailed(msg.msgID));
        }

        new ImageSizeStrategy(40).refreshSelf(convertIcon);
        new ImageSizeStrategy(40).refreshSelf(convertSpace);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        // Own messages get null. Otherwise the recall string is the only entry, added when
        // msgStats is 1 or 4, localMsgType is 0, the session's kickoff property is absent or
        // "false", and the send time is inside the recall window. If any check fails, an empty
        // array is returned.
        if(isFromYourself){
            return null;
        }else{
            menuList.clear();
            if (msg.msgStats == 1 || msg.msgStats == 4) {
                String kickedOff= ChatModule.getInstance().getSessionAddtionalProperty(msg.localSessionId,"kickoff");
                //撤消离职会话内容
                if (msg.localMsgType == 0 && (kickedOff == null || kickedOff.equals("false")) && isMessageBetweenRecallAbleDuration(msg.sendTime) ){
                    menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
                }
            }
            String[] menus = new String[menuList.size()];
            menuList.toArray(menus);
            return menus;
        }
    }

	/**
	 * Width grows with duration in two linear pieces. Durations 1 to 10 add dip2px(7.2) per unit
	 * to the minimum, so 5 gives 5 × dip2px(7.2) + dip2px(49.6). At 10 both ranges match and the
	 * second formula wins. Values below 1 or above 60 keep the minimum width.
	 */
	private int getSoundViewWidth(int duration) {
		int _minWidth = AndroidUtil.dip2px(context,49.6f);
		int panelWidth=_minWidth;
		if(duration>=1&&duration<=10){
            int i = AndroidUtil.dip2px(context,7.2f);
			panelWidth=i*duration+AndroidUtil.dip2px(context,49.6f);
		}
		if(duration>=10&&duration<=60){
			int i = (duration-AndroidUtil.dip2px(context,4f))*AndroidUtil.dip2px(context,0.8f);
			panelWidth=AndroidUtil.dip2px(context,121.6f)+i;
		}
		return panelWidth;
	}
	
    private void playSound(int msgID , String path , int localMsgID) {

        // Playing marks the message read (state 0), then REFRESH_ADAPTER asks the list to redraw.
        ChatModule.getInstance().updateMsgReadStatus(msg.localSessionId,msgID ,0);

        //通知消息刷新
        handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);

        SoundPlayer.getInstance().setDataSource(path);
        // Error and completion both post REFRESH_ADAPTER, so the row redraws and drawContentView stops the
        // animation.
        SoundPlayer.getInstance().play(path, new SoundPlayer.OnSoundPlayStateCallBack() {
            @Override
            public void onError() {
                handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
            }
            @Override
            public void onComplete(String l) {
                handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
            }
        });
    }
    @Override
    View getMsgContentView() {
        return soundView;
    }

    /**
     * 设置语音消息体的文字显示
     */
    @Override
    protected void setConvertText() {
        // Showing the text counts as reading. An unread message (localReadState 1) is marked read,
        // and REFRESH_SINGLE_MESSAGE is sent with its local id in arg1.
        if (VoiceModule.getInstance().convertTextIsShow(msg.msgID)) {
            if(msg.localReadState == 1){
                ChatModule.getInstance().updateMsgReadStatus(msg.localSessionId,msg.msgID ,0);
                Message message = handler.obtainMessage();
                message.arg1 = msg.localMsgID;
                message.what = HandleEventConstants.REFRESH_SINGLE_MESSAGE;
                handler.sendMessage(message);
            }
            String convertText = VoiceModule.getInstance().getSoundText(msg.msgID);
            // The converter's placeholder text for empty speech is replaced by the localized
            // empty-conversion message.
            if("[无内容]".equals(convertText)){
                convertText = context.getString(R.string.m02_msg_sound_convert_empty);
            }
            convertLayout.setVisibility(View.VISIBLE);
            convertContent.setText(convertText);
        } else {
            convertLayout.setVisibility(View.GONE);
        }
    }
}

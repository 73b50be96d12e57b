/*
 * Renders a received message made of several parts as a vertical line of child views. Text parts
 * become TextViews that open the full text on a double tap, and every other part becomes a
 * GifMsgItem whose long press runs the item's long-click check. drawContentView rebuilds that line
 * from msg.contentObjList, read as a list of MessageResPTMsg. The menu offers copy and, in
 * delivered or read states, forward. Copy flattens all parts into one plain-text clip. Forward
 * creates a new message, then copies each picture-resource file from the old parts into the
 * matching part of the new one.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.PixUtil;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.DoubleViewMessageActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiTPItemReceive extends ItemWithNameAndHeadIcon {

    LinearLayout multiMsgLine;

    ProgressBar loadWaiting;

    RelativeLayout image_parent;

    ImageView gif_image_logo;

    /**
     * Spacing in pixels, set once in the constructor from 8dp, and used as the left, right and
     * bottom margin of every child view.
     */
    int margin = 0;

    public MultiTPItemReceive(Context context) {
        super(context);
        margin = PixUtil.convertDipToPx(8f, context);
    }

    @Override
    View getContentView() {
        View contentView = View.inflate(context, R.layout.item_multi_pt_receive, null);
        multiMsgLine = (LinearLayout) contentView.findViewById(R.id.vpn_name);
        loadWaiting = (ProgressBar) contentView.findViewById(R.id.face_index);
        image_parent = (RelativeLayout) contentView.findViewById(R.id.dept_adr_text);
        gif_image_logo = (ImageView) contentView.findViewById(R.id.fileName);
        return contentView;
    }

    @Override
    void drawContentView(ChatSessionMessage _msg) {
        super.drawContentView(_msg);
        // Unchecked cast; the list must be non-null, since size() is called on it straight away.
        List<MessageResPTMsg> messageResPTMsgList = (List<MessageResPTMsg>) _msg.contentObjList;
        // Clearing first means a repeated draw rebuilds the line rather than appending a second
        // copy of every part.
        multiMsgLine.removeAllViews();
        if (messageResPTMsgList.size() == 0) {
            multiMsgLine.setVisibility(View.GONE);
        } else {
            multiMsgLine.setVisibility(View.VISIBLE);

            // A single params object is shared by all children of this draw, so each one gets the
            // same weight, margins and left gravity.
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 3.0f);

            contentParams.leftMargin = margin;
            contentParams.rightMargin = margin;
            contentParams.bottomMargin = margin;
            contentParams.gravity = Gravity.LEFT;

            for (int i = 0; i < messageResPTMsgList.size(); i++) {
                MessageResPTMsg msgPT = messageResPTMsgList.get(i);
                // Only types 0 and 2 are drawn as text; any other type is handed to GifMsgItem
                // through its res.
                if(msgPT.type == 0 || msgPT.type == 2){
                    TextView t = new TextView(context);
                    String tp_text = msgPT.content;
                    // Line breaks are removed, so each text part displays as one run.
                    tp_text=tp_text.replace("\\s","").replace("\n","");
                    // A part that is empty or whitespace-only after stripping adds no view at all,
                    // so no blank row appears.
                    if(!"".equals(tp_text.trim())){
                        t.setText(tp_text);
                        t.setLayoutParams(contentParams);
                        onDoubleClick(t);
                        multiMsgLine.addView(t);
                    }
                }else{
                    MessageRes res = msgPT.res;

                    // Returning true consumes the long press after checkLongClickEvent, so no
                    // further click handling follows it.
                    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            checkLongClickEvent();
                            return true;
                        }
                    };
                    // Each resource view is tied to the current session id and the item's
                    // imageCacher, and is marked RECEIVE.
                    GifMsgItem it = new GifMsgItem(multiMsgLine.getContext(), res, session.localSessionId, GifMsgItem.ImageItemType.RECEIVE,
                            imageCacher, onLongClickListener);
                    multiMsgLine.addView(it, contentParams);

                }
            }
        }
    }



    @Override
    String[] getSupportMenu() throws Exception {
        // The shared menuList is cleared on every call; otherwise entries from earlier calls would
        // pile up.
        menuList.clear();
        menuList.add(context.getResources().getString(R.string.m02_msg_control_copy));
        // Forward appears only for send-success, received or read states; any other state leaves
        // copy as the only entry.
        if (msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS || msg.msgStats == ChatSessionMessage.MSG_STATS_RECEIVED || msg.msgStats == ChatSessionMessage.MST_STATS_READED) {
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }
        String[] menuArray = new String[menuList.size()];
        menuList.toArray(menuArray);
        return menuArray;
    }

    @Override
    public void doCopy() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Builds the clip text by joining every part in list order.
        String a = "";
        List<MessageResPTMsg> messageResPTMsgList = (List<MessageResPTMsg>) msg.contentObjList;
        for(MessageResPTMsg eachPTMsg:messageResPTMsgList){
            // A type 1 part gets the m02_last_msg_hint_pic string in front of its own content.
            // Content is appended for every part, whatever its type.
            if(eachPTMsg.type==1){
                a+= getResources().getString(R.string.m02_last_msg_hint_pic);
            }
            a+=eachPTMsg.content;
        }
        a=a.replace("\\s","");
        // replaceAll treats "\n" as a regex matching newline characters. For example, parts "hi\n"
        // and a type 1 part with content "x" give "hi" + hint + "x".
        a=a.replaceAll("\n","");
        cmb.setPrimaryClip(ClipData.newPlainText("label",a));
    }

    /**
     * Opens a web app on click. A blank appId falls back to the default app ID, and the url loads
     * with change_title set to "true".
     */
    class OnItemOnclickListener implements View.OnClickListener {
        String appId;
        String url;

        public OnItemOnclickListener(String appId, String url) {
            this.appId = appId;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(appId)) {
                // The fallback is written into the field, so later clicks on the same listener
                // reuse the default ID.
                appId = AppModule.getInstance().getDefaultAppID();
            }
            Map<String, String> startInfo = new HashMap<>(1);
            startInfo.put("change_title", "true");
            Was.getInstance().loadApp(appId, url, startInfo);
        }
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionStype, int sessionId) {

        // The forwarded message text carries no newlines.
        String no_line = msg.content.replace("\n", "");
        ChatSessionMessage newMsg = ChatModule.getInstance().createMessage(sessionStype, sessionId, msg.contentType, no_line, 0);
        // The new message is re-read by its local session and message ids. The parts of this
        // re-read copy are the ones whose resources are filled in below.
        newMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(newMsg.localSessionId, newMsg.localMsgID);
        List<MessageResPTMsg> oldMshs = (List<MessageResPTMsg>) msg.contentObjList;
        List<MessageResPTMsg> newMshs = (List<MessageResPTMsg>) newMsg.contentObjList;
        // Collects the new message's type 1 resources in order.
        List<MessageRes> picress = new ArrayList<>();
        for(MessageResPTMsg pt:newMshs){
            if(pt.type==1){
                picress.add(pt.res);
            }
        }
        // The index pairs the nth type 1 part of the old message with the nth one of the new. The
        // new message needs at least as many, or get throws. For example, old [text, A, text, B]
        // and new [text, A', text, B'] copy A into A' and B into B'.
        int i  =0;
        for(MessageResPTMsg pt:oldMshs){
            if(pt.type==1){
                MessageRes newRes = picress.get(i);
                forwardPicList(pt.res,newRes);
                i++;
            }
        }

        return newMsg;
    }

    /**
     * Takes the server URL across, copies the local file from the old savePath to the new one, and
     * marks the resource SUCCESS only if the copy returns normally.
     */
    protected void forwardPicList(MessageRes res, MessageRes newRes) {
        newRes.serverURL = res.serverURL;
        String src_Path = res.savePath;
        String target_Path = newRes.savePath;
        try {
            FileUtil.copyFile(src_Path,target_Path);
            newRes.resState = ResState.SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This runs even after a failed copy, so the copied serverURL is stored while resState
        // keeps whatever value it had.
        ChatDAO.updateMessageRes(newRes);
    }



    /**
     * Time of the first pending tap, where 0 means none is pending. One field serves every
     * TextView this item creates.
     */
    long doubleClickAnchor = 0;

    /**
     * 实现双击事件
     */
    private void onDoubleClick(TextView textView){
        textView.setOnTouchListener(null);
        textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN events count as taps.
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        if(doubleClickAnchor == 0){//第一次点击
                            doubleClickAnchor =  System.currentTimeMillis();
                        }else{//第二次点击
                            // Taps at 5000 and 5600 ms (600 apart) open the viewer. A second tap
                            // at 6200 (1200 apart) does not. Either way the anchor resets to 0, so
                            // the next tap starts a new pair.
                            if(System.currentTimeMillis()-doubleClickAnchor < 1000){
                                TextView tv=  (TextView)v;
                                String message = tv.getText().toString();
                                performDoubleClick(message);
                            }
                            doubleClickAnchor = 0;
                        }
                    }
                    // Returning false leaves the event unconsumed, so the view's other handlers
                    // still receive it.
                    return false;
                }
            });
    }

    /**
     * 实现双击事件之后的效果
     */
    protected void performDoubleClick(String messageContent){
        // An explicit intent passes the tapped text to DoubleViewMessageActivity under the extra
        // "messageContent".
        Intent intent = new Intent();
        intent.setClass(context, DoubleViewMessageActivity.class);
        intent.putExtra("messageContent",messageContent);
        context.startActivity(intent);
    }



}

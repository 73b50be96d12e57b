/*
 * Renders a sent location message in a chat list row. getContentView, run from the base
 * constructor, binds the row's views. drawContentView then parses the message's JSON content into
 * coordinates and two text lines, makes a tap open the map detail screen and a long press open the
 * shared menu, and passes the message resource to setImageRes. setImageRes either shows the stored
 * map image or resets the resource state. getSupportMenu and getForwardMsg supply the long-press
 * menu entries and the copy that is sent when the message is forwarded.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.map.ShowMapDetailActivity;

import java.util.Map;

import org.json.JSONException;

public class LocationMsgItemSend extends BaseSendItem {

    private final String TAG = "LocationMsgItemSend";
    private TextView mTv_location_name; //标题
    private TextView adress;
    private LinearLayout mLlocation_content_linearlayout;

    ImageView gif_image_logo;

    ImageView msg_image;
    private ImageView center_point;
    RelativeLayout image_parent;

    private Handler innerHandler;

    public LocationMsgItemSend(Context context){
        // super(context) runs the base init, which calls getContentView, so the view fields are
        // already bound before the handler line below runs.
        super(context);
        innerHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
            }
        };
    }


    @Override
    View getContentView() {
        // This runs during the base constructor, before this class's field initializers. The
        // fields assigned here have no initializers, so giving any of them one would overwrite the
        // bound view with that initial value.
        View im = View.inflate(context, R.layout.item_location_send, null);
        mLlocation_content_linearlayout = (LinearLayout) im.findViewById(R.id.linear_parent);
        msg_image = (ImageView) im.findViewById(R.id.msg_image);
        sendWaiting = (ProgressBar) im.findViewById(R.id.sendWaiting);
        msg_error = (ImageView) im.findViewById(R.id.send_error_pic);
        image_parent = (RelativeLayout) im.findViewById(R.id.image_parent);
        adress = (TextView) im.findViewById(R.id.adress);
        mTv_location_name = (TextView) im.findViewById(R.id.location_name);
        center_point = (ImageView) im.findViewById(R.id.center_point);
        return im;
    }

    private String imageUrl;

    @Override
    void drawContentView(ChatSessionMessage msg) {
        // The base send-item drawing runs first, and the location-specific parts follow.
        super.drawContentView(msg);
        final String contentJson = msg.content;
        final MessageRes msgRes = (MessageRes) msg.contentObj;

        try {
            // A JSONException here skips the rest of the try block. The text views and click
            // listeners then keep whatever an earlier bind gave them, while the spinner and image
            // handling below still run.
            Map<String, Object> objMap = JSONParser.parse(contentJson);
            final String longitude = (String) objMap.get("longitude");
            final String latitude = (String) objMap.get("latitude");
            // The "title" value goes to the location-name view and the "address" value goes to the
            // adress view, crossing over relative to the local variable names.
            final String address = (String) objMap.get("title");
            final String name = (String) objMap.get("address");

            // Longitude comes first and latitude second, e.g. 116.40 and 39.90 give
            // "116.40,39.90". A missing key puts the text null in that slot.
            String center="" + longitude + "," + latitude;

           imageUrl = "http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK&mcode=YOUR_BAIDU_MAP_MCODE&center="+center+"&width=460&height=300&zoom=17";
            adress.setText(name);
            mTv_location_name.setText(address);
            msg_image.setOnClickListener(null);
            msg_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, ShowMapDetailActivity.class);
                    // Parsing and reformatting normalises each coordinate, e.g. "116.4000" becomes
                    // "116.4". A missing or non-numeric value throws when the image is tapped, not
                    // when the row is drawn.
                    in.putExtra("longitude", String.valueOf(Double.parseDouble(longitude)));
                    in.putExtra("latitude", String.valueOf(Double.parseDouble(latitude)));
                    in.putExtra("contentJson", contentJson);

                    context.startActivity(in);
                }
            });
            msg_image.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the event is handled here and
                    // goes no further.
                    checkLongClickEvent();
                    return true;
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The spinner is shown on every bind, and only the SUCCESS branch of setImageRes hides it
        // again.
        sendWaiting.setVisibility(View.VISIBLE);
        setImageRes(msgRes, msg);
    }

    //获取地图的图片并设置
    void setImageRes(MessageRes msgRes, ChatSessionMessage msg) {
        Log.e("222222", "位置消息发送展示的消息路径：" + msgRes.savePath + " state：" + msgRes.resState);

        // The state comes from a fresh lookup of resource index 0 for this message, while the
        // bitmap path comes from the record passed in.
        MessageRes mr = ChatModule.getInstance().getMessageRes(msg.localSessionId, msg.localMsgID, 0);
        Log.e("222222", "从数据库 查询 位置消息发送展示的消息路径：" + mr.savePath + " state：" + mr.resState);
        if (mr.resState == ResState.SUCCESS) {
            // getBitmap falls back to a bundled placeholder when the file cannot be decoded, so
            // this always sets some bitmap.
            msg_image.setImageBitmap(getBitmap(msgRes.savePath));

            sendWaiting.setVisibility(View.GONE);
            center_point.setVisibility(View.VISIBLE);
        } else {
            msg_image.setImageBitmap(null);
            center_point.setVisibility(View.GONE);
            // A DOWNLOADING or FAILED state is reset to NORMAL and saved through the passed
            // record. NORMAL and any other state are left as they are, and the image stays empty
            // with the spinner visible.
            if (mr.resState == ResState.DOWNLOADING || mr.resState == ResState.FAILED) {
                msgRes.resState = ResState.NORMAL;
                ChatDAO.updateMessageRes(msgRes);
            }

        }
    }



    @Override
    String[] getSupportMenu() throws Exception {
        // menuList is a shared field, so it is cleared before being rebuilt. Collection is offered
        // in every message state.
        menuList.clear();
        menuList.add(context.getResources().getString(R.string.m02_msg_control_collection));
        if (msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS || msg.msgStats == ChatSessionMessage.MSG_STATS_RECEIVED || msg.msgStats == ChatSessionMessage.MST_STATS_READED) {
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }
        // Recall requires all of these: a successfully sent message, isFromYourself false, a
        // session type other than SigService, and a send time inside the recall window. The base
        // long-press handler then adds delete only when the state is not SEND_SUCCESS.
        if (msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS && !isFromYourself) {
            if (session.sessionType != EMessageSessionType.SigService)
            {
                if (isMessageBetweenRecallAbleDuration(msg.sendTime)) {
                    menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
                }
            }
        }
        String[] ss = new String[menuList.size()];
        menuList.toArray(ss);
        return ss;
    }

    @Override
    View getMsgContentView() {
        // Anchors the long-press menu to the bubble layout instead of the whole content view that
        // the base class would use.
        return mLlocation_content_linearlayout;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType session, int targetID) {
        // Creates a new message for the target with this message's content type and raw JSON
        // content. It then reloads that message by its local session and message IDs, so the
        // caller gets the stored record.
        ChatSessionMessage msg2 = ChatModule.getInstance().createMessage(session, targetID, msg.contentType, msg.content,
                0);
        return ChatModule.getInstance().getMessageByLocaMsgIDX(msg2.localSessionId, msg2.localMsgID);
    }

}

/*
 * Draws a received location message as a row with a map thumbnail. The row includes the place
 * title and address read from the message's JSON content, plus the inherited sender name and head
 * icon. getContentView inflates the layout and keeps its child views in fields, which
 * drawContentView and setImageRes then fill. The thumbnail's state comes from a fresh database
 * read of the message resource: a finished resource is decoded and shown through getBitmap. A
 * resource still downloading or failed is reset to the normal state and saved. Tapping opens a map
 * screen, long press goes to the shared long-click handling, and the menu offers collect and, for
 * delivered states, forward.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * 位置消息接收类型Item
 *
 */
public class LocationMsgItemReceive extends ItemWithNameAndHeadIcon {
    
    private TextView mTv_location_name;
    private LinearLayout mLlocation_content_linearlayout;
    private TextView adress;

    ProgressBar loadWaiting;
    ImageView msg_image;
    RelativeLayout image_parent;
    ImageView  gif_image_logo;
    private ImageView center_point;
    private String imageUrl;

    public LocationMsgItemReceive(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        // Inflated fresh on each call. The found children are stored in fields, so drawContentView
        // must run on the view returned here.
        View v = View.inflate(context,R.layout.item_location_receive,null);
        mLlocation_content_linearlayout =(LinearLayout) v.findViewById(com.jrmf360.rplib.R.id.unreadMsgText);
        msg_image = (ImageView)v.findViewById(com.jrmf360.rplib.R.id.phonell);
        loadWaiting = (ProgressBar)v.findViewById(com.jrmf360.rplib.R.id.face_index);
        image_parent = (RelativeLayout)v.findViewById(com.jrmf360.rplib.R.id.dept_adr_text);
        gif_image_logo = (ImageView)v.findViewById(com.jrmf360.rplib.R.id.fileName);
        center_point =(ImageView) v.findViewById(com.jrmf360.rplib.R.id.selectCount);
        adress = (TextView) v.findViewById(com.jrmf360.rplib.R.id.digit_space);
        //位置名称
        mTv_location_name =(TextView)v.findViewById(com.jrmf360.rplib.R.id.want_send_image);
        return v;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        // contentObj is assumed to be the MessageRes for the thumbnail image, which setImageRes
        // reads and may update.
        MessageRes res = (MessageRes)msg.contentObj;//包装类对象
        
        //content为包含经纬度和地址信息的json，将其转换成map
        try {
            //经纬度
            String contentJson = msg.content;
            // The content JSON is expected to carry latitude, longitude, title and address as
            // string values.
            Map<String,Object> map = JSONParser.parse(contentJson);
            final String mLatitude_location_message = (String) map.get("latitude");
            final String mLongitude_location_message = (String) map.get("longitude");
            String title = (String) map.get("title");
            String adress0 = (String) map.get("address");
            
            String location_message=mLongitude_location_message+","+mLatitude_location_message;
            //静态地图地址
            imageUrl="http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_AK&"
                    + "mcode=YOUR_MCODE;com.selnotix.kkplus"
                    +"&center="+location_message+"&width=460&height=300&zoom=17";
            adress.setText(adress0);
            mTv_location_name.setText(title);
            msg_image.setOnClickListener(null);
            msg_image.setOnClickListener(new View.OnClickListener(){
                
                @Override
                public void onClick(View v) {
                    
                    Intent intent = new Intent(context,ShowMapDetailActivity.class);
                    // Coordinates are round-tripped through Double, so "116.400" reaches the map
                    // screen as "116.4". The raw JSON is passed along too.
                    intent.putExtra("longitude", String.valueOf(Double.parseDouble(mLongitude_location_message)));
                    intent.putExtra("latitude", String.valueOf(Double.parseDouble(mLatitude_location_message)));
                    intent.putExtra("contentJson", contentJson);
                    context.startActivity(intent);
                    
                }
            });
        
        } catch (JSONException e) {
            // A parse failure leaves the title, address and tap handler as they were, but the
            // long-click handler and thumbnail below are still set.
            e.printStackTrace();
        }
        
        // Long press is always consumed here and passed to the inherited checkLongClickEvent.
        msg_image.setOnLongClickListener(new View.OnLongClickListener() {
            
            @Override
            public boolean onLongClick(View v) {
                checkLongClickEvent();
                return true;
            }
        });
        
        //显示加载条 也就是转圈圈
        loadWaiting.setVisibility(View.VISIBLE);
        //显示转圈圈加载条  然后显示图片
        setImageRes(res,msg);
    }

    /**
     * 设置图片和显示转圈圈
     * @param res
     */
    void setImageRes(MessageRes res,ChatSessionMessage msg){
        Log.e("222222","位置消息接收展示的消息路径："+res.savePath+" state："+res.resState);
        // State is read from the stored record for this message, index 0. The bitmap path still
        // comes from the res argument.
        MessageRes messRes = ChatModule.getInstance().getMessageRes(msg.localSessionId, msg.localMsgID, 0);
        Log.e("222222","从数据库 查询 位置消息接收展示的消息路径："+messRes.savePath+" state："+messRes.resState);
        // Clearing the old bitmap and marker first keeps a reused row from showing another
        // message's map until this one is ready.
        msg_image.setImageBitmap(null);
        center_point.setVisibility(View.GONE);
        if(messRes.resState==ResState.SUCCESS){
            //缩放展示图片
            msg_image.setImageBitmap(getBitmap(res.savePath));
            loadWaiting.setVisibility(View.GONE);
            center_point.setVisibility(View.VISIBLE);
        }
        else if(messRes.resState == ResState.DOWNLOADING
                || messRes.resState == ResState.FAILED){//设置图片为正常加载中的状态
            // Only the passed-in res is set to NORMAL and written back. The spinner stays visible
            // in this branch.
            res.resState = ResState.NORMAL;
            ChatDAO.updateMessageRes(res);
        }
    }

    @Override
    String[] getSupportMenu() throws Exception {
        // menuList is shared and is cleared first, so repeated menu requests don't stack entries.
        // Collect is always offered, and forward only once the message is sent, received or read.
        menuList.clear();

        menuList.add(context.getResources().getString(R.string.m02_msg_control_collection));
        if(msg.msgStats==ChatSessionMessage.MSG_STATS_SEND_SUCCESS
                || msg.msgStats==ChatSessionMessage.MSG_STATS_RECEIVED
                || msg.msgStats==ChatSessionMessage.MST_STATS_READED){
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }
        String[] menus = new String[menuList.size()];
        menuList.toArray(menus);
        return menus;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType type, int sessionID) {

        // Creates a new message with the same content type and JSON in the target session. It then
        // reloads it by its local session and message ids, so the returned object is the stored
        // copy.
        ChatSessionMessage chatSessionMessage = ChatModule.getInstance().createMessage(type, sessionID, msg.contentType, msg.content, 0);
        chatSessionMessage = ChatModule.getInstance().getMessageByLocaMsgIDX(chatSessionMessage.localSessionId, chatSessionMessage.localMsgID);
        return chatSessionMessage;
    }


    @Override
    View getMsgContentView() {
        return mLlocation_content_linearlayout;
    }
    /**
     * 获取指定路径的图片
     * @param path
     * @return
     */
    @Override
    public Bitmap getBitmap(String path) {

        Bitmap bitmap = null;

        // The cache is checked first when present. A path with no cached bitmap is decoded from
        // the file.
        if(imageCacher!=null){
            Log.e("MessageItem","imageCacher Path: "+path);
            bitmap = imageCacher.getFromCache(path);
        }

        if(bitmap==null){
            bitmap = BitmapFactory.decodeFile(path);
            //如果图片有损坏 则设置成默认图片
            if(bitmap==null){
                Log.e("MessageItem","状态SUCCESS  压缩图片失败，用默认图片 path >> " + path);
                // An unreadable file is replaced by the default location icon. That icon is then
                // cached under the same path, so later calls for it skip decoding.
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.location_default_icon);
            }
            if(imageCacher!=null){
                imageCacher.addToCache(path, bitmap);
            }
        }
        return bitmap;
    }

}

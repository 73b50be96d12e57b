/*
 * Shows a collected card message as a title, a summary and a logo picture. getContentView inflates
 * the layout and stores the child views in fields, and drawContentView fills them, so
 * getContentView must have run first. When the message has no successfully downloaded picture
 * attached, drawContentView asks the inherited handler to download it instead of showing it.
 */
package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.setting.MyCollectionActivity;

import java.util.Map;

public class CollectCardItem extends CollectionItem {
    ImageView card_logo;
    TextView title;
    TextView summary;
    LinearLayout msgcontent_linearlayout;
    
    public CollectCardItem(Context context){
        super(context);
    }
    @Override
    View getContentView(){
        View convertView = View.inflate(context, R.layout.item_collect_card, null);
        card_logo = (ImageView)convertView.findViewById(com.jrmf360.rplib.R.id.ll_group_manager_split);
        title = (TextView)convertView.findViewById(com.jrmf360.rplib.R.id.ll_group_oper_manage_admin);
        summary = (TextView)convertView.findViewById(com.jrmf360.rplib.R.id.ll_group_manager);
        
        return convertView;
    }
    
    @Override
    void drawContentView(CollectionMsg data){
        try{
            
            // Any failure from here on, whether a parse error or a value that is not a String,
            // lands in the catch below, and views set before the failure keep their new values.
            Map<String,Object> map = JSONParser.parse(data.getContent());
            title.setText((String)map.get("title"));
            summary.setText((String)map.get("summary"));
            String linkUrl = (String)map.get("linkUrl");
            String picUrl = (String)map.get("picUrl");
            
            
            // pullRes starts true, so a null attachment, an attachment of another type, or a
            // MessageRes not in SUCCESS state all lead to the download request.
            boolean pullRes = true;
            Object objList = data.getContentObjList();
            if(objList != null && objList instanceof MessageRes){
                MessageRes res = (MessageRes)objList;
                if(res.resState == ResState.SUCCESS){
                    pullRes = false;
                    // BitmapFactory.decodeFile returns null for a file it cannot decode, which
                    // clears the logo; no new download is requested in that case.
                    card_logo.setImageBitmap(BitmapFactory.decodeFile(res.savePath));
                }
            }
            
            if(pullRes){
                // The request carries OUTER_MSG_IMG_RE_DOWNLOAD plus the message id and picture URL, so the
                // handler can tell which item to refresh.
                Message msg = new Message();
                msg.what = MyCollectionActivity.OUTER_MSG_IMG_RE_DOWNLOAD;
                Bundle b = new Bundle();
                b.putString("msg_id", data.getMsgId());
                b.putString("pic_url", picUrl);                                
                msg.setData(b);
                // The logo is not updated here after sending, so it keeps its previous bitmap
                // until drawContentView runs again with a SUCCESS resource.
                handler.sendMessage(msg);
            }
        }catch(Exception e){
            // Exceptions are only logged, so a bad card leaves the item partly filled rather than
            // stopping the list.
            e.printStackTrace();
            Log.e("CollectionItem","卡片式消息解析失败");
        }
    }
}

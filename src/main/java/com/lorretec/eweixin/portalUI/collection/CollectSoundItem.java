/*
 * Shows a collected voice message as a sound bubble with its duration in seconds. getContentView
 * inflates the layout and keeps the views. drawContentView fills the duration from the attached
 * MessageRes, and reads it from the message JSON when the resource does not have it yet.
 */
package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portalUI.chat.SoundMsgView;

import java.util.Map;

public class CollectSoundItem extends CollectionItem {
    private LinearLayout whole_layout;
    public CollectSoundItem(Context context){
        super(context);
    }
    SoundMsgView soundView;
    TextView duration;
    @Override
    View getContentView(){
        View convertView = View.inflate(context, R.layout.item_collect_sound, null);
        whole_layout= (LinearLayout) convertView.findViewById(R.id.whole_layout);
        soundView = (SoundMsgView)convertView.findViewById(R.id.sound_view);
        soundView.setBackground(context.getResources().getDrawable(R.drawable.btn_corner_sound));
        duration = (TextView)convertView.findViewById(R.id.sound_duration);
        return convertView;
    }
    
    @Override
    void drawContentView(CollectionMsg data){
        // Collected voice messages are always drawn in the received style.
        soundView.setType(SoundMsgView.CHAT_TYPE_RECEIVE);
        
        MessageRes res = (MessageRes)data.getContentObjList();
        // A dataSize of 0 means the duration is not known yet. The parsed duration is written back
        // into the attached MessageRes, so later draws of the same object skip the parsing.
        if(res.dataSize == 0){
            try {
                String jsonStr = data.getContent();
                Map<String,Object> map = JSONParser.parse(jsonStr);
                res.dataSize = (Integer) map.get("duration");
            } catch (Exception e) {
                Log.e("CollectionItem","语音json出错" +data.getContent());
            }                
        }
        // e.g. a dataSize of 12 shows 12"; if parsing failed, 0" is shown.
        duration.setText(res.dataSize + "\"");
    }

}

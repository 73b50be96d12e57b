/*
 * Shows a collected file message as a type icon, a file name and a readable size. getContentView
 * inflates the layout and keeps the child views in fields that drawContentView later fills from
 * the message's JSON content, so the two must be called in that order. drawContentView returns
 * early without touching any view when the attached MessageRes is null or the JSON cannot be read.
 */
package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.FileUtil;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.file.KKFile;

import java.util.Map;

public class CollectFileItem extends CollectionItem {
    LinearLayout file_layout;
    ImageView file_logo;
    TextView file_name;
    TextView file_size;
    
    public CollectFileItem(Context context){
        super(context);
    }
    
    @Override
    View getContentView(){
        View convertView = View.inflate(context, R.layout.item_collect_file, null);
        file_layout = (LinearLayout)convertView.findViewById(com.jrmf360.rplib.R.id.ll_attachment_list);
        file_logo = (ImageView)convertView.findViewById(com.jrmf360.rplib.R.id.selectalbum);
        file_name = (TextView)convertView.findViewById(com.jrmf360.rplib.R.id.single_sure);
        file_size = (TextView)convertView.findViewById(com.jrmf360.rplib.R.id.dialog_button_ok);
        return convertView;
    }
    
    @Override
    void drawContentView(CollectionMsg data){
        // Only a null attachment is handled; any attachment that is not a MessageRes makes this
        // cast throw.
        MessageRes res = (MessageRes)data.getContentObjList();
        if(res==null){
            Log.e("CollectionItem","文件资源读取失败了啊啊啊啊！");
            return;
        }
        
        String uri = null;
        long fileSize = 0;
        String fileName = null;
        try{
            String jsonStr = data.getContent();
            Map<String,Object> map = JSONParser.parse(jsonStr);
            uri = (String) map.get("uri");
            // size must be a numeric string, e.g. "2048" gives 2048. A missing key, a non-string
            // value or text that is not a number throws, and the method returns before any view is
            // set.
            fileSize = Long.parseLong((String)map.get("size"));
            fileName = (String) map.get("filename");
        }catch(Exception e){
            Log.e("CollectionItem","文件资源读取失败了啊啊啊啊！");
            return;
        }
        //文件图标
        KKFile.MIME_TYPE type = KKFile.getMineTypeFromName(fileName);
        int imgResId = KKFile.getMineTypeIconRes(type);
        file_logo.setBackgroundResource(imgResId);
        //文件名
        file_name.setText(fileName);
        //文件大小
        String sizeStr = FileUtil.formetFileSize(fileSize);
        file_size.setText(sizeStr);
    }
}

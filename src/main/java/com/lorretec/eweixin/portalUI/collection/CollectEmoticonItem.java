/*
 * Displays a collected emoticon as an image, with a marker when the file is a GIF. drawContentView
 * takes the attached MessageRes and sets its mimeType from the saved file's extension. It then
 * loads the bitmap through getPicBitmap, which tries the inherited image cache, then a scaled
 * decode, then a default placeholder. getContentView binds the views and must be called before
 * drawing.
 */
package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.BitmapUtil;
import com.lorretec.eweixin.portal.chat.MessageRes;

public class CollectEmoticonItem extends CollectionItem {
    private View contentView;
    private TextView collectTime;
    private ImageView userIcon;
    private TextView userName;
    private LinearLayout gif_image_parent;
    private ImageView msg_image;
    private ImageView gif_image_logo;

    
    public CollectEmoticonItem(Context ctx) {
        super(ctx);
    }
    
    @Override
    View getContentView() {
        contentView = LayoutInflater.from(context).inflate(com.selnotix.kkplus.R.layout.item_collect_multi_pt, null);
        gif_image_parent = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.file_time);
        msg_image = (ImageView) contentView.findViewById(com.jrmf360.rplib.R.id.iv_paytype_icon);
        gif_image_logo = (ImageView) contentView.findViewById(com.jrmf360.rplib.R.id.fileName);
        return contentView;
    }

    @Override
    void drawContentView(CollectionMsg data){
        // The attached content object must be a MessageRes with a non-null savePath. The mimeType
        // written next is stored on that object, so other code holding it sees the change.
        MessageRes res = (MessageRes)data.getContentObjList();
        res.mimeType = BitmapUtil.getBitmapFileExt(res.savePath).equals("gif") ? "image/gif" : "image/*";
        gif_image_parent.setVisibility(View.VISIBLE);
        // CENTER_CROP fills the image view and crops the picture's overflow rather than
        // letterboxing it.
        msg_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        msg_image.setImageBitmap(getPicBitmap(res.savePath));
        
        if ("image/gif".equals(res.mimeType)) {
            gif_image_logo.setVisibility(View.VISIBLE);
        } else {
            gif_image_logo.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Lookup order is cache, then a scaled decode bounded by 1000 by 1000, then the default
     * drawable. The result is written back to the cache on every call, including cache hits. When
     * decoding fails, the placeholder is cached under the real path and returned for that path
     * from then on.
     */
    private Bitmap getPicBitmap(String path){
        Bitmap picBitmap = null;

        if (imageCacher != null) {
            com.lorretec.common.log.Log.debug("CollectionItem", "imageCacher Path: " + path);
            picBitmap = imageCacher.getFromCache(path);
        }
        
        if (picBitmap == null) {
            picBitmap = com.lorretec.common.util.BitmapUtil.getScaledBitmap2(path, 1000, 1000);
            if (picBitmap == null) {
                picBitmap = BitmapFactory.decodeResource(context.getResources(), com.selnotix.kkplus.R.drawable.load_pictur_default);
                Log.error("CollectionItem", "状态SUCCESS  压缩图片失败，用默认图片 path >> " + path);
            }
        }
        
        if (imageCacher != null) {
            imageCacher.addToCache(path, picBitmap);
        }
        
        return picBitmap;
    }
    
}

/*
 * Shows a collected text-and-picture message as one preview: the first non-empty text entry and
 * the first resource entry found in the message's entry list. A Reply message is turned into a
 * single text entry first. One of three layouts is then chosen: picture only, text only, or text
 * placed above or below the picture by their order in the list. Pictures come from getPicBitmap,
 * which checks the inherited imageCacher, then decodes a scaled file, then falls back to a default
 * drawable.
 */
package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.util.ReplyJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectTPItem extends CollectionItem {
    private View contentView;
    private TextView collectTime;
    private ImageView userIcon;
    private TextView userName;
    private TextView contentTop;
    private TextView contentBottom;
    private LinearLayout gif_image_parent;
    private ImageView gif_image_logo;
    private ImageView msg_image;
    
    public CollectTPItem(Context ctx) {
        super(ctx);
    }
    
    @Override
    View getContentView() {
        contentView = LayoutInflater.from(context).inflate(com.selnotix.kkplus.R.layout.item_collect_multi_pt, null);
        gif_image_parent = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.file_time);
        contentTop = (TextView) contentView.findViewById(com.selnotix.kkplus.R.id.tv_content_top);
        contentBottom = (TextView) contentView.findViewById(com.selnotix.kkplus.R.id.tv_content_bottom);
        msg_image = (ImageView) contentView.findViewById(com.jrmf360.rplib.R.id.iv_paytype_icon);
        gif_image_logo = (ImageView) contentView.findViewById(com.jrmf360.rplib.R.id.fileName);
        return contentView;
    }

    @Override
    void drawContentView(CollectionMsg data){

        // Unchecked cast; for Reply messages the list is replaced below, so its contents are
        // ignored.
        List<MessageResPTMsg> contentObjList = (List<MessageResPTMsg>) data.getContentObjList();
        if(data.getContentType() == EContentType.Reply){
            contentObjList = new ArrayList<MessageResPTMsg>();
            MessageResPTMsg res = new MessageResPTMsg();
            String s = ReplyJsonUtils.getReplyContentTextString(data.getContent(),context);
            // An empty string from ReplyJsonUtils means the reply could not be read, so an error
            // text is shown and no list is built.
            if(s.equals("")){
                contentTop.setText("回复信息解析失败!");
                TextSizeStrategy strategy = new TextSizeStrategy(16,19,23);
                strategy.refreshSelf(contentTop);
                return;
            }
            res.content = s;
            res.type = 0;
            contentObjList.add(res);
        }
        if(contentObjList == null || contentObjList.size() == 0){
            contentTop.setText("图文解析失败!");
            TextSizeStrategy strategy = new TextSizeStrategy(16,19,23);
            strategy.refreshSelf(contentTop);
            return;
        }
        // firstText and firstRes hold the list index of the first text entry and the first
        // resource entry; -1 means none was found.
        int firstText = -1;
        int firstRes = -1;
        String content = "";
        MessageRes res = null;
        for (int i=0; i<contentObjList.size(); i++) {
            MessageResPTMsg o = contentObjList.get(i);
            // Types 0 and 2 count as text; every other type counts as a resource and supplies
            // o.res.
            if (o.type == 0 || o.type == 2) {
                String text = o.content.replace("\\s", "");
                // Newlines are removed, e.g. "a\nb" becomes "ab", so an entry made only of
                // newlines counts as empty and is skipped.
                text = text.replace("\n", "");
                if (!"".equals(text)) {
                    if (firstText == -1) {
                        content = text;
                        firstText = i;
                    }
                }
            } else {
                if (firstRes == -1) {
                    res = o.res;
                    firstRes = i;
                }
            }
        }

        // Neither usable text nor a resource was found, so the error text is shown instead of an
        // empty preview.
        if (TextUtils.isEmpty(content) && res == null) {
            contentTop.setText("图文解析失败!");
            TextSizeStrategy strategy = new TextSizeStrategy(16,19,23);
            strategy.refreshSelf(contentTop);
            return;
        }
        //纯图片
        if (TextUtils.isEmpty(content)) {
            // Both text views are hidden and the picture is cropped to fill its box; the GIF badge
            // appears only for the image/gif MIME type.
            contentTop.setVisibility(View.GONE);
            contentBottom.setVisibility(View.GONE);
            gif_image_parent.setVisibility(View.VISIBLE);
            msg_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            msg_image.setImageBitmap(getPicBitmap(res.savePath));
            if ("image/gif".equals(res.mimeType)) {
                gif_image_logo.setVisibility(View.VISIBLE);
            } else {
                gif_image_logo.setVisibility(View.GONE);
            }
        } else if (res == null) {
            // In the text-only case contentTop gets left gravity and fixed pixel margins in place
            // of its layout parameters.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity=Gravity.LEFT;
            lp.setMargins(24,20,20, 20);

            contentTop.setVisibility(View.VISIBLE);
            contentBottom.setVisibility(View.GONE);
            gif_image_parent.setVisibility(View.GONE);
            contentTop.setText(content);
            contentTop.setLayoutParams(lp);
        } else {
            // The text goes below the picture when the resource came first, e.g. [picture, text]
            // gives 0 < 1 and uses contentBottom, while [text, picture] uses contentTop.
            if (firstRes < firstText) {
                contentTop.setVisibility(View.GONE);
                contentBottom.setVisibility(View.VISIBLE);
                contentBottom.setText(content);
            } else {
                contentTop.setVisibility(View.VISIBLE);
                contentBottom.setVisibility(View.GONE);
                contentTop.setText(content);
            }

            gif_image_parent.setVisibility(View.VISIBLE);
            msg_image.setImageBitmap( getPicBitmap(res.savePath) );
            if ("image/gif".equals(res.mimeType)) {
                gif_image_logo.setVisibility(View.VISIBLE);
            } else {
                gif_image_logo.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns a bitmap for path. It tries the inherited imageCacher first, then a file decode
     * scaled to at most 1000 by 1000, then the default drawable. The result is stored under path,
     * so after a failed decode the default picture is what the cache returns for that path.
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
            // This also runs on a cache hit, storing the same bitmap again under the same path.
            imageCacher.addToCache(path, picBitmap);
        }
        
        return picBitmap;
    }
    
}

/*
 * A standalone LinearLayout that displays one collected picture from a MessageRes, with a GIF
 * marker. All work happens during construction: the constructor stores the context, resource and
 * optional ImageCacher, then initContentView inflates the layout, binds the image views, draws,
 * and adds the inflated view to itself. getPicBitmap tries the cache, then a scaled decode within
 * MAX_PIC_WIDTH by MAX_PIC_HEIGHT, then a default drawable.
 */
package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portalUI.item.ImageCacher;

public class CollectPicView extends LinearLayout {

    //图片最大宽度或高度
    private static final int MAX_PIC_HEIGHT = 1000;
    /**
     * These bounds are passed as the maximum width and height to BitmapUtil.getScaledBitmap2.
     */
    private static final int MAX_PIC_WIDTH = 1000;

    static final String TAG = "GifMsgItem";

    RelativeLayout image_parent;
    ProgressBar sendWaiting;
    ImageView gif_image_logo;
    ImageView msg_image;
    ImageView msg_error;
    Context context;
    protected ImageCacher imageCacher;
    final MessageRes res;

    public final static int IMAGE_DOWNLOAD_OVER = 0;

    public CollectPicView(Context context, MessageRes res, ImageCacher imageCacher) {
        super(context);
        this.context = context;
        this.res = res;
        // These fields must be assigned before initContentView, because drawing reads res and
        // imageCacher.
        this.imageCacher = imageCacher;

        initContentView();
    }

    void initContentView() {
        View convertView = View.inflate(context, R.layout.item_collect_img, null);
        // If inflation yields nothing, no child is added and the view stays empty.
        if (convertView == null) {
            return;
        }
        msg_image = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.phonell);
        gif_image_logo = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.fileName);

        // Drawing happens before the inflated view is attached, so the image is already set when
        // it first appears.
        drawContentView(res);

        this.addView(convertView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    void drawContentView(MessageRes res) {
        // A null resource skips drawing, but the inflated layout is still added with its default
        // content.
        if (res == null) {
            return;
        }
        // The marker uses the mimeType already on the resource. Unlike the emoticon item, this
        // class does not derive it from the file extension.
        if ("image/gif".equals(res.mimeType)) {
            gif_image_logo.setVisibility(View.VISIBLE);
        } else {
            gif_image_logo.setVisibility(View.GONE);
        }
        Bitmap bitmap = getPicBitmap(res.savePath);
        msg_image.setImageBitmap(bitmap);
    }

    /**获取bitmap*/
    private Bitmap getPicBitmap(String path){
        Bitmap picBitmap = null;

        if (imageCacher != null) {
            com.lorretec.common.log.Log.debug(TAG, "imageCacher Path: " + path);
            picBitmap = imageCacher.getFromCache(path);
        }

        // The cache is written only on a miss, so a hit is not re-added. A failed decode caches
        // the placeholder under the real path.
        if (picBitmap == null) {
            picBitmap = BitmapUtil.getScaledBitmap2(path, MAX_PIC_WIDTH, MAX_PIC_HEIGHT);
            if (picBitmap == null) {
                picBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_pictur_default);
                Log.error(TAG, "状态SUCCESS  压缩图片失败，用默认图片 path >> " + path);
            }
            if (imageCacher != null) {
                imageCacher.addToCache(path, picBitmap);
            }
        }

        return picBitmap;
    }

}

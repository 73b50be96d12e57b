package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portalUI.chat.map.ShowMapDetailActivity;

import java.io.File;
import java.util.Map;

/**
 * Content of a location message: the place's title and address over its static map picture.
 * msg.content is JSON with string "latitude", "longitude", "title" and "address"; the map
 * picture is the message's first resource. A tap opens the map, a long press the row's menu.
 */
public class LocationItemView extends LinearLayout {
    private final TextView title;
    private final TextView address;
    private final ImageView mapImage;

    public LocationItemView(Context context) {
        this(context, null);
    }

    public LocationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        address = new TextView(context);
        mapImage = new ImageView(context);
        mapImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mapImage.setBackgroundColor(0xFFC8E6C9); // a plain placeholder of the map's size until its picture comes
        addView(title);
        addView(address);
        addView(mapImage, new LayoutParams(AndroidUtil.dip2px(context, 230), AndroidUtil.dip2px(context, 150)));
    }

    /**
     * The static map picture of a point; the map server takes longitude first.
     */
    public static String generateMapImageUrl(String longitude, String latitude) {
        return "http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_AK&"
                + "mcode=YOUR_MCODE;com.selnotix.kkplus"
                + "&center=" + longitude + "," + latitude + "&width=460&height=300&zoom=17";
    }

    public void setContent(final ChatSessionMessage msg, final LocationItemClickListener listener, ImageCacher imageCacher,
                           ChatSession session, Handler handler, final boolean isFromMoreMode) {
        String latitude = null;
        String longitude = null;
        try {
            Map<String, Object> map = JSONParser.parse(msg.content);
            latitude = (String) map.get("latitude");
            longitude = (String) map.get("longitude");
            title.setText((String) map.get("title"));
            address.setText((String) map.get("address"));
        } catch (Exception e) {
            Log.error("LocationItemView", "bad location content", e);
        }
        mapImage.setImageBitmap(loadMap(msg, imageCacher));

        final String lat = latitude;
        final String lng = longitude;
        mapImage.setOnClickListener(null);
        if (!isFromMoreMode && lat != null && lng != null) {
            mapImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getContext(), ShowMapDetailActivity.class);
                        // ShowMapDetailActivity reads the coordinates as text
                        intent.putExtra("longitude", String.valueOf(Double.parseDouble(lng)));
                        intent.putExtra("latitude", String.valueOf(Double.parseDouble(lat)));
                        intent.putExtra("contentJson", msg.content);
                        getContext().startActivity(intent);
                    } catch (NumberFormatException e) {
                        Log.error("LocationItemView", "bad coordinates", e);
                    }
                }
            });
        }
        mapImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isFromMoreMode && listener != null) {
                    listener.onLongClick();
                }
                return true;
            }
        });
    }

    private Bitmap loadMap(ChatSessionMessage msg, ImageCacher imageCacher) {
        if (!(msg.contentObj instanceof MessageRes)) {
            return null;
        }
        String path = ((MessageRes) msg.contentObj).savePath;
        if (path == null || !new File(path).exists()) {
            return null;
        }
        Bitmap bm = imageCacher == null ? null : imageCacher.getFromCache(path);
        if (bm == null) {
            bm = BitmapFactory.decodeFile(path);
            if (imageCacher != null && bm != null) {
                imageCacher.addToCache(path, bm);
            }
        }
        return bm;
    }
}

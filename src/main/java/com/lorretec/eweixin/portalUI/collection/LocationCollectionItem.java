/*
 * Draws a saved location row: place name, address and a map picture of the coordinates.
 * drawContentView reads the location fields from the message's JSON content and loads, or creates,
 * the resource record for resource id 0. It then builds a static map image URL centred on the
 * coordinates. setImageRes shows the saved picture if the record says it is downloaded, or else
 * starts a background download that records the outcome in CollectModule.
 */
package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.collect.CollectModule;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

public class LocationCollectionItem extends CollectionItem {

    private ImageView location_logo;
    private TextView name;

    private TextView location_datail;
    /**
     * Rebuilt by each drawContentView and read by the download thread when that thread runs.
     */
    private String imageUrl;
    /**
     * Resource record for the row being drawn, always looked up with resource id 0.
     */
    private MessageRes collectionRes;
    public LocationCollectionItem(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        // Binds the three views used below; the ids come from a different resource class than the
        // layout.
        View cv = View.inflate(context, R.layout.item_collect_location, null);
        location_logo = cv.findViewById(com.jrmf360.rplib.R.id.tv_urltip);
        name = cv.findViewById(com.jrmf360.rplib.R.id.want_send_image);
        location_datail = cv.findViewById(com.jrmf360.rplib.R.id.unreadMsgText_search);
        return cv;
    }

    @Override
    void drawContentView(CollectionMsg collectionMsg) {
        Map<String, Object> resultMap = null;
        try {
            resultMap = JSONParser.parse(collectionMsg.getContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Content that is not valid JSON leaves the row's views as they were.
        if (resultMap == null)
            return;

        // The coordinates are expected as strings; they are joined as they are into the map URL's
        // center parameter.
        String longitude = (String) resultMap.get("longitude");
        String latitude = (String) resultMap.get("latitude");
        String locationName = (String) resultMap.get("title");
        String address = (String) resultMap.get("address");

        name.setText(locationName);
        location_datail.setText(address);

        Log.e("bdmap", " msg.getMsgId():" + collectionMsg.getMsgId());
        collectionRes = CollectModule.getInstance().getCollectionResByMsgID(collectionMsg.getMsgId(), 0);
        // 资源不存在
        if (collectionRes == null) {
            // If no record exists yet, one is created with an empty URL, a save path built for
            // Location, and type image/png, so the map picture has somewhere to be saved.
            String savePath = CollectModule.getInstance().buildMessageResSavePath(EContentType.Location,
                    null);
            // 此处需要创建资源
            collectionRes = CollectModule.getInstance().createCollectionMessageRes(collectionMsg.getMsgId(),0,
                    "", savePath, 0, EContentType.Location, "image/png");
        }
        // Longitude comes first, for example "116.4" and "39.9" give center=116.4,39.9.
        String location = longitude+","+latitude;
        // The request asks for a 460 by 300 image at zoom 18.
        imageUrl = "http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK&mcode" +
                "=YOUR_BAIDU_MAP_MCODE&center=" + location + "&width=460&height=300&zoom=18";

        Log.e("222222","收藏列表中，收藏资源对应的保存路径："+collectionRes.savePath);
        // 根据资源状态显示图片
        setImageRes(collectionRes, collectionMsg);


    }

    void setImageRes(final MessageRes res , CollectionMsg collectionMsg) {
        // 此处需要重新获取资源
        MessageRes currentRes = CollectModule.getInstance().getCollectionResByMsgID(collectionMsg.getMsgId(), 0);
        // Only SUCCESS decodes the file. The bitmap is taken from the passed record's path, not
        // from currentRes.
        if (currentRes.resState == ResState.SUCCESS) {
            Bitmap bitmap = getBitmap(res.savePath);
            location_logo.setImageBitmap(bitmap);
        } else if (currentRes.resState == ResState.DOWNLOADING
                || currentRes.resState == ResState.FAILED) {
            //  此处状态需要重新设定
            res.resState = ResState.NORMAL;
            CollectModule.getInstance().updateCollectionRes(res);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (imageUrl != null) {
                            // Streams the HTTP response straight into the saved file, then marks
                            // the record SUCCESS and tells the handler so the row can redraw.
                            FileUtil.saveStream2File(HttpUtil.getHttpContentStream(imageUrl), res.savePath);
                            res.resState = ResState.SUCCESS;
                            CollectModule.getInstance().updateCollectionRes(res);
                            handler.sendEmptyMessage(100001);
                        }
                    } catch (IOException e) {
                        // An IOException stores the state as FAILED so the download can be retried.
                        e.printStackTrace();
                        res.resState = ResState.FAILED;
                        CollectModule.getInstance().updateCollectionRes(res);
                    }
                }
            }).start();

        }
    }
}

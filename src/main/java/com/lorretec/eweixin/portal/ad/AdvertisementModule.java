/*
 * Fetches the advertisement list from the portal, downloads each picture, and stores only the ads
 * whose picture arrived, replacing the whole stored set each time. It also reports user actions
 * back on background threads. initAdModule uses the reply as soon as MessageStack returns it and
 * wipes AdvertisementDAO before saving, so a failed request leaves the previous ads and the
 * previous random flag in place. randomAdverting is the only state kept, and getRandomAdverting
 * reads it.
 */
package com.lorretec.eweixin.portal.ad;

import android.content.Context;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.messageStack.Req;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Start-up advertisements: fetched from the portal after login (advert/list), pictures kept in
 * ROOTDIR/advert/, and shows, clicks and shares counted on the portal (advert/statistics).
 */
public class AdvertisementModule {
    private static final String TAG = "AdvertisementModule";
    private static AdvertisementModule instance = new AdvertisementModule();
    /**
     * Stays false until a successful advert/list reply sets it. It is not persisted, so it starts
     * false again in a new process.
     */
    private boolean randomAdverting;

    public static AdvertisementModule getInstance() {
        return instance;
    }

    /** data: {"random":true|false,"list":[{"id","picUrl","interval","pageUrl"}]} */
    public static class ListRsp extends Rsp {
        public boolean random;
        public List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        @Override
        public void parseData(Object data) {
            // Data that is not a map leaves random false and list empty. random is true only for
            // Boolean.TRUE, so a missing key or a text "true" reads as false. Entries are taken
            // only when "list" arrives as an Object[].
            if (data instanceof Map) {
                Map m = (Map) data;
                random = Boolean.TRUE.equals(m.get("random"));
                if (m.get("list") instanceof Object[]) {
                    for (Object o : (Object[]) m.get("list")) {
                        list.add((Map<String, Object>) o);
                    }
                }
            }
        }
    }

    public void initAdModule(Context context) {
        Req req = new Req() {
            {
                url = "advert/list";
                rspClass = ListRsp.class;
            }
        };
        // The reply is read right here, so this call holds the caller until MessageStack returns.
        // A non-zero errorCode returns before anything stored is touched.
        ListRsp rsp = (ListRsp) MessageStack.getInstance().send(req);
        if (rsp.errorCode != 0) {
            Log.error(TAG, "advert/list failed " + rsp.errorCode);
            return;
        }
        randomAdverting = rsp.random;
        String dir = Constants.ROOTDIR + "advert/";
        FileUtil.checkAndCreateDirs(dir);
        // Old rows are deleted before the new list is saved, so ads missing from the reply
        // disappear from the table. Their picture files in the folder are not removed here.
        AdvertisementDAO.deleteAll();
        for (Map<String, Object> m : rsp.list) {
            Advertisement ad = new Advertisement();
            ad.id = (int) JSONParser.getComppatLong(m.get("id"));
            ad.interval = (int) JSONParser.getComppatLong(m.get("interval"));
            ad.page_url = (String) m.get("pageUrl");
            // The picture path is built from the id, whatever the picture's real format: id 12
            // gives ROOTDIR + "advert/12.png". A new picture for the same id overwrites that file.
            ad.local_path = dir + ad.id + ".png";
            // A row is saved only when the download returns 0, so an ad whose picture failed is
            // left out of the table entirely.
            if (TransferPrivateHelper.downloadWebRes((String) m.get("picUrl"), ad.local_path) == 0) {
                AdvertisementDAO.saveAdvertisement(ad);
            }
        }
    }

    public boolean getRandomAdverting() {
        return randomAdverting;
    }

    public void userActionAdvertisedStatistics(int action, String advertId) {
        statistics(action, null, advertId);
    }

    public void userActionAdvertisedStatistics(int action, int shareType, int advertId) {
        statistics(action, shareType, String.valueOf(advertId));
    }

    public void userActionAdvertisedStatistics(int action, int advertId) {
        statistics(action, null, String.valueOf(advertId));
    }

    /**
     * Each report runs on a new thread and its reply is ignored, so the caller is never held up
     * and a failed report is not retried. shareType is boxed so that null can leave the parameter
     * out of the request.
     */
    private void statistics(final int action, final Integer shareType, final String advertId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Req req = new Req() {
                    {
                        url = "advert/statistics";
                    }
                };
                req.setParam("action", action);
                req.setParam("advertId", advertId);
                if (shareType != null) {
                    req.setParam("shareType", shareType);
                }
                MessageStack.getInstance().send(req);
            }
        }).start();
    }
}

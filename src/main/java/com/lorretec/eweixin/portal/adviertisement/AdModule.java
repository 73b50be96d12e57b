/*
 * Keeps the stored slides current by asking the portal only for slides newer than AdDao's latest
 * marker. It downloads each picture and records the slide through AdDao even when the picture
 * failed. init runs this sync on a new thread, while getAdInfoList runs it on the caller's thread
 * and then reads the stored list.
 */
package com.lorretec.eweixin.portal.adviertisement;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.messageStack.Req;

import java.util.ArrayList;

/**
 * Workspace slides: after login the ones newer than the stored ones are fetched (ad/slides),
 * saved by AdDao and their pictures downloaded to ROOTDIR/ad/.
 */
public class AdModule {
    private static final String TAG = "AdModule";
    private static AdModule instance = new AdModule();

    public static AdModule getInstance() {
        return instance;
    }

    public void init(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                syncAdInfo();
            }
        }).start();
    }

    private void syncAdInfo() {
        Req req = new Req() {
            {
                url = "ad/slides";
                rspClass = AdRsp.class;
            }
        };
        // AdDao's selectMaxLast value is sent as "last", so only slides after it come back.
        req.setParam("last", AdDao.getInstace().selectMaxLast());
        AdRsp rsp = (AdRsp) MessageStack.getInstance().send(req);
        // A failed request or a missing list ends the sync with nothing saved and no folder
        // created.
        if (rsp.errorCode != 0 || rsp.getAdListData() == null) {
            Log.error(TAG, "ad/slides failed " + rsp.errorCode);
            return;
        }
        String dir = Constants.ROOTDIR + "ad/";
        FileUtil.checkAndCreateDirs(dir);
        for (AdInfo ad : rsp.getAdListData()) {
            // The file name comes from the slide id: slide 4 goes to ROOTDIR + "ad/4.png".
            String path = dir + ad.getId() + ".png";
            int ret = TransferPrivateHelper.downloadWebRes(ad.getPicUri(), path);
            // The path is recorded even when the download failed. loadState records whether the
            // file actually arrived.
            ad.setPicSavePath(path);
            ad.setLoadState(ret == 0 ? 1 : 0);
            AdDao.getInstace().addAdInfo(ad);
        }
    }

    /** Fetches new slides now (blocking) and returns the slides to show. */
    public ArrayList<AdInfo> getAdInfoList() {
        syncAdInfo();
        return getAdinfoFromDao();
    }

    /** The slides to show, newest first. */
    public ArrayList<AdInfo> getAdinfoFromDao() {
        return AdDao.getInstace().getADinfoFromDb();
    }
}

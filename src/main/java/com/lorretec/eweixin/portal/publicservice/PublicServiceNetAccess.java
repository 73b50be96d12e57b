package com.lorretec.eweixin.portal.publicservice;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.messageStack.Req;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Talks to the portal about public services and stores the answers through PublicServiceDAO. */
public class PublicServiceNetAccess {
    private static final String TAG = "PublicServiceNetAccess";
    private static PublicServiceNetAccess instance = new PublicServiceNetAccess();

    public static PublicServiceNetAccess getInstance() {
        return instance;
    }

    /** data: a list of services, or {"list": [...]}; each {"sid","name","descs","appId","isForce","follow","isNew","icon"}. */
    public static class ListRsp extends Rsp {
        public List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        @Override
        public void parseData(Object data) {
            if (data instanceof Map) {
                Map m = (Map) data;
                data = m.containsKey("list") ? m.get("list") : new Object[]{m};
            }
            if (data instanceof Object[]) {
                for (Object o : (Object[]) data) {
                    list.add((Map<String, Object>) o);
                }
            }
        }
    }

    private Rsp send(String url, Integer sid) {
        final String path = url;
        Req req = new Req() {
            {
                this.url = path;
                rspClass = ListRsp.class;
            }
        };
        if (sid != null) {
            req.setParam("sid", sid);
        }
        return MessageStack.getInstance().send(req);
    }

    private static PublicSrv toSrv(Map<String, Object> m) {
        PublicSrv srv = new PublicSrv();
        srv.sid = (int) JSONParser.getComppatLong(m.get("sid"));
        srv.name = (String) m.get("name");
        srv.descs = (String) m.get("descs");
        srv.appId = m.get("appId") == null ? null : String.valueOf(m.get("appId"));
        srv.isForce = flag(m.get("isForce"));
        return srv;
    }

    /** A flag given as a JSON boolean or as 0/1. */
    private static boolean flag(Object v) {
        return v instanceof Boolean ? (Boolean) v : JSONParser.getComppatLong(v) == 1;
    }

    private void store(Map<String, Object> m) {
        PublicSrv srv = toSrv(m);
        boolean follow = flag(m.get("follow"));
        boolean isNew = flag(m.get("isNew"));
        PublicServiceDAO.savePublicSrv(srv, follow, isNew);
        Object menus = m.get("menus");
        if (menus instanceof Object[]) {
            List<PublicSrvMenu> list = new ArrayList<PublicSrvMenu>();
            for (Object o : (Object[]) menus) {
                Map<String, Object> mm = (Map<String, Object>) o;
                PublicSrvMenu menu = new PublicSrvMenu();
                menu.level = (int) JSONParser.getComppatLong(mm.get("level"));
                menu.showText = (String) mm.get("showText");
                menu.type = (int) JSONParser.getComppatLong(mm.get("type"));
                menu.value = (String) mm.get("value");
                list.add(menu);
            }
            PublicServiceDAO.savePublicSrvMenus(srv.sid, list);
        }
        String icon = (String) m.get("icon");
        if (icon != null && icon.length() > 0) {
            PublicServiceModule.getInstance().downloadPublicSrvIcon(srv.sid, icon);
        }
    }

    public void syncPublicServ() {
        ListRsp rsp = (ListRsp) send("publicService/list.ajax", null);
        if (rsp.errorCode != 0) {
            Log.error(TAG, "syncPublicServ failed " + rsp.errorCode + " " + rsp.errMsg);
            return;
        }
        for (Map<String, Object> m : rsp.list) {
            store(m);
        }
    }

    public int syncPublicServeDetail(int sid) {
        ListRsp rsp = (ListRsp) send("publicService/detail.ajax", sid);
        if (rsp.errorCode == 0) {
            for (Map<String, Object> m : rsp.list) {
                store(m);
            }
        }
        return rsp.errorCode;
    }

    public int followPublicSrv(int sid) {
        Rsp rsp = send("publicService/follow.ajax", sid);
        if (rsp.errorCode == 0) {
            if (PublicServiceDAO.getPublicSrv(sid) == null) {
                syncPublicServeDetail(sid);
            }
            PublicServiceDAO.setMyPublicSrv(sid, true);
        }
        return rsp.errorCode;
    }

    public int unfollowPublicSrv(int sid) {
        Rsp rsp = send("publicService/unfollow.ajax", sid);
        if (rsp.errorCode == 0) {
            PublicServiceDAO.setMyPublicSrv(sid, false);
        }
        return rsp.errorCode;
    }

    /** Downloads the icon to savePath and drops the cached bitmap so the new one is shown. */
    public int syncPublicServiceIcon(int sid, String url, String savePath) {
        int ret = TransferPrivateHelper.downloadWebRes(url, savePath);
        if (ret == 0) {
            PublicServiceModule.getInstance().delPublicServiceIconCache(sid);
        }
        return ret;
    }
}

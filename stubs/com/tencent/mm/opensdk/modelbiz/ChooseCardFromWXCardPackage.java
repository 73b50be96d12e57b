// Stand-in for the WeChat open SDK card (invoice) picker request and response.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class ChooseCardFromWXCardPackage {
    public static class Req extends BaseReq {
        public String appId;
        public String locationId;
        public String signType;
        public String cardSign;
        public String timeStamp;
        public String nonceStr;
        public String cardId;
        public String cardType;
        public String canMultiSelect;

        @Override
        public int getType() {
            return 16;
        }

        @Override
        public boolean checkArgs() {
            return appId != null && appId.length() > 0 && signType != null && signType.length() > 0
                    && cardSign != null && cardSign.length() > 0;
        }
    }

    public static class Resp extends BaseResp {
        public String cardItemList;

        @Override
        public int getType() {
            return 16;
        }
    }
}

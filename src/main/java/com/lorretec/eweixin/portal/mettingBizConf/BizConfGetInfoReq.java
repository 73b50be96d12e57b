package com.lorretec.eweixin.portal.mettingBizConf;

public class BizConfGetInfoReq {
}

package com.lorretec.eweixin.portal.chat;

public interface ForwardResultCallBack {
}

package com.lorretec.eweixin.portal.broadcast;

public class EWeixinBroadcastSender {
}

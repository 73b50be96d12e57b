package com.lorretec.eweixin.portalUI.chat;

public class BroadcastReportAllReadActivity {
}

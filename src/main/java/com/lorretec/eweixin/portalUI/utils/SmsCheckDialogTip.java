package com.lorretec.eweixin.portalUI.utils;

public class SmsCheckDialogTip {
}

package com.lorretec.eweixin.commonUI.callback;

public class CallbackCenter {
}

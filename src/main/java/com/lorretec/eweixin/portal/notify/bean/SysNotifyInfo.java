package com.lorretec.eweixin.portal.notify.bean;

public class SysNotifyInfo {
}

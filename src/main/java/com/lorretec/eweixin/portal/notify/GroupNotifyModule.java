package com.lorretec.eweixin.portal.notify;

public class GroupNotifyModule {
}

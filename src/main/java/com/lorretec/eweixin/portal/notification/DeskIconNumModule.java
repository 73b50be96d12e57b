package com.lorretec.eweixin.portal.notification;

public class DeskIconNumModule {
}

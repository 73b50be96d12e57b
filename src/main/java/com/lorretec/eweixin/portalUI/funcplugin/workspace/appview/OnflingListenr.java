package com.lorretec.eweixin.portalUI.funcplugin.workspace.appview;

public class OnflingListenr {
}

package com.lorretec.eweixin.portalUI.funcplugin.sndworkspace;

public class SNDAppCategoryLayout {
}

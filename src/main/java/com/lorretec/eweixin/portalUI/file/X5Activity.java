package com.lorretec.eweixin.portalUI.file;

public class X5Activity {
}

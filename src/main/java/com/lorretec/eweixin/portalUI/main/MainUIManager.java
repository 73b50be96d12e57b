package com.lorretec.eweixin.portalUI.main;

public class MainUIManager {
}

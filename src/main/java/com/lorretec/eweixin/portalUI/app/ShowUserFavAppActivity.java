package com.lorretec.eweixin.portalUI.app;

public class ShowUserFavAppActivity {
}

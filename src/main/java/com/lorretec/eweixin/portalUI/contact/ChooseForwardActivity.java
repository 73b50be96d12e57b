package com.lorretec.eweixin.portalUI.contact;

public class ChooseForwardActivity {
}

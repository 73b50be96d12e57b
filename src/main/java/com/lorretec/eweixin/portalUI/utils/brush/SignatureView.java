package com.lorretec.eweixin.portalUI.utils.brush;

public class SignatureView {
}

package com.lorretec.eweixin.commonUI.PDF.dialogs;

public class SignConfigDialog {
}

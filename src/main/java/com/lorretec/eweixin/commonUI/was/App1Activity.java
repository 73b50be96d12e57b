package com.lorretec.eweixin.commonUI.was;

public class App1Activity {
}

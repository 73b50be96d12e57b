package com.lorretec.eweixin.commonUI.was;

public class App0Activity {
}

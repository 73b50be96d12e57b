package com.lorretec.eweixin.commonUI.containerframework;

public class BaseContainer {
}

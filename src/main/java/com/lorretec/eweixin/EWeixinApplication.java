package com.lorretec.eweixin;

public class EWeixinApplication {
}

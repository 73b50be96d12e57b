package com.lorretec.eweixin.portal;

public class BitmapUtil {
}

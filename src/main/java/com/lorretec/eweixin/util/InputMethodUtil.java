package com.lorretec.eweixin.util;

public class InputMethodUtil {
}

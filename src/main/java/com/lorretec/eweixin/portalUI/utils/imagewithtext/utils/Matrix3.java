package com.lorretec.eweixin.portalUI.utils.imagewithtext.utils;

public class Matrix3 {
}

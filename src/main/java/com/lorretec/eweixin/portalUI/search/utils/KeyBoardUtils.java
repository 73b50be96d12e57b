package com.lorretec.eweixin.portalUI.search.utils;

public class KeyBoardUtils {
}

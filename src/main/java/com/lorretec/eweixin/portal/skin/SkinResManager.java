package com.lorretec.eweixin.portal.skin;

public class SkinResManager {
}

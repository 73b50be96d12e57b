package com.lorretec.eweixin.portal.kan.vo;

public class KanInfo {
}

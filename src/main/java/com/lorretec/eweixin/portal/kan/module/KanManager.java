package com.lorretec.eweixin.portal.kan.module;

public class KanManager {
}

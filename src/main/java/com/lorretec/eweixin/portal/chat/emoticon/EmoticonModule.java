package com.lorretec.eweixin.portal.chat.emoticon;

public class EmoticonModule {
}

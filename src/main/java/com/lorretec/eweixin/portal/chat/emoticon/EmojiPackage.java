package com.lorretec.eweixin.portal.chat.emoticon;

public class EmojiPackage {
}

package com.lorretec.eweixin.portal.language;

public class LanguageContextWrapper {
}

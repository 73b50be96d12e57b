package com.lorretec.eweixin.portal.language;

public class String_i18n {
}

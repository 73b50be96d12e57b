package com.lorretec.eweixin.portal.email;

public class Email {
}

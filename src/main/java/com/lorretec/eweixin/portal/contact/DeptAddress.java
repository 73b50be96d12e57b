package com.lorretec.eweixin.portal.contact;

public class DeptAddress {
}

package com.lorretec.eweixin.portal.user;

public class PersonLevelCheckPointRst {
}

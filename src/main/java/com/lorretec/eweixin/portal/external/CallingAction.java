package com.lorretec.eweixin.portal.external;

public class CallingAction {
}

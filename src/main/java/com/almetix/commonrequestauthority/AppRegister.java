package com.almetix.commonrequestauthority;

public class AppRegister {

}

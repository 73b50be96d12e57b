package com.lorretec.eweixin.portal.publicservice;

public class UpdatePublicSrvThread {
}

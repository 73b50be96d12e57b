package com.lorretec.eweixin.portalUI.main;

public interface IActivityController {
}

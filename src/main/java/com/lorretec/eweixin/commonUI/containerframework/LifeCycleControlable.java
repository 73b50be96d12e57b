package com.lorretec.eweixin.commonUI.containerframework;

public interface LifeCycleControlable {
}

package com.lorretec.eweixin.portal.publicservice;


public class UpdatePublicSrvThread {
    public void start() {
        // GEN
    }

    public void closeThread() {
        // GEN
    }

    public void addTask() {
        // GEN
    }
}

package com.lorretec.eweixin.portal.metting;


public class InviteResultEntity {
    public int result;
    public boolean confId;

    public int getResult() {
        return result;
    }

    public boolean getConfId() {
        return confId;
    }
}

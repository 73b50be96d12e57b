package com.lorretec.eweixin.portal.metting;

import java.util.List;

public class InvitedPersonEntity {
    public interface InvitedPersonListBean {
    }
    public List invitedPersonList;
    public String initiatorID;
    public String confId;
    public String initiatorName;

    public List getInvitedPersonList() {
        return invitedPersonList;
    }

    public String getInitiatorID() {
        return initiatorID;
    }

    public String getConfId() {
        return confId;
    }

    public String getInitiatorName() {
        return initiatorName;
    }
}

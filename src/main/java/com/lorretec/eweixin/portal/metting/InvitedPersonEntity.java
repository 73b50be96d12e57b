/*
 * Parcelable invitation record holding a conference id, the initiator's id and name, and a list of
 * invited people, each an InvitedPersonListBean with its own Parcelable form. writeToParcel writes
 * the three scalar fields and then the list as a typed list. CREATOR reads them back in the same
 * order, rebuilding the list with the bean's CREATOR. For example, conference c1, initiator 7
 * named x and one invitee 9 named y is written as c1, 7, x, and then the list holding 9 and y.
 */
package com.lorretec.eweixin.portal.metting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A meeting invitation: the conference, who invites and who else is invited. */
public class InvitedPersonEntity implements Parcelable {
    private String confId;
    private int initiatorID;
    private String initiatorName;
    /**
     * Never null: it is created here and is only ever added to, by the constructor.
     */
    private List<InvitedPersonListBean> invitedPersonList = new ArrayList<InvitedPersonListBean>();

    public static class InvitedPersonListBean implements Parcelable {
        private int userId;
        private String userName;

        public InvitedPersonListBean(int userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(userId);
            dest.writeString(userName);
        }

        public static final Creator<InvitedPersonListBean> CREATOR = new Creator<InvitedPersonListBean>() {
            public InvitedPersonListBean createFromParcel(Parcel in) {
                // Arguments evaluate left to right, so readInt comes before readString, matching
                // the bean's write order.
                return new InvitedPersonListBean(in.readInt(), in.readString());
            }

            public InvitedPersonListBean[] newArray(int size) {
                return new InvitedPersonListBean[size];
            }
        };
    }

    public InvitedPersonEntity(String confId, int initiatorID, String initiatorName, List<InvitedPersonListBean> invited) {
        this.confId = confId;
        this.initiatorID = initiatorID;
        this.initiatorName = initiatorName;
        // The given list is copied, so later changes to the caller's list do not show here. A null
        // list leaves this one empty.
        if (invited != null) {
            invitedPersonList.addAll(invited);
        }
    }

    public String getConfId() {
        return confId;
    }

    public int getInitiatorID() {
        return initiatorID;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this entity.
     */
    public List<InvitedPersonListBean> getInvitedPersonList() {
        return invitedPersonList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(confId);
        dest.writeInt(initiatorID);
        dest.writeString(initiatorName);
        // writeTypedList writes the size and then each element through its own writeToParcel,
        // which keeps the element order.
        dest.writeTypedList(invitedPersonList);
    }

    public static final Creator<InvitedPersonEntity> CREATOR = new Creator<InvitedPersonEntity>() {
        public InvitedPersonEntity createFromParcel(Parcel in) {
            String confId = in.readString();
            int initiator = in.readInt();
            String name = in.readString();
            // This must follow the name string, because the list was written last.
            // createTypedArrayList builds each element through InvitedPersonListBean.CREATOR.
            List<InvitedPersonListBean> list = in.createTypedArrayList(InvitedPersonListBean.CREATOR);
            return new InvitedPersonEntity(confId, initiator, name, list);
        }

        public InvitedPersonEntity[] newArray(int size) {
            return new InvitedPersonEntity[size];
        }
    };
}

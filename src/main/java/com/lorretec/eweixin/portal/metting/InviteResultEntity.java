/*
 * Parcelable pair of a conference id and an invitation result code. The id string is written
 * first, then the int.
 */
package com.lorretec.eweixin.portal.metting;

import android.os.Parcel;
import android.os.Parcelable;

/** The answer to a meeting invitation: 1 accepted, 2 refused, 3 no answer, 4 ended. */
public class InviteResultEntity implements Parcelable {
    private String confId;
    private int result;

    public InviteResultEntity(String confId, int result) {
        this.confId = confId;
        this.result = result;
    }

    public String getConfId() {
        return confId;
    }

    public int getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(confId);
        dest.writeInt(result);
    }

    public static final Creator<InviteResultEntity> CREATOR = new Creator<InviteResultEntity>() {
        public InviteResultEntity createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so readString runs before readInt, matching
            // the order used in writeToParcel.
            return new InviteResultEntity(in.readString(), in.readInt());
        }

        public InviteResultEntity[] newArray(int size) {
            return new InviteResultEntity[size];
        }
    };
}

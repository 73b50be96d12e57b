/*
 * Describes one member of a chat group, such as a person or a department, with a role and an
 * optional multi-language name. ChatGroupDAO fills and saves these objects. Parcelable lets them
 * be passed inside Android Intents and Bundles. The Parcel constructor and writeToParcel must keep
 * the same field order. Both enums travel as ordinals, in the database and in the Parcel.
 */
package com.lorretec.eweixin.portal.chatGroup;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorretec.eweixin.portal.language.LanguageManager.Language;
import com.lorretec.eweixin.portal.language.String_i18n;

/** A member of a group: a person, department, group or discussion. */
public class ChatGroupMember implements Parcelable {
    /** Order matches KK.EDeparmentMemberType for PERSON and DEPARTMENT. */
    public static enum ChatGroupMemberType {
        /**
         * Stored as ordinals, so reordering or inserting constants changes the meaning of rows
         * already saved.
         */
        PERSON, DEPARTMENT, GROUP, DISCUSS
    }

    /** Ascending rank; lists sort by descending ordinal. */
    public static enum ChatGroupMemberRole {
        USER, ADMIN, OWNER
    }

    public int memberID;
    public String name;
    public ChatGroupMemberType type = ChatGroupMemberType.PERSON;
    public int groupID;
    public String firstLetter;
    public ChatGroupMemberRole role = ChatGroupMemberRole.USER;
    public long updateTime;
    public String_i18n name_i18n;

    public ChatGroupMember() {
    }

    private ChatGroupMember(Parcel in) {
        memberID = in.readInt();
        name = in.readString();
        // An ordinal outside the constants throws here.
        type = ChatGroupMemberType.values()[in.readInt()];
        groupID = in.readInt();
        firstLetter = in.readString();
        role = ChatGroupMemberRole.values()[in.readInt()];
        updateTime = in.readLong();
        // A leading 0 or 1 marks whether an i18n name follows. It then holds one string per
        // Language constant, in values() order. Null entries are skipped, so those languages stay
        // unset.
        if (in.readInt() != 0) {
            name_i18n = new String_i18n();
            for (Language l : Language.values()) {
                String v = in.readString();
                if (v != null) {
                    name_i18n.setValue(l, v);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(memberID);
        dest.writeString(name);
        // A null type is written as 0 and so reads back as PERSON. A null role reads back as USER
        // in the same way.
        dest.writeInt(type == null ? 0 : type.ordinal());
        dest.writeInt(groupID);
        dest.writeString(firstLetter);
        dest.writeInt(role == null ? 0 : role.ordinal());
        dest.writeLong(updateTime);
        dest.writeInt(name_i18n == null ? 0 : 1);
        if (name_i18n != null) {
            for (Language l : Language.values()) {
                dest.writeString(name_i18n.getValue(l));
            }
        }
    }

    public static final Parcelable.Creator<ChatGroupMember> CREATOR = new Parcelable.Creator<ChatGroupMember>() {
        @Override
        public ChatGroupMember createFromParcel(Parcel source) {
            return new ChatGroupMember(source);
        }

        @Override
        public ChatGroupMember[] newArray(int size) {
            return new ChatGroupMember[size];
        }
    };

    public int getMemberID() { return memberID; }
    public void setMemberID(int memberID) { this.memberID = memberID; }
    public void setGroupID(int groupID) { this.groupID = groupID; }
    public void setName(String name) { this.name = name; }
    public ChatGroupMemberType getType() { return type; }
    public void setType(ChatGroupMemberType type) { this.type = type; }
    public ChatGroupMemberRole getRole() { return role; }
    public void setRole(ChatGroupMemberRole role) { this.role = role; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public void setFirstLetter(String firstLetter) { this.firstLetter = firstLetter; }
    public String_i18n getName_i18n() { return name_i18n; }
    public void setName_i18n(String_i18n name_i18n) { this.name_i18n = name_i18n; }

    public String getName() {
        // Prefers the i18n value and uses the plain name only when name_i18n is null.
        return name_i18n != null ? name_i18n.value() : name;
    }

    /** The name in the current language, or the plain name when there is no i18n name. */
    public String getNameN18i() {
        return getName();
    }
}

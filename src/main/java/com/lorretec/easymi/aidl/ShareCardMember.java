/*
 * Copy of a chat group member that can be written to a Parcel or serialized. The constructor
 * copies a ChatGroupMember and derives int codes for its type and role. Only those codes, the ids,
 * name, first letter and update time go through a Parcel. A copy read from a Parcel therefore has
 * null type and role until they are rebuilt with getChatGroupMemberType and
 * getChatGroupMemberRole.
 */
package com.lorretec.easymi.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember.ChatGroupMemberRole;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember.ChatGroupMemberType;

import java.io.Serializable;

public class ShareCardMember implements Serializable,Parcelable{

	private static final long serialVersionUID = 1L;

	public int groupID;
	public int memberID;
	public String name;
	public String firstLetter;

	public ChatGroupMemberType type;
	public ChatGroupMemberRole role;
	public int iChatGroupMemberType;
	public int iChatGroupMemberRole;

	public long updateTime; // 更新时间

	public ShareCardMember(ChatGroupMember mem) {
		this.groupID = mem.groupID;
		this.memberID = mem.memberID;
		this.name = mem.name;
		this.firstLetter = mem.firstLetter;
		this.type = mem.type;
		this.role = mem.role;
		// mem.type must not be null, since switching on a null enum throws NullPointerException.
		this.iChatGroupMemberType = getIntChatGroupMemberType(mem.type);
		this.iChatGroupMemberRole = getIntChatGroupMemberRole(mem.role);
		this.updateTime = mem.updateTime;
	}

	private ShareCardMember(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match readFromParcel exactly, because the Parcel holds no field
		// names.
		dest.writeInt(groupID);
		dest.writeInt(memberID);
		dest.writeString(name);
		dest.writeString(firstLetter);
		dest.writeInt(iChatGroupMemberType);
		dest.writeInt(iChatGroupMemberRole);
		dest.writeLong(updateTime);
	}

	public static final Parcelable.Creator<ShareCardMember> CREATOR = new Parcelable.Creator<ShareCardMember>() {

		@Override
		public ShareCardMember createFromParcel(Parcel source) {
			return new ShareCardMember(source);
		}

		@Override
		public ShareCardMember[] newArray(int size) {
			return new ShareCardMember[size];
		}
	};

	public void readFromParcel(Parcel in) {
		groupID = in.readInt();
		memberID = in.readInt();
		name = in.readString();
		firstLetter = in.readString();
		iChatGroupMemberType = in.readInt();
		iChatGroupMemberRole = in.readInt();
		updateTime = in.readLong();
	}

	public int getIntChatGroupMemberType(ChatGroupMemberType type) {
		int intType = 0;
		// Codes 0 to 3 follow PERSON, DEPARTMENT, GROUP, DISCUSS; any other type gets 0 and reads
		// back as PERSON.
		switch (type) {
		case PERSON:
			intType = 0;
			break;
		case DEPARTMENT:
			intType = 1;
			break;
		case GROUP:
			intType = 2;
			break;
		case DISCUSS:
			intType = 3;
			break;
		default:
			break;
		}
		return intType;
	}

	public ChatGroupMemberType getChatGroupMemberType(int iType) {
		ChatGroupMemberType type = ChatGroupMemberType.PERSON;
		switch (iType) {
		case 0:
			type = ChatGroupMemberType.PERSON;
			break;
		case 1:
			type = ChatGroupMemberType.DEPARTMENT;
			break;
		case 2:
			type = ChatGroupMemberType.GROUP;
			break;
		case 3:
			type = ChatGroupMemberType.DISCUSS;
			break;
		default:
			break;
		}
		return type;
	}

	public int getIntChatGroupMemberRole(ChatGroupMemberRole role) {
		// Anything other than USER, null included, maps to 1; on the way back every non-zero code
		// becomes ADMIN.
		if (role == ChatGroupMemberRole.USER) {
			return 0;
		}
		return 1;
	}

	public ChatGroupMemberRole getChatGroupMemberRole(int iRole) {
		if (iRole == 0) {
			return ChatGroupMemberRole.USER;
		}
		return ChatGroupMemberRole.ADMIN;
	}

}

/*
 * Holds one chat message so it can be passed between processes as a Parcelable. The constructor
 * stores the content type both as an enum and as an int code from getIntEContentType. Only that
 * int code and the content are written and read, so a copy rebuilt through CREATOR has
 * localMsgType 0 and contentType null.
 */
package com.lorretec.easymi.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorretec.eweixin.portal.chat.EContentType;

public class ShareCardSessionMessage implements Parcelable{

	public int localMsgType = 0; // 消息是在是接收消息还是发送消息
	public EContentType contentType;
	/**
	 * Derived from contentType in the constructor and sent in its place.
	 */
	public int iEContentType;
	public String content;

	public ShareCardSessionMessage(int localMsgType, EContentType contentType, String content) {
		this.localMsgType = localMsgType;
		this.contentType = contentType;
		// A null contentType makes the switch throw NullPointerException.
		this.iEContentType = getIntEContentType(contentType);
		this.content = content;
	}

	private ShareCardSessionMessage(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order, int then string, must match readFromParcel.
		dest.writeInt(iEContentType);
		dest.writeString(content);
	}

	public static final Parcelable.Creator<ShareCardSessionMessage> CREATOR = new Parcelable.Creator<ShareCardSessionMessage>() {

		@Override
		public ShareCardSessionMessage createFromParcel(Parcel source) {
			return new ShareCardSessionMessage(source);
		}

		@Override
		public ShareCardSessionMessage[] newArray(int size) {
			return new ShareCardSessionMessage[size];
		}
	};

	public void readFromParcel(Parcel in) {
		iEContentType = in.readInt();
		content = in.readString();
	}

	public int getIntEContentType(EContentType type) {
		// Types not listed below map to 0; for example RedPacket gives 11.
		int intType = 0;
		switch (type) {
		case Picture:
			intType = 1;
			break;
		case Sound:
			intType = 2;
			break;
		case File:
			intType = 3;
			break;
		case PicText:
			intType = 4;
			break;
		case Binary:
			intType = 5;
			break;
		case Event:
			intType = 6;
			break;
		case Location:
			intType = 7;
			break;
		case AppMsg:
			intType = 8;
			break;
		case SrvPicText:
			intType = 9;
			break;
		case UrlCard:
			intType = 10;
			break;
        case RedPacket:
            intType = 11;
            break;
		default:
			break;
		}
		return intType;
	}

	public EContentType getEContentType(int iType) {
		// Converts a code back through EContentType's own int lookup.
		return EContentType.valueOf(iType);
	}

	@Override
	public String toString() {
		return "localMsgType=" + localMsgType + " iEContentType=" + iEContentType + " content=" + content;
	}
}

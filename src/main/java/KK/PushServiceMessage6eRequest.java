/*
 * Describes a request to push raw byte content, tagged with an integer content type and a string
 * extension map, to users of a service within a corp, and encodes it on an Ice stream. __write and
 * __read handle the seven fields in one fixed order, ending with content and ext, so the two
 * methods must stay in step. equals compares every field null-safely, comparing the user list and
 * the content bytes element by element; hashCode folds the same fields in declaration order.
 */
package KK;

public class PushServiceMessage6eRequest implements java.lang.Cloneable,
		java.io.Serializable {
	public java.lang.String corpCode;

	public java.lang.String serviceCode;

	/**
	 * The no-arg constructor defaults userType to UserIDType.AllUser, unlike the app and user
	 * message requests, which default to UserID.
	 */
	public UserIDType userType = UserIDType.AllUser;

	public java.lang.String[] userList;

	/**
	 * contentType is a plain int here, compared with != and written with writeInt.
	 */
	public int contentType;

	public byte[] content;

	public java.util.Map<java.lang.String, java.lang.String> ext;

	public PushServiceMessage6eRequest() {
	}

	public PushServiceMessage6eRequest(java.lang.String corpCode,
			java.lang.String serviceCode, UserIDType userType,
			java.lang.String[] userList, int contentType, byte[] content,
			java.util.Map<java.lang.String, java.lang.String> ext) {
		this.corpCode = corpCode;
		this.serviceCode = serviceCode;
		this.userType = userType;
		this.userList = userList;
		this.contentType = contentType;
		this.content = content;
		this.ext = ext;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		PushServiceMessage6eRequest _r = null;
		if (rhs instanceof PushServiceMessage6eRequest) {
			_r = (PushServiceMessage6eRequest) rhs;
		}

		if (_r != null) {
			if (corpCode != _r.corpCode && (corpCode == null
					|| _r.corpCode == null || !corpCode.equals(_r.corpCode))) {
				return false;
			}
			if (serviceCode != _r.serviceCode && (serviceCode == null
					|| _r.serviceCode == null
					|| !serviceCode.equals(_r.serviceCode))) {
				return false;
			}
			if (userType != _r.userType && (userType == null
					|| _r.userType == null || !userType.equals(_r.userType))) {
				return false;
			}
			if (!java.util.Arrays.equals(userList, _r.userList)) {
				return false;
			}
			if (contentType != _r.contentType) {
				return false;
			}
			// Byte arrays match only when both are null or when they have equal length and
			// identical bytes at every index.
			if (!java.util.Arrays.equals(content, _r.content)) {
				return false;
			}
			if (ext != _r.ext && (ext == null || _r.ext == null
					|| !ext.equals(_r.ext))) {
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * Fixed seed, then the scoped type name, then the seven fields in declaration order.
	 */
	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h,
				"::KK::PushServiceMessage6eRequest");
		__h = IceInternal.HashUtil.hashAdd(__h, corpCode);
		__h = IceInternal.HashUtil.hashAdd(__h, serviceCode);
		__h = IceInternal.HashUtil.hashAdd(__h, userType);
		__h = IceInternal.HashUtil.hashAdd(__h, userList);
		__h = IceInternal.HashUtil.hashAdd(__h, contentType);
		__h = IceInternal.HashUtil.hashAdd(__h, content);
		__h = IceInternal.HashUtil.hashAdd(__h, ext);
		return __h;
	}

	/**
	 * Shallow copy: the clone shares the userList array, the content bytes and the ext map with
	 * the original.
	 */
	public java.lang.Object clone() {
		java.lang.Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			// impossible
		}
		return o;
	}

	public void __write(IceInternal.BasicStream __os) {
		__os.writeString(corpCode);
		__os.writeString(serviceCode);
		// userType must be non-null here, since its __write method is called directly.
		userType.__write(__os);
		Ice.StringSeqHelper.write(__os, userList);
		__os.writeInt(contentType);
		// Content goes through the byte-sequence helper, which carries the array and its length
		// together.
		Ice.ByteSeqHelper.write(__os, content);
		ExtMapHelper.write(__os, ext);
	}

	public void __read(IceInternal.BasicStream __is) {
		corpCode = __is.readString();
		serviceCode = __is.readString();
		userType = UserIDType.__read(__is);
		userList = Ice.StringSeqHelper.read(__is);
		contentType = __is.readInt();
		content = Ice.ByteSeqHelper.read(__is);
		ext = ExtMapHelper.read(__is);
	}

	public static final long serialVersionUID = 753465214L;
}

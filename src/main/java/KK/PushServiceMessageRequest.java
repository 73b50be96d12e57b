/*
 * Describes a request to push byte content to users of a service within a corp, with the content
 * type given as an EContentType value rather than an int, and encodes it on an Ice stream. __write
 * and __read process the six fields in one fixed order, so a field added or reordered in one must
 * be mirrored in the other. equals compares each field null-safely, comparing the user list and
 * the bytes element by element, and hashCode folds the same fields in declaration order.
 */
package KK;

public class PushServiceMessageRequest implements java.lang.Cloneable,
		java.io.Serializable {
	public java.lang.String corpCode;

	public java.lang.String serviceCode;

	/**
	 * The no-arg constructor defaults userType to UserIDType.AllUser; the full constructor can set
	 * it to null.
	 */
	public UserIDType userType = UserIDType.AllUser;

	public java.lang.String[] userList;

	/**
	 * The no-arg constructor defaults contentType to EContentType.PicText, so it is non-null until
	 * a caller replaces it.
	 */
	public EContentType contentType = EContentType.PicText;

	public byte[] content;

	public PushServiceMessageRequest() {
	}

	public PushServiceMessageRequest(java.lang.String corpCode,
			java.lang.String serviceCode, UserIDType userType,
			java.lang.String[] userList, EContentType contentType,
			byte[] content) {
		this.corpCode = corpCode;
		this.serviceCode = serviceCode;
		this.userType = userType;
		this.userList = userList;
		this.contentType = contentType;
		this.content = content;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		PushServiceMessageRequest _r = null;
		if (rhs instanceof PushServiceMessageRequest) {
			_r = (PushServiceMessageRequest) rhs;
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
			// Null-safe compare: same reference, or both non-null and equal by equals.
			if (contentType != _r.contentType && (contentType == null
					|| _r.contentType == null
					|| !contentType.equals(_r.contentType))) {
				return false;
			}
			if (!java.util.Arrays.equals(content, _r.content)) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h,
				"::KK::PushServiceMessageRequest");
		__h = IceInternal.HashUtil.hashAdd(__h, corpCode);
		__h = IceInternal.HashUtil.hashAdd(__h, serviceCode);
		__h = IceInternal.HashUtil.hashAdd(__h, userType);
		__h = IceInternal.HashUtil.hashAdd(__h, userList);
		__h = IceInternal.HashUtil.hashAdd(__h, contentType);
		__h = IceInternal.HashUtil.hashAdd(__h, content);
		return __h;
	}

	/**
	 * Shallow copy: the clone shares userList and content with the original.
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
		// userType and contentType must be non-null when writing, because their own __write
		// methods are called directly.
		userType.__write(__os);
		Ice.StringSeqHelper.write(__os, userList);
		contentType.__write(__os);
		Ice.ByteSeqHelper.write(__os, content);
	}

	public void __read(IceInternal.BasicStream __is) {
		corpCode = __is.readString();
		serviceCode = __is.readString();
		userType = UserIDType.__read(__is);
		userList = Ice.StringSeqHelper.read(__is);
		// Content type is read through EContentType's static reader, at the same position where
		// __write placed it.
		contentType = EContentType.__read(__is);
		content = Ice.ByteSeqHelper.read(__is);
	}

	public static final long serialVersionUID = 1700218595L;
}

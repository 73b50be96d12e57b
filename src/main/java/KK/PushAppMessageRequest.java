/*
 * Describes a request to push one AppMessage to a list of users, identified by a corp code, an app
 * code and a user-id type, and encodes it on an Ice stream. __write and __read walk the fields in
 * the same fixed order, with the nested AppMessage written and read last. equals compares every
 * field null-safely, arrays element by element, and hashCode folds in the same fields in
 * declaration order.
 */
package KK;

public class PushAppMessageRequest implements java.lang.Cloneable,
		java.io.Serializable {
	public java.lang.String corpCode;

	public java.lang.String appCode;

	/**
	 * The no-arg constructor leaves userType as UserIDType.UserID rather than null; the full
	 * constructor overwrites it with whatever is passed, null included.
	 */
	public UserIDType userType = UserIDType.UserID;

	public java.lang.String[] userList;

	public AppMessage message;

	public PushAppMessageRequest() {
	}

	public PushAppMessageRequest(java.lang.String corpCode,
			java.lang.String appCode, UserIDType userType,
			java.lang.String[] userList, AppMessage message) {
		this.corpCode = corpCode;
		this.appCode = appCode;
		this.userType = userType;
		this.userList = userList;
		this.message = message;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		PushAppMessageRequest _r = null;
		if (rhs instanceof PushAppMessageRequest) {
			_r = (PushAppMessageRequest) rhs;
		}

		if (_r != null) {
			if (corpCode != _r.corpCode && (corpCode == null
					|| _r.corpCode == null || !corpCode.equals(_r.corpCode))) {
				return false;
			}
			if (appCode != _r.appCode && (appCode == null || _r.appCode == null
					|| !appCode.equals(_r.appCode))) {
				return false;
			}
			// Null-safe compare: equal if the same reference, otherwise both must be non-null and
			// equal by equals.
			if (userType != _r.userType && (userType == null
					|| _r.userType == null || !userType.equals(_r.userType))) {
				return false;
			}
			if (!java.util.Arrays.equals(userList, _r.userList)) {
				return false;
			}
			if (message != _r.message && (message == null || _r.message == null
					|| !message.equals(_r.message))) {
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * Starts from a fixed seed, folds in the scoped type name, then each field in declaration
	 * order.
	 */
	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::KK::PushAppMessageRequest");
		__h = IceInternal.HashUtil.hashAdd(__h, corpCode);
		__h = IceInternal.HashUtil.hashAdd(__h, appCode);
		__h = IceInternal.HashUtil.hashAdd(__h, userType);
		__h = IceInternal.HashUtil.hashAdd(__h, userList);
		__h = IceInternal.HashUtil.hashAdd(__h, message);
		return __h;
	}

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
		__os.writeString(appCode);
		// userType and message must be non-null when this runs, since their own __write methods
		// are called directly on them.
		userType.__write(__os);
		Ice.StringSeqHelper.write(__os, userList);
		message.__write(__os);
	}

	public void __read(IceInternal.BasicStream __is) {
		corpCode = __is.readString();
		appCode = __is.readString();
		userType = UserIDType.__read(__is);
		userList = Ice.StringSeqHelper.read(__is);
		// The nested message is decoded in place: a fresh AppMessage is created and then fills
		// itself from the stream at the current read position.
		message = new AppMessage();
		message.__read(__is);
	}

	public static final long serialVersionUID = -601554217L;
}

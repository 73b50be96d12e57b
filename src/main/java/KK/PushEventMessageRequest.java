/*
 * Holds a request to push a SessionMessage6e to a list of users under an integer app id, and
 * encodes it on an Ice stream. __write emits appID, userList and then the nested message; __read
 * restores them in that order, building a new SessionMessage6e to read into. equals, hashCode and
 * clone cover the same three fields.
 */
package KK;

public class PushEventMessageRequest implements java.lang.Cloneable,
		java.io.Serializable {
	public int appID;

	public java.lang.String[] userList;

	public SessionMessage6e message;

	public PushEventMessageRequest() {
	}

	public PushEventMessageRequest(int appID, java.lang.String[] userList,
			SessionMessage6e message) {
		this.appID = appID;
		this.userList = userList;
		this.message = message;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		PushEventMessageRequest _r = null;
		if (rhs instanceof PushEventMessageRequest) {
			_r = (PushEventMessageRequest) rhs;
		}

		if (_r != null) {
			if (appID != _r.appID) {
				return false;
			}
			// Two null user lists count as equal; otherwise lengths and each string must match.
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

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::KK::PushEventMessageRequest");
		__h = IceInternal.HashUtil.hashAdd(__h, appID);
		__h = IceInternal.HashUtil.hashAdd(__h, userList);
		__h = IceInternal.HashUtil.hashAdd(__h, message);
		return __h;
	}

	/**
	 * Shallow copy: userList and message are shared with the original, not duplicated.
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
		__os.writeInt(appID);
		Ice.StringSeqHelper.write(__os, userList);
		// message must be non-null here, because its __write is called directly.
		message.__write(__os);
	}

	public void __read(IceInternal.BasicStream __is) {
		appID = __is.readInt();
		userList = Ice.StringSeqHelper.read(__is);
		// A new SessionMessage6e is made so that reading never reuses or mutates a message the
		// caller may still hold.
		message = new SessionMessage6e();
		message.__read(__is);
	}

	public static final long serialVersionUID = 333081136L;
}

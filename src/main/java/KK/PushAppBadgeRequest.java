/*
 * Carries a request made of a corp code, an app code, an array of AppBadge entries and an integer
 * send value, and encodes it on an Ice stream. __write emits corpCode, appCode, blist and send,
 * and __read consumes them in the same order, so a field added or reordered in one must be
 * mirrored in the other. equals, hashCode and clone cover the same four fields.
 */
package KK;

public class PushAppBadgeRequest implements java.lang.Cloneable,
		java.io.Serializable {
	public java.lang.String corpCode;

	public java.lang.String appCode;

	public AppBadge[] blist;

	public int send;

	public PushAppBadgeRequest() {
	}

	public PushAppBadgeRequest(java.lang.String corpCode,
			java.lang.String appCode, AppBadge[] blist, int send) {
		this.corpCode = corpCode;
		this.appCode = appCode;
		this.blist = blist;
		this.send = send;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		// _r stays null when rhs is null or not a PushAppBadgeRequest, and that case falls through
		// to return false.
		PushAppBadgeRequest _r = null;
		if (rhs instanceof PushAppBadgeRequest) {
			_r = (PushAppBadgeRequest) rhs;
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
			// Arrays.equals treats two null arrays as equal, otherwise compares lengths and then
			// each AppBadge with its own equals.
			if (!java.util.Arrays.equals(blist, _r.blist)) {
				return false;
			}
			if (send != _r.send) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::KK::PushAppBadgeRequest");
		__h = IceInternal.HashUtil.hashAdd(__h, corpCode);
		__h = IceInternal.HashUtil.hashAdd(__h, appCode);
		__h = IceInternal.HashUtil.hashAdd(__h, blist);
		__h = IceInternal.HashUtil.hashAdd(__h, send);
		return __h;
	}

	/**
	 * Shallow copy: the clone shares the blist array and the AppBadge objects in it with the
	 * original.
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
		__os.writeString(appCode);
		AppBadgeListHelper.write(__os, blist);
		__os.writeInt(send);
	}

	public void __read(IceInternal.BasicStream __is) {
		corpCode = __is.readString();
		appCode = __is.readString();
		blist = AppBadgeListHelper.read(__is);
		send = __is.readInt();
	}

	public static final long serialVersionUID = 1953597683L;
}

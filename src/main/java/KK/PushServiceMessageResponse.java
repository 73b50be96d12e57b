/*
 * Holds a reply made of an integer result code and a batch number string, and moves it to and from
 * an Ice stream. __write emits retCode then batchNo, and __read reads them back in that order.
 * equals and hashCode cover both fields, treating a null batchNo as equal only to another null.
 */
package KK;

public class PushServiceMessageResponse implements java.lang.Cloneable,
		java.io.Serializable {
	public int retCode;

	public java.lang.String batchNo;

	public PushServiceMessageResponse() {
	}

	public PushServiceMessageResponse(int retCode, java.lang.String batchNo) {
		this.retCode = retCode;
		this.batchNo = batchNo;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		// _r stays null when rhs is null or another type, and that case falls through to return
		// false.
		PushServiceMessageResponse _r = null;
		if (rhs instanceof PushServiceMessageResponse) {
			_r = (PushServiceMessageResponse) rhs;
		}

		if (_r != null) {
			if (retCode != _r.retCode) {
				return false;
			}
			if (batchNo != _r.batchNo && (batchNo == null || _r.batchNo == null
					|| !batchNo.equals(_r.batchNo))) {
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * Fixed seed, then the scoped type name, then retCode and batchNo in declaration order.
	 */
	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h,
				"::KK::PushServiceMessageResponse");
		__h = IceInternal.HashUtil.hashAdd(__h, retCode);
		__h = IceInternal.HashUtil.hashAdd(__h, batchNo);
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

	/**
	 * The field order here defines the wire layout and must match __read exactly.
	 */
	public void __write(IceInternal.BasicStream __os) {
		__os.writeInt(retCode);
		__os.writeString(batchNo);
	}

	public void __read(IceInternal.BasicStream __is) {
		retCode = __is.readInt();
		batchNo = __is.readString();
	}

	public static final long serialVersionUID = -2023253933L;
}

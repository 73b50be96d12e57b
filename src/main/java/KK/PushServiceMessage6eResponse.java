/*
 * Holds a reply made of an integer result code, a batch number string and a string extension map,
 * and moves it to and from an Ice stream. __write emits retCode, batchNo and ext in that order and
 * __read consumes them identically, so the layout must change in both places together. equals,
 * hashCode and clone work over the same three fields.
 */
package KK;

public class PushServiceMessage6eResponse implements java.lang.Cloneable,
		java.io.Serializable {
	public int retCode;

	public java.lang.String batchNo;

	public java.util.Map<java.lang.String, java.lang.String> ext;

	public PushServiceMessage6eResponse() {
	}

	public PushServiceMessage6eResponse(int retCode, java.lang.String batchNo,
			java.util.Map<java.lang.String, java.lang.String> ext) {
		this.retCode = retCode;
		this.batchNo = batchNo;
		this.ext = ext;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		PushServiceMessage6eResponse _r = null;
		if (rhs instanceof PushServiceMessage6eResponse) {
			_r = (PushServiceMessage6eResponse) rhs;
		}

		if (_r != null) {
			if (retCode != _r.retCode) {
				return false;
			}
			// Strings match when they are the same reference (both null included) or both non-null
			// and equal; one null and one non-null never match.
			if (batchNo != _r.batchNo && (batchNo == null || _r.batchNo == null
					|| !batchNo.equals(_r.batchNo))) {
				return false;
			}
			// Same null-safe rule for the map: equal entries in both maps, or both null.
			if (ext != _r.ext && (ext == null || _r.ext == null
					|| !ext.equals(_r.ext))) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h,
				"::KK::PushServiceMessage6eResponse");
		__h = IceInternal.HashUtil.hashAdd(__h, retCode);
		__h = IceInternal.HashUtil.hashAdd(__h, batchNo);
		__h = IceInternal.HashUtil.hashAdd(__h, ext);
		return __h;
	}

	/**
	 * Shallow copy: the clone shares the ext map with the original.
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
		__os.writeInt(retCode);
		__os.writeString(batchNo);
		ExtMapHelper.write(__os, ext);
	}

	public void __read(IceInternal.BasicStream __is) {
		retCode = __is.readInt();
		batchNo = __is.readString();
		ext = ExtMapHelper.read(__is);
	}

	public static final long serialVersionUID = -769765682L;
}

/*
 * Holds a reply made of an integer result code and a string-to-string extension map, and moves it
 * to and from an Ice stream. The stream layout is positional: __write emits retCode then ext, and
 * __read takes them back in that order, so the two methods must change together. equals, hashCode
 * and clone all work over exactly these two fields.
 */
package KK;

public class PromptKanConfrimResponse implements java.lang.Cloneable,
		java.io.Serializable {
	public int retCode;

	public java.util.Map<java.lang.String, java.lang.String> ext;

	public PromptKanConfrimResponse() {
	}

	public PromptKanConfrimResponse(int retCode,
			java.util.Map<java.lang.String, java.lang.String> ext) {
		this.retCode = retCode;
		this.ext = ext;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		PromptKanConfrimResponse _r = null;
		if (rhs instanceof PromptKanConfrimResponse) {
			_r = (PromptKanConfrimResponse) rhs;
		}

		if (_r != null) {
			if (retCode != _r.retCode) {
				return false;
			}
			// Two maps match when they are the same reference (including both null) or when both
			// are non-null and equal entry by entry; one null and one non-null never match.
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
		__h = IceInternal.HashUtil.hashAdd(__h, "::KK::PromptKanConfrimResponse");
		__h = IceInternal.HashUtil.hashAdd(__h, retCode);
		__h = IceInternal.HashUtil.hashAdd(__h, ext);
		return __h;
	}

	/**
	 * The copy is shallow, so the clone shares the same ext map object with the original.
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
		ExtMapHelper.write(__os, ext);
	}

	public void __read(IceInternal.BasicStream __is) {
		retCode = __is.readInt();
		ext = ExtMapHelper.read(__is);
	}

	public static final long serialVersionUID = 1462358429L;
}

/*
 * Wraps one native annotation handle together with the page that holds it, and most public methods
 * forward to a native method keyed by that handle. Coordinates cross the native boundary through
 * the page: getRect converts native page-space values to user space, and setRect converts the
 * other way before storing. The flag setters read the current mask natively, change one or two
 * bits, and write the whole mask back. The only Java-side state besides the handle and page is the
 * SignInfo attached by setSignatureInfo, which lives on this wrapper object alone.
 */
package com.sydanor.pdf.core;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.sydanor.pdf.core.kgsignature.cosobject.PdfObject;
import com.sydanor.pdf.viewer.SignInfo;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Several wrappers can refer to the same native annotation, since getNext builds a new one on each
 * call, and they do not share Java-side state.
 */
public class SPAnnotation {
	/**
	 * Passed as the annotation argument to the native calls. It is set to 0 by delete. A 0 from
	 * nativeAnnotNext or nativeAnnotGetField is read as "none".
	 */
	private long mNativeAnnot;
	/**
	 * Owning page. It supplies the document handle, the page handle, the page index and the
	 * conversions between page and user coordinates.
	 */
	private SPPage mPage;
	// 自定义签名信息对象
	private SignInfo mSignatureInfo;

	// constructor
	public SPAnnotation(long annot, SPPage pPage) {
		// Nothing is checked here, so a 0 handle is stored as it is and is later passed to the
		// native methods.
		mNativeAnnot = annot;
		mPage = pPage;
	}

	/**
	 * Exposes the raw handle so that addParentObj can hand another annotation to native code.
	 */
	public long getAnnotHandle() {
		return mNativeAnnot;
	}

	/**
	 * Native code receives the ordinal, with STANDARD as 0 and SIG as 1. Reordering the constants
	 * changes the value sent.
	 */
	public enum Appearance_Type {
		STANDARD, SIG
	}

	/**
	 * Sent to native code by ordinal, from LE_None as 0 to LE_Slash as 9. The order of the
	 * constants must stay fixed.
	 */
	public enum LineStyle {
		// 线条风格.
		/**
		 * 说明：直线结尾端无标识
		 */
		LE_None,
		/**
		 * 说明：直线结尾端为空心方块
		 */
		LE_Square,
		/**
		 * 说明：直线结尾端为空心圆
		 */
		LE_Circle,
		/**
		 * 说明：直线结尾为空心菱形
		 */
		LE_Diamond,
		/**
		 * 说明：直线结尾端为开放箭头
		 */
		LE_OpenArrow,
		/**
		 * 说明：直线结尾端为封闭箭头
		 */
		LE_ClosedArrow,
		/**
		 * Ordinal 6. The constants after it keep their positions only while it stays here.
		 */
		LE_Butt,
		/**
		 * 说明：直线结尾端为开放反转箭头
		 */
		LE_ROpenArrow,
		/**
		 * 说明：直线结尾端为封闭反转箭头
		 */
		LE_RClosedArrow,
		/**
		 * 说明：直线结尾端为斜线
		 */
		LE_Slash
	}

	/**
	 * Function: 批注水印图片样式.
	 */
	public enum Image_Type {
		/**
		 * 说明：图片格式为JPEG
		 */
		JPEG,
		/**
		 * 说明：图片格式为PNG
		 */
		PNG
	}

	/**
	 * @return 批注的子类型,例如：直线（LINE）,弧线（INK）等类型.
	 */
	public String getSubtype() {
		return nativeAnnotSubtype(mNativeAnnot);
	}

	/**
	 * @return 枚举型的批注类型.
	 */
	public long getType() {
		// A numeric type code. export uses this value to decide which elements it writes.
		return nativeAnnotType(mNativeAnnot);
	}

	/**
	 * @return 批注所在页面的索引值.
	 */
	public int getPageIndex() {
		return mPage.getIndex();
	}

	/**
	 * @return 同页面的下一个批注，没有则返回null.
	 */
	public SPAnnotation getNext() {
		// Each call creates a fresh wrapper on the same page. A SignInfo set on this object is
		// therefore not carried over to the next one.
		long next = nativeAnnotNext(mNativeAnnot);

		if (next != 0)
			return new SPAnnotation(next, mPage);
		else
			return null;
	}

	/**
	 * 批注掩码.
	 * 
	 * @return 批注的属性掩码.
	 */
	public int getFlags() {
		return nativeAnnotFlags(mNativeAnnot);
	}

	/**
	 * 设置批注掩码.
	 * 
	 * @param flags
	 *            批注属性.
	 */
	public void setFlags(int flags) {
		// Replaces the whole mask. Callers that change a single bit read the mask first, as
		// setReadOnly and setLock do.
		nativeAnnotSetFlags(mNativeAnnot, flags);
	}

	/**
	 * 获取批注的rectangle值.
	 * 
	 * @return rectangle 值.
	 */
	public SPRect getRect() {
		// The native call fills llx, lly, urx and ury in page space. The page then converts this
		// same array in place to user space.
		float[] rect = new float[4];
		nativeAnnotRect(mNativeAnnot, rect);
		// Logs at info level on every call, including calls made from export, once before and once
		// after the conversion.
		Log.i("SPAnnotation","====getRect before:["+rect[0]+","+rect[1]+","+rect[2]+","+rect[3]+"]");
		mPage.transformPageToUser(rect);
		Log.i("SPAnnotation","====getRect after:["+rect[0]+","+rect[1]+","+rect[2]+","+rect[3]+"]");
		return new SPRect(rect[0], rect[1], rect[2], rect[3]);
	}

	/**
	 * 如果批注边框不可见,返回true.
	 * 
	 * @return
	 */
	public boolean isInvisible() {
		// True when either bit 0x01 or bit 0x02 is set. For example, flags 0x06 gives true through
		// bit 0x02, and flags 0x04 gives false.
		int flags = nativeAnnotFlags(mNativeAnnot);
		if (((flags & 0x01) == 1) || ((flags & 0x02) == 2))
			return true;

		return false;
	}

	/**
	 * 如果不可以删除批注,返回true.
	 * 
	 * @return
	 */
	public boolean isReadOnly() {
		int flags = nativeAnnotFlags(mNativeAnnot);

		// Only bit 0x40 is tested. For example, 0xC0 reports read-only and also locked.
		if ((flags & 0x40) == 0x40)
			return true;

		return false;
	}

	/**
	 * 如果不可以删除和修改,返回true.
	 * 
	 * @return
	 */
	public boolean isLocked() {
		int flags = nativeAnnotFlags(mNativeAnnot);

		// Only bit 0x80 is tested, independent of bit 0x40.
		if ((flags & 0x80) == 0x80)
			return true;

		return false;
	}

	/**
	 * @return 返回批注的唯一名.
	 */
	public String getUniqueName() {
		return nativeAnnotUniqueName(mNativeAnnot);
	}

	/**
	 * @return 返回批注文本标志内容
	 */
	public String getContents() {
		return nativeAnnotContents(mNativeAnnot);
	}

	/**
	 * 获取批注文本标题.
	 * 
	 * @return 批注作者.
	 */
	public String getTitle() {
		return nativeAnnotTitle(mNativeAnnot);
	}

	/**
	 * 返回批注的创建日期时间.
	 * 
	 * @return PDF日期格式时转换为"yyyy-MM-dd HH:mm:ss"，否则返回原值.
	 */
	public String getCreationDate() {
		// A null or empty value is returned at once. Any text that does not start with 'D' is
		// returned unchanged.
		String sDate = nativeAnnotCreationDate(mNativeAnnot);

		if (TextUtils.isEmpty(sDate))
			return sDate;

		try {

			if (sDate.charAt(0) == 'D') {
				// For a value shaped like D:yyyyMMddHHmmss..., indexOf gives 1, so characters 2 to
				// 15 are taken, the 14 digits the parser expects. Anything after position 16, such
				// as a time-zone suffix, is dropped. Without a colon the start is 0, the 'D' is
				// included, and parsing fails.
				String sData = sDate.substring((sDate.indexOf(":") + 1), 16);

				SimpleDateFormat oldSdf = new SimpleDateFormat("yyyyMMddHHmmss");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// This placeholder is always overwritten by a successful parse, or the method
				// returns before it is used.
				Date dateTime = new Date();

				try {
					dateTime = oldSdf.parse(sData);
				} catch (ParseException e) {
					e.printStackTrace();
					// A slice that does not parse with this pattern makes the method return the
					// raw string.
					return sDate;
				}
				return sdf.format(dateTime);
			} else
				return sDate;
		} catch (IndexOutOfBoundsException e) {
			// A string shorter than 16 characters makes substring throw. It ends up here and is
			// returned unchanged.
			return sDate;
		}
	}

	/**
	 * 获取批注主题.
	 * 
	 * @return
	 */
	public String getSubject() {
		return nativeAnnotSubject(mNativeAnnot);
	}

	/**
	 * 获取批注最后一次修改时间.
	 * 
	 * @return PDF日期格式时转换为"yyyy-MM-dd HH:mm:ss"，否则返回原值.
	 */
	public String getModifiedDate() {
		// Uses the same conversion as getCreationDate: null, empty and non-'D' values pass
		// through, and well-formed values become yyyy-MM-dd HH:mm:ss.
		String sDate = nativeAnnotModifiedDate(mNativeAnnot);

		if (TextUtils.isEmpty(sDate))
			return sDate;

		try {

			if (sDate.charAt(0) == 'D') {
				// Takes the same fixed slice, ending at index 16, as in getCreationDate, so the
				// same length and colon cases apply.
				String sData = sDate.substring((sDate.indexOf(":") + 1), 16);

				SimpleDateFormat oldSdf = new SimpleDateFormat("yyyyMMddHHmmss");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateTime = new Date();

				try {
					dateTime = oldSdf.parse(sData);
				} catch (ParseException e) {
					e.printStackTrace();
					return sDate;
				}

				return sdf.format(dateTime);
			} else
				return sDate;
		} catch (IndexOutOfBoundsException e) {
			return sDate;
		}
	}

	/**
	 * 设置批注内容.
	 * 
	 * @param contents
	 * @return
	 */
	public long setContents(String contents) {
		return nativeAnnotSetContents(mNativeAnnot, contents);
	}

	/**
	 * 设置批注可见的矩形区域.
	 * 
	 * @param rect
	 *            rectangle值.
	 */
	public long setRect(float[] rect) {
		// The conversion works on the array passed in, as getRect relies on. After this call the
		// caller's array holds page-space values, not the user-space values it passed.
		mPage.transformUserToPage(rect);
		return nativeAnnotSetRect(mNativeAnnot, rect);
	}
	
	/**
	 * 设置批注的合成模式.
	 * 
	 * @param blendMode
	 *            批注的合成模式，例如： Normal，Multiply，Screen，Darken，Lighten.
	 * @return
	 */
	public long setBlendMode(String blendMode) {
		return nativeAnnotSetBlendMode(mNativeAnnot, blendMode);
	}

	/**
	 * 设置批注旋转角度.
	 * 
	 * @param rotation
	 *            旋转角度.
	 * @return
	 */
	public long setRotation(long rotation) {
		return nativeAnnotSetRotation(mNativeAnnot, rotation);
	}

	/**
	 * 获取批注的旋转角度.
	 * 
	 * @return 批注旋转角度.
	 */
	public long getRotation() {
		return nativeAnnotGetRotation(mNativeAnnot);
	}

	/**
	 * 添加水印图片.
	 * 
	 * @param selectImageFullName
	 *            水印图片全路径.
	 * @param imageType
	 *            水印图片类型.
	 */
	public long setImageAppearance(Appearance_Type emAppType,
			Image_Type imageType, String selectImageFullName) {
		// The document handle goes first and the annotation handle second. Both enums are sent as
		// ordinals.
		return nativeAnnotSetImageAppearance(mPage.getDocumentHandle(),
				mNativeAnnot, emAppType.ordinal(), imageType.ordinal(),
				selectImageFullName);
	}
	public long setImageAppearanceFromHandleV2(Image_Type imageType, String selectImageFullPath, float fontSizeX, float fontSizeY) {
		// Works like setImageAppearance but takes no appearance type. The two font-size values are
		// passed through unchanged.
		return nativeAnnotSetImageAppearanceFromHandleV2(mPage.getDocumentHandle(), mNativeAnnot,imageType.ordinal(), selectImageFullPath, fontSizeX, fontSizeY);
	}
	/**
	 * 删除批注.
	 */
	public void delete() {
		nativeAnnotDelete(mNativeAnnot);
		// After this, calls on this wrapper pass 0 to native code. Other wrappers for the same
		// annotation, such as ones from getNext, keep the old handle.
		mNativeAnnot = 0;
	}

	/**
	 * 设置批注是否可见.
	 */
	public void setInvisible(boolean bInvisible) {
		// Reads the current mask so that the other bits survive the change.
		int flags = nativeAnnotFlags(mNativeAnnot);

		if (bInvisible) {
			// Hiding only adds bit 0x02. Bits 0x01 and 0x04 stay as they were.
			flags = flags | 0x02;
		} else {
			// Showing sets 0x04 and clears 0x02 in one step. Masking with 0xfffd also drops every
			// bit above 0xffff and keeps bit 0x01. For example, 0x02 becomes 0x04, and 0x03
			// becomes 0x05, which isInvisible still reports as invisible.
			flags = (flags | 0x04) & 0xfffd;
		}

		setFlags(flags);
	}

	/**
	 * 设置此批注是否可以删除和修改.
	 * 
	 * @param bReadOnly
	 *            true：只读，否则可删除和修改.
	 */
	public void setReadOnly(boolean bReadOnly) {
		// Read-modify-write: the other bits are preserved. For example, 0x44 with false becomes
		// 0x04, and 0x04 with true becomes 0x44.
		int flags = nativeAnnotFlags(mNativeAnnot);

		if (bReadOnly) {
			flags = flags | 0x40;
		} else {
			flags = flags & ~0x40;
		}

		nativeAnnotSetFlags(mNativeAnnot, flags);
	}

	/**
	 * 设置批注的创建时间.
	 * 
	 * @param date
	 *            创建日期时间.
	 */
	public void setCreationDate(String date) {
		nativeAnnotSetCreationDate(mNativeAnnot, date);
	}

	/**
	 * 设置批注改变日期和时间.
	 * 
	 * @param date
	 *            日期时间.
	 */

	public void setModifiedDate(String date) {
		nativeAnnotSetModifiedDate(mNativeAnnot, date);
	}

	/**
	 * 设置批注的唯一名.
	 * 
	 * @param uniqueName
	 *            唯一名.
	 */
	public void setUniqueName(String uniqueName) {
		nativeAnnotSetUniqueName(mNativeAnnot, uniqueName);
	}

	/**
	 * 设置批注的主题.
	 * 
	 * @param subject
	 *            主题文本.
	 */

	public void setSubject(String subject) {
		nativeAnnotSetSubject(mNativeAnnot, subject);
	}

	/**
	 * 设置批注的标题.
	 * 
	 * @param title
	 *            批注文本标题.
	 */
	public void setTitle(String title) {
		nativeAnnotSetTitle(mNativeAnnot, title);
	}

	/**
	 * 设置是否锁住批注的删除和修改.
	 * 
	 * @param bLocked
	 *            为true则不可修改和删除.
	 */
	public void setLock(boolean bLocked) {
		// The same read-modify-write pattern as setReadOnly, applied to bit 0x80. Bit 0x40 is left
		// untouched.
		int flags = nativeAnnotFlags(mNativeAnnot);

		if (bLocked) {
			flags = flags | 0x80;
		} else {
			flags = flags & ~0x80;
		}

		nativeAnnotSetFlags(mNativeAnnot, flags);
	}

	/**
	 * 设置批注的透明度.
	 * 
	 * @param nTransparency
	 *            透明度.
	 * @return
	 */
	public long setTransparency(float nTransparency) {
		return nativeAnnotSetTransparency(mNativeAnnot, nTransparency);
	}

	/**
	 * 设置批注的颜色，分别为r,g,b值.
	 * 
	 * @param rgb
	 *            颜色值.
	 */
	public long setColor(float[] rgb) {
		return nativeAnnotSetColor(mNativeAnnot, rgb);
	}

	/**
	 * 获取批注的颜色.
	 */
	public long getColor() {
		// The colour comes back packed in a long. export writes it as a decimal number.
		return nativeAnnotColor(mNativeAnnot);
	}

	/**
	 * 获取批注的透明度.
	 */
	public float getTransparency() {
		return nativeAnnotGetTransparency(mNativeAnnot);
	}

	/**
	 * 获取批注的边框粗细.
	 */
	public float getBorderWidth() {
		return nativeAnnotGetBorderWidth(mNativeAnnot);
	}

	/**
	 * 获取批注的it标记的名字.
	 */
	public String getItName() {
		return nativeAnnotIT(mNativeAnnot);
	}

	/**
	 * 获取印章批注的AP参数.
	 */
	public String getStampAP() {
		return nativeAnnotStampAP(mNativeAnnot);
	}

	/**
	 * 设置批注边框的大小.
	 * 
	 * @param width
	 *            边框大小.
	 */
	public long setBorderWidth(float width) {
		return nativeAnnotBorderWidth(mNativeAnnot, width);
	}

	/**
	 * 设置墨迹批注的点集.
	 * 
	 * @param values
	 *            各笔画的点坐标.
	 * @param dataCount
	 *            各笔画的点数.
	 * @param count
	 *            笔画数.
	 */
	public long setInkList(float[][] values, int[] dataCount, int count) {
		// values holds one coordinate array per stroke, dataCount holds the point count of each
		// stroke, and count is the number of strokes. All three are passed to native code without
		// any checks or coordinate conversion.
		return nativeAnnotSetInkList(mNativeAnnot, values, dataCount, count);
	}

	/**
	 * 更新批注外观.
	 */
	public long updateAppearance() {
		return nativeAnnotUpdateAppearance(mNativeAnnot);
	}

	/**
	 * 设置印章批注的AP参数.
	 */
	public long setStampAP(String text) {
		return nativeAnnotSetStampAP(mNativeAnnot, text);
	}

	public long setFormAppearance(Appearance_Type emAppType, float x, float y, byte[] jpeg) {
		// The document handle goes first, the appearance type is sent as an ordinal, and the JPEG
		// bytes are passed unchanged.
		return nativeAnnotSetFormAppearance(mPage.getDocumentHandle(), mNativeAnnot, emAppType.ordinal(), x, y, jpeg);
	}

	/**
	 * @return 批注关联的表单域，没有则返回null.
	 */
	public SPField getAssociatedField() {
		// A 0 handle means there is no associated field, and the method returns null.
		long field = nativeAnnotGetField(mNativeAnnot);

		if (field != 0)
			return new SPField(field);
		else
			return null;
	}

	public long setFormApByAbsoluteCoordinate(float x, float y, float w, float h, byte[] jpeg) {
		// The coordinates go straight to native code. Unlike setRect, no conversion between user
		// and page coordinates is applied.
		return nativeAnnotSetFormApAbsoluteCoordinate(mNativeAnnot, x, y, w, h, jpeg);
	}

	public long setFontColor(float red, float green, float blue) {
		return nativeAnnotSetFontColor(mNativeAnnot, red, green, blue);
	}

	public long setFontSize(float size) {
		return nativeAnnotSetFontSize(mNativeAnnot, size);
	}

	public float getFontSize() {
		return nativeAnnotGetFontSize(mNativeAnnot);
	}

	public int getFontColor() {
		return nativeAnnotGetFontColor(mNativeAnnot);
	}

	public void setAnnotLine(float kleftx, float klefty, float krightx, float krighty) {
		// The endpoints are passed as given, with no page or user conversion.
		nativeAnnotSetAnnotLine(mNativeAnnot, kleftx, klefty, krightx, krighty);
	}

	public void setAnnotLineStyle(LineStyle firstLineStyle, LineStyle endLineStyle) {
		// Both styles are sent as ordinals, in the range 0 to 9.
		nativeAnnotSetAnnotLineStyle(mNativeAnnot, firstLineStyle.ordinal(), endLineStyle.ordinal());
	}

	public float[] getAnnotLine() {
		// The four values are filled natively and returned as they are. Unlike getRect, they are
		// not converted to user space.
		float[] line = new float[4];
		nativeAnnotGetAnnotLine(mNativeAnnot, line);
		return line;
	}

	/**
	 * 按页面裁剪框保存批注为PNG.
	 */
	public long saveToPNG(float scale, String path) {
		// The page's crop box limits the rendered area passed to native code. saveToJPEG does the
		// same.
		SPRect bounds = mPage.getBounds(SPBoxEnum.CROP);
		return nativeAnnotSaveToPNG(mNativeAnnot, scale, path, bounds.llx, bounds.lly, bounds.urx, bounds.ury);
	}

	/**
	 * 按页面裁剪框保存批注为JPEG.
	 */
	public long saveToJPEG(float scale, String path) {
		SPRect bounds = mPage.getBounds(SPBoxEnum.CROP);
		return nativeAnnotSaveToJPEG(mNativeAnnot, scale, path, bounds.llx, bounds.lly, bounds.urx, bounds.ury);
	}

	/**
	 * Passes only the handle and the path, with no crop box and no scale, unlike saveToPNG.
	 */
	public long saveToPNGBySrc(String path) {
		return nativeAnnotSaveToPNGBySrc(mNativeAnnot, path);
	}

	public long saveToJPGBySrcWithSize(String path, float[] size) {
		return nativeAnnotSaveToJPGBySrcWithSize(mNativeAnnot, path, size);
	}

	/**
	 * 导出当前批注属性信息.
	 * 
	 * @return 基于base64编码的批注属性信息.
	 */
	public String export() throws UnsupportedEncodingException {
		// Builds a small XML-like text element by element, then Base64-encodes it.
		StringBuilder sbBuilder = new StringBuilder("");
		sbBuilder.append("<Annot>");

		// Only these type codes get fields. Any other type exports just an empty Annot element.
		long type = getType();
		if (type == 0 || type == 2 || type == 3 || type == 4 || type == 5
				|| type == 8 || type == 9 || type == 11 || type == 12) {
			// Save some base infos for all subtypes of annotations.
			long page = getPageIndex();
			// Goes through getRect, so the values are logged and converted, and the Rect element
			// holds user coordinates.
			SPRect annotRect = getRect();
			int flag = getFlags();

			// These are the converted forms, yyyy-MM-dd HH:mm:ss where parsing succeeded,
			// otherwise the raw native strings.
			String creationDate = getCreationDate();
			String modifiedDate = getModifiedDate();
			String title = getTitle();
			String subject = getSubject();
			String name = getUniqueName();
			String contents = getContents();
			long color = getColor();
			float diameter = getBorderWidth();
			float transparency = getTransparency();

			// The numbers are written with a decimal point (Locale.US) whatever the device's
			// locale. Title, subject and contents are XML-escaped; the other strings are inserted
			// verbatim, and a null string prints as "null".
			sbBuilder.append(String.format("<Subtype>%d</Subtype>", type));
			sbBuilder.append(String.format("<Page>%d</Page>", page));
			sbBuilder.append(String
					.format(Locale.US, "<Rect llx=\"%.4f\" lly=\"%.4f\" urx=\"%.4f\" ury=\"%.4f\" />",
							annotRect.llx, annotRect.lly, annotRect.urx,
							annotRect.ury));
			sbBuilder.append(String.format("<Flag>%d</Flag>", flag));
			sbBuilder.append(String.format("<CreationDate>%s</CreationDate>",
					creationDate));
			sbBuilder.append(String.format("<M>%s</M>", modifiedDate));
			sbBuilder.append(String.format("<Title>%s</Title>", TextUtils.htmlEncode(String.valueOf(title))));
			sbBuilder.append(String.format("<Subj>%s</Subj>", TextUtils.htmlEncode(String.valueOf(subject))));
			sbBuilder.append(String.format("<NM>%s</NM>", name));
			sbBuilder.append(String.format("<Contents>%s</Contents>", TextUtils.htmlEncode(String.valueOf(contents))));
			sbBuilder.append(String.format("<Color>%d</Color>", color));
			sbBuilder.append(String.format(Locale.US, "<Border>%.4f</Border>", diameter));
			sbBuilder.append(String.format(Locale.US, "<T>%.4f</T>", transparency));

			// Type 2 adds an IT element and type 12 adds an AP element. The other listed types
			// stop at the T element.
			if (type == 2) {
				String itName = getItName();
				sbBuilder.append(String.format("<IT>%s</IT>", itName));
			} else if (type == 12) {
				String apName = getStampAP();
				sbBuilder.append(String.format("<AP>%s</AP>", apName));
			}
		}

		sbBuilder.append("</Annot>");

		// The UTF-8 bytes are encoded with DEFAULT flags. These break the output every 76
		// characters and end it with a newline, so consumers must accept line breaks.
		return Base64.encodeToString(sbBuilder.toString().getBytes("utf-8"),
				Base64.DEFAULT);
	}

	/**
	 * 删除墨迹批注中指定点附近的笔迹.
	 * 
	 * @param x
	 * @param y
	 * @param num
	 * @return
	 */
	public int deletePenNearPoint(float x, float y, int num) {
		// All three arguments and the int result pass through unchanged. The point is not
		// converted from user space.
		return nativeAnnotDeletePenNearPoint(mNativeAnnot, x, y, num);
	}

	/**
	 * update ink annots.
	 */
	public void updatePenPoint() {
		nativeAnnotUpdatePenPoint(mNativeAnnot);
	}

	/**
	 * @return Object number of the annotation.
	 */
	public int getObjNumber() {
		return nativeAnnotGetObjNumber(mNativeAnnot);
	}

	/**
	 * 设置批注的AN值.
	 * 
	 * @param text
	 *            annotId顺序号.
	 */
	public void setAnnotID(String text) {
		// The annotation handle goes first and the document handle second, an order that differs
		// from setFormAppearance.
		nativeAnnotSetAnnotID(mNativeAnnot, mPage.getDocumentHandle(), text);
	}

	/**
	 * @return 返回annotId批注的AN值.
	 */
	public String getAnnotID() {
		return nativeAnnotGetAnnotID(mNativeAnnot);
	}

	/**
	 * 设置批注的附加信息.
	 * 
	 * @param annotInfo
	 *            存储在批注字典的信息.
	 */
	public void setAnnotInfo(String annotInfo) {
		// The document handle is included so that the information is stored against this document.
		nativeAnnotSetAnnotInfo(mNativeAnnot, mPage.getDocumentHandle(),
				annotInfo);
	}

	/**
	 * 获取存储在注字典中的附加信息.
	 * 
	 * @return 附加信息.
	 */
	public String getAnnotInfo() {
		return nativeAnnotGetAnnotInfo(mNativeAnnot);
	}

	/**
	 * 设置声音批注的音频.
	 * 
	 * @param data
	 * @param rate
	 * @param channels
	 * @param bitspersample
	 */
	public void setAnnotSound(byte[] data, int rate, int channels,
			int bitspersample) {
		// The audio bytes and format values are passed through without validation.
		nativeAnnotSetSound(mNativeAnnot, data, rate, channels, bitspersample);
	}

	/**
	 * 获取声音批注的音频.
	 * 
	 * @return
	 */
	public byte[] getAnnotSound() {
		return nativeAnnotGetSound(mNativeAnnot);
	}

	/**
	 * 获取声音批注采样率.
	 * 
	 * @return
	 */
	public long getAnnotSoundRate() {
		return nativeAnnotGetSoundRate(mNativeAnnot);
	}

	/**
	 * 获取声音批注声道数.
	 * 
	 * @return
	 */
	public long getAnnotSoundChannels() {
		return nativeAnnotGetSoundChannels(mNativeAnnot);
	}

	/**
	 * 获取声音批注音频存储位数.
	 * 
	 * @return
	 */
	public long getAnnotSoundBitspersample() {
		return nativeAnnotGetSoundBitspersample(mNativeAnnot);
	}

	/**
	 * 设置批注矢量数据.
	 * 
	 * @param width
	 * @param height
	 * @param route
	 * @param VDStart
	 * @param vdName
	 */
	public void setVertorData(float width, float height, float route,
			float VDStart, String vdName) {
		// The values are passed by position: width, height, route, VDStart, then the name.
		nativeAnnotSetVertorData(mNativeAnnot, mPage.getDocumentHandle(),
				width, height, route, VDStart, vdName);
	}

	public PdfObject getAnnotObjectContents() {
		return nativeAnnotGetObjectContents(mNativeAnnot);
	}

	/**
	 * 插入电子图章.
	 * 
	 * @param wstrDataAreaInfo
	 *            数据区信息.
	 */
	public void insertKGSeal(String wstrDataAreaInfo,
			byte[] pCertContext, byte[] pCertSignMsg, String pszESType) {
		// Uses the same native call as insertNewKGSeal, passing null extension data and -1 for
		// both image sizes.
		nativeAnnotInsertKGSeal(mNativeAnnot, mPage.getDocumentHandle(),
				wstrDataAreaInfo, pCertContext, pCertSignMsg, pszESType,null,-1,-1);
	}

	/**
	 * 插入电子图章.
	 * 
	 * @param wstrDataAreaInfo
	 *            数据区信息.
	 */
	public void insertNewKGSeal(String wstrDataAreaInfo,
			byte[] pCertContext, byte[] pCertSignMsg, String pszESType,String srcExtend,int imgWidth,int imgHeigth) {
		// Like insertKGSeal but forwards the extension string and the image width and height.
		nativeAnnotInsertKGSeal(mNativeAnnot, mPage.getDocumentHandle(),
				wstrDataAreaInfo, pCertContext, pCertSignMsg, pszESType, srcExtend,imgWidth,imgHeigth);
	}
	
	/**
	 * 获取电子图章基本信息.
	 * 
	 * @return base7+sealid的byte数组.
	 */
	public byte[] getAnnotBaseInfo(){
		return nativeAnnotGetBaseInfo(mNativeAnnot);
	}
	
	/**
	 * 更新电子图章缩放，旋转状态.
	 * @param state
	 */
	public void setKGSealState(boolean state){
		// The page is loaded first, and only then is its page handle read. docHandle holds
		// mPage.getPageHandle(), and pdfDoc holds the document handle.
		mPage.load();
		final long docHandle = mPage.getPageHandle();
		final long pdfDoc = mPage.getDocumentHandle();
		nativeAnnotSetKGSealState(mNativeAnnot, docHandle,pdfDoc, state);
	}
	
	/**
	 * 获取电子图章batchid.
	 * @return batchid
	 */
	public String getAnnotBatchID(){
		return nativeAnnotGetBatchId(mNativeAnnot);
	}
	
	/**
	 * 获取freetext批注的text内容.
	 * 
	 * @return
	 */
	public String getAnnotFTName(){
		return nativeAnnotFTObj(mNativeAnnot);
	}

	/**
	 * 获取源印章批注AP数据.
	 * 
	 * @return
	 */
	public String getSrcStampAP(){
		return nativeAnnotGetSrcStampAP(mNativeAnnot);
	}

	/**
	 * 设置DA-freetext换行字符.
	 * 
	 * @return
	 */
	public long setFreeTextLineFeed(int linefeed){
		return nativeAnnotSetFreeTextLineFeed(mNativeAnnot, linefeed);
	}
	
	/**
	 * 编辑freetext文字.
	 */
	public long setEditTextStatus(boolean bStatus){
		return nativeAnnotEditTextSetStatus(mNativeAnnot, bStatus);
	}
	
	/**
	 * 获取电子签章(freetext)BBox.
	 * @return
	 */
	public float[] getBBox(){
		// Native code fills four values, which are returned without coordinate conversion.
		float[] rect = new float[4];
		nativeAnnotGetBBox(mNativeAnnot, rect);
		return rect;
	}
	
	/**
	 * 获取电子签章(freetext)Matrix.
	 * @return
	 */
	public float[] getMatrix(){
		// Six values are allocated for the native call to fill, and the array is returned as it
		// is.
		float[] rect = new float[6];
		nativeAnnotGetMatrix(mNativeAnnot, rect);
		return rect;
	}
	
	/**
	 * 获取电子签章N流数据.
	 * @return
	 */
	public byte[] getNStream(){
		return nativeAnnotGetNStream(mNativeAnnot);
	}
	
	public byte[] getImage(){
		return nativeAnnotGetImage(mNativeAnnot);
	}
	
	/**
	 * 设置电子图章跳转标记.
	 */
	public void setKGSealTag(){
		nativeAnnotSetKGSealTag(mNativeAnnot,mPage.getDocumentHandle());
	}
	/**
	 * 获取sub version.
	 * @return
	 */
	public int getKGSubVersion(){
		return nativeAnnotGetKGSealSubVersion(mNativeAnnot);
	}
	/**
	 * 获取电子印章flags.
	 * @return
	 */
	public int getKGFlags(){
		return nativeAnnotGetKGSealKGFlags(mNativeAnnot);
	}
	/**
	 * 获取电子印章新增私有属性hash.
	 * @return
	 */
	public String getKGNewHash(){
		return nativeAnnotGetKGSealNewHash(mNativeAnnot);
	}
	/**
	 * 获取证书信息.
	 * @return
	 */
	public byte[] getCertContext(){
		return nativeAnnotGetCertContext(mNativeAnnot);
	}
	public byte[] getCertSignMsg(){
		return nativeAnnotGetCertSignMsg(mNativeAnnot);
	}
	
	/**
	 * 获取freetext批注的RC值.
	 * @return
	 */
	public String getFreeTextRC(){
		return nativeAnnotGetFreeTextRC(mNativeAnnot);
	}
	
	/**
	 * 是否显示红叉标记.
	 */
	public void isShwoRedCross(String UI,boolean status){
		// true maps to 1 and false to 0. This method always passes 0 as the type argument.
		int iStatus = status == true ? 1 : 0;
		// The document handle goes first here, before the annotation handle and the UI string.
		nativeAnnotIsShowRedCross(mPage.getDocumentHandle(),mNativeAnnot,UI,0,iStatus);
	}
	
	/**
	 * 设置批注E签类型.
	 * 
	 * @param esType
	 */
	public void setESType(String esType){
		nativeAnnotSetESType(mNativeAnnot,mPage.getDocumentHandle(),esType);
	}
	
	/**
	 * 设置当前批注验证结果（自定义加密信息对象，便于实现验证过程与业务部分分离）.
	 * @param signatureInfo
	 */
	public void setSignatureInfo(final SignInfo signatureInfo) {
		// Stored only on this Java object, so nothing reaches the document. A new wrapper for the
		// same annotation starts with null.
		mSignatureInfo = signatureInfo;
	}
	
	/**
	 * @return 当前批注验证结果（自定义加密信息对象，便于实现验证过程与业务部分分离）.
	 */
	public SignInfo getSignatureInfo() {
		return mSignatureInfo;
	}
	
	/**
	 * 验证电子印章RSA-sha1-P7的签名值.
	 * @param data
	 * @param signData
	 * @return
	 */
	public long rsaP7Verify(byte[] data,byte[] signData){
		return nativeAnnotRSAP7Verify(mNativeAnnot, data, signData);
	}
	
	/**
	 * 验证电子印章 国密签名值.
	 * @param data
	 * @param signData
	 * @param smCert
	 * @return
	 */
	public long sm2Verify(byte[] data,byte[] signData,byte[] smCert){
		return nativeAnnotSM2Verify(mNativeAnnot, data, signData, smCert);
	}
	
	/**
	 * 验证GB国密电子印章签名值.
	 * @param data
	 * @param signData
	 */
	public long gbgmVerify(byte[] data,byte[] signData){
		return nativeAnnotGBGMVerify(mNativeAnnot, data, signData);
	}
	
	/**
	 * 验证电子印章 RSA-sha1签名.
	 * @param data
	 * @param signData
	 * @param smCert
	 * @return
	 */
	public long rsaVerify(byte[] data,byte[] signData,byte[] smCert){
		return nativeAnnotRSAVerify(mNativeAnnot, data, signData, smCert);
	}
	
	/**
	 * 获取批注算法类型
	 * @param smCert
	 * @return
	 */
	public String getAlgorithmType(byte[] smCert){
		// Does not use this annotation's handle; the result depends only on the certificate bytes.
		// Code 1 gives RSA, 2 gives SM2, and every other code gives UNKNOW.
		long lRet = nativeAnnotAlgorithmType(smCert);
		String algorName="UNKNOW";
		if (1==lRet) {
			algorName = "RSA";
		}else if (2==lRet) {
			algorName = "SM2";
		}else {
			algorName = "UNKNOW";
		}
		return algorName;
	}
	
	/**
	 * 获取批注E签类型.
	 * @return
	 */
	public String getESType(){
		return nativeAnnotGetESType(mNativeAnnot);
	}
	public void addChildListObj(){
		// Needs the document handle as well as this annotation's handle.
		nativeAnnotAddChildList(mNativeAnnot,mPage.getDocumentHandle());
	}
	public void addParentObj(SPAnnotation annot){
		// Passes this annotation, the page handle, the document handle, and then the other
		// wrapper's raw handle as the parent.
		nativeAnnotAddParent(mNativeAnnot,mPage.getPageHandle(),mPage.getDocumentHandle(),annot.getAnnotHandle());
	}
	public void setStraddleType(String esType){
		// The string goes to native code together with the document handle, unchanged.
		nativeAnnotSetStraddleType(mNativeAnnot,mPage.getDocumentHandle(),esType);
	}
	
	/**
	 * 设置批注E签类型.
	 * 
	 * @param pAnnot
	 * @param pDoc
	 * @param szESType
	 * @return
	 */
	public native long nativeAnnotSetESType(long pAnnot ,long pDoc,String szESType);
	/**
	 * 获取批注E签类型.
	 * @param pAnnot
	 * @return
	 */
	public native String nativeAnnotGetESType(long pAnnot);
	/**
	 * RSA-sha1-P7的验签接口.
	 * @param pAnnot
	 * @param signData
	 * @param message
	 * @return
	 */
	public native long nativeAnnotRSAP7Verify(long pAnnot, byte[] signData,byte[] message);
	
	/**
	 * 国密SM2的验签接口.
	 * @param pAnnot
	 * @param signData
	 * @param message
	 * @param pCert
	 * @return
	 */
	public native long nativeAnnotSM2Verify(long pAnnot, byte[] signData, byte[] message, byte[] pCert);
	
	/**
	 * GB国密验签接口.
	 * @param pAnnot
	 * @param message
	 * @param signData
	 * @return
	 */
	public native long nativeAnnotGBGMVerify(long pAnnot,byte[] message,byte[] signData);
	
	/**
	 * RSA-sha1验签接口.
	 * @param pAnnot
	 * @param signData
	 * @param message
	 * @param pCert
	 * @return
	 */
	public native long nativeAnnotRSAVerify(long pAnnot, byte[] signData, byte[] message, byte[] pCert);
	
	/**
	 * 获取批注签章算法类型.
	 * @param signData
	 * @return
	 */
	public native long nativeAnnotAlgorithmType(byte[] signData);
	
	/**
	 * 是否显示红叉标记.
	 * @return
	 */
	public native long nativeAnnotIsShowRedCross(long pDoc,long pAnnot,String UI, int type, int iStatus);
	/**
	 * 获取freetext批注的RC值.
	 * @return
	 */
	public native String nativeAnnotGetFreeTextRC(long pAnnot);
	
	/**
	 * Back getCertContext and getCertSignMsg respectively. Each is keyed only by the annotation
	 * handle.
	 */
	public native byte[] nativeAnnotGetCertContext(long pAnnot);
	public native byte[] nativeAnnotGetCertSignMsg(long pAnnot);
	/**
	 * 获取印章私有属性hash.
	 * @return
	 */
	public native String nativeAnnotGetKGSealNewHash(long pAnnot);
	/**
	 * 获取subversion.
	 * @return
	 */
	public native int nativeAnnotGetKGSealSubVersion(long pAnnot);
	/**
	 * 获取kgFlags.
	 * @return
	 */
	public native int nativeAnnotGetKGSealKGFlags(long pAnnot);
	
	/**
	 * 设置电子印章跳转标记.
	 * @return
	 */
	public native long nativeAnnotSetKGSealTag(long pAnnot,long pPDDoc);
	
	/**
	 * getImage returns this result unchanged.
	 */
	public native byte[] nativeAnnotGetImage(long pAnnot);
	/**
	 * Fills the caller's array, which getBBox allocates with four elements.
	 */
	public native int nativeAnnotGetBBox(long pAnnot, float[] rect);
	/**
	 * Fills the caller's array, which getMatrix allocates with six elements.
	 */
	public native int nativeAnnotGetMatrix(long pAnnot, float[] rect);
	public native byte[] nativeAnnotGetNStream(long pAnnot);
	
	/**
	 * 电子签章 编辑文字接口.
	 * @return
	 */
	public native long nativeAnnotEditTextSetStatus(long pAnnot,boolean iStatus);
	
	/**
	 * 设置FreeText-DA的换行符.
	 * @return
	 */
	public native long nativeAnnotSetFreeTextLineFeed(long pAnnot,int iLineFeed);
	
	/**
	 * 获取源印章批注AP数据.
	 * @return
	 */
	public native String nativeAnnotGetSrcStampAP(long pAnnot);
	/**
	 * 当前批注为freetext，获取FT下面的text内容.
	 * @return
	 */
	public native String nativeAnnotFTObj(long pAnnot);
	
	/**
	 * getAnnotBatchID returns this string unchanged.
	 */
	public native String nativeAnnotGetBatchId(long pAnnot);
	
	/**
	 * 电子签章记录图章缩放，旋转.
	 * @return
	 */
	public native long nativeAnnotSetKGSealState(long pAnnot ,long hHandle,long pPDDoc,boolean bState);
	
	/**
	 * 获取电子图章基本信息.
	 * @return base7+sealid的byte数组.
	 */
	public native byte[] nativeAnnotGetBaseInfo(long pAnnot);
	
	/**
	 * 插入电子图章.
	 * @return 
	 */
	public native long nativeAnnotInsertKGSeal(long pAnnot,long pPDDoc,String pdATObj,byte[] CertContext,byte[] CertSignSiagn,String szESType,String newESPrivateData,int iWidth,int iHeight);
	
	/**
	 * Returns a PdfObject built on the native side, which getAnnotObjectContents hands to its
	 * caller.
	 */
	public native PdfObject nativeAnnotGetObjectContents(long pAnnot);
	
	/**
	 * setVertorData maps width, height, route and VDStart onto these four float parameters in that
	 * order.
	 */
	public native long nativeAnnotSetVertorData(long pAnnot,long pPDFDoc,float inkWidth,float lpsdVDTotal,float lpszVDType,float lpsdVDStart,String pszVDName);
	
	/**
	 * 获取声音批注采样率.
	 * @return
	 */
	public native long nativeAnnotGetSoundRate(long pAnnot);
	
	/**
	 * 获取声音批注声道数.
	 * @return
	 */
	public native long nativeAnnotGetSoundChannels(long pAnnot);
	
	/**
	 * 获取声音批注音频存储位数.
	 * @return
	 */
	public native long nativeAnnotGetSoundBitspersample(long pAnnot);
	
	/**
	 * 获取声音批注的音频.
	 * @return
	 */
	public native byte[] nativeAnnotGetSound(long pAnnot);
	
	/**
	 * 设置声音批注的音频.
	 * @param data
	 */
	public native long nativeAnnotSetSound(long pAnnot,byte[] data,int rate,int channels,int bitspersample);

	public native String nativeAnnotGetAnnotInfo(long pAnnot);
	
	/**
	 * setAnnotInfo passes the document handle in the second position.
	 */
	public native long nativeAnnotSetAnnotInfo(long pAnnot,long pPDFDoc,String inInfo);
	
	public native long nativeAnnotInvisible(long pAnnot);

	public native long nativeAnnotSetInvisible(long pAnnot,boolean bInvisible);

	public native String nativeAnnotGetAnnotID(long pAnnot);
	
	/**
	 * setAnnotID passes the annotation handle first, the document handle second, and the text
	 * third.
	 */
	public native long nativeAnnotSetAnnotID(long annot, long pDoc, String inAnnotName);
	
	/**
	 * update ink annots.
	 * @return
	 */
	public native long nativeAnnotUpdatePenPoint(long annot);
	
	/**
	 * 删除墨迹批注中指定点附近的笔迹.
	 * @return
	 */
	public native int nativeAnnotDeletePenNearPoint(long note, float x, float y, int num);

	/**
	 * getObjNumber returns this int unchanged.
	 */
	public native int nativeAnnotGetObjNumber(long pAnnot);

	public native float nativeAnnotGetFontSize(long pAnnot);

	/**
	 * setFontSize returns this status unchanged.
	 */
	public native long nativeAnnotSetFontSize(long pAnnot,float size);

	public native int nativeAnnotGetFontColor(long pAnnot);

	/**
	 * setFontColor passes the three components as separate floats.
	 */
	public native long nativeAnnotSetFontColor(long pAnnot,float Red,float Green,float Blue);

	public native long nativeAnnotSetFormApAbsoluteCoordinate(long pAnnot,float x,float y,float w,float h,byte[] jpeg);

	/**
	 * A return of 0 means no field. getAssociatedField turns that into null.
	 */
	public native long nativeAnnotGetField(long pAnnot);
	
	/**
	 * setFormAppearance passes the document handle in the first position and the annotation handle
	 * in the second.
	 */
	public native long nativeAnnotSetFormAppearance(long pAnnot,long hHandle,int emAppType,float x,float y,byte[] jpeg);

	/**
	 * setImageAppearance sends the document handle first, then the annotation handle, then the two
	 * ordinals.
	 */
	public native long nativeAnnotSetImageAppearance(long pAnnot,long hHandle,int emAppType,int local,String imagePath);
	public native long nativeAnnotSetImageAppearanceFromHandleV2(long pAnnot,long hHandle,int local,String localImagePade, float fontSizeX, float fontSizeY);

	/**
	 * The enum ordinals from setAnnotLineStyle are widened to long here.
	 */
	public native long nativeAnnotSetAnnotLineStyle(long pAnnot,long  lpFirstLineStyle, long lpEndLineStyle);

	public native long nativeAnnotSetAnnotLine(long pAnnot,float  kleftx, float klefty, float krightx, float krighty);

	/**
	 * Fills the caller's array, which getAnnotLine allocates with four elements.
	 */
	public native long nativeAnnotGetAnnotLine(long pAnnot,float[] line);

	/**
	 * 保存annot数据为jpg.
	 */
	public native int nativeAnnotSaveToJPEG(long nativeAnnot,float scale,String path,float llx, float lly, float urx, float ury);
	
	/**
	 * 保存ANNOT数据为PNG.
	 */
	public native int nativeAnnotSaveToPNG(long nativeAnnot,float scale,String path,float llx, float lly, float urx, float ury);

	/**
	 * Takes only the handle and the path, unlike the crop-box variants above.
	 */
	public native int nativeAnnotSaveToPNGBySrc(long nativeAnnot,String path);

	/**
	 * The size array from saveToJPGBySrcWithSize is passed through as it is.
	 */
	public native long nativeAnnotSaveToJPGBySrcWithSize(long nativeAnnot,String path,float[] size);

	/**
	 * 设置批注标题
	 */
	public native long nativeAnnotSetTitle(long jannot,String jcontents);
	/**
	 * 删除批注.
	 */
	public native long nativeAnnotDelete(long pAnnot);

	/**
	 * 返回批注修改的日期时间.
	 */
	public native String nativeAnnotModifiedDate(long pAnnot);

	/**
	 * 获取下一个批注.
	 *
	 * @return 下一个批注句柄，没有则为0.
	 */
	public native long nativeAnnotNext(long pAnnot);

	/**
	 * 获取批注类型.
	 */
	public native long nativeAnnotType(long pAnnot);

	/**
	 * 获取批注矩形区域.
	 */
	public native long nativeAnnotRect(long pAnnot, float[] obFSRECTF);

	/**
	 * 批注掩码.
	 */
	public native int nativeAnnotFlags(long pAnnot);

	/**
	 * 获取子类型.
	 */
	public native String nativeAnnotSubtype(long pAnnot);

	/**
	 * 获取批注的颜色.
	 */
	public native long nativeAnnotColor(long pAnnot);

	/**
	 * 返回批注创建的日期时间.
	 */
	public native String nativeAnnotCreationDate(long pAnnot);

	/**
	 * 获取批注主题.
	 */
	public native String nativeAnnotSubject(long pAnnot);

	/**
	 * 获取批注唯一名.
	 */
	public native String nativeAnnotUniqueName(long pAnnot);

	/**
	 * 批注标题
	 * @return 批注标题.
	 */
	public native String nativeAnnotTitle(long pAnnot);

	/**
	 * 设置批注内容.
	 */
	public native long nativeAnnotSetContents(long pAnnot, String contents);

	/**
	 * 设置可见的批注矩形区域.
	 */
	public native long nativeAnnotSetRect(long pAnnot, float[] rect);

	/**
	 * 设置批注的透明度.
	 */
	public native long nativeAnnotSetTransparency(long pAnnot, float nTransparency);

	/**
	 * 设置批注颜色.
	 */
	public native long nativeAnnotSetColor(long pAnnot, float[] rgb);

	/**
	 * 获取批注内容.
	 */
	public native String nativeAnnotContents(long pAnnot);

	/**
	 * setStraddleType passes the document handle as l and its string as json.
	 */
	public native long nativeAnnotSetStraddleType(long lpAnnot,long l,String json);

	public native long nativeAnnotAddChildList(long pAnnot,long pDoc);

	/**
	 * hHandle receives the page handle, and parentAnnot receives the other wrapper's handle.
	 */
	public native long nativeAnnotAddParent(long pAnnot,long hHandle,long pDoc,long parentAnnot);

	/**
	 * 设置批注的边框宽度.
	 */
	public native long nativeAnnotBorderWidth(long pAnnot, float width);

	/**
	 * 设置批注的创建日期和时间.
	 */
	public native long nativeAnnotSetCreationDate(long jhandle,String date);

	/**
	 * 设置批注主题.
	 */
	public native long nativeAnnotSetSubject(long lpAnnot,String jIntent);

	/**
	 * 设置批注修改日期和时间.
	 */
	public native long nativeAnnotSetModifiedDate(long pAnnot,String date);

	/**
	 * 设置批注唯一名.
	 */
	public native long nativeAnnotSetUniqueName(long jHandle,String  jUniqueName);

	/**
	 * 获取批注边框宽度.
	 */
	public native float nativeAnnotGetBorderWidth(long pAnnot);

	/**
	 * 获取批注的it标记的名字.
	 */
	public native String nativeAnnotIT(long pAnnot);

	/**
	 * 获取印章批注的AP参数.
	 */
	public native String nativeAnnotStampAP(long pAnnot);

	/**
	 * 获取批注透明度.
	 */
	public native float nativeAnnotGetTransparency(long pAnnot);

	/**
	 * setStampAP returns this status unchanged.
	 */
	public native long nativeAnnotSetStampAP(long pAnnot,String stampAP);

	/**
	 * 设置批注掩码.
	 */
	public native long nativeAnnotSetFlags(long pAnnot,int annotFlags);

	/**
	 * 获取批注旋转角度.
	 */
	public native long nativeAnnotGetRotation(long pAnnot);

	/**
	 * updateAppearance returns this status unchanged.
	 */
	public native long nativeAnnotUpdateAppearance(long pAnnot);

	/**
	 * 设置批注旋转角度.
	 */
	public native  long nativeAnnotSetRotation(long pAnnot,long rotateinfo);

	/**
	 * 设置墨迹批注点集.
	 */
	public native long nativeAnnotSetInkList(long pAnnot, float[][] values,int[] dataCount,int count);

	/**
	 * 设置批注合成模式.
	 */
	public native long nativeAnnotSetBlendMode(long pAnnot,String szMode);
}

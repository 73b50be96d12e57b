/*
 * Static string helpers that share no state apart from the log tag. They cover character
 * replacement and hashing, regex stripping and checks (digits, Chinese, letters, email, URL, IP),
 * phone number spacing, underscore suffix extraction, regex escaping, emoji-aware length counting
 * through EmojiCompat, and XML entity decoding through a pull parser. A few helpers lean on
 * others: getSubStr on pattern, isIP on isNumeric, and convertEscapeString on isEmptyString.
 */
package com.lorretec.common.util;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import androidx.emoji.text.EmojiCompat;
import androidx.emoji.text.EmojiSpan;

import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class StringUtil {

	private static final String TAG = StringUtil.class.getSimpleName();

	/**
	 * 将字符串第N位 替换成指定字符
	 * 
	 * @param src
	 *            源字符串
	 * @param index
	 *            第N位
	 * @param c
	 *            要替换成指定字符
	 * @param d
	 *            没有N位以上部分的要拼接上 c字符
	 * @return
	 */
	public static String replaceAChar(String src, int index, char c, char d) {
		String str = "";
		if (null == src) {
			src = "";
		}
		int tmP;
		// Copies src and puts c at position index, leaving tmP equal to src.length(); a negative
		// index changes nothing.
		for (tmP = 0; tmP < src.length(); tmP++) {
			str += ((tmP == index) ? c : src.charAt(tmP));
		}
		// Runs only when index is at or past the end, padding with d and ending with c, e.g.
		// ("ab", 3, 'x', '0') gives "ab0x".
		for (; tmP <= index; tmP++) {
			str += ((tmP == index) ? c : d);
		}
		return str;
	}

	/**
	 * 重写hashcode方法
	 * 
	 * @param source
	 * @return
	 */
	public static long strHashCode(String source) {
		char[] rc = source.toCharArray();
		int len = rc.length;
		long rtnLong = 0;

		if (len == 0)
			return 0;

		for (int i = 0; i < len; i++)
			rtnLong = 31 * rtnLong + rc[i];
		return Math.abs(rtnLong);
	}

	public final static String filtration(String str) {
		// The class removes the listed ASCII and full-width punctuation and spaces; trim() then
		// drops leading or trailing whitespace the class does not list, such as tabs.
		String regEx = "[ `~!@#$%^&*()+=|{}·':;',\\\\\\[\\\\\\].<>?/~！@#￥%…… &*（）\\-_——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * 去除数字
	 * 
	 * @param str
	 * @return
	 */
	public final static String numberIntercept(String str) {
		String regEx = "[0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * 获取中文
	 * 
	 * @param str
	 * @return
	 */
	public final static String intercept(String str) {
		// The range is the basic CJK Unified Ideographs block; matches are joined in order, so
		// "a中1文" gives "中文".
		String regEx = "[\u4e00-\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			sb.append(m.group());
		}
		return sb.toString();
	}

	/**
	 * 利用正则表达式判断字符串是否是数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		// The star also matches the empty string, so "" counts as numeric; signs and decimal
		// points do not.
		Pattern pattern = Pattern.compile("[0-9]*");
		java.util.regex.Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * 是否是字母
	 * 
	 * @param str
	 * @return
	 */
	public final static boolean isEnCharacter(String str) {
		// A string with no characters returns true.
		char[] cha = str.toCharArray();
		for (int i = 0; i < cha.length; i++) {
			if (!((cha[i] >= 'A' && cha[i] <= 'Z') || (cha[i] >= 'a' && cha[i] <= 'z'))) {
				return false;
			}
		}
		return true;
	}

	public static String formatPhoneNum(String phone) {
		Pattern p1 = Pattern.compile("^-?[0-9]+");
		if (phone == null) {
			return null;
		}
		// Eleven-character digit strings split 3-4-4, e.g. "13812345678" gives "138 1234 5678".
		// This branch runs first, so an 11-digit "0086…" is split this way and not by prefix.
		// Other input only gains a space after a known prefix, or is returned unchanged.
		if (phone != null && phone.length() == 11 && p1.matcher(phone).matches()) {
			phone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
		} else if (phone.startsWith("+86")) {
			phone = phone.substring(0, 3) + " " + phone.substring(3);// 格式化+86 绝对有3
		} else if (phone.startsWith("0086")) {
			phone = phone.substring(0, 4) + " " + phone.substring(4);// 格式化0086 绝对有4
		} else if (phone.startsWith("+852")) {
			phone = phone.substring(0, 4) + " " + phone.substring(4);// 格式化+852 绝对有4
		} else if (phone.startsWith("00852")) {
			phone = phone.substring(0, 5) + " " + phone.substring(5);// 格式化00852
			// 绝对有5
		}
		return phone;
	}

	public static boolean isEmpty(String str) {
		return (str == null) || (str.length() == 0);
	}

	public static String getSubStr(String pattStr, String num) {
		int n = 0;
		if (!TextUtils.isEmpty(num)) {
			// Integer.valueOf throws NumberFormatException for non-numeric num; an empty num means
			// zero segments and returns "".
			n = Integer.valueOf(num);
		}
		// If n exceeds the number of underscores the whole string is returned. Otherwise each pass
		// cuts the last "_segment" off pattStr and prepends it to str.
		if (n > pattern(pattStr, "_")) {
			return pattStr;
		}
		int i = 0;
		String str = "";
		while (i < n) {
			int j = pattStr.lastIndexOf('_');

			str = pattStr.substring(j) + str;
			pattStr = pattStr.substring(0, j);
			i++;
		}
		// Drops the leading underscore left by the loop, e.g. ("a_b_c", "2") builds "_b_c" and
		// returns "b_c".
		str = str.isEmpty() ? str : str.substring(1);
		return str;
	}

	private static int pattern(String s, String str) {
		int i = 0;
		// str is compiled as a regex; this counts non-overlapping matches.
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(s);
		while (m.find()) {
			i++;
		}
		return i;
	}

	public static String convertEscapeString(String pattStr) {
		if (StringUtil.isEmptyString(pattStr)) {
			throw new NullPointerException();
		}
		if (pattStr.contains("\\")) {
			// Backslashes are doubled first so the backslashes added by later steps are not
			// doubled again; e.g. "a.b" becomes "a\.b".
			pattStr = pattStr.replaceAll("\\\\", "\\\\\\\\");
		}
		if (pattStr.contains("(")) {
			pattStr = pattStr.replaceAll("\\(", "\\\\(");
		}
		if (pattStr.contains("[")) {
			pattStr = pattStr.replaceAll("\\[", "\\\\[");
		}
		if (pattStr.contains("{")) {
			pattStr = pattStr.replaceAll("\\{", "\\\\{");
		}
		if (pattStr.contains("^")) {
			pattStr = pattStr.replaceAll("\\^", "\\\\^");
		}
		if (pattStr.contains("-")) {
			pattStr = pattStr.replaceAll("\\-", "\\\\-");
		}
		if (pattStr.contains("$")) {
			pattStr = pattStr.replaceAll("\\$", "\\\\$");
		}
		if (pattStr.contains("|")) {
			pattStr = pattStr.replaceAll("\\|", "\\\\|");
		}
		if (pattStr.contains("}")) {
			pattStr = pattStr.replaceAll("\\}", "\\\\}");
		}
		if (pattStr.contains(")")) {
			pattStr = pattStr.replaceAll("\\)", "\\\\)");
		}
		if (pattStr.contains("?")) {
			pattStr = pattStr.replaceAll("\\?", "\\\\?");
		}
		if (pattStr.contains("*")) {
			pattStr = pattStr.replaceAll("\\*", "\\\\*");
		}
		if (pattStr.contains("+")) {
			pattStr = pattStr.replaceAll("\\+", "\\\\+");
		}
		if (pattStr.contains(".")) {
			pattStr = pattStr.replaceAll("\\.", "\\\\.");
		}

		return pattStr;
	}

	public static boolean isEmptyString(String str) {
		if (str == null || str.equals("")) {
			return true;
		}
		return false;
	}

	public static boolean isURL(String str) {
		boolean isurl = false;
		String regex = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{1,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|((w|W){3}.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
		// Flag 2 is Pattern.CASE_INSENSITIVE.
		Pattern pat = Pattern.compile(regex, 2);
		Matcher mat = pat.matcher(str);
		String url = "";
		if (mat.find()) {
			String group = mat.toMatchResult().group(0);
			url = group;
		}
		if (url.equals(str)) {
			isurl = true;
		}
		return isurl;
	}

	/**
	 * 邮箱验证
	 * 
	 * @param str
	 * @return
	 */

	public static boolean isEmail(String str) {
		String regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		// matches() requires the whole string to fit, not just a part of it.
		return m.matches();
	}

	public static int containsKeyCount(String source, String key) {
		int index = 0;
		int count = 0;
		while ((index = source.indexOf(key, index)) != -1) {
			// Skipping past each hit makes the count non-overlapping: "aaaa" with key "aa" gives
			// 2.
			index = index + key.length();
			count++;
		}
		return count;
	}

	public static int countRealLengthByEmojiString(String emojiString) {
		EmojiCompat instance = EmojiCompat.get();
		Log.d(TAG, "emojiString  = " + emojiString);
		CharSequence result = instance.process(emojiString);
		boolean isSpannableString = result instanceof SpannableString;
		Log.d(TAG, "isSpannableString  = " + isSpannableString);
		String startAndEnd = emojiString;
		if (isSpannableString) {
			SpannableString spannableString = (SpannableString) result;
			Log.d(TAG, "原始长度 " + spannableString.length());
			EmojiSpan[] spans = spannableString.getSpans(0, spannableString.length(), EmojiSpan.class);
			Log.i(TAG, "表情个数 " + spans.length);

			for (EmojiSpan span : spans) {
				int spanStart = spannableString.getSpanStart(span);
				int spanEnd = spannableString.getSpanEnd(span);
				Log.d(TAG, "表情 start " + spanStart + " end " + spanEnd);
				String substring = emojiString.substring(spanStart, spanEnd);
				Log.d(TAG, "表情 " + substring);
				// Every occurrence of each emoji's text becomes one space, so each emoji counts as
				// one character, e.g. "a😀" goes from 3 to 2. Span offsets index emojiString
				// directly.
				startAndEnd = startAndEnd.replace(substring, " ");
			}

			Log.d(TAG, "剪切后 " + startAndEnd);
			Log.d(TAG, "剪切后长度 " + startAndEnd.length());
		}
		return startAndEnd.length();
	}

	public static String maybeLevelPath(String path, int totalLevel, int level) {
		if (level >= totalLevel) {
			return null;
		} else {
			// Example: ("a.b.c.d", 3, 1) starts at the dot at 1, steps twice to the dot at 5, and
			// returns "a.b.c." (up to and including that dot). If level >= totalLevel the result
			// is null.
			int index = path.indexOf(".");
			for (int i = 0; i < totalLevel - level; i++) {
				index = path.indexOf(".", index + 1);
			}

			return path.substring(0, path.indexOf(path.substring(index)) + 1);
		}
	}

	public static String convertXMLEncodeStr(String xmlAttrValue) {
		if (xmlAttrValue == null) {
			return null;
		}
		String retStr = null;
		StringReader reader = null;
		try {
			// The value is wrapped as an attribute so the parser decodes entities such as &amp;.
			// next() reaches the start tag, and attribute 0 is name. Any parse failure returns the
			// input unchanged, and the reader is closed in finally.
			reader = new StringReader("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<project name=\"" + xmlAttrValue
					+ "\"" + "></project>");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			parser.next();
			retStr = parser.getAttributeValue(0);
		} catch (Exception e) {
			retStr = xmlAttrValue;
		} finally {
			IOUtil.closeReader(reader);
		}
		return retStr;
	}

	/**
	 * 去除字符串中的 空格、回车、换行符、制表符
	 * 
	 * @param str
	 * @return
	 */
	public static String replaceAllBlank(String str) {
		String dest = "";
		if (str != null) {
			// \s already covers tab, CR and LF; the empty matches of \s* are replaced by nothing,
			// so the string is unchanged by them. Null input gives "".
			dest = Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("");
		}
		return dest;
	}

	public static boolean isIP(String str) {
		String[] ss = str.split("\\.");
		if (ss.length != 4) {
			return false;
		} else {
			for (int i = 0; i < 4; i++) {
				if (!isNumeric(ss[i])) {
					return false;
				}
				// Needed because isNumeric accepts "", which would let "1..2.3" through.
				if (ss[i].length() == 0) {
					return false;
				}
			}
		}
		return true;
	}

	public static boolean isIpValid(String str) {
		// null或其他错误格式不需要判断
		if (str.length() < 7 || str.length() > 15 || "".equals(str)) {
			return false;
		}

		/**
		 * 判断IP格式和范围
		 */
		// 1. 判断是否是IP格式
		String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
		Pattern pat = Pattern.compile(rexp);
		Matcher mat = pat.matcher(str);
		boolean ipAddress = mat.find();

		// 2. 判断ip范围是否在 1~255.0~255.0~255.0~255
		if (ipAddress == true) {
			String ip[] = str.split("\\.");
			if (ip.length == 4) {
				try {
					for (String s : ip) {
						if (Integer.parseInt(s) < 0 || Integer.parseInt(s) > 255) {
							return false;
						}
					}
				} catch (Exception e) {
					// 防止非8位的特殊ip
					return false;
				}
			} else {
				return false;
			}
			return true;
		} else {
			return ipAddress;
		}
	}

}

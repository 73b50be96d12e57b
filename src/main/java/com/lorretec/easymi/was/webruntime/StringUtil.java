/*
 * Escapes text so it can sit inside a quoted JavaScript string literal in scripts run in the
 * webview.
 */
package com.lorretec.easymi.was.webruntime;

/**
 * 注入webview的JS脚本用到的字符串处理
 */
public class StringUtil {

	/**
	 * 转义字符串，使其可以放在JS字符串常量（单引号或双引号）中
	 */
	public static String fitJS(String s) {
		// Null becomes an empty string, so callers can embed the result directly.
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '\'':
				sb.append("\\'");
				break;
			case '"':
				sb.append("\\\"");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			// U+2028 and U+2029 are line terminators in JavaScript source and would end the
			// literal if left raw.
			case '\u2028':
				sb.append("\\u2028");
				break;
			case '\u2029':
				sb.append("\\u2029");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}

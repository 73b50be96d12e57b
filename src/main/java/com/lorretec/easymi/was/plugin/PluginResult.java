/*
 * Builds the JS object literal that Plugin.sendResult passes to the page callback. Each addParam
 * overload stores an already-rendered JS value text under a key, and toString joins them in
 * insertion order as {key:value,...}. Strings are single-quoted, numbers and booleans are raw, and
 * collections, arrays and maps are converted recursively by toJS.
 */
package com.lorretec.easymi.was.plugin;

import com.lorretec.easymi.was.webruntime.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 插件执行结果，toString()生成传给页面回调函数的JS对象
 */
public class PluginResult {
	/**
	 * Insertion order becomes output order; adding an existing key again replaces its value but
	 * keeps its position.
	 */
	private LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * 字符串参数，值原样放入引号中（值可以是调用者已经转义好的内容）
	 */
	public void addParam(String key, String value) {
		addParam(key, value, false);
	}

	/**
	 * 字符串参数
	 * @param needFitJS true 值中的引号、反斜杠、换行等先转义（任意文本内容时使用）
	 */
	public void addParam(String key, String value, boolean needFitJS) {
		if (value == null) {
			value = "";
		}
		// Without needFitJS the caller must supply text already safe inside single quotes; an
		// unescaped "it's" would end the literal early.
		params.put(key, "'" + (needFitJS ? StringUtil.fitJS(value) : value) + "'");
	}

	public void addParam(String key, boolean value) {
		// Booleans and numbers are stored as bare literals, for example true or 42.
		params.put(key, String.valueOf(value));
	}

	public void addParam(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	public void addParam(String key, long value) {
		params.put(key, String.valueOf(value));
	}

	public void addParam(String key, double value) {
		params.put(key, String.valueOf(value));
	}

	/**
	 * 添加对象参数：数组、集合、Map、数字、布尔值或字符串
	 */
	public void addPrarm(String key, Object value) {
		params.put(key, toJS(value));
	}

	/**
	 * Delegates to addPrarm; a String argument still picks the String overload, because it is the
	 * more specific match.
	 */
	public void addParam(String key, Object value) {
		addPrarm(key, value);
	}

	public int size() {
		return params.size();
	}

	private static String toJS(Object value) {
		if (value == null) {
			return "null";
		}
		// Number and Boolean are written unquoted using their toString.
		if (value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		StringBuilder sb = new StringBuilder();
		if (value instanceof Map) {
			sb.append('{');
			Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<?, ?> e = it.next();
				// Map keys are stringified, escaped and quoted, and values recurse; for example,
				// {a=[1,"x"]} becomes {'a':[1,'x']}.
				sb.append('\'').append(StringUtil.fitJS(String.valueOf(e.getKey()))).append("':").append(toJS(e.getValue()));
				if (it.hasNext()) {
					sb.append(',');
				}
			}
			return sb.append('}').toString();
		}
		if (value instanceof Object[] || value instanceof Collection) {
			// Object arrays and collections share one path, with collections converted through
			// toArray first.
			Object[] arr = value instanceof Object[] ? (Object[]) value : ((Collection<?>) value).toArray();
			sb.append('[');
			for (int i = 0; i < arr.length; i++) {
				if (i > 0) {
					sb.append(',');
				}
				sb.append(toJS(arr[i]));
			}
			return sb.append(']').toString();
		}
		// Every other object is written as its escaped toString inside single quotes.
		return "'" + StringUtil.fitJS(value.toString()) + "'";
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		boolean first = true;
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (!first) {
				sb.append(',');
			}
			first = false;
			// Keys are written unquoted, so they must be valid JS identifiers or be quoted by the
			// caller; an empty result is "{}".
			sb.append(e.getKey()).append(':').append(e.getValue());
		}
		return sb.append('}').toString();
	}
}

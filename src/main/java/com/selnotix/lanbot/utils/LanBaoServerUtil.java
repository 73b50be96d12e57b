/*
 * Builds a signed query string from a parameter map: keys are sorted, the raw pairs are passed to
 * SHA1Utils.getSha1 to make the signature, and the URL-encoded query is returned with that
 * signature appended.
 */
package com.selnotix.lanbot.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LanBaoServerUtil {
	
	private static final String SIGNATURE = "signature";

	/**
	 * key 按照A-Z进行排序 每一个key = value 用&隔开，加上最后一个signature
	 */
	public static String map2urlSortArgsString(Map<String, Object> serverParams) {

		// A null map returns an empty string with no signature at all.
		if (serverParams == null)
			return "";
		List<String> keylist = new ArrayList<String>();
		Iterator<String> i = serverParams.keySet().iterator();
		while (i.hasNext()) {
			String key = i.next();
			keylist.add(key);
		}
		Collections.sort(keylist);
		StringBuffer sb = new StringBuffer();
		// The same pairs with their values URL-encoded: the query that is sent.
		StringBuffer query = new StringBuffer();
		for (int j = 0; j < keylist.size(); j++) {
			String key = keylist.get(j);
			// A null value throws NullPointerException here. Values are signed unencoded but sent
			// encoded, e.g. {b="x y", a=1} signs "a=1&b=x y" and returns
			// "a=1&b=x%20y&signature=…".
			sb.append(key).append("=").append((serverParams.get(key)).toString());
			query.append(key).append("=").append(Uri.encode((serverParams.get(key)).toString()));
			if (j != keylist.size() - 1) {
				sb.append("&");
				query.append("&");
			}
		}
		String signature = SHA1Utils.getSha1(sb.toString());
		query.append("&" + SIGNATURE + "=" + signature);
		return query.toString();
	}
}

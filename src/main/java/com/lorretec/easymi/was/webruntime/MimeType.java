/*
 * Builds an extension-to-MIME-type map from a properties asset, "mime.types" by default, and
 * answers lookups by extension.
 */
package com.lorretec.easymi.was.webruntime;

import android.content.Context;

import com.lorretec.common.util.IOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 建立File文件后缀与文件mime-type的对应关系
 */
public class MimeType {
	private static Map<String, String> defineMimeTypes;
	public static void loadMimeTypeFromAssetsFile(Context context){
		loadMimeTypeFromAssetsFile(context,"mime.types");
	}
	public static void loadMimeTypeFromAssetsFile(Context context,String types) {

		InputStream in = null;
		try {
			in = context.getAssets().open(types);
			Properties props = new Properties();
			props.load(in);
			// Each key is a MIME type and its value lists extensions split on single spaces, which
			// this inverts: "text/html=html htm" maps both html and htm to text/html. The map is
			// replaced only after load succeeds, so an IOException leaves the previous map.
			defineMimeTypes = new HashMap<String, String>();
			for (String key : props.stringPropertyNames()) {
				String values = (String) props.get(key);
				if (values.indexOf(" ") >= 0) {
					String vs[] = values.split(" ");
					for (String v : vs) {
						defineMimeTypes.put(v, key);
					}
				} else {
					defineMimeTypes.put(values, key);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeInputStream(in);
		}
	}

	/**
	 * 返回指定后缀的media-type
	 */
	public static String getMimeTypeByFileExt(String fileExt) {
		// Null before any successful load or for an unknown extension. The lookup is exact and
		// case-sensitive.
		if(fileExt==null)
			return null;
		if(defineMimeTypes==null)
			return null;
		return defineMimeTypes.get(fileExt);
	}
}

/*
 * A string map that can be written to a Parcel and rebuilt from one, so it can be passed between
 * processes. Entries are stored as a count followed by key and value pairs, and readFromParcel
 * must read them in that same order. For example, {"a":"1"} is written as 1, "a", "1".
 */
package com.lorretec.easymi.was.webruntime;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 可跨进程传递的字符串Map
 */
public class ParcelableMap implements Parcelable {
	/**
	 * The same map is returned by getArgs, so changes made through that view change this object.
	 */
	private HashMap<String, String> args = new HashMap<String, String>();

	public ParcelableMap() {
	}

	public ParcelableMap(Map<String, String> map) {
		if (map != null) {
			args.putAll(map);
		}
	}

	protected ParcelableMap(Parcel in) {
		readFromParcel(in);
	}

	public Map<String, String> getArgs() {
		return args;
	}

	public void put(String key, String value) {
		args.put(key, value);
	}

	public String get(String key) {
		return args.get(key);
	}

	public void putAll(Map<String, String> map) {
		if (map != null) {
			args.putAll(map);
		}
	}

	/**
	 * Clears the map first, so reading into an existing object replaces its entries. Because of
	 * the count, an empty map is written and read back as just 0.
	 */
	public void readFromParcel(Parcel in) {
		args.clear();
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			String key = in.readString();
			args.put(key, in.readString());
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(args.size());
		for (Map.Entry<String, String> e : args.entrySet()) {
			dest.writeString(e.getKey());
			dest.writeString(e.getValue());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ParcelableMap> CREATOR = new Creator<ParcelableMap>() {
		@Override
		public ParcelableMap createFromParcel(Parcel in) {
			return new ParcelableMap(in);
		}

		@Override
		public ParcelableMap[] newArray(int size) {
			return new ParcelableMap[size];
		}
	};
}

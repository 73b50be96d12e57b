/*
 * current() builds a new AppSettings on every call, and setHighLightColor accepts a color but
 * stores nothing.
 */
package com.almetix.iapppdf.common.settings;

public class AppSettings {
	
	public static AppSettings current() {
		return new AppSettings();
	}
	
	public void setHighLightColor(int color) {
	}
}

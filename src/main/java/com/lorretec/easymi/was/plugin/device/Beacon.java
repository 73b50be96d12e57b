/*
 * A scanned iBeacon: the uuid string plus its major and minor numbers, held as public fields and
 * shown by toString.
 */
package com.lorretec.easymi.was.plugin.device;

/**
 * 扫描到的一个iBeacon
 */
public class Beacon {
	public String uuid;
	public int major;
	public int minor;

	public Beacon(String uuid, int major, int minor) {
		this.uuid = uuid;
		this.major = major;
		this.minor = minor;
	}

	@Override
	public String toString() {
		return "Beacon[uuid=" + uuid + ",major=" + major + ",minor=" + minor + "]";
	}
}

/*
 * Records audio with the class-wide format below, but no method records anything. The constructor
 * ignores its Handler, getRawData returns a new empty array, and getAmplitudeEMA returns 0.
 */
package com.almetix.iapppdf.company.annotations;

import android.os.Handler;

public class RecordSound {
	
	public RecordSound(Handler h) {
	}

	/**
	 * These format values are public and non-final, so any code can reassign them for every
	 * instance. They start at 22050 Hz, 2 channels and 16 bits per sample.
	 */
	public static int sampleRateInHz = 22050;
	public static int channels = 2;
	public static int bitSample = 16;

	/**
	 * 开始录音
	 * @param sfileName 录音文件保存路径
	 */
	public void startRecord(final String sfileName) {
	}

	/**
	 * 结束录音
	 */
	public void stopRecord() {
	}


	public byte[] getRawData() {
		return new byte[0];
	}
	
	/**
	 * 获取输入声音强度的动态值
	 */
	public double getAmplitudeEMA(){
		return 0;
	}
}

/*
 * Maps a backend name to an IRtcManager: "nim2" and "xiaoyu" each get a fresh manager bound to the
 * given context, and any other name, null included, gets null, so callers must check the result.
 */
package com.lorretec.eweixin.portal.rtc;

import android.content.Context;

import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcManager;
import com.lorretec.eweixin.portal.rtc.xiaoyu.XYuRtcManager;

public class RtcImplFactory {
	
	public static IRtcManager getRtcImpl(String name,Context context) {
		if("nim2".equals(name)){
			return new Nim2RtcManager(context);
		}else if("xiaoyu".equals(name)){
			return new XYuRtcManager(context);
		}else{
			return null;
		}
	}

}

/*
 * Serves the "calendar" plugin calls from a web page. doMethod first rejects unknown methods and a
 * missing title, and only then asks for the write-calendar permission. The actual work happens
 * later, inside the permission callback, which either adds an event built by toEntity or deletes
 * events by title through SystemCalendarUtil. Every path ends in sendResult or sendError on the
 * caller's callbackID, so the page always gets a reply, including when permission is refused or
 * the calendar call throws.
 */
package com.lorretec.easymi.was.plugin.calendar;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;

import java.util.Map;

/**
 * 日历插件：
 * "addEvent" 写入系统日历（参数title、notes、url、location、allDay、startTime、endTime、repeat、interval、
 * repeatEndType、repeatEndValue、monthRepeatType、daysOfWeek 以","分隔、alarms 提前分钟数以","分隔）；
 * "deleteEvent" 按标题删除日程（参数title）
 */
public class CalendarPlugin extends Plugin {
	private static final String TAG = "Plugin";

	public CalendarPlugin() {
		name = "calendar";
	}

	@Override
	public void doMethod(String appID, final String method, final Map<String, String> params, final String callbackID, final WasWebview webview) {
		Log.debug(TAG, "CalendarPlugin.doMethod(" + method + ")");
		if (!"addEvent".equals(method) && !"deleteEvent".equals(method)) {
			sendError(callbackID, 998, "method not supported.", webview);
			return;
		}
		// Both methods need the title: addEvent uses it as the event title and deleteEvent uses it
		// as the match key. A null or empty title fails with 991 before any permission prompt.
		if (TextUtils.isEmpty(params.get("title"))) {
			sendError(callbackID, 991, "invalid parameters.", webview);
			return;
		}
		// The context is taken now because the permission callback may run after doMethod has
		// returned.
		final Context context = webview.getWasEngine().getActivityContext();
		PermissonCheckModule.getInstance().checkPermission(Manifest.permission.WRITE_CALENDAR, new PermissionResultCallBack() {
			@Override
			public void onResult(boolean granted) {
				if (!granted) {
					sendError(callbackID, -2, "no calendar permission.", webview);
					return;
				}
				// Any exception from the calendar calls is logged and turned into error 9, so it
				// cannot escape the callback.
				try {
					if ("addEvent".equals(method)) {
						SystemCalendarUtil.addCalendarEvent(context, toEntity(params));
					} else {
						SystemCalendarUtil.deleteCalendarEvent(context, params.get("title"));
					}
					// Success carries no data, only the completed callback.
					sendResult(callbackID, null, webview);
				} catch (Exception e) {
					Log.error(TAG, "", e);
					sendError(callbackID, 9, e, webview);
				}
			}
		});
	}

	/**
	 * Copies parameters one to one, leaving absent keys null. The exceptions are repeat, which
	 * becomes "", and interval, which becomes "1". For example, a request with only title and
	 * startTime yields repeat "" and interval "1", with the other fields null.
	 */
	private static SystemCalendarEntity toEntity(Map<String, String> params) {
		SystemCalendarEntity entity = new SystemCalendarEntity();
		entity.setTitle(params.get("title"));
		entity.setNotes(params.get("notes"));
		entity.setUrl(params.get("url"));
		entity.setLoc(params.get("location"));
		entity.setAllDay(params.get("allDay"));
		entity.setStartT(params.get("startTime"));
		entity.setEndT(params.get("endTime"));
		entity.setRepeat(params.get("repeat") == null ? "" : params.get("repeat"));
		entity.setInterval(params.get("interval") == null ? "1" : params.get("interval"));
		entity.setRepeatEndType(params.get("repeatEndType"));
		entity.setRepeatEndValue(params.get("repeatEndValue"));
		entity.setMonthRepeatType(params.get("monthRepeatType"));
		entity.setDaysOfWeek(split(params.get("daysOfWeek")));
		entity.setAlarms(split(params.get("alarms")));
		return entity;
	}

	/**
	 * Returns null rather than an empty array for null or "". It does not trim, so "1,3,5" gives
	 * {"1","3","5"} but "1, 3" gives {"1"," 3"}.
	 */
	private static String[] split(String s) {
		return TextUtils.isEmpty(s) ? null : s.split(",");
	}
}

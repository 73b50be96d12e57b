/*
 * Runs an automatic, once-a-day check-in for the signed-in user. init reads the global config and
 * builds the two endpoint URLs. If speed attendance is enabled and today is not yet recorded, it
 * starts an AttendanceThread now (after waiting for a fresh token) or schedules it for the window
 * start. The thread fetches the attendance info, then isCheckWorkAttendance waits until the user's
 * start time and tries a Wi-Fi match first, falling back to Baidu location, whose listener checks
 * distance against allowed radii. A successful post records the day, stops location and shows a
 * popup and notification; all state lives in fields of the shared singleton, touched by several
 * threads and timers.
 */
package com.lorretec.eweixin.portal.attendance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.PositionUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.ad.AdvertisementDAO;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portalUI.chat.util.UtilTool;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AttendanceModule {
	public static final String TAG = "AttendanceModule";
	
	private Object obj;
/*********************************单例模式********************************************/
	private static volatile AttendanceModule instance = null;
	/**
	 * Part of the SharedPreferences file name, so each user keeps a separate saved check-in day.
	 */
	private int userID;
	/**
	 * Used for system services, preferences and the location client, so init must run before any
	 * other instance method.
	 */
	public Context context;
	private AttendanceModule() {
	}
	/**
	 * 双重校检锁
	 * 
	 * @return instance
	 */
	public static AttendanceModule getInstance() {
		// The field is volatile, so a thread that skips the lock still sees a fully constructed
		// instance.
		if (instance == null) {
			synchronized (AttendanceModule.class) {
				if (instance == null) {
					instance = new AttendanceModule();
				}
			}
		}
		return instance;
	}
	public void init(int userID, Context context){
		this.userID = userID;
		this.context = context;
		
		String epk_outer_domain = ConfigManager.getInstance().getGlobalConfig("ekp_outer_domain");
		String epk_inner_domain = ConfigManager.getInstance().getGlobalConfig("ekp_inner_domain");
		String epkcon = ConfigManager.getInstance().getGlobalConfig("ekp_config");
		Log.error(TAG, "epk_outer_domain:" + epk_outer_domain + "epk_inner_domain:" + epk_inner_domain);
		Log.error(TAG, "epk_config:" + epkcon);
		// All three config values must be present; otherwise nothing is scheduled and both URLs
		// stay empty.
		if (epk_outer_domain != null && epk_inner_domain != null && epkcon != null) {

			// Both URLs are built from the outer domain only; the inner domain is only checked for
			// presence.
			getAttendInfoUrl = epk_outer_domain + "/sys/attend/api/sysAttendApi.do?method=getAttendInfo";
			postSaveAttendInfoUrl = epk_outer_domain + "/sys/attend/api/sysAttendApi.do?method=save";

			try {
				Gson gson = new Gson();
				AttendanceConfig config = gson.fromJson(epkcon, AttendanceConfig.class);
				// A null parse result ends init without scheduling anything.
				if (config == null) {
					return;
				} else {
					Log.error(TAG, "config:" + config.toString());
					if (config.getAttend().isFdSpeedAttend()) {
						Calendar C = Calendar.getInstance();
						// Day of month (1 to 31), kept in a field so a successful post can save
						// it.
						currentDate = C.get(Calendar.DATE);
						// Only the day-of-month number is compared, so a saved 15 stops init on
						// any 15th.
						if ((getUserAttState() ==currentDate)) {
							return;
						}

						Date allDate = new Date();
						SimpleDateFormat allTime = new SimpleDateFormat("HH:mm");
						// Current clock time at minute precision, for example "08:05"; later waits
						// and comparisons start from this value.
						mstartTime = allTime.format(allDate);
						String fdSpeedStartTime = config.getAttend().getFdSpeedStartTime();
						String fdSpeedEndTime = config.getAttend().getFdSpeedEndTime();
						Log.error(TAG, " fdSpeedStartTime:" + fdSpeedStartTime + " fdSpeedEndTime:" + fdSpeedEndTime + " mstartTime:" + mstartTime);
						obj = new Object();
						// Clearing the bean forces getHttpAttendanceInfo to fetch fresh data,
						// because it only requests when the bean is null.
						attendanceInfoBean = null;
						//初始化标识符 为true,在释放线程 为false
						executeFlag = true;
						isAgainConnect = false;
						isFirstLoc =  true;
						//标识位为未打卡状态
						status = 2;
						/**
						 * 极速打卡状态释放原来的位置标签
						 */
						if(mLocationClient != null) mLocationClient.stop();
						// The window test includes both ends, so "08:00" counts as inside "08:00"
						// to "09:00".
						if (isBelong(mstartTime, fdSpeedStartTime, fdSpeedEndTime)) {
							Log.error(TAG,"token是否存在:"+UserManager.getInstance().tokenNeedRefresh());
							// While the token still needs refreshing, poll every 500 ms on the
							// timer's thread; the first poll that finds it ready cancels the timer
							// and starts the thread.
							if(UserManager.getInstance().tokenNeedRefresh()){
								tokenChecker = new  Timer();
								tokenChecker.schedule(new TimerTask() {
									
									@Override
									public void run() {
										
										Log.error(TAG,"2检查一下token是否存在:"+UserManager.getInstance().tokenNeedRefresh());
										if(!UserManager.getInstance().tokenNeedRefresh()){
											if(tokenChecker!=null){
												tokenChecker.cancel();
												tokenChecker = null;
											}
											attendanceThread = new AttendanceThread();
											attendanceThread.start();
										}
										
										
									}
								}, 0,500);
								
							}else{
								attendanceThread = new AttendanceThread();
								attendanceThread.start();
							}
							
						} else {
							// Outside the window, the delay until the window start: now "07:30"
							// and start "08:00" give 1,800,000 ms. A negative value means today's
							// window has passed, so nothing is scheduled.
							long diff = differFrom(mstartTime, config.getAttend().getFdSpeedStartTime());
							Log.error(TAG, "AttendanceModule init sleep：" + diff);
							if(diff < 0) return;
							final Timer timer = new Timer();
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									Log.error(TAG, "AttendanceModule init sleep  go");
									// One-shot timer: cancelling inside run ends its thread after
									// this task.
									timer.cancel();
									attendanceThread = new AttendanceThread();
									attendanceThread.start();
								}
							}, diff);
						}
					}
				}
			} catch (Exception e) {
				Log.error(TAG, "epk_config数据解析json出错了", e);
				e.printStackTrace();
			}
		}
	}
	/**
	 * 初始化定位持续监听
	 */
	public void initCurrentLoaction(){
		// Builds a new LocationClient on every call and starts repeated fixes handled by
		// MyBDLocationListner; it is stopped after a successful post or by the next init.
		try {
			// Privacy consent is declared before the client is constructed.
			LocationClient.setAgreePrivacy(true);
			mLocationClient = new LocationClient(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mListner = new MyBDLocationListner();
		mLocationClient.registerLocationListener(mListner); // 注册回调接口
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setLocationNotify(false);
		option.setOpenGps(true);
		option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
		option.setIsNeedLocationPoiList(true);// 可选，设置是否需要周边各项
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		
		// Fixes come in bd09ll so they share a system with the server points, which the listener
		// converts from gcj02 when needed, and with the "bd09:" prefix sent in the post.
		option.setCoorType("bd09ll");
		// A nonzero scan span gives repeated fixes, so a failed check can be retried on the next
		// fix.
		option.setScanSpan(10000);
		option.setAddrType("all");
		
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	/**
	 * 到达打卡时间后先尝试WiFi打卡，失败则启动百度定位
	 */
	public void isCheckWorkAttendance() {
		// Fetched before the null check because isCheckWifi relies on this field.
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		if(attendanceInfoBean == null){
			return;
		}
		// A server fdStatus of 1 is taken as already checked in: status becomes 1 and nothing is
		// posted.
		if (attendanceInfoBean.getDatas().getFdStatus() == 1) {
			status = 1;
			return;
		} else {
			fdStartTime = attendanceInfoBean.getDatas().getFdStartTime();
			fdSignTime = attendanceInfoBean.getDatas().getFdSignTime();
			// Without the user's start time there is nothing to wait for.
			if(TextUtils.isEmpty(fdStartTime)){
				return; 
			}
			Log.error(TAG,"mstartTime:"+mstartTime + " fdStartTime:"+fdStartTime 
					+" fdSignTime:" + fdSignTime
					+ "differFrom(mstartTime, fdStartTime):"+differFrom(fdStartTime, mstartTime));
			// Zero or positive means now is at or after the user's start time: start "08:30" and
			// now "08:31" give 60,000.
			if ((differFrom(fdStartTime, mstartTime) >= 0)) {
				try {
					// Pause 5000 ms, or 7000 ms when AdvertisementDAO returns an ad record, before
					// the permission request; this blocks the calling AttendanceThread.
					int waitTime = 5000;
					if (AdvertisementDAO.queryAdInformation() != null) {//广告
						waitTime = 7000;
					}
					Thread.sleep(waitTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The Wi-Fi attempt runs only once permission is granted. A matching access point
				// posts at once, and location is started only when no configured Wi-Fi matches.
				PermissonCheckModule.getInstance().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionResultCallBack() {
					@Override
					public void onResult(boolean result) {
						if (result) {
							if (!isCheckWifi()) {								
								Log.error(TAG, "定位权限已打开");
								initCurrentLoaction();
							}
						}
					}
				});

			} else {
				// Before the start time, sleep for the exact gap on this thread, refresh the clock
				// and recurse. Now "08:20" and start "08:30" sleep 600,000 ms, and then the
				// refreshed "08:30" passes the check above.
				long diff = differFrom(mstartTime, fdStartTime);
				if(diff <0) return; 
				try {
					Thread.sleep(diff);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 等待结束后刷新当前时间
				mstartTime = new SimpleDateFormat("HH:mm").format(new Date());
				isCheckWorkAttendance();
			}
		}
	}
	private AttendanceInfoBean getHttpAttendanceInfo() {
		// Works as a cache: the network is hit only while the bean is null, so repeated calls
		// after a successful parse return the same object.
		if (attendanceInfoBean == null) {

			String cookie = CookieManager.getInstance().getCookie(getAttendInfoUrl);
			// The WebView session cookie may not exist yet; wait 6 s and read it once more, then
			// request with whatever is there.
			if(cookie == null){
				try {
					Thread.sleep(6000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				cookie = CookieManager.getInstance().getCookie(getAttendInfoUrl);
			}
			String json = HttpUtil.getHttpContentString(getAttendInfoUrl, 
					cookie, UtilTool.getUserAgent(), null, null);
			if (json != null) {
				try {
					Log.error(TAG, "getHttpAttendanceInfo数据解析json:" + json);
					Gson gson = new Gson();
					// A failed parse is logged and leaves the bean null, which AttendanceThread
					// treats as a failed fetch.
					attendanceInfoBean = gson.fromJson(json, AttendanceInfoBean.class);
				} catch (Exception e) {
					Log.error(TAG, "getHttpAttendanceInfo数据解析json出错了", e);
					e.printStackTrace();
				}
			}
		}
		return attendanceInfoBean;
	}
	/**
	 * 极速打卡核心算法 和 签到签退消息提示 消息提醒
	 */
	private void postHttpAttendanceInfo(boolean isLocation) {
		// Requires a fetched attendanceInfoBean; both callers reach this only after the bean was
		// loaded.
		String fdCategoryId = attendanceInfoBean.getDatas().getFdCategoryId();
		String fdDevice = DeviceInfo.getMacAddr();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String fdWifiName = mSSID;
		String fdWifiMac = mBSSID;
		String fdLocation = "";
		String fdLatLng = "";
		// Location fields go only with location-based check-ins. Wi-Fi name and MAC are always
		// sent: values from isCheckWifi, or the BSSID read there.
		if(isLocation){
			fdLocation = mCurrentAddress;
			// For example a fix at 39.9, 116.4 is sent as "bd09:39.9,116.4", latitude first.
			fdLatLng ="bd09:"+ mCurrentLantitude+","+mCurrentLongitude;
			Log.debug(TAG, "post >> fdLatLng == " + fdLatLng + " -- fdLocation = " + fdLocation);
			params.add(new BasicNameValuePair("fdLocation", fdLocation));
			params.add(new BasicNameValuePair("fdLatLng", fdLatLng));
		}
		params.add(new BasicNameValuePair("fdWifiName", fdWifiName));
		params.add(new BasicNameValuePair("fdWifiMac", fdWifiMac));
		params.add(new BasicNameValuePair("fdCategoryId", fdCategoryId));
		params.add(new BasicNameValuePair("fdDevice", fdDevice));
		String cookie = CookieManager.getInstance().getCookie(postSaveAttendInfoUrl);
		String postJson = HttpUtil.getHttpContentString(postSaveAttendInfoUrl, cookie, UtilTool.getUserAgent(), "Post", params);
		Log.error(TAG, "json:" + postJson);
		try {
			JSONObject json = new JSONObject(postJson);
			// A server status of 0 or 1 counts as success: save the day, clear executeFlag, stop
			// location and the limit timer, then show the tip. Any other status leaves location
			// running for the next fix.
			status = json.getInt("status");
			if (status == 0 || status == 1) {
				saveUserAttState(currentDate);
				executeFlag = false;
				if(mLocationClient != null) mLocationClient.stop();
				if(timerLimit != null){
					timerLimit.cancel();
					timerLimit = null;
				}
				Log.error(TAG, "statusL:" + status + "isLocation:" + isLocation);
				try {
					// A one-second pause on the posting thread before the tip is shown.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				showAttendanceTip();
			}

		} catch (Exception e) {
			// A null or non-JSON reply, or a missing status key, ends here and leaves status
			// unchanged.
			Log.error(TAG, "极速打卡post:json解析失败" + postJson);
			e.printStackTrace();
		}

	}
	/**
	 * 打卡成功后弹出提示并发送通知
	 */
	private void showAttendanceTip() {

		// The popup attaches to the KKMainActivity instance held by ActivityManager, and runs on
		// its UI thread because the caller is a background thread.
		final Activity currActivity = ActivityManager.getInstance().findObjectActivity(KKMainActivity.class);
		Log.error(TAG, "currActivity:"+currActivity);
		currActivity.runOnUiThread(new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {
				try{
				final View contentView = LayoutInflater.from(currActivity).inflate(R.layout.custom_dialog_attendance, null);
				ImageView imageClose = (ImageView) contentView.findViewById(R.id.low_char_row_two_4);
				final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The popup takes neither focus nor outside touches. It closes through the close
				// icon or after 2000 ms.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setFocusable(false);
				popupWindow.setOutsideTouchable(false);
				popupWindow.showAtLocation(contentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 30);
				contentView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The isShowing check skips dismissing a popup the close icon already
						// closed.
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				}, 2000);
				imageClose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();

					}
				});
				// Notification.Builder.build exists from API 16, so older devices get only the
				// popup. Notify id 1 replaces any earlier notification with that id.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
					Notification mBuilder = new Notification.Builder(context)
						//设置默认声音和震动，4.1以上有添加这一属性
						.setDefaults(Notification.DEFAULT_SOUND| Notification.DEFAULT_VIBRATE)
						.setSmallIcon(R.drawable.ic_launcher)
						.build();
					//Get an instance of the NotificationManager service
					NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					//Build the notification and show it
					manager.notify(1, mBuilder);
				}
				} catch (Exception E) {
				}
			}
		});

	}
	/**
	 * @return return 条件成立为 true， 否则为 false
	 */
	private boolean isCheckWifi() {
		// Returns true only when the connected access point's BSSID exactly equals a configured
		// fdMac, after posting with that entry's name. Whether the post succeeded does not change
		// the result.
		if (mWifiManager.isWifiEnabled()) {
			mWifiInfo = mWifiManager.getConnectionInfo();
			boolean connectedOrConnecting = false;
			Log.error(TAG, "getBSSID:" + mWifiInfo.getBSSID());
			// Stored in a field so the location-based post also sends the connected BSSID as
			// fdWifiMac.
			mBSSID = mWifiInfo.getBSSID();
			//wifi连接 mac 地址
			if (!TextUtils.isEmpty(mBSSID)) {
				List<AttendanceInfoBean.DatasBean.FdWifisBean> fdWifis = attendanceInfoBean.getDatas().getFdWifis();
				for (AttendanceInfoBean.DatasBean.FdWifisBean bean : fdWifis) {
					 //也可以通过IP地址比较wifi 同一个IP段(不推荐)
					if (mBSSID.equals(bean.getFdMac())) {
						mSSID = bean.getFdName();
						Log.error(TAG, "mSSID:" + mSSID);
						postHttpAttendanceInfo(false);
						connectedOrConnecting = true;
						return connectedOrConnecting;
					}
				}
			}
		}
		Log.error(TAG, "isCheckWifi ");
		return false;
	}

	/**
	 * Fetches the attendance info, and on failure retries once after 60 s. isCheckWorkAttendance
	 * then runs on this thread and may sleep for long periods.
	 */
	public class AttendanceThread extends Thread {

		@Override
		public void run() {
			attendanceInfoBean = AttendanceModule.getInstance().getHttpAttendanceInfo();
			if (attendanceInfoBean != null) {
				AttendanceModule.getInstance().isCheckWorkAttendance();
				Log.error(TAG, "go -----");
			} else {
				try {
					Thread.sleep(1000 * 60);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Log.error(TAG, "go ---1000 * 60--");
				if (AttendanceModule.getInstance().getHttpAttendanceInfo() != null) {
					AttendanceModule.getInstance().isCheckWorkAttendance();
				}
			}
		}
	};

	/**
	 * Drops the thread reference and clears executeFlag; the running thread is not interrupted.
	 */
	public void stopAttendanceThread() {
		if (attendanceThread != null) {
			attendanceThread = null;
			executeFlag = false;
		}
	}
	/********************** 百度定位 获取具体定位***************************************/
	/**
	 * 地球半径
	 */
	private static final double EARTH_RADIUS = 6378137.0;
	/**
	 * Written by the location listener and read by postHttpAttendanceInfo on the same callback.
	 */
	private double mCurrentLantitude;
	private double mCurrentLongitude;
	private LocationClient mLocationClient;
	private BDLocationListener mListner;
	private String mCurrentAddress;
	private boolean isFirstLoc = true;
	private AttendanceThread attendanceThread;

	private class MyBDLocationListner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored; the next scan delivers another.
			if (location == null) {
				return;
			}
			if (isFirstLoc) {
				mCurrentLantitude = location.getLatitude();
				mCurrentLongitude = location.getLongitude();
				Log.error(TAG, "mCurrentLantitude 坐标 :" + mCurrentLantitude + " mCurrentLongitude 坐标 :" + mCurrentLongitude );
				mCurrentAddress = location.getAddrStr();
				// Checking needs an address string, a latitude other than Double.MIN_VALUE and
				// loaded attendance info.
				if (location.getAddrStr() != null && mCurrentLantitude != Double.MIN_VALUE && attendanceInfoBean != null) {

					double  limit = 0;
					fdLimit = attendanceInfoBean.getDatas().getFdLimit();
					boolean isFdLimit = false;
					// The first configured point whose own radius contains the fix posts and ends
					// the loop.
					for (int i = 0; i < attendanceInfoBean.getDatas().getFdLocations().size(); i++) {
						String fdLatLng = attendanceInfoBean.getDatas().getFdLocations().get(i).getFdLatLng();
						android.util.Log.e(TAG, "fdLatLng 经纬坐标 :" + fdLatLng);
						if (!TextUtils.isEmpty(fdLatLng)) {
							// Entries look like "type:lat,lng": "gcj02:39.9,116.4" gives type
							// gcj02, latitude 39.9 and longitude 116.4.
							String coorType = fdLatLng.substring(0, fdLatLng.indexOf(":"));
							double fdLatitude = Double.valueOf(fdLatLng.substring(fdLatLng.indexOf(":") + 1, fdLatLng.indexOf(",")));
							double fdLongitude = Double.valueOf(fdLatLng.substring(fdLatLng.indexOf(",") + 1));
							if("gcj02".equals(coorType)){//百度"bd09ll", 谷歌地图(google maps) "gcj02"
								double gcjLatitude = fdLatitude;
								// Converts gcj02 points into bd09 to match the client's coordinate
								// type. The original latitude is kept in gcjLatitude so both
								// conversions get the same input.
								fdLatitude = PositionUtil.gcj02_To_Bd09(gcjLatitude,fdLongitude).getWgLat();
								fdLongitude = PositionUtil.gcj02_To_Bd09(gcjLatitude,fdLongitude).getWgLon();
							}
							limit = getDistance(fdLongitude, fdLatitude, mCurrentLongitude , mCurrentLantitude);
							// Each checked point overwrites the address with the server's name for
							// that point, so the post sends the configured name, not the SDK
							// address.
							mCurrentAddress = attendanceInfoBean.getDatas().getFdLocations().get(i).getFdLocation();
							Log.error(TAG, "服务器   longitude:" + fdLongitude + "             latitude:" + fdLatitude);
							Log.error(TAG, "百度位置 longitude:" + mCurrentLongitude + "latitude:" + mCurrentLantitude + "当前位置：" + location.getAddrStr());
							int insideFdLimit = attendanceInfoBean.getDatas().getFdLocations().get(i).getFdLimit();
							Log.error(TAG, "limit:" + limit + "  insideFdLimit:" + insideFdLimit );
							// Strict comparison in metres, since getDistance uses a radius in
							// metres.
							if (limit < insideFdLimit) {
									postHttpAttendanceInfo(true);
									isFdLimit = true;
									break;
							}
						}
					}
					 
					Log.error(TAG, "limit:" + limit + "  fdLimit:" + fdLimit + "isFdLimit:" + isFdLimit);
					// Fallback compares the distance to the last point checked against the overall
					// fdLimit. If no point had coordinates, limit stays 0 and this posts whenever
					// fdLimit is positive.
					if (!isFdLimit) {
						if (limit < fdLimit) {
								postHttpAttendanceInfo(true);
						}
					}
				} else {
					Log.error(TAG, "定位失败--------attendanceInfoBean：" +attendanceInfoBean);
				}
			}
		}

		public void onConnectHotSpotMessage(String s, int i) {
		}
	}
	/**
	 * Degrees to radians: 180 gives π.
	 */
	private double rad(double d) {
		return d * Math.PI / 180.0;
	}
	/**
	 * 获取2个地理位置的距离（Haversine 公式）
	 */
	public double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
		// Result in metres, since EARTH_RADIUS is in metres; one degree of latitude here is about
		// 111,319 m.
		double radLat1 = rad(latitude1);
		double radLat2 = rad(latitude2);
		double a = radLat1 - radLat2;
		double b = rad(longitude1) - rad(longitude2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimals: 123.456789 becomes 123.4568.
		s = Math.round(s * 10000);
		s = s / 10000;
		return s;
	}

	/** 
	 * 获取两个时间段时间差（返回毫秒级） 
	 * @param beforTime 较小时间 
	 * @param afterTime 较大时间 
	 * @return 
	 */  
	private int getMillionSeconds(String beforTime, String afterTime) {
		// Parses "HH:mm". The variable named beforeSecond holds the minute part in ms and
		// beforeMinute the hour part: "08:30" gives 1,800,000 plus 28,800,000.
		int beforeSecond = Integer.valueOf(beforTime.substring(beforTime.indexOf(":") + 1)) * 60 * 1000;
		int beforeMinute = Integer.parseInt(beforTime.substring(0, beforTime.indexOf(":")))  * 60 * 60 *1000 ;
	
		int afterSecond = Integer.valueOf(afterTime.substring(afterTime.indexOf(":") + 1)) * 60 * 1000;
		int afterMinute = Integer.parseInt(afterTime.substring(0, afterTime.indexOf(":")))  * 60 * 60 *1000 ;
		// "08:00" to "08:30" returns 1,800,000; a later before time gives a negative result.
		return  (afterSecond + afterMinute - beforeMinute - beforeSecond);
	} 
	
	/**
	 * Cancelled and cleared after a successful post.
	 */
	private Timer timerLimit;
	private WifiManager mWifiManager;
	private WifiInfo mWifiInfo;
	private String mBSSID = "";
	private String mSSID = "";
	private String fdStartTime = "";
	private String fdSignTime = "";
	private String mstartTime = "";
	private int fdLimit = 0;
	/**
	 * Replaced with today's day of month by init before any save.
	 */
	private int currentDate = 1;
	private AttendanceInfoBean attendanceInfoBean = null;

	/**
	 * Volatile because timers, AttendanceThread and stopAttendanceThread set it from different
	 * threads; init sets it true, and success or stop set it false.
	 */
	private volatile boolean executeFlag = false;
	private Timer tokenChecker;
	private volatile boolean isAgainConnect = false;
	private volatile int mConnectCount = 0;

	/**
	 * Reset to 2 by each init, set to 1 when the server info shows a check-in, and otherwise set
	 * to the status the post returns.
	 */
	private int status = 2;
	private String getAttendInfoUrl = "";
	private String postSaveAttendInfoUrl = "";



	/**
	 * All three strings are parsed on the same base day, so only the clock time matters. A window
	 * that wraps midnight, such as "22:00" to "02:00", returns false for "23:00".
	 */
	public boolean isBelong(String currentTime, String beginTime,
			String endTime) {
		Log.error(TAG,"当前时间:mstartTime:"+currentTime + "fdStartTime："+ beginTime+"fdSignTime:"+endTime);
		Date now = null;
		Date begin=null;
		Date endD =null;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		try {
			now = format.parse(currentTime);
			begin = format.parse(beginTime);
			endD = format.parse(endTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return belongCalendar(now, begin, endD);
	}

	/**
	 * Milliseconds from start to end: ("09:00", "08:30") gives -1,800,000, which callers treat as
	 * already passed.
	 */
	public long differFrom(String startTime, String endTime) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date begin=null;
		Date end=null;
		try {
			begin = format.parse(startTime);
			end = format.parse(endTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (end.getTime() - begin.getTime());
	}

	/**
	 * 判断时间是否在时间段内
	 * @param nowTime
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	public boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
		// Inclusive on both ends.
		return nowTime.getTime() >= beginTime.getTime() && nowTime.getTime() <= endTime.getTime();
	}
	/** 
	 * 获取两个时间段时间差（返回秒级） 
	 * @param beforTime 较小时间 
	 * @param afterTime 较大时间 
	 * @return 
	 */  
	public long differFromSecond(Date beforTime, Date afterTime) {
		// Integer division drops the remainder: 1,999 ms gives 1.
		return (afterTime.getTime() - beforTime.getTime())/1000;
	} 
	/**
	 * 保存打卡状态
	 * @param date
	 */
	private void saveUserAttState(int date) {
		// The key isAttendance holds the day of month; commit writes synchronously, so the value
		// is stored before the tip appears.
		SharedPreferences preferences = context.getSharedPreferences("config.userAttendance" + userID,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("isAttendance", date);
		editor.commit();
	}
	/**
	 * 读取打卡状态
	 * @return
	 */
	private int getUserAttState() {
		// Without a context the result is 0, which never equals a day of month, so init goes on.
		if(context != null){
			SharedPreferences preferences = context.getSharedPreferences("config.userAttendance" + userID,Context.MODE_PRIVATE);
			return preferences.getInt("isAttendance", 0);
		}
		return 0;
	}
}

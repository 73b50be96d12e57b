/*
 * Scans for Bluetooth LE advertisements, keeps those whose beacon UUID equals a requested one, and
 * reports them in batches to one listener. init must run first to obtain the adapter and register
 * a receiver that pauses or restarts scanning when Bluetooth goes off or on while a scan is
 * active. The scan callback writes into dataMap, and a Timer started by startScanBeacon drains it
 * every 2000 ms into the listener, so scan results and timer batches meet only through that map.
 */
package com.lorretec.easymi.was.plugin.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class IBeaconManager{

	public interface BeaconListener{
		void onScanBeacon(Beacon[] beacons);
	}

	private String TAG = "IBeacon";

	/**
	 * Created lazily on the first getInstance call and shared by all callers.
	 */
	private static IBeaconManager instance;

	BluetoothAdapter bluetoothAdapter;

	/**
	 * True between startScanBeacon and stopScan; the Bluetooth state receiver reads it to decide
	 * whether to pause or resume.
	 */
	boolean action = false;
	long lastActionTime = 0;

	long commitSecends = 1500;

	Timer callBackTimer;

	/**
	 * Keyed by "uuid:major:minor", so repeat advertisements from one beacon within a period
	 * collapse into one entry holding the latest Beacon.
	 */
	ConcurrentHashMap<String,Beacon> dataMap = new ConcurrentHashMap<String,Beacon>();

	private BeaconListener beaconListener;


	private String uuid;


	public static IBeaconManager getInstance() {
		if (instance == null) {
			instance = new IBeaconManager();
		}
		return instance;
	}

	private IBeaconManager() {

	}

	public void setBeaconListener(BeaconListener bl, String uuid) {
		this.beaconListener = bl;
		// A null UUID becomes an empty string so that the scan callback's equals check always has
		// a non-null receiver.
		if (uuid == null) {
			uuid = "";
		}
		this.uuid = uuid;
	}

	public void init(Context context) {
		// 得到一个BluetoothAdapter对象，对应这手机设备本身的蓝牙设备。
		BluetoothManager bluetoothManager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		context.registerReceiver(
				new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {

						// A missing state extra defaults to Integer.MIN_VALUE, which matches no
						// case and is ignored.
						int extra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);

						switch (extra) {
							case BluetoothAdapter.STATE_OFF:
								Log.d(TAG, "STATE_OFF 手机蓝牙关闭");
								if (action) {//action进行中 暂停
									Log.d(TAG, "action进行中,暂停");
									bluetoothAdapter.stopLeScan(leScanCallback);
								}
								break;
							case BluetoothAdapter.STATE_TURNING_OFF:
								Log.d(TAG, "STATE_TURNING_OFF 手机蓝牙正在关闭");
								break;
							case BluetoothAdapter.STATE_ON:
								Log.d(TAG, "STATE_ON 手机蓝牙开启");
								// Turning Bluetooth back on during an active scan restarts
								// everything through startScanBeacon, including a new timer.
								if (action) {
									startScanBeacon();
								}
								break;
							case BluetoothAdapter.STATE_TURNING_ON:
								Log.d(TAG, "STATE_TURNING_ON 手机蓝牙正在开启");
								break;
						}
					}
				}, filter);
	}


	public void startScanBeacon() {
		Log.d(TAG, "startScanBeacon");
		action = true;
		lastActionTime = System.currentTimeMillis();

		// Stopping first keeps a repeat call from leaving the callback registered twice; the old
		// timer is cancelled below for the same reason.
		bluetoothAdapter.stopLeScan(leScanCallback);
		bluetoothAdapter.startLeScan(leScanCallback);

		if (callBackTimer != null) {
			callBackTimer.cancel();
			callBackTimer = null;
		}

		callBackTimer = new Timer();
		// With an initial delay of 0 the listener is called at once, usually with null, and then
		// every 2000 ms.
		callBackTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (beaconListener != null) {
					Set<Map.Entry<String, Beacon>> entries = dataMap.entrySet();
					if (entries.size() == 0) {
						// An empty period is reported as null rather than as an empty array.
						beaconListener.onScanBeacon(null);
					} else {
						Beacon[] bArray = new Beacon[entries.size()];
						int index = 0;
						for (Map.Entry<String, Beacon> entry : entries) {
							bArray[index] = entry.getValue();
							// The two-argument remove deletes an entry only if its value is
							// unchanged, so a beacon updated by the scan callback during this loop
							// stays for the next batch.
							dataMap.remove(entry.getKey(), entry.getValue());
							index++;
						}
						beaconListener.onScanBeacon(bArray);
					}
				}
			}
		}, 0, 2000);
	}


	public void stopScan() {
		Log.d(TAG, "stopScan");
		action = false;
		lastActionTime = 0;

		// Clearing uuid after stopping means later advertisements cannot match, because a
		// formatted UUID string is never empty.
		bluetoothAdapter.stopLeScan(leScanCallback);
		if (callBackTimer != null) {
			callBackTimer.cancel();
			callBackTimer = null;
		}
		uuid = "";
	}


	public boolean isBlueToothEnable() {
		if (bluetoothAdapter == null) {
			return false;
		} else {
			// Returns the result of asking the adapter to enable Bluetooth rather than reading its
			// current state.
			return bluetoothAdapter.enable();
		}
	}

	//监听返回的数据
	private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice bDevice, int rssi, byte[] scanRecord) {
			// Apple iBeacon 前缀: 0x4C 0x00 0x02 0x15
			if ((scanRecord[5] == (byte) 0x4c) &&
					(scanRecord[6] == (byte) 0x00) &&
					(scanRecord[7] == (byte) 0x02) &&
					(scanRecord[8] == (byte) 0x15)) {

				// Bytes 9 to 24 are copied as the 16-byte UUID and formatted as hex groups of
				// 8-4-4-4-12 characters. The two-byte major and minor follow at bytes 25-26 and
				// 27-28.
				final byte[] udid = new byte[16];
				System.arraycopy(scanRecord, 9, udid, 0, 16);
				String txt = IBeaconUtil.BytesToHexString(udid);

				String uuidStr = txt.substring(0, 8) + "-";
				uuidStr += txt.substring(8, 12) + "-";
				uuidStr += txt.substring(12, 16) + "-";
				uuidStr += txt.substring(16, 20) + "-";
				uuidStr += txt.substring(20, 32);

				int major = IBeaconUtil.buildUint16(scanRecord[25], scanRecord[26]);
				int minor = IBeaconUtil.buildUint16(scanRecord[27], scanRecord[28]);

				// Only exact string matches with the requested UUID are kept.
				if (uuid.equals(uuidStr)) {
					Beacon b = new Beacon(uuidStr, major, minor);
					Log.i(TAG, "add beacon result >> " + b.toString());
					dataMap.put(uuidStr + ":" + major + ":" + minor, b);
				}
			}
		}
	};


}

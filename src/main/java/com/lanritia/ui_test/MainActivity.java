/*
 * A test activity whose buttons each run one experiment: opening other activities with extras,
 * pushing a dialog and then opening a GIF screen after a delay, parsing a bundled JSON asset,
 * adding an overlay window, requesting overlay permission, and loading a scaled image. onCreate
 * clears this app's notifications and routes every button and the image to the single onClick.
 * onPause runs two DeviceUtil checks that share the activity's handler. In onClick, branches that
 * end in break reach one startActivity call with the shared Intent, while branches that do their
 * own work return early. checkPermission prompts for permissions one at a time and runs
 * checkDevice only once all of them are held.
 */
package com.lanritia.ui_test;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.google.gson.Gson;
import com.lorretec.common.util.BitmapUtil;
import com.jrmf360.rplib.R;
import com.lanritia.ui_test.dialog.PerpetualDialogManager;
import com.lanritia.ui_test.dialog.TestDialog;
import com.lanritia.ui_test.permisson.PermissionResultCallBack;
import com.lanritia.ui_test.permisson.PermissonCheckModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    private static final String[] PERMISSION_EXTERNAL_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * Action strings for the notification's content intent; NOTIFICATION_TAG pairs with id 123 in
     * notifyTest to identify the posted notification.
     */
    private static final String ACTION_TOUCH = "EWeixin.KK.SESSION_NOTI_TOUCH";
    private static final String ACTION_REMOVE = "EWeixin.KK.SESSION_NOTI_REMOVE";
    private static final String NOTIFICATION_TAG = "SESSION";

    /**
     * Walked in array order by checkPermission, so READ_SMS is requested before READ_PHONE_STATE.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Created during field initialisation on the main thread, so it posts to the main looper; it
     * is handed to both DeviceUtil checks in onPause.
     */
    private Handler handler = new Handler();

    /**
     * Assigned in onCreate, then used by cancelAll there and by notifyTest.
     */
    private NotificationManager NM;

    private FingerprintManagerCompat mManagerCompat;
    private FingerprintManager mManagerCompat2;

    private Context context;
    private EditText editText;
    private ImageView imageTest;
    private LinearLayout layout;
    EditText pos;
    EditText posId;

    String TAG = "fuckMain";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(com.jrmf360.rplib.R.style.MultiSearchCategoryImageViewStyle);

        pos = (EditText) findViewById(R.id.pos);

        posId = (EditText) findViewById(R.id.posId);

        mManagerCompat = FingerprintManagerCompat.from(this);

        context = this;

        NM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, including one left by notifyTest from an
        // earlier run.
        NM.cancelAll();
        initView();

        getIntent();
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "onPause");
        super.onPause();

        // Both checks run on every pause, in this order, and get the same handler.
        DeviceUtil.checkHijack(this, handler);

        DeviceUtil.checkHijack2(this, handler);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Scans PERMISSIONS from the start each time. At the first one not held it asks the module and
     * returns, and the callback, whatever the answer, starts the scan again. checkDevice is
     * reached only when a full pass finds every permission held.
     */
    private void checkPermission() {
        for (String item : PERMISSIONS) {
            if (!PermissonCheckModule.getInstance().hasPermisson(this, item)) {
                PermissonCheckModule.getInstance().checkPermission(this, item, new PermissionResultCallBack() {
                    @Override
                    public void onResult(boolean has) {
                        checkPermission();// 待用户勾选拒绝后继续检查
                    }
                });
                return;
            }
        }
        checkDevice();
    }

    private void initView() {
        Button btn1 = (Button) findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        // btn1 keeps its listener but is hidden with GONE, so it cannot be tapped while that
        // visibility holds.
        btn1.setVisibility(View.GONE);

        Button btn2 = (Button) findViewById(R.id.btn2);
        btn2.setOnClickListener(this);

        Button btn3 = (Button) findViewById(R.id.btn3);
        btn3.setOnClickListener(this);

        Button btn4 = (Button) findViewById(R.id.btn4);
        btn4.setOnClickListener(this);

        Button btn5 = (Button) findViewById(R.id.btn5);
        btn5.setOnClickListener(this);

        Button btn6 = (Button) findViewById(R.id.btn6);
        btn6.setOnClickListener(this);

        Button btn7 = (Button) findViewById(R.id.btn7);
        btn7.setOnClickListener(this);

        Button btn8 = (Button) findViewById(R.id.btn8);
        btn8.setOnClickListener(this);

        Button btn9 = (Button) findViewById(R.id.btn9);
        btn9.setOnClickListener(this);

        Button btn10 = (Button) findViewById(R.id.btn10);
        btn10.setOnClickListener(this);

        Button btn11 = (Button) findViewById(R.id.btn11);
        btn11.setOnClickListener(this);

        Button btn12 = (Button) findViewById(R.id.btn12);
        btn12.setOnClickListener(this);

        editText = (EditText) findViewById(R.id.edit);


        imageTest = (ImageView) findViewById(R.id.image_test);
        imageTest.setOnClickListener(this);

        layout = (LinearLayout) findViewById(R.id.linear_layout);
    }

    public static Bitmap createPurityBitmap(String color) {
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves all branches; the btn2 runnable captures this same instance, which is
        // allowed because it is never reassigned.
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.btn1:
                // App-specific external directory; a trailing slash is added only when missing,
                // e.g. "/data/files" becomes "/data/files/" before the subdirectory name is
                // appended.
                String rootPath = context.getExternalFilesDir(null).getAbsolutePath();
                String dirPath = (rootPath.endsWith("/") ? rootPath : rootPath + "/") + "fuck";
                // mkdir creates only the last path level and returns false if it already exists;
                // the result is ignored.
                new File(dirPath).mkdir();
                // Returns so the shared Intent, which has no target here, is not started.
                return;
            case R.id.btn10:
                it.setClass(this, HeSuanActivity.class);
                it.putExtra("posName", "3号线布吉站");
                break;
            case R.id.btn11:
                it.setClass(this, HeSuanActivity.class);
                it.putExtra("posName", "中钢大厦-M7");
                break;
            case R.id.btn12:
                it.setClass(this, HeSuanActivity.class);
                it.putExtra("posName", "龙珠花园B区");
                break;
            case R.id.btn2:

                // The manager is initialised with this activity before the dialog is pushed; the
                // GIF screen opens 2000 ms later from the posted runnable.
                PerpetualDialogManager.getInstance().init(this);
                TestDialog dialog = new TestDialog(this);
                PerpetualDialogManager.getInstance().push(this, dialog);

                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        it.setClass(MainActivity.this, GIFTestActivity.class);
                        startActivity(it);
                    }
                }, 2000);
                break;

            case R.id.btn3:
                Log.d("===", " >> " + isEmail(editText.getText().toString().trim()));
                startAVChat();
                break;
            case R.id.btn4:
                JsonTest();
                break;
            case R.id.btn5:
                startActivity(new Intent(this, WebViewTestActivity.class));
                break;
            case R.id.btn6:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean canDrawOverlays = Settings.canDrawOverlays(getApplicationContext());
                    Toast.makeText(context, "canDrawOverlays = " + canDrawOverlays, Toast.LENGTH_LONG).show();
                }
                // parseInt throws NumberFormatException when the field is empty or not an integer;
                // the number becomes the overlay window type on Android O and later.
                int type = Integer.parseInt(editText.getText().toString().trim());
                new NetStateTips(this, type).test();
                break;
            case R.id.btn7:
                it.setClass(this, ListTestActivity.class);
                break;
            case R.id.btn8:
                it.setClass(this, HeSuanActivity.class);
                // Both extras come from the two edit fields, so an empty field sends an empty
                // string.
                it.putExtra("posId", posId.getText().toString());
                it.putExtra("posName", pos.getText().toString());
                break;
            case R.id.btn9:
                it.setClass(this, HeSuanActivity.class);
                it.putExtra("posName", "1号线深大站");
                break;
            case R.id.image_test:

                // Decodes the file scaled to about 100x100, then crops the centre into a 100-pixel
                // square before showing it.
                Bitmap tttt = BitmapUtil.getScaledBitmap2(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2227.png", 100, 100);
                Bitmap ttttW = BitmapUtil.centerSquareScaleBitmap(tttt, 100);
                imageTest.setImageBitmap(ttttW);

                // Started with startActivity rather than for a result, so the picked image never
                // comes back to onActivityResult.
                startActivity(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                break;
            default:
                // Unknown view ids return here, so no empty Intent is started for them.
                return;
        }
        startActivity(it);


    }

    /**
     * Reads assets/jsapi.json line by line and joins the lines with no separator, then parses the
     * text as one object. It returns false when the "jsapis" array is absent or when any step
     * throws, and true after visiting every element. An element that is not an object makes
     * optJSONObject return null, and the NullPointerException that follows lands in the catch and
     * gives false.
     */
    private boolean JsonTest() {
        AssetManager assetManager = getAssets();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("jsapi.json")));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }

            JSONObject jsonObject = new JSONObject(builder.toString());

            JSONArray array = jsonObject.optJSONArray("jsapis");
            if (null == array) {
                Log.e("ljx", "警告：jsapi.json未配置合法<list>节点数据");
                return false;
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject properties = array.optJSONObject(i);

                properties.optString("bundle_id");

                String api = properties.optString("api");

                properties.optString("subject_id");

                properties.optJSONObject("request_params");

                // Entries with an empty or missing "api" skip the log line.
                if (TextUtils.isEmpty(api)) {
                    continue;
                }

                Log.e("ljx", "======");
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("ljx", "错误：解析 ./assets/jsapi.json 出现异常，请确认json格式是否合法！");
        }
        return false;
    }

    /**
     * Round trip through Gson: parses a literal into TestBean and logs it, then serialises a new
     * bean back to JSON.
     */
    private void GSONTest() {
        Gson gson = new Gson();
        TestBean bean = gson.fromJson("{\"name\":\"lll\",\"id\":10086,\"type\":1}", TestBean.class);
        Log.d("ljx", "---" + bean.toString());

        bean = new TestBean(222, "ppp", 3);
        String aaaaa = gson.toJson(bean);
        Log.d("ljx", "toJson = " + aaaaa);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("===", "requestCode = " + requestCode + "  ; resultCode = " + resultCode);
    }

    /**
     * Opens the system overlay-permission screen with request code 1123; onActivityResult only
     * logs the code and result it gets back.
     */
    private void startAVChat() {
        showToast(this, "123456");

        Intent intent =
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 1123);
    }

    private void showToast(final Context context, final String text) {

        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        // The 110 dp vertical offset is converted to pixels for the current screen density.
        toast.setGravity(Gravity.CENTER, 0, AndroidUtil.dip2px(MainActivity.this, 110));
        toast.show();
    }

    /**
     * Logs both notification checks, and when NotificationManagerCompat reports notifications
     * disabled it opens this app's system details page. BASE is API level 1, so the version test
     * always passes.
     */
    private void checkNotification() {
        boolean b1 = DeviceUtil.checkNotification(context);
        boolean b3 = NotificationManagerCompat.from(context).areNotificationsEnabled();
        Log.d("===", " b1 = " + b1 + " ; b3 = " + b3);
        if (!b3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    private void urlTest() {
        final String url = editText.getText().toString();
        // The lookup is started from a new background thread; the callback only logs the returned
        // message.
        new Thread() {
            @Override
            public void run() {
                UrlContentWebView.getInstance().getUrlContent(MainActivity.this, url, new UrlContentWebView.UrlWebCallback() {
                    @Override
                    public void onUrlWebView(final String msg) {
                        Log.d("===", msg);
                    }
                });
            }
        }.start();
    }

    private void notifyTest() {
        final boolean useDefaults = true;
        final boolean useVibrate = true;
        final boolean showFullScreen = true;

        Notification nt = buildPopWinNotification(useDefaults, useVibrate, showFullScreen);
        // Posting again with the same tag and id 123 replaces the earlier notification rather than
        // adding a second one.
        NM.notify(NOTIFICATION_TAG, 123, nt);
    }

    /**
     * Builds an auto-cancelling notification with optional sound and vibration, a content intent
     * for ACTION_TOUCH, and a full-screen intent that reopens MainActivity.
     */
    private Notification buildPopWinNotification(
            boolean useDefaults, boolean useVibrate, boolean showFullScreen) {
        Notification.Builder b = new Notification.Builder(context);

        b.setAutoCancel(true);
        b.setContentTitle("title");
        b.setContentText("msgContent");

        b.setSmallIcon(R.layout.abc_action_menu_item_layout);
        b.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), androidx.appcompat.R.layout.abc_action_mode_bar));

        if (useDefaults) {
            b.setDefaults(Notification.DEFAULT_SOUND);
        }

        if (useVibrate) {
            // Android vibration patterns alternate off and on, starting with off: wait 100 ms,
            // vibrate 10, wait 100, vibrate 500.
            b.setVibrate(new long[]{100, 10, 100, 500});
        }

        Intent touchIntent = new Intent(ACTION_TOUCH);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, touchIntent, 0);
        b.setContentIntent(contentIntent);

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, MainActivity.class);
        // The same request code 0 is used as for the content intent, but the intents differ in
        // action and component, so they give separate PendingIntents. FLAG_CANCEL_CURRENT drops
        // any existing matching one first.
        PendingIntent fullScreenIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        b.setFullScreenIntent(fullScreenIntent, true);

        // Lock-screen visibility exists only from Lollipop, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            b.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        return b.build();
    }

    public boolean isEmail(String strEmail) {
        boolean b = false;
        String strPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        b = m.matches();

        return b;
    }

    /**
     * Joins eleven DeviceUtil results into one numbered string, then logs it and shows it in the
     * edit field.
     */
    private void checkDevice() {
        String checkResult = "1 >> " + (DeviceUtil.checkPipes() ? true : false) + ", 2 >> " + DeviceUtil.checkQEmuDriverFile().booleanValue() +
                ", 3 >> " + DeviceUtil.CheckEmulatorFiles().booleanValue() + ", 4 >> " + DeviceUtil.CheckPhoneNumber(this).booleanValue() +
                ", 5 >> " + DeviceUtil.CheckDeviceIDS(this).booleanValue() + ", 6 >> " + DeviceUtil.CheckImsiIDS(this).booleanValue() +
                ", 7 >> " + DeviceUtil.CheckEmulatorBuild(this).booleanValue() + ", 8 >> " + DeviceUtil.CheckOperatorNameAndroid(this) +
                ", 9 >> " + DeviceUtil.CheckVoltageAndTemperature(this) + ", 10 >> " + DeviceUtil.notHasLightSensorManager(this).booleanValue() +
                ", 11 >> " + DeviceUtil.notHasBlueTooth();
        Log.i("ljx", checkResult);
        editText.setText(checkResult);
    }

    /**
     * The framework calls this two-argument overload only for activities declared with a
     * persistable mode; other activities get the one-argument version.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Log.e(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.e(TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        Log.e(TAG, "onRestart");
        super.onRestart();

    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
    }
}

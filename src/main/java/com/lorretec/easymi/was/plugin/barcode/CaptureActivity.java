/*
 * Runs a zxing-based camera scanning screen and hands what it decodes back to the caller. onCreate
 * reads intent extras that pick the title, hint, album button and the kind of outcome; onResume
 * opens the camera once the preview surface exists, and onPause tears the decode handler, camera,
 * timer and flash down again. A decode from the live preview, or from an album image decoded on a
 * worker thread, ends in handleDecode, which re-encodes the text and either sets it as the
 * activity result or, for device registration, sends it to the server on a background thread.
 * Worker threads report back only through ownHandler, so the dialogs and result handling run on
 * the main thread.
 */
package com.lorretec.easymi.was.plugin.barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selnotix.kkplus.R;
import com.lorretec.common.res.Res;
import com.lorretec.common.util.IsChineseOrNot;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.was.activity.WasActivity;
import com.lorretec.easymi.was.plugin.barcode.camera.CameraManager;
import com.lorretec.easymi.was.plugin.barcode.decoding.CaptureActivityHandler;
import com.lorretec.easymi.was.plugin.barcode.decoding.InactivityTimer;
import com.lorretec.easymi.was.plugin.barcode.register.RegisterDeviceReq;
import com.lorretec.easymi.was.plugin.barcode.register.RegisterDeviceRsp;
import com.lorretec.easymi.was.plugin.barcode.view.ViewfinderView;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portalUI.chat.ShowAlbumActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 使用zxing内核，进行条码扫描
 * 
 */
public class CaptureActivity extends WasActivity implements SurfaceHolder.Callback {

    private static final String     TAG = "CaptureActivity";

    /**
     * Compared against the errorCode returned by the registration request in dealScanResult to
     * pick the error text shown to the user.
     */
    private static final int QR_CODE_OVERDUE = 801 ,QR_CODE_ERRO = 802 ;
    /**
     * Set locally by the registration thread when the network check fails, before any request is
     * sent, so it shares the same arg1 slot as server error codes.
     */
    private static final int        QR_CODE_NO_NET  = 900;
    /**
     * Message what-codes for ownHandler: one carries registration and binding result codes in
     * arg1/arg2, the other carries a decoded Result (or null) from an album image in obj.
     */
    private static final int        SCAN_RESULT_CODE  = 1000 ;
    /**
     * Extra key under which the UTF-8 reading of the scanned text is returned when the activity
     * was started for scan login.
     */
    public static final String      CODE_INFO_KEY = "code_info_key";
    private static final int        DEVICEAUTH_CALLBACK  = 1001 ;


    private static final int        SCAN_FROM_IMG_FILE_RESULT = 1002 ;

    private static final int        REQUEST_QR    = 0x02 ;
    private static final int        CANCEL_QR     = 3 ;
    /**
     * Created lazily in initCamera and dropped in onPause, so each resume gets a fresh decode
     * handler; getHandler returns null while the camera is closed.
     */
    private CaptureActivityHandler  handler;
    private ViewfinderView          viewfinderView;
    /**
     * True only between surfaceCreated and surfaceDestroyed; onResume uses it to open the camera
     * at once or wait for the surface callback.
     */
    private boolean                 hasSurface;
    private Vector<BarcodeFormat>   decodeFormats;
    /**
     * Passed to the decoder as its character set so that handleDecode can turn the text back into
     * its raw bytes, one byte per char, and reinterpret them.
     */
    private String                  characterSet = "ISO-8859-1";
    private InactivityTimer         inactivityTimer;
    private MediaPlayer             mediaPlayer;
    /**
     * Recomputed on every resume from the ringer mode; it decides both whether the MediaPlayer is
     * built and whether it plays.
     */
    private boolean                 playBeep;
    private static final float      BEEP_VOLUME = 0.10f;
    private boolean                 vibrate;
    private static final long       VIBRATE_DURATION = 200L;

    private TextView                txtResult;
    private LinearLayout            main_title_bar;
    /**
     * Set from the register_device extra; when true, handleDecode sends the code to the server
     * instead of finishing with it.
     */
    private boolean                 isQRRegisterDevice = false;
    private Context                 mContext;
    private Handler                 ownHandler;

    private boolean                 isScanCodeLogin =false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // CameraManager.init must run before any CameraManager.get() call, which happens later in
        // initCamera, onPause and the flash button.
        super.onCreate(savedInstanceState);

        setContentView(Res.getInstance().getLayout("co_barcode"));
        CameraManager.init(this);
        mContext = this;
        // The receiver is registered here and unregistered in onDestroy, so album results can
        // still arrive while the activity is paused behind the album screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("kk.send_multi_pics");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(receiver, filter);

        Intent iData = getIntent();
        String title = iData.getStringExtra("title") ;
        isQRRegisterDevice = iData.getBooleanExtra("register_device",false) ;
        isScanCodeLogin = iData.getBooleanExtra("scan_code_login",false) ;

        // When set, the extra text view becomes an album button that opens a single-select image
        // picker tagged with this activity's name.
        boolean scan_from_alumb_img = iData.getBooleanExtra("scan_from_alumb_img", false);

        if (title == null){
            title = getResources().getString(R.string.m01_str_scan_title) ;
        }
        String     hint =  iData.getStringExtra("hintMsg") ;
        if (hint != null){
            TextView tv_hint = (TextView) findViewById(Res.getInstance().getID("tv_hint")) ;
            tv_hint.setText(hint);
        }

        // Defaults to true, so the title bar is hidden unless the caller passes fromPlugin=false.
        boolean layout = iData.getBooleanExtra("fromPlugin",true) ;

        main_title_bar = (LinearLayout)findViewById(Res.getInstance().getID("title_layout")) ;

        viewfinderView  = (ViewfinderView) findViewById(Res.getInstance().getID("viewfinder_view"));
        txtResult       = (TextView) findViewById(Res.getInstance().getID("txtResult"));
        if(scan_from_alumb_img) {
            TextView tipsView2 = (TextView) findViewById(R.id.image_info2);
            setPlusIconText(getResources().getString(R.string.m00_album));
            tipsView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowAlbumActivity.class);
                    // This request_code value equals TAG, which is what the broadcast receiver
                    // checks before decoding the returned image.
                    intent.putExtra("request_code", "CaptureActivity");
                    intent.putExtra("single_select", true);
                    startActivity(intent);
                }
            });
        }
        if (layout) {
            main_title_bar.setVisibility(View.GONE);
        }

        setTitleName(title);

        hasSurface      = false;

        /**
         * 处理线程中的消息反馈
         */
        ownHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SCAN_RESULT_CODE){
                    dealScanResult(msg) ;
                    /** 选取相册中的图片过来 */
                } else if(msg.what == SCAN_FROM_IMG_FILE_RESULT) {
                    // The wait dialog was opened by the receiver before the decode thread started;
                    // it is closed whether or not a code was found.
                    WaittingDialog.endWaittingDialog();
                    Result qrcodeResult = (Result)msg.obj;
                    if(qrcodeResult == null) {
                        CustemToast.showToast(CaptureActivity.this, getResources().getString(R.string.m00_scan_find_nothing));
                    } else {
                        // Album images reach the same handling as live scans, with no bitmap since
                        // nothing from the preview is available.
                        handleDecode((Result)msg.obj, null);
                    }
                }
            }
        };

        setFlashLamp();
    }

    private ImageView mFlash;
    private boolean isOpen=false;
    /**
     * Binds the flash icon to a toggle; isOpen mirrors the lamp state so onPause can switch it off
     * and reset the icon.
     */
    private void setFlashLamp()
    {
        mFlash= (ImageView) findViewById(R.id.collect_title_layout);
        mFlash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!isOpen)
                {
                    CameraManager.get().enableFlash();
                    isOpen=true;
                    mFlash.setBackgroundResource(R.drawable.code_lighting_pre);
                }
                else
                {
                    CameraManager.get().disableFlash();
                    isOpen=false;
                    mFlash.setBackgroundResource(R.drawable.code_lighting_rel);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface survived the pause, the camera opens immediately; otherwise
        // surfaceCreated opens it once the holder is ready.
        SurfaceView surfaceView = (SurfaceView) findViewById(Res.getInstance().getID("preview_view"));
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type is set for camera preview surfaces on older platform versions;
            // newer ones set it automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate ringer modes suppress the beep, but vibration stays enabled
        // regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

        // A new timer is made on each resume because onPause shuts down and discards the previous
        // one.
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and nulled before the camera is closed, and the null lets
        // initCamera build a new one on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
        
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
            inactivityTimer = null;
        }
        // Closing the driver leaves the lamp flag and icon untouched, so they are reset here to
        // match the closed camera.
        if (isOpen)
        {
            CameraManager.get().disableFlash();
            mFlash.setBackgroundResource(R.drawable.code_lighting_rel);
            isOpen=false;
        }
        
    }




    @Override
    protected void onDestroy(){
        // Undoes the registration made in onCreate; the MediaPlayer is released here rather than
        // in onPause so the prepared beep is reused across resumes.
        if(null != mLocalBroadcastManager && null != receiver) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the camera on the given holder and then creates the decode handler with the current
     * formats and character set, only if none exists yet.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            // When the camera cannot be opened, the activity closes with a toast. Any other
            // failure closes it without the toast.
            ioe.printStackTrace();
            finish();
            Toast.makeText(context,"已限制使用摄像头",Toast.LENGTH_LONG).show();
            return;
        } catch (Throwable e){
            e.printStackTrace();
            finish();
            return;
        }
        
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
    }

    /**
     * The hasSurface guard ensures the camera is opened once per surface even if this callback and
     * onResume race.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume registers the callback again instead of opening the camera
        // on a dead surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Null before the camera has opened and after onPause.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 扫描成功的任务处理
     * @param obj
     * @param barcode
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        // Resets the inactivity timer and gives beep and vibration feedback before the text is
        // processed.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();

        String    textCode = obj.getText() ;
        String    mCode = null ;
        String    mCodeOnj = null ;
        boolean   isChinese = false ;
        try {
            System.out.println("------------"+textCode);
            // Reverses the ISO-8859-1 decoding to get the raw bytes and reads them as UTF-8, e.g.
            // the bytes E4 B8 AD become one Chinese character.
            mCode = new String(textCode.getBytes("ISO-8859-1"), "UTF-8");
            System.out.println("这是转了UTF-8的" + mCode);
            if (IsChineseOrNot.isChineseCharacter(mCode)){
                isChinese = true;
            }

            // The special-character check looks at the raw text rather than the UTF-8 reading;
            // either check choosing true keeps the UTF-8 result.
            if (IsChineseOrNot.isSpecialCharacter(textCode)){
                isChinese = true;
            }

            System.out.println("是为:"+isChinese);

            if (!isChinese){
                // Without a UTF-8 hit, the same raw bytes are read as GB2312 instead, and that
                // string becomes the code extra.
                mCodeOnj = new String(textCode.getBytes("ISO-8859-1"), "GB2312");
                System.out.println("这是转了GB2312的" + mCodeOnj);
            }



        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Intent resultIntent = new Intent();
        if (isChinese){
            resultIntent.putExtra("code", mCode);
        }else
            resultIntent.putExtra("code", mCodeOnj);

        // Scan login returns the UTF-8 reading under CODE_INFO_KEY, not the code extra chosen
        // above.
        if (isScanCodeLogin){
            Intent resultIntent2 = new Intent();
            resultIntent2.putExtra(CODE_INFO_KEY, mCode);
            setResult(RESULT_OK, resultIntent2);
            finish();
        }

        if (isQRRegisterDevice){
            WaittingDialog.initWaittingDialog(mContext, mContext.getResources().getString(R.string.m01_l_setting_index_server_authing));

            // Copied to a final local so the anonymous worker thread can read it.
            final   String scanCodeStr = mCode ;
            Thread createConnection = new Thread(){
                 public void run() {

                     int reqRstCode = 0 ;
                     int bindRstCode = 0 ;
                     // Runs off the main thread because the network check and MessageStack.send
                     // are called synchronously here.
                     boolean   tag = NetworkUtil.CheckNetWork(mContext) ;
                     if (!tag){
                         reqRstCode = QR_CODE_NO_NET ;
                     }else {
                         //请求串
                         RegisterDeviceReq registDeviceReq = new RegisterDeviceReq() ;
                         registDeviceReq.setQRCodeStr(scanCodeStr);
                         //获取返回信息对象
                         RegisterDeviceRsp rspObj = (RegisterDeviceRsp) MessageStack.getInstance().send(registDeviceReq);

                         if (rspObj != null ){
                             Log.d("qqq=","data = "+rspObj.userID+"链接返回值 = "+rspObj.errorCode);
                             reqRstCode = rspObj.errorCode;
                             if (reqRstCode == 0){
                                 // Binding is attempted only after the server answers with
                                 // errorCode 0, and binds this device's ID to the single user ID
                                 // from the response.
                                 bindRstCode = DeviceManager.getInstance().bindDevice2User(DeviceManager.getInstance().getDeviceID(),new int[]{rspObj.userID});
                             }
                         }
                     }
                     // Both result codes travel back in arg1 and arg2 so dealScanResult can decide
                     // on the main thread whether to finish or show an error.
                     Message msg = ownHandler.obtainMessage() ;
                     msg.what = SCAN_RESULT_CODE ;
                     msg.arg1 = reqRstCode ;
                     msg.arg2 = bindRstCode ;
                     ownHandler.sendMessage(msg) ;
                }
            };
            createConnection.start();
        }else {
            // Plain scans return the re-encoded text under the code extra and close the scanner.
            setResult(RESULT_OK, resultIntent);
            finish();
        }

    }

    /**
     * Builds the beep player at most once; on an IOException the player is dropped, so later scans
     * vibrate without sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC); 
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The descriptor is closed right after setDataSource, once the player has taken the
            // offset and length it needs.
            AssetFileDescriptor file = getResources().openRawResourceFd(Res.getInstance().getRaw("co_beep"));
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
        }
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving by the back key reports RESULT_CANCELED to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Only the result is set here; the default key handling then finishes the activity.
            setResult(RESULT_CANCELED) ;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        // The title-bar back button reports RESULT_CANCELED the same way as the hardware back key.
        setResult(RESULT_CANCELED) ;
        finish() ;
    }


    /**
     * 扫描结果二维码信息处理
     */
    private void dealScanResult(Message msg){
        WaittingDialog.endWaittingDialog();
        String        msgStr = "" ;
        int           reqRstCode = msg.arg1 ;
        int           bindRstCode = msg.arg2 ;
        Log.d("qqq=","reqRstCode= " + reqRstCode +" bindRstCode= " + bindRstCode);
        if (reqRstCode == 0){
            if (bindRstCode == 0){
                setResult(RESULT_OK) ;
                finish();
                return;
            }else {
                msgStr = getResources().getString(R.string.m01_str_system_scan_bind_error);
            }
        }else {
            // The no-network code comes from the local check; 801 and 802 come from the server;
            // any other nonzero code gets the generic bind-error text.
            if (reqRstCode == QR_CODE_NO_NET){
                msgStr = getResources().getString(R.string.m01_login_result_n1);
            }else if (reqRstCode == QR_CODE_OVERDUE){
                msgStr = getResources().getString(R.string.m01_str_system_scan_title_tips_overdue);
            }else if (reqRstCode == QR_CODE_ERRO){
                msgStr= getResources().getString(R.string.m01_str_system_scan_title_tips_error);
            } else {
                msgStr = getResources().getString(R.string.m01_str_system_scan_bind_error);
            }
        }

        CenterWindowTips tips = new CenterWindowTips(this);
        tips.setTitleStr(getResources().getString(R.string.m01_str_system_scan_title_name));
        tips.setContentStr(msgStr);
        tips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
        tips.setType(1);
        tips.setClickListener(new CenterWindowTips.OnClickListener() {

            @Override
            public void onSureClick() {
                try {
                    // A short pause after the dialog is confirmed before the decode handler
                    // restarts the preview and decoding.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                handler.sendMessageForRestartPreviewAndDecode() ;
            }

            @Override
            public void onCancelClick() {

            }
        });
        tips.show();
    }

    /**
     * 连接。以过时
     */
    private void dealCreatConnection(Message msg){
        WaittingDialog.endWaittingDialog();
        int   reqRstCode = msg.arg1 ;
        if (reqRstCode != 0){
            Toast toast =
                    Toast.makeText(
                            mContext,
                            getResources()
                                    .getString(
                                            R.string.m01_l_setting_index_server_auth_failed)
                                    + "[" + reqRstCode + "]", 3000);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 150);
            toast.show();
        }
    }


    /**
     * 接收相册选中的图片，并解析其中的二维码
     */

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Handles the album picker's broadcast, ignores results meant for other requesters, and
     * decodes only the first selected image on a worker thread.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("kk.send_multi_pics")) {
                Log.i(TAG, "onReceive ACTION_SEND_MULTI_PICS ");
                String requestCode = intent.getStringExtra("kk.send_multi_pics_requestcode");
                // The album picker broadcasts to every registered listener, so the requester tag
                // is compared with TAG to accept only this activity's request.
                if(requestCode == null || !requestCode.equals(TAG)) {
                    return;
                }

                ArrayList<String> picPathList = intent.getStringArrayListExtra("kk.send_multi_pics_list");
                if(picPathList.size() == 0) {
                    return;
                }

                WaittingDialog.initWaittingDialog(CaptureActivity.this, getResources().getString(R.string.m00_scanning));
                final String srcPath = picPathList.get(0);
                new Thread() {
                    public void run() {
                        try {
                            // The 1500 ms delay happens before decoding, on the worker thread, so
                            // the wait dialog is already showing.
                            Thread.sleep(1500);
                        } catch (Exception e) {

                        }
                        Result result = decodeQRCodeInImgFile(srcPath);
                        // The Result may be null when nothing was found; the main-thread handler
                        // then shows a "nothing found" toast.
                        Message msg = ownHandler.obtainMessage(SCAN_FROM_IMG_FILE_RESULT, result);
                        ownHandler.sendMessage(msg);
                    }
                }.start();
            }
        }
    };

    /**
     * Decodes a QR code from an image file and returns null on any failure, including no code
     * found, instead of throwing.
     */
    private Result decodeQRCodeInImgFile(String imgPath) {
        Result result = null;
        Log.e(TAG, "decodeQRCodeInImgFile("+imgPath+")");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the image size, so the returned bitmap is null and no pixels
            // are loaded.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);

            options.inJustDecodeBounds = false;
            // Picks a sample size that brings the height near 400 px, e.g. a height of 1200
            // requests 3, while a height under 400 gives 0 and is raised to 1.
            int be = (int)(options.outHeight / (float)400);
            if (be <= 0)
                be = 1;
            options.inSampleSize = be;
            bitmap = BitmapFactory.decodeFile(imgPath, options);

            // The decoded pixels are copied into an ARGB array, which is the form
            // RGBLuminanceSource takes to build its grayscale data.
            int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

            LuminanceSource ls = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
            BinaryBitmap binBitmap = new BinaryBitmap(new HybridBinarizer(ls));

            QRCodeReader reader = new QRCodeReader();
            // TRY_HARDER makes the reader spend more time looking, and the charset hint matches
            // the live decoder so handleDecode can re-encode the text the same way.
            Hashtable hints = new Hashtable();
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            result = reader.decode(binBitmap, hints);

            Log.e(TAG,"qrcode content:"+result.getText());

        } catch(Exception e) {
            Log.e(TAG, "decodeQRCodeInImgFile failed.", e);
        }

        return result;
    }
}

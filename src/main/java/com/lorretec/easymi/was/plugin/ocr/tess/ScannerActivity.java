/*
 * Camera scan screen that takes an optional "regular" pattern and a finder frame size from the
 * launching intent, opens the camera once its surface is valid, and shows decoded text that passes
 * the pattern. The camera can be opened from onResume or from surfaceCreated, and mHasSurface
 * decides which one does it, so the driver is opened once per surface. handleDecode passes
 * non-empty results through handleResult, which filters them, stores them and then restarts
 * preview and decoding. The confirm button returns the last accepted text with RESULT_OK, while
 * the back key and the title back action return RESULT_CANCELED.
 */
package com.lorretec.easymi.was.plugin.ocr.tess;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.selnotix.kkplus.R;
import com.lorretec.easymi.was.plugin.barcode.camera.CameraManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScannerActivity extends TitleManageActivity implements SurfaceHolder.Callback, Camera.ShutterCallback{


    /**
     * Created only after openDriver succeeds and set back to null in onPause; while null no
     * decoding runs, and getCaptureActivityHandler returns null.
     */
    private CaptureActivityHandler mCaptureActivityHandler;
    private ScannerFinderView mQrCodeFinderView;

    private ViewStub mSurfaceViewStub;
    private SurfaceView mSurfaceView;
    /**
     * True once the surface is known to be valid; initCamera and surfaceCreated both check it so
     * they do not both open the camera.
     */
    private boolean mHasSurface;
    private TextView textResult;
    private Button confirmButton;
    /**
     * Last accepted decode; it starts empty, so confirming before any match returns "".
     */
    private String resultText = "";
    private LinearLayout main_title_bar;
    /**
     * Set from the title bar height on window focus or through setTextHeiht; it stays 0 until the
     * first focus change.
     */
    private int titleHeight;
    /**
     * Regular expression from the intent; when null or empty, every non-empty decode is accepted.
     */
    String regular;


    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        setContentView(R.layout.activity_scanner);
        initView();
        setTitleName(getResources().getString(R.string.m01_str_scan_title));
        regular = getIntent().getStringExtra("regular");

        android.util.Log.e("ADC","regular:"+regular);
    }

    private void initView(){
        mQrCodeFinderView = (ScannerFinderView) findViewById(R.id.edit_end_photo);
        // The frame defaults to 900 by 120 when the intent carries no size.
        int targetWidth = getIntent().getIntExtra("targetWidth",900);
        int targetHeight = getIntent().getIntExtra("targetHeight",120);

        mQrCodeFinderView.setmCustomWidth(targetWidth);
        mQrCodeFinderView.setmCustomHeigt(targetHeight);

        mSurfaceViewStub = (ViewStub) findViewById(R.id.edit_end_mask);

        main_title_bar = (LinearLayout) findViewById(R.id.title_layout);
        textResult = (TextView) findViewById(R.id.text_result);

        View clearLayout = findViewById(R.id.edit_end_photo_layot);
        mHasSurface = false;
        confirmButton = (Button) findViewById(R.id.widget_block_login);//确认按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returns whatever was last accepted, which may still be the empty initial value.
                intent.putExtra("resultText",resultText);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        clearLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Tapping the frame area asks the camera to focus again.
                CameraManager.get().requestAutoFocus();
            }
        });
    }

    /**
     * 获取剪切区域
     */
    public Rect getCropRect() {
        return mQrCodeFinderView.getRect();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        android.util.Log.e("ADC"," main_title_bar.getHeight():"+main_title_bar.getHeight());
        // The height is read here because the layout has been measured by the first focus change,
        // and getHeight would still be 0 during onCreate.
        titleHeight = main_title_bar.getHeight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume because onPause closes the driver.
        CameraManager.init(this);
        initCamera();
    }

    private void initCamera() {
        // A ViewStub can be inflated only once, so the inflated SurfaceView is kept and reused on
        // later resumes.
        if (mSurfaceView == null) {
            mSurfaceViewStub.setLayoutResource(R.layout.layout_surface_view);
            mSurfaceView = (SurfaceView) mSurfaceViewStub.inflate();
        }
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // After a pause the surface can still be valid, and then the camera opens at once;
        // otherwise the callback waits for surfaceCreated to open it.
        if (!mHasSurface && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            mHasSurface = true;
            surfaceHolder.addCallback(this);
        }
        if (mHasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type is needed for camera preview on old Android versions and is ignored
            // on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Teardown runs only when a handler exists, which is only after the camera opened.
        // Clearing mHasSurface and the callback makes the next onResume check the surface
        // again. Any failure here closes the screen.
        if (mCaptureActivityHandler != null) {
            try {
                mCaptureActivityHandler.quitSynchronously();
                mCaptureActivityHandler = null;
                mHasSurface = false;
                if (mSurfaceView != null) {
                    mSurfaceView.getHolder().removeCallback(this);
                }
                CameraManager.get().closeDriver();
            }catch (Exception e){
                finish();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before super handles the key and finishes, so the caller receives
            // RESULT_CANCELED.
            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        setResult(RESULT_CANCELED);
        finish();
    }

    public void handleDecode(Result rawResult) {
        // A null result is dropped without restarting the preview.
        if (rawResult != null)
        {
            handleResult(rawResult);
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        }catch (Throwable t){
            t.printStackTrace();
            // On failure the screen closes; no handler is created, so no decoding starts.
            finish();
            return;
        }
        mQrCodeFinderView.setVisibility(View.VISIBLE);
        // An existing handler is kept instead of creating a second one.
        if (mCaptureActivityHandler == null) {
            mCaptureActivityHandler = new CaptureActivityHandler(this);
        }
    }

    public void restartPreview() {
        if (mCaptureActivityHandler != null) {
            try {
                // Failures are only logged, so a failed restart leaves the screen open without
                // resuming decoding.
                mCaptureActivityHandler.restartPreviewAndDecode();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Skipped when initCamera already found a valid surface and opened the camera.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next resume waits for a new surface before opening the camera.
        mHasSurface = false;
    }


    public Handler getCaptureActivityHandler() {
        return mCaptureActivityHandler;
    }

    private void handleResult(Result rawResult) {
        // Empty text is ignored entirely, including the preview restart in the finally block.
        if (!TextUtils.isEmpty(rawResult.getText())) {
            try {
                if (TextUtils.isEmpty(regular)){
                    textResult.setText(rawResult.getText());
                    resultText = rawResult.getText();
                }else {

                    // The pattern is compiled for each result, and matches() needs the whole text
                    // to match; for example "\\d{6}" accepts "123456" but not "A123456". An
                    // invalid pattern throws and is caught below.
                    Pattern pattern = Pattern.compile(regular);
                    Matcher m = pattern.matcher(rawResult.getText());
                    boolean isMatch = m.matches();
                    android.util.Log.e("ADC","isMatch:"+isMatch +" regular:"+regular);

                    // Non-matching text leaves the shown text and resultText unchanged.
                    if (isMatch){
                        textResult.setText(rawResult.getText());
                        resultText = rawResult.getText();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when the pattern fails, so scanning continues after every non-empty
                // decode.
                restartPreview();
            }
        }

    }

    public void setTextHeiht(int titleHeight){
        this.titleHeight = titleHeight;
    }

    public int getTitleHeight(){
        return  titleHeight;
    }

    @Override
    public void onShutter() {

    }
}

/*
 * Hosts two signature modes: a portrait handwriting mode, where each finished stroke bitmap from a
 * SignatureView is collected in a ShowPanelView, and a landscape whiteboard mode drawn straight on
 * a second SignatureView. switchSignType shows one mode's layout, then rebinds the shared button,
 * radio and signatureView fields to the views inside it, and re-applies the intent's pen settings
 * and listeners to them. The single click listener dispatches by comparing the clicked view with
 * those fields. Saving renders a bitmap, writes it as a PNG under the public Pictures directory,
 * broadcasts its path and finishes. The back button, back key and back callback broadcast a null
 * result instead.
 */
package com.lorretec.eweixin.portalUI.utils.brush;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.util.DeviceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class SignatureActivity extends TitleManageActivity {

    /**
     * Values held in currSignType; every mode-specific branch in this class compares against these
     * two.
     */
    private static final int SIGN_TYPE_WHITEBOARD = 1;
    private static final int SIGN_TYPE_NORMAL = 2;
    private View signWhiteboardLayout; //整个白板包含view
    private View signNormalLayout; //整个手写签批包含view
    /**
     * Assigned in initView and later used to look up the status bar height.
     */
    Context context;

    private View delete;
    private View recover;
    private View clear;
    private View save;
    private View back;

    private SignatureView signWhiteboardView; //白板签名View
    /**
     * Points at either signNormalView or signWhiteboardView, so pen, clear and listener calls
     * reach whichever mode was last chosen in switchSignType.
     */
    private SignatureView signatureView; //当前正在使用的签名paintview
    private SignatureView signNormalView; //手写签批paintview
    private View signNormalPaint; //手写画笔设置

    private int currSignType = SIGN_TYPE_NORMAL; //当前的手写签批类型
    private RadioGroup rgp;
    private RadioGroup rgpPanit;
    private RadioButton rbBlackPanit;
    private RadioButton rbRedPanit;
    private RadioButton rbBluePanit;
    private RadioButton rbGreenPanit;
    private RadioButton rbYellowPanit;
    private RadioButton mPaintMin;
    private RadioButton mPaintMiddle;
    private RadioButton mPaintMax;
    private TextView switchBtn;
    private ShowPanelView showview;
    private static final String TAG = "Signature";

    private OrientationEventListener mOrientationListener;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        setContentView(R.layout.activity_signture);
        mInstace = this;
        // Orientation arrives in degrees from 0 to 359; readings within 10 degrees of 0, and the
        // 170 to 190 band, leave the orientation unchanged, so the screen only flips between the
        // two landscape directions, for example 90 gives reverse landscape and 270 gives
        // landscape.
        mOrientationListener = new OrientationEventListener(SignatureActivity.this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) return;
                android.util.Log.i("orientation", "orientation" + orientation);
                if (orientation <= 350 && orientation >= 10) {
                    if (orientation > 80 && orientation < 100) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (orientation > 170 && orientation < 190) {

                    } else if (orientation > 260 && orientation < 280) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        // initView must come first because switchSignType sets signatureView and the radio fields
        // that initData and inListenter read; switchSignType already runs those two once, so on
        // create they run a second time on the same views.
        initView();
        initData();
        inListenter();
    }

    private void initView() {
        context = this;
        signNormalLayout = findViewById(R.id.clear_more);
        showview = (ShowPanelView) signNormalLayout.findViewById(R.id.showview);
        signNormalView = (SignatureView) signNormalLayout.findViewById(R.id.sign_normal_view);
        signNormalView.setPenColor(Color.BLACK);
        signNormalView.setPenSize(22);
        signNormalPaint = signNormalLayout.findViewById(R.id.cet_bind_code);

        signWhiteboardLayout = findViewById(R.id.whiteboard_sign_layout);
        signWhiteboardView = (SignatureView) signWhiteboardLayout.findViewById(R.id.sign_board_view);
        signWhiteboardView.setPenColor(Color.BLACK);
        signWhiteboardView.setPenSize(22);

        // Pad builds open in whiteboard mode; other builds open in handwriting mode.
        switchSignType(DeviceUtil.isPadVersion() ? SIGN_TYPE_WHITEBOARD : SIGN_TYPE_NORMAL);
    }

    /**
     * Rebinds the radio fields from the given parent, which is the whole whiteboard layout or just
     * the handwriting pen panel, so these fields always refer to the current mode's controls.
     */
    private void initPaintSetting(View parent) {
        rgp = (RadioGroup) parent.findViewById(R.id.signa_rgp);
        rgpPanit = (RadioGroup) parent.findViewById(R.id.signa_rgp_paint);

        rbBlackPanit = (RadioButton) parent.findViewById(R.id.public_btn_follow);
        rbRedPanit = (RadioButton) parent.findViewById(R.id.message_list);
        rbBluePanit = (RadioButton) parent.findViewById(R.id.public_send_time);
        rbGreenPanit = (RadioButton) parent.findViewById(R.id.search_msg_hint);
        rbYellowPanit = (RadioButton) parent.findViewById(R.id.pic_back);
        mPaintMin = (RadioButton) parent.findViewById(R.id.pad_todo_tv);
        mPaintMax = (RadioButton) parent.findViewById(R.id.show_errormessage);
        mPaintMiddle = (RadioButton) parent.findViewById(R.id.pad_todo_click);
    }

    @Override
    protected void onClickBack() {
        //广播签批结果
        EWeixinBroadcastSender.getInstance().sentSignaturePicResult(null, null);
        finish();
    }

    @Override
    protected void onClickPlusIcon() {
        if(currSignType == SIGN_TYPE_NORMAL){
            //切换到白板签批
            switchSignType(SIGN_TYPE_WHITEBOARD);
        }else{
            //切换到手写签批
            switchSignType(SIGN_TYPE_NORMAL);
        }
    }

    /**
     * Field assignment order matters: signatureView, the radio fields and the buttons must be
     * rebound before the listeners are attached and initData runs at the end.
     */
    private void switchSignType(int type) {
        if (type == SIGN_TYPE_WHITEBOARD) {
            currSignType = SIGN_TYPE_WHITEBOARD; //签批白板
            // Landscape is requested before the listener is enabled, so whiteboard mode starts in
            // landscape even if the device reports nothing yet.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  //默认横屏
            mOrientationListener.enable(); //开启监听
            signNormalLayout.setVisibility(View.GONE);
            signWhiteboardLayout.setVisibility(View.VISIBLE);
            signatureView = signWhiteboardView;
            initPaintSetting(signWhiteboardLayout);
            switchBtn = (TextView) signWhiteboardLayout.findViewById(R.id.ll_cc);
            switchBtn.setVisibility(View.VISIBLE);
            switchBtn.setText(getString(R.string.m06_l_kk_sign_mode_standard));
            clear = signWhiteboardLayout.findViewById(R.id.sign_clear_board);
            delete = signWhiteboardLayout.findViewById(R.id.sign_revoke_btn);
            recover = signWhiteboardLayout.findViewById(R.id.sign_recover_btn);
            save = signWhiteboardLayout.findViewById(R.id.save);
            //白板签批恢复按钮可控
            recover.setOnClickListener(onClickListenerSign);

            ((TextView) (signWhiteboardLayout.findViewById(R.id.title))).setText(getString(R.string.m06_l_kk_sign_whiteboard));
            back = signWhiteboardLayout.findViewById(R.id.symbol_row_one_9);

            //适配顶部高度
            TextView view = (TextView) signWhiteboardLayout.findViewById(R.id.auto_login);
            // The header view may be absent from the layout; when present its height is set to the
            // status bar height.
            if(view != null){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.height = AndroidUtil.getStatusBarHeight(context);
                view.setLayoutParams(params);
            }
        } else {
            currSignType = SIGN_TYPE_NORMAL; //手写签批
            mOrientationListener.disable(); //关闭监听
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //默认竖屏
            signWhiteboardLayout.setVisibility(View.GONE);
            signNormalLayout.setVisibility(View.VISIBLE);
            signatureView = signNormalView;
            initPaintSetting(signNormalPaint);
            switchBtn = (TextView) signNormalLayout.findViewById(R.id.image_info2);
            switchBtn.setVisibility(View.VISIBLE);
            switchBtn.setText(getString(R.string.m06_l_kk_sign_mode_whiteboard));
            clear = signNormalLayout.findViewById(R.id.signa_clear);
            delete = signNormalLayout.findViewById(R.id.signa_delete);
            save = signNormalLayout.findViewById(R.id.save);

            setTitleName(getResources().getString(R.string.m06_l_kk_sign_handwrit));
            back = signNormalLayout.findViewById(R.id.symbol_row_one_9);
        }
        clear.setOnClickListener(onClickListenerSign);
        delete.setOnClickListener(onClickListenerSign);
        save.setOnClickListener(onClickListenerSign);
        switchBtn.setOnClickListener(onClickListenerSign);
        back.setOnClickListener(onClickListenerSign);
        // Listeners and pen settings are re-applied to the newly chosen view, then both canvases
        // are wiped, so switching modes discards any signature in progress.
        signatureView.requestLayout();

        initData();
        inListenter();
        signatureView.clearCanvas();
        showview.deletAllBitmap();
    }

    private void initData(){
        // Without a "pen_size" extra the size defaults to 2, the middle 23 pixel pen.
        setUserPenSize(getIntent().getIntExtra("pen_size",2));
        // A missing "pen_color" extra leaves the colour already set on the view, black from
        // initView.
        setUserPenColor(getIntent().getStringExtra("pen_color"));
    }
    private void inListenter() {
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup curPaint, int checkId) {
                Log.info(TAG, "id:" + checkId + "rgp:" + curPaint.getCheckedRadioButtonId());
                // Only ids bound in initPaintSetting are matched; any other checked id leaves the
                // colour unchanged.
                switch (checkId) {
                    case R.id.public_btn_follow:
                        signatureView.setPenColor(Color.BLACK);
                        break;
                    case R.id.public_send_time:
                        signatureView.setPenColor(Color.BLUE);
                        break;
                    case R.id.search_msg_hint:
                        signatureView.setPenColor(Color.GREEN);
                        break;
                    case R.id.message_list:
                        signatureView.setPenColor(Color.RED);
                        break;
                    case R.id.pic_back:
                        signatureView.setPenColor(Color.YELLOW);
                        break;
                }
            }
        });

        rgpPanit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup curPaint, int checkId) {
                Log.info(TAG, "checkedId:" + checkId + "rgp:" + curPaint.getCheckedRadioButtonId());
                switch (checkId) {
                    case R.id.show_errormessage:
                        // These three sizes match the ones setUserPenSize applies for sizes 3, 2
                        // and 1.
                        signatureView.setPenSize(30);
                        break;
                    case R.id.pad_todo_click:
                        signatureView.setPenSize(23);
                        break;
                    case R.id.pad_todo_tv:
                        signatureView.setPenSize(15);
                        break;
                }
            }
        });

        signatureView.setOnTextCompleteListener(new SignatureView.OnTextCompleteListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // Stroke bitmaps are collected only in handwriting mode; the whiteboard keeps its
                // drawing inside its own view.
                if(currSignType == SIGN_TYPE_NORMAL){
                    showview.addBitmap(bitmap);
                }
            }
        });

        //监听白板签批动作
        signatureView.setOnTextWritingListener(new SignatureView.OnTextWritingListener() {
            @Override
            public void onTextWriting(boolean hasSign, boolean hasDelSign) {
                // In whiteboard mode the revoke and recover icons switch to their disabled
                // versions when there is nothing to undo or redo.
                if (currSignType == SIGN_TYPE_WHITEBOARD) {
                    delete.setBackgroundResource(hasSign ? R.drawable.sign_revoke : R.drawable.sign_revoke_disable);
                    recover.setBackgroundResource(hasDelSign ? R.drawable.sign_recover : R.drawable.sign_recover_disable);
                }
            }
        });
        // The handwriting panel's line is started only in handwriting mode.
        if (currSignType == SIGN_TYPE_NORMAL) {
            showview.startLine();
        }
    }
    /**
     * Captures the whole window through the decor view's drawing cache, copies it before the cache
     * is disabled, then crops a region starting at v's on-screen position whose size comes from
     * showview.
     */
    public Bitmap getBackground(View v) {
        showview.refersh();
        View view = getWindow().getDecorView();
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        Bitmap bp = Bitmap.createBitmap(bmp);
        view.setDrawingCacheEnabled(false);
        view.buildDrawingCache(false);
        if (bp != null) {
            int width = v.getWidth();
            int height = v.getHeight();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Screen coordinates are used as bitmap coordinates, so for v at screen position (0,
            // 300) the crop starts 300 pixels down the captured window image.
            bp = Bitmap.createBitmap(bp, location[0], location[1],
                    showview.getWidthLocation(), showview.getHeightLocation());
        }
        return bp;
    }
    /**
     * Returns null when no stroke bitmaps were collected; otherwise it hides the panel's line,
     * stops its timer and sleeps 800 ms on the calling thread, which here is the click handler,
     * before capturing the panel.
     */
    private Bitmap getSignWordBitmap()
    {
        ArrayList<Bitmap> bps = showview.bitmaps;
        if (bps == null || bps.size() == 0)
            return null;
        showview.setHideLine(true);
        showview.stopTimer();
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return getBackground(showview);
    }

    /**
     * Button fields are rebound on every mode switch, so only the current mode's buttons can match
     * these comparisons.
     */
    View.OnClickListener onClickListenerSign = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.equals(back)) {
                onClickBack();
            } else if (v.equals(switchBtn)) {
                onClickPlusIcon();
            } else if (v.equals(delete)) {
                // Undo removes the last collected bitmap in handwriting mode and calls the view's
                // own undo on the whiteboard.
                if (currSignType == SIGN_TYPE_NORMAL) {
                    showview.deletBitmap();
                } else {
                    signatureView.delete();
                }
            } else if (v.equals(recover)) {
                if (currSignType == SIGN_TYPE_WHITEBOARD) {
                    signatureView.recover();
                }
            } else if (v.equals(clear)) {
                // Both the drawing view and the collected bitmaps are cleared whichever mode is
                // active.
                signatureView.clearCanvas();
                showview.deletAllBitmap();
            } else if (v.equals(save)) {
                Bitmap bitmap = null;
                if (currSignType == SIGN_TYPE_NORMAL) {
                    bitmap = getSignWordBitmap();
                } else {
                    bitmap = signatureView.getSignatureBitmap();
                }
                // With nothing drawn, save does nothing and the activity stays open.
                if (bitmap == null) return;
                try {
                    File path;
                    // The public Pictures directory call exists from API level 8 onward; older
                    // releases use a fixed path.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
                        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    }else{
                        path = new File("/sdcard/Pictures");
                    }

                   if(!path.exists()){
                       path.mkdirs();
                   }

                    // The file name is the current epoch millisecond count with a ".png" suffix.
                    File pictureName = new File(path, System.currentTimeMillis() + ".png");
                    Log.info(TAG, "2bitmap w:" + bitmap.getWidth() + "bitmap h:" + bitmap.getHeight());
                    FileOutputStream outPutStream;
                    try {
                        outPutStream = new FileOutputStream(pictureName);
                        if (bitmap != null) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outPutStream);
                        }
                        // If compress or close throws, the outer catch logs it and no broadcast is
                        // sent, so the activity stays open.
                        outPutStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // When the file cannot be opened, the method returns without broadcasting
                        // or finishing.
                        return;
                    }

                    //广播签批结果
                    EWeixinBroadcastSender.getInstance().sentSignaturePicResult(pictureName.toString(), null);
                    finish();
                } catch (Exception e) {
                    Log.debug(TAG, "", e);
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Null when a restored instance finishes before childOnCreate.
        if (mOrientationListener != null) {
            // Stops sensor callbacks, which whiteboard mode left enabled.
            mOrientationListener.disable();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key broadcasts a null result and finishes, and the event still passes on to the
        // superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //广播签批结果
            EWeixinBroadcastSender.getInstance().sentSignaturePicResult(null, null);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Set to the most recently created instance in childOnCreate.
     */
    public static SignatureActivity mInstace;

    /**
     * Maps the intent's size code to a pixel width and checks the matching radio button: 1 gives
     * 15, 2 gives 23 and 3 gives 30; any other code changes nothing.
     */
    void setUserPenSize(int size){
        switch (size){
            case 1:
                signatureView.setPenSize(15);
                mPaintMin.setChecked(true);
                break;
            case 2:
                signatureView.setPenSize(23);
                mPaintMiddle.setChecked(true);
                break;
            case 3:
                signatureView.setPenSize(30);
                mPaintMax.setChecked(true);
                break;
        }
    }
    /**
     * Converts the colour name to an index, then the index to a colour and radio button; for
     * example "red" becomes 2, which sets Color.RED and checks rbRedPanit.
     */
    void setUserPenColor(String  color){
        if (color == null) return;
        // The match is case-sensitive, so an unknown or differently cased name such as "Red"
        // leaves the index at -1 and nothing changes.
        int psecolor = -1;
        switch (color){
            case "black": psecolor = 0; break;
            case "blue": psecolor = 1; break;
            case "red": psecolor = 2; break;
            case "green": psecolor = 3; break;
            case "yellow": psecolor = 4;break;
        }
        switch (psecolor) {
            case 0:
                signatureView.setPenColor(Color.BLACK);
                rbBlackPanit.setChecked(true);
                break;
            case 1:
                signatureView.setPenColor(Color.BLUE);
                rbBluePanit.setChecked(true);
                break;
            case 2:
                signatureView.setPenColor(Color.RED);
                rbRedPanit.setChecked(true);
                break;
            case 3:
                signatureView.setPenColor(Color.GREEN);
                rbGreenPanit.setChecked(true);
                break;
            case 4:
                signatureView.setPenColor(Color.YELLOW);
                rbYellowPanit.setChecked(true);
                break;
        }
    }

}

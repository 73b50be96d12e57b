/*
 * Shows a PDF or OFD document in an IAppPDFView and ties a floating toolbar of signing,
 * annotation, search and save actions to it. onCreate takes the path from the intent's file URI
 * and launch options from its extras, then opens the document. Only a successful open, either
 * direct or after a password prompt, reaches drawView, which attaches the view, registers its
 * listeners and builds the toolbar. Toolbar buttons are dispatched by their label string id, and
 * the handwriting panel's buttons by view id through btnClick. Annotation lists load on a worker
 * thread and come back through myHandler, and closing goes through confirm or save dialogs chosen
 * by edit mode and document state.
 */
package com.lorretec.eweixin.commonUI.PDF;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.viewer.OnPageChangeListener;
import com.sydanor.pdf.viewer.OnViewMovedListener;
import com.almetix.iapppdf.Annotation;
import com.almetix.iapppdf.listener.OnClickLocateViewOkBtnListener;
import com.almetix.iapppdf.listener.OnClickSignatureListener;
import com.almetix.iapppdf.listener.OnDeleteSignatureListener;
import com.almetix.iapppdf.listener.OnHandwritingSavedListener;
import com.almetix.iapppdf.listener.OnVerifySignatureCompleteListener;
import com.almetix.iapppdf.listener.OnViewTouchAddAnnotListener;
import com.almetix.iapppdf.listener.OnViewTouchShowAnnotListener;
import com.almetix.iapppdf.signature.SignatureUtil;
import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.ireader.core.KgOfdSignature;
import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.commonUI.PDF.dialogs.AreaSignDialog;
import com.lorretec.eweixin.commonUI.PDF.dialogs.NoteDialog;
import com.lorretec.eweixin.commonUI.PDF.dialogs.SignConfigDialog;
import com.lorretec.eweixin.commonUI.PDF.view.SearchControls;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

/**
 * 金格pdf
 */
public class ShowPDFActivity extends TitleManageActivity implements ConstantValue, AlmetixConstant {

    private static String TAG = "DocumentActivity";

    /**
     * Edit modes read from the "pdf_edit_mode" extra. Default shows the full toolbar. Quick shows
     * a reduced set and opens handwriting by itself from onResume.
     */
    private static final String EDIT_MODE_DEFAULT = "default";
    private static final String EDIT_MODE_QUICK = "quick";

    /**
     * Toolbar buttons keyed by an integer that fixes their order: SparseArray keeps keys sorted
     * and initToolBar adds them by ascending key, so save (key 0) always comes first. Key 2 exists
     * only outside default mode, and onResume looks it up directly.
     */
    private SparseArray<MyButton> viewMap;

    //作者
    public static String userName;
    //文档的绝对路径
    private static String mFilePath;

    private AlertDialog.Builder mSignatureReportBuilder;
    /**
     * Annotation list dialog from the latest list button press; message 202 in myHandler fills
     * whichever dialog is held here when the worker thread finishes.
     */
    private NoteDialog note_dlg;

    //菜单按钮
    public MyButton btnUndo;	//插销
    /**
     * These handwriting panel buttons are looked up again by initBtnView each time a full
     * signature panel is inflated, so they always point at the most recent panel.
     */
    public MyButton btnRedo;	//前进
    public MyButton btnSave;	//保存
    public MyButton btnClear;	//全清
    public MyButton btnEarse;	//橡皮
    public MyButton btnClose;	//关闭
    public MyButton btnPen;	//笔配置

    private FrameLayout mFrameLayout;
    private LinearLayout mToolbar;

    private IAppPDFView mPdfView;

    private SignConfigDialog signConfigDialog;
    /**
     * Canvas and root view of the full-page signature panel, recreated on every press of the full
     * signature button; btnClick and its close call act on whatever is stored here.
     */
    private PDFHandWriteView full_handWriteView;
    private View handwriteView_layout;
    /**
     * Built at the end of drawView; the annotation touch listeners forward taps to it to add or
     * show text and sound notes.
     */
    private AnnotUtil annotUtil;
    private AlertDialog pin_dialog;



    /**
     * Stops a second save while one is pending: the panel's save button sets it before
     * doSaveHandwriteInfo, and handwritingSavedListener clears it when the view reports the save
     * finished.
     */
    private boolean isSavedHandwriting = false;

    /**
     * Launch options from the extras "demo_T7Mode" and "demo_vectorsign"; each stays false when
     * its extra is absent. drawView hands both to the view, but vector signing is forced off for
     * OFD files.
     */
    private boolean isSupportEbenT7Mode;
    private boolean isVectorSign;

    private Context mContext;

    /**
     * Area signature panel, created and added to the content only on first use, then just shown
     * and hidden.
     */
    private View areaSignView;
    private AreaSignDialog areaSignWindow;




    // 增加跳转参数
    private String copyright;


    /**
     * Starts as default so the mode checks in onResume and onBackPressed have a value even before
     * initPDFParams runs.
     */
    private String editMode = EDIT_MODE_DEFAULT;
    private boolean isFreeText = false;  // 自由文本批注

    /**
     * Chosen from the file extension: a path ending in ".ofd" gets the OFD font directory, no
     * vector signing and no text or sound annotation buttons; any other path is handled as PDF.
     */
    private boolean isOFD = false;
    /**
     * Created on the first finger and pen press and only made visible again on later presses.
     */
    private FingerAndPenToolBar fingerAndPenToolBar;

    /**
     * Filled in onCreate; being static and public, DM and densityCoefficient hold the metrics of
     * the most recently created instance for any code that reads them.
     */
    public static final DisplayMetrics DM = new DisplayMetrics();
    private DeviceType mDeviceType;
    public enum DeviceType {PHONE, PAD}
    public static float densityCoefficient;

    /**
     * Font directory under Constants.ROOTDIR, set only for OFD files and passed to the view before
     * the document is opened.
     */
    private String fontDir;  //OFD字体目录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kg_pdf_layout);
        mContext = this;

        // Shared metrics and the device type are set before any document view is built.
        getWindowManager().getDefaultDisplay().getMetrics(DM);
        densityCoefficient = DM.density;
        mDeviceType = getDeviceType(this);

        mFrameLayout = (FrameLayout)findViewById(R.id.tvItemflag);
        mToolbar = (LinearLayout)findViewById(R.id.toolbar);

        // Only a file: URI supplies the path. For any other scheme the static mFilePath keeps
        // whatever value it already held.
        Uri uri = getIntent().getData();
        if ("file".equals(uri.getScheme())) {
            mFilePath = uri.getPath();
        }



        // An empty or missing path leaves isOFD at false, and a null path later skips
        // openDocument.
        if (mFilePath != null && !mFilePath.equals("")){
            if (mFilePath.endsWith(".ofd")) {
                // 文件路径非空
                isOFD = true;
                fontDir = Constants.ROOTDIR + "ofd/font/";
            }else{
                isOFD = false;
            }
        }
        initPDFParams();

        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        mPdfView = new IAppPDFView(this);
        mPdfView.setUserName(userName);
        mPdfView.setCopyRight(copyright);
        if (isOFD){
            // The OFD font path is set before openDocument so the document can find its fonts when
            // it opens.
            mPdfView.setOfdFontPath(fontDir);
        }

        /* 打开文档 */
        long result = mFilePath == null ? -1 : mPdfView.openDocument(mFilePath);
        Log.d(TAG,"openDocument mFilePath = "+mFilePath);
        Log.d(TAG,"openDocument result = "+result);
        // Result codes as handled here: 2 shows the password prompt, which calls drawView itself
        // on success; 0 builds the UI at once; 3 reports a damaged file. A null path yields -1
        // without calling the view, and that value, like any other unlisted code, adds no view and
        // shows no message.
        if (result == 2) {
            // 需要密码
            handlePassword();
        }
        if (result == 0) {
            drawView();
        } else if (result == 3) {
            showDocumentDamaged();
        }

        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        IntentFilter filter = new IntentFilter("com.almetix.iapppdf.broadcast.savepdf");
        registerReceiver(receiver, filter);
    }

    /**
     * Builds the UI around an opened document. It is reached once, either from onCreate or from
     * the password dialog after the password is accepted.
     */
    public void drawView() {

        mFrameLayout.addView(mPdfView);



        mPdfView.setSupportEbenT7Mode(isSupportEbenT7Mode);
        // OFD documents always get vector signing off, whatever the "demo_vectorsign" extra says.
        if(isOFD){
            mPdfView.setVectorSign(false);
        }else{
            mPdfView.setVectorSign(isVectorSign);
        }

        /* 监听添加批注的点击事件  */
        mPdfView.setOnViewTouchAddAnnotListener(addAnnotListener);
        /* 监听显示批注的点击事件 */
        mPdfView.setOnViewTouchShowAnnotListener(showAnnotListener);
        /* 监听手写批注保存完成事件 */
        mPdfView.setOnHandwritingSavedListener(handwritingSavedListener);
        /* 监听文档页面改变事件 */
        mPdfView.setOnPageChangeListener(pageChangeListener);
        /* 监听显示或隐藏签章按钮的点击事件*/
        mPdfView.setOnClickSignatureListener(clickSignatureListener);
        /* 监听验证签章完成事件 */
        mPdfView.setOnVerifySignatureCompleteListener(verifySignatureListener);
        /* 监听删除签章事件 */
        mPdfView.setOnDeleteSignatureCompleteListener(deleteSignatureListener);
        /* 监听移动事件 */
        mPdfView.setOnViewMovedListener(movedListener);


        /* 定位签名位置后插入签名图片 */
        mPdfView.setOnClickLocateViewOkBtnListener(new OnClickLocateViewOkBtnListener() {

            @Override
            public void clickOkBtn(int pageIndex, final float left, final float top, final float right, final float bottom) {
                // After the user confirms a location, inserts the image file testSignature.jpg
                // under SDCARD_PATH into the chosen rectangle of that page. It is stamped with
                // userName and the current local time as yyyy-MM-dd HH:mm:ss, and only that page
                // is redrawn.
                String signatureImagePath = SDCARD_PATH + "/testSignature.jpg";

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String signTime = dateFormat.format(new Date());
                mPdfView.insertHandWriteAnnotation(pageIndex, left, top, right, bottom,
                        signatureImagePath, userName, signTime, 1, null, null, null);
                mPdfView.refreshPage(pageIndex);
            }

            @Override
            public void clickCancelBtn(int pageIndex, final float left, final float top, final float right, final float bottom) {

            }
        });

        // editMode and isOFD are already fixed by this point, so the button set is built once per
        // document.
        initViewMap();
        initToolBar();

        // Title starts at page one, e.g. "(1/12)" for a twelve-page file; pageChangeListener
        // updates it afterwards.
        setTitleName("(1" + "/" + mPdfView.getPageCount() + ")");

        annotUtil = new AnnotUtil(mPdfView, userName,this);

    }

    /**
     * Prompts for the document password and retries the open with it. Success builds the UI
     * through drawView; failure goes to showOpenDocumentFailed, whose OK button calls this method
     * again. The user therefore loops until the password is accepted or they press cancel, which
     * finishes the activity.
     */
    public void handlePassword() {
        final EditText passwordText = new EditText(this);
        // Password input type together with the transformation method keeps the typed characters
        // masked.
        passwordText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordText.setTransformationMethod(new PasswordTransformationMethod());

        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.hint_password);
        builder.setView(passwordText);

        AlertDialog dialog = builder.create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String password = passwordText.getText().toString();
                String filePath = mFilePath;
                // Uses the static mFilePath set in onCreate; a return of 0 is the only outcome
                // treated as an opened document.
                if (mPdfView.openAuthenticateDocument(filePath, password) == 0) {
                    drawView();
                } else {
                    showOpenDocumentFailed();
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog.show();
    }

    /**
     * Tells the user the file cannot be read. OK clears mPdfView before finishing, so onDestroy
     * does not call closeDocument on a document that never opened.
     */
    public void showDocumentDamaged() {

        TextView info = new TextView(mContext);
        info.setText(getString(R.string.error_file));
        info.setTextColor(Color.BLACK);
        info.setHeight(100);
        info.setGravity(Gravity.CENTER);

        new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setView(info).setTitle("错误").setPositiveButton(
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPdfView = null;
                        finish();
                    }
                }).show();
    }

    /**
     * Wrong-password message: OK reopens the password prompt, and cancel clears mPdfView and
     * finishes, as in showDocumentDamaged.
     */
    public void showOpenDocumentFailed() {

        TextView info = new TextView(mContext);
        info.setText(R.string.password_error);
        info.setTextColor(Color.BLACK);
        info.setHeight(100);
        info.setGravity(Gravity.CENTER);

        new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setView(info).setPositiveButton(
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handlePassword();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPdfView = null;
                finish();
            }
        }).show();
    }

    /**
     * Each extra is read only when present. An absent one leaves its field unchanged: the static
     * userName keeps a value from an earlier instance, and the instance fields keep their
     * defaults.
     */
    private void initPDFParams(){

        Intent it = getIntent();

        // 读取用户信息参数
        if (it.hasExtra("demo_name")) {
            userName = it.getStringExtra("demo_name");
        }
        // 读取copy-right参数；
        if (it.hasExtra("demo_lic")) {
            copyright = it.getStringExtra("demo_lic");
        }

        if(it.hasExtra("demo_T7Mode")) {
            isSupportEbenT7Mode  = it.getBooleanExtra("demo_T7Mode",false);
        }

        if(it.hasExtra("demo_vectorsign")) {
            isVectorSign  = it.getExtras().getBoolean("demo_vectorsign");
        }

        // 读取文档编辑模式，区分默认编辑模式和极简编辑模式
        editMode = it.getStringExtra("pdf_edit_mode");
        // getStringExtra gives null for a missing extra; null and "" both become default and any
        // other string is kept. A value such as "x" gets the reduced button set in initViewMap but
        // no automatic open in onResume, since that checks only for quick.
        editMode = TextUtils.isEmpty(editMode) ? EDIT_MODE_DEFAULT : editMode;
    }

    /**
     * 创建浮动工具条按钮
     */
    private void initViewMap(){
        // Example of the resulting order. Default mode with a PDF gives keys 0, 4, 5, 6, 7, 9, 10,
        // 11, 12, 13, 23, 36: save, full signature, delete signature, text note, delete notes,
        // sound note, delete sound notes, note list, text note list, sound list, area, search.
        // Quick mode with a PDF gives 0, 2, 5, 6, 7.
        viewMap = new SparseArray<MyButton>();

        viewMap.put(0, new MyButton(this,R.drawable.almetix_pdf_save_item_n,R.string.document_save));
        if (editMode.equals(EDIT_MODE_DEFAULT)){
            viewMap.put(4, new MyButton(this,R.drawable.almetix_signer_full_n,R.string.full_signature));
            viewMap.put(23, new MyButton(this,R.drawable.almetix_signer_area_n,R.string.area));
            viewMap.put(11, new MyButton(this,R.drawable.almetix_annot_postil_list_n,R.string.note_list));
        }else{
            // Key 2 is the finger and pen button that onResume clicks by itself in quick mode.
            viewMap.put(2, new MyButton(this,R.drawable.almetix_signer_full_n,R.string.finger_and_pen));
        }

        viewMap.put(5, new MyButton(this,R.drawable.almetix_signer_delete_n,R.string.full_signature_delete));

        // OFD files get none of the text or sound annotation buttons in either mode.
        if (!isOFD){
            viewMap.put(6, new MyButton(this, R.drawable.almetix_annot_n, R.string.text_note));
            viewMap.put(7, new MyButton(this, R.drawable.almetix_annot_delete_n, R.string.note_delete));
            if (editMode.equals(EDIT_MODE_DEFAULT)){
                viewMap.put(9, new MyButton(this, R.drawable.almetix_annot_sound_n, R.string.sound_note));
                viewMap.put(10, new MyButton(this, R.drawable.almetix_annot_sound_del_n, R.string.delete_sound_note));

                viewMap.put(12, new MyButton(this, R.drawable.almetix_annot_text_list_n, R.string.text_note_list));
                viewMap.put(13, new MyButton(this, R.drawable.almetix_annot_sound_list_n, R.string.annot_sound_list));
            }
        }

        if (editMode.equals(EDIT_MODE_DEFAULT)){
            viewMap.put(36, new MyButton(this,R.drawable.almetix_signer_full_n,R.string.search));
        }
    }

    /**
     * In quick mode, clicks the finger and pen button 500 ms after every resume, not only the
     * first one. The null check covers a document that never reached drawView, since viewMap is
     * built there.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 如果以极简编辑模式打开文档，进入页面时直接打开笔签窗口。
        if (editMode.equals(EDIT_MODE_QUICK)){
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewMap != null) {
                        viewMap.get(2).callOnClick();
                    }
                }
            }, 500);
        }
    }

    /**
     * 初始化，按钮视图
     */
    private void initToolBar(){
        // keyAt walks the keys in ascending order, so buttons land in the toolbar in key order
        // whatever order initViewMap put them in.
        if (viewMap!=null&&viewMap.size()>0) {
            MyButton btn;
            for (int i = 0; i < viewMap.size(); i++) {
                btn = viewMap.get(viewMap.keyAt(i));
                addBtnView(btn);
            }
        }
    }

    /**
     * 添加浮动工具条按钮
     * @param btn
     */
    private void addBtnView(final MyButton btn) {
        // Each button is a 52dp square with 11dp on each side, so it takes 74dp of toolbar width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context,52),AndroidUtil.dip2px(context,52));
        params.leftMargin = params.rightMargin = AndroidUtil.dip2px(context,11);
        mToolbar.addView(btn,params);

        //为按钮添加点击事件
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cases are the label string ids given to each MyButton in initViewMap, so the
                // tag must carry that id for a press to reach its action.
                switch ((int) btn.getTag()) {
                    case R.string.full_signature: {


                        // Each press inflates a fresh panel and replaces full_handWriteView,
                        // handwriteView_layout and signConfigDialog, which btnClick then uses.
                        handwriteView_layout = View.inflate(mContext, R.layout.kg_signature_almetix_full, null);//从xml文件中获取手写签名签章布局
                        full_handWriteView = (PDFHandWriteView) handwriteView_layout.findViewById(R.id.v_canvas);//通过手写签名签章布局获取手写签名签章控件
                        full_handWriteView.setSupportEbenT7Mode(false);//设置是否支持T7设备

                        // Keys under which SignConfigDialog stores and reads back the pen
                        // settings, so the panel opens with the values saved last time.
                        final String PEN_MAX_SIZE = "penMaxSize";
                        final String PEN_COLOR = "penColor";
                        final String PEN_TYPE = "penType";

                        signConfigDialog = new SignConfigDialog(mContext, full_handWriteView,
                                PEN_MAX_SIZE, PEN_COLOR, PEN_TYPE, 50);

                        full_handWriteView.setPenInfo(
                                signConfigDialog.getPenMaxSizeFromXML(PEN_MAX_SIZE),//返回 最大线宽
                                signConfigDialog.getPenColorFromXML(PEN_COLOR),//返回颜色 ，透明度， 可通过Color.alpha(color)获得
                                signConfigDialog.getPenTypeFromXML(PEN_TYPE)//返回签批类型
                        );
                        // Binds the panel's buttons to btnClick; it must come after the inflate
                        // above, because it looks the buttons up inside that layout.
                        initBtnView(handwriteView_layout);//初始化，按钮视图的各项功能

                        mPdfView.openHandWriteAnnotation(handwriteView_layout,full_handWriteView);

                        // Set after the panel is opened, so on every press the pen size is 12 at
                        // the start.
                        full_handWriteView.setPenSize(12);
                    }
                    break;
                    case R.string.finger_and_pen: {
                        mPdfView.openHandwriting();
                        // Places the toolbar just under mToolbar: with mToolbar at screen y 72 and
                        // height 120, topMargin is 192.
                        if (fingerAndPenToolBar == null) {
                            fingerAndPenToolBar = new FingerAndPenToolBar(mContext, mPdfView);
                            LinearLayout.LayoutParams toolBarParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            int[] coord = new int[2];
                            mToolbar.getLocationOnScreen(coord);
                            toolBarParams.topMargin = mToolbar.getHeight() + coord[1];
                            addContentView(fingerAndPenToolBar, toolBarParams);
                        } else {
                            fingerAndPenToolBar.setVisibility(View.VISIBLE);
                        }

                        Toast.makeText(mContext, "手笔分离状态", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case R.string.full_signature_delete: {
                        // After confirmation, createDialog deletes every annotation of type 1 and
                        // refreshes the document.
                        createDialog(1);
                    }
                    break;

                    case R.string.document_save: {
                        if (editMode.equals(EDIT_MODE_DEFAULT)){
                            // With nothing changed, saving only asks whether to close; a changed
                            // document goes to the three-choice save dialog.
                            if (!mPdfView.isDocumentModified()) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(ShowPDFActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                                // 设置Title的内容
                                builder.setTitle(getString(R.string.dialog_title));
                                builder.setMessage(getString(R.string.close_doc_title));
                                // 设置确认按钮
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                // 设置取消按钮
                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                });
                                Dialog addShortcutDialog = builder.create();
                                // Not cancelable, so the back key cannot dismiss it and only its
                                // two buttons decide.
                                addShortcutDialog.setCancelable(false);// 按返回键无效
                                addShortcutDialog.show();
                            } else {
                                //保存文档。提示框
                                ShowPDFActivity.this.showSaveDialog(ShowPDFActivity.this);
                            }
                        }else{
                            // In quick mode, pending handwriting also counts as something to save.
                            // The new listener must be set before doSaveHandwriting so the
                            // completion callback closes handwriting, saves and finishes, in that
                            // order; it also replaces the handwritingSavedListener set in
                            // drawView.
                            if (mPdfView.isDocumentModified() || mPdfView.isHaveHandwriting()) {
                                Log.d("Plugin", "HaveHandwriting SAVE");
                                mPdfView.setOnHandwritingSavedListener(new OnHandwritingSavedListener() {

                                    @Override
                                    public void onHandwritingSaved(JSONArray jsonArray) {
                                        mPdfView.doCloseHandwriting();
                                        mPdfView.saveDocument();
                                        finish();
                                    }
                                });
                                mPdfView.doSaveHandwriting();
                            } else {
                                finish();
                            }
                        }
                    }
                    break;

                    case R.string.text_note: {
                        mPdfView.openTextAnnotation();
                    }
                    break;

                    case R.string.note_delete: {
                        createDialog(2);
                    }
                    break;
                    case R.string.sound_note: {
                        // Sound notes need the microphone, so the view enters sound mode only once
                        // RECORD_AUDIO is granted.
                        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.RECORD_AUDIO, new PermissionResultCallBack() {
                            @Override
                            public void onResult(boolean passed) {
                                if (passed) {
                                    mPdfView.openSoundAnnotation();
                                }
                            }
                        });

                    }
                    break;
                    case R.string.delete_sound_note: {
                        createDialog(4);
                    }
                    break;
                    case R.string.note_list: {
                        // List subtypes are 1 for the note list, 2 for text notes and 4 for sound
                        // notes; the text and sound numbers match the delete types sent to
                        // createDialog.
                        openAnnotationList(1);
                    }
                    break;
                    case R.string.text_note_list: {
                        openAnnotationList(2);
                    }
                    break;
                    case R.string.annot_sound_list: {
                        openAnnotationList(4);
                    }
                    break;
                    case R.string.area://区域签名
                    {
                        showAreaSignWindow();
                    }
                    break;

                    case R.string.search:
                    {
                        // Each press adds a new SearchControls to the content; the top padding of
                        // toolbar height plus its screen y starts the controls just below the
                        // toolbar.
                        SearchControls searchControls = new SearchControls(mContext,mPdfView);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        int toolbarHeight = mToolbar.getHeight();
                        int[] coord = new int[2];
                        mToolbar.getLocationOnScreen(coord);
                        searchControls.setPadding(0,toolbarHeight+coord[1],0,0);
                        addContentView(searchControls,params);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Three choices: save then finish, finish without saving, or cancel and stay.
     */
    private void showSaveDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.dialog_save_info);
        builder.setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Default mode saves at once. Otherwise the open handwriting is flushed first with
                // doSaveHandwriting, and the document is saved and the activity finished in its
                // completion callback.
                if (editMode.equals(EDIT_MODE_DEFAULT)){
                    mPdfView.saveDocument();
                    finish();
                }else{
                    mPdfView.setOnHandwritingSavedListener(new OnHandwritingSavedListener() {

                        @Override
                        public void onHandwritingSaved(JSONArray jsonArray) {
                            mPdfView.doCloseHandwriting();
                            mPdfView.saveDocument();
                            finish();
                        }
                    });
                    mPdfView.doSaveHandwriting();
                }
            }
        });
        builder.setNeutralButton(R.string.btn_no_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }

        });
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /************   区域签名   start ************/

    /**
     * 显示区域签名视图
     */
    private void showAreaSignWindow() {
        // Switches the view into area handwriting before the panel appears, so each call starts a
        // new area signature.
        mPdfView.openAreaHandwrite(mContext);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The panel is built and added once and reused after that; only its visibility changes
        // between uses.
        if(areaSignView==null){
            areaSignWindow=new AreaSignDialog(mContext,mPdfView,copyright,false);
            areaSignView=areaSignWindow.get();
            addContentView(areaSignView,params);
        }

        areaSignView.setVisibility(View.VISIBLE);

        // The listener is set again on every call, so its callbacks always use the current
        // areaSignView.
        areaSignWindow.setSignatureListener(new AreaSignDialog.OnAreaSignatureListener() {
            @Override
            public void onSignatureSave(PDFHandWriteView handWriteView, boolean writeReason, EditText et) {

                // On save the panel is hidden and the drawn view is handed to closeAreaHandwrite
                // with false on both branches; on close, closeAreaHandwrite is called with no
                // arguments.
                areaSignView.setVisibility(View.GONE);
                if (writeReason && !TextUtils.isEmpty(et.getText())) {
                    mPdfView.closeAreaHandwrite(handWriteView,false);
                } else{
                    mPdfView.closeAreaHandwrite(handWriteView,false);
                }
            }

            @Override
            public void onSignatureClose() {

                areaSignView.setVisibility(View.GONE);
                mPdfView.closeAreaHandwrite();
            }
        });
    }

    /**
     * 用于显示线程消息
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what)
            {
                // Message 202 comes from the worker thread in openAnnotationList with its list
                // under "annot_list". The Handler was created with the activity on the main
                // thread, so note_dlg is updated on the UI thread.
                case 202:
                {
                    Bundle bundle = msg.getData();
                    ArrayList<Annotation> list = bundle.getParcelableArrayList("annot_list");
                    for (int i = 0;i<list.size();i++){
                        Annotation annotation = list.get(i);
                        Log.d("tbz", "annotId3 = " + annotation.getAnnotId());
                    }
                    note_dlg.updateView(list);
                }
                break;
                // Message 203 redraws the whole document.
                case 203:
                {
                    mPdfView.refreshDocument();
                }
                break;
            }
        }
    };

    /**
     * Shows the list dialog at once, then fetches the annotations of the given subtype on a new
     * thread so the lookup does not block the UI.
     */
    private void openAnnotationList(final int subType){
        note_dlg=new NoteDialog(mContext,mPdfView,subType);
        note_dlg.show();

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                ArrayList<Annotation> list = mPdfView.getAnnotationNewList("", subType);
                Message msg = new Message();
                msg.what = 202;

                Bundle b = new Bundle();
                b.putParcelableArrayList("annot_list", list);
                msg.setData(b);

                // The result goes back through myHandler, because note_dlg may be touched only on
                // the UI thread.
                myHandler.sendMessage(msg);
            }
        };

        Thread t = new Thread(r);
        t.start();
    }

    /*****************************************  监听事件  *********************************************/
    /**
     * 监听添加批注的点击事件
     */
    private OnViewTouchAddAnnotListener addAnnotListener = new OnViewTouchAddAnnotListener() {

        @Override
        public void onTouch(float x, float y) {
            // isAnnotation and isSound are one-shot flags on the view: each is cleared before the
            // note is added, so one tap adds one note and later taps only pan or select.
            if (mPdfView.isAnnotation) {
                mPdfView.isAnnotation = false;
                Log.v("tbz", "textannot x = " + x + ", y = " + y);
                if (isFreeText){   // 自由文本批注
                    annotUtil.addFreeTextAnnot(x, y);
                }else{ // 文本批注
                    annotUtil.addTextAnnot(x, y);
                }
            }

            /** 声音批注   */
			if (mPdfView.isSound) {
                mPdfView.isSound = false;
				annotUtil.addSoundAnnot(x, y);
			}
        }
    };

    /**
     * 监听显示批注的点击事件
     */
    private OnViewTouchShowAnnotListener showAnnotListener = new OnViewTouchShowAnnotListener() {
        @Override
        public void onTouchTextAnnot(Annotation annot){
            // Tapping an existing text or sound note opens it through annotUtil; free-text taps
            // are ignored here.
            annotUtil.showTextAnnot(annot);
        }
        @Override
        public void onTouchFreeTextAnnot(Annotation annot) {
        }

        //声音批注
        @Override
        public void onTouchSoundAnnot(Annotation annot) {
            annotUtil.showSoundAnnot(annot);
        }
    };

    /**
     * 监听移动事件
     */
    private OnViewMovedListener movedListener = new OnViewMovedListener() {
        @Override
        public void onViewMoved(int offsetX, int offsetY) {
            // Pan and zoom events are only printed to standard output.
            System.out.println("====onViewMoved:" + offsetX + ", " + offsetY);
        }
        @Override
        public void onViewZoomChanged(float oldZoom, float newZoom) {
            System.out.println("====onViewMoved zoomchanged:" + oldZoom + ", " + newZoom);
        }
    };


    /**
     * 监听手写批注保存完成事件
     */
    private OnHandwritingSavedListener handwritingSavedListener = new OnHandwritingSavedListener() {

        @Override
        public void onHandwritingSaved(JSONArray positions) {
            // Clears the guard set by the panel's save button, so the next save press is accepted.
            isSavedHandwriting = false;
        }
    };

    /**
     * 监听文档页面改变事件
     */
    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageChange(String pageIndex) {
            // The view reports a zero-based page index as a string, so "0" shows as "(1/N)".
            int index = Integer.parseInt(pageIndex) + 1;
            System.out.println("====demo pageIndex:" + index);
            setTitleName("(" + index + "/" + mPdfView.getPageCount() + ")");
        }
    };

    /**
     * 接收广播
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断是否保存成功
            if (intent.getAction().equals("com.almetix.iapppdf.broadcast.savepdf")) {
                // Reads the success flag and file name sent with the save broadcast; only the
                // exact string "TRUE" counts as success.
                String success = intent.getStringExtra("success");
                String saveFileName = intent.getStringExtra("fileName");
                if (success != null && success.equals("TRUE")) {

                } else {
                }
            }
        }
    };

    /**
     * 监听显示或隐藏签章按钮的点击事件
     */
    private OnClickSignatureListener clickSignatureListener = new OnClickSignatureListener() {

        @Override
        public void onClickSignature(SPAnnotation spAnnot) {
            com.lorretec.common.log.Log.debug(TAG,"onClickSignature");
            // The signature rectangle is converted from page coordinates to screen coordinates
            // before the verify and delete buttons are placed beside it.
            RectF signatureRect = mPdfView.getAnnotRectInScreen(spAnnot.getRect(), spAnnot.getPageIndex());
            addSignatureBtn(signatureRect, spAnnot);

        }

        /**
         * 金格OFD验签
         * @param ofdSignature
         */
        @Override
        public void onClickOFDSignature(final KgOfdSignature ofdSignature) {

           // The OFD signature is checked locally, and error code 0 is the only result shown as
           // success.
           long errorCode =  ofdSignature.sigVerify(0);
           if (errorCode == 0 ){
               Toast.makeText(mContext, "验章成功！", Toast.LENGTH_SHORT).show();
           }else{
               Toast.makeText(mContext, "验章失败！", Toast.LENGTH_SHORT).show();
           }
        }
    };

    /**
     * 监听验证签章完成事件
     */
    private OnVerifySignatureCompleteListener verifySignatureListener = new OnVerifySignatureCompleteListener() {

        @Override
        public void onVerifySignature(boolean result, String verifyResult, int iReturn) {
            Log.i(TAG, "====verify result: " + result);
            Log.i(TAG, "====verify infos: " + verifyResult);
            Log.i(TAG, "====verify errorCode: " + iReturn);
            // A failed check passes null, which makes showSignatureDialog show its fixed message
            // that the document is invalid.
            if (result) {
                showSignatureDialog(verifyResult);
            } else {
                showSignatureDialog(null);
            }
        }
    };


    /**
     * 监听删除签章事件
     */
    private OnDeleteSignatureListener deleteSignatureListener = new OnDeleteSignatureListener() {
        @Override
        public void onDeleteSignature(int returnValue) {
            // Zero means the signature was deleted; any other value is shown to the user as the
            // error code.
            if (returnValue == 0) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "删除失败，错误码：" + returnValue, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds a new one-button result dialog each time, showing the verification text or the fixed
     * message when that text is null.
     */
    private void showSignatureDialog(String verifyResult) {
        // 1.创建一个AlertDialog
        mSignatureReportBuilder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        // 2.设置标题
        mSignatureReportBuilder.setTitle("验证结果");
        // 3.设置一个PositiveButton
        mSignatureReportBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = mSignatureReportBuilder.create();

        if (verifyResult != null) {
            dialog.setMessage(verifyResult);
        } else {
            String result = "验证文档无效，文档已被更改或损坏！";
            dialog.setMessage(result);
        }
        dialog.show();
    }

    private void addSignatureBtn(final RectF signatureRect, final SPAnnotation spAnnot) {
        final LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);


        // Buttons go at the rectangle's right edge unless that edge reaches or passes the view's
        // width, in which case they go at its left edge. With a 1080-pixel view, left 900 and
        // right 1100 gives 900, while left 200 and right 500 gives 500.
        int left = (int) signatureRect.left;
        int x = (int) signatureRect.right;
        int offsetX;
        if (x >= mPdfView.getWidth()) {
            offsetX = (int) signatureRect.left;
        } else if (left <= 0) {
            offsetX = (int) signatureRect.right;
        } else {
            offsetX = (int) signatureRect.right;
        }
        // The top padding adds the toolbar height to the rectangle's top so the buttons sit level
        // with the signature below the toolbar.
        layout.setPadding(offsetX, (int) signatureRect.top + mToolbar.getHeight(), 0, 0);

        layout.setOrientation(LinearLayout.VERTICAL);

        // The layout fills the screen, so a tap anywhere outside the buttons reaches its click
        // listener and hides it.
        layout.setLayoutParams(params);

        final Button btn_verifySignature = new Button(mContext);
        btn_verifySignature.setTag(1);
        btn_verifySignature.setText("验证");
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        btn_verifySignature.setLayoutParams(btnParams);
        Button btn_deleteSignature = new Button(mContext);
        btn_deleteSignature.setText("删除");
        btn_deleteSignature.setTag(2);
        btn_deleteSignature.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(btn_verifySignature);
        layout.addView(btn_deleteSignature);
        // Each signature tap adds another layout to the content; hidden ones stay in the view
        // hierarchy as GONE.
        addContentView(layout, params);



        /* 验证签章 */
        btn_verifySignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The seal check address is read from the "Engine" config entry
                // "server.gbSealCheck" just before each verification; the result arrives later
                // through verifySignatureListener.
                SignatureUtil.getInstance().setCheckGBSealUrl(com.lorretec.common.config.Config.getInstance().getMoudle("Engine").getStringItem("server.gbSealCheck", null));
                mPdfView.doVerifySignature(spAnnot);

                layout.setVisibility(View.GONE);
            }
        });

        /* 删除签章 */
        btn_deleteSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                doDeleteSignatureDialog(spAnnot);
                layout.setVisibility(View.GONE);
            }
        });

        /* 点击layout */
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout.getVisibility() == View.VISIBLE) {
                    layout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void doDeleteSignatureDialog(SPAnnotation spAnnot) {
    }

    /**
     * 创建dialog
     */
    private void createDialog(final int type) {

        // 初始化AlertDialog的构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        // 设置内容
        switch (type) {
            // The type chooses the warning text and is also passed to deleteAllAnnotations, so the
            // message and the deleted kind must stay in step.
            case 1:
                builder.setMessage(getString(R.string.dialog_message_annot_hardwrite));
                break;

            case 2:
                builder.setMessage(getString(R.string.dialog_message_annot_text));
                break;

            case 3:
                builder.setMessage(getString(R.string.dialog_message_annot_signature));
                break;

            case 4:
                builder.setMessage(getString(R.string.dialog_message_annot_sound));
                break;
        }
        // 设置Title的内容
        builder.setTitle(getString(R.string.dialog_title));
        // 设置确认按钮
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Everything of that type is deleted at once, then the whole document is redrawn
                // to drop it from the screen.
                mPdfView.deleteAllAnnotations(type);
                mPdfView.refreshDocument();
            }
        });
        // 设置取消按钮
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 参数都设置完成了，创建并显示出来

        Dialog addShortcutDialog = builder.create();
        // Not cancelable: the back key cannot dismiss this confirmation.
        addShortcutDialog.setCancelable(false);// 按返回键无效
        addShortcutDialog.show();
    }

    /**
     * 初始化按钮,并为按钮添加点击事件
     */
    private void initBtnView(final View btnView) {
        // Each button is found in the inflated panel and given a btnClick holding the same view id
        // that btnClick's switch matches on.
        btnClose = (MyButton) btnView.findViewById(R.id.xlistview_header_text);
        btnClose.setIcon(R.drawable.kg_bg_close_n);
        btnClose.setOnClickListener(new btnClick(R.id.xlistview_header_text));

        btnSave = (MyButton) btnView.findViewById(R.id.file_size);
        btnSave.setIcon(R.drawable.almetix_pdf_save_item_n);
        btnSave.setOnClickListener(new btnClick(R.id.file_size));

        btnEarse = (MyButton) btnView.findViewById(R.id.alphaNumeric);
        btnEarse.setIcon(R.drawable.kg_bg_earse_n);
        btnEarse.setOnClickListener(new btnClick(R.id.alphaNumeric));

        btnUndo = (MyButton) btnView.findViewById(R.id.all_groups_group_count);
        btnUndo.setIcon(R.drawable.kg_bg_undo_n);
        btnUndo.setOnClickListener(new btnClick(R.id.all_groups_group_count));

        btnRedo = (MyButton) btnView.findViewById(R.id.progress);
        btnRedo.setIcon(R.drawable.kg_bg_redo_n);
        btnRedo.setOnClickListener(new btnClick(R.id.progress));

        btnClear = (MyButton) btnView.findViewById(R.id.xlistview_header_progressbar);
        btnClear.setIcon(R.drawable.kg_bg_clear_n);
        btnClear.setOnClickListener(new btnClick(R.id.xlistview_header_progressbar));

        btnPen = (MyButton) btnView.findViewById(R.id.chat_time_parent);
        btnPen.setIcon(R.drawable.kg_bg_pen_n);
        btnPen.setOnClickListener(new btnClick(R.id.chat_time_parent));
    }

    /**
     * 按钮的点击事件处理
     */
    private class btnClick implements View.OnClickListener {

        /**
         * View id of the panel button this listener serves; btnClick's onClick switches on it.
         */
        private int Tag = 0;

        public btnClick(int Tag) {
            this.Tag = Tag;
        }

        @Override
        public void onClick(View v) {
            switch (this.Tag) {
                case R.id.xlistview_header_text: {

                    // While the eraser is on, close only leaves eraser mode and brings back the
                    // six buttons that eraser hid; otherwise it closes the signature panel.
                    if (full_handWriteView.getEarseState()) {
                        full_handWriteView.cancelEarseHandwriteInfo();
                        btnUndo.setVisibility(View.VISIBLE);
                        btnRedo.setVisibility(View.VISIBLE);
                        btnClear.setVisibility(View.VISIBLE);
                        btnPen.setVisibility(View.VISIBLE);
                        btnSave.setVisibility(View.VISIBLE);
                        btnEarse.setVisibility(View.VISIBLE);

                    } else {

                        mPdfView.doCloseHandwriteInfo(handwriteView_layout, full_handWriteView);
                    }
                }
                break;
                case R.id.file_size: {

                    // A panel with nothing to save only shows a toast; otherwise the
                    // isSavedHandwriting guard lets only the first press start a save until
                    // handwritingSavedListener clears it.
                    if (full_handWriteView.canSave()) {
                        if (!isSavedHandwriting) {
                            isSavedHandwriting = true;
                            mPdfView.doSaveHandwriteInfo(true, false, full_handWriteView);
                        }
                    } else {
                        Toast.makeText(mContext, "没有保存内容", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                case R.id.alphaNumeric: {
                    //开启橡皮
                    full_handWriteView.doEarseHandwriteInfo();
                    // In eraser mode every other panel button is hidden, so close is the way back.
                    btnUndo.setVisibility(View.GONE);
                    btnRedo.setVisibility(View.GONE);
                    btnClear.setVisibility(View.GONE);
                    btnPen.setVisibility(View.GONE);
                    btnSave.setVisibility(View.GONE);
                    btnEarse.setVisibility(View.GONE);
                }
                break;

                case R.id.all_groups_group_count: {
                    //撤销
                    full_handWriteView.doUndoHandwriteInfo();
                }
                break;

                case R.id.progress: {
                    //前进
                    full_handWriteView.doRedoHandwriteInfo();
                }
                break;

                case R.id.xlistview_header_progressbar: {
                    //全清
                    full_handWriteView.doClearHandwriteInfo();
                }
                break;

                // Opens the pen settings of the signConfigDialog created with the current panel.
                case R.id.chat_time_parent: {
                    //设置
                    signConfigDialog.showSettingWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                break;
                default:
                    break;
            }
        }
    }


    /**
     * 点击标题栏回退按钮事件
     */
    @Override
    protected void onClickBack() {
        // The title bar's back button takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // An unchanged document asks only whether to close, unless quick mode still has
        // handwriting. For example, quick mode with the document unchanged and strokes on screen
        // gets the save dialog, while default mode in the same state gets the close prompt.
        if (!mPdfView.isDocumentModified()) {

            if (editMode.equals(EDIT_MODE_DEFAULT) || !mPdfView.isHaveHandwriting()){
                // 设置Title的内容
                AlertDialog.Builder builder = new AlertDialog.Builder(ShowPDFActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle(getString(R.string.dialog_title));
                builder.setMessage(getString(R.string.close_doc_title));

                // 设置确认按钮
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                    }
                });
                // 设置取消按钮
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                Dialog addShortcutDialog = builder.create();
                addShortcutDialog.setCancelable(false);// 按返回键无效
                addShortcutDialog.show();
            }else{
                showSaveDialog(this);
            }
        } else {
            // 保存文档。提示框
            showSaveDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the error dialogs, which clear mPdfView before finishing;
        // otherwise the document is closed and the reference dropped.
        if(mPdfView != null){
            mPdfView.closeDocument();
            mPdfView = null;
        }
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
    }



    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Treats a screen of 7 inches or more diagonally as a tablet. With 1080x1920 pixels at 480 dpi
     * both ways, the sides are 2.25 and 4 inches and the diagonal is about 4.59, so it returns
     * PHONE.
     */
    private DeviceType getDeviceType(Context context)
    {
        boolean isTablet = false;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        if(screenInches >= 7.0d)
        {
            isTablet = true;
        }
        return isTablet ? DeviceType.PAD : DeviceType.PHONE;
    }

    /**
     * 保存单页pdf
     *
     * @param filepathName 保存文件的目录全称
     * @param bitmap 要保存的bitmap
     * @param imagetype 保存图片的类型
     * @return
     */
    public boolean saveBitmap2File(String filepathName, Bitmap bitmap, CompressFormat imagetype) {
        // Writes the bitmap to the given path, creating missing parent folders and the file first,
        // and returns false if creating the file or writing fails.
        File file = new File(filepathName);
        File parentFile = new File(file.getParent());
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        Bitmap newBitmap = null;
        // JPEG has no alpha channel, so the bitmap is copied onto a white-filled ARGB_8888 canvas
        // and transparent areas come out white; other formats are written as they are.
        if (imagetype == CompressFormat.JPEG) {
            newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        FileOutputStream outputStream;
        try {
            // 存储到目的地址
            outputStream = new FileOutputStream(file);
            // 将每一页的图片进行压缩再生成新的图片，可缩小文件
            if (newBitmap != null) {
                // Quality 75 trades some detail for a smaller file; PNG ignores the quality value.
                newBitmap.compress(imagetype, 75, outputStream);
            } else {
                bitmap.compress(imagetype, 75, outputStream);
            }
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


}

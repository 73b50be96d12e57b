/*
 * Loads the image named by the launching Intent and lets the user place overlay items on a
 * StickerView above it: picks from the sticker-type grid, text rendered from an EditText into a
 * bitmap, and a signature image returned by SignControllerActivity. LoadImageTask decodes the file
 * off the main thread into the static mainBitmap and shows it fitted to the screen. The save
 * button runs SaveStickersTask, which maps every overlay from view coordinates back into bitmap
 * coordinates, draws them onto a copy of mainBitmap, writes a PNG to saveFilePath and returns
 * RESULT_OK. onCreate must run initView first, because initData and initViewData use the views it
 * looks up (mainImage, mStickerView). A missing file or a failed decode ends the activity with
 * RESULT_CANCELED and an "isError" extra.
 */
package com.lorretec.eweixin.portalUI.utils.imagewithtext;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.IOUtil;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.util.SendImageCache;
import com.lorretec.eweixin.portalUI.todo.FragmentPageAdapter;
import com.lorretec.eweixin.portalUI.utils.editpic.SignControllerActivity;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.adapter.StickerTypeAdapter;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.bean.StickerBean;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.fragment.MainMenuFragment;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.fragment.TextInImageViewFragment;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.utils.BitmapUtils;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.utils.Matrix3;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.view.CropImageView;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.view.CustomViewPager;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.view.ImageViewTouch;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.view.ImageViewTouchBase;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.view.RotateImageView;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.view.StickerItem;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.view.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Descriptions:
 * 该activity是可以在源图片上添加文字，贴纸，涂鸦
 */
public class EditImageActivity extends TitleManageActivity {


    /**
     * Request code for SignControllerActivity; onActivityResult matches it to add the returned
     * signature as an overlay.
     */
    public static final int REQUEST_IMG_CONTROLLER = 1000;//签字界面返回



    public static final String PATH = "/storage/emulated/0/Pictures/Drawings/bbbb.png";
    /**
     * 三种模式
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_STICKERS = 1;// 贴图模式
    public static final int MODE_TEXT = 2;//文字图片模式
    public static final int MODE_SIGN = 3;//签字模式
    public int mode = MODE_NONE;

    public static final String EXTRA_OUTPUT = "extra_output";

    public static final String ACTION_ADD_IMG_ITEM = "add_img_item";


    public static final String FILE_PATH = "file_path";
    public static final String STICKER_FOLDER = "stickers";

    /**
     * Used as the fixed column width of the sticker-type grid; the grid's total width is computed
     * separately in initStickerList.
     */
    public static final int ITEM_WIDTH = 360;//贴纸分类列宽

    //成员变量
    private EditImageActivity mContext;
    /**
     * Kept so that a later loadImage call or onDestroy can cancel a load that is still running.
     */
    private LoadImageTask mLoadImageTask;
    private SaveStickersTask mSaveStickersTask;
    private BottomGalleryAdapter mBottomGalleryAdapter;
    private MainMenuFragment mMainMenuFragment;

    public TextInImageViewFragment mTextInImageViewFragment;

    private EditText edit;
    private Bitmap viewBitmap;
    private Button btn_enter;
    private View backToType;


    /**
     * Also returned to the caller as "src_file_path" when firsh_filePath is set.
     */
    public String filePath;//图片展示是缩略图的路径

    public String saveFilePath;//保存图片的路径

    /**
     * When non-empty, a successful save also stores the saved image and path in SendImageCache
     * under this path as the key.
     */
    private String firsh_filePath;//长按图进入 先的原图
    private String sourPath;//原始图片路径

    /**
     * Falls back to sourPath when the extra is absent or empty, so saving then overwrites the
     * source file.
     */
    private String targetPath;    //目标图片路径

    public static final String TAG = "EditImageActivity";

    /**
     * Screen pixel size from the display metrics, passed to BitmapUtils.loadImageByPath as the
     * bounds for the decoded bitmap.
     */
    private int imageWidth, imageHeight;//屏幕的宽高




    private boolean is_Finish = false;

    public CropImageView mCropPanel;
    public RotateImageView mRotatePanel;


    public ImageViewTouch mainImage;//原始图片

    private TextView backBtn, saveBtn;


    private FrameLayout workSpace;

    private Dialog dialog;
    /**
     * Last accepted text of three lines or fewer; the TextWatcher restores it whenever an edit
     * makes the field wrap to a fourth line.
     */
    private String tempEditStr = "";//暂时存储的文字,刪除和換行超出3行,可还原上一次的文字

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //init logic
        setContentView(R.layout.m06_image_edit_activity);
        // Order matters: initData starts the load whose result goes into mainImage, and
        // initViewData configures panels around mStickerView; both views are found in initView.
        initView();
        initData();
        initViewData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mContext = this;
        // The full screen size is used as the decode bound, not the size of the image view.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        imageWidth = dm.widthPixels;
        imageHeight = dm.heightPixels;

        saveBtn = (TextView) findViewById(R.id.image_info2);
        saveBtn.setText(getResources().getString(R.string.m06_edit_pic_save));
        saveBtn.setBackground(null);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setOnClickListener(new SaveBtnClick());


        mainImage = (ImageViewTouch) findViewById(R.id.line_phone);

        backBtn = (TextView) findViewById(R.id.symbol_row_one_9);
        backBtn.setText(getResources().getString(R.string.m06_edit_pic_quit));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forceReturnBack();
            }
        });

        workSpace = (FrameLayout) findViewById(R.id.work_space);


        mStickerView = (StickerView) findViewById(R.id.sticker_panel);
        mStickerView.setVisibility(View.VISIBLE);
        // The drawing cache is enabled, and the workspace is measured with UNSPECIFIED specs and
        // laid out at its measured size, so it has dimensions before the first normal layout pass.
        workSpace.setDrawingCacheEnabled(true);
        workSpace.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        workSpace.layout(0, 0, workSpace.getMeasuredWidth(), workSpace.getMeasuredHeight());
        setTitleName(getResources().getString(R.string.m06_edit_pic_title));

    }

    /**
     * 获取传递进来的路径
     */
    private void initData() {

        //可选参数， 指定一个路径保存图片
        Intent intent = getIntent();
        // Extras read: "first_sourPath" (optional), "sourPath" (the image to edit) and
        // "targetPath" (optional save destination).
        firsh_filePath = intent.getStringExtra("first_sourPath");
        filePath = intent.getStringExtra("sourPath");
        sourPath = filePath;
        targetPath = intent.getStringExtra("targetPath");
        // A null or empty target means the edited image is saved back over sourPath.
        if (targetPath == null || "".equals(targetPath)) {
            targetPath = sourPath;
        }
        saveFilePath = targetPath;
        //若文件不存在,返回错误结果
        if (!fileIsExists(filePath)) {
            Intent imageResult = new Intent();
            imageResult.putExtra("isError", true);
            setResult(RESULT_CANCELED, imageResult);
            // finish() does not stop onCreate, so initViewData still runs after this return.
            finish();
            return;
        }

        loadImage(filePath);//加载原图
    }

    /**
     * 初始化图片 根据传进来的路径加载图片
     * 启动任务
     */
    public void loadImage(String filePath) {
        // Cancelling with interruption means an older task's onPostExecute is never called, so
        // only the newest load can replace mainBitmap.
        if (mLoadImageTask != null) {
            mLoadImageTask.cancel(true);
        }
        mLoadImageTask = new LoadImageTask();
        mLoadImageTask.execute(filePath);
    }

    /**
     * 所以图片编辑情况,直接返回
     */
    private void forceReturnBack() {
        setResult(RESULT_CANCELED);
        finish();
    }


    /**
     * 记载图片任务类
     */
    private final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // Decodes scaled to the screen bounds; a null return is handled as a failure in
            // onPostExecute.
            return BitmapUtils.loadImageByPath(params[0], imageWidth, imageHeight);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A file that exists but cannot be decoded ends the activity with the same "isError"
            // result as a missing file.
            if (result == null) {
                Intent imageResult = new Intent();
                imageResult.putExtra("isError", true);
                EditImageActivity.this.setResult(RESULT_CANCELED, imageResult);
                EditImageActivity.this.finish();
                return;
            }
            // mainBitmap is static and outlives the activity instance, so the previous bitmap is
            // recycled before the new one replaces it.
            if (mainBitmap != null) {
                mainBitmap.recycle();
                mainBitmap = null;
                System.gc();
            }


            mainBitmap = result;

            mainImage.setImageBitmap(mainBitmap);
            // FIT_TO_SCREEN scales the bitmap into the view; the resulting image-view matrix is
            // what SaveStickersTask later inverts.
            mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        }
    }

    /**
     * use to display the image in image view
     */
    public static Bitmap mainBitmap;


    /**
     * 改变图片
     *
     * @param bitmap
     */
    public void changeMainBitmap(Bitmap bitmap) {

        // The old bitmap is recycled before replacement, so the argument must be a different
        // bitmap from the current mainBitmap; SaveStickersTask passes its freshly copied result.
        if (mainBitmap != null) {
            if (!mainBitmap.isRecycled()) {
                mainBitmap.recycle();
            }
            mainBitmap = bitmap;
        } else {
            mainBitmap = bitmap;
        }

        mainImage.setImageBitmap(mainBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The load may be interrupted, but the save is cancelled without interruption:
        // doInBackground runs to its end, and onCancelled is called instead of onPostExecute, so
        // no result is set.
        if (mLoadImageTask != null) {
            mLoadImageTask.cancel(true);
        }

        if (mSaveStickersTask != null) {
            mSaveStickersTask.cancel(false);
        }

        // Dismissing here keeps the progress dialog from outliving its window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * 保存贴图任务类
     */
    private final class SaveStickersTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            Log.e("XXX", "保存贴图");
            // This matrix maps bitmap pixels to view pixels, including the FIT_TO_SCREEN scale and
            // any user zoom or pan.
            Matrix allMatrix = mContext.mainImage.getImageViewMatrix();

            Bitmap sourBitmap = Bitmap.createBitmap(params[0]);//原图
            // Drawing with a Canvas needs a mutable bitmap, hence the mutable copy; RGB_565 keeps
            // no alpha channel, so transparent areas of the source become opaque.
            Bitmap resultBitmap = sourBitmap.copy(Bitmap.Config.RGB_565, true);//生成在原图基础上的画布

            Canvas canvas = new Canvas(resultBitmap);
            float[] mapedData = new float[9];
            allMatrix.getValues(mapedData);
            // Inverting the view matrix gives the map from view space back to bitmap space.
            // Example: if the view scales by 0.5 and shifts down 100 px, the view point (50,150)
            // maps back to bitmap (100,100).
            Matrix3 InverseMatrix = new Matrix3(mapedData);
            InverseMatrix = InverseMatrix.inverseMatrix();

            Matrix m = new Matrix();
            m.setValues(InverseMatrix.getValues());
            LinkedHashMap<Integer, StickerItem> addItems = mStickerView.getBank();
            // LinkedHashMap iterates in insertion order, so later-added overlays are drawn on top
            // of earlier ones.
            for (Integer id : addItems.keySet()) {
                StickerItem item = addItems.get(id);
                // postConcat changes item.matrix in place, so the items are no longer in view
                // coordinates afterwards; onPostExecute clears the sticker view for this reason.
                item.matrix.postConcat(m); // 像加在原图一样画在新图上
                canvas.drawBitmap(item.bitmap, item.matrix, null);
            }

            // The PNG is written on the background thread; saveBitmap only prints write errors, so
            // the task goes on to return the bitmap even when the file was not written.
            saveBitmap(resultBitmap, mContext.saveFilePath);


            return resultBitmap;
        }

        /**
         * Both cancellation callbacks dismiss the dialog, covering the platform's no-argument and
         * result-taking variants.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Overlays are cleared before mainBitmap is swapped, because their matrices now belong
            // to bitmap space.
            mStickerView.clear();
            mContext.changeMainBitmap(result);
            if (dialog != null) {
                dialog.dismiss();
            }
            Log.e("XXX", "保存完毕");
            Intent intent = new Intent();
            intent.putExtra("save_file_path", saveFilePath);
            // The cache entry is taken by decoding the file just written, so it holds what is on
            // disk rather than the in-memory result.
            if (!TextUtils.isEmpty(firsh_filePath)) {
                intent.putExtra("save_file_path", saveFilePath);
                intent.putExtra("src_file_path", filePath);
                SendImageCache.getInstance().seteditImageCache(firsh_filePath, BitmapFactory.decodeFile(saveFilePath));
                SendImageCache.getInstance().setEditImageTempPath(firsh_filePath, saveFilePath);
            }
            mContext.setResult(RESULT_OK, intent);
            mContext.finish();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user cannot leave while the composite is being
            // written.
            dialog = getLoadingDialog(mContext, "图片合成保存中...", false);
            if (dialog != null) dialog.show();
        }
    }

    /**
     * An existing file is deleted first and the bitmap is written as PNG; the quality value of 100
     * has no effect on the lossless PNG format.
     */
    public static void saveBitmap(Bitmap bm, String filePath) {
        File foloder = new File(filePath);
        if (foloder.exists()) { // 判断文件是否存在
            foloder.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(foloder);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);// ------>把图片保存为png格式
            out.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released on both the success path and the
            // exception paths.
            IOUtil.closeOutputStream(out);
        }

    }

    /**
     * 确定保存贴图info
     */
    public void saveStickers() {
        // Clears the sticker view's current selection before the overlays are composed.
        mStickerView.setCurrentItemNoSelected();

        mSaveStickersTask = new SaveStickersTask();
        // The static mainBitmap is the source, so this must run only after LoadImageTask has
        // delivered a bitmap.
        mSaveStickersTask.execute(mainBitmap);
    }

    /**
     * 保存按钮点击事件
     */
    private final class SaveBtnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e("XXX", "onClickis_Finish :" + is_Finish);
            is_Finish = false;
            saveStickers();
        }
    }

    /**
     * 前一个按钮点击事件
     */
    private final class PreBtnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int isdown = mode;
        }
    }

    /***********************************************贴图*********************************************************/
    /**
     * 底部主艺术图标 listview
     */
    private View bottomMainMenuView;//贴图和文字和签字的总菜单
    private View mStickerTypeView;//第一次选择贴图布局
    private View mTextInImageView;//第二次选择文字布局

    private View stickerBtn, writeBtn, signBtn, applyBtn; // 贴图 文字  和签字的按钮

    public ViewFlipper bannerFlipper;
    private View backStickerToMenu, backTextToMenu;
    private TextView mTitle;//标题栏
    private StickerView mBottomStickerView;

    private View preBtn;

    private GridView typeList;//贴纸分类集合
    private GridView stickerList;
    private List<StickerBean> stickerBeanList = new ArrayList<>();

    public CustomViewPager bottomGallery;

    public StickerView mStickerView;//贴图

    private void initViewData() {
        initBottomMainMenuView();
        initinitBottomMainMenuListener();
        initBottomStikerType();
        initTextInImage();

    }


    /*
   * 底部主菜单
   * */
    void initBottomMainMenuView() {
        //总菜单布局
        bottomMainMenuView = findViewById(R.id.verifycode);
        //第一次选择贴图布局
        mStickerTypeView = findViewById(R.id.alert_hit_msg);
        //第二次文字输出布局
        mTextInImageView = findViewById(R.id.text_in_image);
        //贴图按钮
        stickerBtn = findViewById(R.id.all_groups_lable);
        //文字按钮
        writeBtn = findViewById(R.id.all_groups_no_group_msg);
        //签字按钮
        signBtn = findViewById(R.id.search_result);


        // Only the main menu starts visible; the sticker and text panels are shown by its buttons
        // and hidden again by their own back buttons.
        bottomMainMenuView.setVisibility(View.VISIBLE);
    }

    //底部主菜单 在主菜单点击各个按钮 贴图 文字 签字  监听
    void initinitBottomMainMenuListener() {
        // The sticker and text buttons swap panels by visibility alone; no mode value is set.
        stickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomMainMenuView.setVisibility(View.GONE);
                mStickerTypeView.setVisibility(View.VISIBLE);
            }
        });

        writeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomMainMenuView.setVisibility(View.GONE);
                mTextInImageView.setVisibility(View.VISIBLE);
            }
        });

        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is cleared before leaving for the signature screen, which
                // is started with an empty "path" extra.
                mStickerView.setCurrentItemNoSelected();
                Intent intent = new Intent(EditImageActivity.this, SignControllerActivity.class);
                intent.putExtra("path", "");
                startActivityForResult(intent, REQUEST_IMG_CONTROLLER);
            }
        });
    }


    //贴图分类
    void initBottomStikerType() {

        //贴图返回主菜单按钮
        backStickerToMenu = mStickerTypeView.findViewById(R.id.symbol_row_three_2);
        //贴图分类展示集合
        typeList = (GridView) mStickerTypeView.findViewById(R.id.stickers_type_list);
        initStickerList();
        initStickerListener();
    }


    /**
     * 贴纸分类 适配器 各分类的集合
     */
    private void initStickerList() {
        // The adapter receives mStickerView, the same view that SaveStickersTask composes from.
        StickerTypeAdapter adapter = new StickerTypeAdapter(mStickerView);

        // Width = category count × 244 × 1.5. Example: 4 categories give 1464 px, while 4 columns
        // of ITEM_WIDTH take 1440 px; with NO_STRETCH the extra 24 px stays empty.
        int stickerTypeWidth = (int) (adapter.getCount() * 244 * 1.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(stickerTypeWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        typeList.setLayoutParams(params);
        typeList.setColumnWidth(ITEM_WIDTH);
        typeList.setStretchMode(GridView.NO_STRETCH);
        // One column per category lays all categories out in a single horizontal row.
        typeList.setNumColumns(adapter.getCount());
        typeList.setAdapter(adapter);
    }


    /**
     * 贴纸分类 各个按钮监听
     */
    private void initStickerListener() {
        backStickerToMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomMainMenuView.setVisibility(View.VISIBLE);
                mStickerTypeView.setVisibility(View.GONE);
            }
        });


    }

    /*****************************************文字添加及输出**********************************************************/

    private void initTextInImage() {
        //输入文字框
        edit = (EditText) mTextInImageView.findViewById(R.id.source_pic);
        // The hint is cleared before each capture and set again afterwards, so it is set here once
        // as well.
        edit.setHint(this.getResources().getString(R.string.m06_edit_pic_input_hint));
        //返回主菜单
        backTextToMenu = mTextInImageView.findViewById(R.id.symbol_row_three_2);
        //添加到贴纸上展示
        btn_enter = (Button) mTextInImageView.findViewById(R.id.item_del);

        initTextInImageListener();
    }

    private void initTextInImageListener() {

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a keystroke that wraps the text to a fourth line reverts the field to
                // tempEditStr and puts the cursor at the end. The setText call fires this watcher
                // again, and because the restored text fits in three lines, the else branch stores
                // it once more.
                if (edit.getLineCount() > 3) {//意思为:输入不能超过3行,所见所得
                    edit.setText(tempEditStr);
                    CharSequence info = edit.getText();
                    if (info instanceof Spannable) {
                        Selection.setSelection((Spannable) info, info.length());
                    }
                } else {
                    tempEditStr = edit.getText().toString();
                }
            }
        });


        //添加到 textinimageview上
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input adds nothing and leaves the field unchanged.
                if (edit.getText().toString().equals("")) {
                    return;
                }

                //开始输出并隐藏输入框
                edit.setHint("");
                // The hint is cleared and focus removed before the capture, so only the typed text
                // is drawn into the overlay bitmap.
                edit.setFocusable(false);
                //获取文字输入框的Bitmap
                viewBitmap = Util.getViewBitmap(mContext, edit);

                // When no bitmap can be made, the early return leaves the field unfocusable,
                // because focus is restored only on the success path.
                if (viewBitmap == null) {
                    Toast.makeText(mContext, "viewBitmap == null", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The rendered text becomes an ordinary overlay item, composed on save like any
                // sticker.
                mContext.mStickerView.addBitImage(viewBitmap);
                //清空文字框
                edit.setText("");
                //可输入
                edit.setFocusable(true);
                // Focus is restored so the user can type the next line of text straight away.
                edit.setFocusableInTouchMode(true);
                edit.requestFocus();
                edit.setHint(EditImageActivity.this.getResources().getString(R.string.m06_edit_pic_input_hint));
                hideKeyBord();
            }
        });


        //返回主菜单按钮
        backTextToMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden before the panel goes away, so it does not stay open over
                // the main menu.
                hideKeyBord();
                //返回底部主菜单
                bottomMainMenuView.setVisibility(View.VISIBLE);
                mTextInImageView.setVisibility(View.GONE);
            }
        });
    }


    private void hideKeyBord() {
        // peekDecorView returns null if the window has no decor view yet, in which case there is
        // no window token to hide the keyboard with.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMG_CONTROLLER: {
                    // A null or empty "path" from the signature screen adds nothing.
                    String path = data.getStringExtra("path");
                    if (path == null || "".equals(path)) {
                        return;
                    }
                    File file = new File(path);
                    if (file.exists()) {
                        Bitmap b = BitmapFactory.decodeFile(path);
                        mStickerView.addBitImage(b);
                    }
                }
                break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled signature screen that sets "isFinish" also closes this activity, with
            // RESULT_CANCELED and no extras.
            if (data != null && data.getBooleanExtra("isFinish", false)) {

                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * Any exception while checking, including the one from a null path, counts as a missing file.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 获取一个ProgressDialog
     *
     * @param context
     * @param message
     * @param isCanceled
     * @return
     */
    public Dialog getLoadingDialog(Context context, String message, boolean isCanceled) {
        // Only builds the dialog; the caller decides when to show and dismiss it.
        ProgressDialog proDialog = new ProgressDialog(context);
        proDialog.setCancelable(isCanceled);
        proDialog.setMessage(message);
        return proDialog;
    }

    /**
     * Passes its fragment list, activity and manager unchanged to FragmentPageAdapter.
     */
    private final class BottomGalleryAdapter extends FragmentPageAdapter {
        public BottomGalleryAdapter(List<Fragment> list, Activity activity, FragmentManager manager) {
            super(list, activity, manager);
        }
    }
}

/*
 * Runs a signature pad: the Slate view takes the drawing, popup menus set pen size and colour, and
 * saving hands a cropped PNG back to the calling activity. The calling intent supplies the
 * starting pen size, pen colour and target width and height. Saving copies the Slate bitmap, then
 * a background task writes it as a PNG, rescales it to the requested size and crops it to its
 * inked area, overwriting the same file each time. It then queues the file for the media scanner,
 * returns its path with RESULT_OK and finishes. mDrawingsToScan is both the scan queue and the
 * lock shared by the save task's completion and the scanner callbacks.
 */
package com.lorretec.eweixin.portalUI.utils.editpic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.RightTopPopwindow;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

public class SignControllerActivity extends TitleManageActivity {
    private static final boolean DEBUG = true;

    public static final String WIP_FILENAME = "temporary.png";

    public static final String IMAGE_SAVE_DIRNAME = "Drawings";

    /**
     * Temporary drawings go in a hidden subfolder of the save folder, so loadDrawing and
     * saveDrawing both resolve paths under the public Pictures directory.
     */
    public static final String IMAGE_TEMP_DIRNAME = IMAGE_SAVE_DIRNAME + "/.temporary";

    /**
     * Request code for the image picker started by clickLoad; onActivityResult acts only on this
     * code with RESULT_OK.
     */
    static final int LOAD_IMAGE = 1000;

    public static final int REQUEST_CROP_PHOTO = 1234;

    private Slate mSlate;

    private boolean mJustLoadedImage = false;

    private SharedPreferences mPrefs;

    private static final String TAG = "Brushes";

    public static final String PREF_LAST_TOOL = "tool";

    public static final String PREF_LAST_TOOL_TYPE = "tool_type";

    public static final String PREF_LAST_COLOR = "color";

    public static final String PREF_LAST_HUDSTATE = "hudup";

    @Override
    public Object onRetainNonConfigurationInstance() {
        ((ViewGroup) mSlate.getParent()).removeView(mSlate);
        // The Slate is detached from its parent first because a view can have only one parent, and
        // the retained instance would otherwise still be tied to the old layout.
        return mSlate; // save our drawing in memory
    }

    protected static final String ACTION_ADD_IMG_ITEM = "add_img_item";

    protected MediaScannerConnection mMediaScannerConnection;

    /**
     * FIFO queue of saved PNG paths waiting for the media scanner, and also the monitor for every
     * read and write of the queue and of mPendingShareFile.
     */
    private LinkedList<String> mDrawingsToScan = new LinkedList<String>();

    /**
     * mPendingShareFile holds the saved path that should open a share chooser once its scan
     * finishes; it is set only when saveDrawing runs with share true.
     */
    private String mPendingShareFile, mCutImgFile;

    /**
     * Row of colour choices that lays itself out along its longer side: 800 wide by 100 tall gives
     * HORIZONTAL, 100 by 800 gives VERTICAL.
     */
    public static class ColorList extends LinearLayout {
        public ColorList(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // The orientation is set only when it changes, because setOrientation requests a new
            // layout and calling it every time would loop layout passes.
            final boolean isLand = (r - l > b - t);
            final int orientation = isLand ? HORIZONTAL : VERTICAL;
            if (orientation != getOrientation()) {
                setOrientation(orientation);
            }
        }

        /**
         * Returning true takes every touch event from the children, so the list itself handles all
         * touches.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * Scans queued files one at a time: a scan starts on connect and after each completed scan,
     * and the connection is dropped once the queue is empty.
     */
    private MediaScannerConnection.MediaScannerConnectionClient mMediaScannerClient = new MediaScannerConnection.MediaScannerConnectionClient() {
        @Override
        public void onMediaScannerConnected() {
            Log.v(TAG, "media scanner connected");
            scanNext();
        }

        // Callers must hold the mDrawingsToScan lock, or a path added by onPostExecute could land
        // between the empty check and the disconnect.
        private void scanNext() {
            synchronized (mDrawingsToScan) {
                if (mDrawingsToScan.isEmpty()) {
                    mMediaScannerConnection.disconnect();
                } else {
                    final String f = mDrawingsToScan.removeFirst();
                    mMediaScannerConnection.scanFile(f, "image/png");
                }
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            Log.v(TAG, "File scanned: " + path);
            synchronized (mDrawingsToScan) {
                // Only the file marked for sharing opens the chooser; the content Uri comes from
                // the scanner, so sharing waits until the file is in the media store.
                if (path.equals(mPendingShareFile)) {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "Send drawing to:"));
                    // The marker is cleared so a later scan of another file cannot open the
                    // chooser a second time.
                    mPendingShareFile = null;
                }
                scanNext();
            }
        }
    };

    public static interface ViewFunc {
        public void apply(View v);
    }

    /**
     * Walks the tree depth first and applies func only to leaf views; ViewGroups are entered but
     * never passed to func themselves.
     */
    public static void descend(ViewGroup parent, ViewFunc func) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof ViewGroup)
                descend((ViewGroup) v, func);
            else
                func.apply(v);
        }
    }

    /**
     * A value of 0 in either field makes getScaledBitmap keep the source size.
     */
    private int mWidth, mHeight; // 压缩保存图片的宽高
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        final WindowManager.LayoutParams winParams = new WindowManager.LayoutParams();
        winParams.copyFrom(window.getAttributes());
        winParams.format = PixelFormat.RGBA_8888;
        // The layout must be set before initView, since every findViewById there reads from it.
        setContentView(R.layout.m06_sign_controller_activity);
        // Created here so it exists before any save; onPostExecute connects it only when a path is
        // queued.
        mMediaScannerConnection = new MediaScannerConnection(this, mMediaScannerClient);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        // Views are looked up first, then initData fills in text and pen settings, then the
        // listeners are added; the later steps read fields set by the earlier ones.
        initView();
        initData();
        initLinstener();
    }

    private Button mSave, mClear;
    private Dialog mMenuDialog;
    private TextView mBtnSelectSize, mBtnSelectColor, mBack;
    private TextView preBtn;
    private LinearLayout mColorLayout, mPenLayout;
    private ImageView mBackToMain;

    //m06 控件初始化
    void initView() {
        mBtnSelectSize = (TextView) findViewById(R.id.msg_parent);
        mBtnSelectColor = (TextView) findViewById(R.id.chat_time);
        mBack = (TextView) findViewById(R.id.symbol_row_one_9);
        preBtn = (TextView) findViewById(R.id.image_info2);
        mSlate = (Slate) findViewById(R.id.slate);
        // Brings the drawing surface above its siblings in the shared container so strokes are not
        // hidden by the controls.
        mSlate.bringToFront();
        mBackToMain = (ImageView) findViewById(R.id.symbol_row_three_2);
        mSave = (Button) findViewById(R.id.tv_save);
        mClear = (Button) findViewById(R.id.tv_clear);
        mPenLayout = (LinearLayout) findViewById(R.id.pad_ad_gallery);
        mColorLayout = (LinearLayout) findViewById(R.id.tv_title);
    }

    private void initData() {
        mBack.setText(getResources().getString(R.string.m06_edit_pic_quit));
        setTitleName(getResources().getString(R.string.m06_edit_pic_title));
        preBtn.setVisibility(View.VISIBLE);
        preBtn.setBackground(null);
        preBtn.setText(getResources().getString(R.string.m06_edit_pic_pre_step));
        mBtnSelectSize.setText(getResources().getString(R.string.m06_sign_pen_size_small));
        // Sets a default pen before the intent extras are read; setUserPenSize below replaces it
        // for extras 1 to 3, and any other value leaves this 6 to 12 range in place.
        setPenSize(6f, 12f);
        mBtnSelectColor.setText(getResources().getString(R.string.m06_sign_pen_color_black));
        setPenColor(0xff000000);
        // The surface is cleared so each launch starts from an empty canvas.
        mSlate.clear();
        Intent intent = getIntent();
        // With no extras, the pen is medium (2) and black (1).
        setUserPenSize(intent.getIntExtra("pen_size", 2));
        setUserPenColor(intent.getIntExtra("pen_color", 1));
        // Missing width or height extras stay 0, which keeps the saved image at the canvas size in
        // getScaledBitmap.
        mWidth = intent.getIntExtra("width", 0);
        mHeight = intent.getIntExtra("height", 0);
    }

    //控件监听器
    private void initLinstener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back label returns isFinish true; the home icon below returns isFinish
                // false; both use RESULT_CANCELED, so the caller tells the two apart only by this
                // extra.
                Intent intent = new Intent();
                intent.putExtra("isFinish", true);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        preBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSlate.undo();
            }
        });
        //笔尖大小
        mPenLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is half the screen width; each row's preview bar is 2, 4 or 6 pixels
                // tall to match small, medium and large, and a tap applies the size and closes the
                // popup.
                final RightTopPopwindow popwindow = new RightTopPopwindow(mPenLayout.getContext(),
                        (AndroidUtil.getScreenWidth(SignControllerActivity.this)) / 2);
                View view = popwindow.addView(R.drawable.sponsor_chat,
                        SignControllerActivity.this.getResources().getString(R.string.m06_sign_pen_size_small));
                setTextViewAttr(view, 2, Color.parseColor("#1a1a1a")).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        setUserPenSize(1);
                        popwindow.disMissPopWindow();
                    }
                });
                View view1 = popwindow.addView(R.drawable.sponsor_chat,
                        SignControllerActivity.this.getResources().getString(R.string.m06_sign_pen_size_medium));
                setTextViewAttr(view1, 4, Color.parseColor("#1a1a1a")).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        setUserPenSize(2);
                        popwindow.disMissPopWindow();
                    }
                });
                View view2 = popwindow.addView(R.drawable.sponsor_chat,
                        SignControllerActivity.this.getResources().getString(R.string.m06_sign_pen_size_large));
                setTextViewAttr(view2, 6, Color.parseColor("#1a1a1a")).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        setUserPenSize(3);
                        popwindow.disMissPopWindow();
                    }
                });
                popwindow.showPopWindow(mPenLayout, 0, 0);
            }
        });

        //笔颜色
        mColorLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same popup pattern for colour: every preview bar is 6 pixels tall and filled
                // with its colour, and the chosen code 1, 2 or 3 goes to setUserPenColor.
                final RightTopPopwindow popwindow = new RightTopPopwindow(SignControllerActivity.this,
                        (AndroidUtil.getScreenWidth(SignControllerActivity.this)) / 2);
                View view = popwindow.addView(R.drawable.sponsor_chat,
                        SignControllerActivity.this.getResources().getString(R.string.m06_sign_pen_color_black));
                setTextViewAttr(view, 6, Color.parseColor("#000000")).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        setUserPenColor(1);
                        popwindow.disMissPopWindow();
                    }
                });
                View view1 = popwindow.addView(R.drawable.sponsor_chat,
                        SignControllerActivity.this.getResources().getString(R.string.m06_sign_pen_color_red));
                setTextViewAttr(view1, 6, Color.parseColor("#ff0000")).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        setUserPenColor(2);
                        popwindow.disMissPopWindow();
                    }
                });
                View view2 = popwindow.addView(R.drawable.sponsor_chat,
                        SignControllerActivity.this.getResources().getString(R.string.m06_sign_pen_color_green));
                setTextViewAttr(view2, 6, Color.parseColor("#49c300")).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        setUserPenColor(3);
                        popwindow.disMissPopWindow();
                    }
                });
                popwindow.showPopWindow(mColorLayout, 0, 0);
            }
        });

        //返回首屏
        mBackToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isFinish", false);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickSave(v);
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickClear(v);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orientation is locked on each resume from a string resource, so a resource variant can
        // switch the screen between landscape and portrait.
        setRequestedOrientation(getString(R.string.orientation).equals("landscape") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAttachedToWindow() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mMediaScannerConnection.disconnect();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle in) {
    }

    /**
     * Builds a one-line description of the extras for the start-up log; a null bundle gives
     * "null", and entries are separated by single spaces.
     */
    private String dumpBundle(Bundle b) {
        if (b == null)
            return "null";
        StringBuilder sb = new StringBuilder("Bundle{");
        boolean first = true;
        for (String key : b.keySet()) {
            if (!first) {
                sb.append(" ");
            }
            first = false;
            sb.append(key + "=(");
            sb.append((b.get(key)));
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
        final Intent intent = getIntent();
        Log.d(TAG, "starting with intent=" + intent + " extras=" + dumpBundle(intent.getExtras()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed so no options menu opens.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back gives the same result as the on-screen back label (isFinish true) and then
            // still passes the key to the superclass.
            Intent intent = new Intent();
            intent.putExtra("isFinish", true);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True on API 11 (Honeycomb) and above.
     */
    final static boolean hasAnimations() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public void clickOverflow(View v) {
    }

    public void clickClear(View v) {
        mSlate.clear();
    }

    public boolean loadDrawing(String filename) {
        return loadDrawing(filename, false);
    }

    /**
     * API 8 and above use the platform's public Pictures folder; older devices use a fixed path on
     * the SD card.
     */
    public File getPicturesDirectory() {
        final File picturesDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : new File("/sdcard/Pictures");
        return picturesDir;
    }

    /**
     * Returns false if the folder is missing or the file does not decode; on success the bitmap is
     * painted onto the Slate over what is already drawn.
     */
    public boolean loadDrawing(String filename, boolean temporary) {
        final File picturesDir = getPicturesDirectory();
        final File drawingsDir = new File(picturesDir, temporary ? IMAGE_TEMP_DIRNAME : IMAGE_SAVE_DIRNAME);
        final String path = new File(drawingsDir, filename).toString();
        Log.d(TAG, "loadDrawing: " + path);
        if (!drawingsDir.exists())
            return false;
        // Decodes at full 32-bit colour with no dithering or density scaling, so pixel sizes match
        // the stored file.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        Bitmap i = BitmapFactory.decodeFile(path, options);
        if (i != null) {
            mSlate.paintBitmap(i);
            return true;
        }
        return false;
    }

    public void saveDrawing(String filename) {
        saveDrawing(filename, false);
    }

    public void saveDrawing(final String filename, final boolean temporary) {
        saveDrawing(filename, temporary, false, false, false);
    }

    /**
     * Only the copy from the Slate happens on the calling thread; the file work runs on an
     * AsyncTask, and onPostExecute ends the wait dialog, returns the path and finishes the
     * activity.
     */
    public void saveDrawing(final String filename, final boolean temporary, final boolean clear, final boolean share, final boolean finish) {
        final Bitmap b = mSlate.copyBitmap(!temporary);
        // Without a bitmap nothing is written and the activity stays open; the wait dialog from
        // clickSave is still closed here.
        if (b == null) {
            Log.e("Brushes", "save: null bitmap");
            WaittingDialog.endWaittingDialog();
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                FileOutputStream fos = null, nomediaos = null;
                try {
                    final File picturesDir = getPicturesDirectory();
                    // With temporary true the target is the hidden subfolder, otherwise the public
                    // Drawings folder.
                    final File dir = new File(picturesDir, temporary ? IMAGE_TEMP_DIRNAME : IMAGE_SAVE_DIRNAME);
                    if (!dir.exists()) {
                        if (!dir.mkdirs())
                            throw new IOException("cannot create dirs: " + dir);
                        // The .nomedia marker is written only when the folder is created in this
                        // call, so an existing folder is left as it is.
                        if (temporary) {
                            // explicitly prevent gallery apps from surfacing images from the temporary
                            // directory in the UI
                            final File nomedia = new File(dir, ".nomedia");
                            if (!nomedia.exists()) {
                                nomediaos = new FileOutputStream(nomedia);
                                nomediaos.write('\n');
                            }
                        }
                    }
                    final File file = new File(dir, filename);
                    fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    // The Slate copy is recycled as soon as it is on disk; the later steps read
                    // the image back from the file.
                    b.recycle();
                    String resultpath = file.toString();
                    if (DEBUG) {
                        Log.d(TAG, "save oh this way: saving " + file);
                    }
                    // This local b is a new bitmap read back from the file, rescaled to mWidth by
                    // mHeight, and it overwrites the first write; a failure here is only logged,
                    // so the unscaled file remains.
                    Bitmap b = getBitmap(resultpath);
                    try {
                        saveBitmap2File(resultpath, b);
                    }
                    catch(IOException e1){
                        e1.printStackTrace();
                        Log.e(TAG, e1 + e1.toString());
                    }
                    // Rewrites the file a third time, cropped to its non-transparent bounds; the
                    // returned bitmap is not used.
                    getNewBitmapRect(resultpath);
                    return resultpath;
                } catch (IOException e) {
                    Log.e("Brushes", "save: error: " + e);
                    return null;
                } finally {
                    IOUtil.closeOutputStream(nomediaos);
                    IOUtil.closeOutputStream(fos);
                }
            }

            @Override
            protected void onPostExecute(String path) {
                if (path != null) {
                    // The queue and the share marker are changed under the same lock the scanner
                    // callbacks use, and connect is called only when no connection is open, so an
                    // active scan loop simply picks up the new path.
                    synchronized (mDrawingsToScan) {
                        mDrawingsToScan.add(path);
                        if (share) {
                            mPendingShareFile = path;
                        }
                        if (!mMediaScannerConnection.isConnected()) {
                            mMediaScannerConnection.connect();
                        }
                    }
                }
                WaittingDialog.endWaittingDialog();
                // The canvas is cleared and the activity finishes whether or not the save worked;
                // the caller reads the "path" extra, which is null after a failure.
                if (mSlate != null) {
                    mSlate.clear();
                }
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            }

        }.execute();
    }

    public void clickSave(View v) {

        // Nothing happens on an empty canvas: no dialog, no file and no result.
        if (mSlate.isEmpty()) {
            return;
        }
        // The wait dialog stays up until saveDrawing closes it, either on its null-bitmap path or
        // in onPostExecute.
        WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m06_in_process));
        v.setEnabled(false);
        // The file name is the current time in milliseconds plus ".png", saved in the public
        // Drawings folder.
        saveDrawing(System.currentTimeMillis() + ".png");
        // saveDrawing returns once the background task is queued, so the button is enabled again
        // at once; the activity closes when the task completes.
        v.setEnabled(true);
    }

    public void clickSaveAndClear(View v) {
        if (mSlate.isEmpty()) {
            return;
        }
        v.setEnabled(false);
        saveDrawing(System.currentTimeMillis() + ".png", false, true, false, true);
        v.setEnabled(true);
    }

    private void setThingyEnabled(Object someThingy, boolean enabled) {
        if (someThingy == null)
            return;
        if (someThingy instanceof View) {
            ((View) someThingy).setEnabled(enabled);
        } else if (someThingy instanceof MenuItem) {
            ((MenuItem) someThingy).setEnabled(enabled);
        }
    }

    public void clickShare(View v) {
        hideOverflow();
        setThingyEnabled(v, false);
        saveDrawing(System.currentTimeMillis() + ".png", false, false, true, false);
        setThingyEnabled(v, true);
    }

    public void clickLoad(View v) {
        hideOverflow();
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI), LOAD_IMAGE);
    }

    /**
     * Toggles the Slate's debug flags between 0 and all bits set (-1).
     */
    public void clickDebug(View v) {
        hideOverflow();
        final int f = mSlate.getDebugFlags();
        final boolean x = (f == 0);
        mSlate.setDebugFlags(x ? -1 : 0);
    }

    public void clickUndo(View v) {
        mSlate.undo();
    }

    public void clickAbout(View v) {
        hideOverflow();

    }

    public void clickQr(View v) {
        hideOverflow();

    }

    public void clickShareMarketLink(View v) {
        hideOverflow();
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "Share the Brushs app with:"));
    }

    public void clickMarketLink(View v) {
        hideOverflow();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public void clickSiteLink(View v) {
        hideOverflow();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-site.example/brushes?from=app")));
    }

    private void showOverflow() {
        mMenuDialog.show();
    }

    private void hideOverflow() {
        mMenuDialog.dismiss();
    }

    public void setPenColor(int color) {
        mSlate.setPenColor(color);
    }

    public void setPenType(int type) {
        mSlate.setPenType(type);
    }

    public void setPenSize(float min, float max) {
        mSlate.setPenSize(min, max);
    }

    protected void loadImageFromIntent(Intent data) {
        Uri uri = data.getData();
        loadImageFromContentUri(uri);
    }

    /**
     * A temporary work-in-progress drawing is painted first, if one exists, and the picked image
     * is then painted onto the same Slate.
     */
    protected void loadImageFromContentUri(Uri uri) {
        loadDrawing(WIP_FILENAME, true);
        mJustLoadedImage = true;

        try {
            // MediaStore reads the content Uri through the content resolver; a missing or
            // unreadable source is only logged and leaves the Slate as it was.
            Bitmap heybitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (heybitmap != null) {
                mSlate.paintBitmap(heybitmap);
                if (DEBUG)
                    Log.d(TAG, "successfully loaded bitmap: " + heybitmap);
            } else
                Log.e(TAG, "couldn't get bitmap from " + uri);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "error loading image from " + uri + ": " + e);
        } catch (IOException e) {
            Log.e(TAG, "error loading image from " + uri + ": " + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOAD_IMAGE && resultCode == RESULT_OK) {
            loadImageFromIntent(data);
        }
    }

    /**
     * Maps a size code to a label and a min/max stroke width: 1 gives 0.5 to 2, 2 gives 0.5 to 4,
     * 3 gives 1.5 to 20; any other code changes nothing.
     */
    void setUserPenSize(int penSize) {
        switch (penSize) {
        case 1: // 小
            mBtnSelectSize.setText(getResources().getString(R.string.m06_sign_pen_size_small));
            setPenSize(.5f, 2f);
            break;
        case 2: // 中
            mBtnSelectSize.setText(getResources().getString(R.string.m06_sign_pen_size_medium));
            setPenSize(.5f, 4f);
            break;
        case 3: // 大
            mBtnSelectSize.setText(getResources().getString(R.string.m06_sign_pen_size_large));
            setPenSize(1.5f, 20f);
            break;
        }
    }

    /**
     * Maps a colour code to a label and an opaque ARGB colour: 1 black, 2 red, 3 pure green; any
     * other code changes nothing.
     */
    void setUserPenColor(int penColor) {
        switch (penColor) {
        case 1: // 黑色
            mBtnSelectColor.setText(getResources().getString(R.string.m06_sign_pen_color_black));
            setPenColor(0xff000000);
            break;
        case 2: // 红色
            mBtnSelectColor.setText(getResources().getString(R.string.m06_sign_pen_color_red));
            setPenColor(0xffff0000);
            break;
        case 3: // 绿色
            mBtnSelectColor.setText(getResources().getString(R.string.m06_sign_pen_color_green));
            setPenColor(0xff00ff00);
            break;
        }
    }

    /**
     * Tries three sources in turn: the image scaled to mWidth by mHeight, then the file decoded as
     * it is, then the bundled default picture.
     */
    private Bitmap getBitmap(String imagePath) {
        byte[] bitmap_src = getScaledBitmap(imagePath, mWidth, mHeight);
        Bitmap iconBitmap = null;
        if (bitmap_src == null) {
            iconBitmap = BitmapFactory.decodeFile(imagePath);// 返回原图
            if (iconBitmap == null) {
                /**
                 * 需要加载默认图片
                 */
                iconBitmap = BitmapFactory.decodeResource(getApplicationContext()
                        .getResources(), R.drawable.load_pictur_default);
                Log.e(TAG, "状态" + "SUCCESS" + " " + " 压缩图片失败，用默认图片 path >> " + imagePath);
            }
        } else {
            iconBitmap = BitmapFactory.decodeByteArray(bitmap_src, 0, bitmap_src.length);
        }
        return iconBitmap;
    }

    /**
     * Creates the file if needed and overwrites it with the bitmap as PNG; a FileNotFoundException
     * is only printed, other IOExceptions reach the caller, and the input path is returned in
     * every case.
     */
    private String saveBitmap2File(String resultPath, Bitmap bitmap) throws IOException {
        File file = new File(resultPath);
        file.createNewFile();// 创建文件
        FileOutputStream fous = null;
        try {
            fous = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fous);
            fous.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeOutputStream(fous);
        }
        return resultPath;
    }

    /**
     * Returns PNG bytes of the image at exactly outWidth by outHeight, or null if the file is
     * missing, cannot be decoded, or fails to scale or compress.
     */
    public byte[] getScaledBitmap(String srcPath, int outWidth, int outHeight) {
        Bitmap bitmap_compressed = null;
        Bitmap bitmap_src = null;
        ByteArrayOutputStream bao = null;
        Log.i(TAG, "getScaledBitmap(" + srcPath + ")");
        if (!new File(srcPath).exists()) {
            Log.i(TAG, "srcPath(" + srcPath + ") NOT EXISTS!!!");
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass reads only the stored width and height and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int srcHeight = opts.outHeight;
        int srcWidth = opts.outWidth;
        Log.i(TAG, "srcWidth >> " + srcWidth);
        Log.i(TAG, "srcHeight >> " + srcHeight);
        Log.i(TAG, "outWidth >> " + outWidth);
        Log.i(TAG, "outHeight >>" + outHeight);
        // With either target dimension 0, the source size is used for both, so the image is only
        // re-encoded.
        if (outWidth == 0 || outHeight == 0) {
            outWidth = srcWidth;
            outHeight = srcHeight;
        }
        int inSampleSize = 1;
        // The sample size is the smaller rounded ratio of the two sides: 1000x500 into 300x300
        // gives round(1.67)=2 for height and round(3.33)=3 for width, so 2 is used and the image
        // decodes at 500x250.
        if (srcHeight > outHeight || srcWidth > outWidth) {
            int srcSize = Math.round((float) srcHeight / outHeight);
            int detSize = Math.round((float) srcWidth / outWidth);
            inSampleSize = srcSize < detSize ? srcSize : detSize;
        }
        Log.i(TAG, "use inSampleSize >> " + inSampleSize);
        BitmapFactory.Options optsCompressed = new BitmapFactory.Options();
        optsCompressed.inSampleSize = inSampleSize;
        optsCompressed.inJustDecodeBounds = false;
        bitmap_compressed = BitmapFactory.decodeFile(srcPath, optsCompressed);
        if (bitmap_compressed == null) {
            Log.i(TAG, "bitmap_compressed is  null!");
            return null;
        }
        byte[] result;
        try {
            bao = new ByteArrayOutputStream();
            // The decoded image is then stretched to exactly the target size, so its aspect ratio
            // can change; the 500x250 example above ends as 300x300.
            bitmap_src = Bitmap.createScaledBitmap(bitmap_compressed, outWidth, outHeight, true);
            bitmap_src.compress(Bitmap.CompressFormat.PNG, 100, bao);
            result = bao.toByteArray();
            return result;
        } catch (Exception e) {
            Log.e(TAG, e + "");
            return null;
        } finally {
            // Both intermediate bitmaps are recycled in every path; only the byte array leaves the
            // method.
            IOUtil.closeOutputStream(bao);
            if (bitmap_compressed != null) {
                bitmap_compressed.recycle();
            }
            if (bitmap_src != null) {
                bitmap_src.recycle();
            }
        }
    }

    /**
     * Deletes a file, or empties a folder recursively and then deletes it; a path that does not
     * exist is ignored.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    // crop the saved image to the bounds of its non-transparent pixels
    Bitmap getNewBitmapRect(String resultPath) {
        // The image is read through getBitmap, so it is scaled to mWidth by mHeight again before
        // the bounds are found; a pixel counts as ink when its ARGB value is not 0.
        Bitmap b = getBitmap(resultPath);
        int width = b.getWidth();
        int height = b.getHeight();
        int top = 0, right = 0, bottom = 0, left = 0;
        int color = 0;
        // The first column holding ink gives left; the outer loop stops when the inner loop has
        // just found one.
        for (int w = 0; w < width; w++) {// left
            for (int h = 0; h < height; h++) {
                color = b.getPixel(w, h);
                if (color != 0) {
                    left = w;
                    break;
                }
            }
            if (color != 0) {
                break;
            }
        }
        // Scans columns from the right edge and stops at the first one holding ink; the loop ends
        // before column 0, and right stays 0 if nothing is found.
        for (int w = width - 1; w > 0; w--) {// right
            for (int h = 0; h < height; h++) {
                color = b.getPixel(w, h);
                if (color != 0) {
                    right = w;
                    break;
                }
            }
            if (right != 0) {
                break;
            }
        }
        // The first row holding ink gives top, found the same way as left.
        for (int h = 0; h < height; h++) {// top
            for (int w = 0; w < width; w++) {
                color = b.getPixel(w, h);
                if (color != 0) {
                    top = h;
                    break;
                }
            }
            if (color != 0) {
                break;
            }
        }
        // Scans rows from the bottom and stops at the first one holding ink; the loop ends before
        // row 0, and bottom stays 0 if nothing is found.
        for (int h = height - 1; h > 0; h--) {// bottom
            for (int w = 0; w < width; w++) {
                color = b.getPixel(w, h);
                if (color != 0) {
                    bottom = h;
                    break;
                }
            }
            if (bottom != 0) {
                break;
            }
        }
        // Bounds are inclusive, so one is added to each side: ink from x=10 to 60 and y=5 to 20
        // gives a 51x16 crop starting at (10,5). A fully transparent image leaves every bound 0
        // and gives a 1x1 crop.
        b = Bitmap.createBitmap(b, left, top, right - left + 1, bottom - top + 1);
        try {
            // The crop overwrites the saved file; a write error is only logged, and the cropped
            // bitmap is still returned.
            saveBitmap2File(resultPath, b);
        }
        catch(IOException e1){
            e1.printStackTrace();
            Log.e(TAG, e1 + e1.toString());
        }
        return b;
    }

    /**
     * Shows the row's preview bar as a sample of the option, with its height in pixels and its
     * fill colour, and returns the row so the caller can attach the click handler to it.
     */
    private View setTextViewAttr(View v, int h, int color) {
        TextView tv = (TextView) v.findViewById(R.id.image_info3);
        tv.setVisibility(View.VISIBLE);
        tv.setHeight(h);
        tv.setBackgroundColor(color);
        return v;
    }
}

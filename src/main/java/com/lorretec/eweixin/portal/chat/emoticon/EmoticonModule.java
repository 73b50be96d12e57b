package com.lorretec.eweixin.portal.chat.emoticon;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portal.chat.emoji.FaceBean;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.chat.emoticon.EmojiPackagePreviewActivity;
import com.selnotix.kkplus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * Custom emoticons: the user's collected faces (collection_face) and the emoji packages
 * (emoji_package) in "portaluser"; package icons are fetched by an EmojiPackageDownloadThread.
 */
public class EmoticonModule {
    public static final int EMOJI_PACKAGE_DEFAULT_ICON = R.drawable.emoji_pkg_manager;
    public static final int MAX_COLLECTION_FACE = 300;
    public static final int ERROR_FACE_FULL = 1;
    public static final int ERROR_FACE_EXIST = 2;
    private static EmoticonModule instance = new EmoticonModule();
    private Context context;
    private EmojiPackageDownloadThread downloadThread;
    private ArrayList<EmoticonBean> faceCache;

    public static EmoticonModule getInstance() {
        return instance;
    }

    private static SQLiteDatabase db() {
        return DBHelper.getInstance().getDB("portaluser");
    }

    public void init(Context context) {
        this.context = context;
        FileUtil.checkAndCreateDirs(Constants.ROOTDIR + "emoticon/");
        if (downloadThread == null) {
            downloadThread = new EmojiPackageDownloadThread();
            downloadThread.start();
        }
        refreshCache();
    }

    public void release() {
        if (downloadThread != null) {
            downloadThread.kill();
            downloadThread = null;
        }
        faceCache = null;
    }

    public boolean isDisableCustomEmoji() {
        return ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_im_disable_custom_emoji", false);
    }

    public String getErrorTip(int errCode) {
        if (context == null) {
            return String.valueOf(errCode);
        }
        return errCode == ERROR_FACE_FULL ? context.getString(R.string.app_name) + ": " + MAX_COLLECTION_FACE
                : errCode + "";
    }

    // ---- collected faces ----

    public synchronized void refreshCache() {
        ArrayList<EmoticonBean> list = new ArrayList<EmoticonBean>();
        Cursor c = db().query("collection_face", new String[]{"identify", "uri", "save_path", "width", "height", "size", "sort_id", "timestamp"},
                null, null, null, null, "sort_id");
        while (c.moveToNext()) {
            EmoticonBean b = new EmoticonBean();
            b.setIdentify(c.getString(0));
            b.setUri(c.getString(1));
            b.setSave_path(c.getString(2));
            b.setWidth(c.getInt(3));
            b.setHeight(c.getInt(4));
            b.setSize(c.getInt(5));
            b.setSort_id(c.getInt(6));
            b.setTimestamp(c.getLong(7));
            list.add(b);
        }
        c.close();
        faceCache = list;
    }

    public synchronized ArrayList<EmoticonBean> getCollectionFaceList() {
        if (faceCache == null) {
            refreshCache();
        }
        return new ArrayList<EmoticonBean>(faceCache);
    }

    public int addCollectionFace(EmoticonBean bean) {
        if (getCollectionFaceList().size() >= MAX_COLLECTION_FACE) {
            return ERROR_FACE_FULL;
        }
        if (bean.getIdentify() == null) {
            bean.setIdentify(String.valueOf(System.currentTimeMillis()));
        }
        for (EmoticonBean e : getCollectionFaceList()) {
            if (bean.getIdentify().equals(e.getIdentify())) {
                return ERROR_FACE_EXIST;
            }
        }
        ContentValues cv = new ContentValues();
        cv.put("identify", bean.getIdentify());
        cv.put("uri", bean.getUri());
        cv.put("save_path", bean.getSave_path());
        cv.put("width", bean.getWidth());
        cv.put("height", bean.getHeight());
        cv.put("size", bean.getSize());
        cv.put("sort_id", getCollectionFaceList().size());
        cv.put("timestamp", bean.getTimestamp() == 0 ? System.currentTimeMillis() : bean.getTimestamp());
        if (db().replace("collection_face", null, cv) < 0) {
            return ERROR_FACE_EXIST;
        }
        refreshCache();
        return 0;
    }

    /** Collects the picture at path. */
    public int addCollectionFace(String path) {
        File f = new File(path);
        EmoticonBean b = new EmoticonBean();
        b.setIdentify(f.getName() + "_" + f.length());
        b.setSave_path(path);
        b.setUri(path);
        b.setSize((int) f.length());
        int[] size = com.lorretec.common.util.BitmapUtil.getBitmapSize(path);
        if (size != null && size.length > 1) {
            b.setWidth(size[0]);
            b.setHeight(size[1]);
        }
        return addCollectionFace(b);
    }

    public void removeCollectionFace(String[] identifies) {
        for (String id : identifies) {
            db().delete("collection_face", "identify=?", new String[]{id});
        }
        refreshCache();
    }

    /** Renumbers the faces in their present order. */
    public void sortCollectionFace() {
        List<EmoticonBean> list = getCollectionFaceList();
        for (int i = 0; i < list.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put("sort_id", i);
            db().update("collection_face", cv, "identify=?", new String[]{list.get(i).getIdentify()});
        }
        refreshCache();
    }

    /** The emoji panel: pages of 3 x 7 faces with a delete key, handing FaceBeans to the listener. */
    public PageSetAdapter getCommonAdapter(final Context ctx, final EmoticonClickListener listener) {
        PageSetAdapter adapter = new PageSetAdapter();
        List<EmoticonPageEntity<FaceBean>> pages = new ArrayList<EmoticonPageEntity<FaceBean>>();
        for (ArrayList<FaceBean> page : FaceModule.getFaceBeanList(20)) {
            EmoticonPageEntity<FaceBean> entity = new EmoticonPageEntity<FaceBean>(page, 3, 7, EmoticonPageEntity.DelBtnStatus.LAST);
            entity.setIPageViewInstantiateItem(new EmoticonPageEntity.PageViewInstantiateListener<FaceBean>() {
                @Override
                public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity<FaceBean> pageEntity) {
                    GridView grid = new GridView(ctx);
                    grid.setNumColumns(pageEntity.getRow());
                    grid.setAdapter(new EmoticonsAdapter<FaceBean>(ctx, pageEntity, listener, true));
                    return grid;
                }
            });
            pages.add(entity);
        }
        adapter.add(new PageSetEntity<EmoticonPageEntity<FaceBean>>(pages, null, true));
        return adapter;
    }

    // ---- emoji packages ----

    private List<EmojiPackage> queryPackages(String where) {
        List<EmojiPackage> list = new ArrayList<EmojiPackage>();
        Cursor c = db().query("emoji_package", new String[]{"package_id", "name", "descs", "icon_uri", "icon_path", "preview_url", "sub_state"},
                where, null, null, null, "package_id");
        while (c.moveToNext()) {
            EmojiPackage p = new EmojiPackage();
            p.packageID = c.getInt(0);
            p.name_i18n = c.getString(1);
            p.desc = c.getString(2);
            p.iconUri = c.getString(3);
            p.iconPath = c.getString(4);
            p.previewUrl = c.getString(5);
            p.subState = c.getInt(6);
            list.add(p);
        }
        c.close();
        return list;
    }

    public List<EmojiPackage> getAllEmojiPackage() {
        return queryPackages(null);
    }

    public List<EmojiPackage> getCollectEmojiPackages() {
        return queryPackages("sub_state=1");
    }

    public EmojiPackage getEmojiPackage(int pkgId) {
        for (EmojiPackage p : queryPackages("package_id=" + pkgId)) {
            return p;
        }
        return null;
    }

    private void setSubState(int pkgId, int state) {
        ContentValues cv = new ContentValues();
        cv.put("sub_state", state);
        db().update("emoji_package", cv, "package_id=?", new String[]{String.valueOf(pkgId)});
    }

    public void addEmojiPackage(int pkgId) {
        setSubState(pkgId, 1);
        syncEmojiPackage(pkgId);
    }

    public void removeEmojiPackage(int pkgId) {
        setSubState(pkgId, 0);
    }

    /** Queues the icons of the package (0: all packages) that are not on the device yet. */
    public void syncEmojiPackage(int pkgId) {
        for (EmojiPackage p : pkgId == 0 ? getAllEmojiPackage() : queryPackages("package_id=" + pkgId)) {
            if (p.iconPath == null) {
                p.iconPath = Constants.ROOTDIR + "emoticon/pkg_" + p.packageID + ".png";
                ContentValues cv = new ContentValues();
                cv.put("icon_path", p.iconPath);
                db().update("emoji_package", cv, "package_id=?", new String[]{String.valueOf(p.packageID)});
            }
            if (downloadThread != null && p.iconUri != null && !new File(p.iconPath).exists()) {
                downloadThread.addTask(p);
            }
        }
    }

    public void syncCollectEmojiPackage() {
        for (EmojiPackage p : getCollectEmojiPackages()) {
            syncEmojiPackage(p.packageID);
        }
    }

    public void startEmojiPackagePreview(Context ctx, EmojiPackage pkg) {
        Intent intent = new Intent(ctx, EmojiPackagePreviewActivity.class);
        intent.putExtra("pkgID", pkg.packageID);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public WebView getPreviewWebView(Activity activity, String url) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.loadUrl(url);
        return webView;
    }
}

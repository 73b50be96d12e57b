/*
 * Lets the user pick a file under one of two storage roots and returns its absolute path as the
 * activity result. One current path is kept per root, and browseSdcard selects which one
 * buildCurrPath returns and gotoDir updates. Every move (tab tap, folder row, parent row) goes
 * through gotoDir, which lists the directory with listDir and, only if that works, stores the
 * path, refreshes the shared InnerAdapter and recolors the two split bars. Tapping a file row ends
 * the activity through chooseFile, which turns away missing, unreadable or empty files.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.email.MimeTypeIcon;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FileBrowserActivity extends TitleManageActivity {

    /**
     * 传入参数：Intent，String格式，内部存储设备路径
     */
    public static final String EXTRA_DEVICE_PATH = "DEVICE_PATH";

    /**
     * 传入参数：Intent，String格式，内部存储卡（SDCard）路径
     */
    public static final String EXTRA_SDCARD_PATH = "SDCARD_PATH";

    /**
     * 传入参数：Intent，boolean格式，true=内部存储卡（SDCard），false=内部存储设备
     */
    public static final String EXTRA_BROWSE_SDCARD = "BROWSE_SDCARD";

    /**
     * 结果数据：用户选择的文件
     */
    public static final String EXTRA_CHOOSE_FILE_PATH = "CHOOSE_FILE_PATH";

    private static final String TAG = "FileBrowserActivity";

    /**
     * Last directory shown without error in each root, so switching roots resumes where that root
     * was left.
     */
    private String currDevicePath;
    private String currSdcardPath;
    /**
     * Chooses which of the two paths gotoDir writes and buildCurrPath reads.
     */
    private boolean browseSdcard = true;

    private TextView tv_split_1, tv_split_2, tv_currpath;

    private ListView mainList;

    private InnerAdapter adapter;

    /**
     * A single static formatter shared by all items; it gives year-month-day and 24-hour time down
     * to seconds.
     */
    private static SimpleDateFormat sdf_D = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_file_browser);

        // A missing extra falls back to "/" here and to "/sdcard" below, the two paths listDir
        // treats as roots with no parent row.
        currDevicePath = getIntent().getStringExtra(EXTRA_DEVICE_PATH);
        if (currDevicePath == null) {
            currDevicePath = "/";
        }
        currSdcardPath = getIntent().getStringExtra(EXTRA_SDCARD_PATH);
        if (currSdcardPath == null) {
            currSdcardPath = "/sdcard";//默认使用/sdcard作为SD卡路径
        }
        // With no extra the SD card root is shown first.
        browseSdcard = getIntent().getBooleanExtra(EXTRA_BROWSE_SDCARD, true);

        tv_split_1 = ((TextView) findViewById(R.id.tv_split_1));
        tv_split_2 = ((TextView) findViewById(R.id.tv_split_2));
        // Same bar coloring as the end of gotoDir; it sets the bars before the first listing and
        // keeps them set if that listing fails.
        if (browseSdcard) {
            tv_split_1.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_split_2.setBackgroundColor(Color.parseColor("#ff6700"));
        } else {
            tv_split_1.setBackgroundColor(Color.parseColor("#ff6700"));
            tv_split_2.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        ((TextView) findViewById(R.id.tv_device_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (browseSdcard) {
                    // gotoDir calls setData only on success, so the same list reference afterwards
                    // means the listing failed and the flag is put back.
                    List<FileItem> old = adapter.recordList;
                    // The flag must flip before gotoDir, because gotoDir stores the new path into
                    // whichever root the flag names.
                    browseSdcard = false;
                    gotoDir(new File(currDevicePath));
                    if (adapter.recordList == old) {
                        browseSdcard = true;
                    }
                }
            }
        });
        ((TextView) findViewById(R.id.tv_device_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!browseSdcard) {
                    // Mirror of the other tab: the list reference shows whether the SD card
                    // listing worked, and on failure the flag reverts.
                    List<FileItem> old = adapter.recordList;
                    browseSdcard = true;
                    gotoDir(new File(currSdcardPath));
                    if (adapter.recordList == old) {
                        browseSdcard = false;
                    }
                }
            }
        });
        tv_currpath = ((TextView) findViewById(R.id.tv_currpath));

        setTitleName("");
        TextView v = (TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
        setBackText("添加附件");
        // Finishing here without setResult hands the caller RESULT_CANCELED.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mainList = (ListView) findViewById(com.jrmf360.rplib.R.id.cet_money);
        // The adapter is attached by the first gotoDir that works, so getCount never runs while
        // recordList is still null.
        adapter = new InnerAdapter();

        mainList.setItemsCanFocus(true);
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FileItem fileItem = ((FileItem) adapter.getItem(position));
                // A parent row has parentDir set and file null, so parentDir has to be tested
                // before file is touched.
                if (fileItem.parentDir != null) {
                    //点击上一级目录（第一个列表项）切换到上层目录
                    gotoParentDir();
                } else if (fileItem.file.isDirectory()) {
                    //点击文件夹切换到指定目录
                    gotoDir(fileItem.file);
                } else {
                    //点击文件结束并返回选定的文件
                    chooseFile(fileItem.file);
                }
            }
        });
		// If this first listing fails, only a toast shows and the list stays without an adapter.
		gotoDir(new File(buildCurrPath()));
    }

    private String buildCurrPath() {
        if (browseSdcard) {
            return currSdcardPath;
        } else {
            return currDevicePath;
        }
    }

    /**
     * Uses the stored current path, not the row's parentDir; for example "/sdcard/Download" goes
     * to "/sdcard".
     */
    private void gotoParentDir() {
        String currPath = buildCurrPath();
        gotoDir(new File(currPath).getParentFile());
    }

    private void gotoDir(File dir) {
        Log.error("===", "gotoDir(" + dir.getAbsolutePath() + ")");
        String currPath = dir.getAbsolutePath();
        // listDir returns null when the path is missing, can't be listed or throws; returning at
        // once leaves paths, flag and adapter as they were.
        List<FileItem> list = listDir(currPath);
        if (list == null) {
            CustemToast.showToast(FileBrowserActivity.this, "无法访问路径：" + currPath);
            return;
        }
        if (browseSdcard) {
            currSdcardPath = dir.getAbsolutePath();
        } else {
            currDevicePath = dir.getAbsolutePath();
        }
        tv_currpath.setText("当前路径：" + currPath);
        adapter.setData(list);
        // The first listing that works attaches the adapter; later ones only notify it.
        if (mainList.getAdapter() == null) {
            mainList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        mainList.setSelection(0);

        // The bar for the active root (tv_split_2 for the SD card, tv_split_1 for the device) gets
        // "#ff6700", the other "#ffffff".
        if (browseSdcard) {
            tv_split_1.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_split_2.setBackgroundColor(Color.parseColor("#ff6700"));
        } else {
            tv_split_1.setBackgroundColor(Color.parseColor("#ff6700"));
            tv_split_2.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    private void chooseFile(File file) {
        if (!testCanReadFile(file)) {
            CustemToast.showToast(FileBrowserActivity.this, "无法访问文件：" + file.getName());
            return;
        }
        // A readable file of length zero is still turned away.
        if (file.length() == 0) {
            CustemToast.showToast(FileBrowserActivity.this, "文件大小为0：" + file.getName());
            return;
        }
        // The caller reads the absolute path under EXTRA_CHOOSE_FILE_PATH, sent with RESULT_OK.
        Intent in = new Intent();
        in.putExtra(EXTRA_CHOOSE_FILE_PATH, file.getAbsolutePath());
        setResult(RESULT_OK, in);
        finish();
    }

    /**
     * Returns false if the file doesn't exist, can't be read, or a check throws (for example a
     * SecurityException).
     */
    private static boolean testCanReadFile(File f) {
        try {
            if (!f.exists()) {
                return false;
            }
            return f.canRead();
        } catch (Exception e) {
            Log.error(TAG, "", e);
            return false;
        }
    }

    private List<FileItem> listDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return null;
        }
        File[] fs = null;
        try {
            fs = dir.listFiles();
        } catch (Exception e) {
            Log.error(TAG, "", e);
            return null;
        }
        // listFiles gives null when the path is not a directory or an I/O error occurs.
        if (fs == null) {
            return null;
        }
        List<FileItem> list = new ArrayList<>();
        for (File f : fs) {
            // Hidden entries are never listed.
            if (!f.isHidden()) {
                FileItem item = new FileItem();
                item.file = f;
                list.add(item);
            }
        }
		// Sorting happens before the parent row goes in, so that row stays first and the
		// comparator never sees an item whose file is null.
		Collections.sort(list, new FileComparator());
        // The root test is on the path string, ignoring case, so "/SDCARD" also gets no parent
        // row; "/sdcard/DCIM" gets a row 0 whose parentDir is "/sdcard".
        if (!path.equals("/") && !path.toLowerCase().equals("/sdcard")) {
            //不是根目录（/或/sdcard），加入上一级目录
            FileItem item = new FileItem();
            item.parentDir = new File(path).getParent();
            list.add(0, item);
        }
        return list;
    }

    /**
     * Directories come before files, then names compare in lower case; for a folder "b", a file
     * "A.txt" and a folder "a" the order is "a", "b", "A.txt".
     */
    private static class FileComparator implements Comparator<FileItem> {
        @Override
        public int compare(FileItem lhs, FileItem rhs) {
            if (lhs.file.isDirectory() && rhs.file.isFile()) {
                return -1;
            }
            if (rhs.file.isDirectory() && lhs.file.isFile()) {
                return 1;
            }
            return lhs.file.getName().toLowerCase().compareTo(rhs.file.getName().toLowerCase());
        }
    }


    /**
     * listDir sets either file (a normal row) or parentDir (the parent row), never both; name,
     * time and mimeType are worked out on first use and cached.
     */
    private static class FileItem {
        public File file;
        public String parentDir;
        private String name;
        private String time;
        private String mimeType;

        public String getTime() {
            if (time != null) {
                //如果存在就直接返回
                return time;
            }
            if (parentDir != null) {
                //如果是父目录文件夹
                File f = new File(parentDir);
                // The parent row shows the parent directory's own modification time.
                Date d = new Date(f.lastModified());
                time = sdf_D.format(d);
            } else {
                Date d = new Date(file.lastModified());
                time = sdf_D.format(d);
            }
            return time;
        }

        public String getName() {
            if (name != null) {
                //如果存在就直接返回
                return name;
            }
            if (parentDir != null) {
                //如果是父目录文件夹
                name = new File(parentDir).getName();
                // The name of "/" is an empty string, so a parent row leading to the root shows
                // "/".
                if (name.equals("")) {
                    name = "/";
                }
            } else {
                name = file.getName();
            }
            return name;
        }

        public String getMimeType() {
            if (mimeType != null) {
                //如果存在就直接返回
                return mimeType;
            }
            // Parent rows and directories get an empty type; getView asks for a type only for
            // plain files.
            if (file == null) {
                //如果是父目录文件夹
                mimeType = "";
            } else {
                if (file.isDirectory()) {
                    mimeType = "";
                } else {
                    String fileName = file.getName();
                    String ext = "";
                    // The extension is the text after the last dot: "a.tar.gz" gives "gz", and a
                    // name with no dot gives "".
                    int index = fileName.lastIndexOf(".");
                    if (index > -1) {
                        ext = fileName.substring(index + 1);
                    }
                    mimeType = FileUtil.getMimeTypeByFileExt(ext);
                }
            }
            return mimeType;
        }
    }

    /**
     * Cached per recycled row view so getView skips findViewById on reuse.
     */
    private static class ViewHolder {
        public TextView tv_name, tv_time;
        public ImageView iv_icon;
    }

    /**
     * recordList is also read by the tab handlers, which compare its reference to spot a failed
     * listing.
     */
    private class InnerAdapter extends BaseAdapter {
        private List<FileItem> recordList;

        public void setData(List<FileItem> recordList) {
            // Stores the caller's list reference; the caller must notify the list afterwards or
            // attach the adapter.
            this.recordList = recordList;
        }

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int i) {
            return recordList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is just the position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View convertView = null;
            ViewHolder holder = null;
            // A null view means a new row is inflated and its holder tagged; otherwise the
            // recycled view's holder is reused.
            if (view == null) {
                holder = new ViewHolder();
                convertView = View.inflate(FileBrowserActivity.this, R.layout.activity_file_browser_list_item, null);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_icon = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.layout_paytype);
                convertView.setTag(holder);
            } else {
                convertView = view;
                holder = (ViewHolder) convertView.getTag();
            }
            FileItem curr = recordList.get(i);
            holder.tv_name.setText(curr.getName());
            holder.tv_time.setText(curr.getTime());
            // Icons follow the same order of tests as the click handler: parent row, then
            // directory, then by MIME type.
            if (curr.parentDir != null) {
                holder.iv_icon.setImageResource(R.drawable.return_icon);
            } else if (curr.file.isDirectory()) {
                holder.iv_icon.setImageResource(R.drawable.folder_icon);
            } else {
                holder.iv_icon.setImageResource(MimeTypeIcon.getResIDByMimeType(curr.getMimeType()));
            }
            return convertView;
        }
    }

}

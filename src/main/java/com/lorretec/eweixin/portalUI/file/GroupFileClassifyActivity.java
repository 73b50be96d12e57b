/*
 * Shows the files of one chat group that match a chosen file type, and lets the user open, pick,
 * download or forward them. Intent extras fix the mode, title, sort index, type and group. The
 * list is queried again on every resume. Each row's action icon opens a menu whose entries depend
 * on a server config value and on whether the file is already on disk. Downloads report completion
 * through a per-record callback, which posts a message to the UI-thread handler so the list
 * redraws with the new file state.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.file.DownloadRecord;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portal.file.GroupFile;
import com.lorretec.eweixin.portal.file.GroupFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects the intent extras "type", "title", "sortType", "mimeType" and "groupID". An int extra
 * outside its enum's range makes values()[index] throw ArrayIndexOutOfBoundsException.
 */
public class GroupFileClassifyActivity extends TitleManageActivity
{
    /**
     * Formats each row's creation time as year-month-day hour:minute, after the size text.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Replaced wholesale by each initData call and may become null if the manager returns null.
     */
    private List<GroupFile> kkFileList = new ArrayList<>();
    private TextView        mBack;
    private TextView        mTitle;
    private ListView        mList;
    private ClassifyAdapter classifyAdapter;
    private LinearLayout notDataWidget;
    /**
     * FILE_BROWSER lets a row click open the file and shows the per-row menu icon. Any other mode
     * hands the clicked file to FileChooser.
     */
    private DownloadRecordManager.VISIT_TYPE visitType = DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;
    private int groupID;
    /**
     * Created in childOnCreate on the thread running it, so download callbacks that arrive on
     * other threads are funnelled back to that thread before touching the adapter.
     */
    Handler handler;

    @Override
    protected void childOnCreate()
    {
        super.childOnCreate();
        setContentView(R.layout.m07_filemanage_classify_activity);
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // Only what == 1 is handled, which is what onFinish sends. The file path in
                // msg.obj is not read here; the adapter re-checks the disk while rebinding.
                if(msg.what == 1)
                {
                    classifyAdapter.notifyDataSetChanged();
                }
            }
        };
        mBack = (TextView)findViewById(R.id.symbol_row_one_9);
        mBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GroupFileClassifyActivity.this.finish();
            }
        });
        mTitle = (TextView)findViewById(R.id.title);
        mList = (ListView)findViewById(R.id.tv_cardName);
        notDataWidget = (LinearLayout) findViewById(R.id.single_cancel);
        // The mode arrives as an enum ordinal; a missing extra falls back to FILE_BROWSER's
        // ordinal.
        int sortTypeIndex = getIntent().getIntExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER.ordinal());
        visitType = DownloadRecordManager.VISIT_TYPE.values()[sortTypeIndex];
        String  title = getIntent().getStringExtra("title");
        mTitle.setText(title);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading on every resume picks up files downloaded or deleted while another screen was
        // in front.
        initData();
    }

    /**
     * One callback per download record id, so starting the same download again reuses the existing
     * callback instead of creating another.
     */
    Map<String, TransferCallBack>  cbMap = new HashMap<>();
    private TransferCallBack getCallBack(String rid){
        TransferCallBack cb =  cbMap.get(rid);
        if(cb == null){
            cb = new TransferCallBack()
            {
                @Override
                public void onProgress(String rid, int progress)
                {
                }

                // Posts through the handler rather than calling notifyDataSetChanged directly,
                // because adapter changes must happen on the handler's thread.
                @Override
                public void onFinish(String rid, String filePath)
                {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = filePath;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailed(String rid, int errorCode, String reason)
                {
                }

                @Override
                public void onStop(String rid)
                {
                }

                @Override
                public void onPause(String rid)
                {
                }
            };
            cbMap.put(rid,cb);
        }
        return cb;
    }

    private void initData() {
        // A missing sortType extra gives index 0, the first SORT_TYPE. The resulting value is not
        // passed to the query below.
        int sortTypeIndex = getIntent()
                .getIntExtra("sortType", 0);
        KKFile.SORT_TYPE sortType = KKFile.SORT_TYPE.values()[sortTypeIndex];
        int mimeTypeIndex = getIntent().getIntExtra("mimeType", 0);
        KKFile.MIME_TYPE minetype = KKFile.MIME_TYPE.values()[mimeTypeIndex];
        KKFile.MIME_TYPE[] minetypeArr = new KKFile.MIME_TYPE[] { minetype };
        // TEXT works as a document category. For example, a mimeType extra of TEXT queries TEXT,
        // WORD, PDF, PPT and EXCEL files together, while IMAGE queries only IMAGE.
        if (minetype == KKFile.MIME_TYPE.TEXT) {
            minetypeArr = new KKFile.MIME_TYPE[] { KKFile.MIME_TYPE.TEXT,
                    KKFile.MIME_TYPE.WORD, KKFile.MIME_TYPE.PDF,
                    KKFile.MIME_TYPE.PPT, KKFile.MIME_TYPE.EXCEL };
        }
        groupID = getIntent().getIntExtra("groupID",0);
        kkFileList = GroupFileManager.getInstance().getAllGroupFilesByMimeType(groupID,minetypeArr);

        // A null or empty result shows the empty-state widget, and the list view and its old
        // adapter are hidden.
        if (kkFileList != null && kkFileList.size()>0)
        {
            mList.setVisibility(View.VISIBLE);
            notDataWidget.setVisibility(View.GONE);
            // A fresh adapter is built on each reload, so a row index saved with setCurrentIndex
            // does not carry over a resume.
            classifyAdapter = new ClassifyAdapter();
            classifyAdapter.setData(kkFileList);
            mList.setAdapter(classifyAdapter);
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    final GroupFile gfile = classifyAdapter.getItem(position);
                    if(gfile == null){
                        return;
                    }

                    final String filePath =gfile.path;
                    // A missing local file only triggers a redraw so the availability icon is
                    // updated. The click still goes on to open or choose the file.
                    if(!FileUtil.exist(filePath)){
                        classifyAdapter.notifyDataSetChanged();
                    }

                    KKFile kkFile = GroupFile.convertGroupFileToKKFile(gfile);
                    if(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER){
                        Intent intent = new Intent(context,ShowFileContentActivity.class);
                        intent.putExtra("kkFile",filePath);
                        intent.putExtra("kkFileObj",kkFile);
                        startActivity(intent);
                    } else {
                        // Outside browser mode the click only records the choice; no activity is
                        // started.
                        FileChooser.setChooseFilePath(kkFile);
                    }
                }
            });
        }else
        {
            mList.setVisibility(View.GONE);
            notDataWidget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder
    {
        public TextView tv_name;
        public TextView tv_info;
        public ImageView iv_icon;
        public ImageView iv_icon_delete;
        public ImageView iv_icon_select;
        public TextView stateText;
        public Button    deleteButton;
    }

    class ClassifyAdapter extends BaseAdapter
    {

        /**
         * Must be called before the list uses the adapter: getCount and getView dereference the
         * list and inflater set here.
         */
        public void setData(List<GroupFile> kkFileList)
        {
            this.kkFileList = kkFileList;
            inflater = LayoutInflater.from(context);
        }

        private List<GroupFile> kkFileList;
        private LayoutInflater inflater;
        /**
         * Row whose menu icon or delete button was tapped last. It starts at 0 and is read back by
         * the three-item action sheet to find its file.
         */
        private int index;

        @Override
        public int getCount()
        {
            return kkFileList.size();
        }

        @Override
        public GroupFile getItem(int i)
        {
            return kkFileList.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup)
        {
            ViewHolder holder = null;
            // A null view means no recycled row is available, so a new one is inflated and its
            // holder stored as the tag.
            if (view == null)
            {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.m07_download_record_item, null);
                holder.tv_name = (TextView)view.findViewById(R.id.create);
                holder.tv_info = (TextView)view.findViewById(R.id.info);
                holder.iv_icon = (ImageView)view.findViewById(R.id.iv);
                holder.iv_icon_delete = (ImageView)view.findViewById(R.id.clear_tips);
                holder.iv_icon_select = (ImageView)view.findViewById(R.id.fingerprint_image);
                holder.stateText = (TextView)view.findViewById(R.id.state_text);
                holder.deleteButton = (Button)view.findViewById(R.id.layout_sound_notify);
                view.setTag(holder);
            } else
            {
                holder = (ViewHolder)view.getTag();
            }
            // The swipe-to-reveal gesture is turned off for these rows. The delete button only
            // records the row index.
            SwipeLayout swipeLayout = (SwipeLayout)view.findViewById(R.id.swipe);
            swipeLayout.setSwipeEnabled(false);

            LinearLayout box = (LinearLayout)view.findViewById(R.id.ll_currpath);
            // Size strategies are applied on every bind, so recycled rows get the same box height,
            // 40 icon size and 16/13 text sizes as new ones.
            LayoutSizeStrategy boxSizeStrategy = new LayoutSizeStrategy(0,
                    60, 64, 68);
            boxSizeStrategy.refreshSelf(box);
            ImageSizeStrategy ivSize = new ImageSizeStrategy(40);
            ivSize.refreshSelf(holder.iv_icon);

            TextSizeStrategy titleStyleSetter = new TextSizeStrategy(16);
            titleStyleSetter.refreshSelf(holder.tv_name);
            TextSizeStrategy descStyleSetter = new TextSizeStrategy(13);
            descStyleSetter.refreshSelf(holder.tv_info);

            holder.iv_icon_delete.setBackgroundResource(R.drawable.m07_file_avaiable);
            holder.stateText.setVisibility(View.GONE);

            final GroupFile kkFile = kkFileList.get(position);
            holder.tv_name.setText(kkFile.name);
            // The availability icon and a real image thumbnail appear only when the file exists at
            // its local path. Otherwise the icon for the file type is used.
            if(FileUtil.exist(kkFile.path)){
                holder.iv_icon_delete.setVisibility(View.VISIBLE);
                if (kkFile.mimeType == KKFile.MIME_TYPE.IMAGE)
                {
                    Bitmap bitmap = AsyncImageLoader.getImageThumbnail(kkFile.path,context);
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    holder.iv_icon.setBackgroundDrawable(drawable);
                } else
                {
                    holder.iv_icon.setBackgroundResource(KKFile.getMineTypeIconRes(kkFile.mimeType));
                }
            } else {
                holder.iv_icon_delete.setVisibility(View.GONE);
                holder.iv_icon.setBackgroundResource(KKFile.getMineTypeIconRes(kkFile.mimeType));
            }
            holder.iv_icon_select.setBackgroundResource(R.drawable.m07_download_success);
            // Joins the converted size text and the formatted time with one space, for example a
            // size string followed by a time such as "yyyy-MM-dd HH:mm" filled in.
            String info = FileUtil.convertFileSize(kkFile.size) + " "
                    + sdf.format(kkFile.createTime);
            holder.tv_info.setText(info);
            // The menu icon is shown only in browser mode. In choosing mode it is hidden, and its
            // listener from an earlier bind stays attached.
            if(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER){
                holder.iv_icon_select.setVisibility(View.VISIBLE);
                holder.iv_icon_select.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //服务器配置项, 默认0
                        setCurrentIndex(position);
                        // With the config value "0" (also the default when unset), a file already
                        // on disk gets only the forward menu, and a missing one gets download,
                        // forward and cancel. Any other value always gives the forward menu.
                        if (ConfigManager.getInstance().getGlobalConfig("kk_config_im_file_operation", "0").equals("0"))
                        {
                            if(FileUtil.exist(kkFile.path)){
                                //文件已下载显示抄送给聊天
                                showSingleSheet(kkFile);
                            } else {
                                //显示操作菜单
                                notifyDataSetChanged();
                                showActionSheet(kkFile);
                            }

                        } else
                        {
                            //显示抄送给IM的单事务菜单
                            showSingleSheet(kkFile);
                        }
                    }
                });

            }else {
                //选择文件
                holder.iv_icon_select.setVisibility(View.GONE);
            }

            holder.deleteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    setCurrentIndex(position);
                }
            });
            return view;
        }

        /**
         * The listeners store the row position before showing a menu because the action sheet
         * callback finds the file through this index.
         */
        private void setCurrentIndex(int index)
        {
            this.index = index;
        }

        private int getCurrentIndex()
        {
            return index;
        }
    }

    private void showActionSheet(GroupFile gFile)
    {
        RoundActionSheet actionSheet = new RoundActionSheet(GroupFileClassifyActivity.this);
        // Item positions are 0 download, 1 forward to chat, 2 cancel. Cancel needs no branch below
        // because no action runs for it.
        actionSheet.addMenu(
                new String[]{getResources().getString(R.string.m07_record_action_sheet_menu_download),
                        getResources().getString(R.string.m07_record_action_sheet_menu_sendmsg),
                        getResources().getString(R.string.m07_record_action_sheet_menu_cancel),
                }
                , -1);

        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // Uses the adapter's stored row index rather than the gFile argument, so the index
                // must be set before the sheet is shown.
                int currentIndex = classifyAdapter.getCurrentIndex();
                if(currentIndex < 0){
                    return;
                }
                KKFile kkFile = GroupFile.convertGroupFileToKKFile(classifyAdapter.getItem(currentIndex));
                if (kkFile == null)
                {
                    return;
                }

                if (position == 0)
                {
                    downloadFile(kkFile);
                } else if (position == 1)
                {
                    ChatModule.getInstance().forwardFileMessage(kkFile, null);
                }
            }
        });
        actionSheet.show();
    }

    private void downloadFile(KKFile gFile)
    {
        DownloadRecord record = new DownloadRecord();
        // The record id joins the platform app id and the file URL with an underscore. For
        // example, app id "42" and URL "u" give "42_u". The same URL therefore always maps to the
        // same record and cached callback.
        String rid = AppModule.getInstance().getPlatformInnerAppID() + "_" + gFile.url;
        record.rid = rid;
        record.recordType = DownloadRecord.DOWNLOAD_RECORD_TYPE.KK_TASK;
        // The download is saved straight to the file's existing local path, which is the path
        // getView and row clicks later check on disk.
        record.savePath = gFile.path;
        record.name = gFile.name;
        record.createTime = System.currentTimeMillis();

        record.mineType = KKFile.getMineTypeFromName(gFile.name);
        record.size = gFile.size;

        // The record and the KKFile marked as RECEIVER are stored before the transfer starts.
        // startDownload is then given the same rid plus the cached callback, which refreshes the
        // list on finish.
        DownloadRecordManager.getInstance().createDownloadRecord(record);
        gFile.actionType = KKFile.ACTION_TYPE.RECEIVER;
        KKFileManager.getInstance().saveKKFile(gFile);
        DownloadRecordManager.getInstance().startDownload(rid, gFile.path, getCallBack(rid));
        Toast.makeText(context, "已加入下载队列", Toast.LENGTH_SHORT).show();
    }

    /**
     * Two-item menu: position 0 forwards the file to chat, and position 1 cancels and does
     * nothing. The file is captured directly here, so no stored row index is needed.
     */
    private void showSingleSheet(final GroupFile gFile)
    {
        RoundActionSheet actionSheet = new RoundActionSheet(GroupFileClassifyActivity.this);
        actionSheet.addMenu(
                new String[]{getResources().getString(R.string.m07_record_action_sheet_menu_sendmsg),
                        getResources().getString(R.string.m07_record_action_sheet_menu_cancel),
                }
                , -1);

        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                if (position == 0)
                {
                    KKFile kkFile = GroupFile.convertGroupFileToKKFile(gFile);
                    ChatModule.getInstance().forwardFileMessage(kkFile, null);
                }
            }
        });
        actionSheet.show();
    }
}

/*
 * Shows a list of local files of one kind, either to browse them or to pick files for another
 * screen. The launching intent supplies a visit mode ("type"), a sort type, a MIME type and a
 * title; each time the screen resumes, initData queries KKFileManager for matching files, newest
 * first, and builds a new ClassifyAdapter. In browse mode, tapping a row opens the file. Tapping a
 * row's icon records that row in the adapter and opens a send/delete/cancel action sheet, whose
 * handler reads the recorded row back. In select mode, taps toggle or set the choice kept by
 * FileChooser, and the list rebinds to show the checkbox state.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.commonUI.util.OptionDialog;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.file.DownloadRecord;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FileClassifyActivity extends BaseSelectFileActivity{
    private TextView mBack,mTitle;
    /**
     * Pattern for the modification time shown after the size in each row's info line.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private  KKFile kkFile;
    private ListView mList;
    private ClassifyAdapter classifyAdapter;
    /**
     * Replaced on every initData call and handed to the new adapter by reference.
     */
    private List<KKFile> kkFileList = new ArrayList<KKFile>();
    /**
     * Decides browse mode (open file, action sheet) versus select mode (choose via FileChooser);
     * set from the intent in childOnCreate.
     */
    private DownloadRecordManager.VISIT_TYPE visitType = DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;
    private RoundActionSheet actionSheet;
    private LinearLayout notDataWidget;
    @Override
    protected void setActivityContentView() {
        setContentView(R.layout.m07_filemanage_classify_activity);
    }

    @Override
    protected void childOnCreate() {
     super.childOnCreate();
     mBack = (TextView)findViewById(R.id.symbol_row_one_9);
     mBack.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             finish();
         }
     });
     mTitle = (TextView)findViewById(R.id.title);
        mList = (ListView)findViewById(R.id.tv_cardName);
        notDataWidget = (LinearLayout) findViewById(R.id.single_cancel);
        // The "type" extra holds a VISIT_TYPE ordinal and defaults to FILE_BROWSER; a value
        // outside the enum's range throws ArrayIndexOutOfBoundsException at the lookup below.
        int index = getIntent().getIntExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER.ordinal());
        visitType = DownloadRecordManager.VISIT_TYPE.values()[index];
        String title = getIntent().getStringExtra("title");
     mTitle.setText(title);
     // Built once here; the adapter's icon listener shows the same sheet for whichever row was
     // tapped.
     initActionSheet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only in childOnCreate, so files added or removed while another
        // screen was in front appear on return.
        initData();
    }

    private void initData(){
        // Both extras hold enum ordinals and default to 0, the first constant of each enum.
        int uiKey = getIntent().getIntExtra("sortType", 0);
        KKFile.SORT_TYPE sorType = KKFile.SORT_TYPE.values()[uiKey];
        int uiv = getIntent().getIntExtra("mimeType", 0);
        KKFile.MIME_TYPE mime_type = KKFile.MIME_TYPE.values()[uiv];
        KKFile.MIME_TYPE[] mineTypes;
        // TEXT is widened to five document kinds, so a "text" category also lists Word, PDF, PPT
        // and Excel files; every other MIME type queries only itself.
        if(mime_type == KKFile.MIME_TYPE.TEXT){
            mineTypes = new KKFile.MIME_TYPE[]{ KKFile.MIME_TYPE.TEXT, KKFile.MIME_TYPE.WORD, KKFile.MIME_TYPE.PDF, KKFile.MIME_TYPE.PPT, KKFile.MIME_TYPE.EXCEL };
        }else{
            mineTypes = new KKFile.MIME_TYPE[]{mime_type};
        }
        kkFileList = KKFileManager.getInstance().getSortedKKFiles(KKFile.ORDER_TYPE.TIME_DESC, sorType, mineTypes, null, 0);
        // A null or empty result hides the list and shows the empty-state layout instead.
        if(kkFileList != null && kkFileList.size() > 0) {
            mList.setVisibility(View.VISIBLE);
            notDataWidget.setVisibility(View.GONE);
            // A fresh adapter each time, so the recorded action-sheet row goes back to its default
            // of 0.
            classifyAdapter = new ClassifyAdapter();
            classifyAdapter.setData(kkFileList);
            mList.setAdapter(classifyAdapter);
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final KKFile kkFile = classifyAdapter.getItem(position);
                    if(kkFile == null){
                        return;
                    }
                    String filePath = kkFile.path;
                    // Browse mode passes both the path and the KKFile object to the viewer.
                    if(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER){
                        Intent intent = new Intent(context, ShowFileContentActivity.class);
                        intent.putExtra("kkFile",filePath);
                        intent.putExtra("kkFileObj",kkFile);
                        startActivity(intent);
                    }else{
                        // Select mode accepts only files that exist locally; otherwise a toast
                        // explains why nothing was chosen.
                        if(FileUtil.exist(filePath)){
                            // Multi-select toggles the file in FileChooser's cache and rebinds
                            // rows; single select records this file as the choice.
                            if(isMultiSelect){
                                FileChooser.switchFileCache(kkFile);
                                classifyAdapter.refreshCheckBox();
                            }else{
                                FileChooser.setChooseFilePath(kkFile);
                            }
                        }else{
                            Toast.makeText(context, context.getResources().getString(R.string.m07_record_action_dialog_hint_no_local_file_select_mode), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }else{
            mList.setVisibility(View.GONE);
            notDataWidget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化ActionSheet
     */
    private void initActionSheet(){
        // Menu order fixes the positions checked below: 0 sends, 1 deletes, 2 (cancel) does
        // nothing.
        actionSheet = new RoundActionSheet(this);
        String[] menu = {getResources().getString(R.string.m07_record_action_sheet_menu_sendmsg),getResources().getString(R.string.m07_record_action_sheet_menu_delete),getResources().getString(R.string.m07_record_action_sheet_menu_cancel)};
        actionSheet.addMenu(menu,1);
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Row index stored by setCurrentIndex when the row's icon was tapped.
                int index = classifyAdapter.getCurrentIndex();
                if(index>=0){
                    KKFile kkFile = classifyAdapter.getItem(index);
                    if(kkFile != null){
                        if(position == 0){
                            // A local copy is checked only for files with a non-empty rid whose
                            // download record is a WEBVIEW_TASK; in every other case the file is
                            // forwarded without that check.
                            if(!kkFile.rid.equals("")){
                                DownloadRecord downloadRecord = DownloadRecordManager.getInstance().getDownloadRecord(kkFile.rid);
                                if(downloadRecord != null){
                                    if(downloadRecord.recordType == DownloadRecord.DOWNLOAD_RECORD_TYPE.WEBVIEW_TASK){
                                        if( !FileUtil.exist(kkFile.path)){
                                            Toast.makeText(context, context.getResources().getString(R.string.m07_record_action_dialog_hint_no_local_file_select_mode), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }
                            }
                            ChatModule.getInstance().forwardFileMessage(kkFile, null);
                        }else if(position == 1){
                            showDeleteDialog(kkFile);
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation; on confirm it deletes the file by path and reruns initData, so the
     * list is rebuilt and may switch to the empty-state view.
     */
    private void showDeleteDialog(KKFile kkFile){
        final OptionDialog dialog = new OptionDialog(context);
        // Final copy so the anonymous listener can use the parameter.
        final KKFile finalKKFile = kkFile;
        dialog.showOption(false, false);
        dialog.setTitleStr(context.getResources().getString(R.string.m07_record_action_dialog_title));
        dialog.setButton1Text(context.getResources().getString(R.string.m07_record_action_dialog_button_cancel));
        dialog.setButton2Text(context.getResources().getString(R.string.m07_record_action_dialog_button_sure));
        dialog.setMessage(context.getResources().getString(R.string.m07_record_action_dialog_hint_delete_file));
        dialog.setClickListener(new OptionDialog.OnPopuClickListener() {
            @Override
            public void onSureClick(boolean checkClick) {
                KKFileManager.getInstance().deleteKKFile(finalKKFile.path);
                initData();
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

    private static class ViewHolder {
        public ImageView iv_icon_delete;    // 删除图标
        public ImageView iv_icon_select;    // 选择图标
        public ImageView iv_icon;   // 文件类型图标
        public TextView tv_name;    // 文件名称
        public TextView tv_info;    // 文件大小和最后更新时间
        public TextView stateText;  //状态
        public Button deleteButton;
    }
    /**
     * Binds KKFile rows and remembers which row opened the action sheet; index starts at 0 until
     * an icon is tapped.
     */
    class ClassifyAdapter extends BaseAdapter{
        private List<KKFile> kkFileList;
        private LayoutInflater inflater;
        private int index;

        /**
         * Must run before the list asks for views, since the inflater used by getView is created
         * here.
         */
        public void setData( List<KKFile> kkFileList) {
            this.kkFileList = kkFileList;
            inflater=LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // Counts the list passed to setData, so that list must not be null.
            return kkFileList.size();
        }

        @Override
        public KKFile getItem(int position) {
            return kkFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New rows are inflated once and their views cached in a ViewHolder tag; recycled rows
            // reuse the tag, so every branch below must reset what a previous row may have set.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.m07_download_record_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.create);
                viewHolder.tv_info = (TextView) convertView.findViewById(R.id.info);
                viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv);
                viewHolder.iv_icon_delete = (ImageView) convertView.findViewById(R.id.clear_tips);
                viewHolder.iv_icon_select = (ImageView) convertView.findViewById(R.id.fingerprint_image);
                viewHolder.stateText =  (TextView)convertView.findViewById(R.id.state_text);
                viewHolder.deleteButton =  (Button) convertView.findViewById(R.id.layout_sound_notify);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ((SwipeLayout)convertView.findViewById(R.id.swipe)).setSwipeEnabled(false);
            LinearLayout ll_currpath = (LinearLayout) convertView.findViewById(R.id.ll_currpath);

            // Size strategies are reapplied on each bind to the row layout, icon and both texts.
            LayoutSizeStrategy strategy = new LayoutSizeStrategy(0,60,64,68);
            strategy.refreshSelf(ll_currpath);

            ImageSizeStrategy imgStrategy = new ImageSizeStrategy(40);
            imgStrategy.refreshSelf(viewHolder.iv_icon);

            new TextSizeStrategy(16).refreshSelf(viewHolder.tv_name);

            new TextSizeStrategy(13).refreshSelf(viewHolder.tv_info);

            viewHolder.stateText.setVisibility(View.GONE);
            final KKFile kkFile = kkFileList.get(position);
            viewHolder.tv_name.setText(kkFile.name);
            // A thumbnail is loaded only for available images that exist on disk; other files, and
            // images whose file is gone, get the generic icon for their MIME type.
            if(kkFile.mineType == KKFile.MIME_TYPE.IMAGE && kkFile.avaiable){
                if(!FileUtil.exist(kkFile.path)) {
                    viewHolder.iv_icon.setBackgroundResource(KKFile.getMineTypeIconRes(kkFile.mineType));
                }else{
                    Bitmap imageThumbnail = AsyncImageLoader.getImageThumbnail(kkFile.path, context);
                    BitmapDrawable drawable = new BitmapDrawable(imageThumbnail);
                    viewHolder.iv_icon.setBackgroundDrawable(drawable);
                }
            }else{
                viewHolder.iv_icon.setBackgroundResource(KKFile.getMineTypeIconRes(kkFile.mineType));
            }
            // Default icon; multi-select below replaces it with a checkbox image.
            viewHolder.iv_icon_select.setBackgroundResource(R.drawable.m07_download_success);
            String fileSZ = FileUtil.convertFileSize(kkFile.size);  //文件大小
            String time = sdf.format(kkFile.lastModifyTime);
            String info = fileSZ+" "+time;
            viewHolder.tv_info.setText(info);
            // The delete marker is shown only for files flagged unavailable.
            if(kkFile.avaiable){
                viewHolder.iv_icon_delete.setVisibility(View.GONE);
            }else{
                viewHolder.iv_icon_delete.setVisibility(View.VISIBLE);
            }
            if(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER){
                viewHolder.iv_icon_select.setVisibility(View.VISIBLE);
                viewHolder.iv_icon_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheet.show();
                        // The sheet is shown first, but its item handler runs only after the user
                        // picks, by which time this row's index is stored.
                        setCurrentIndex(position);
                    }
                });
            }else{
                viewHolder.iv_icon_select.setVisibility(View.GONE);
            }
            // In multi-select the icon becomes a checkbox reflecting FileChooser, and its click
            // listener replaces the browse-mode one set above.
            if(isMultiSelect){
                if(FileChooser.checkSelected(kkFile)){
                    viewHolder.iv_icon_select.setBackgroundResource(R.drawable.checkbox_checked_new);
                }else{
                    viewHolder.iv_icon_select.setBackgroundResource(R.drawable.checkbox_normal_new);
                }
                viewHolder.iv_icon_select.setVisibility(View.VISIBLE);
                viewHolder.iv_icon_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileChooser.switchFileCache(kkFile);
                        refreshCheckBox();
                    }
                });
            }
            return convertView;
        }

        /**
         * Rebinds every visible row so checkbox images match FileChooser's current selection.
         */
        private void refreshCheckBox() {
            notifyDataSetChanged();
        }

        private void setCurrentIndex(int index){
            this.index = index;
        }
        private int getCurrentIndex(){
            return  index;
        }
    }
}

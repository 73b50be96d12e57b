/*
 * Lists the local files, newest first, inside a LocalFilesActivity, and lets the user either
 * browse them or pick them, depending on the arguments the fragment was given. onAttach reads the
 * visit type and the multi-select flag. onCreateView loads the list from KKFileManager and then
 * wires up the adapter. refreshData and notifyDataRefresh reload the list and redraw it. In
 * browsing mode a tap opens the file and the row button opens the activity's menu; otherwise taps
 * go to FileChooser, either as a single choice or by toggling a shared selection that the
 * checkboxes read back.
 */
package com.lorretec.eweixin.portalUI.file;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portalUI.search.SearchFileActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class KKLocalFileFragment extends Fragment implements IFileFragmentControl {

    /**
     * Starts empty so the adapter has a valid list. initData swaps in a new list rather than
     * filling this one; the adapter reads this field on every call, so notifyDataSetChanged is
     * enough to show the swap.
     */
    private List<KKFile> allKkFiles = new ArrayList<KKFile>();
    private LocalFilesActivity controller;
    private Context context;
    private KKFileListAdapter adapter;
    /**
     * Read in onAttach; the search button calls ordinal() on it, so it has to be non-null by then.
     */
    private DownloadRecordManager.VISIT_TYPE visitType;
    private RelativeLayout search_btn;
    private boolean isMultiSelect;//是否多选

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // Throws ClassCastException if the host is any other activity; the browsing menu calls
        // back through this reference.
        controller = (LocalFilesActivity) activity;

        Bundle args = this.getArguments();          //获得参数
        // getArguments() is null when no arguments were set, so callers must always supply a
        // Bundle.
        visitType = (DownloadRecordManager.VISIT_TYPE) args.getSerializable("VisitType");
        // Defaults to single selection when the key is absent.
        isMultiSelect = args.getBoolean("isMulti", false); //文件多选
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.layout_kk_file_fragment, container, false);

            // Loads data before the adapter exists. On first creation the notify inside initData
            // is skipped, and initView then binds the freshly loaded list.
            initData();
            initView(v);
            return v;
        }

    /**
     * 文件列表中增加新的文件
     */
    public void notifyDataRefresh(){

        initData();
    }

    private void initData(){
        // Newest-first order is what the list shows; the list position doubles as the item index
        // in the click handler.
        allKkFiles = KKFileManager.getInstance().getAllVersionIdKKFiles(KKFile.ORDER_TYPE.TIME_DESC);
        // The adapter is null until initView has run, so an early call only stores the data.
        if(adapter != null){
            Log.error("fuck"," KKLocalFileFragment notifyDataSetChanged  ");
            adapter.notifyDataSetChanged();
        }
    }

    private void initView(View v){
        search_btn = (RelativeLayout)v.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeated taps so the search screen is not opened twice.
                if(UiUtil.getInstance().isContinuousClick()){
                    return;
                }
                Intent i = new Intent(context, SearchFileActivity.class);
                // The visit type travels as its enum ordinal, so the search screen must map it
                // back using the same enum order; the multi-select flag reuses the "isMulti"
                // argument key.
                i.putExtra("type",visitType.ordinal());
                i.putExtra("isMulti",isMultiSelect);
                startActivity(i);
            }
        });

        // Forced visible here, but setEmptyView below takes over its visibility, so it only shows
        // while the list has no items.
        LinearLayout layoutEmptyListTips = (LinearLayout)v.findViewById(R.id.layout_text_size);
        layoutEmptyListTips.setVisibility(View.VISIBLE);

        ListView fileList = (ListView) v.findViewById(R.id.menu_layout);
        adapter = new KKFileListAdapter();
        fileList.setAdapter(adapter);
        fileList.setEmptyView(layoutEmptyListTips);
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {

                // Position indexes allKkFiles directly, because getItemId returns the position.
                final KKFile _item = (KKFile) adapter.getItem(position);
                //浏览本地文件
                if(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER){
                    adapter.notifyDataSetChanged();
                    Intent i = new Intent(context, ShowFileContentActivity.class);
                    i.putExtra("kkFile", _item.path);
                    i.putExtra("kkFileObj", _item);
                    startActivity(i);
                }else{

                    // Only picking mode checks this, at tap time, because the list can hold
                    // records whose files were removed. A missing file shows a toast and nothing
                    // is chosen.
                    boolean ex = FileUtil.exist(_item.path);
                    if(!ex){
                        Toast.makeText(context, "该文件被删除了", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if(isMultiSelect){
                        // Toggles the file in the shared selection, then redraws so each checkbox
                        // rereads FileChooser.checkSelected.
                        FileChooser.switchFileCache(_item);
                        adapter.refreshCheckBox();
                    }else{
                        // A single choice is recorded straight away; no redraw is needed because
                        // no checkbox is shown.
                        FileChooser.setChooseFilePath(_item);
                    }
                }
            }
        });
    }

    @Override
    public void refreshData(){
        Log.error("fuck", " KKLocalFileFragment refreshData  ");
        initData();
    }

    /**
     * Inner class, so it reads the fragment's current list, mode flags, context and controller on
     * every call.
     */
    class KKFileListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allKkFiles.size();
        }
        @Override
        public Object getItem(int position) {
            return allKkFiles.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            final KKFile file = (KKFile) getItem(position);

            // The status text is hidden and swiping is disabled only when a row is first inflated;
            // recycled rows keep these settings.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.m07_download_record_item, null);
                viewHolder = new ViewHolder();
                viewHolder.fileIcon = (ImageView) convertView.findViewById(R.id.iv);
                viewHolder.notAvailable = (ImageView) convertView.findViewById(R.id.clear_tips);
                viewHolder.fileNameTV = (TextView) convertView.findViewById(R.id.create);
                viewHolder.fileInfoTV= (TextView) convertView.findViewById(R.id.info);
                viewHolder.controlBtn = (ImageView) convertView.findViewById(R.id.fingerprint_image);
                TextView stateText = (TextView) convertView.findViewById(R.id.state_text);
                stateText.setVisibility(View.GONE);
                SwipeLayout swipeLayout = (SwipeLayout)convertView.findViewById(R.id.swipe);
                swipeLayout.setSwipeEnabled(false);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Sizing is reapplied on every bind, recycled rows included, so each row matches the
            // current sizing rules.
            LinearLayout fileContent = (LinearLayout) convertView.findViewById(R.id.ll_currpath);
            LayoutSizeStrategy strategy = new LayoutSizeStrategy(0,60,64,68);
            strategy.refreshSelf(fileContent);

            ImageSizeStrategy imageSizeStrategy = new ImageSizeStrategy(40);
            imageSizeStrategy.refreshSelf(viewHolder.fileIcon);
            TextSizeStrategy textSizeStrategy = new TextSizeStrategy(16);
            textSizeStrategy.refreshSelf(viewHolder.fileNameTV);
            textSizeStrategy = new TextSizeStrategy(13);
            textSizeStrategy.refreshSelf(viewHolder.fileInfoTV);

            KKFile.getMineTypeFromName(file.name);
            Date lastModifyDate = new Date(file.lastModifyTime);
            SimpleDateFormat sdf = fileDateFormat;
            sdf.format(lastModifyDate);
            // The info line is the converted size, a space, then the last-modified time formatted
            // as "yyyy-MM-dd HH:mm". The long value is treated as epoch milliseconds.
            String infoText = FileUtil.convertFileSize(file.size) + " " + sdf.format(file.lastModifyTime);
            viewHolder.fileIcon.setImageResource(KKFile.getMineTypeIconRes(file.mineType));

            viewHolder.fileNameTV.setText(file.name);
            viewHolder.fileInfoTV.setText(infoText);

            // Resets state left over from a recycled row; the branches below turn the button back
            // on when their mode needs it.
            viewHolder.notAvailable.setVisibility(View.GONE);
            viewHolder.controlBtn.setVisibility(View.GONE);
            viewHolder.controlBtn.setBackgroundResource(R.drawable.m07_download_success);

            // For images, the type icon set above is only a placeholder until the loader puts the
            // file's bitmap into the same view.
            if(file.mineType == KKFile.MIME_TYPE.IMAGE){
                AsyncImageLoader.getInstance().loadLocaBitmap(file.path,viewHolder.fileIcon,context);
            }

            // Browsing takes precedence over multi-select. In single-pick mode neither branch
            // runs, so the button stays hidden.
            if(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER){         //本地文件浏览
                viewHolder.controlBtn.setVisibility(View.VISIBLE);
                viewHolder.controlBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        controller.showMenu(file.path,true);
                    }
                });
            }else if(isMultiSelect){                            //多选文件
                // The checkbox state comes from FileChooser rather than the row, so selections
                // survive scrolling and view recycling.
                if(FileChooser.checkSelected(file)){
                    viewHolder.controlBtn.setBackgroundResource(R.drawable.checkbox_checked_new);
                }else{
                    viewHolder.controlBtn.setBackgroundResource(R.drawable.checkbox_normal_new);
                }

                viewHolder.controlBtn.setVisibility(View.VISIBLE);
                viewHolder.controlBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FileChooser.switchFileCache(file);
                        refreshCheckBox();
                    }
                });
            }

            // A missing file only shows the unavailable marker here; the row stays tappable, and
            // the click handler deals with it.
            if(!FileUtil.exist(file.path)){
                viewHolder.notAvailable.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Redraws every visible row, so all the checkboxes reread the shared selection, not just
         * the one that was tapped.
         */
        private void refreshCheckBox() {
            notifyDataSetChanged();
        }

        /**
         * Kept as the row view's tag so that rebinding a recycled row skips the findViewById
         * lookups.
         */
        class ViewHolder {
            public ImageView fileIcon; //文件类型图标
            public ImageView notAvailable; //是否可以浏览
            public TextView fileNameTV; //文件名称
            public TextView fileInfoTV;//附件本地大小和最后更新时间
            public ImageView controlBtn;
        }
    }

    /**
     * One formatter shared by all rows; as an instance field it is built with the fragment, before
     * any getView call.
     */
    private SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


}

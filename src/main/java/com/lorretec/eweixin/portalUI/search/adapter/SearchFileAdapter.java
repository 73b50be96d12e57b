/*
 * Shows file search results and offers a shared action sheet that forwards the chosen file or
 * directory to a chat. getView fills the icon, name, size, modification time, last editor and
 * source text of each KKFile. The row's more button either opens the action sheet or, in
 * multi-select, toggles the file in FileChooser's selection. The sheet is built once in the
 * constructor and acts on currentSelectFile, which the more button sets just before showing it, so
 * that order must hold. Outside multi-select, visitType decides whether the more button shows.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class SearchFileAdapter extends SearchSingleTypeBaseActivity.SearchBaseAdapterImpl<KKFile> {
    RoundActionSheet actionSheet;
    /**
     * SimpleDateFormat.format(Object) treats the long lastModifyTime as epoch milliseconds and
     * prints it from year down to seconds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean isMultiSelect;
    /**
     * Defaults to FILE_BROWSER, which keeps the more button visible; setFileVisitType changes it.
     */
    private DownloadRecordManager.VISIT_TYPE visitType = DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;

    /**
     * Set by a row's more button before the sheet opens; it is null until the first tap, and the
     * sheet's send item builds its copy from it.
     */
    public KKFile currentSelectFile = null;

    /**
     * Takes a raw List, so the caller must pass KKFile elements; getView reads mList entries as
     * KKFile.
     */
    public SearchFileAdapter(Context mContext, List mList, String keyWord) {
        super(mContext,mList,keyWord);
        // The sheet is built here with mContext cast to Activity, so the adapter must be created
        // with an Activity context.
        initActionSheet();
    }

    private void initActionSheet() {
        actionSheet = new RoundActionSheet((Activity) mContext);
        actionSheet.addMenu(new String[]{
                mContext.getResources().getString(R.string.m07_record_action_sheet_menu_sendmsg),
                mContext.getResources().getString(R.string.m07_record_action_sheet_menu_cancel)
        },-1);
        // Index 0 is the send item and index 1 is cancel; any index other than 0 does nothing.
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if (index == 0) {
                    // Forwards a KKFile built from the selected one, with its name replaced by the
                    // plain string of its highlight span so that no styling is sent.
                    KKFile clone = new KKFile(currentSelectFile);
                    SpannableString ss = TextHigBrightUtils.getHighLightSpannableString(clone.name);
                    clone.name = ss.toString();
                    // fileType 0 is forwarded as a file message; any other type goes out as a
                    // directory message built from rawContent.
                    if (clone.fileType == 0) {
                        com.lorretec.eweixin.portal.chat.ChatModule.getInstance().forwardFileMessage(clone,null);
                    } else {
                        com.lorretec.eweixin.portal.chat.ChatModule.getInstance().forwardDirMessage(null, clone.rawContent,null);
                    }

                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final KKFile kkFile = mList.get(position);

        ViewHolder vh;
        if(null==convertView) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.file_search_result_item, null);
            vh.fileIcon = (ImageView) convertView.findViewById(R.id.icon);
            vh.fileName = (TextView) convertView.findViewById(R.id.data);
            vh.file_size = (TextView) convertView.findViewById(R.id.dialog_button_ok);
            vh.file_time = (TextView) convertView.findViewById(R.id.pkg_download_bar);
            vh.last_editor = (TextView) convertView.findViewById(R.id.bri_bg);
            vh.from_desc = (TextView) convertView.findViewById(R.id.collection_desc);
            vh.itemMain = (LinearLayout) convertView.findViewById(R.id.ftv_cardno);
            vh.file_more = (ImageView) convertView.findViewById(R.id.single_menu_layout);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        // The icon comes from the mime type unless fileType is 1, which always gets the folder
        // drawable.
        int drawable = KKFile.getMineTypeIconRes(kkFile.mineType);
        int imgDraw = 0;
        // fileType 1 is a directory
        if (kkFile.fileType == 1) {
            imgDraw = R.drawable.m07_filemanager_icon;
        } else {
            imgDraw = drawable;
        }

        vh.fileIcon.setImageResource(imgDraw);
        vh.fileName.setText(kkFile.name);
        vh.file_size.setText(FileUtil.convertFileSize(kkFile.size));
        // A modification time of zero or less hides the time line instead of printing a time
        // derived from it.
        if (kkFile.lastModifyTime <= 0) {
            vh.file_time.setVisibility(View.GONE);
        } else {
            vh.file_time.setVisibility(View.VISIBLE);
            String chatTime = sdf.format(kkFile.lastModifyTime);
            vh.file_time.setText(chatTime);
        }
        // An unknown lastEditor gives an empty name, so the line reads only the "|  " separator.
        PersonInfo personInfo = ContactModule.getInstance().getPerson(kkFile.lastEditor);
        String editor = personInfo == null ? "": personInfo.getNameN18i();
        vh.last_editor.setText(String.format("|  %s",editor));
        // Person sources get the "来自: " prefix and group or discussion sources get "来自群聊: "; any
        // other source type shows the bare string.
        String fromStr = KKFile.getFromString(kkFile,mContext,true);
        if (kkFile.formType == KKFile.FROM_TYPE.PERSON) {
            fromStr = "来自: " + fromStr;
        } else if (kkFile.formType == KKFile.FROM_TYPE.GROUP || kkFile.formType == KKFile.FROM_TYPE.DISCUSS) {
            fromStr = "来自群聊: " + fromStr;
        }
        vh.from_desc.setText(fromStr);
        // Overwrites the plain name set above with its highlighted span.
        SpannableString ss = TextHigBrightUtils.getHighLightSpannableString(kkFile.name);
        vh.fileName.setText(ss);

        // Stores the tapped file before showing the sheet, because the sheet's handler reads
        // currentSelectFile and not the row.
        vh.file_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelectFile = kkFile;
                actionSheet.show();
            }
        });
        // Outside multi-select, the button shows only when visitType is FILE_BROWSER.
        vh.file_more.setVisibility(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER?View.VISIBLE:View.GONE);
        // Text sizes are 14 for the name and 12 for the other lines, with mFileTime_Strategy
        // reused on three views. The icon gets 48 and the row layout gets four values.
        BaseRefreshStrategy mContact_Search_result_contacts_name_Strategy = new TextSizeStrategy(14);
        BaseRefreshStrategy mFileSize_Strategy = new TextSizeStrategy(12);
        BaseRefreshStrategy mFileTime_Strategy = new TextSizeStrategy(12);
        mContact_Search_result_contacts_name_Strategy.refreshSelf(vh.fileName);
        mFileSize_Strategy.refreshSelf(vh.file_size);
        mFileTime_Strategy.refreshSelf(vh.file_time);
        mFileTime_Strategy.refreshSelf(vh.last_editor);
        mFileTime_Strategy.refreshSelf(vh.from_desc);
        new ImageSizeStrategy(48).refreshSelf(vh.fileIcon);
        new LayoutSizeStrategy(0,64, 68, 76).refreshSelf(vh.itemMain);


        // Dividers are looked up on every bind rather than at inflation. The last row swaps the
        // inner divider for mV_last_div; with 3 results, position 2 shows mV_last_div and
        // positions 0 and 1 show mV_div.
        vh.mV_div = convertView.findViewById(R.id.tv_bottom_tip);
        vh.mV_last_div = convertView.findViewById(R.id.icon_search_contacts_ll);
        if(position == getCount()-1){
            vh.mV_div.setVisibility(View.GONE);
            vh.mV_last_div.setVisibility(View.VISIBLE);
        } else {
            vh.mV_div.setVisibility(View.VISIBLE);
            vh.mV_last_div.setVisibility(View.GONE);
        }

        // Multi-select overrides the setup above: the button becomes a checkbox that reflects
        // FileChooser.checkSelected and is always visible. Its listener replaces the action-sheet
        // one, toggling the file's selection and redrawing the list.
        if (isMultiSelect) {
            if (FileChooser.checkSelected(kkFile)) {
                vh.file_more.setImageResource(R.drawable.checkbox_checked_new);
            } else {
                vh.file_more.setImageResource(R.drawable.checkbox_normal_new);
            }
            vh.file_more.setVisibility(View.VISIBLE);
            vh.file_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileChooser.switchFileCache(kkFile);
                    notifyDataSetChanged();
                }
            });
        }


        return convertView;
    }


    /**
     * Child views cached per row; the two dividers are filled in by getView rather than when the
     * row is inflated.
     */
    public static class ViewHolder {
        public ImageView fileIcon;
        public TextView fileName;
        public TextView file_size;
        public TextView file_time;
        public TextView last_editor;
        public TextView from_desc;
        public LinearLayout itemMain;
        public View mV_div,mV_last_div;
        public ImageView file_more;
    }

    /**
     * Only rows bound after this call pick up the new button visibility; rows already on screen
     * change on their next rebind, such as after notifyDataSetChanged or a scroll.
     */
    public void setFileVisitType(DownloadRecordManager.VISIT_TYPE visitType){
        this.visitType =visitType;
    }
}

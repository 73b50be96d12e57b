/*
 * Searches files by name through the file manager and shows them in a SearchFileAdapter, in a mode
 * read from the launching intent. In browse mode a tap opens the file's content screen; in select
 * mode a tap picks the file for the shared FileChooser. In select mode the isMulti extra decides
 * whether a tap toggles the file in a multi-file selection or sets one chosen file. An action
 * sheet is also built whose first item forwards the adapter's currently selected file as a chat
 * message.
 */
package com.lorretec.eweixin.portalUI.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portalUI.file.ShowFileContentActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.search.adapter.SearchFileAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class SearchFileActivity extends SearchSingleTypeBaseActivity<KKFile> {
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean isMultiSelect;
    RoundActionSheet actionSheet;
    /**
     * Browse mode is the default until childOnCreate reads the type extra. The adapter built in
     * getNewAdapter receives whatever value this field holds at that moment.
     */
    private DownloadRecordManager.VISIT_TYPE visitType = DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;

    @Override
    protected SearchBaseAdapterImpl getNewAdapter(List<KKFile> dataL, final String keyword) {
        SearchFileAdapter adapter=new SearchFileAdapter(this,dataL,keyword);
        adapter.setFileVisitType(visitType);
        return adapter;
    }

    @Override
    protected void OrderData(List<KKFile> dataL) {

    }

    @Override
    protected List<KKFile> getData(String keyword, int index) {

        // Uses only the inherited keyWord field; the page index is ignored.
        return KKFileManager.getInstance().searchKKFileByName(keyWord);
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // A type extra of 0, or no type extra at all, means browse mode; any other value means
        // select mode.
        if(getIntent().getIntExtra("type",0)==0){
            visitType = DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;
        }else{
            visitType = DownloadRecordManager.VISIT_TYPE.SELECT_FILE;
        }
        isMultiSelect = getIntent().getBooleanExtra("isMulti",false);
        initActionSheet();
    }

    @Override
    protected String getSearchTitleName() {
        return getString(R.string.m07_search_categray_title_file_text);
    }

    @Override
    protected void initChildItemClickAction(final AdapterView parent, final View view, final int pos, final long id) {
       final KKFile kkFile= (KKFile)adaptor.getItem(pos);

        if(kkFile!=null){
            if(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER) {
                Intent intent = new Intent(this.context,ShowFileContentActivity.class);
                intent.putExtra("kkFile",kkFile.path);
                intent.putExtra("kkFileObj", kkFile);
                startActivity(intent);
            }else {
                // Select mode checks that the path exists on disk first, so a listed file that is
                // missing shows a toast instead of being chosen.
                if(!FileUtil.exist(kkFile.path)) {
                    Toast.makeText(context,"文件不存在",Toast.LENGTH_SHORT).show();
                }else {
                    if(isMultiSelect){
                        // Multi-select toggles the file in the chooser's cache, then redraws the
                        // rows so they show the new selection state.
                        FileChooser.switchFileCache(kkFile);
                        adaptor.notifyDataSetChanged();
                    }else {
                        FileChooser.setChooseFilePath(kkFile);
                    }
                }
            }
        }

    }

    private void initActionSheet(){
        actionSheet = new RoundActionSheet(this);
        String []files = {getResources().getString(R.string.m07_record_action_sheet_menu_sendmsg),
                getResources().getString(R.string.m07_record_action_sheet_menu_cancel)};
        actionSheet.addMenu(files,-1);
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(position == 0){
                    // The cast needs adaptor to be a SearchFileAdapter, which getNewAdapter always
                    // returns. With no current selection the item does nothing, and any other
                    // position, including cancel, also does nothing.
                    KKFile f = ((SearchFileAdapter)adaptor).currentSelectFile;
                    if(f == null){
                        return;
                    }
                    ChatModule.getInstance().forwardFileMessage(f,null);
                }
            }
        });
    }


}

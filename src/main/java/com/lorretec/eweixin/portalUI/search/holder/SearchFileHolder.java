/*
 * Shows file search results and, on tap, opens either a file's content or a directory preview.
 * Items with fileType 0 go to the content screen as the whole KKFile. Any other type is read as a
 * directory: its description is parsed from the item's raw JSON into a MessageResDir, given the
 * item's session and file ids, and sent to the preview screen along with the raw text. getAdapter
 * creates the adapter that setDataAction and the tap handler rely on.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.MessageResDir;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.file.ShowDirPreviewActivity;
import com.lorretec.eweixin.portalUI.file.ShowFileContentActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchFileAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFileHolder extends SearchUnitHolder<KKFile> {

    private String keyWord=""   ;
    private SearchFileAdapter mAdapter;
    private List<KKFile> mList=new ArrayList<>();
    /**
     * Set to FILE_BROWSER and not reassigned in this class, so taps take the branch that opens a
     * screen. The other branch hands an existing file to FileChooser.
     */
    private DownloadRecordManager.VISIT_TYPE visitType=DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;

    protected BaseAdapter getAdapter() {
        if(mAdapter==null)
            mAdapter=new SearchFileAdapter(mContext,mList,keyWord);

        return mAdapter;
    }

    public SearchFileHolder(Context context, View view) {
        super(context, view);
    }

    public SearchFileHolder(Context context, View view, String keyWord) {
        super(context, view);
        this.keyWord=keyWord;
    }

    public void setKeyWord(String keyWord){
        this.keyWord=keyWord;
    }

    protected void setDataAction(List<KKFile> list, String keyWord) {
        this.keyWord=keyWord;

        mAdapter.setDatas(list,keyWord);
    }

    protected void onItemClickAction(AdapterView<?> parent, View view, int position, long id) {
        KKFile kkFile = (KKFile) mAdapter.getItem(position);
        if(kkFile!=null){
            if (visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER) {
                Intent intent = null;
                if(kkFile.fileType==0){
                    intent = new Intent(mContext, ShowFileContentActivity.class);
                    intent.putExtra("kkFileObj", kkFile);
                }else{
                    MessageResDir msgRes = null;
                    try {
                        Gson gson=new Gson();
                        // Gson returns null for null input, so a missing rawContent fails on the
                        // next line. That failure, or malformed JSON, lands in the catch, which
                        // logs the error and returns without opening a screen.
                        msgRes =gson.fromJson(kkFile.rawContent,MessageResDir.class);
                        msgRes.localSessionId=kkFile.localSessionId;
                        msgRes.serverMsgid=kkFile.file_id;

                    } catch (Exception e) {
                        Log.error("ChatModule", "解析 消息失败", e);
                        return;
                    }
                    intent = new Intent(mContext, ShowDirPreviewActivity.class);
                    intent.putExtra("dir_res", msgRes);
                    intent.putExtra("msg_content",kkFile.rawContent);

                }
                mContext.startActivity(intent);
            }else {
                // The path must exist on disk before the file is passed to FileChooser; otherwise
                // a short toast appears and nothing is chosen.
                if(!FileUtil.exist(kkFile.path)){
                    Toast.makeText(mContext,"文件不存在",Toast.LENGTH_SHORT).show();
                    return;
                }
                FileChooser.setChooseFilePath(kkFile);
            }
        }


    }

    protected void onMoreClickAction(View view) {
    }

    @Override
    protected int getLimitNum() {
        return 3;
    }

}

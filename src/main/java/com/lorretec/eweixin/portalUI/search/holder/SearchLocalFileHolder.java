/*
 * Shows file search results inside a local search with a list in two steps. The first three
 * matches are shown, and the more link swaps in the full result list in place and hides itself
 * instead of opening another screen. setDataAction keeps the full list in mRealList and gives the
 * adapter at most three items; onMoreClickAction later hands mRealList to the same adapter. Taps
 * open file content or a directory preview in the same way as SearchFileHolder. setResultUI either
 * shows the list or only sets isAllDismiss.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selnotix.kkplus.R;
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

public class SearchLocalFileHolder extends SearchLocalUnitHolder<KKFile> {

    private String keyWord="";
    private String sessionId="";
    private SearchFileAdapter mAdapter;
    private List<KKFile> mList=new ArrayList<>();
    /**
     * Holds the full, untrimmed results from the last setDataAction call; the adapter sees all of
     * them only after more is clicked.
     */
    private List<KKFile> mRealList=new ArrayList<>();
    private DownloadRecordManager.VISIT_TYPE visitType=DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;

    protected BaseAdapter getAdapter() {
        if(mAdapter==null)
            mAdapter=new SearchFileAdapter(mContext,mList,keyWord);

        return mAdapter;
    }

    public SearchLocalFileHolder(Context context, View view) {
        super(context, view);
    }

    public SearchLocalFileHolder(Context context, View view, String keyWord) {
        super(context, view);
        this.keyWord=keyWord;
    }


    @Override
    protected void setResultUI(boolean hasData){
        // With data, the blank placeholder is hidden, the list is shown and the more label gets
        // the second search wording. Without data, only isAllDismiss is set and the views stay as
        // they were.
        if(hasData){
            mBlankLl.setVisibility(View.GONE);
            mSearchCotentList.setVisibility(View.VISIBLE);
            mLoadMoreTv.setText(mContext.getString(R.string.str_search_more2));
        }else {
            isAllDismiss =true;
        }
    }

    public void setKeyWord(String keyWord){
        this.keyWord=keyWord;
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
                if(!FileUtil.exist(kkFile.path)){
                    Toast.makeText(mContext,"文件不存在",Toast.LENGTH_SHORT).show();
                    return;
                }
                FileChooser.setChooseFilePath(kkFile);
            }
        }


    }

    protected void onMoreClickAction(View view) {


        // The row is hidden before the full list is shown, so the link disappears once every
        // result is on screen.
        mLoadMoreRl.setVisibility(View.GONE);

        mAdapter.setDatas(mRealList,keyWord);
    }

    protected void setDataAction(List<KKFile> list, String keyWord,String sessionId) {
        this.keyWord=keyWord;
        this.sessionId=sessionId;

        // The list is stored before trimming, so it keeps every result: for seven results,
        // mRealList holds seven while the adapter first gets three.
        mRealList=list;

        // One to three results set isMoreDismiss to true, and four or more set it to false. A null
        // or empty list leaves it unchanged.
        if(list!=null&&list.size()>0&&list.size()<=3){
            isMoreDismiss=true;
        }else if(list!=null&&list.size()>3){
            isMoreDismiss=false;
        }
        // show the first three until "more" is clicked
        if(list!=null&&list.size()>0&&list.size()>3){
            list=list.subList(0,3);
        }
        mAdapter.setDatas(list,keyWord);
    }

    @Override
    protected int getLimitNum() {
        return -1;
    }

}

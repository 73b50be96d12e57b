/*
 * Shows a grid of an album's image paths, lets the user pick one or several up to a limit, and
 * broadcasts the picked paths. onCreate reads icon_list, album_name, max_count, single_select and
 * request_code from the bundle, and initView builds a PadPhotoWallAdapter over the list and wires
 * the grid taps and the send button. In single-select mode the first accepted tap sends its path
 * at once and the send bar is hidden; otherwise each tap toggles an item, count and resultList
 * track the picks, and checkCount dims or lights the send bar. Sending or cancelling first
 * broadcasts "close_album" locally and then goes back, and only sending posts the picked paths
 * through EWeixinBroadcastSender.
 */
package com.lorretec.eweixin.portalUIPad.personDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUIPad.setting.TitleManagePopDialog;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;
import com.lorretec.eweixin.portalUIPad.setting.utils.CustemToast;
import com.lorretec.eweixin.portalUIPad.setting.utils.PadPhotoWallAdapter;

import java.util.ArrayList;

/**
 * Description: 相册
 */
public class ShowAlbumDetailDialog extends TitleManagePopDialog{
    public static final float ALPHA_MASK = 0.4f ;
    public static final String TAG="ShowAlbumDetailDialog";
    ArrayList<String> iconList;

    GridView mPhotoWall;

    private PadPhotoWallAdapter adapter;

    private String albumName = "";//相册名字
    private int maxCount=9;//最大允许获取图片数目
    private boolean singleSelectFlag; //单选标志
    private TextView sendCount,sendText;
    private LocalBroadcastManager mLocalBroadcastManager;
    private String requestCode;
    ArrayList<String> smallIconList;

    public ShowAlbumDetailDialog(Context context, Bundle params) {
        super(context, params);
    }

    @Override
    public void onCreate() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);

		Bundle bundle = getBundle();
        // initView calls iconList.size(), so the bundle has to carry icon_list.
        iconList = bundle.getStringArrayList("icon_list");
        albumName = bundle.getString("album_name");
        // With no max_count in the bundle, up to 9 pictures can be picked.
        maxCount = bundle.getInt("max_count",9);
        singleSelectFlag = bundle.getBoolean("single_select",false);
        // A missing request code is sent as an empty string.
        requestCode = bundle.getString("request_code");
    }

    @Override
    public void onCreateView() {
        setContentView(R.layout.pad_m05_album_detail_dialog);
        setLeftStr(albumName);
        setRightStr(context.getResources().getString(R.string.m03_search_cancel));
        setFilletBg();
        initView();
    }

    private void initView() {
        mPhotoWall = (GridView) contentView.findViewById(R.id.ln_telpho);
        mPhotoWall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG,"click position >> "+position);

                // setSelectItem toggles the item; here a true result is taken to mean the tap
                // selected it and false that it cleared it.
                boolean result = adapter.setSelectItem(""+position);
                if(result){
                    if(singleSelectFlag){
                        resultList.add(adapter.getItem(position));
                        Intent intent = new Intent("close_album");
                        mLocalBroadcastManager.sendBroadcast(intent);
                        // In single-select mode resultList holds only the tapped path when it is
                        // sent.
                        EWeixinBroadcastSender.getInstance().sendMultiPicBC(resultList, requestCode==null?"":requestCode);
                        EWeixinBroadcastSender.getInstance().sendGlobelMultiPicBC(resultList);
                        PopDialogManager.getInstance().back();
                        return;
                    }else{
                        // With maxCount 9 and 9 picks, a tenth tap is undone by toggling the same
                        // item again, so count and resultList stay at 9.
                        if(count == maxCount){
                            // toggle the item back and tell the user the limit
                            adapter.setSelectItem(""+position);
                            CustemToast.showToast(context,context.getResources().getString(R.string.m02_str_chat_can_select_pic)+maxCount+context.getResources().getString(R.string.m02_str_chat_pic_count));
                            return;
                        }
                        count++;
                        resultList.add(adapter.getItem(position));
                    }
                }else{
                    // Clearing an item removes its path from resultList by equality, so count
                    // keeps matching resultList's size.
                    count--;
                    resultList.remove(adapter.getItem(position));

                }
                checkCount();
            }
        });

        // The adapter takes an array built from the path list.
        String[] picList = new String[iconList.size()];
        iconList.toArray(picList);
        adapter = new PadPhotoWallAdapter(context,0,picList,mPhotoWall);
        adapter.checkBtnIsVisible(false);
        mPhotoWall.setAdapter(adapter);
        sendCount = (TextView) contentView.findViewById(R.id.sendCount);
        sendText = (TextView)contentView.findViewById(R.id.sendText);
        // The send bar starts dimmed at the same 0.4 alpha that checkCount uses for zero picks.
        sendCount.setAlpha(0.4f);
        sendText.setAlpha(0.4f);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, tapping send does nothing.
                if(count == 0){
                    return ;
                }
                Intent intent = new Intent("close_album");
                mLocalBroadcastManager.sendBroadcast(intent);
                EWeixinBroadcastSender.getInstance().sendMultiPicBC(resultList, requestCode==null?"":requestCode);
                EWeixinBroadcastSender.getInstance().sendGlobelMultiPicBC(resultList);
                PopDialogManager.getInstance().back();
            }
        });
        LinearLayout seletePicLayout = (LinearLayout) contentView.findViewById(R.id.widget_block_content);
        seletePicLayout.setVisibility(singleSelectFlag?View.GONE:View.VISIBLE);
    }
    /**
     * Paths picked so far, in tap order, sent as the result.
     */
    ArrayList<String> resultList = new ArrayList<String>();
    /**
     * In multi-select mode this always equals resultList's size; it enables the send button and is
     * checked against maxCount.
     */
    private int count = 0;
    void checkCount(){
        if(count > 0){
            sendText.setAlpha(1.0f);
            sendCount.setAlpha(1.0f);
        }else{
            sendText.setAlpha(0.4f);
            sendCount.setAlpha(0.4f);
        }
        // The send bar shows the pick count as plain text.
        sendCount.setText(""+count);
    }

    /**
     * After the base teardown, the adapter's running tasks are stopped and its cache cleared.
     */
    public void onDestory() {
        super.onDestory();
        adapter.cancelAllTasks();
        adapter.clearCache();
    }

    @Override
    protected void onClickLeft() {
        PopDialogManager.getInstance().back();
    }

    @Override
    protected void onClickRight() {
        // Cancel closes the album with a local broadcast but sends no pictures.
        Intent intent = new Intent("close_album");
        mLocalBroadcastManager.sendBroadcast(intent);
        PopDialogManager.getInstance().back();
    }

    @Override
    public String getItemId() {
        return "ShowAlbumDetail";
    }
}

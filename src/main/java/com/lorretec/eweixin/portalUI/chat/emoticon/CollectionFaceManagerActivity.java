/*
 * Screen for managing collected emoticons, shown in a grid through CollectionFaceAdapter. A manage
 * mode lets the user select entries and then sort or delete them; tapping the add placeholder
 * opens the album, and the picked image is previewed in an overlay before it is added. Sort,
 * delete and add are handed to EmoticonModule, and results come back as local broadcasts. The
 * receiver ends the waiting dialog, reloads the module's cache and refills the adapter. The
 * selection lives in the shared EmoticonCache, so it is cleared on close, when leaving manage
 * mode, after a sort and in onDestroy. While the overlay is visible the title bar buttons are
 * rebound to preview actions, and setLayoutBack restores them.
 */
package com.lorretec.eweixin.portalUI.chat.emoticon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonBean;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.ShowAlbumActivity;
import com.lorretec.eweixin.portalUI.chat.gif.GifView;
import com.lorretec.eweixin.portalUI.chat.util.SendImageCache;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.util.FileUtil;

import java.util.ArrayList;

/**
 *收藏表情管理界面
 */
public class CollectionFaceManagerActivity extends TitleManageActivity implements View.OnClickListener{
    private static final  String TAG ="CollectionFaceManagerActivity";

    private CollectionFaceAdapter adapter;

    private TextView back;
    private TextView manage;
    private TextView title;
    private LinearLayout bottomLine;
    private TextView selectCount;
    private TextView sortText;
    private TextView deleteText;
    private GridView gridView;
    /**
     * Handed to the adapter, which inserts and removes its placeholder in this same list.
     */
    ArrayList<EmoticonBean> collectionFaceList;
    private Context mContext;
    /**
     * Flipped by the title bar's manage button and stored by setManageMode after the UI has
     * switched.
     */
    private boolean isManage=false;
    private EmoticonManangerBroadReceiver receiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private FrameLayout showLayout;
    private GifView showGifView;
    private ImageView showEmoticonView;
    private static final int EMOTICON_ADD_ERROR = 0x3e9;

    /**
     * Built with the no-argument Handler constructor during activity construction, so it runs on
     * the main thread; it shows the text EmoticonModule.getErrorTip returns for the code in arg1.
     */
    Handler innerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EMOTICON_ADD_ERROR ){
                int errCode = msg.arg1;
                String msgStr = EmoticonModule.getInstance().getErrorTip(errCode);
                CustemToast.showToast(mContext,msgStr);
            }
        }
    };

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_collection_face_manager);
        mContext=this;
        // Receiver registration comes before view setup; LocalBroadcastManager delivers through
        // the main looper, so onReceive cannot run until this method has returned and the views
        // exist.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        //注册收藏表情管理广播
        receiver = new EmoticonManangerBroadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("kk.send_collect_face_sync_finish");
        filter.addAction("kk.send_collect_face_add_complete");
        filter.addAction("kk.send_multi_pics");
        filter.addAction("kk.send_emoticon_download_over");
        mLocalBroadcastManager.registerReceiver(receiver, filter);

        // Order matters: the adapter in initView is built from the list loaded by initData, and
        // initListener sets listeners on the views and adapter that initView creates.
        initData();
        initView();
        initListener();

    }

    private void initData() {
        collectionFaceList = EmoticonModule.getInstance().getCollectionFaceList();

    }

    private void initView() {
        title= (TextView) findViewById(androidx.emoji.R.id.title);
        setTitleName(getResources().getString(R.string.m02_collection_face_manager_title));
        // back and manage are the title bar's left and right buttons, and onClick tells them apart
        // by these same ids.
        back= (TextView)findViewById(R.id.symbol_row_one_9);
        setBackText(getResources().getString(R.string.m00_titlebar_close));
        manage= (TextView)findViewById(R.id.image_info2);
        manage.setVisibility(View.VISIBLE);
        setPlusIconText(getResources().getString(R.string.m02_collection_face_manager_manage));
        back.setOnClickListener(this);
        manage.setOnClickListener(this);
        gridView = (GridView)findViewById(R.id.unread_click);
        adapter = new CollectionFaceAdapter(this,collectionFaceList);
        gridView.setAdapter(adapter);

        bottomLine=(LinearLayout)findViewById(R.id.widget_block_content);
        selectCount= (TextView)findViewById(R.id.selectCount);
        sortText=(TextView)findViewById(R.id.sortText);
        deleteText=(TextView)findViewById(R.id.sound_notify_switch);
        // A count of 0 starts sort and delete disabled and half transparent.
        setSelectCount(0);
        showLayout = (FrameLayout)findViewById(R.id.show_emoticon_layout);
        showGifView = (GifView)findViewById(R.id.show_emoticon_gifview);
        showEmoticonView= (ImageView) findViewById(R.id.show_emoticon_view);
        // The preview overlay stays hidden until showEmoticon is called.
        showLayout.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        // Closing clears the shared selection before finish so a later screen starts with none;
        // the manage button toggles the mode.
        switch (view.getId()) {
            case R.id.symbol_row_one_9:
                EmoticonCache.getInstance().clearCache();
                finish();
                break;
            case R.id.image_info2:
                setManageMode(!isManage);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        sortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays up until the "kk.send_collect_face_sync_finish" broadcast ends
                // it; sortCollectionFace receives no arguments here.
                WaittingDialog.initWaittingDialog(context,"移动中...");
                EmoticonModule.getInstance().sortCollectionFace();
            }
        });
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WaittingDialog.initWaittingDialog(context,"删除中...");
                // The selected identifiers are taken from EmoticonCache and passed to the module
                // as a String array.
                ArrayList<String> selectedList = EmoticonCache.getInstance().getEmoticonCache();
                EmoticonModule.getInstance().removeCollectionFace(selectedList.toArray(new String[selectedList.size()]));
            }
        });
        adapter.setOnSelectListener(new CollectionFaceAdapter.OnSelectListner() {
            @Override
            public void refreCount(int count) {
                setSelectCount(count);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the "identify_add" placeholder reacts to a tap. The request code lets the
                // "kk.send_multi_pics" handler accept only picks that were started from this
                // screen.
                if ("identify_add".equals(((EmoticonBean)parent.getItemAtPosition(position)).getIdentify())){
                    //跳转到图片库
                    SendImageCache.getInstance().clearAllSendImageRelevantCache();
                    Intent intent =new Intent(CollectionFaceManagerActivity.this,ShowAlbumActivity.class);
                    intent.putExtra("single_select",true);
                    intent.putExtra("request_code","CollectionFaceManagerActivity");
                    startActivity(intent);
                }
            }
        });



    }

    /**
     * Entering manage mode shows the bottom bar and makes the adapter drop its placeholder and
     * show check icons. Leaving it resets the count, puts the placeholder back and clears the
     * selection, while INVISIBLE keeps the bar's space in the layout.
     */
    protected void setManageMode(boolean isManage) {
        if (isManage) {
            setPlusIconText(getResources().getString(R.string.m02_collection_face_manager_done));
            bottomLine.setVisibility(View.VISIBLE);
            adapter.setShowSelect(true);

        } else {
            setPlusIconText(getResources().getString(R.string.m02_collection_face_manager_manage));
            bottomLine.setVisibility(View.INVISIBLE);
            setSelectCount(0);
            adapter.setShowSelect(false);
            EmoticonCache.getInstance().clearCache();


        }
        this.isManage=isManage;
    }

    /**
     * 设置选中个数
     * @param count
     */
    protected void setSelectCount(int count) {
        if (count > 0) {
            sortText.setAlpha(1.0f);
            deleteText.setAlpha(1.0f);
            sortText.setEnabled(true);
            deleteText.setEnabled(true);
        } else {
            sortText.setAlpha(0.5f);
            deleteText.setAlpha(0.5f);
            sortText.setEnabled(false);
            deleteText.setEnabled(false);
        }
        String tip =count +"个";

        if (LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.en) {
            tip ="" +count;
        }
        selectCount.setText(tip);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除当前界面缓存数据
        EmoticonCache.getInstance().clearCache();
         if (receiver!=null) {
             mLocalBroadcastManager.unregisterReceiver(receiver);
         }
    }

    class EmoticonManangerBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After a sort, the selection and the count are reset before the module cache is
            // reloaded and the adapter refilled; setEmoticonList adds the placeholder only when
            // the adapter is out of select mode.
            if (intent.getAction().equals("kk.send_collect_face_sync_finish")) {
                //排序完成
                Log.debug(TAG,"ACTION_SEND_COLLECT_FACE_SYNC_FINISH"+"  >> " +"排序完成");
                WaittingDialog.endWaittingDialog();
                //重置自己的缓存
                EmoticonCache.getInstance().clearCache();
                setSelectCount(0);
                //刷新引擎缓存
                EmoticonModule.getInstance().refreshCache();
                //刷新ui
                adapter.setEmoticonList(EmoticonModule.getInstance().getCollectionFaceList());
            } else if(intent.getAction().equals("kk.send_collect_face_add_complete")) {
                //添加完成
                Log.debug(TAG,"ACTION_SEND_COLLECT_FACE_ADD_COMPLETE");
                WaittingDialog.endWaittingDialog();
                // A missing retCode defaults to 0, and 0 alone triggers a reload. Both outcomes
                // post the code to innerHandler, which shows the module's tip text for it.
                int retCode= intent.getIntExtra("retCode", 0);

                if (retCode==0){
                    //刷新引擎缓存
                    EmoticonModule.getInstance().refreshCache();
                    //刷新ui
                    adapter.setEmoticonList(EmoticonModule.getInstance().getCollectionFaceList());
                }
                Message msg = innerHandler.obtainMessage(EMOTICON_ADD_ERROR,retCode,0);
                innerHandler.sendMessage(msg);
            } else if(intent.getAction().equals("kk.send_multi_pics")){
                //图片发送回调，其实只是添加到收藏表情的回调
                Log.info(TAG,"onReceive ACTION_SEND_MULTI_PICS"+"  >> " +"添加表情选中");
                String requestCode = intent.getStringExtra("kk.send_multi_pics_requestcode");
                // Picks requested by other screens are ignored, and only the first path in the
                // list is previewed.
                if (requestCode ==null ||!requestCode.equals("CollectionFaceManagerActivity")){
                    return;
                }
                ArrayList<String> list = intent.getStringArrayListExtra("kk.send_multi_pics_list");
                if (list.size()==0){
                    return;
                }
                String srcPath = list.get(0);
                showEmoticon(srcPath);

            }else if(intent.getAction().equals("kk.send_emoticon_download_over")){
                //表情下载回调，只处理pkgID为-1的情况
                Log.debug(TAG,"ACTION_SEND_EMOTICON_DOWNLOAD_OVER");
                // Only package id -1 refreshes the collection, and an intent without "pkgID" also
                // counts as -1 because of the default.
                int tabId = intent.getIntExtra("pkgID", -1);
                if(tabId!=-1){
                    return;
                }
                //刷新引擎缓存
                EmoticonModule.getInstance().refreshCache();
                //刷新ui
                adapter.setEmoticonList(EmoticonModule.getInstance().getCollectionFaceList());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the preview overlay is open, Back closes it instead of leaving the screen.
        if (showLayout.getVisibility()==View.VISIBLE){
            setLayoutBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rebinds the title bar for the preview: back closes the overlay, and manage becomes an add
     * button that closes the overlay, shows the waiting dialog and calls addCollectionFace. The
     * result arrives as the "kk.send_collect_face_add_complete" broadcast.
     */
    public void showEmoticon(final String  srcPath) {
        title.setText("");
        setBackText(getResources().getString(R.string.m00_titlebar_back));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLayoutBack();
            }
        });
        setPlusIconText(getResources().getString(R.string.m02_collection_face_manager_add));
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLayoutBack();
                WaittingDialog.initWaittingDialog(mContext,getResources().getString(R.string.m02_collection_face_adding));
                EmoticonModule.getInstance().addCollectionFace(srcPath);

            }
        });
        showLayout.setVisibility(View.VISIBLE);
        // The type is chosen by suffix alone, and the check is case-sensitive: "a.gif" plays in
        // the GifView, while "a.GIF" is decoded as a still bitmap.
        if (srcPath.endsWith("gif")){
            showEmoticonView.setVisibility(View.GONE);
            showGifView.setVisibility(View.VISIBLE);
            showGifView.setGifImageType(GifView.GifImageType.SYNC_DECODER);
            showGifView.setGifImage(FileUtil.getFileInputStream(srcPath));

        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
            showGifView.setVisibility(View.GONE);
            showEmoticonView.setVisibility(View.VISIBLE);
            showEmoticonView.setImageBitmap(bitmap);
        }
    }

    /**
     * Restores the title texts, hides the overlay and both image views, rebinds back and manage to
     * the activity's onClick so mode toggling works again, and releases the GifView.
     */
    private void setLayoutBack() {
        setTitleName(getResources().getString(R.string.m02_collection_face_manager_title));
        setBackText(getResources().getString(R.string.m00_titlebar_close));
        setPlusIconText(getResources().getString(R.string.m02_collection_face_manager_manage));
        showLayout.setVisibility(View.GONE);
        showGifView.setVisibility(View.GONE);
        showEmoticonView.setVisibility(View.GONE);
        back.setOnClickListener(this);
        manage.setOnClickListener(this);
        showGifView.release();
    }


}

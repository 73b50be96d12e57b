/*
 * Lists the device's image albums and opens ShowAlbumDetailDialog for the one tapped. It passes on
 * the limit, single-select flag and request code it received in its own bundle. onCreate registers
 * a local receiver for "close_album" and loads the bucket list through AlbumHelper; onDestory
 * unregisters the receiver and releases the helper. When the detail dialog completes a pick it
 * broadcasts "close_album", and the receiver clears cancelFlag and pops this dialog as well. If
 * the dialog is destroyed with cancelFlag still set, it broadcasts a cancel and a null picture
 * list instead.
 */
package com.lorretec.eweixin.portalUIPad.personDetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUIPad.setting.TitleManagePopDialog;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;
import com.lorretec.eweixin.portalUIPad.setting.utils.AlbumHelper;
import com.lorretec.eweixin.portalUI.chat.util.ImageBucket;
import com.lorretec.eweixin.portalUI.chat.util.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 相册列表
 */
public class ShowAlbumDialog extends TitleManagePopDialog{
    private ListView listView;
    private List<ImageBucket> bucketList;
    private AlbumAdapter adapter;
    private CloseReceiver receiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private int maxCount=9;//最大允许获取图片数目
    private boolean cancelFlag = true; //取消标志，弹窗已弹出图片选择，没有调用关闭方法，默认为取消弹出图片框
    private boolean singleSelectFlag; //单选标志
    private String requestCode;//用于区分请求
    private String currentCameraPath = "";

    public ShowAlbumDialog(Context context, Bundle params) {
        super(context, params);
    }

    @Override
    public void onCreate() {
        maxCount = getBundle().getInt("max_count",9);
        singleSelectFlag = getBundle().getBoolean("single_select",false);
        requestCode = getBundle().getString("request_code");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        receiver = new CloseReceiver();
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("close_album");

        // This registration is matched by the unregister in onDestory.
        mLocalBroadcastManager.registerReceiver(receiver, localFilter);

        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(context);
        // The list is loaded once here, and the adapter reads it for the row count and row
        // contents.
        bucketList = helper.getImagesBucketList(false);

    }



    @Override
    public void onCreateView() {
        setContentView(R.layout.pad_m05_album_dialog);
        setRightStr(context.getResources().getString(R.string.m03_search_cancel));
        setFilletBg();
        initView();
    }
    private void initView(){
        listView = (ListView)contentView.findViewById(R.id.ekp_list_search);

        adapter = new AlbumAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped bucket's images are loaded fresh by bucket id, and only their paths
                // go into the bundle.
                ImageBucket victim = (ImageBucket) adapter.getItem(position);
                List<ImageItem> imageLis = AlbumHelper.getHelper().loadBucketSrc(victim.bucketId).imageList;
                ArrayList<String> picList = new ArrayList<String>();
                ArrayList<String > absList = new ArrayList<String >();
                for(ImageItem item:imageLis){
                    picList.add(item.imagePath);
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("icon_list",picList);

                // These keys must match the ones read in ShowAlbumDetailDialog.onCreate. A bucket
                // with no name gets the unknown-album string, and a null request code becomes an
                // empty string.
                bundle.putString("album_name",victim.bucketName==null?context.getResources().getString(R.string.m02_str_chat_unknow_album):victim.bucketName);
                bundle.putInt("max_count",maxCount);
                bundle.putBoolean("single_select",singleSelectFlag);
                bundle.putString("request_code",requestCode==null?"":requestCode);
                // The detail dialog is pushed on top, so this list stays beneath it until a close
                // broadcast or back.
                PopDialogManager.getInstance().push(new ShowAlbumDetailDialog(context,bundle));
            }
        });
    }


    class AlbumAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return bucketList.size();
        }

        @Override
        public Object getItem(int position) {
            return bucketList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through its ViewHolder tag and inflates a new row only when
         * convertView is null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            ImageBucket victim = (ImageBucket) getItem(position);
            if(convertView == null){
                convertView = View.inflate(context,R.layout.album_item,null);
                holder = new ViewHolder();
                holder.albumName = (TextView) convertView.findViewById(R.id.ekp_logo);
                holder.albumSize = (TextView) convertView.findViewById(R.id.ekp_sort);
                holder.albumIcon = (ImageView) convertView.findViewById(R.id.ekp_list);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.albumName.setText(victim.bucketName);
            holder.albumSize.setText("("+victim.count+")");
            // Each bind decodes the bucket's head picture again, scaled with a 100 by 100 target.
            Bitmap bitmap = BitmapUtil.getScaledBitmap2(victim.bucketHeadPic,100,100);
            holder.albumIcon.setImageBitmap(bitmap);
            return convertView;
        }

        class ViewHolder{
            public TextView albumName;
            public TextView albumSize;
            public ImageView albumIcon;
        }
    }

    /**
     * Handles the close broadcast from the detail dialog. It clears cancelFlag first so that
     * onDestory knows a pick was made, then pops, which destroys this dialog.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (intentAction.equals("close_album")) {
                cancelFlag = false;
                PopDialogManager.getInstance().back();
            }
        }
    }

    /**
     * Cancel pops the dialog with cancelFlag still true, so onDestory sends the cancel broadcasts.
     */
    @Override
    protected void onClickRight() {
        PopDialogManager.getInstance().back();
    }

    /**
     * Unregisters the receiver and releases AlbumHelper. The cancel broadcasts go out only if no
     * close broadcast arrived, for example after cancel or back.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if(receiver != null){
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
        if(cancelFlag){ //存在返回键调用情况
            EWeixinBroadcastSender.getInstance().sendCancelMultiPicBC();
            EWeixinBroadcastSender.getInstance().sendGlobelMultiPicBC(null);
        }
        AlbumHelper.getHelper().release();
    }

    @Override
    public String getItemId() {
        return "ShowAlbum";
    }
    private ArrayList<String> allPicPaths = new ArrayList<String>();
}

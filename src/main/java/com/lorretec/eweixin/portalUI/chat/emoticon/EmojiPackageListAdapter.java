/*
 * Adapter behind both the full package list and the collection management list. setData replaces
 * the rows. getView reuses row views through ViewHolder and chooses the button or label for each
 * row from its subscription state and the adapter's mode. Button taps are passed to the listener
 * with the package ID and an action code: 0 for add, 1 for remove. The listener must be set before
 * any button can be tapped.
 */
package com.lorretec.eweixin.portalUI.chat.emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.emoticon.EmojiPackage;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonModule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sj.keyboard.utils.imageloader.ImageLoader;

/**
 * 表情包列表适配器
 * 支撑表情包列表以及表情包收藏管理页面
 *
 * 注：收藏管理模式下，已添加的表情包显示移除按钮，
 * 否则已添加的表情包只显示已添加状态
 *
 */
class EmojiPackageListAdapter extends BaseAdapter {

    private static final String TAG = "EmojiPackage";

    private Context mContext;
    /**
     * The adapter's own list: setData copies entries into it, so it never keeps the caller's list
     * object.
     */
    private List<EmojiPackage> mList;
    private LayoutInflater mInflater;

    //是否为收藏表情的适配器
    private boolean isCollectManager = false;

    /**
     * Action 0 is sent from a not-added row's add button; action 1 from a subscribed row's remove
     * button, in collect mode only.
     */
    interface OnItemButtonClickListene {
        void onItemButtonClick(int packageID, int action);
    }

    private OnItemButtonClickListene mListene;

    /**
     * Same as the two-argument constructor with isCollectManager false.
     */
    EmojiPackageListAdapter(Context context){
        mContext = context;
        this.isCollectManager = false;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    EmojiPackageListAdapter(Context context,boolean isCollectManager){
        mContext = context;
        this.isCollectManager = isCollectManager;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clearing before addAll means the result holds exactly the given list. An empty list leaves
     * getCount at 0, and a null list makes ArrayList.addAll throw NullPointerException.
     */
    public void setData(List<EmojiPackage> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    void setOnItemButtonClickListene(OnItemButtonClickListene listene){
        this.mListene = listene;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public EmojiPackage getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below sets visibility, text and click handling again;
        // none of it may be left over from the previous item.
        EmojiPackage item = getItem(position);
        ViewHolder holder;
        // Captured as final so each click listener is bound to the item this getView call is
        // showing, not to the row's earlier item.
        final int packageID = item.getPackageID();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.emoji_package_item, null);
            holder.packageIcon = (ImageView)convertView.findViewById(com.jrmf360.rplib.R.id.popuwindow_title);
            holder.packageName = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.cancel_delte_button);
            holder.packageDesc = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.blankLayout);
            holder.packageState = (TextView)convertView.findViewById(com.jrmf360.rplib.R.id.btn_title);
            holder.packageBtn = (TextView)convertView.findViewById(com.jrmf360.rplib.R.id.bootompopu_layout);
            FrameLayout container = (FrameLayout)convertView.findViewById(androidx.emoji.R.id.action_container);
            // 拦截按钮区域的点击，避免触发列表项点击
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String strPath = item.getIconPath();
        File file = new File(strPath);
        if (file.exists())  //显示表情包图标，没有显示默认图标
        {
            try {
                ImageLoader.getInstance(mContext).displayImage("file://" + item.getIconPath(), holder.packageIcon);
            } catch (IOException e) {
                Log.error(TAG, "", e);
                holder.packageIcon.setImageResource(EmoticonModule.EMOJI_PACKAGE_DEFAULT_ICON);
            }
        } else {
            holder.packageIcon.setImageResource(EmoticonModule.EMOJI_PACKAGE_DEFAULT_ICON);
        }

        holder.packageName.setText(item.getName_i18n());
        holder.packageDesc.setText(item.getDesc());
        // Clears the click handler of a reused row; the branch below sets a new one, except for
        // added rows outside collect mode, whose button is hidden.
        holder.packageBtn.setOnClickListener(null);

        // Only subState 0 counts as not added; any other value takes the added path. For example,
        // subState 1 in collect mode gives a gray remove button that sends action 1.
        if (item.getSubState() == 0) {
            //未添加，则显示添加按钮
            holder.packageState.setVisibility(View.GONE);
            holder.packageBtn.setBackgroundResource(R.drawable.btn_corner_blue);
            holder.packageBtn.setTextColor(mContext.getResources().getColor(R.color.text_white));
            holder.packageBtn.setVisibility(View.VISIBLE);
            holder.packageBtn.setText(mContext.getResources().getString(R.string.m02_emoji_package_add));

            holder.packageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListene.onItemButtonClick(packageID, 0);
                }
            });
        } else {
            if (isCollectManager) {
                holder.packageState.setVisibility(View.GONE);
                holder.packageBtn.setBackgroundResource(R.drawable.btn_corner_stroke_gray);
                holder.packageBtn.setTextColor(mContext.getResources().getColor(R.color.text_black));
                holder.packageBtn.setVisibility(View.VISIBLE);
                holder.packageBtn.setText(mContext.getResources().getString(R.string.m02_emoji_package_remove));

                holder.packageBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListene.onItemButtonClick(packageID, 1);
                    }
                });
            } else {
                // Outside collect mode an added package gets no button, just the added label.
                holder.packageBtn.setVisibility(View.GONE);
                holder.packageState.setVisibility(View.VISIBLE);
                holder.packageState.setText(mContext.getResources().getString(R.string.m02_emoji_package_added));
            }
        }
        return convertView;
    }

    /**
     * Caches the five child views found once when a row is inflated, so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        ImageView packageIcon;
        TextView packageName;
        TextView packageDesc;
        TextView packageBtn;
        TextView packageState;
    }
}

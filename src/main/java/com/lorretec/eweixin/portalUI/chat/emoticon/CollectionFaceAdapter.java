/*
 * Backs the collected-emoticon grid, showing the list it was given, which it keeps by reference
 * and edits in place. Outside select mode an "identify_add" placeholder sits at index 0.
 * setShowSelect and setEmoticonList both rerun setAddItem before notifying, and that call inserts
 * or removes the placeholder; the constructor does not, so the placeholder first appears after one
 * of those calls. Selection is held in the EmoticonCache singleton, keyed by identify, rather than
 * here. Tapping a cell's check icon toggles it there, redraws the grid and reports the new count
 * through OnSelectListner.
 */
package com.lorretec.eweixin.portalUI.chat.emoticon;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonBean;
import com.lorretec.eweixin.portalUI.file.AsyncImageLoader;

import java.util.ArrayList;

public class CollectionFaceAdapter extends BaseAdapter{
    private static final String TAG ="CollectionFaceAdapter";
    /**
     * False means normal mode with the placeholder; true means check icons are shown and the
     * placeholder is removed.
     */
    private boolean isShowSelect = false;
    private Context context;
    private ArrayList<EmoticonBean> list;
    private OnSelectListner listener;
    public CollectionFaceAdapter(Context context,ArrayList<EmoticonBean> emoticonList) {
        this.context =context;
        this.list= emoticonList;
    }
    /**
     * 展示勾选框
     * @param isShowSelect
     */
    public void setShowSelect(boolean isShowSelect) {
        this.isShowSelect=isShowSelect;
        setAddItem();
        notifyDataSetChanged();

    }

    /**
     * Keeps at most one placeholder: outside select mode it is inserted only when index 0 is not
     * already one, and in select mode it is removed only when index 0 holds it, so repeated calls
     * leave the list as it is. Items need a non-null identify, since equals is called on it.
     */
    private void setAddItem() {
        if (!isShowSelect) {
            if (!(list.size()>0&&list.get(0).getIdentify().equals("identify_add"))) {// 避免重复添加
                EmoticonBean addItem = new  EmoticonBean();
                addItem.setIdentify("identify_add");
                list.add(0, addItem);
            }
        } else {
            if (list.size()>0&&list.get(0).getIdentify().equals("identify_add")) {
                list.remove(0);
            }

        }
    }

    /**
     * Refills the held list instead of swapping it, so any other holder of that list object sees
     * the new contents, then restores or drops the placeholder for the current mode.
     */
    public void setEmoticonList(ArrayList<EmoticonBean> emoticonList){
        this.list.clear();
        this.list.addAll(emoticonList);
        setAddItem();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EmoticonBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift whenever the placeholder is added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EmoticonBean emoticonBean = getItem(position) ;
        ViewHolder holder;
        if (convertView ==null) {
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.emoticon_item_emoticon_big, null);
            holder.rootView=convertView;
            holder.ly_root = (FrameLayout) convertView.findViewById(R.id.select_icon);
            holder.ivEmoticon= (ImageView) convertView.findViewById(R.id.iv_exit);
            holder.checkIcon= (ImageView) convertView.findViewById(R.id.tv_mid_line);
            // Sizes are set only when a cell is first inflated: a 75dp square image inside a cell
            // a quarter of DeviceInfo.getScreenWidth() tall, so a width of 1080 gives 270.
            int width = AndroidUtil.dip2px(context,75);
            holder.ivEmoticon.setLayoutParams(new LinearLayout.LayoutParams(width,width));
            int height = DeviceInfo.getScreenWidth() / 4;
            holder.ly_root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            holder.ly_root.setBackground(null);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag();
        }

        // The placeholder shows a transparent image with no check icon; tapping it is handled by
        // the grid's item click listener, not here.
        if (emoticonBean.getIdentify().equals("identify_add")) {
            holder.ivEmoticon.setImageResource(R.color.kktransparent);
            holder.checkIcon.setVisibility(View.GONE);
        } else {
            AsyncImageLoader.getInstance().loadLocaBitmap(emoticonBean.getSave_path(),holder.ivEmoticon,context);

            // The check background is read from EmoticonCache on every bind, so recycled cells
            // always show the current selection.
            if (EmoticonCache.getInstance().isContainEmoticon(emoticonBean.getIdentify())) {
                holder.checkIcon.setBackgroundResource( R.drawable.checkbox_checked);
            } else {
                holder.checkIcon.setBackgroundResource( R.drawable.checkbox_normal);
            }

            if (isShowSelect) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                // A tap toggles the bean in EmoticonCache, redraws every cell and reports
                // EmoticonCacheSize. setOnSelectListener must be called before the first tap,
                // because listener is used without a null check.
                holder.checkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EmoticonCache.getInstance().switchEoticonCache(emoticonBean);
                        refreCheckBox();
                        Log.e(TAG,"click position >> " +position);
                        int count = EmoticonCache.getInstance().EmoticonCacheSize();
                        listener.refreCount(count);
                    }
                });
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                // Clearing the listener stops a recycled cell from toggling the bean it showed
                // before.
                holder.checkIcon.setOnClickListener(null);
            }
        }
        return convertView;
    }

    class  ViewHolder{
        public FrameLayout ly_root;
        public View rootView;

        public ImageView ivEmoticon;
        public ImageView checkIcon;
    }

    public  void refreCheckBox(){
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListner listener){
        this.listener = listener;
    }


    public interface  OnSelectListner{
        void refreCount(int count);
    }



}

/*
 * Adapts one page of large emoticons for the sj.keyboard emoticon panel. getView inflates or
 * reuses a cell, bindView fills it from the page data and wires its click, and updateUI sizes it.
 * A cell's height is the grandparent's measured height split over the page's line count, clamped
 * between a minimum and maximum that are filled in on first use from mItemHeight and
 * mItemHeightMaxRatio. The "identify_add" entry is shown as a transparent image; every other entry
 * is loaded from its saved file path.
 */
package com.lorretec.eweixin.portalUI.chat.emoticon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonBean;
import com.lorretec.eweixin.portalUI.file.AsyncImageLoader;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

public class BigEmoticonsAdapter extends EmoticonsAdapter<EmoticonBean> {

    protected final double DEF_HEIGHTMAXTATIO = 1.3;

    public BigEmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener, boolean showDelete) {
        // Passes false to the base constructor whatever showDelete holds, then replaces the base
        // defaults for item height and height ratio.
        super(context, emoticonPageEntity, onEmoticonClickListener, false);
        mItemHeight = AndroidUtil.dip2px(context, 53); // 设置图片默认高度
        mItemHeightMaxRatio = DEF_HEIGHTMAXTATIO; // 默认最大高度比例为1.3
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.emoticon_item_emoticon_big, null);
            viewHolder.rootView = convertView;

            viewHolder.ly_root = (FrameLayout) convertView.findViewById(R.id.select_icon);
            viewHolder.iv_emoticon = (ImageView) convertView.findViewById(R.id.iv_exit);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs before sizing for both new and recycled cells, so a reused cell always gets
        // a fresh image, click listener and layout.
        bindView(position, viewHolder);
        updateUI(viewHolder, parent);
        return convertView;
    }


    protected void updateUI(ViewHolder viewHolder, ViewGroup parent){

        // mDefalutItemHeight belongs to the base class; while mItemHeight still equals it, the
        // image keeps the size set in the layout file.
        if (mDefalutItemHeight != mItemHeight){// 高度不是默认值时重新设置图片尺寸
            ViewGroup.LayoutParams layoutParams = viewHolder.iv_emoticon.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = mItemHeight;
            viewHolder.iv_emoticon.setLayoutParams(layoutParams);
        }

        // Max and min are computed once and then kept, because any nonzero value is reused; with
        // mItemHeight 106, the max becomes (int)(106 * 1.3) = 137 and the min 106.
        mItemHeightMax = (mItemHeightMax != 0)?mItemHeightMax:(int)(mItemHeight * mItemHeightMaxRatio);
        mItemHeightMin = (mItemHeightMin != 0)?mItemHeightMin:mItemHeight;

        // The grandparent's height is split evenly over the page's lines and clamped: 600 over 2
        // lines gives 300, cut down to 137, while an unmeasured view gives 0, raised to 106.
        int height = Math.max(Math.min(((View)parent.getParent()).getMeasuredHeight() / mEmoticonPageEntity.getLine(), mItemHeightMax), mItemHeightMin);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height);
        viewHolder.ly_root.setLayoutParams(layoutParams);
    }

    /**
     * 数据与View绑定
     * @param position
     * @param viewHolder
     */
    protected void bindView(int position, ViewHolder viewHolder){
        // Captured as finals so the click listener below reports the values for this position.
        final boolean isDelBtn = isDelBtn(position);
        final EmoticonBean emoticonBean = mData.get(position);
        Context c = viewHolder.iv_emoticon.getContext();
        viewHolder.ly_root.setBackgroundResource(R.drawable.iv_face);
        if("identify_add".equals(emoticonBean.getIdentify())){
            viewHolder.iv_emoticon.setImageResource(R.color.kktransparent);
        } else {
            if (emoticonBean != null ){
                AsyncImageLoader.getInstance().loadLocaBitmap(emoticonBean.getSave_path(),viewHolder.iv_emoticon,c);
            }
        }
        // The listener is replaced on every bind so a recycled cell reports the bean now at its
        // position; the fixed value 2 and isDelBtn are passed through unchanged.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmoticonClickListener != null){
                    mOnEmoticonClickListener.onEmoticonClick(emoticonBean, 2, isDelBtn);
                }
            }
        });

    }
    /**
     * Stored as the cell's tag so recycled cells skip the findViewById lookups.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_emoticon;
        public TextView tv_content;
        public FrameLayout ly_root;
    }

}

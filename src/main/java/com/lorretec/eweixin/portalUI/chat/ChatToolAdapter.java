/*
 * Feeds a grid of chat tools from a list of ChatToolInfo, one cell per entry. Each cell shows
 * either a bundled drawable named by toolIcon, when iconPath is empty, or a local image at
 * iconPath, loaded asynchronously into the inner image view of the click layout. Each cell also
 * shows the tool's name. A ViewHolder stored as the view's tag keeps the child views across
 * recycling.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.file.AsyncImageLoader;

import java.util.ArrayList;

public class ChatToolAdapter extends BaseAdapter{

    private Context context;
    private int[] toolImage;
    private String[] toolName;

    /**
     * The constructor replaces this with the caller's list, so the adapter reads that list
     * directly. getCount, getItem and getView all index into it.
     */
    ArrayList<ChatToolInfo> chatToolInfoList =new ArrayList<ChatToolInfo>();

    public ChatToolAdapter(Context context,ArrayList<ChatToolInfo> chatToolInfoList) {
        super();
        this.context = context;
        this.chatToolInfoList = chatToolInfoList;
    }

    @Override
    public int getCount() {
        return chatToolInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return chatToolInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item ID.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            view = View.inflate(context, R.layout.grid_tools, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        ChatToolInfo activityItem = chatToolInfoList.get(i);
        // Both branches set the visibility of both image containers, because a recycled cell may
        // last have shown the other kind of icon.
        if(TextUtils.isEmpty(activityItem.iconPath)){
            holder.getClickLayout().setVisibility(View.GONE);
            holder.getImagView().setVisibility(View.VISIBLE);
            holder.getImagView().setImageDrawable(context.getResources().getDrawable(activityItem.toolIcon));
        }else{
            holder.getImagView().setVisibility(View.GONE);
            holder.getClickLayout().setVisibility(View.VISIBLE);
            AsyncImageLoader.getInstance().loadLocaBitmap(activityItem.iconPath, holder.getImagViewInner(), context);
        }
        holder.getTextView().setText(activityItem.toolName);

        return view;

    }

    /**
     * Each getter looks up its child view on first use and returns the cached reference after
     * that.
     */
    private static class ViewHolder{
        private FrameLayout mCilckLayout;
        private ImageView mToolImage;
        private ImageView mInToolImage;
        private TextView mToolNameTextView;
        private View baseView;
        public ViewHolder(View view){
            baseView = view;
        }

        public TextView getTextView(){
            if(mToolNameTextView == null){
                mToolNameTextView = (TextView)baseView.findViewById(R.id.tv_tools_name);
            }
            return mToolNameTextView;
        }

        public ImageView getImagView(){
            if(mToolImage==null){
                mToolImage = (ImageView)baseView.findViewById(R.id.tv_amount_for_show);
            }
            return mToolImage;
        }
        public ImageView getImagViewInner(){
            if(mInToolImage==null){
                mInToolImage = (ImageView) baseView.findViewById(R.id.tv_paytype_name);
            }
            return mInToolImage;
        }
        public FrameLayout getClickLayout(){
            if(mCilckLayout==null){
                mCilckLayout = (FrameLayout)baseView.findViewById(R.id.tool_click_layout);
            }
            return mCilckLayout;
        }
    }



}

/*
 * Shows a chat's photos or videos as a grid in which each date header row spans the full width and
 * each media cell takes one column. setData replaces the whole list and redraws it.
 * getItemViewType treats type 0 as a date row and anything else as media, and the same test drives
 * holder creation, binding and the span lookup installed when the adapter is attached to a
 * GridLayoutManager. Media cells load their picture asynchronously, size themselves to a quarter
 * of the screen width after a margin, and pass taps to the listener set through
 * setOnChildItemClickListener.
 */
package com.lorretec.eweixin.portalUI.chat.chatinfo;

import android.content.Context;
import android.graphics.Color;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.MediaUtil;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chat.chatinfo.PhotoInfo;
import com.lorretec.eweixin.portalUI.file.AsyncImageLoader;

import java.util.ArrayList;

class ChatMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants. DATE also equals the PhotoInfo.type value that marks a header row, so
     * getItemViewType can compare against it directly.
     */
    private static final int DATE = 0;
    private static final int MEDIA = 1;
    private ArrayList<PhotoInfo> photoList = new ArrayList<>();
    private Context context;
    private OnChildItemClickListener listener;

    public ChatMediaAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list rather than keeping the caller's reference,
     * then redraws every row. A null argument makes addAll throw.
     */
    public void setData(ArrayList<PhotoInfo> data) {
        photoList.clear();
        photoList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        PhotoInfo photoInfo = photoList.get(position);
        // Any type other than 0, such as the 1 used for pictures or the 2 used for videos, becomes
        // a media cell.
        return photoInfo.type == DATE ? DATE : MEDIA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DATE) {
            // Date rows are built in code rather than inflated: a white, full-width frame 50dp
            // tall, with the date text anchored at its bottom edge 9dp up.
            FrameLayout frameLayout = new FrameLayout(context);
          frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AndroidUtil.dip2px(context, 50)));
            frameLayout.setBackgroundColor(Color.WHITE);

            TextView textView = new TextView(context);
            // The tag is how DateViewHolder finds this text view, since the view has no id.
            textView.setTag("dateText");
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            FrameLayout.LayoutParams textParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.BOTTOM;
            textParams.bottomMargin = AndroidUtil.dip2px(context, 9f);
            frameLayout.addView(textView, textParams);
            return new DateViewHolder(frameLayout);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.chat_media_child_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PhotoInfo photoInfo = photoList.get(position);
        // The view type chooses the holder cast, so this branch has to agree with
        // onCreateViewHolder or the cast fails.
        if (getItemViewType(position) == DATE) {
            ((DateViewHolder) holder).dateText.setText(photoInfo.getDate());
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A video cell shows the invalid mark only when the resource state is INVALID. The
            // duration helper receives milliseconds, so 75 seconds are passed as 75000.
            if (photoInfo.isVideo) { //视频
                // 文件无效
                viewHolder.ivInvalid.setVisibility(photoInfo.res.resState == ResState.INVALID ? View.VISIBLE : View.GONE);
                // 显示视频长度
                viewHolder.tvDuration.setVisibility(View.VISIBLE);
                viewHolder.tvDuration.setText(MediaUtil.getVideoDuration(1000 * photoInfo.second));
                String previewData = photoInfo.previewData;
                // The preview is kept as Base64 text. It is decoded to bytes and handed to the
                // loader together with the save path.
                byte[] photoBytes = Base64.decode(previewData, Base64.DEFAULT);
                //加载图片
                String picPath = photoInfo.res.savePath;
                AsyncImageLoader.getInstance().loadByteArrayBitmap(picPath, photoBytes, viewHolder.imageView,
                        context);
            } else {
                //加载图片
                String picPath = photoInfo.res.savePath;
                // Pictures are loaded from the local save path only.
                AsyncImageLoader.getInstance().loadLocaBitmap(picPath, viewHolder.imageView, context);
            }
            ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
            // Four equal square columns after subtracting 32dp. For example, a 1080px-wide screen
            // at density 3 gives (1080 - 96) / 4 = 246px per side.
            int width = (AndroidUtil.getScreenWidth(context) - AndroidUtil.dip2px(context, 32)) / 4;
            params.height = params.width = width;
            viewHolder.imageView.setLayoutParams(params);
            viewHolder.imageView.setOnClickListener(null);
            // The new listener captures this position's photoInfo, so a recycled view reports the
            // entry it now shows. While the listener field is null, taps do nothing.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChildItemClick(photoInfo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    /**
     * Used by the activity to read the date of the first visible row. Out-of-range positions
     * throw.
     */
    public PhotoInfo getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Date rows take the full span count, so each header starts its own line, while media take
        // one column. Without a GridLayoutManager no lookup is set.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == DATE ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Looks up the cell's image, duration and invalid-mark views from chat_media_child_item once
     * per created view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        // 视频时长
        TextView tvDuration;
        ImageView ivInvalid;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.playvoice_btn);
            tvDuration = view.findViewById(R.id.video_duration);
            ivInvalid = view.findViewById(R.id.video_invalid);
        }
    }

    /**
     * Finds the date text through the tag set in onCreateViewHolder.
     */
    static class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewWithTag("dateText");
        }
    }

    /**
     * Keeps a single listener. A later call replaces it, and null turns off tap callbacks.
     */
    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnChildItemClickListener {
        public void onChildItemClick(PhotoInfo photoInfo);
    }

}

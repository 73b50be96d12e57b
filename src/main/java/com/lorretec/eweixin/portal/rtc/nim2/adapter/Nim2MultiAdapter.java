/*
 * Turns a list of Nim2RtcItem into RecyclerView rows, each holding one of two registered layouts.
 * Rows are found again by a key built from the item, so callers can reach a live data row's
 * holder. Through that holder they get the video render target or push a volume level. Clicks on a
 * row's surface go to the one listener set on the adapter.
 */
package com.lorretec.eweixin.portal.rtc.nim2.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcItem;
import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcItemViewHolderBase;
import com.netease.lava.api.IVideoRender;
import com.syvalio.avchat.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.syvalio.avchat.common.recyclerview.holder.BaseViewHolder;
import com.syvalio.avchat.common.recyclerview.holder.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Nim2MultiAdapter extends BaseMultiItemFetchLoadAdapter<Nim2RtcItem, BaseViewHolder> {
    private final static int VIEW_TYPE_DATA = 1;
    private final static int VIEW_TYPE_ADD = 2;
    private final static int VIEW_TYPE_HOLDER = 3;

    /**
     * Reverse map from each registered holder class to the view type it serves, filled in the
     * constructor.
     */
    private Map<Class<? extends RecyclerViewHolder>, Integer> holder2ViewType = new HashMap();
    private OnItemClickListener itemClickListener;

    public Nim2MultiAdapter(RecyclerView recyclerView, List<Nim2RtcItem> data) {
        super(recyclerView, data);
        // Each addItemType call ties a view type to a layout and the holder class created for it.
        addItemType(VIEW_TYPE_DATA, R.layout.nim2_multi_item, Nim2MultiItemViewHolder.class);
        addItemType(VIEW_TYPE_HOLDER, R.layout.nim2_multi_empty_item, Nim2EmptyViewHolder.class);

        holder2ViewType.put(Nim2MultiItemViewHolder.class, VIEW_TYPE_DATA);
        holder2ViewType.put(Nim2EmptyViewHolder.class, VIEW_TYPE_HOLDER);
    }

    @Override
    protected int getViewType(Nim2RtcItem item) {
        // Item type 1 maps to 1 (data row) and type 2 to 3, the value of VIEW_TYPE_HOLDER, which
        // shows Nim2EmptyViewHolder. Any other type maps to VIEW_TYPE_ADD (2).
        if (item.type == 1)
            return VIEW_TYPE_DATA;
        else if (item.type == 2)
            return 3;

        return VIEW_TYPE_ADD;
    }

    @Override
    protected String getItemKey(Nim2RtcItem nim2RtcItem) {
        // The key is type, teamId and account joined by underscores, e.g. type 1, teamId "t9",
        // account "a1" gives "1_t9_a1". Two items with all three equal share one key.
        return nim2RtcItem.type + "_" + nim2RtcItem.teamId + "_" + nim2RtcItem.account;
    }

    /**
     * Finds the holder bound under VIEW_TYPE_DATA for this item's key and returns null if none is
     * a Nim2MultiItemViewHolder. Each call installs a new surface click listener on it. That
     * listener reads itemClickListener at click time, so a listener set later still gets clicks.
     */
    public IVideoRender getViewHolderSurfaceView(Nim2RtcItem item) {
        RecyclerViewHolder holderBase = getViewHolder(VIEW_TYPE_DATA, getItemKey(item));
        Nim2RtcItemViewHolderBase holder = null;
        if (holderBase instanceof Nim2MultiItemViewHolder) {
            holder = (Nim2MultiItemViewHolder) holderBase;

            ((Nim2MultiItemViewHolder) holder).setItemClickListener(new OnItemClickListener() {
                @Override
                public void OnItemClick(Nim2RtcItem item) {
                    if (itemClickListener != null)
                        itemClickListener.OnItemClick(item);
                }
            });

        } else
            return null;

        return ((Nim2MultiItemViewHolder) holder).getSurfaceView();
    }

    /**
     * Uses the same key lookup as getViewHolderSurfaceView and does nothing if the row has no data
     * holder bound.
     */
    public void updateVolumeBar(Nim2RtcItem item) {
        RecyclerViewHolder holderBase = getViewHolder(VIEW_TYPE_DATA, getItemKey(item));
        Nim2RtcItemViewHolderBase holder = null;
        if (holderBase instanceof Nim2MultiItemViewHolder) {
            holder = (Nim2MultiItemViewHolder) holderBase;

        } else
            return;

        ((Nim2MultiItemViewHolder) holder).updateVolume(item.volume);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void OnItemClick(Nim2RtcItem item);
    }

}

/*
 * Wraps an inner adapter. Positions below the header count map to headers, and the rest pass to
 * the inner adapter minus that count. Each header gets its own view type, so its holder wraps the
 * stored view directly and never needs binding.
 */
package com.lorretec.eweixin.portalUI.utils.xlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views in front of the rows of another RecyclerView adapter; row positions of the
 * inner adapter are shifted by getHeadersCount.
 */
public class XListHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A header's view type is this base plus its index. Inner view types must stay outside base to
     * base plus header count, or they would be taken for headers.
     */
    private static final int TYPE_HEADER_BASE = 100000;
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<View>();

    public XListHeaderAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        // New headers go after earlier ones, so the inserted position is the last header index.
        notifyItemInserted(headers.size() - 1);
    }

    public int getHeadersCount() {
        return headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        // With 2 headers, position 5 is inner row 3.
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType - TYPE_HEADER_BASE < headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER_BASE)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders are skipped; their views are shown as given.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}

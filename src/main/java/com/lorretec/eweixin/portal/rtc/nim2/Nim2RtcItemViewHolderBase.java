/*
 * Base for recycler item holders of Nim2RtcItem: each bind through convert runs inflate on the
 * holder and then refresh with the item, in that order, so subclasses look up their views in
 * inflate before refresh fills them with data.
 */
package com.lorretec.eweixin.portal.rtc.nim2;

import com.syvalio.avchat.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.syvalio.avchat.common.recyclerview.holder.BaseViewHolder;
import com.syvalio.avchat.common.recyclerview.holder.RecyclerViewHolder;

public abstract class Nim2RtcItemViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, Nim2RtcItem> {
	protected Nim2RtcItemViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	public void convert(BaseViewHolder holder, Nim2RtcItem data, int position, boolean isScrolling) {
		inflate(holder);
		refresh(data);
	}

	/**
	 * 视图渲染
	 * @param holder
	 */
	protected abstract void inflate(BaseViewHolder holder);

	/**
	 * 刷新方法
	 * @param item
	 */
	protected abstract void refresh(Nim2RtcItem item);
}

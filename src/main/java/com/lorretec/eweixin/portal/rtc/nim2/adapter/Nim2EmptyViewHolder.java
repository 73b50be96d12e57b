/*
 * Placeholder row for the adapter's holder view type: both hooks are empty, so the row shows its
 * bare layout and ignores the item's data.
 */
package com.lorretec.eweixin.portal.rtc.nim2.adapter;

import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcItem;
import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcItemViewHolderBase;
import com.syvalio.avchat.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.syvalio.avchat.common.recyclerview.holder.BaseViewHolder;

public class Nim2EmptyViewHolder extends Nim2RtcItemViewHolderBase {

    public Nim2EmptyViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflate(BaseViewHolder holder) {

    }

    @Override
    protected void refresh(Nim2RtcItem item) {

    }


}

/*
 * Emoji page that inflates one layout holding two grids: a main emoji grid, returned as the page's
 * emoticon grid, and a recent-use grid. Its adapter, set from outside, reloads the recent list
 * when the page attaches or when refreshRecentList is called.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;

import sj.keyboard.adpater.EmoticonsAdapter;

/**
 * 带有“最近使用”栏的表情view
 */
public class EmojiRecentPageView extends EmoticonPageView {
    private GridView mGvEmoji;
    private GridView mGvRecent;
    private EmoticonsAdapter mRecentAdapter;

    public EmojiRecentPageView(Context context) {
        super(context);
    }

    public EmojiRecentPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GridView getEmoticonsGridView() {
        return mGvEmoji;
    }

    public GridView getEmojiRecentGridView() {
        return mGvRecent;
    }

    /**
     * Call this before the page is attached or refreshed, since both of those dereference the
     * stored adapter.
     */
    public void setRecentAdapter(EmoticonsAdapter adapter) {
        mGvRecent.setAdapter(adapter);
        this.mRecentAdapter = adapter;
    }

    public void refreshRecentList(){
        Log.debug("EmoticonModule", "RecentPage 刷新常用列表");
        mRecentAdapter.updataRecentList(mGvRecent);
    }

    /**
     * Refills the recent grid on every attach, not only when refreshRecentList is called
     * explicitly.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.debug("EmoticonModule", "RecentPage.onAttachedToWindow 刷新常用列表");
        mRecentAdapter.updataRecentList(mGvRecent);
    }

    @Override
    protected void initView() {
        // Inflating with this as root fills both grid fields, which the getters and setNumColumns
        // then read.
        View view = inflater.inflate(R.layout.emoticon_item_emoji_recent, this);
        mGvEmoji = (GridView) view.findViewById(com.jrmf360.rplib.R.id.swipe);
        mGvRecent = (GridView) view.findViewById(com.jrmf360.rplib.R.id.delete);
        initGridView(mGvEmoji);
        initGridView(mGvRecent);
    }

    @Override
    public void setNumColumns(int numColumns) {
        mGvEmoji.setNumColumns(numColumns);
        mGvRecent.setNumColumns(numColumns);
    }
}

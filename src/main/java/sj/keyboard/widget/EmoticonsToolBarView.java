/*
 * Lays out one 45 dp icon per set in a horizontally scrolling row, in the order the sets are
 * added. Each icon carries its set's id as its tag, which setToolBtnSelect matches to shade the
 * chosen icon and scroll to it. A click passes the icon's set to whichever listener is set at the
 * time of the click.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;

import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.imageloader.ImageLoader;

/**
 * Row of set icons under the emoticon pager; the shown set's icon is highlighted.
 */
public class EmoticonsToolBarView extends HorizontalScrollView {

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    private final LinearLayout mRow;
    private final ArrayList<ImageView> mToolBtnList = new ArrayList<>();
    private OnToolBarItemClickListener mItemClickListeners;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRow);
    }

    public void addToolItemView(final PageSetEntity pageSetEntity) {
        // 45 dp in pixels; at density 2 this is 90 px.
        int size = (int) (getResources().getDisplayMetrics().density * 45);
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setTag(pageSetEntity.getUuid());
        if (pageSetEntity.getIconUri() != null) {
            try {
                ImageLoader.getInstance(getContext()).displayImage(pageSetEntity.getIconUri(), icon);
            } catch (IOException e) {
                // The tab keeps no icon when the icon file is missing.
            }
        }
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListeners != null) mItemClickListeners.onToolBarItemClick(pageSetEntity);
            }
        });
        mRow.addView(icon, new LinearLayout.LayoutParams(size, size));
        mToolBtnList.add(icon);
    }

    public void setToolBtnSelect(String uuid) {
        for (ImageView btn : mToolBtnList) {
            // One pass sets every icon: the match gets the light grey background and the rest turn
            // transparent, so a null or unmatched id leaves all of them transparent.
            boolean selected = uuid != null && uuid.equals(btn.getTag());
            btn.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
            // Scrolls the row so the selected icon starts at its left edge.
            if (selected) smoothScrollTo(btn.getLeft(), 0);
        }
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        mItemClickListeners = listener;
    }
}

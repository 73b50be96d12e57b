package sj.keyboard.adpater;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * Grid adapter of one emoticon page. With a delete cell, the last cell of the page is it.
 */
public class EmoticonsAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected ArrayList<T> mData = new ArrayList<>();
    protected EmoticonPageEntity<T> mEmoticonPageEntity;
    protected EmoticonClickListener mOnEmoticonClickListener;
    protected final int mDefalutItemHeight;
    protected int mItemHeight;
    protected int mItemHeightMax;
    protected int mItemHeightMin;
    protected double mItemHeightMaxRatio;
    protected int mDelbtnPosition = -1;

    public EmoticonsAdapter(Context context, EmoticonPageEntity<T> emoticonPageEntity, EmoticonClickListener onEmoticonClickListener, boolean showDelete) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mEmoticonPageEntity = emoticonPageEntity;
        mOnEmoticonClickListener = onEmoticonClickListener;
        mDefalutItemHeight = mItemHeight = (int) (context.getResources().getDisplayMetrics().density * 40);
        if (emoticonPageEntity != null) {
            mData.addAll(emoticonPageEntity.getEmoticonList());
            if (showDelete && emoticonPageEntity.getDelBtnStatus() != EmoticonPageEntity.DelBtnStatus.GONE) {
                mDelbtnPosition = emoticonPageEntity.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.LAST
                        ? emoticonPageEntity.getLine() * emoticonPageEntity.getRow() - 1 : mData.size();
                while (mData.size() < mDelbtnPosition) mData.add(null);
                mData.add(mDelbtnPosition, null);
            }
        }
    }

    protected boolean isDelBtn(int position) {
        return position == mDelbtnPosition;
    }

    /** Reloads the cells from the page's list and redraws the grid. */
    public void updataRecentList(GridView gridView) {
        mData.clear();
        if (mEmoticonPageEntity != null) mData.addAll(mEmoticonPageEntity.getEmoticonList());
        if (mEmoticonPageEntity != null && mDelbtnPosition >= 0) {
            mDelbtnPosition = mEmoticonPageEntity.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.LAST
                    ? mEmoticonPageEntity.getLine() * mEmoticonPageEntity.getRow() - 1 : mData.size();
            while (mData.size() < mDelbtnPosition) mData.add(null);
            mData.add(mDelbtnPosition, null);
        }
        notifyDataSetChanged();
        if (gridView != null) gridView.invalidateViews();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        final T item = mData.get(position);
        final boolean del = isDelBtn(position);
        cell.setText(del ? "\u232b" : item == null ? "" : item.toString());
        cell.setMinHeight(mItemHeight);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmoticonClickListener != null) mOnEmoticonClickListener.onEmoticonClick(item, 1, del);
            }
        });
        return cell;
    }
}

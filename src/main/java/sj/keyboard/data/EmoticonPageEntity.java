package sj.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a set: its emoticons laid out in line x row cells, optionally with a delete cell.
 * The page view is made once, by the listener, when the pager first shows the page.
 */
public class EmoticonPageEntity<T> {

    public enum DelBtnStatus {
        GONE, FOLLOW, LAST
    }

    public interface PageViewInstantiateListener<T> {
        View instantiateItem(ViewGroup container, int position, EmoticonPageEntity<T> pageEntity);
    }

    private final List<T> emoticonList;
    private final int line;
    private final int row;
    private final DelBtnStatus delBtnStatus;
    private PageViewInstantiateListener<T> instantiateListener;
    private View rootView;

    public EmoticonPageEntity(List<T> emoticonList, int line, int row, DelBtnStatus delBtnStatus) {
        this.emoticonList = emoticonList == null ? new ArrayList<T>() : emoticonList;
        this.line = line;
        this.row = row;
        this.delBtnStatus = delBtnStatus == null ? DelBtnStatus.GONE : delBtnStatus;
    }

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public int getLine() {
        return line;
    }

    public int getRow() {
        return row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    public void setIPageViewInstantiateItem(PageViewInstantiateListener<T> listener) {
        this.instantiateListener = listener;
    }

    public View getRootView() {
        return rootView;
    }

    public View instantiateItem(ViewGroup container, int position) {
        if (rootView == null && instantiateListener != null) {
            rootView = instantiateListener.instantiateItem(container, position, this);
        }
        return rootView;
    }
}

package com.lorretec.eweixin.portalUI.contact;

import android.widget.BaseAdapter;

/**
 * A list adapter that takes its rows through setData. type tells the content list (1) from the
 * search list (2).
 */
public abstract class DataSourceAdapter extends BaseAdapter {
    public int type;

    public abstract void setData(Object data);
}

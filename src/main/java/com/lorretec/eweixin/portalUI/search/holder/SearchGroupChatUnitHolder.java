package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorretec.eweixin.portalUI.search.SearchDiscussActivity;

/**
 * The discussion-group part of the combined search: like groups, but "more" lists all matching
 * discussions.
 */
public class SearchGroupChatUnitHolder extends SearchGroupsUnitHolder {

    public SearchGroupChatUnitHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void onMoreClickAction(View view) {
        Intent intent = new Intent(mContext, SearchDiscussActivity.class);
        intent.putExtra("keyWord", keyWord);
        mContext.startActivity(intent);
    }
}

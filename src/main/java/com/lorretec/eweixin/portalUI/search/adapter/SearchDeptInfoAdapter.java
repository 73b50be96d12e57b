/*
 * Lists department search results, showing each department's path name with the keyword
 * highlighted, and lets a row expand to show the full name. showControl keeps one boolean per
 * position that records which rows are expanded. Tapping a row's icon area flips that flag and
 * redraws the list. getView then switches the row between a fixed 60dp single-line form and a
 * wrap-content multi-line form. After layout, a posted check shows deptShowIcon only when the
 * name's last line is cut off with an ellipsis.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;

import java.util.List;

public class SearchDeptInfoAdapter extends SearchSingleTypeBaseActivity.SearchBaseAdapterImpl<DeptInfo> {

    /**
     * showControl gets one flag per result, all false, so every row starts collapsed; it is sized
     * once from the list given to this constructor.
     */
    public SearchDeptInfoAdapter(Context mContext, List<DeptInfo> mList, String keyWord) {
        super(mContext,mList,keyWord);
        if(null!=mList){
            showControl = null;
            showControl = new boolean[mList.size()];
        }
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final DeptInfo deptInfo = mList.get(position);
        ViewHolder vh;
        if(null==convertView){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dept_search_result_item,parent,false);
            vh.deptIcon = (ImageView)convertView.findViewById(R.id.login_div2);
            vh.deptShowIcon = (ImageView)convertView.findViewById(R.id.sendCount);
            vh.deptName = (TextView)convertView.findViewById(R.id.check_pic);
            vh.itemMain = (LinearLayout)convertView.findViewById(R.id.ftv_cardno);
            vh.itemMainIN = (LinearLayout)convertView.findViewById(R.id.tv_tips);
            vh.linearDeptIcon = (LinearLayout)convertView.findViewById(R.id.ll_cardNum);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder)convertView.getTag();
        }
        SpannableString spannableString = TextHigBrightUtils.matcherSearchTitle(keyword, deptInfo.deptSearchPathName);
        vh.deptName.setText(spannableString);
        // The position is stored on the click target so the listener flips the flag of the row it
        // is bound to, even after the view is recycled for another position.
        vh.linearDeptIcon.setTag(position);

        final ViewHolder finalVh = vh;
        vh.linearDeptIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged only schedules a rebind for a later layout pass, so the
                // flag flipped right after this call is what the next getView sees.
                SearchDeptInfoAdapter.this.notifyDataSetChanged();
                int pos = (int)v.getTag();
                if(showControl[pos]){
                    showControl[pos] = false;
                }else{
                    showControl[pos] =true;
                }

            }
        });

        // Expanded: the outer layout wraps its content with a 10dp top margin and the inner layout
        // gets a 10dp bottom margin. The name may wrap onto several lines. The listener is
        // removed, so tapping again does not collapse the row.
        if(showControl[position]){
            {
                //改变外层Layout大小
                LinearLayout.LayoutParams mainLL = (LinearLayout.LayoutParams) vh.itemMain.getLayoutParams();
                mainLL.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                mainLL.setMargins(0, AndroidUtil.dip2px(mContext,10), 0,0);
                vh.itemMain.setLayoutParams(mainLL);
            }
            {
                //改变内层Layout margin
                LinearLayout.LayoutParams makeupML = (LinearLayout.LayoutParams) vh.itemMainIN.getLayoutParams();
                makeupML.setMargins(0,0,0,AndroidUtil.dip2px(mContext,10));
                vh.itemMainIN.setLayoutParams(makeupML);
            }
            vh.deptName.setSingleLine(false);
            vh.deptName.setEllipsize(null);
            vh.linearDeptIcon.setOnClickListener(null);

        }else{//收起
            {
                //改变外层Layout大小
                LinearLayout.LayoutParams mainLL = (LinearLayout.LayoutParams) vh.itemMain.getLayoutParams();
                // Collapsed: the outer layout is fixed at 60dp with no margins, and the name is
                // cut to one line ending in an ellipsis. Both states are set explicitly because a
                // recycled row may still carry the other one.
                mainLL.height = AndroidUtil.dip2px(mContext,60);
                mainLL.setMargins(0, 0, 0, 0);
                vh.itemMain.setLayoutParams(mainLL);
            }
            {
                //改变内层Layout margin
                LinearLayout.LayoutParams makeupML = (LinearLayout.LayoutParams) vh.itemMainIN.getLayoutParams();
                makeupML.setMargins(0, 0, 0, 0);
                vh.itemMainIN.setLayoutParams(makeupML);
            }

            vh.deptName.setSingleLine(true);
            vh.deptName.setEllipsize(TextUtils.TruncateAt.END);


        }

        // Posted so it runs after the TextView has laid out its text. getEllipsisCount on the last
        // line is above zero only when the collapsed single line was truncated; an expanded row
        // has no ellipsis, so its icon stays hidden.
        vh.deptName.post(new Runnable() {
            @Override
            public void run() {
                if(finalVh.deptName.getLayout().getEllipsisCount(finalVh.deptName.getLineCount()-1)>0){
                    finalVh.deptShowIcon.setVisibility(View.VISIBLE);
                }else{
                    finalVh.deptShowIcon.setVisibility(View.GONE);
                }
            }
        });
        // The name's text size strategy is reapplied with value 16 on every bind.
        BaseRefreshStrategy mContact_Search_result_contacts_name_Strategy = new TextSizeStrategy(16);
        mContact_Search_result_contacts_name_Strategy.refreshSelf(vh.deptName);
        return convertView;
    }


    public static class ViewHolder{
        public ImageView deptIcon,deptShowIcon;
        public TextView deptName,deptMember;
        public LinearLayout linearDeptIcon,itemMain,itemMainIN;
    }
}

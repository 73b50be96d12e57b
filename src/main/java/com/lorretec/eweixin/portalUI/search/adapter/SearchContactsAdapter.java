/*
 * Binds one contact search result per list row. Row views are recycled through a ViewHolder kept
 * in the view tag. Each bind fills the name, the department string and the position, then replaces
 * each with a keyword-highlighted span from TextHigBrightUtils. Person data comes from the
 * ContactModule singleton, whose per-person function checks decide whether the position text shows
 * and whether the phone icon is enabled. Tapping the phone icon dials at once when exactly one
 * number exists and otherwise opens a number menu. Tapping the message icon opens the person
 * detail screen.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateDAO;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;
import com.lorretec.eweixin.util.PhoneNumUtil;

import java.util.List;

/**
 * 搜索页面 联系人 adapter
 */
public class SearchContactsAdapter extends SearchSingleTypeBaseActivity.SearchBaseAdapterImpl<PersonInfo>{

    /**
     * Passes the context, result list and search keyword to the base adapter; getView reads them
     * back as the inherited mContext, mList and keyword.
     */
    public SearchContactsAdapter(Context context, List<PersonInfo> mlist, String keyword) {
        super(context,mlist,keyword);
    }

    /**
     * Every bind resets visibility, text, listeners and sizes on all holder views, because a
     * recycled row still carries the state of the person it last showed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PersonInfo person = mList.get(position);
        ViewHolder holder = null;
        // A new row inflates the layout with no parent and caches its child views in a ViewHolder
        // stored as the view tag, so recycled rows skip the findViewById lookups.
        if(convertView==null){
            Log.debug("===","getView");
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.contacts_search_result_item,null);
            holder.personIcon = (ImageView)convertView.findViewById(R.id.icon);
            holder.mTv_displayName = (TextView)convertView.findViewById(R.id.vpn_username);
            holder.mTv_dept = (TextView)convertView.findViewById(R.id.vibrate_notify_switch);
            holder.mTv_position = (TextView)convertView.findViewById(R.id.spacing_email);
            holder.itemMain = (LinearLayout) convertView.findViewById(R.id.ftv_cardno);
            holder.mIv_go_to_message = (ImageView)convertView.findViewById(R.id.file_more);
            holder.mIv_go_to_phone = (ImageView)convertView.findViewById(R.id.empty_hint);
            holder.mV_div = convertView.findViewById(R.id.tv_bottom_tip);
            holder.mV_last_div = convertView.findViewById(R.id.icon_search_contacts_ll);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Hides the separator under the last row only; with 5 results, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE.
        holder.mV_div.setVisibility(position == getCount()-1 ? View.GONE : View.VISIBLE);

        holder.personIcon.setImageBitmap(ContactModule.getInstance().getPersonIcon(person.userID,person.userName));

        // An empty field hides its view rather than leaving it blank, so the row shows no empty
        // line and no text left over from a recycled row.
        if(!TextUtils.isEmpty(person.getNameN18i())){
            holder.mTv_displayName.setVisibility(View.VISIBLE);
            holder.mTv_displayName.setText(person.getNameN18i());
        }else{
            holder.mTv_displayName.setVisibility(View.GONE);
        }
        DeptInfo personDept = ContactModule.getInstance().getDepartment(person.departmentID);
        // The department line shows whatever getUserVisibleDeptString returns for the department
        // looked up by departmentID; an empty result hides the line.
        String userVisibleDeptString = ContactModule.getInstance().getUserVisibleDeptString(personDept, true);
        if(!TextUtils.isEmpty(userVisibleDeptString)){
            holder.mTv_dept.setVisibility(View.VISIBLE);
            holder.mTv_dept.setText(userVisibleDeptString);
        }else{
            holder.mTv_dept.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(person.getPositionN18i())){
            // Position text is shown only when it is non-empty and the function check with code 6
            // passes for this person.
            if(!ContactModule.getInstance().isContactFuncVisible(person, 6)) {
                holder.mTv_position.setVisibility(View.GONE);
            }else{
                holder.mTv_position.setVisibility(View.VISIBLE);
                holder.mTv_position.setText(person.getPositionN18i());
            }
        }else{
            holder.mTv_position.setVisibility(View.GONE);
        }

        // These three blocks overwrite the plain text set above with highlighted spans of the same
        // strings, under the same non-empty tests, so an empty field never gets a span.
        if (!TextUtils.isEmpty(person.getNameN18i())){
            SpannableString name =  TextHigBrightUtils.getBrightText(mContext, keyword, person.getNameN18i());
            holder.mTv_displayName.setText(name);
        }

        if (!TextUtils.isEmpty(userVisibleDeptString)){
            SpannableString deptName =  TextHigBrightUtils.getBrightText(mContext,keyword,userVisibleDeptString);
            holder.mTv_dept.setText(deptName);
        }

        if (!TextUtils.isEmpty(person.getPositionN18i())){
            SpannableString positionText =  TextHigBrightUtils.getBrightText(mContext,keyword,person.getPositionN18i());
            holder.mTv_position.setText(positionText);
        }



        final PhoneNumUtil numUtil = PhoneNumUtil.getInstance();
        // All of the person's numbers are fetched during the bind and captured by the click
        // listener, so a tap uses the numbers that existed at bind time.
        final String[] final_phone = numUtil.getAllPhoneNum(person);

        // The phone icon stays visible but is disabled only when both the code 1 check and the
        // code 2 check fail for this person.
        boolean hideCall = !ContactModule.getInstance().isContactFuncVisible(person, 1);
        boolean hideMessage = !ContactModule.getInstance().isContactFuncVisible(person, 2);

        holder.mIv_go_to_phone.setVisibility(View.VISIBLE);
        if(hideCall && hideMessage) {
            holder.mIv_go_to_phone.setEnabled(false);
        }else{
            holder.mIv_go_to_phone.setEnabled(true);
        }
        // The icon is hidden outright when phone_arr is null or empty and both shortNo and
        // telephone are empty; this test reads the person's fields, not final_phone.
        if((person.phone_arr==null||person.phone_arr.length==0)&& TextUtils.isEmpty(person.shortNo)&&TextUtils.isEmpty(person.telephone)){
            holder.mIv_go_to_phone.setVisibility(View.GONE);
        }

        holder.mIv_go_to_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // A null array, an empty array or one with two or more numbers goes to the menu,
                  // which dials the number the user picks; this path returns without recording the
                  // person in SearchLateDAO.
                  if (final_phone == null || final_phone.length != 1) {
                      numUtil.showPhoneNumMenu((Activity)mContext, final_phone, new PhoneNumUtil.onPhoneNumMenuClickListener() {
                          @Override
                          public void onclick(String phoneNum) {
                              numUtil.callPhoneNum(mContext,phoneNum);
                          }
                      });
                      return;
                  }
                  // With exactly one number, the person is stored through SearchLateDAO first and
                  // that number is then dialed directly.
                  SearchLateDAO.setSearchLateBen(person);
                  numUtil.callPhoneNum(mContext, final_phone[0]);
            }

        });

        // Records the person through SearchLateDAO, then opens ShowPersonDetailActivity with the
        // person's userID in the "userID" extra.
        holder.mIv_go_to_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchLateDAO.setSearchLateBen(person);
                Intent intent = new Intent (mContext, ShowPersonDetailActivity.class);
                intent.putExtra("userID",person.userID);
                mContext.startActivity(intent);
            }
        });

        // Sizes are reapplied on every bind: 16 for the name, 13 for position and department, 40
        // for the icon, and four values for the row layout. The units and the scaling are handled
        // by the strategy classes.
        BaseRefreshStrategy mTv_displayName_Strategy = new TextSizeStrategy(16);
        BaseRefreshStrategy mTv_position_Strategy = new TextSizeStrategy(13);
        BaseRefreshStrategy mTv_dept_Strategy = new TextSizeStrategy(13);
        mTv_displayName_Strategy.refreshSelf(holder.mTv_displayName);
        mTv_position_Strategy.refreshSelf(holder.mTv_position);
        mTv_dept_Strategy.refreshSelf(holder.mTv_dept);
        new ImageSizeStrategy(40).refreshSelf(holder.personIcon);
        new LayoutSizeStrategy(0,60, 64, 72).refreshSelf(holder.itemMain);
        return convertView;
    }


    /**
     * Holds the child views of one row view; getView reads it back through getTag when the row is
     * reused.
     */
    public static class ViewHolder{
        public ImageView personIcon;
        public TextView mTv_displayName,mTv_position,mTv_dept;
        public ImageView mIv_go_to_phone,mIv_go_to_message;
        public View mV_div,mV_last_div;
        public LinearLayout itemMain;
    }

}

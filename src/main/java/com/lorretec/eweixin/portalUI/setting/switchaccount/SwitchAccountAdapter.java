/*
 * Adapts a list of user ID strings into swipeable rows, each showing a stored user's icon and
 * name, with a check mark on the current user's row. Swiping reveals a delete control. For another
 * account it removes the ID from the shared list, deletes the relation and refreshes. For the
 * current account it asks for confirmation, then logs out and sends the result to the activity's
 * handler in arg1. The list is held by reference, so removals here are seen by whoever passed it
 * in.
 */
package com.lorretec.eweixin.portalUI.setting.switchaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.swipe.SimpleSwipeListener;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.commonUI.swipe.adapters.BaseSwipeAdapter;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.List;

public class SwitchAccountAdapter extends BaseSwipeAdapter {
    private static final String TAG = "CollectionItemAdapter";
    private Context mContext = null;
    private Handler mMainHandler = null;
    /**
     * Shared with the caller rather than copied; getCount, getItem and the delete handler all read
     * and change this same instance.
     */
    public List<String> switchList = null;
    public OnSelecterListner listner;
    public int curOpenPos = -1;
    public String currUserID;
    public SwitchAccountAdapter(Context context, Handler mMainHandler,
                                List<String> switchList, String currUserID) {
        mContext = context;
        this.mMainHandler = mMainHandler;
        this.switchList = switchList;

        Log.error("ADC","switchList SwitchAccountAdapter-----:" + this.switchList + "    mMainHandler:" + this.mMainHandler);
        this.currUserID = currUserID;
    }

    public int getCount() {
        return switchList.size();
    }

    public String getItem(int position) {
        return switchList.get(position);
    }


    /**
     * Clears the list it currently holds before replacing the reference, so a caller still holding
     * the old list sees it emptied; open rows are closed so none stays open on a different item
     * after the refresh.
     */
    public void setSwitchList(List<String> switchRList) {
        this.switchList.clear();
        this.switchList = switchRList;
        closeAllItems();
        this.notifyDataSetChanged();

    }

    public void release() {
        try {
            mContext = null;
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so a row's ID changes when a row above it is deleted.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Must match the SwipeLayout ID that fillValues looks up in each inflated row.
        return R.id.swipe;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        // Inflated without a parent, so the root layout parameters from the row XML are not
        // applied against the list.
        return LayoutInflater.from(mContext).inflate(R.layout.my_setting_switch_account_item, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // A recycled row keeps its one listener, which reads the bound position from the tag.
        if (swipeLayout.getTag(R.id.layout_sound_notify) == null) {
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    Log.error("ADC", "onOpen id:" + layout.getTag(R.id.layout_sound_notify));
                }
            });
        }
        swipeLayout.setTag(R.id.layout_sound_notify, position);
        // The click listener is replaced on each bind and captures position, so it acts on the
        // item the row currently shows.
        convertView.findViewById(R.id.layout_sound_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.error("ADC","delete id:" + switchList.get(position) + "  position:"+ position );
                if (currUserID.equals(switchList.get(position))) {
                    exitDeleteAccount();
                } else {
                    // remove(int) shifts later items down; for example, deleting position 1 from
                    // [7, 12, 15] leaves [7, 15] with 15 now at position 1, which is why every row
                    // is closed before the refresh.
                    String userID = switchList.remove(position);
                    Log.error("ADC","switchList -----:" + switchList);
                    // Only the pair of the current user and this account is removed.
                    SwitchRelationModule.getInstance().removeRelation(currUserID, userID);
                    closeAllItems();
                    notifyDataSetChanged();
                    String noticeString = mContext.getResources().getString(R.string.m05_str_mysettingswitch_successfully_deleted);
                    CustemToast.showToast(mContext, noticeString);
                }
            }
        });
        RelativeLayout rl_item = (RelativeLayout) convertView.findViewById(R.id.ll_my_change);
        TextView tv_person_name = (TextView) convertView.findViewById(R.id.switch_person_name);
        ImageView iv_iconImv = (ImageView) convertView.findViewById(R.id.switch_person_icon);
        ImageView iv_selcetImv = (ImageView) convertView.findViewById(R.id.switch_checkicon);
        // The size strategies are applied on every bind, so recycled rows get the same sizes as
        // newly inflated ones.
        TextSizeStrategy itemNameStrategy = new TextSizeStrategy(17);
        itemNameStrategy.refreshSelf(tv_person_name);
        ImageSizeStrategy imageSize = new ImageSizeStrategy(48);
        imageSize.refreshSelf(iv_iconImv);
        LayoutSizeStrategy layoutSize = new LayoutSizeStrategy(0, 65, 67, 69);
        layoutSize.refreshSelf(rl_item);
        // IDs are parsed back to int for the lookup; when no stored user is found, the icon and
        // name views are left as they were.
        User user = UserManager.getInstance().getUserByID(Integer.valueOf(getItem(position)));
        if (user != null) {
            iv_iconImv.setImageBitmap(ContactModule.getInstance().getPersonIcon(user.getUserId(), user.getUserRealName()));
            tv_person_name.setText(user.getUserName());
        }
        if (currUserID == getItem(position)) {
            iv_selcetImv.setVisibility(View.VISIBLE);
        } else {
            iv_selcetImv.setVisibility(View.GONE);
        }
    }
    public void setSeleterListner(OnSelecterListner listner) {
        this.listner = listner;
    }

    public interface OnSelecterListner {
        void onSelecter(PersonInfo task);
    }
    /**
     * mContext must be an Activity here because the ActionSheet is built from it. Only the first
     * menu item starts the waiting dialog and the logout; the callback's result reaches
     * mMainHandler in arg1, with what left at 0.
     */
    public void exitDeleteAccount(){

        String dialogTitle = mContext.getResources().getString(R.string.m02_str_chat_del);
        String cancelLabel =  mContext.getResources().getString(R.string.m05_str_mysettingnormal_quit_button_cancel);
        ActionSheet sheet = new ActionSheet((Activity) mContext);
        sheet.setTitle(mContext.getResources().getString(R.string.m05_str_mysettingswitch_after_deletion));
        sheet.setTextColor(0xffff4d4d);
        sheet.addMenu(new String[] { dialogTitle, cancelLabel }, 1);
        sheet.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    WaittingDialog.initWaittingDialog(mContext, mContext.getResources().getString(R.string.m05_str_mysettingnormal_communicating));
                    UserManager.getInstance().logout(new DEngineCallBack() {
                        @Override public void callBack(int result, Object value) {
                            Message msg = mMainHandler.obtainMessage();
                            msg.arg1 = result;
                            mMainHandler.sendMessage(msg);
                        }
                    });
                }
            }
        });
        sheet.show();


    }
}

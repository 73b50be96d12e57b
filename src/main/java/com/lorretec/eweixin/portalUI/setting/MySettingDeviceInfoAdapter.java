/*
 * Fills a ListView from the bound-device list, one row per DeviceBindInfo, showing brand, MAC
 * address and bind date. The config value read at construction decides whether rows show an unbind
 * button, whose click is forwarded to the UnbindLogic given through setUnBindLogic. A Boolean
 * array parallel to the list keeps each row's expanded state across view recycling;
 * ItemOnCheckedChangeListener writes it and getView reads it back. deleteUnBindData removes a row
 * and shifts that array so it stays aligned with the list.
 */
package com.lorretec.eweixin.portalUI.setting;

import KK.DeviceBindInfo;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MySettingDeviceInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read once from config "kk_config_client_unbind": "1" shows the unbind button, "0" hides it,
     * and null or any other value leaves the button as the layout or the recycled view had it.
     */
    public String unBind ;
    public List<DeviceBindInfo> deviceInfoList;
    /**
     * This device's ID, compared in getView to label the current device's row.
     */
    private int curBindID;
    private int curUserID ;

    /**
     * One slot per row, sized from the list at construction; deleteUnBindData shifts slots but
     * never resizes the array.
     */
    Boolean[] state; //定义一个数组保存每条记录的状态
    /**
     * Chooses the pad row layout, which only affects rows inflated after setDeviceType is called.
     */
    private boolean mIsPad;

    public MySettingDeviceInfoAdapter(Context context, List<DeviceBindInfo> deviceInfoList) {
        this.context = context;
        this.deviceInfoList = deviceInfoList;
        curUserID = UserManager.getInstance().getCurrUserID();
        curBindID = DeviceManager.getInstance().getDeviceID();
        unBind = ConfigManager.getInstance().getGlobalConfig("kk_config_client_unbind");
        state = new Boolean[deviceInfoList.size()];
        for (int i = 0; i < deviceInfoList.size(); i++) {
            state[i] = false;
        }
    }

    public void setDeviceType(boolean isPad){
        this.mIsPad = isPad;
    }

    @Override
    public int getCount() {
        return deviceInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is passed in; the holder stored as the
        // tag saves the findViewById lookups on reuse.
        if (convertView == null) {
            if(mIsPad){
                convertView = View.inflate(context, R.layout.pad_m05_my_setting_device_info_list_new_item, null);
            }else{
                convertView = View.inflate(context, R.layout.m05_my_setting_device_info_list_new_item, null);
            }

            viewHolder = new ViewHolder();
            viewHolder.bandTextName = (TextView) convertView.findViewById(R.id.symbol_row_three_delete);
            viewHolder.bandText = (TextView) convertView.findViewById(R.id.symbol_row_three_8);
            viewHolder.deviceID = (TextView) convertView.findViewById(R.id.dialog);  // 显示设备MAC地址
            viewHolder.unBindBtn = (TextView) convertView.findViewById(R.id.unbind);   // 解绑按钮
            viewHolder.ownText =  (TextView) convertView.findViewById(R.id.loadingPage);
            viewHolder.otherLine = convertView.findViewById(R.id.pb_download);
            viewHolder.otherInLine = convertView.findViewById(R.id.tv_filename);
            viewHolder.deviceCheckInfo = (CheckBox) convertView.findViewById(R.id.sidrbar);
            viewHolder.deviceLinearInfo = (LinearLayout) convertView.findViewById(R.id.text_size_info);
            viewHolder.bindTime = (TextView) convertView.findViewById(R.id.symbol_to_digit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if(unBind!=null){
            if("1".equals(unBind)){
                viewHolder.unBindBtn.setVisibility(View.VISIBLE);
                // The listener captures index and reads that row's device ID from the list when
                // clicked; unbindLogic must be set by then.
                viewHolder.unBindBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发起解绑
                           unbindLogic.startUnbindThread(index, deviceInfoList.get(index).deviceID, UserManager.getInstance().getCurrUserID());
                    }
                });
            }else if("0".equals(unBind)){//隐藏解绑按钮
                viewHolder.unBindBtn.setVisibility(View.GONE);
            }
        }
        // 条目设备ID 与 当前设备ID 相同时显示
        if (curBindID== deviceInfoList.get(index).deviceID) {
            viewHolder.ownText.setVisibility(View.VISIBLE);
            // 当前登录手机
            viewHolder.ownText.setText(context.getResources().getString(R.string.r_m05_l_device_current));

        } else {
            // 不是当前登录手机
            if (index == 1) {
                // Index 1 gets the "other devices" label because the activity puts this device at
                // index 0, making index 1 the first other device; later rows show no label.
                viewHolder.ownText.setVisibility(View.VISIBLE);
                // 其他设备
                String empty = context.getResources().getString(R.string.r_m05_l_device_other);
                viewHolder.ownText.setText(empty);
            }else{
                viewHolder.ownText.setVisibility(View.GONE);
            }
        }
        // The separator is hidden on the first and the last row, so with three rows only index 1
        // shows it.
        if (getCount() - 1 == index||(index==0)) {
            viewHolder.otherLine.setVisibility(View.GONE);
        } else {
            viewHolder.otherLine.setVisibility(View.VISIBLE);
        }
        viewHolder.bandText.setText(deviceInfoList.get(index).brandModle);
        viewHolder.bandTextName.setText(deviceInfoList.get(index).brandModle);
        viewHolder.deviceID.setText(String.valueOf(deviceInfoList.get(index).macAddr));
        // bindTime is treated as seconds since the epoch and shown as a yyyy-MM-dd date.
        viewHolder.bindTime.setText(getNormalYMDTime(deviceInfoList.get(index).bindTime));
        // The new listener goes on before setChecked so restoring the saved state writes this
        // row's slot; otherwise a recycled view's old listener would update the previous row's
        // slot and views.
        viewHolder.deviceCheckInfo.setOnCheckedChangeListener(new ItemOnCheckedChangeListener(index,state,viewHolder.deviceLinearInfo,viewHolder.otherInLine));
        Log.e("TAG","viewHolder.deviceLinearInfo:"+state[0]);
        viewHolder.deviceCheckInfo.setChecked(state[index]);
        return convertView;
    }

    /**
     * 删除列表中的当前数据  刷新数据
     */
    public void deleteUnBindData(int index){
        // Example: with state [true, false, true] and index 0, the loop gives [false, true, true]
        // and the last slot is then cleared, leaving [false, true, false] for the two remaining
        // rows plus one spare slot.
        deviceInfoList.remove(index);
        for (int i = index; i < state.length - 1; i++) {
            state[i] = state[i + 1];
        }
        if (index < state.length) {
            state[state.length - 1] = false;
        }
        // Makes the list call getView again for visible rows, which rebinds listeners and click
        // handlers with the shifted indices.
        notifyDataSetChanged();
    }

    /**
     * Writes a row's checked state into the shared array and shows or hides that row's detail
     * layout and inner line.
     */
    class ItemOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
        private  int id;
        private LinearLayout linearInfo;
        private Boolean[] state;
        private View otherInLine;
        public ItemOnCheckedChangeListener(int id, Boolean[] statusArr,LinearLayout linearInfo,View otherInLine){
            this.id = id;
            state = statusArr;
            this.linearInfo = linearInfo;
            this.otherInLine = otherInLine;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            state[id] = isChecked; //保存该条目的选中状态
            if(isChecked){
                linearInfo.setVisibility(View.VISIBLE);
                // The inner line shows only when the first or last row is expanded, the opposite
                // of the outer separator rule in getView.
                if(getCount()-1 == id||(id==0)){
                    otherInLine.setVisibility(View.VISIBLE);
                } else {
                    otherInLine.setVisibility(View.GONE);
                }
            }else {
                linearInfo.setVisibility(View.GONE);
                otherInLine.setVisibility(View.GONE);
            }
        }

    }
    public interface UnbindLogic {
        void startUnbindThread(int position, int unbindDeviceID, int curUserID);
    }


    UnbindLogic unbindLogic;

    /**
     * The click handler in getView calls unbindLogic without a null check, so this must be set
     * before any unbind button can be pressed.
     */
    public void setUnBindLogic(UnbindLogic unBindLogic1) {
        unbindLogic = unBindLogic1;
    }

    public String getNormalYMDTime(long l){
        // Multiplies the seconds by 1000 to get the milliseconds Date expects; for example 86400
        // gives the day after the epoch, formatted in the device's default time zone by a new
        // formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(l * 1000L));
    }
    private static  class ViewHolder{
        TextView bandTextName;
        TextView ownText;
        TextView bandText;
        TextView deviceID;
        TextView unBindBtn;
        TextView bindTime;
        View otherLine;
        View otherInLine;
        CheckBox deviceCheckInfo;
        LinearLayout deviceLinearInfo;
    }

}

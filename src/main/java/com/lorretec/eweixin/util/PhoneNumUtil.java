/*
 * Gathers the phone numbers a person may be called on, filtered by a JSON visibility config and by
 * per-contact function checks, lets the user pick one from an action sheet, and dials it once call
 * permission is granted. getAllPhoneNum builds the array that showPhoneNumMenu takes, and the
 * number picked there reaches callPhoneNum through the listener the caller supplies. The single
 * lazily created instance holds no state of its own.
 */
package com.lorretec.eweixin.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhoneNumUtil {
    private final static String TAG = PhoneNumUtil.class.getSimpleName();
    private static PhoneNumUtil instance = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static PhoneNumUtil getInstance() {
        if (instance == null) {
            instance = new PhoneNumUtil();
        }
        return instance;
    }

    /**
     * objs[0] is the visible flag and objs[2] the shared flag; objs[1] is not read. A number shows
     * only when visible is 1 and either the person is the current user or shared is 1. For
     * example, [1, x, 0] for another user gives false. A null array or a non-Integer element
     * throws, and the caller catches it.
     */
    private boolean checkIsShow(Object[] objs, int userID) {
        boolean isShow = false;
        int be_visible = (Integer) objs[0];//是否显示
        if (1 == be_visible) {
            if (userID == UserManager.getInstance().getCurrUserID()) {
                return true;
            }
            int shared = (Integer) objs[2];//是否共享
            if (1 == shared) {
                return true;
            }
        }
        return isShow;
    }

    /**
     * 获取所有可用的号码
     */
    public String[] getAllPhoneNum(PersonInfo info) {
        if (info == null) {
            Log.error(TAG, "getAllPhoneNum PersonInfo is null");
            return null;
        }
        boolean hidePhone = false, hideShortNo = false, hideTelephone = false;
        String jsonStr = UserSettingModule.getInstance().getKKConfigPersonInfoControl();
        // Any parse or cast failure goes to the catch and leaves all three hide flags false, so a
        // bad config hides nothing beyond what the contact checks already hide.
        try {
            Map<String, Object> data = (Map<String, Object>) JSONParser.parse2(jsonStr);
            Object[] phoneDBO = (Object[]) data.get("phone");
            Object[] shortNoDBO = (Object[]) data.get("shortNo");
            Object[] telephoneDBO = (Object[]) data.get("telephone");
            if (!checkIsShow(phoneDBO, info.userID)) {
                hidePhone = true;
            }
            if (!checkIsShow(shortNoDBO, info.userID)) {
                hideShortNo = true;
            }
            if (!checkIsShow(telephoneDBO, info.userID)) {
                hideTelephone = true;
            }
            Log.error(TAG, "getAllPhoneNum PersonInfo hidePhone:" + hidePhone + " ,hideShortNo:" + hideShortNo + " ,hideTelephone:" + hideTelephone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // phone_arr is read straight after this call, so parsePhone must run first.
        info.parsePhone();
        String[] phone_arr = info.phone_arr;
        String shortNo = info.shortNo;
        String telephone = info.telephone;
        boolean allowPhone = true;
        // Each kind of number must pass both the contact function check (codes 1, 3 and 2, as
        // labelled) and the config flag, or it is dropped.
        if (!ContactModule.getInstance().isContactFuncVisible(info, 1) || hidePhone) {//不允许电话
            allowPhone = false;
        }
        if (!ContactModule.getInstance().isContactFuncVisible(info, 3) || hideShortNo) {//不允许短号
            shortNo = null;
        }
        if (!ContactModule.getInstance().isContactFuncVisible(info, 2) || hideTelephone) {//不允许总机
            telephone = null;
        }
        List<String> numbers = new ArrayList<>();
        // Mobile numbers come from phone_arr, and blank entries are skipped. info.phone is used
        // only when that array is null or empty. The result order is mobiles, then the short
        // number, then the switchboard number.
        if (!isEmptyArray(phone_arr) && allowPhone) {
            for (int i = 0; i < phone_arr.length; i++) {
                if (!isEmpty(phone_arr[i])) {
                    numbers.add(phone_arr[i]);
                }
            }
        } else if (!isEmpty(info.phone) && allowPhone) {
            numbers.add(info.phone);
        }
        if (!isEmpty(shortNo)) {
            numbers.add(shortNo);
        }
        if (!isEmpty(telephone)) {
            numbers.add(telephone);
        }
        // Returns an empty array, not null, when every number is filtered out; null is returned
        // only for a null info.
        String[] all = new String[numbers.size()];
        for (int i = 0; i < numbers.size(); i++) {
            all[i] = numbers.get(i);
        }
        return all;
    }

    /**
     * 获取手机号码
     */
    public String[] getOnlyPhoneNum(PersonInfo info) {
        if (info == null) {
            Log.error(TAG, "getOnlyPhoneNum PersonInfo is null");
            return null;
        }
        // Returns the raw array, with none of the visibility filtering in getAllPhoneNum.
        return info.phone_arr;
    }

    /**
     * 显示号码选择菜单
     */
    public void showPhoneNumMenu(Activity activity, final String[] phoneNums, final onPhoneNumMenuClickListener listener) {
        String qx = activity.getResources().getString(R.string.m03_search_cancel);
        final RoundActionSheet actionSheet = new RoundActionSheet(activity);
        // The sheet is built before this guard, but with no numbers or no listener nothing is
        // shown and no callback fires.
        if (isEmptyArray(phoneNums) || listener == null) {
            return;
        }
        // A single number goes straight to the listener and no menu is shown.
        if (phoneNums.length == 1) {
            listener.onclick(phoneNums[0]);
            return;
        }
        // The menu holds the numbers plus the cancel label last, and that last index goes to
        // addMenu. With two numbers there are three entries, and a click on index 2 is ignored.
        final String[] fianlmenuStrs = new String[phoneNums.length + 1];
        for (int i = 0; i < phoneNums.length; i++) {
            fianlmenuStrs[i] = phoneNums[i];
        }
        fianlmenuStrs[phoneNums.length] = qx;
        actionSheet.addMenu(fianlmenuStrs, fianlmenuStrs.length - 1);
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if (index != fianlmenuStrs.length - 1) {
                    listener.onclick(fianlmenuStrs[index]);
                }
            }
        });
        actionSheet.show();
    }

    public interface onPhoneNumMenuClickListener {
        public void onclick(String phoneNum);
    }

    /**
     * 拨打电话
     */
    public void callPhoneNum(final Context context, final String num) {
        if (isEmpty(num)) {
            Log.error(TAG, "callPhoneNum num is null");
            return;
        }
        // ACTION_CALL dials at once, without a dialer screen. The intent starts only if the
        // permission check reports it allowed; a denial does nothing.
        final Intent targetIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CALL_PHONE, new PermissionResultCallBack() {
            @Override
            public void onResult(boolean isAllow) {
                if (isAllow) {
                    context.startActivity(targetIntent);
                }
            }
        });
    }

    private boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    private boolean isEmptyArray(String[] arr) {
        return arr == null || arr.length == 0;
    }
}

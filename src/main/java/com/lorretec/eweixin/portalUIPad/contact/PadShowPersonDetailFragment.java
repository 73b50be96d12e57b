/*
 * Shows one contact's profile in a tablet fragment and offers call, message, mail, copy and
 * favourite actions for that contact. initCustomView reads the userID argument, binds the views,
 * fills them from the cached PersonInfo through setupViewByUserData, registers InnerReceiver and
 * starts a background person sync. setupViewByUserData runs again whenever a sync-finished
 * broadcast arrives; it redraws the fields, applies per-function visibility and permission rules,
 * and ends with setShowAndEdit, which sets row visibility from a JSON config. Background threads
 * for nickname sync and favourite changes report back through the handler field or handler.post,
 * so views are only touched on the handler's thread. The click listeners read shared state from
 * the fields info, avChatEnable and isFavoritePerson.
 */
package com.lorretec.eweixin.portalUIPad.contact;

import KK.EState;
import KK.EUserSex;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.PersonNameManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptAddress;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.NickName;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.user.UserModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.map.ShowMapDetailActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;
import com.lorretec.eweixin.portalUI.contact.PersonSignatureActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.setting.PersonEditActivity;
import com.lorretec.eweixin.portalUI.utils.ActionSheetNew;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuFactory;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;
import com.lorretec.eweixin.portalUIPad.base.ChildBaseFragment;
import com.lorretec.eweixin.util.PhoneNumUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人详情界面
 *
 */
public class PadShowPersonDetailFragment extends ChildBaseFragment implements View.OnClickListener {
    /**
     * 拨打电话
     */
    private LinearLayout phoneLayout;
    // 电话集合
    private String[] phoneNumArray;
    /**
     * Views collected while the phone rows are built in setupViewByUserData; cleared at the start
     * of each pass, and walked by setAllPhonellTestBlank when phone numbers must be hidden.
     */
    private List<View> phonellList = new ArrayList<View>();
    /**
     * Root of the inflated layout. Every findViewById in this class goes through it, so
     * getViewLayout must have run before initViews or setupViewByUserData.
     */
    private View childRootView;
    private ImageView mIv_icon;
    private TextView mTv_name;
    private ImageView mIv_sexIcon;
    private TextView mTv_signature;
    private TextView mTv_alias_name;
    private TextView mTv_short_mobile;
    private TextView mTv_cell_phone;
    private TextView mTv_cell_email;
    private TextView mTv_number_name;
    private TextView mLl_position_title;
    private TextView mTv_show_position;
    private TextView mTv_show_position_des;
    private TextView mTv_adr;
    private TextView mTv_memo;
    protected RelativeLayout shareLine;
    private RelativeLayout info_invalid;
    private TextView backIcon;
    private TextView moreIcon;
    private LinearLayout mLl_dept_line;
    private LinearLayout mLl_position_line;
    private TextView mL_number_title;
    /**
     * Becomes true in setupViewByUserData only when phone numbers, short number, mobile and email
     * are all hidden by the visibility checks; nothing here sets it back to false.
     */
    boolean isHidePhoneContacts = false;
    // 主部门Info
    protected DeptInfo mainDeptInfo;
    /**
     * Rebuilt as an empty builder on every setupViewByUserData pass.
     */
    private StringBuilder deptInfosb;
    protected RelativeLayout alias_name_line;
    protected RelativeLayout mL_number_line;
    protected RelativeLayout mL_adr_line;
    protected RelativeLayout mLl_memo_line;
    protected RelativeLayout mL_cell_short_mobile_line;
    protected RelativeLayout mL_cell_person_phone_line;
    protected RelativeLayout mL_cell_email_line;
    /**
     * Starts false, is set from RtcModule in initCustomView, and can only be lowered afterwards by
     * the level-gap check. onClick reads it to decide whether the audio and video call entries are
     * offered, and setShowAndEdit reads it to disable the phone button.
     */
    private boolean avChatEnable;
    /**
     * True when the shown contact is the logged-in user; this hides the memo line and more icon
     * and disables the phone, email and contact lines.
     */
    private boolean isSelf;
    /**
     * Grey icons for the three top buttons. initDrawable gives them bounds once, which
     * setCompoundDrawables in setTopBtnDisabled depends on.
     */
    private Drawable msg_icon_disabled;
    private Drawable phone_icon_disabled;
    private Drawable email_icon_disabled;
    private TextView btnMsgTop;
    private TextView btnEmailTop;

    private TextView btnPhoneTop;
    /**
     * Stays null when initCustomView returns early for userID 0, which is why
     * removeNesseryEventListener checks it before unregistering.
     */
    private InnerReceiver receiver;

    // 联系人对象
    protected PersonInfo info;
    // 邮件应用的code
    public static final String MAIL_CONST = "KK-WEBMAIL";

    /**
     * 联系人详情具有插件词条
     */
    protected String contactorPlugWords;

    /**
     * Read from the fragment arguments; 0 means no contact, and then initCustomView stops before
     * any view is bound.
     */
    protected int userID;
    /**
     * 是否是常用联系人，默认false
     */
    private boolean isFavoritePerson;
    // TAG
    public static final String TAG = "PadShowPersonDetailFragment";
    /**
     * Base for the handler message codes, giving 10001 for the favourite change, 10002 for a
     * content refresh and 10003 for an icon refresh.
     */
    public static final int HANDLE_MASK = 10000;

    public static final int FEQUENT_CONTACTOR_CHANGE = HANDLE_MASK + 1;
    // 刷新联系人详情信息
    public static final int REFRESH_PERSON_CONTENT = HANDLE_MASK + 2;
    // 刷新联系人头像
    public static final int REFRESH_CONTACTOR_ICON = HANDLE_MASK + 3;

    /**
     * Base for the favourite action carried in Message.arg2: 20001 means add and 20002 means
     * remove, and the handler uses it to pick which label and toast to apply.
     */
    public final static int ACTION_MASK = 20000;
    public final static int ACTION_ADD_FEQUENT_CONTACTOR = ACTION_MASK + 1;
    public final static int ACTION_REMOVE_FEQUENT_CONTACTOR = ACTION_MASK + 2;

    // 菜单选择
    private String[] menuStrs;
    /**
     * Localized menu labels loaded by initMenuStrs. menu_str_favorite is not loaded there; it
     * points at either the add or the delete label, depending on the current favourite state.
     */
    String menu_str_add_favorite;
    String menu_str_del_favorite;
    String menu_str_copy;
    String menu_str_cancel;
    String menu_str_favorite;

    /**
     * Placeholder text from R.string.str_null, shown for any empty field and for values hidden by
     * permission checks.
     */
    private String NULL_STR;

    /**
     * Inflates the pad detail layout and keeps its root in childRootView for all later view
     * lookups.
     */
    @Override
    public View getViewLayout() {
        // 设置布局文件
        childRootView = View.inflate(context, R.layout.pad_contact_person_detail, null);
        return childRootView;
    }

    /**
     * Sets up the fragment: reads the argument, loads the cached person and draws it, then listens
     * for sync and icon broadcasts and starts a fresh sync in the background.
     */
    @Override
    public void initCustomView() {
        // getInt returns 0 when the "userID" argument is absent, which leads to the early return
        // below.
        userID = getArguments().getInt("userID");
        // 设置标题
        title.setText(R.string.r_m05_l_str_persondetail_data);
        NULL_STR = context.getString(R.string.str_null);
        // With no contact, the title is set but no view is bound and no receiver is registered, so
        // listeners and later refreshes do nothing.
        if (userID == 0) {
            return;
        }
        // This may be null when the person is not cached yet. In that case the views stay empty
        // until the sync-finished broadcast makes the handler reload and draw the person.
        info = ContactModule.getInstance().getPerson(userID);
        // isSelf must be known before initViews, because initViews uses it to hide the memo line.
        isSelf = userID == UserManager.getInstance().getCurrUserID();

        // The menu labels and disabled icons must exist before setupViewByUserData, which passes
        // them to setTopBtnDisabled and to the favourite menu. initViews must also run first,
        // because it binds every view field.
        initMenuStrs();
        initDrawable();
        initViews();

        // Read before the first setupViewByUserData call, so the level-gap check there can lower
        // it on every pass.
        avChatEnable = RtcModule.getInstance().isEnable();
        if (info != null) {
            setupViewByUserData();
        }

        // Listeners are attached after setupViewByUserData, so the position and address long-click
        // listeners created there copy the text that was shown at this moment.
        initListener();
        StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.CONTACT,
                ActionStats.SceneAction.VIEW, "", ""));

        // Both actions are handled by InnerReceiver, which turns them into handler messages so the
        // refresh runs on the handler's thread.
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        // 通讯录同步完成
        filter.addAction("EWeixin.KK.contactorSyncFinish");
        // 用户头像下载完成广播
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        // Passing a broadcast permission means only senders holding Constants.KK_BC_SECURE can
        // reach this receiver. removeNesseryEventListener unregisters it.
        context.registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);

        // The sync runs off the UI thread. When the contact store reports the sync as finished,
        // the REFRESH_PERSON_CONTENT message redraws the views.
        new Thread() {
            @Override
            public void run() {
                // 同步用户数据
                ContactModule.getInstance().syncPerson(new int[]{userID});
            }
        }.start();
    }

    /**
     * Re-reads the stored nickname each time the fragment becomes visible again, so a remark saved
     * while another screen was on top is shown without a full refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (info!=null) {
            NickName nickName = ContactModule.getInstance().getNickName(info.userID);
            mTv_memo.setText(nickName == null ? "" : nickName.nickName);
        }
    }

    /**
     * Loads the copy, add-favourite, remove-favourite and cancel labels used by the action sheets
     * and by the favourite toggle.
     */
    private void initMenuStrs() {
        menu_str_copy = context.getString(R.string.m03_copy);
        menu_str_add_favorite = context.getString(R.string.m03_add_favorit_person);
        menu_str_del_favorite = context.getString(R.string.m03_del_favorit_person);
        menu_str_cancel = context.getString(R.string.m03_search_cancel);
    }

    /**
     * Loads the three disabled icons and gives them shared bounds, because setCompoundDrawables
     * draws a drawable only within the bounds already set on it.
     */
    private void initDrawable() {
        msg_icon_disabled = context.getDrawable(R.drawable.person_detail_msg_disabled_new);
        phone_icon_disabled = context.getDrawable(R.drawable.person_detail_phone_disabled_new);
        email_icon_disabled = context.getDrawable(R.drawable.person_detail_email_disabled_new);
        // The bounds come from the message icon's minimum size and are applied to all three icons,
        // so the top buttons line up at one size.
        Rect rect = new Rect(0, 0, msg_icon_disabled.getMinimumWidth(), msg_icon_disabled.getMinimumHeight());
        msg_icon_disabled.setBounds(rect);
        phone_icon_disabled.setBounds(rect);
        email_icon_disabled.setBounds(rect);
    }

    /**
     * Wires the avatar, more menu, signature, copy and moments-share clicks. The signature click
     * is only registered when info was loaded at startup.
     */
    private void initListener() {
        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // 用户头像放大
        mIv_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the full-size avatar in BigPicScanActivity as a one-entry picture list;
                // the user ID is passed as a string extra.
                String originalIconPath = ContactModule.getInstance()
                        .getPersonSrcIconPathToShow(userID);
                ArrayList<String> picPaths = new ArrayList<>();
                picPaths.add(originalIconPath);
                Intent intent = new Intent();
                intent.setClass(context, BigPicScanActivity.class);
                intent.putStringArrayListExtra("picPaths", picPaths);
                intent.putExtra("userID", String.valueOf(userID));
                context.startActivity(intent);

            }
        });
        // 更多操作
        moreIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the action sheet on every tap, so a change to the show-contactor setting
                // or to menu_str_favorite applies to the next tap.
                RoundActionSheet actionSheet = new RoundActionSheet((Activity) context);
                final boolean isShowContactor = UserSettingModule.getInstance()
                        .getKKConfigShowContactor();
                // Cancel is always the last entry. With the contactor setting on, the favourite
                // label is added in front of it, so position 0 means favourite only in that case.
                menuStrs = new String[]{menu_str_cancel};
                if (isShowContactor) {
                    menuStrs = new String[]{menu_str_favorite, menu_str_cancel};
                }
                // The second argument is the index of the last entry, which the sheet receives as
                // its cancel position.
                actionSheet.addMenu(menuStrs, menuStrs.length - 1);
                actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // 常用联系人
                        if (isShowContactor && 0 == position) {
                            // Toggles the favourite state in the background; the result returns to
                            // the handler as FEQUENT_CONTACTOR_CHANGE.
                            onClickFavoritePerson();

                        }
                    }
                });
                actionSheet.show();
            }
        });
        // Opens the full signature text in its own activity; info is captured when the tap
        // happens, so a refreshed PersonInfo is used.
        if (info != null) {
            mTv_signature.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonSignatureActivity.class);
                    intent.putExtra("signature_detail", info.signature);
                    context.startActivity(intent);
                }
            });
        }

        // Unlike the phone rows, the position and address copy listeners copy their text only
        // once, here, so they keep the value drawn by the first setupViewByUserData pass.
        mLl_position_line.setOnLongClickListener(new PhoneNumOnLongClickListener(
                mTv_show_position.getText().toString(), mLl_position_line));

        mL_adr_line.setOnLongClickListener(new PhoneNumOnLongClickListener(
                mTv_adr.getText().toString(), mL_adr_line));

        // 打开该用户的动态
        shareLine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the moments URL with this user as the timeline target. For userID 123,
                // enterPageData becomes %7B%22userID%22%3A123%7D, the encoded form of
                // {"userID":123}.
                App app = AppModule.getInstance().getAppByCode("KK-MOMENTS");
                String url = app.getEnterUrl() + "?enterPage=timeline&enterPageData="
                        + Uri.encode("{\"userID\":" + userID + "}");
                String appId = app.getAppId();
                // Hands the app ID and built URL to the web runtime to open the moments app at
                // this contact's timeline.
                Was.getInstance().loadApp(appId, url);
            }
        });
    }

    /**
     * Binds every view field from childRootView and prepares the more icon, the share line and the
     * top buttons, then applies the field config once.
     */
    private void initViews() {
        mIv_icon = (ImageView) childRootView.findViewById(R.id.scan_icon);
        mTv_name = (TextView) childRootView.findViewById(R.id.sign_line);
        mIv_sexIcon = (ImageView) childRootView.findViewById(R.id.bar);
        mTv_signature = (TextView) childRootView.findViewById(R.id.signature);
        alias_name_line = (RelativeLayout) childRootView.findViewById(R.id.fiter_FrameLayout);
        mTv_alias_name = (TextView) childRootView.findViewById(R.id.tv_alias_name);
        phoneLayout = (LinearLayout) childRootView.findViewById(R.id.ln_shortnum);
        // 短号
        mL_cell_short_mobile_line = (RelativeLayout) childRootView
                .findViewById(R.id.scrollview_chatmsg_zoom_in);
        mTv_short_mobile = (TextView) childRootView
                .findViewById(R.id.doublelinearlayout);
        // 手机号码
        mL_cell_person_phone_line = (RelativeLayout) childRootView
                .findViewById(R.id.ll_progress_bg);
        mTv_cell_phone = (TextView) childRootView.findViewById(R.id.ll_progress);
        // 邮箱
        mL_cell_email_line = (RelativeLayout) childRootView.findViewById(R.id.faild_frame);
        mTv_cell_email = (TextView) childRootView.findViewById(R.id.ll_root);
        shareLine = (RelativeLayout) childRootView.findViewById(R.id.share_line);
        TextView shareName = (TextView) childRootView.findViewById(R.id.tv_share_name);
        mL_number_line = (RelativeLayout) childRootView.findViewById(R.id.main_containor);
        mL_number_title = (TextView) childRootView.findViewById(R.id.wallpaper);
        mTv_number_name = (TextView) childRootView.findViewById(R.id.tv_number_name);
        mLl_dept_line = (LinearLayout) childRootView.findViewById(R.id.signature_detail);
        mLl_position_line = (LinearLayout) childRootView.findViewById(R.id.spacing_qr);
        mLl_position_title = (TextView) childRootView.findViewById(R.id.ln_person_edit);
        mTv_show_position = (TextView) childRootView.findViewById(R.id.show_position);
        mTv_show_position_des = (TextView) childRootView.findViewById(R.id.show_position_des);
        mL_adr_line = (RelativeLayout) childRootView.findViewById(R.id.digit_dig_8);
        mTv_adr = (TextView) childRootView.findViewById(R.id.show_adr);
        mLl_memo_line = (RelativeLayout) childRootView.findViewById(R.id.record_icon);
        mTv_memo = (TextView) childRootView.findViewById(R.id.show_memo);
        // Hides the memo row for the user's own profile; setShowAndEdit applies the same isSelf
        // rule again when it recomputes this row.
        mLl_memo_line.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // 该人员信息不可用
        info_invalid = (RelativeLayout) childRootView.findViewById(R.id.search_content_rv);

        backIcon = (TextView) childRootView.findViewById(R.id.symbol_row_one_9);
        moreIcon = (TextView) childRootView.findViewById(R.id.image_info2);
        moreIcon.setBackground(context.getDrawable(R.drawable.chat_detail_icon));
        moreIcon.setVisibility(View.VISIBLE);

        // The share line is shown only if a moments app is registered when the view is built, and
        // its label uses that app's localized name.
        App app = AppModule.getInstance().getAppByCode("KK-MOMENTS");
        boolean show_share_line = app != null;
        shareLine.setVisibility(show_share_line ? View.VISIBLE : View.GONE);
        if (app != null) {
            shareName.setText(app.getAppName_i18n().value());
        }

        btnMsgTop = (TextView) childRootView.findViewById(R.id.download_btn);
        btnEmailTop = (TextView) childRootView.findViewById(R.id.download_line);
        btnPhoneTop = (TextView) childRootView.findViewById(R.id.pb);

        // On this first call avChatEnable still holds its default false, so setShowAndEdit
        // disables the phone button. setupViewByUserData later sets the button's final state.
        setShowAndEdit();
    }

    /**
     * 根据用户实时数据改变相关界面
     */
    private void setupViewByUserData() {
        // Redraws everything from info and must run on the handler's thread. Callers check info
        // for null first, because this method dereferences it without a check.
        isFavoritePerson = ContactModule.getInstance().isFavoritePerson(userID);
        // phoneNumArray is computed separately from info.phone_arr. It only decides whether the
        // phone top button can be enabled, while the rows below are built from phone_arr.
        phoneNumArray = PhoneNumUtil.getInstance().getAllPhoneNum(info);
        // The main department supplies the address rows; when it is missing, the address block is
        // hidden.
        mainDeptInfo = ContactModule.getInstance().getDepartment(
                info.departmentID);

        mTv_name.setText(info.name_i18n.value());
        Bitmap iconBitmap = ContactModule.getInstance().getPersonIcon(
                userID, info.name_i18n.value());
        mIv_icon.setImageBitmap(iconBitmap);

        // 性别
        EUserSex sex = info.sex;
        // A null sex and UnKnown both hide the icon; Male and Female choose their drawable and
        // show it.
        if (null != sex) {
            switch (sex) {
                case Male: {
                    mIv_sexIcon.setBackgroundResource(R.drawable.male);
                    mIv_sexIcon.setVisibility(View.VISIBLE);
                    break;
                }
                case Female: {
                    mIv_sexIcon.setBackgroundResource(R.drawable.female);
                    mIv_sexIcon.setVisibility(View.VISIBLE);
                    break;
                }
                case UnKnown: {
                    mIv_sexIcon.setVisibility(View.GONE);
                    break;
                }
            }

        } else {
            mIv_sexIcon.setVisibility(View.GONE);
        }
        mTv_signature.setText(info.signature);
        // Empty checks here treat null and "" alike through isEmpty, and fall back to NULL_STR.
        mTv_alias_name.setText(isEmpty(info.aliasName) ? NULL_STR : info.aliasName);
        // Clears the rows from any earlier pass first, so that a refresh after a sync does not add
        // duplicate phone rows.
        phoneLayout.removeAllViews();
        phonellList.clear();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // 如果手机号集合不为空循环获取，否则置为字符串'无'
        if (!isEmptyArray(info.phone_arr)) {
            // Each number gets its own inflated row with a copy-on-long-press listener and the
            // shared lineOnclickListener, which offers a copy sheet on tap.
            for (int i = 0; i < info.phone_arr.length; i++) {
                View phpneView = layoutInflater.inflate(R.layout.item_contact_person_phone_num, null);
                TextView tv_num = (TextView) phpneView.findViewById(R.id.iv_icon);
                tv_num.setText(info.phone_arr[i]);
                String phoneNumber = info.phone_arr[i];

                phpneView.setOnLongClickListener(new PhoneNumOnLongClickListener(phoneNumber, phpneView));
                phpneView.setOnClickListener(lineOnclickListener);
                phoneLayout.addView(phpneView);
                // Applies the app's text-size strategy at size 17 to the number text once the row
                // has been added.
                new TextSizeStrategy(17).refreshSelf(tv_num);
                phonellList.add(phoneLayout);
            }
        } else {
            // With no numbers, a single row showing NULL_STR is added. It gets no click listeners,
            // so tapping it does nothing.
            View phpneView = layoutInflater.inflate(R.layout.item_contact_person_phone_num, null);
            TextView tv_num = (TextView) phpneView.findViewById(R.id.iv_icon);
            tv_num.setText(NULL_STR);
            phoneLayout.addView(phpneView);
            new TextSizeStrategy(17).refreshSelf(tv_num);
            phonellList.add(phoneLayout);
        }

        mTv_short_mobile.setText(isEmpty(info.shortNo) ? NULL_STR : info.shortNo);
        mTv_cell_phone.setText(isEmpty(info.telephone) ? NULL_STR : info.telephone);
        mTv_cell_email.setText(isEmpty(info.email) ? NULL_STR : info.email);

        // These lines are re-enabled on every pass before the visibility checks below, which can
        // disable them again. Without this, a refresh could not restore a line that a previous
        // pass had disabled.
        mL_cell_person_phone_line.setEnabled(true);
        mL_cell_short_mobile_line.setEnabled(true);

        mTv_number_name.setText(isEmpty(info.jobNumber) ? NULL_STR : info.jobNumber);

        // The department list is sorted and drawn by setDeptInfos; only departments with a
        // non-empty visible string get rows.
        deptInfosb = new StringBuilder();
        List<DeptInfo> list = ContactModule.getInstance().getPersonAllDeptInfos(info.userID);
        setDeptInfos(list);

        // When function 6 is not visible for this person, both position texts are cleared. When it
        // is visible, the description is written only if it is non-empty, and otherwise keeps its
        // earlier text.
        if (!ContactModule.getInstance().isContactFuncVisible(info, 6)) {
            mTv_show_position.setText("");
            mTv_show_position_des.setText("");
        } else {
            mTv_show_position.setText(info.getPositionN18i());
            if (!isEmpty(info.positionDesc))
                mTv_show_position_des.setText(info.positionDesc);
        }

        // An empty region hides the address line here, but setShowAndEdit at the end of this
        // method sets that line's visibility again from the config, and its result wins.
        if (isEmpty(info.region)) {
            mL_adr_line.setVisibility(View.GONE);
        }
        mTv_adr.setText(isEmpty(info.region) ? getString(R.string.str_null)
                : info.region);

        // The address rows come from the main department's address array and are rebuilt from
        // scratch on each pass.
        LinearLayout address_layout = (LinearLayout) childRootView.findViewById(R.id.digit_to_abc);
        address_layout.removeAllViews();
        //设置地址联动打开地图，使用百度地图控件
        if (mainDeptInfo != null && mainDeptInfo.address != null && mainDeptInfo.address.length != 0) {
            address_layout.setVisibility(View.VISIBLE);
            DeptAddress addresses[] = mainDeptInfo.address;
            for (int i = 0; i < addresses.length; i++) {
                View addressView = layoutInflater.inflate(R.layout.item_contact_person_adr, null);
                TextView tv_address = (TextView) addressView.findViewById(R.id.send);
                tv_address.setText(addresses[i].name);
                DeptAddress deptAddress = addresses[i];
                // Each row captures its own DeptAddress, so a tap opens the map at that address's
                // coordinates.
                addressView.setOnClickListener(new AdrClickListener(deptAddress));
                addressView.setOnLongClickListener(new PhoneNumOnLongClickListener(addresses[i].name, addressView));
                address_layout.addView(addressView);
            }
        } else {
            address_layout.setVisibility(View.GONE);
        }

        // Shows the cached nickname at once; the thread below refreshes it from the server.
        NickName nickName = ContactModule.getInstance().getNickName(info.userID);

        mTv_memo.setText(nickName != null ? nickName.nickName : "");

        // Every pass starts a new nickname sync thread. The memo text is updated through
        // handler.post only when the sync returns true, so a failed or thrown sync leaves the
        // cached value.
        new Thread() {
            public void run() {
                try {
                    boolean result = ContactModule.getInstance().syncNickName(
                            info.userID);
                    if (result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                NickName nickName = ContactModule
                                        .getInstance().getNickName(info.userID);
                                mTv_memo.setText(nickName == null ? ""
                                        : nickName.nickName);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // 电话是否可聊（没有电话并且没有话通功能）
        if (isEmptyArray(phoneNumArray) && !avChatEnable) {
            // The phone button is disabled only when there is no number and calls are off. The
            // StateListDrawable branch maps both the enabled state and the empty wildcard state to
            // the same icon.
            setTopBtnDisabled(btnPhoneTop, phone_icon_disabled);
        } else {
            StateListDrawable src = new StateListDrawable();
            Drawable enableDrawable = context.getDrawable(R.drawable.person_detail_phone_new);
            src.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);
            src.addState(new int[]{}, enableDrawable);
            setTopBtnEnabled(btnPhoneTop, src);
        }

        // 是否有im通道，如果没有则消息不可用
        if (!UserSettingModule.getInstance().getKKConfigShowIM()) {
            // Messaging is disabled when the IM channel setting is off, or when function 4 is not
            // visible for this person. If neither applies, btnMsgTop keeps its current look;
            // nothing on this path re-enables it.
            setTopBtnDisabled(btnMsgTop, msg_icon_disabled);
        }
        // 该职务不具备im通信权限
        else if (!ContactModule.getInstance().isContactFuncVisible(info, 4)) {
            setTopBtnDisabled(btnMsgTop, msg_icon_disabled);
        }

        // Each of these flags records whether its visibility check failed; the combined checks
        // further down use them.
        boolean hidePhoneNums = false;

        // 是否显示电话号码
        if (!ContactModule.getInstance().isContactFuncVisible(
                info, 1)) {
            hidePhoneNums = true;
            // Blanks the stored phone views and then overwrites every row's number with NULL_STR
            // and disables the row, so hidden numbers are neither shown nor tappable.
            setAllPhonellTestBlank();
            for (int i = 0; i < phoneLayout.getChildCount(); i++) {
                View v = phoneLayout.getChildAt(i);
                v.setEnabled(false);
                TextView tv = (TextView) v.findViewById(R.id.iv_icon);
                tv.setText(NULL_STR);
            }
        }

        // Short number (function 3) and mobile (function 2) get the same treatment: the text
        // becomes NULL_STR and the line is disabled.
        boolean hideShortMobile = false;
        // 是否显示短号码
        if (!ContactModule.getInstance().isContactFuncVisible(
                info, 3)) {
            hideShortMobile = true;
            mTv_short_mobile.setText(NULL_STR);
            mL_cell_short_mobile_line.setEnabled(false);
        }
        boolean hideMobile = false;
        // 是否显示手机号
        if (!ContactModule.getInstance().isContactFuncVisible(
                info, 2)) {
            hideMobile = true;
            mTv_cell_phone.setText(NULL_STR);
            mL_cell_person_phone_line.setEnabled(false);
        }

        // 权限限制，无法提供语音话通
        PersonInfo person = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
        // A missing record for the current user counts as level 0. Example: contact level 8, own
        // level 3, gap 4 gives 8 - 3 = 5, which is over 4, so avChatEnable becomes false.
        int myUserLevel = person != null ? person.userLevel : 0;
        int levelGap = UserSettingModule.getInstance().getKKConfigPersonLevelGap();

        if (info.userLevel - myUserLevel > levelGap) {
            avChatEnable = false;
        }

        // 没有邮件应用时隐藏邮件按钮
        boolean mailAccoutEnable = true;
        // Without the mail app, the email button is removed from the layout and mailAccoutEnable
        // stays false for the email line below.
        if (AppModule.getInstance().getAppByCode(MAIL_CONST) == null) {
            btnEmailTop.setVisibility(View.GONE);
            mailAccoutEnable = false;
        }

        // 是否具备邮箱
        if (!isEmpty(info.email) && mailAccoutEnable) {
            // The email button is enabled only when the contact has an address and the mail app
            // exists; otherwise it gets the grey icon.
            StateListDrawable src = new StateListDrawable();
            Drawable enableDrawable = context.getDrawable(R.drawable.person_detail_email_new);
            src.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);
            src.addState(new int[]{}, enableDrawable);
            setTopBtnEnabled(btnEmailTop, src);
        } else {
            setTopBtnDisabled(btnEmailTop, email_icon_disabled);
        }

        // If function 5 is not visible, the email is hidden and the button and line are disabled,
        // even when the step above had enabled them.
        boolean emailDisabled = false;
        if (!ContactModule.getInstance()
                .isContactFuncVisible(info, 5)) {
            emailDisabled = true;
            setTopBtnDisabled(btnEmailTop, email_icon_disabled);
            mTv_cell_email.setText(NULL_STR);
            mL_cell_email_line.setEnabled(false);
        }

        // This only sets the flag; it is set to true here and never cleared on this path.
        if (hidePhoneNums && hideShortMobile
                && hideMobile && emailDisabled) { // 联系方式处于隐藏状态
            isHidePhoneContacts = true;
        }

        // This uses avChatEnable after the level-gap check, so it can disable the phone button
        // that was enabled earlier in this method.
        if (hidePhoneNums && hideShortMobile && hideMobile && !avChatEnable) { // 不显示电话
            setTopBtnDisabled(btnPhoneTop, phone_icon_disabled);
        }

        // The copy and tap listeners are attached only when the shown text is non-empty. Hidden
        // values show NULL_STR, which is non-empty, so those lines still get listeners, but a
        // disabled line does not deliver clicks.
        if (!TextUtils
                .isEmpty(mTv_short_mobile.getText().toString().trim())) {
            mL_cell_short_mobile_line
                    .setOnLongClickListener(new PhoneNumOnLongClickListener(
                            mTv_short_mobile.getText().toString().trim(),
                            mL_cell_short_mobile_line));
            mL_cell_short_mobile_line.setOnClickListener(lineOnclickListener);
        }
        if (!TextUtils
                .isEmpty(mTv_cell_phone.getText().toString().trim())) {
            mL_cell_person_phone_line
                    .setOnLongClickListener(new PhoneNumOnLongClickListener(
                            mTv_cell_phone.getText().toString().trim(),
                            mL_cell_person_phone_line));
            mL_cell_person_phone_line.setOnClickListener(lineOnclickListener);
        }
        // The email line always gets a long-press copy of info.email. A tap opens the mail
        // composer only when the mail app exists; otherwise the tap listener is set to null.
        if (!TextUtils
                .isEmpty(mTv_cell_email.getText().toString().trim())) {
            if (!mailAccoutEnable) {
                mL_cell_email_line.setOnClickListener(null);
            } else {
                mL_cell_email_line.setOnClickListener(mailOnclickListener);
            }
            mL_cell_email_line
                    .setOnLongClickListener(new PhoneNumOnLongClickListener(
                            info.email, mL_cell_email_line));
        }
        // The phone button goes to this fragment's onClick, which offers audio and video calls
        // when avChatEnable is true.
        btnPhoneTop.setOnClickListener(this);
        btnEmailTop.setOnClickListener(mailOnclickListener);
        btnMsgTop.setOnClickListener(sendMsgOnclickListener);

        // On the user's own profile, every contact action is switched off after the earlier steps,
        // so none of them can turn it back on.
        if (isSelf) {
            moreIcon.setVisibility(View.GONE);
            mLl_memo_line.setVisibility(View.GONE);
            setTopBtnDisabled(btnPhoneTop, phone_icon_disabled);
            setTopBtnDisabled(btnEmailTop, email_icon_disabled);
            mL_cell_short_mobile_line.setEnabled(false);
            mL_cell_person_phone_line.setEnabled(false);
            mL_cell_email_line.setEnabled(false);
        }

        // An invalid user gets the overlay and all three top buttons disabled.
        if (info != null && info.userState == EState.InValid) {
            setUserInvalid();
        }
        // 改变取消关注、关注
        if (isFavoritePerson && info.userState == EState.Valid) {
            // The label offers removal only for a favourite whose account is valid; in every other
            // case the menu offers adding.
            menu_str_favorite = menu_str_del_favorite;
        } else {
            menu_str_favorite = menu_str_add_favorite;
        }
        //设置联系人详情水印
        LinearLayout contactDetailWatermarkLayout = (LinearLayout) childRootView.findViewById(R.id.et_cc);
        // The watermark text is the current user's display name from PersonNameManager, falling
        // back to the real name from the user object when no entry is returned.
        User user = UserManager.getInstance().getCurrUser();
        PersonNameManager nameManager = PersonNameManager.getInstance();
        PersonNameManager.SimplePersonInfo simplePersoninfo = nameManager.asyncPersoninfo(user.getUserId());
        String userName = simplePersoninfo != null ? simplePersoninfo.getNameN18i() : user.getUserRealName();
        // The watermark drawable is built from that name and the given size and colour values, and
        // becomes the background of the detail layout.
        Drawable watermarkBg = UserModule.getInstance().getWatermarkBg(
                context, userName, 14, Color.parseColor("#f2f2f2"), 400, 60);
        contactDetailWatermarkLayout.setBackground(watermarkBg);

        // Runs last so that the config-driven visibility and the !avChatEnable check decide the
        // final state of the rows and the phone button.
        setShowAndEdit();

    }

    /**
     * Draws one row per visible department. The list is sorted in place, so the caller's list
     * comes back reordered.
     */
    private void setDeptInfos(List<DeptInfo> list) {
        mLl_dept_line.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // 排序
        Collections.sort(list, new Comparator<DeptInfo>() {

            @Override
            public int compare(DeptInfo lhs, DeptInfo rhs) {
                // Sorts by sortID descending, then by department name ascending. Example: sortIDs
                // 5 and 3 give compare = 3 - 5 = -2, so 5 comes first; two equal IDs fall through
                // to the name comparison.
                if (rhs.sortID - lhs.sortID == 0)
                    return lhs.departmentName.compareTo(rhs.departmentName);
                else {
                    return rhs.sortID - lhs.sortID;
                }
            }
        });
        // Maps departmentID to its visible label. Departments whose label is empty get no entry
        // and so produce no row.
        Map<Integer, String> deptMap = new HashMap<Integer, String>();
        for (int i = 0; i < list.size(); i++) {
            DeptInfo deptInfo = list.get(i);
            if (deptInfo != null) {
                String showDeptString = ContactModule.getInstance().getUserVisibleDeptString(deptInfo);
                // Logs every department's visible string, at error level.
                Log.error(TAG,"deptInfo = " + showDeptString);
                if (!TextUtils.isEmpty(showDeptString)) {
                    deptMap.put(deptInfo.departmentID,showDeptString);
                }
            }
        }
        // When no department is visible, a single row with the department caption and a blank
        // value is added, so the section never appears without a row.
        if (deptMap.size()==0) {
            View deptView  = layoutInflater.inflate(R.layout.item_contact_person_phone_num, null);
            TextView tv_num = (TextView) deptView.findViewById(R.id.iv_icon);
            TextView tv_des = (TextView) deptView.findViewById(R.id.message_report_control);
            tv_des.setText(R.string.r_m05_l_str_persondetail_dept);
            tv_num.setText("");
            mLl_dept_line.addView(deptView);
            BaseRefreshStrategy strategy = new TextSizeStrategy(17);
            strategy.refreshSelf(tv_num);
            strategy.refreshSelf(tv_des);

        } else {
            // Goes through the sorted list rather than the map, so the rows follow the sort order.
            // A department ID that appears twice in the list produces two rows.
            for (int i = 0; i < list.size(); i++) {
                DeptInfo  deptInfo = list.get(i);
                if (deptMap.containsKey(deptInfo.departmentID)) {
                    String showDept = deptMap.get(deptInfo.departmentID);
                    View deptView  = layoutInflater.inflate(R.layout.item_contact_person_phone_num, null);
                    TextView tv_num = (TextView) deptView.findViewById(R.id.iv_icon);
                    TextView tv_des = (TextView) deptView.findViewById(R.id.message_report_control);
                    tv_des.setText(R.string.r_m05_l_str_persondetail_dept);
                    mLl_dept_line.addView(deptView);
                    BaseRefreshStrategy strategy = new TextSizeStrategy(17);
                    strategy.refreshSelf(tv_num);
                    strategy.refreshSelf(tv_des);
                    tv_num.setSingleLine(false);
                    tv_num.setGravity(Gravity.LEFT);
                    tv_num.setText(showDept);
                    // The department ID is stored as the row's tag, and deptOnClickListener reads
                    // it back from there.
                    deptView.setTag(deptInfo.departmentID);
                    deptView.setOnClickListener(deptOnClickListener);

                    deptView.setOnLongClickListener(new PhoneNumOnLongClickListener(tv_num.getText()
                            .toString(), deptView));
                }
            }
        }
    }

    /**
     * 联系人信息失效处理
     */
    private void setUserInvalid() {
        // Shows the invalid-user overlay. Registering even a null click listener makes the overlay
        // clickable, so it takes taps that would otherwise reach the rows beneath it.
        info_invalid.setVisibility(View.VISIBLE);
        info_invalid.setOnClickListener(null);
        moreIcon.setVisibility(View.GONE);
        setTopBtnDisabled(btnPhoneTop, phone_icon_disabled);
        setTopBtnDisabled(btnMsgTop, msg_icon_disabled);
        setTopBtnDisabled(btnEmailTop, email_icon_disabled);
    }

    /**
     * 禁用顶部按钮
     */
    private void setTopBtnDisabled(TextView btn, Drawable disabledImg) {
        // Replaces only the top compound drawable and relies on bounds already set on the
        // drawable; the grey text and setEnabled(false) together mark the button as unavailable.
        btn.setCompoundDrawables(null, disabledImg, null, null);
        btn.setTextColor(context.getColor(R.color.text_dark_gray));
        btn.setEnabled(false);

    }

    /**
     * 恢复顶部按钮
     */
    private void setTopBtnEnabled(TextView btn, Drawable drawable) {
        // Bounds are set here because setCompoundDrawables does not size the drawable; without
        // bounds the icon would not be drawn.
        drawable.setBounds(new Rect(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()));
        btn.setCompoundDrawables(null, drawable, null, null);
        // Enabled buttons use the blue text colour #4285F4 and accept clicks again.
        btn.setTextColor(Color.parseColor("#4285F4"));
        btn.setEnabled(true);
    }

    /**
     * Treats null and the empty string alike; whitespace-only text counts as not empty.
     */
    private boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null and zero-length arrays both count as empty.
     */
    private boolean isEmptyArray(String[] str) {
        return str == null || str.length == 0;
    }

    /**
     * Handles only the phone top button. It builds a call sheet whose last entry is cancel and
     * whose audio and video entries exist only while avChatEnable is true.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(btnPhoneTop)) { // 电话
            ActionSheetNew asn = new ActionSheetNew((Activity) context);

            List<String> menu_ls = new ArrayList<String>();
            List<Integer> menu_icon_list = new ArrayList<Integer>();
            // The icon list has one entry per call option and none for cancel, so with calls off
            // the sheet shows only cancel and no icons.
            if (avChatEnable) { // 音视频可用
                menu_ls.add(context.getString(R.string.m02_chat_tool_rtc_call));
                menu_ls.add(context.getString(R.string.m02_chat_tool_rtc_video_call));
                menu_icon_list.add(R.drawable.call_menu_audio);
                menu_icon_list.add(R.drawable.call_menu_video);
            }

            menu_ls.add(menu_str_cancel);

            // The array is final so the item listener can map a tapped position back to its label.
            final String[] menuStrs = menu_ls.toArray(new String[0]);
            final Integer[] iconArrays = menu_icon_list.toArray(new Integer[0]);

            asn.setTitle("呼叫  " + info.name_i18n.value());
            // Passing length - 1 marks the cancel entry, which is always last.
            asn.addMenu(menuStrs, iconArrays, menuStrs.length - 1);
            asn.setOnItemClickListener(new ActionSheetNew.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The choice is made by comparing label text, not position, so it does not
                    // depend on whether the call entries are present.
                    String menu = menuStrs[position];
                    if (context.getString(R.string.m02_chat_tool_rtc_call).equals(menu)) { // APP端语音电话
                        startRtcCallCheckPermission(RtcRoom.ROOM_MEDIA_TYPE.AUDIO);
                    } else if (context.getString(R.string.m02_chat_tool_rtc_video_call).equals(menu)) { // APP端语音视频电话
                        startRtcCallCheckPermission(RtcRoom.ROOM_MEDIA_TYPE.VIDEO);
                    }

                }
            });
            asn.show();
        }
    }

    /**
     * 发起rtc音视频会话前检查对应权限
     */
    private void startRtcCallCheckPermission(final RtcRoom.ROOM_MEDIA_TYPE mediaType) {
        // Audio calls need RECORD_AUDIO; video calls need RECORD_AUDIO and then CAMERA, asked one
        // after the other. If either is refused, no call starts and no message is shown.
        PermissonCheckModule.getInstance().checkPermission(
                Manifest.permission.RECORD_AUDIO, new PermissionResultCallBack() {
                    @Override
                    public void onResult(boolean requestRestlt) {
                        if (requestRestlt) {
                            //检查前台录制权限
                            if (mediaType == RtcRoom.ROOM_MEDIA_TYPE.AUDIO) {
                                startNimCall(mediaType);
                            } else {
                                PermissonCheckModule.getInstance().checkPermission(
                                        Manifest.permission.CAMERA, new PermissionResultCallBack() {
                                            @Override
                                            public void onResult(boolean requestRestlt) {
                                                if (requestRestlt) {
                                                    startNimCall(mediaType);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * 音视频会话
     */
    private void startNimCall(RtcRoom.ROOM_MEDIA_TYPE mediaType) {
        // A tap that UiUtil treats as a continuous click is ignored, so quick repeated taps do not
        // start several calls.
        if (UiUtil.getInstance().isContinuousClick()) { // 防止连续快速点击
            return;
        }
        String userId = String.valueOf(userID);
        // Opens or reuses a P2P chat session with this contact; its server session ID is what the
        // RTC conversation is started with.
        ChatSession chatSession = ChatModule.getInstance().startChatSession(
                EMessageSessionType.P2P,
                userID,
                info.name_i18n.value(),
                false);

        // 本地默认的服务端会话ID
        if (chatSession.serverSessionId == -1000) {
            // The sentinel -1000 is replaced by 0 before the ID is passed to RtcModule.
            chatSession.serverSessionId = 0;
        }
        // Shows a waiting dialog with empty text, then starts the P2P audio or video conversation
        // with the contact's ID as a string and the media type's value.
        WaittingDialog.initWaittingDialog(context, "");
        RtcModule.getInstance().startP2PConversation(chatSession.serverSessionId, userId, mediaType.value());
    }

    View.OnClickListener deptOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads the department ID that setDeptInfos stored in the row's tag.
            int deptID = (Integer) v.getTag();
        }
    };

    View.OnClickListener sendMsgOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(
                View v) {
            //关闭当前和联系人详情
            ActivityManager.getInstance().backToSecond();
            // Opens or reuses the P2P session with this contact and passes its local session ID to
            // the chat activity, together with the fromContact flag.
            ChatSession chatSession = ChatModule.getInstance().startChatSession(
                    EMessageSessionType.P2P,
                    userID,
                    info.name_i18n.value(),
                    false);
            Intent intent = new Intent(context, KKChatMessageActivity.class);
            intent.putExtra("sessionID", chatSession.localSessionId
            );
            intent.putExtra("fromContact", true);
            context.startActivity(intent);
        }
    };

    /**
     * 打开地址跳转
     */
    private class AdrClickListener implements View.OnClickListener {
        DeptAddress deptAddress;

        /**
         * Keeps the address whose coordinates a tap opens.
         */
        public AdrClickListener(DeptAddress deptAddress) {
            this.deptAddress = deptAddress;
        }

        @Override
        public void onClick(View view) {
            // Without the map ability a short toast is shown. Otherwise the map activity gets the
            // longitude and latitude converted to strings.
            if (!UserSettingModule.getInstance().hasBaiduMapAbility()) {
                Toast.makeText(context, context.getString(R.string.m05_no_function_map), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context, ShowMapDetailActivity.class);
                intent.putExtra("longitude", "" + deptAddress.longitude);
                intent.putExtra("latitude", "" + deptAddress.latitude);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Shared tap handler for the phone rows and the short-number and mobile lines; it offers a
     * copy-or-cancel sheet for the chosen number.
     */
    View.OnClickListener lineOnclickListener = new View.OnClickListener() {
        // Kept in the listener between taps; when a view matches none of the branches below, the
        // value from the previous tap is used.
        String mobile;

        @Override
        public void onClick(View v) {
            // A null info means nothing has been loaded yet, so nothing is offered.
            if (info == null) {
                return;
            }
            // Phone rows are recognized by the root ID of the inflated row layout, and the number
            // is read from the row's own text. The two fixed lines read the raw value from info
            // instead.
            if (v.getId() == R.id.file_name_tv) {
                TextView tv = (TextView) v.findViewById(R.id.iv_icon);
                mobile = tv.getText().toString().trim();
            } else if (v.equals(mL_cell_short_mobile_line)) {
                mobile = info.shortNo;
            } else if (v.equals(mL_cell_person_phone_line)) {
                mobile = info.telephone;
            }

            // A null or empty number ends the tap with no sheet shown.
            if (isEmpty(mobile)) {
                return;
            }

            RoundActionSheet actionSheet = new RoundActionSheet((Activity) context);
            // Index 1, the cancel entry, is marked as the cancel position; only index 0 copies,
            // and it copies without showing a toast.
            actionSheet.addMenu(new String[]{menu_str_copy, menu_str_cancel}, 1);
            actionSheet.setOnItemClickListener(
                    new RoundActionSheet.OnItemClickListener() {

                        @Override
                        public void onItemClick(int args) {
                            if (args == 0) {
                                ClipboardManager cmb = (ClipboardManager) context
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("label", mobile));
                            }
                        }
                    });

            actionSheet.show();

        }
    };

    /**
     * Opens the mail app's compose command for this contact; it is used by the email button and
     * the email line.
     */
    View.OnClickListener mailOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Logs instead of acting when there is no person or no email address.
            if (info != null && !TextUtils.isEmpty(info.email)) {
                // 获取邮件应用信息
                App app = AppModule.getInstance().getAppByCode(MAIL_CONST);
                // The app is looked up again on every tap, so a removed mail app is logged rather
                // than opened.
                if (app == null) {
                    Log.error(TAG, "没有appCode <" + MAIL_CONST
                            + "> 对应的app");
                    return;
                }
                // The mail app receives the display name as "personal", the command "write" and
                // the recipient address as "toAddress", and no URL.
                Map<String, String> params = new HashMap();
                params.put("personal", info.name_i18n.value());
                params.put("cmd", "write");
                params.put("toAddress", info.email);
                // No URL is given, so the runtime opens the mail app with the parameters alone.
                Was.getInstance().loadApp(app.getAppId(), null, params);
            } else {
                Log.error(TAG, "没有邮件信息");
            }
        }
    };

    /**
     * Puts plain text on the clipboard under the label "label" and confirms with a toast; every
     * copy-on-long-press menu uses this.
     */
    public void doCopy(String str) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("label", str));
        CustemToast.showToast(context, context.getString(R.string.m03_copy_suc));
    }

    /**
     * 根据配置显示信息并编辑
     */
    private void setShowAndEdit() {
        // The config is JSON mapping field keys to arrays: index 0 is the show flag, index 1 the
        // edit flag, index 2 the flag that lets others see the field, and index 3 a names array.
        // The first failure (a bad cast, a missing key or a short array) ends the method in the
        // catch, and the later rows keep their current state.
        String config = UserSettingModule.getInstance().getKKConfigPersonInfoControl();
        try {
            // The cast to Map<String, Object[]> is unchecked; a config with another shape fails
            // inside the try when an element is read.
            Map<String, Object[]> map = (Map<String, Object[]>) JSONParser.parse2(config);
            Object[] icon = map.get("icon");
            // Each row is shown only when checkIsShow passes, so a field can be hidden from others
            // but still shown on the user's own profile.
            mIv_icon.setVisibility(checkIsShow(icon) ? View.VISIBLE : View.GONE);

            Object[] signature = map.get("signature");
            mTv_signature.setVisibility(checkIsShow(signature) ? View.VISIBLE : View.GONE);

            Object[] showSex = map.get("sex");
            mIv_sexIcon.setVisibility(checkIsShow(showSex) ? View.VISIBLE : View.GONE);

            Object[] aliasName = map.get("aliasName");
            alias_name_line.setVisibility(checkIsShow(aliasName) ? View.VISIBLE : View.GONE);

            Object[] phone = map.get("phone");

            // The bare checkIsShow calls that follow some rows affect nothing and only repeat the
            // check.
            phoneLayout.setVisibility(checkIsShow(phone) ? View.VISIBLE : View.GONE);
            checkIsShow(phone);

            Object[] shortNo = map.get("shortNo");
            mL_cell_short_mobile_line.setVisibility(checkIsShow(shortNo) ? View.VISIBLE : View.GONE);
            checkIsShow(shortNo);

            Object[] telephone = map.get("telephone");
            mL_cell_person_phone_line.setVisibility(checkIsShow(telephone) ? View.VISIBLE : View.GONE);
            checkIsShow(telephone);

            // Repeats the call-availability rule here, because this method also runs from
            // initViews before avChatEnable has been read.
            if (!avChatEnable) {
                setTopBtnDisabled(btnPhoneTop, phone_icon_disabled);
            }
            Object[] email = map.get("email");
            mL_cell_email_line.setVisibility(checkIsShow(email) ? View.VISIBLE : View.GONE);
            // A hidden email field also disables the email button, in addition to hiding the line.
            if (!checkIsShow(email)) {
                setTopBtnDisabled(btnEmailTop, email_icon_disabled);
            }

            Object[] jobNumber = map.get("jobNumber");
            mL_number_line.setVisibility(checkIsShow(jobNumber) ? View.VISIBLE : View.GONE);
            // Replaces the row title with the config's localized name when one is present.
            checkShowAfterEdit(jobNumber, mL_number_title);

            Object[] department = map.get("department");
            mLl_dept_line.setVisibility(checkIsShow(department) ? View.VISIBLE : View.GONE);

            Object[] position = map.get("position");
            mLl_position_line.setVisibility(checkIsShow(position) ? View.VISIBLE : View.GONE);
            checkShowAfterEdit(position, mLl_position_title);

            Object[] address = map.get("location");
            mL_adr_line.setVisibility(checkIsShow(address) ? View.VISIBLE : View.GONE);

            Object[] remark = map.get("remark");
            // The memo line needs both the config flag and a profile that is not the user's own.
            mLl_memo_line.setVisibility(checkIsShow(remark) && !isSelf ? View.VISIBLE : View.GONE);
            // An editable remark makes the memo line open PersonEditActivity in "MEMO" mode. A
            // newly built listener replaces the old one on each call.
            if (checkEditable(remark)) {
                mLl_memo_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PersonEditActivity.class);
                        intent.putExtra("userID", userID);
                        intent.putExtra("str", "MEMO");
                        context.startActivity(intent);
                    }
                });
            }

        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    /**
     * Returns true only when the config array's edit flag at index 1 equals 1. A null array or one
     * shorter than 2 throws, and setShowAndEdit catches it.
     */
    private boolean checkEditable(Object[] array) {
        int result = (int) array[1];

        return 1 == result;
    }

    /**
     * Example: [1,0,0] shows the field only on the user's own profile, [1,0,1] shows it to
     * everyone, and [0,x,x] hides it everywhere.
     */
    private boolean checkIsShow(Object[] array) {
        int result = (int) array[0];
        return 1 == result && (userID == UserManager.getInstance().getCurrUserID() || 1 == (int) array[2]); //如果可见并且为自己或自定义限制可见
    }

    /**
     * 设置可编辑项的标题
     */
    private void checkShowAfterEdit(Object[] infoControl, TextView title) {
        // Index 3 holds the localized titles in the order simplified Chinese, Traditional Chinese
        // (Hong Kong), English. For any other language the name stays empty and the layout's title
        // is kept.
        Object[] nameJson = (Object[]) infoControl[3];
        String name = "";
        LanguageManager.Language selectLang = LanguageManager.getInstance().getCurrLanguage();
        if (selectLang == LanguageManager.Language.en) {
            name = (String) nameJson[2];
        } else if (selectLang == LanguageManager.Language.zh_hk) {
            name = (String) nameJson[1];
        } else if (selectLang == LanguageManager.Language.zh_cn) {
            name = (String) nameJson[0];
        }

        if (!TextUtils.isEmpty(name)) {
            title.setText(name);
        }
    }

    @Override
    public void removeNesseryEventListener() {
        // The receiver is null when initCustomView returned early for userID 0, and unregistering
        // a receiver that was never registered would throw.
        if (null != receiver)
            context.unregisterReceiver(receiver);
    }

    @Override
    public void addNesseryEventListener() {

    }

    @Override
    public Handler.Callback getUIHandlerCallBack() {
        // Returns null because this fragment handles its messages through its own handler field.
        return null;
    }

    /**
     * 添加或取消常用联系人
     */
    private void onClickFavoritePerson() {

        // Records a stats action before the favourite change starts.
        StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.CONTACT,
                ActionStats.SceneAction.SEARCH, "", ""));
        // The waiting dialog shows the adding text even when the action removes a favourite; the
        // handler closes the dialog when the result arrives.
        WaittingDialog.initWaittingDialog(context, context.getString(R.string.m03_adding_favorite));
        // The branch is fixed by isFavoritePerson at the time of the tap. The worker thread puts
        // the server return code in arg1 and the action in arg2, and the handler treats 0 as
        // success.
        if (isFavoritePerson) {// 如果已经是常用联系人的话，则取消该常用联系人
            new Thread() {
                public void run() {
                    //如果是常用联系人的话，则取消
                    Message msg = handler.obtainMessage();
                    msg.what = FEQUENT_CONTACTOR_CHANGE;
                    msg.arg1 = ContactModule.getInstance()
                            .delFavoriteContactors(new int[]{userID});
                    msg.arg2 = ACTION_REMOVE_FEQUENT_CONTACTOR;
                    handler.sendMessage(msg);
                }
            }.start();
        } else {
            new Thread() {
                public void run() {
                    Message msg = handler.obtainMessage();
                    msg.what = FEQUENT_CONTACTOR_CHANGE;
                    msg.arg1 = ContactModule.getInstance()
                            .addFavoriteContactors(
                                    new int[]{userID});
                    msg.arg2 = ACTION_ADD_FEQUENT_CONTACTOR;
                    handler.sendMessage(msg);
                }
            }.start();
        }
    }

    /**
     * Clears the number text found under each stored view. It runs before the loop in
     * setupViewByUserData that writes NULL_STR into every phone row.
     */
    private void setAllPhonellTestBlank() {
        if (phonellList != null) {
            for (int i = 0; i < phonellList.size(); i++) {
                View v = phonellList.get(i);
                TextView phoneNumTextView = (TextView) v.findViewById(R.id.iv_icon);
                phoneNumTextView.setText("");
            }
        }
    }

    /**
     * Created with no arguments, so the handler is bound to the looper of the thread that builds
     * the fragment. The worker threads send messages here so that view changes happen on that
     * thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Handles the favourite toggle result, a full content refresh, and an icon refresh.
            switch (msg.what) {
                // 常用联系人改变回调
                case FEQUENT_CONTACTOR_CHANGE: {
                    // 隐藏等待中弹出框
                    WaittingDialog.endWaittingDialog();
                    int retCode = msg.arg1;
                    int action = msg.arg2;
                    // Return code 0 is success. The state and label flip according to arg2, and a
                    // broadcast tells other screens that the frequent contacts changed.
                    if (retCode == 0) {
                        if (action == ACTION_ADD_FEQUENT_CONTACTOR) {
                            menu_str_favorite = menu_str_del_favorite;
                            isFavoritePerson = true;
                            CustemToast.showToast(context, context.getString(R.string.m03_added_favorite));
                            // 发送常用联系人变更广播
                            BroadcastSender.getInstance().sendOnlyFequentContactorChangeBC();
                        } else {
                            menu_str_favorite = menu_str_add_favorite;
                            isFavoritePerson = false;
                            CustemToast.showToast(context, context.getString(R.string.m03_del_favorite));
                            // 发送常用联系人变更广播
                            BroadcastSender.getInstance().sendOnlyFequentContactorChangeBC();
                        }
                    } else {
                        // On failure the code is added to the error text, so a return code of 5
                        // shows the error message followed by 5, and the favourite state is left
                        // unchanged.
                        CustemToast.showToast(context,
                                context.getString(R.string.m03_add_favorite_error)
                                        + retCode);
                    }
                    break;
                }

                // Reloads the person, because a sync may have replaced the cached PersonInfo, and
                // redraws only if the person now exists.
                case REFRESH_PERSON_CONTENT: {
                    info = ContactModule.getInstance().getPerson(
                            userID);
                    if (info != null) {
                        setupViewByUserData();
                    }
                    break;
                }
                // Reloads only the avatar bitmap from the current info and shows the invalid
                // overlay again if the account is invalid.
                case REFRESH_CONTACTOR_ICON: {
                    if (info != null) {
                        Bitmap iconBitmap = ContactModule.getInstance()
                                .getPersonIcon(userID, info.name_i18n.value());
                        mIv_icon.setImageBitmap(iconBitmap);

                        if (info.userState == EState.InValid) {
                            setUserInvalid();
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * 长按弹出复制菜单
     */
    private class PhoneNumOnLongClickListener implements View.OnLongClickListener {
        /**
         * The text to copy is fixed when the listener is built; showView is the anchor for the
         * popup menu.
         */
        String phoneNum;
        View showView;

        /**
         * A null text is accepted here and copied as an empty string.
         */
        public PhoneNumOnLongClickListener(String phoneNum, View showView) {
            this.phoneNum = phoneNum;
            this.showView = showView;
        }

        @Override
        public boolean onLongClick(View view) {
            // Builds a one-entry copy menu anchored to showView, and matches the tapped item by
            // its label text.
            String[] menuNames = new String[]{context.getString(R.string.m02_msg_control_copy)};
            MsgMenuNew msgMenu = MsgMenuFactory.create(context, showView, menuNames, null);

            // The factory may return null; then no menu appears, but the long press is still
            // consumed.
            if (msgMenu != null) {
                msgMenu.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {
                    @Override
                    public void onItemClick(String longMsgMenuText,
                                            int position) {
                        try {
                            if (longMsgMenuText.equals(context.getString(R.string.m02_msg_control_copy))) {
                                doCopy(phoneNum == null ? "" : phoneNum);
                            }
                        } catch (Exception e) {
                            Log.error(TAG, "", e);
                        }
                    }

                    @Override
                    public void dismiss() { /*不做处理*/ }

                });
                msgMenu.show();
            }

            // Returning true consumes the long press, so the view's normal click does not also
            // fire.
            return true;
        }
    }

    /**
     * Turns the two registered broadcasts into handler messages, so the refresh work happens in
     * handleMessage.
     */
    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 通讯录同步完成
            if (intent.getAction().equals("EWeixin.KK.contactorSyncFinish")) {
                // Every sync-finished broadcast triggers a full redraw, whichever contacts were
                // synced.
                handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
            }
            // 更换了人员头像（或头像从无到有）
            else if (intent.getAction()
                    .equals("EWeixin.KK.eweixin.contactorIconChange")) {
                // The icon refresh runs only when the broadcast names this contact; a missing
                // extra reads as 0, which never matches a loaded contact because userID 0 skips
                // registration.
                int uid = intent.getIntExtra("eweixin.contactorIconChange.contactorID", 0);
                if (userID == uid) {
                    handler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);
                }
            }
        }

    }

}

/*
 * Shows a chat group's bulletin read-only and, when the intent marks it as a group bulletin, lets
 * the user switch into an editing panel and save it. childOnCreate reads the intent extras first,
 * then binds the views, then wires the edit/save button and the text watcher, because each step
 * reads what the step before it set. The bulletin field holds the text currently shown, while
 * primary_bulletin holds the last saved text that the watcher compares against to enable saving.
 * Saving goes through sendRequest, which checks the length and the connection, calls the group
 * module and, on a zero result, updates both fields and the shown text.
 */
package com.lorretec.eweixin.portalUI.chatGroup;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.emoji.text.EmojiCompat;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

/**
 * <p/>
 * 功能：查看群公告以及编辑群公告界面
 */
public class ShowGroupBulletinActivity extends TitleManageActivity {
    private static final String TAG = ShowGroupBulletinActivity.class.getSimpleName();

    Context context;

    TextView mTvLeftNum;        //剩余字数

    RelativeLayout mEditLayout;     //编辑模式的那个白色的圆角布局

    EditText mEditGroupBullet;     //编辑群公告输入框

    TextView mChatEdit, tv_bulletin;    //编辑按钮

    /**
     * False means the button shows the edit label and a click opens the editor; true means the
     * editor is open and a click saves. It becomes true on entering edit mode and goes back to
     * false only after sendRequest succeeds.
     */
    boolean isEditSave;            //当前是编辑还是保存，保存的时候需要调用修改群公告的接口

    /**
     * Read from the "isGroupBulletin" extra, default false; only when true is the edit button
     * shown and given a click listener.
     */
    boolean isGroupBulletin;       //查看的是不是群公告

    EmojiCompat compat = null;     //对emoji表情的处理

    /**
     * Baseline for the save button: the watcher enables the button only while the editor text
     * differs from this value, and sendRequest resets it to the saved text.
     */
    String primary_bulletin = "";        //传过来的原有的群公告

    String bulletin = "";                //当前群公告

    /**
     * Taken from the "groupID" extra, 0 when the extra is absent, and passed unchanged to
     * modifyChatGroupBulletin.
     */
    int groupid = 0;                     //群Id，调用修改群公告需要这个groupid修改

    LinearLayout noBulletinLayout;      //无公告界面

    ScrollView scrollView;              //查看公告界面

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        compat = EmojiCompat.get();
        // Must run before initView, which chooses between the bulletin view and the empty layout
        // from the bulletin value.
        initArgu();
        initView();
        setEditGroupBullet();
    }

    private void initView() {

        setContentView(R.layout.im_groupbulletindetail_activity);

        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.m02_show_group_bulletin));

        mEditGroupBullet = (EditText) findViewById(R.id.alert_title);

        TextView back = (TextView) findViewById(R.id.symbol_row_one_9);
        mTvLeftNum = (TextView) findViewById(R.id.tv_left_num);
        mChatEdit = (TextView) findViewById(R.id.image_info2);
        mEditLayout = (RelativeLayout) findViewById(R.id.button_top_line);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        scrollView = (ScrollView) findViewById(R.id.scroll_content);
        noBulletinLayout = (LinearLayout) findViewById(R.id.language_space);
        tv_bulletin = (TextView) findViewById(R.id.tv_save);

        // A non-empty bulletin shows the scrolling text view; otherwise only the no-bulletin
        // layout is visible.
        if(!StringUtil.isEmpty(bulletin)){
            tv_bulletin.setText(bulletin);
            scrollView.setVisibility(View.VISIBLE);
            noBulletinLayout.setVisibility(View.GONE);
        }else{
            scrollView.setVisibility(View.GONE);
            noBulletinLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化参数
     */
    private void initArgu() {
        context = this;
        // getStringExtra returns null when the extra is missing, so bulletin and primary_bulletin
        // can both start as null.
        bulletin = getIntent().getStringExtra("bulletin");
        Log.d(TAG, "initArgu bulletin  " + bulletin);
        primary_bulletin = bulletin;
        isGroupBulletin = getIntent().getBooleanExtra("isGroupBulletin", false);
        groupid = getIntent().getIntExtra("groupID", 0);
    }

    /**
     * 给编辑按钮添加点击事件
     *
     */
    private void setEditGroupBullet() {
        // For other callers the button keeps its layout default and gets no listener, so the
        // screen stays read-only; the text watcher below is still attached.
        if (isGroupBulletin) {
            mChatEdit =  (TextView) findViewById(R.id.image_info2);
            mChatEdit.setText(getResources().getString(R.string.m02_l_bulletin_edit));
            mChatEdit.setVisibility(View.VISIBLE);
            mTvLeftNum = (TextView) findViewById(R.id.tv_left_num);
            mChatEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!isEditSave){  //当前是编辑状态
                        noBulletinLayout.setVisibility(View.GONE);  //无公告的界面隐藏
                        mEditLayout.setVisibility(View.VISIBLE);    //显示白色圆角的布局
                        mTvLeftNum.setVisibility(View.VISIBLE);     //显示字数
                        mChatEdit.setText(getResources().getString(R.string.m02_l_bulletin_save));
                                                                    //编辑按钮变成“保存”
                        scrollView.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(bulletin)) {  //如果之前没有群公告，则不用做以下处理
                            mEditGroupBullet.setText(bulletin);
                            // Places the cursor after the last character so that typing appends to
                            // the existing bulletin.
                            mEditGroupBullet.setSelection(bulletin.length());
                            refreshContentSize(bulletin);
                        }
                        isEditSave = true;
                        // Stays disabled until the watcher sees text that differs from
                        // primary_bulletin, so the untouched bulletin cannot be saved.
                        mChatEdit.setEnabled(false);
                    }else{
                        //发请求修改群公告
                        if(sendRequest()){
                            //修改成功
                            mEditLayout.setVisibility(View.GONE);
                            // Reached only when sendRequest returned true; on failure the editor
                            // stays open and isEditSave stays true, so the next click retries the
                            // save.
                            mTvLeftNum.setVisibility(View.GONE);
                            mChatEdit.setText(getResources().getString(R.string.m02_l_bulletin_edit));
                            scrollView.setVisibility(View.VISIBLE);
                            tv_bulletin.setText(bulletin);
                            isEditSave = false;
                        }
                    }
                }
            });
        }

        mEditGroupBullet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including the setText done when entering edit mode, so the
                // counter and the button state are refreshed then as well.
                refreshContentSize(editable);
                // If primary_bulletin is null, equals is false for any text, so the button is
                // enabled.
                if(!editable.toString().equals(primary_bulletin)){
                    //不等于原群公告，则“保存”按钮可点击
                    mChatEdit.setEnabled(true);
                }else{
                    mChatEdit.setEnabled(false);
                }
            }
        });
    }

    /**
     * 计算当前字数
     * @param s
     */
    private void refreshContentSize(CharSequence s) {
        // The length comes from StringUtil's emoji-aware count rather than String.length(), and
        // sendRequest uses the same count to enforce the 1000 limit.
        int realLength = StringUtil.countRealLengthByEmojiString(s.toString());
        if (realLength > 1000) {
            SpannableString spannableString = new SpannableString(realLength + "/1000");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff2826"));
            // Colours characters 0 to 4 red, which covers the count while it has four digits: 1234
            // gives "1234/1000" with "1234" red and "/1000" in the default colour.
            spannableString.setSpan(colorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvLeftNum.setText(spannableString);
        } else {
            mTvLeftNum.setText(realLength + "/1000");
        }
    }

    /**
     * 请求修改群公告接口
     */
    private boolean sendRequest(){
        String content = mEditGroupBullet.getText().toString();
        // More than 1000 counted characters is rejected before any network check; empty text skips
        // this check and can be saved.
        if (!StringUtil.isEmpty(content) && (StringUtil.countRealLengthByEmojiString(content) > 1000)) {
            CustemToast.showLongToast(ShowGroupBulletinActivity.this, getString(R.string.m02_l_bulletin_limit_char), CustemToast.AlertType.IMAGE_FILE);
            return false;
        }
        // Saving needs both the network check and a command connection reported as CONNECT; if
        // either fails, a toast is shown and false is returned without calling the module.
        if (!NetworkUtil.CheckNetWork2(ShowGroupBulletinActivity.this) || CommunicatorManagerInterface.ConnState.CONNECT != CommunicatorManager.getInstance().getCmdConnectState()) {
            CustemToast.showLongToast(ShowGroupBulletinActivity.this, getString(R.string.m02_l_bulletin_no_network), CustemToast.AlertType.IMAGE_FILE);
            return false;
        }
        // Called directly on the click's thread; a result of 0 counts as success and any other
        // code as failure.
        int resultCode = ChatGroupModule.getInstance().modifyChatGroupBulletin(groupid, mEditGroupBullet.getText().toString());
        if (resultCode == 0) {
            CustemToast.showLongToast(ShowGroupBulletinActivity.this, getString(R.string.m02_l_bulletin_save_suc), CustemToast.AlertType.IMAGE_SUCCESS);
            // Both fields move to the saved text, so the watcher now compares against it and a
            // later edit session starts from it.
            bulletin = content;
            primary_bulletin = content;
            tv_bulletin.setText(content);
            return true;
        } else {
            CustemToast.showLongToast(ShowGroupBulletinActivity.this, getString(R.string.m02_l_bulletin_save_failed), CustemToast.AlertType.IMAGE_FILE);
            return false;
        }
    }

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        // Adds the bulletin text view (R.id.tv_save) to the refresher with a TextSizeStrategy
        // built with 17, next to whatever the base class registers.
        TextSizeStrategy textStrategy = new TextSizeStrategy(17);
        viewRefresher.addStrategy(R.id.tv_save, textStrategy);
    }
}

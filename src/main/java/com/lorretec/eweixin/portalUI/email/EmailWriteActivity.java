/*
 * Lets the user write a mail with recipient, copy and blind-copy address fields, a subject, a body
 * pre-filled with a signature, and file attachments, then passes everything to EmailModule to
 * send, reply or forward. Each address field is a MailAddrArea that turns typed text, or contacts
 * picked through ChooseUtil, into tag-like TextViews. It packs them into rows of LinearLayouts by
 * measured width around one EditText per field. Attachments start uploading as soon as they are
 * picked, and TransferCallBack events and background-thread results are all posted to innerHander,
 * which updates attachment rows and the send flow. receiveAreaLayoutFinished stays false until the
 * areas are built after layout, and again while a field's views are being moved, so focus and text
 * listeners ignore those moments.
 */
package com.lorretec.eweixin.portalUI.email;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.email.Attachment;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.PhotoActivityUtil;
import com.lorretec.eweixin.portalUI.utils.RightTopPopwindow;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 撰写邮件
 */
public class EmailWriteActivity extends TitleManageActivity implements ChooseUtil.ChooseCallback {

    /*主要针对邮件地址输入操作等的封装
    * */
    private static class MailAddrArea implements View.OnKeyListener,
            InputFilter{
        /**
         * Tags every MailAddr with the field that created it, so the one shared selection can be
         * matched to the right area when delete is pressed.
         */
        public enum MailType{
            REC,CC,BC
        }
        /**
         * Compared in onKey against the selected address's type, because selectedMailAddr is
         * static and shared by all three areas.
         */
        private MailType type;
        private LinearLayout ll_root;
        /**
         * ll_root holds one horizontal LinearLayout per visual row; ll_curr receives new views and
         * ll_last is the row just before it, which addMailAddr may still fill if a tag fits its
         * leftover space.
         */
        private LinearLayout ll_last,ll_curr;
        /**
         * width_curr_left equal to width_content marks ll_curr as a fresh, empty row; both
         * counters start at 0, so the first placement always opens a row.
         */
        private float width_last_left,width_curr_left;//当前两行剩余容量
        private float width_content;//容器的容量
        public EditText et_input;//编辑框内容
        /**
         * Includes the left margin, so adding or removing the EditText moves width_curr_left by
         * exactly this amount.
         */
        private float width_input;//编辑框占用容量值
        private EmailWriteActivity context;
        private List<MailAddr> addrList;//地址列表
        /**
         * A 3dp left margin that precedes every tag and the EditText, and is counted in every
         * width computed below.
         */
        private int textview_left_padding;
        /**
         * Makes newLine give only the first row its taller height and vertical centring; relayout
         * sets it back to true before rebuilding.
         */
        private boolean isFirstLine = true;
        //插入EditText
        private void putEditText(){
            if(width_curr_left != width_content) {//不是新的一行
                if (width_input > width_curr_left) {//需要新的一行
                    ll_last = ll_curr;
                    width_last_left = width_curr_left;

                    //新的一行
                    ll_curr = newLine();
                    width_curr_left = width_content;
                }
            }
            //添加EditText
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    (int)width_input,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Same left margin as the tags, so the EditText lines up with them and width_input
            // stays accurate.
            p.setMargins(textview_left_padding,0,0,0);
            ll_curr.addView(et_input,p);
            // Kept in step with the real row content; addMailAddr adds width_input back when it
            // takes the EditText out.
            width_curr_left -= width_input;
        }
        /**
         * Requires ll_root to be laid out already so width_content is its real pixel width; the
         * EditText is set up first and putEditText then puts it on the first row.
         */
        public MailAddrArea(EmailWriteActivity context,LinearLayout ll_root,float width_content,EditText et_input,MailType type){
            this.type = type;
            this.ll_root = ll_root;
            this.width_content = width_content;
            this.width_last_left=0;
            this.width_curr_left=0;
            this.context = context;
            this.et_input = et_input;
            textview_left_padding = AndroidUtil.dip2px(context,3);
            // The input's reserved width is the text width of 19 characters in the EditText's own
            // paint plus the margin, so short and long addresses share a fixed-size input slot.
            width_input = calcWidthSize("ttttttttttttttttttt",et_input)+textview_left_padding;//EditText占位宽度
            addrList = new ArrayList<MailAddr>();
            this.et_input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            this.et_input.setImeOptions(EditorInfo.IME_ACTION_NONE);
            this.et_input.setOnKeyListener(this);
            // Setting this array replaces any filters the EditText already had, leaving only this
            // class's space handling.
            this.et_input.setFilters(new InputFilter[]{this});
            this.et_input.setWidth((int)(width_input-textview_left_padding));
            this.et_input.setHeight(AndroidUtil.dip2px(context,30));


            // Clears whatever the layout file put in the container, so every row is created by
            // newLine and counted in the width fields.
            ll_root.removeAllViews();
            putEditText();
        }
        public List<MailAddr> getMailAddrList(){
            return addrList;
        }
        /**
         * Builds the model and its tag view but does not place it; callers add it to addrList and
         * then lay it out. A PersonInfo passed in is used as is; with null, the directory is
         * searched by address.
         */
        private MailAddr buildMailAddrView(String addr,PersonInfo p){
            //查找cid
            if(p == null) {
                p = ContactModule.getInstance().getPersonByEmail(addr);
            }

            //创建MailAddr对象
            final MailAddr mailAddr = new MailAddr();
            mailAddr.addr = addr;
            mailAddr.type = type;
            if(p != null){
                mailAddr.name = p.userName;
                mailAddr.cid = p.userID;
            }else{
                // A cid of 0 marks an address typed by hand or not found in the directory;
                // setContactorList and chooseContactor skip such entries.
                mailAddr.name = mailAddr.addr;
                mailAddr.cid = 0;
            }
            //创建TextView
            final TextView tv = new TextView(context);
            tv.setTextColor(Color.parseColor("#1a1a1a"));
            tv.setTextSize(10);
            // The spaces pad the text inside the background; width calculations measure this
            // padded text (or the plain name in relayout) and add 8dp more for the background.
            tv.setText(" "+mailAddr.name+" ");
            tv.setBackgroundResource(R.drawable.name_bg);
            mailAddr.view = tv;
            //添加点击事件
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消之前的选中状态。
                    if(selectedMailAddr != null){
                        selectedMailAddr.setSelected(false);
                    }
                    //选中当前的
                    selectedMailAddr = mailAddr;
                    selectedMailAddr.setSelected(true);
                    et_input.requestFocus();
                    InputMethodManager im = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.showSoftInput(et_input,InputMethodManager.SHOW_FORCED);
                }
            });
            return mailAddr;
        }
        /**
         * Appends a full-width row to ll_root: the first row is 45dp and centred vertically, every
         * later row is 32dp and aligned to the top.
         */
        private LinearLayout newLine(){
            LinearLayout _l = new LinearLayout(context);
            int g = isFirstLine?Gravity.CENTER_VERTICAL:Gravity.TOP;
            _l.setGravity(g);
            LinearLayout.LayoutParams _p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    AndroidUtil.dip2px(context,isFirstLine?45:32));

            ll_root.addView(_l, _p);
            isFirstLine = false;
            return _l;
        }
        //计算TextView的宽度
        private float calcWidthSize(String text,TextView t){
            Paint pp = t.getPaint();
            return pp.measureText(text,0,text.length());
        }
        //校验输入地址格式并添加新的地址
        private void checkAndAddMailAddr(boolean isSendKey){
            String m = et_input.getText().toString();
            if (m != null && !m.equals("")) {
                if (isEmail(m)) {
                    addMailAddr(isSendKey);
                } else {
                    // A key press leaves the text in place for the user to correct; the dialog
                    // path offers to go back and edit, or clears the input on cancel.
                    if(isSendKey){
                        CustemToast.showToast(context, "邮件地址格式错误");
                    }else {
                        AlertDialogs dialog = new AlertDialogs(context);
                        dialog.setMessage("邮件地址格式错误");
                        dialog.setTitle("邮件助手");
                        dialog.setSureBtnText("修改");
                        dialog.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
                            @Override
                            public void onSureListener(String content) {
                                et_input.requestFocus();
                                InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                im.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
                            }

                            @Override
                            public void onCancleListener() {
                                // Cancel throws the invalid text away so the next focus change
                                // does not show the dialog again.
                                et_input.setText("");
                            }
                        });
                        dialog.show(context.getWindow().getDecorView(), false, false);
                    }
                }
            }
        }
        //添加一个MailAddr视图。
        private void addMailAddr(boolean isSendKey){
            //构建对象
            String m = et_input.getText().toString();
            // The input is cleared before the tag is placed, so the EditText that is moved and
            // re-added later in this method is empty.
            if (m != null && !m.equals("")) {
                et_input.setText("");
                MailAddr mailAddr = buildMailAddrView(m,null);

                addrList.add(mailAddr);
                final TextView tv = mailAddr.view;
                //查看左边距离够不够放置。
                float width_text = calcWidthSize(tv.getText().toString(),tv) + textview_left_padding + AndroidUtil.dip2px(context,8);
                // A tag that fits in the leftover space of the previous row is added there, and
                // the EditText on the current row is not touched, so no focus juggling is needed.
                if(width_last_left >= width_text){//如果上一行剩余空间足够则直接加到上一行
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    p.setMargins(textview_left_padding,0,0,0);
                    ll_last.addView(tv, p);
                    width_last_left -= width_text;
                    return;
                }else{
                    // Taking the focused EditText out of its parent drops focus; this records the
                    // focused field and turns off the focus listeners so that loss does not run
                    // checkAndAddMailAddr again.
                    context.rememberFocusText();
                    //移除EditText
                    ll_curr.removeViewInLayout(et_input);
                    width_curr_left += width_input;
                }
                // A fresh row takes the tag even if it is wider than the row, so an overlong
                // address can never force endless new rows.
                if(width_curr_left != width_content) {//不是新的一行
                    if (width_text > width_curr_left) {//需要新的一行
                        ll_last = ll_curr;

                        width_last_left = width_curr_left;

                        //新的一行
                        ll_curr = newLine();
                        width_curr_left = width_content;
                    }
                }

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                p.setMargins(textview_left_padding, 0, 0, 0);
                ll_curr.addView(tv, p);
                // After the tag, putEditText puts the input back at the end, on a new row if the
                // remaining space is smaller than width_input.
                width_curr_left -= width_text;

                //插入EditText
                putEditText();

                context.restoreFocusText();

                if(isSendKey){//由按键触发时需要重新获取焦点。
                    et_input.requestFocus();
                    InputMethodManager im = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
                }

            }
        }
        /*ml 加入当前邮件列表
        * */
        public void setMailList(List<String> ml){
            // Used once at start-up for addresses passed in the intent; each is looked up in the
            // directory, and the whole field is then rebuilt by relayout.
            for(String m:ml){
                final MailAddr mailAddr = buildMailAddrView(m,null);
                addrList.add(mailAddr);
            }
            relayout();
        }
        /*cl 通讯录中选中的联系人列表
        * */
        public void setContactorList(List<PersonInfo> cl){
            //先计算移除，再计算添加。
            List<MailAddr> toRm = new ArrayList<MailAddr>();
            // Syncs the directory entries with the picker result: a selected contact that is
            // already present is kept and struck from cl so it is not added twice, a directory
            // entry no longer selected is removed, and hand-typed entries with cid 0 stay.
            // Example: entries cid 5, 7 and one typed address, result 7 and 9, leaves the typed
            // address, 7 and a new 9.
            for(MailAddr addr:addrList){
                if(addr.cid == 0) continue;//跳过非通讯录的邮件地址
                PersonInfo p = null;
                boolean f = false;
                for(PersonInfo _p:cl){
                    if(addr.cid == _p.userID){
                        p = _p;
                        f = true;
                        break;
                    }
                }
                if(f){
                    // This changes the caller's list; the loop below adds only the contacts left
                    // in it.
                    cl.remove(p);
                }else{
                    toRm.add(addr);
                }
            }
            for(MailAddr m:toRm) {
                addrList.remove(m);
            }
            // New contacts are added with their directory address and name, so buildMailAddrView
            // does no second lookup.
            for(PersonInfo p:cl){
                final MailAddr mailAddr = buildMailAddrView(p.email,p);
                addrList.add(mailAddr);
            }
            //重新布局
            relayout();
            et_input.requestFocus();
            InputMethodManager im = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
        }
        //重新布局
        public void relayout(){
            //清空容器
            ll_root.removeAllViews();
            // Starts again from nothing: with width_curr_left 0 and ll_curr null, the first tag
            // always opens a new row through newLine.
            ll_curr=null;
            ll_last=null;
            width_last_left=0;
            width_curr_left=0;
            isFirstLine = true;
            //循环放置
            for(MailAddr m:addrList){
                final TextView tv = m.view;
                if(tv.getParent() != null){//清除已有的父级依赖关系
                    ((ViewGroup)tv.getParent()).removeView(tv);
                }
                //查看左边距离够不够放置。
                float width_text = calcWidthSize(m.name,tv) + textview_left_padding + AndroidUtil.dip2px(context,8);
                // A fresh row takes any tag. Otherwise a tag wider than what is left opens a new
                // row, and the old one becomes ll_last so a later addMailAddr can still fill its
                // leftover space.
                if(width_curr_left == width_content) {//是新的一行
                }else{//不是新的一行
                    if(width_text > width_curr_left){//需要新的一行
                        ll_last = ll_curr;
                        width_last_left = width_curr_left;
                        //新的一行
                        ll_curr = newLine();
                        width_curr_left = width_content;
                    }
                }
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                p.setMargins(textview_left_padding,0,0,0);
                ll_curr.addView(tv, p);
                // Width here is measured on the plain name, while addMailAddr measures the padded
                // view text, so the two paths can count a tag a few pixels apart.
                width_curr_left -= width_text;
            }
            //将EditText移回来
            if(et_input.getParent() != null){//清除父级依赖
                ((ViewGroup)et_input.getParent()).removeView(et_input);
            }
            // The input goes back after the last tag; it was detached above so addView does not
            // fail because the view already has a parent.
            putEditText();
            et_input.requestFocus();
            InputMethodManager im = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
        }
        /*监控MailAddr被选中的状态，某一时刻只能有个MailAddr是选中的。
        * */
        private static MailAddr selectedMailAddr;
        /**
         * Delete on an empty input removes this area's selected tag and selects the one before it.
         * Example: [a,b,c] with b selected becomes [a,c] with a selected, and removing a from
         * [a,b,c] leaves b selected because the index is clamped to 0. Enter adds the typed text
         * on key-down and consumes both down and up, so the IME does not also act on it.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Log.e("---","onKey("+event.getKeyCode()+")");
            if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){
                if(et_input.getText().toString().equals("")){
                    //如果有选中的则移除
                    if(selectedMailAddr != null && selectedMailAddr.type == type){
                        selectedMailAddr.setSelected(false);
                        int curr_index = 0;
                        for(;curr_index<addrList.size();curr_index++){
                            if(addrList.get(curr_index) == selectedMailAddr) break;
                        }
                        addrList.remove(selectedMailAddr);

                        // curr_index was found before removal, so curr_index-1 points to the tag
                        // before the removed one in the shortened list.
                        int pre_index = curr_index-1>=0?curr_index-1:0;
                        //重新选择
                        if(addrList.size()>0){
                            selectedMailAddr = addrList.get(pre_index);
                            selectedMailAddr.setSelected(true);
                        }else{
                            selectedMailAddr = null;
                        }
                        relayout();
                        return true;
                    }
                }
            }
            if(keyCode == KeyEvent.KEYCODE_ENTER){
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    checkAndAddMailAddr(true);
                }
                return true;
            }
            return false;
        }
        //空格符号结束输入
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only a single typed space ends an address: it adds the current text, and returning
            // the empty string drops the space; null keeps any other input unchanged.
            if(source.equals(" ")){
                checkAndAddMailAddr(true);
                return "";
            }
            return null;
        }
        //验证是否是邮箱地址
        private boolean isEmail(String str){
            if(str == null || "".equals(str)){
                return false;
            }else if(Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(str).matches()){
                return true;
            }
            return false;
        }
    }
    /**
     * View model of one address tag; view is the TextView placed in the rows and reused by
     * relayout after being detached from its old parent.
     */
    private static class MailAddr{
        public String addr;//邮件地址
        public TextView view;//邮件UI
        public String name;
        public int cid;//企业通讯录用户ID
        public MailAddrArea.MailType type;
        /**
         * Selection only swaps the tag background; which tag is selected is tracked in
         * MailAddrArea.selectedMailAddr.
         */
        public void setSelected(boolean b){
            if(b){
                view.setBackgroundResource(R.drawable.name_bg_pressed);
            }else{
                view.setBackgroundResource(R.drawable.name_bg);
            }
        }
    }



    private static final String TAG = "EmailWriteActivity";

    /**
     * Intent extra keys read in childOnCreate: REC_LIST and CC_LIST are string array lists of
     * addresses, SUBJECT is the initial subject, REPLY_UID and FORWARD_UID select the send path.
     */
    public static final String EXTRA_REC_LIST="REC_LIST";
    public static final String EXTRA_CC_LIST="CC_LIST";
    public static final String EXTRA_SUBJECT="SUBJECT";
    public static final String EXTRA_REPLY_UID = "REPLY_UID";
    public static final String EXTRA_FORWARD_UID = "FORWARD_UID";
    /**
     * Null until the posted layout runnable builds them, so every method that uses them either
     * waits for receiveAreaLayoutFinished or checks for null.
     */
    private MailAddrArea rec_area;
    private MailAddrArea cc_area;
    private MailAddrArea bc_area;
    private EditText et_rec,et_cc,et_bc;
    private ImageView iv_add_rec,iv_add_cc,iv_add_bc;
    private volatile boolean receiveAreaLayoutFinished = false;//等待所有布局完成标识
    private LinearLayout ll_bc_content;
    private TextView tv_cc;
    private TextView tv_attachment;
    private TextView img_send;
    private LinearLayout ll_attachment_list;
    /**
     * Upload state of one attachment row, stored as a keyed view tag under R.id.gpv_pswd.
     */
    private enum AttachmentUploadState{FINISHED,FAILED,UPLOADING}
    /**
     * Each row has its Attachment as the plain tag and its AttachmentUploadState under the
     * R.id.gpv_pswd key; upload callbacks find rows by matching Attachment.url.
     */
    private List<LinearLayout> attachmentViewList;
    private EditText et_subject,et_content;
    /**
     * When set, send goes through replyEmail; it is checked before uid_forward, so a reply wins if
     * both extras are present.
     */
    private String uid_reply;//回复某一封邮件
    private String uid_forward;//转发邮件

    /**
     * Wires the views, delays building the address areas until the recipient row has a width,
     * fills the body with the signature and sets the first state of the send button.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_email_write);

        Intent intent = getIntent();
        List<String> recList = intent.getStringArrayListExtra(EXTRA_REC_LIST);//初始邮件收件人列表
        List<String> ccList = intent.getStringArrayListExtra(EXTRA_CC_LIST);//初始邮件抄送列表
        String strSubject = intent.getStringExtra(EXTRA_SUBJECT);//初始邮件主题
        uid_forward = intent.getStringExtra(EXTRA_FORWARD_UID);//转发邮件
        uid_reply = intent.getStringExtra(EXTRA_REPLY_UID);//回复邮件

        setTitleName("");
        TextView tv_cancel = (TextView)findViewById(R.id.symbol_row_one_9);
        setBackText("邮件助手");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_add_rec = (ImageView)findViewById(R.id.tv_cardname);
        iv_add_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseContactor(rec_area);
            }
        });
        iv_add_cc = (ImageView)findViewById(R.id.tv_username);
        iv_add_cc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseContactor(cc_area);
            }
        });
        iv_add_bc = (ImageView)findViewById(R.id.layout_step2);
        iv_add_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseContactor(bc_area);
            }
        });
        // The add-contact buttons start hidden and each is shown only while its field has focus.
        iv_add_rec.setVisibility(View.INVISIBLE);
        iv_add_cc.setVisibility(View.INVISIBLE);
        iv_add_bc.setVisibility(View.INVISIBLE);

        et_rec = (EditText)findViewById(R.id.input_line);
        et_cc = (EditText)findViewById(R.id.chat_item_contact_name);
        et_bc = (EditText)findViewById(R.id.chat_item_chat_time);

        ll_bc_content = (LinearLayout)findViewById(R.id.ll_city);
        tv_cc = findViewById(R.id.tv_cc);
        // With no initial copy list the blind-copy row is hidden and the copy label names both,
        // until showHideCCAndBC shows the row.
        if(ccList == null){//没有初始抄送列表时隐藏密送
            ll_bc_content.setVisibility(View.GONE);
            tv_cc.setText("抄送/密送：");
        }

        // Losing focus turns any typed recipient text into a tag (or reports it) and re-checks
        // whether sending is allowed.
        et_rec.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Ignores focus events before the areas exist and while rememberFocusText is
                // moving views, when rec_area is null or being relaid out.
                if(!receiveAreaLayoutFinished) return;
                if(hasFocus){
                    iv_add_rec.setVisibility(View.VISIBLE);
                }else{
                    rec_area.checkAndAddMailAddr(false);
                    iv_add_rec.setVisibility(View.INVISIBLE);
                    checkCanSend();
                }
            }
        });
        et_cc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!receiveAreaLayoutFinished) return;
                if(hasFocus){
                    iv_add_cc.setVisibility(View.VISIBLE);
                }else{
                    cc_area.checkAndAddMailAddr(false);
                    iv_add_cc.setVisibility(View.INVISIBLE);
                }
                // Called on both gain and loss so the blind-copy row appears with either field and
                // hides only when neither has focus and both lists are empty.
                showHideCCAndBC(hasFocus);
            }
        });
        et_bc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!receiveAreaLayoutFinished) return;
                if(hasFocus){
                    iv_add_bc.setVisibility(View.VISIBLE);
                }else{
                    bc_area.checkAndAddMailAddr(false);
                    iv_add_bc.setVisibility(View.INVISIBLE);
                }
                showHideCCAndBC(hasFocus);
            }
        });
        //等布局完成
        final LinearLayout ll_rec = (LinearLayout)findViewById(R.id.list_layout);
        final LinearLayout ll_cc = (LinearLayout) findViewById(R.id.et_input_sub_bank);
        final LinearLayout ll_bc = (LinearLayout)findViewById(R.id.tv_province);
        // Posting delays this until the row has been laid out, so getWidth returns a real width
        // instead of 0.
        ll_rec.post(new Runnable() {
            @Override
            public void run() {
                // All three areas use the recipient row's width, so the three containers are
                // assumed to be equally wide.
                int w = ll_rec.getWidth();
                rec_area = new MailAddrArea(EmailWriteActivity.this,
                        ll_rec,
                        w,
                        et_rec,
                        MailAddrArea.MailType.REC);
                cc_area = new MailAddrArea(EmailWriteActivity.this,
                        ll_cc,
                        w,
                        et_cc,
                        MailAddrArea.MailType.CC);
                bc_area = new MailAddrArea(EmailWriteActivity.this,
                        ll_bc,
                        w,
                        et_bc,
                        MailAddrArea.MailType.BC);

                if(recList != null) {
                    rec_area.setMailList(recList);
                }
                if(ccList != null) {
                    cc_area.setMailList(ccList);
                }

                //请求焦点
                et_rec.requestFocus();
                iv_add_rec.setVisibility(View.VISIBLE);
                // Set only after both lists are filled and focus is requested, so the programmatic
                // focus change here does not trigger listeners.
                receiveAreaLayoutFinished = true;
                checkCanSend();
            }
        });
        tv_attachment = findViewById(R.id.tv_attachment);
        LinearLayout ll_get= (LinearLayout)findViewById(R.id.line_get);
        ll_attachment_list = (LinearLayout)findViewById(R.id.iv_set_arrow);
        attachmentViewList = new ArrayList<LinearLayout>();
        ll_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachment();
            }
        });
        ImageView iv_add = (ImageView)findViewById(R.id.recyclerview);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachment();
            }
        });

        et_subject = (EditText)findViewById(R.id.input);
        if(strSubject != null){//初始邮件主题
            et_subject.setText(strSubject);
        }
        et_content = (EditText)findViewById(R.id.chat_item_chat_content);
        // The body starts with the separator line and signature, so its trimmed text is not empty
        // until the user deletes it; until then the subject-or-body check in checkCanSend passes.
        et_content.setText(getSignature());

        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Before the areas exist checkCanSend would only disable the button; the posted
                // runnable runs the check itself when it finishes.
                if(!receiveAreaLayoutFinished) return;
                checkCanSend();
            }
        };
        et_subject.addTextChangedListener(textWatcher);
        et_content.addTextChangedListener(textWatcher);

        img_send = (TextView)findViewById(R.id.image_info2);
        img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // rec_area is still null here, so this always starts with sending disabled.
        checkCanSend();
    }
    /**
     * Shows a titled dialog with the given message; used for validation and upload errors.
     */
    private void showAlertMsg(String m){
        AlertDialogs d = new AlertDialogs(this);
        d.setTitle("邮件助手");
        d.setMessage(m);
        d.show(getWindow().getDecorView(),true,false);
    }
    //获取成员信息的回调
    @Override
    public void onChooseResult(List<ChatGroupMember> result) {
        //每次选人操作后只移除当前的回调引用
        ChooseUtil.getInstance().removeCallBack(this);
        if(result == null) return;//用户放弃选择就可以了。
        // Only person members are turned into contacts; members missing from the directory are
        // skipped, and those without an email address are collected for a background sync.
        List<PersonInfo> cl = new ArrayList<PersonInfo>();
        final List<Integer> noEmailList = new ArrayList<Integer>();
        for(ChatGroupMember m:result){
            if(m.type != ChatGroupMember.ChatGroupMemberType.PERSON) continue;
            PersonInfo p = ContactModule.getInstance().getPerson(m.memberID);
            if(p != null) {
                // Blank or missing addresses need a directory sync first; otherwise the contact
                // would have no address to send to.
                if (p.email==null || p.email.trim().equals("")) {
                    noEmailList.add(m.memberID);
                } else {
                    cl.add(p);
                }
            }
        }
        // If any address is missing, the whole result is handled again in CMD_SYNC_EMAIL_FINISH
        // after the sync, and cl built here is not used.
        if(noEmailList.size()>0){
            WaittingDialog.initWaittingDialog(this,"正在获取某些员工的邮箱地址，请稍候。。");
            //需要同步通讯录以获取邮箱地址
            new Thread(){
                public void run(){
                    int[] _ids = new int[noEmailList.size()];
                    for(int i=0;i<noEmailList.size();i++){
                        _ids[i] = noEmailList.get(i);
                    }
                    // Runs off the main thread; the handler then rereads every chosen member from
                    // the directory.
                    int r = ContactModule.getInstance().syncPerson(_ids);
                    Message msg = innerHander.obtainMessage(CMD_SYNC_EMAIL_FINISH);
                    msg.arg1 = r;
                    // The original member list is passed on so the handler can rebuild the contact
                    // list with both already-known and newly synced addresses.
                    msg.obj=result;
                    innerHander.sendMessage(msg);
                }
            }.start();
        }else{
            // choose_area was set by chooseContactor before the picker opened; clearing it ties
            // each result to one open picker.
            choose_area.setContactorList(cl);
            choose_area=null;
        }
    }
    private MailAddrArea choose_area;//当前选取的对象
    //选择联系人
    private void chooseContactor(MailAddrArea m){
        //隐藏键盘
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the field whose add button was tapped before the picker opens.
        im.hideSoftInputFromWindow(m.et_input.getWindowToken(),0);
        ArrayList<ChatGroupMember> selectedNow = new ArrayList<ChatGroupMember>();
        for(MailAddr addr:m.getMailAddrList()){
            // Only directory contacts are preselected in the picker; hand-typed addresses have no
            // member ID and are kept aside by setContactorList.
            if(addr.cid == 0) continue;
            ChatGroupMember mb = new ChatGroupMember();
            mb.type = ChatGroupMember.ChatGroupMemberType.PERSON;
            mb.memberID = addr.cid;
            mb.name = addr.name;
            selectedNow.add(mb);
        }
        // Must be set before choose is called, because onChooseResult and the sync handler write
        // the result into this area.
        choose_area = m;
        ChooseUtil.getInstance().addCallback(this);
        ChooseUtil.getInstance().choose(this,selectedNow,false,false);
    }
    //发送前合法化检查
    private void checkCanSend(){
        // Sending is enabled only with at least one recipient tag and a non-blank subject or body;
        // copy and blind-copy lists are optional.
        if(rec_area == null || rec_area.getMailAddrList().size() == 0){
            img_send.setEnabled(false);
            setPlusIconBg(getResources().getDrawable(R.drawable.sent_icon_unavailable));
            return;
        }
        final String subject = et_subject.getText().toString().trim();
        final String content = et_content.getText().toString().trim();
        if(subject.equals("") && content.equals("")){
            img_send.setEnabled(false);
            setPlusIconBg(getResources().getDrawable(R.drawable.sent_icon_unavailable));
            return;
        }
        img_send.setEnabled(true);
        setPlusIconBg(getResources().getDrawable(R.drawable.sent_icon_normal));
    }
    /*焦点在抄送、密送的时候显示抄送、密送，焦点都不在是则隐藏抄送、密送列表
    *
    * */
    private void showHideCCAndBC(boolean isHasFocus){
        // Focus events can arrive before the posted runnable has built the areas.
        if(rec_area == null || cc_area == null || bc_area == null) return;
        if(isHasFocus){
            ll_bc_content.setVisibility(View.VISIBLE);
            tv_cc.setText("抄送：");
        }else{
            // Focus is still inside the copy or blind-copy field, so the row stays visible and
            // does not flicker between hide and show.
            if(et_cc.hasFocus() || et_bc.hasFocus()) return;//继续观望，防止跳到隐藏后再次显示
            //都不带焦点状态后需要检查列表是否为空
            if(cc_area.getMailAddrList().size() == 0 && bc_area.getMailAddrList().size() == 0){
                ll_bc_content.setVisibility(View.GONE);
                tv_cc.setText("抄送/密送：");
            }
        }
    }
    /*保存焦点内容
    * */
    private volatile EditText focusEditTex;
    /**
     * Records which of the five edit fields has focus and removes focus from all of them with
     * listeners turned off, so addMailAddr can move the EditText without focus-loss side effects;
     * restoreFocusText must be called afterwards.
     */
    private void rememberFocusText(){
        // Focus listeners return early while this is false, so clearFocus below does not run
        // checkAndAddMailAddr or hide the buttons.
        receiveAreaLayoutFinished = false;
        if(et_rec.hasFocus()) focusEditTex = et_rec;
        if(et_cc.hasFocus()) focusEditTex = et_cc;
        if(et_bc.hasFocus()) focusEditTex = et_bc;
        if(et_subject.hasFocus()) focusEditTex = et_subject;
        if(et_content.hasFocus()) focusEditTex = et_content;
        et_rec.clearFocus();
        et_cc.clearFocus();
        et_bc.clearFocus();
        et_subject.clearFocus();
        et_content.clearFocus();
        // Switching focusable off drops any focus that is left; it is then switched back on, in
        // touch mode too, so the fields can take focus again.
        et_rec.setFocusable(false);
        et_cc.setFocusable(false);
        et_bc.setFocusable(false);
        et_subject.setFocusable(false);
        et_content.setFocusable(false);
        et_rec.setFocusable(true);
        et_cc.setFocusable(true);
        et_bc.setFocusable(true);
        et_subject.setFocusable(true);
        et_content.setFocusable(true);
        et_rec.setFocusableInTouchMode(true);
        et_cc.setFocusableInTouchMode(true);
        et_bc.setFocusableInTouchMode(true);
        et_subject.setFocusableInTouchMode(true);
        et_content.setFocusableInTouchMode(true);
    }
    //还原焦点内容
    private void restoreFocusText(){
        // Expects one of the five fields to have held focus when rememberFocusText ran; after
        // refocusing and showing the keyboard it turns the listeners back on.
        focusEditTex.requestFocus();
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(focusEditTex,InputMethodManager.SHOW_FORCED);
        focusEditTex =null;
        receiveAreaLayoutFinished = true;
    }
    /*删除附件
    * */
    private void deleteAttachment(String um){
        // Finds the row by Attachment.url and asks for confirmation; on confirm it removes the
        // view and list entry, updates the count label and stops that upload.
        for(final LinearLayout _ll:attachmentViewList){
            final Attachment a = (Attachment)_ll.getTag();
            // After a finished upload the url holds the returned file key, which is also what the
            // row's delete button passes in, so the match still works.
            if(a.url.equals(um)){
                AlertDialogs dialog = new AlertDialogs(this);
                dialog.setMessage("是否删除附件："+a.name+"？");
                dialog.setTitle("邮件助手");
                dialog.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
                    @Override
                    public void onSureListener(String content) {
                        // The view and list entry are removed together so the count and later
                        // upload lookups agree with what is shown.
                        ll_attachment_list.removeView(_ll);
                        attachmentViewList.remove(_ll);
                        int _count = attachmentViewList.size();
                        if(_count>0){
                            tv_attachment.setText("附件：共"+_count+"个");
                        }else{
                            tv_attachment.setText("附件：请选择文件");
                        }
                        //停止上传
                        EmailModule.getInstance().stopUploadFile(a.url);
                    }
                    @Override
                    public void onCancleListener() {

                    }
                });
                dialog.show(getWindow().getDecorView(), false, false);
                break;
            }
        }
    }

    //添加附件
    private void addAttachment(){
        DisplayMetrics d = getResources().getDisplayMetrics();
        // The popup is 3/7 of the screen width, for example 462px on a 1080px-wide screen; each
        // choice starts a picker whose result comes back to onActivityResult.
        final RightTopPopwindow popupWindow = new RightTopPopwindow(EmailWriteActivity.this, d.widthPixels * 3 / 7);
        popupWindow.addView(0, "拍照").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A timestamp file name keeps each photo from overwriting an earlier one.
                final String fileName = "/sdcard/dcim/"+System.currentTimeMillis()+".jpg";
                PhotoActivityUtil.takePhoto(EmailWriteActivity.this,fileName);
                popupWindow.disMissPopWindow();
            }
        });
        popupWindow.addView(0, "从相册中选择").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoActivityUtil.startDCIM(EmailWriteActivity.this);
                popupWindow.disMissPopWindow();
            }
        });
        popupWindow.addView(0, "从文件中选择").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoActivityUtil.chooseLocalFile(EmailWriteActivity.this);
                popupWindow.disMissPopWindow();
            }
        });

        // The keyboard is hidden first so the centred popup is not covered.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    //附件加入列表
    private void addAttachmentView(final Attachment a){
        // Builds one attachment row and starts its spinner; rows start in the UPLOADING state, and
        // the transfer callbacks move them to FINISHED or FAILED.
        final View attachmentView = View.inflate(this,R.layout.activity_email_write_attachment_item,null);
        ImageView iv_type = (ImageView)attachmentView.findViewById(R.id.layout_paytype);
        TextView tv_name = (TextView)attachmentView.findViewById(R.id.tv_name);
        TextView tv_size = (TextView)attachmentView.findViewById(R.id.tv_size);
        TextView tv_fail_hint = (TextView)attachmentView.findViewById(R.id.tv_failed_hint);
        ImageView iv_delete = (ImageView)attachmentView.findViewById(R.id.tv_pay_title);
        final ImageView iv_state = (ImageView)attachmentView.findViewById(R.id.gpv_pswd);
        tv_name.setText(a.name);
        // Attachment.size is in kilobytes, so the formatted value is followed by B to read as KB
        // and similar units.
        tv_size.setText(FileUtil.getFormatSize(a.size)+"B");
        tv_fail_hint.setVisibility(View.INVISIBLE);//开始时为上传
        iv_state.setImageResource(R.drawable.load_style);
        AnimationDrawable aniDraw = (AnimationDrawable)iv_state.getDrawable();
        aniDraw.start();
        iv_type.setImageResource(MimeTypeIcon.getResIDByMimeType(a.mimeType));
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAttachment(a.url);
            }
        });
        ll_attachment_list.addView(attachmentView);

        // The keyed tag holds upload state and the plain tag the Attachment, so
        // checkAllAttachmentUploadStatus and the handler read both from the same view.
        attachmentView.setTag(R.id.gpv_pswd,AttachmentUploadState.UPLOADING);
        attachmentView.setTag(a);
        attachmentViewList.add((LinearLayout)attachmentView);

        int size = attachmentViewList.size();
        // A row was just added, so the count branch always runs here.
        if(size>0){
            tv_attachment.setText("附件：共"+size+"个");
        }else{
            tv_attachment.setText("附件：请选择文件");
        }
    }

    //上传控制。
    private TransferCallBack transferCallBack = new TransferCallBack() {
        @Override
        public void onStop(String fileKey) {

        }

        @Override
        public void onProgress(String uploadKey, int prog) {
            // Upload keys may carry a prefix ending in the first underscore; it is cut off so the
            // key matches Attachment.url. Example: p_abc becomes abc, while a key with no
            // underscore is used unchanged.
            String _uploadKey = null;
            if(uploadKey.indexOf("_") > -1){
                _uploadKey = uploadKey.substring(uploadKey.indexOf("_")+1);
            }else{
                _uploadKey = uploadKey;
            }
            // Forwarded to innerHander so the row is updated on the thread that owns the views.
            Message msg = innerHander.obtainMessage(CMD_UPLOADING,_uploadKey);
            innerHander.sendMessage(msg);
        }

        @Override
        public void onFinish(String uploadKey, String fileKey) {
            String _uploadKey = null;
            if(uploadKey.indexOf("_") > -1){
                _uploadKey = uploadKey.substring(uploadKey.indexOf("_")+1);
            }else{
                _uploadKey = uploadKey;
            }
            // The stripped key locates the row and fileKey replaces its url, so the server key is
            // what gets sent with the mail.
            String[] data = new String[] {_uploadKey,fileKey};
            Message msg = innerHander.obtainMessage(CMD_UPLOAD_FINISH,data);
            innerHander.sendMessage(msg);
        }

        @Override
        public void onFailed(String uploadKey, int errCode, String errMsg) {
            String _uploadKey = null;
            if(uploadKey.indexOf("_") > -1){
                _uploadKey = uploadKey.substring(uploadKey.indexOf("_")+1);
            }else{
                _uploadKey = uploadKey;
            }
            Message msg = innerHander.obtainMessage(CMD_UPLOAD_FAILED,_uploadKey);
            innerHander.sendMessage(msg);
        }

        @Override
        public void onPause(String fileKey) {

        }
    };

    //开启系统相应的activity后返回。
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // doActivityResult turns the camera, gallery or file-picker result into a local path, or
        // null when nothing was chosen.
        final String fileName = PhotoActivityUtil.doActivityResult(this,requestCode,resultCode,intent);
        if(fileName == null) return;
        // Integer division gives whole kilobytes, so a 1500-byte file counts as 1KB.
        long currFileSize = new File(fileName).length()/1024;//k
        long hasFileSizeCount=0;
        for(LinearLayout view:attachmentViewList){
            Attachment a = (Attachment)view.getTag();
            hasFileSizeCount += a.size;
        }
        // The limit is 10240KB, which is 10MB in total. Example: 9000KB already attached plus a
        // 1500KB file gives 10500KB and is refused.
        if(hasFileSizeCount+currFileSize>10240){
            showAlertMsg("你上传的附件总大小超过10M，请适当删减后再尝试上传。");
            return;
        }
        AlertDialogs dialog = new AlertDialogs(this);
        dialog.setMessage("文件大小为："+FileUtil.getFormatSize(currFileSize)+"B，确定要上传为附件吗？");
        dialog.setTitle("邮件助手");
        dialog.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
            @Override
            public void onSureListener(String content) {
                String fullFile = fileName;
                String ext = "";
                // The extension comes from the last dot and the display name from the last slash.
                // Example: /sdcard/dcim/123.jpg gives jpg and 123.jpg.
                if(fullFile.lastIndexOf(".") > -1){
                    ext = fullFile.substring(fullFile.lastIndexOf(".")+1);
                }
                String name = fileName;
                if(name.lastIndexOf("/") > -1){
                    name = name.substring(name.lastIndexOf("/")+1);
                }
                // The url built from the name is both the upload target and the key later matched
                // against callback keys.
                String url = EmailModule.getInstance().buildUploadUrl(name);

                //邮件附件上传
                Attachment attachment = new Attachment();
                attachment.url = url;
                attachment.name = name;
                attachment.filename = fullFile;
                attachment.size = new File(fileName).length()/1024;
                attachment.mimeType = com.lorretec.common.util.FileUtil.getMimeTypeByFileExt(ext);
                addAttachmentView(attachment);
                // The row is added before the upload starts, so early callbacks can already find
                // it by url.
                EmailModule.getInstance().uploadFile(fullFile, url, transferCallBack);
            }

            @Override
            public void onCancleListener() {

            }
        });
        dialog.show(getWindow().getDecorView(), false, false);
    }
    //检查所有附件上传的状态
    private AttachmentUploadState checkAllAttachmentUploadStatus(){
        // FAILED wins and stops the scan; otherwise any UPLOADING row makes the result UPLOADING.
        // An empty list, or all rows done, gives FINISHED.
        AttachmentUploadState finallyState = AttachmentUploadState.FINISHED;
        for(LinearLayout _ll_attachment:attachmentViewList){
            AttachmentUploadState temp = (AttachmentUploadState)_ll_attachment.getTag(R.id.gpv_pswd);
            if(temp == AttachmentUploadState.FAILED){
                finallyState = AttachmentUploadState.FAILED;
                break;
            }else if(temp == AttachmentUploadState.UPLOADING){
                finallyState = AttachmentUploadState.UPLOADING;
            }
        }
        return finallyState;
    }
    //发送邮件
    private void send(){
        // Repeats the checkCanSend checks with messages, then refuses while any attachment is
        // uploading or has failed, so only fully uploaded attachments reach the send call.
        if(rec_area.addrList.size() == 0){
            showAlertMsg("请填写收件人。");
            return;
        }
        final String subject = et_subject.getText().toString().trim();
        final String content = et_content.getText().toString().trim();
        if(subject.equals("") && content.equals("")){
            showAlertMsg("主题和内容不能都为空。");
            return;
        }
        final AttachmentUploadState state = checkAllAttachmentUploadStatus();
        if(state == AttachmentUploadState.UPLOADING){
            CustemToast.showToast(EmailWriteActivity.this, "附件上传中。");
            return;
        }else if(state == AttachmentUploadState.FAILED){
            showAlertMsg("附件上传失败。");
            return;
        }
        // Copies the address strings of each field into arrays; empty copy or blind-copy fields
        // give zero-length arrays, not null.
        int _size = rec_area.addrList.size();
        final String[] recList = new String[_size];
        for(int i=0;i<_size;i++){
            recList[i] = rec_area.addrList.get(i).addr;
        }
        _size = cc_area.addrList.size();
        final String[] ccList = new String[_size];
        for(int i=0;i<_size;i++){
            ccList[i] = cc_area.addrList.get(i).addr;
        }
        _size = bc_area.addrList.size();
        final String[] bcList = new String[_size];
        for(int i=0;i<_size;i++){
            bcList[i] = bc_area.addrList.get(i).addr;
        }
        _size = attachmentViewList.size();
        final Attachment[] aList = new Attachment[_size];
        for(int i=0;i<_size;i++){
            Attachment a = (Attachment)attachmentViewList.get(i).getTag();
            aList[i] = a;
        }
        WaittingDialog.initWaittingDialog(this, state == AttachmentUploadState.UPLOADING ? "附件上传中" : "正在发送中");

        new Thread(){
            public void run(){
                if(state == AttachmentUploadState.UPLOADING){
                    AttachmentUploadState temp;
                    do{
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            Log.e(TAG,"",e);
                        }
                        temp = checkAllAttachmentUploadStatus();
                        if(temp == AttachmentUploadState.FAILED){
                            Message msg = new Message();
                            msg.what = CMD_SEND_UPLOAD_FAILED;
                            innerHander.sendMessage(msg);
                            return;
                        }
                    }while(temp != AttachmentUploadState.FINISHED);
                    Message msg = new Message();
                    msg.what = CMD_SEND_UPLOAD_FINISH;
                    innerHander.sendMessage(msg);
                }
                int r;
                // A reply is checked before a forward; with neither id, a new mail is sent.
                if(uid_reply != null){
                    r = EmailModule.getInstance().replyEmail(uid_reply,subject,content,recList,ccList,bcList,aList);
                }else if(uid_forward != null){
                    r = EmailModule.getInstance().forwardEmail(uid_forward,subject,content,recList,ccList,bcList,aList);
                }else{
                    r = EmailModule.getInstance().sendEmail(subject,content,recList,ccList,bcList,aList);
                }

                // The EmailModule result code goes to the handler, which closes the waiting dialog
                // and reports it.
                Message msg = new Message();
                msg.what = CMD_SEND_RESULT;
                msg.arg1 = r;
                innerHander.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Message codes for innerHander: three for per-attachment upload events, three for the send
     * flow and one for the finished contact sync.
     */
    private static final int CMD_UPLOAD_FINISH=1;
    private static final int CMD_UPLOAD_FAILED = 2;
    private static final int CMD_UPLOADING = 3;
    private static final int CMD_SEND_RESULT=0;
    private static final int CMD_SEND_UPLOAD_FAILED = 4;
    private static final int CMD_SEND_UPLOAD_FINISH = 5;
    private static final int CMD_SYNC_EMAIL_FINISH = 6;
    /**
     * Built when the activity is created, so its messages run on the main thread and every view
     * change from callbacks or worker threads happens there.
     */
    private Handler innerHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case CMD_UPLOADING:
                    // Moves a row back to uploading, for example after a retry; if it is already
                    // in that state nothing is redrawn, so progress ticks do not restart the
                    // animation.
                    String uploadKey = (String)msg.obj;
                    //现在只知道上传的附件url，需要遍历查找ll_attachment。
                    for(LinearLayout ll_attachment:attachmentViewList){
                        Attachment curr = (Attachment)ll_attachment.getTag();
                        if(curr.url.equals(uploadKey)){
                            AttachmentUploadState oldState = (AttachmentUploadState)ll_attachment.getTag(R.id.gpv_pswd);
                            if(oldState == AttachmentUploadState.UPLOADING) break;//避免重复设置。
                            ll_attachment.setTag(R.id.gpv_pswd,AttachmentUploadState.UPLOADING);
                            TextView tv_failed_hint = (TextView)ll_attachment.findViewById(R.id.tv_failed_hint);
                            final ImageView iv_status = (ImageView)ll_attachment.findViewById(R.id.gpv_pswd);
                            tv_failed_hint.setVisibility(View.INVISIBLE);
                            iv_status.setOnClickListener(null);
                            iv_status.setImageResource(R.drawable.load_style);
                            AnimationDrawable aniDraw = (AnimationDrawable)iv_status.getDrawable();
                            aniDraw.start();
                            break;
                        }
                    }
                    break;
                case CMD_UPLOAD_FAILED:
                    uploadKey = (String)msg.obj;
                    //现在只知道上传的附件url，需要遍历查找ll_attachment。
                    for(LinearLayout ll_attachment:attachmentViewList){
                        Attachment curr = (Attachment)ll_attachment.getTag();
                        if(curr.url.equals(uploadKey)){
                            TextView tv_failed_hint = (TextView)ll_attachment.findViewById(R.id.tv_failed_hint);
                            ImageView iv_status = (ImageView)ll_attachment.findViewById(R.id.gpv_pswd);
                            tv_failed_hint.setVisibility(View.VISIBLE);
                            iv_status.setImageResource(R.drawable.btn_load);
                            // The retry icon restarts the upload with the same path and url, so
                            // the same row receives the new callbacks.
                            final String filepath = curr.filename;
                            final String url = curr.url;
                            iv_status.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EmailModule.getInstance().uploadFile(filepath,url,transferCallBack);
                                }
                            });
                            ll_attachment.setTag(R.id.gpv_pswd,AttachmentUploadState.FAILED);
                            break;
                        }
                    }
                    break;
                case CMD_UPLOAD_FINISH:
                    String[] info = (String[])msg.obj;
                    uploadKey = info[0];
                    String fileKey = info[1];
                    //现在只知道上传的附件url，需要遍历查找ll_attachment。
                    for(LinearLayout ll_attachment:attachmentViewList){
                        Attachment curr = (Attachment)ll_attachment.getTag();
                        if(curr.url.equals(uploadKey)){
                            // Storing the server file key in url means the attachment is sent by
                            // that key, and later lookups such as delete use it too.
                            curr.url = fileKey;
                            TextView tv_failed_hint = (TextView)ll_attachment.findViewById(R.id.tv_failed_hint);
                            ImageView iv_status = (ImageView)ll_attachment.findViewById(R.id.gpv_pswd);
                            tv_failed_hint.setVisibility(View.INVISIBLE);
                            iv_status.setVisibility(View.INVISIBLE);
                            iv_status.setOnClickListener(null);
                            ll_attachment.setTag(R.id.gpv_pswd,AttachmentUploadState.FINISHED);
                            break;
                        }
                    }
                    break;
                case CMD_SEND_RESULT:
                    int r = msg.arg1;
                    WaittingDialog.endWaittingDialog();
                    // Code 0 is success: the keyboard is hidden and the screen closed; any other
                    // code shows a failure toast and leaves the draft open to retry.
                    if(r == 0){
                        CustemToast.showToast(EmailWriteActivity.this, "邮件发送成功。");
                        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        EmailWriteActivity.this.finish();
                    }else{
                        String e="邮件发送失败。";
                        //网络超时
                        if(r == 1001){
                            e = "网络超时，请稍后重试。";
                        }
                        CustemToast.showToast(EmailWriteActivity.this, e);
                    }
                    break;
                case CMD_SEND_UPLOAD_FAILED:
                    WaittingDialog.endWaittingDialog();
                    showAlertMsg("附件上传失败。");
                    break;
                case CMD_SEND_UPLOAD_FINISH:
                    WaittingDialog.endWaittingDialog();
                    // Replaces the waiting message with the sending one before the actual send
                    // call.
                    WaittingDialog.initWaittingDialog(EmailWriteActivity.this, "正在发送中");
                    break;
                case CMD_SYNC_EMAIL_FINISH:
                    WaittingDialog.endWaittingDialog();
                    // Handles the original picker result after the sync; members who still have no
                    // address after the sync are left out.
                    List<ChatGroupMember> ccl = (List<ChatGroupMember>)msg.obj;
                    List<PersonInfo> cl = new ArrayList<PersonInfo>();
                    for(ChatGroupMember m:ccl){
                        if(m.type != ChatGroupMember.ChatGroupMemberType.PERSON) continue;
                        PersonInfo p = ContactModule.getInstance().getPerson(m.memberID);
                        if(p != null && p.email != null && !p.email.trim().equals("")){
                            cl.add(p);
                        }
                    }
                    // Same ending as the direct path in onChooseResult: writes into the area that
                    // opened the picker, then forgets it.
                    choose_area.setContactorList(cl);
                    choose_area=null;
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection is static, so it is cleared here so a later screen does not start with a
        // tag from this one still selected.
        MailAddrArea.selectedMailAddr = null;
    }
    private String getSignature(){
        // Three blank lines leave room to type above a dashed separator, which is followed by the
        // signature from EmailModule.
        String signature="\n\n\n";
        String splitHint = "----------------------------------------------------------\n";
        signature += splitHint;
        //设置签名
        signature += EmailModule.getInstance().getEmailSignature();
        return signature;
    }
}

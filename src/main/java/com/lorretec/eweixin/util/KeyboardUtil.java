/*
 * Drives an in-app keyboard built from views found in a supplied root view, and feeds typed text
 * into one bound EditText instead of the system input method. The constructor looks up the
 * keyboard container, four layer views, ten layer-switch buttons and the key lists by id. It then
 * attaches click handlers, shows the lowercase layer and labels the keys. Key clicks insert the
 * key's own label at the cursor, delete keys send a backspace event, and layer buttons call
 * setMode. showKeyboard relabels the keys each time the keyboard goes from hidden to shown, and
 * KeyboardListener hears show, hide and completion events. setEditText must be called first,
 * because typing and deleting do nothing while no EditText is bound.
 */
package com.lorretec.eweixin.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotix.kkplus.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自定义键盘
 */
public class KeyboardUtil {
    /**
     * 小写字母
     */
    public static final int MODE_CHAR_LOW = 1;
    /**
     * 大写字母
     */
    public static final int MODE_CHAR_CAP = 2;
    /**
     * 数字
     */
    public static final int MODE_DIGIT = 3;
    /**
     * 符号
     */
    public static final int MODE_SYMBOL = 4;

    /**
     * Container whose visibility showKeyboard and hideKeyboard toggle; updateLayerVisible switches
     * the four layer views separately.
     */
    private View keyboardView;//键盘的根部view
    private View charLowView;//小写字母层
    private View charCapView;//大写字母层
    private View digitView;//数字层
    private View symbolView;//符号层

    private View mRootView;//传入的根部view，此处用于查找键盘各元素

    private boolean isKeyboardRandom;//用户是否设置了键盘随机

    private TextView cap_to_low;//大写转小写
    private TextView low_to_cap;//小写到大写
    private TextView digit_to_symbol;//数字到符号
    private TextView digit_to_abc;//数字到abc
    private TextView cap_char_to_digit;//大写字母到数字
    private TextView cap_char_to_symbol;//大写字母到符号
    private TextView low_char_to_digit;//小写字母到数字
    private TextView low_char_to_symbol;//小写字母到符号
    private TextView symbol_to_digit;//符号到数字
    private TextView symbol_to_low;//符号到小写字母

    /**
     * Holds one of the MODE_ constants; only setMode writes it after init sets MODE_CHAR_LOW.
     */
    private int mode;//当前显示的键盘是哪种模式

    /**
     * Target of every key; it stays null until setEditText is called, and until then input and
     * onDeleteClick ignore clicks.
     */
    private EditText ed;//与当前键盘绑定的EditText实例

    /**
     * Labels are taken by index: symbolBtns entry i shows digits.charAt(i), so this string needs
     * at least as many characters as symbolIds has entries (28 each here).
     */
    private String digits;//符号集合
    private String numbers;//数字集合
    private String chars;//字母集合
    /**
     * initButtons fills each list in the same order as its id array, so index i of a list and of
     * its id array refer to the same key.
     */
    private List<TextView> symbolBtns;//符号对应的button
    private List<TextView> numberBtns;//数字对应的button
    private List<TextView> capCharBtns;//大写字母对应的button
    private List<TextView> lowCharBtns;//小写字母对应的button

    private int[] symbolIds; //符号所有viewID
    private int[] numIds;//数字所有viewID
    private int[] capCharIds;//大写字母所有viewID
    private int[] lowCharIds;//小写字母所有viewID
    /**
     * Every view listed here sends a backspace to the bound EditText instead of inserting text.
     */
    private int[] deleteIds;
    /**
     * Views listed here insert their own displayed text like letter keys, but setKey never
     * relabels them.
     */
    private int[] otherIds;

    private KeyboardListener keyboardListener;//键盘监听器


    /**
     * Reads the container's laid-out height, which is 0 before the first layout pass.
     */
    public int getKeyboardHeight() {
        return keyboardView.getHeight();
    }


    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }


    /**
     * Notifies the listener before hiding, so onComple is followed by the onHide that hideKeyboard
     * reports.
     */
    private void compleClick() {
        if (keyboardListener != null) {
            keyboardListener.onComple();//点击完成后触发接口函数，告知有监听的组件执行相应逻辑
        }
        hideKeyboard();
    }

    /**
     * Each view here gets the same insert-own-text handler as a letter key, and that handler casts
     * the view to TextView when it is clicked.
     */
    private void otherClick() {

        for (int i = 0; i < otherIds.length; i++) {
            View v = mRootView.findViewById(otherIds[i]);
            buttonClick(v);
        }
    }


    /**
     * Each listener reads the ed field at click time, so rebinding with setEditText also redirects
     * deletes.
     */
    private void deleteClick() {

        for (int i = 0; i < deleteIds.length; i++) {
            mRootView.findViewById(deleteIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDeleteClick(ed);
                }
            });
        }
    }


    /**
     * Binds the two header views: the first only hides the keyboard, the second reports completion
     * and then hides.
     */
    private void heardClick() {

        mRootView.findViewById(com.jrmf360.rplib.R.id.tv_pswd_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });

        mRootView.findViewById(com.jrmf360.rplib.R.id.tv_pswd_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compleClick();
            }
        });
    }

    /**
     * The label is read at click time rather than captured here, so after setKey relabels or
     * shuffles the keys a click inserts the new label.
     */
    private void buttonClick(final View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input(ed, ((TextView) v).getText().toString());
            }
        });
    }

    /**
     * Must run before setKey, which reads these lists by index; each id must resolve to a TextView
     * in mRootView or the cast fails.
     */
    private void initButtons() {
        for (int id : symbolIds) {
            TextView v = (TextView) mRootView.findViewById(id);
            buttonClick(v);
            symbolBtns.add(v);
        }

        for (int id : numIds) {
            TextView v = (TextView) mRootView.findViewById(id);
            buttonClick(v);
            numberBtns.add(v);
        }

        for (int id : capCharIds) {
            TextView v = (TextView) mRootView.findViewById(id);
            buttonClick(v);
            capCharBtns.add(v);
        }

        for (int id : lowCharIds) {
            TextView v = (TextView) mRootView.findViewById(id);
            buttonClick(v);
            lowCharBtns.add(v);

        }

    }

    /**
     * The context argument is not read; all lookups go through the given view.
     */
    public KeyboardUtil(View view, Context context) {
        mRootView = view;
        init();
    }

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole activity
     * layout.
     */
    public KeyboardUtil(Activity activity, Context context) {
        //获取activity最顶层的view
        mRootView = activity.getWindow().getDecorView();
        init();
    }

    /**
     * Order matters: the layer and switch views must be found before initListener and setMode
     * touch them, and initButtons must fill the lists before setKey reads them.
     */
    private void init() {
        mode = MODE_CHAR_LOW;//默认是字母小写
        // Letter source for both letter layers: one list built from it labels the capital keys in
        // upper case and the lowercase keys as they are.
        chars = "qwertyuiopasdfghjklzxcvbnm";
        numbers = "1234567890";
        digits = "[]{}#%^*+=_\"|~<>€￡¥'-\\;()$&.";

        symbolBtns = new ArrayList<TextView>();
        numberBtns = new ArrayList<TextView>();
        capCharBtns = new ArrayList<TextView>();
        lowCharBtns = new ArrayList<TextView>();


        symbolIds = new int[]{R.id.symbol_row_one_1, R.id.symbol_row_one_2, R.id.symbol_row_one_3,
                R.id.symbol_row_one_4, R.id.symbol_row_one_5, R.id.symbol_row_one_6, R.id.symbol_row_one_7, R.id.symbol_row_one_8, R.id.symbol_row_one_9, R.id.symbol_row_one_A,
                R.id.symbol_row_two_1, R.id.symbol_row_two_2, R.id.symbol_row_two_3, R.id.symbol_row_two_4, R.id.symbol_row_two_5, R.id.symbol_row_two_6, R.id.symbol_row_two_7, R.id.symbol_row_two_8, R.id.symbol_row_two_9, R.id.symbol_row_two_A,
                R.id.symbol_row_three_1, R.id.symbol_row_three_2, R.id.symbol_row_three_3, R.id.symbol_row_three_4, R.id.symbol_row_three_5, R.id.symbol_row_three_6, R.id.symbol_row_three_7, R.id.symbol_row_three_8};

        numIds = new int[]{com.jrmf360.rplib.R.id.rb_red, com.jrmf360.rplib.R.id.rb_blue, com.jrmf360.rplib.R.id.rb_green, com.jrmf360.rplib.R.id.rb_yellow,
                com.jrmf360.rplib.R.id.paint_max, com.jrmf360.rplib.R.id.paint_middle, com.jrmf360.rplib.R.id.paint_min, com.jrmf360.rplib.R.id.signature_view,
                com.jrmf360.rplib.R.id.signa_setting, com.jrmf360.rplib.R.id.signa_clear};

        capCharIds = new int[]{com.jrmf360.rplib.R.id.set_top_layout, com.jrmf360.rplib.R.id.message_report_layout, com.jrmf360.rplib.R.id.no_notice_layout, com.jrmf360.rplib.R.id.save_contact_layout, com.jrmf360.rplib.R.id.group_exit_layout,
                com.jrmf360.rplib.R.id.group_name_linearlayout, com.jrmf360.rplib.R.id.group_name_column, com.jrmf360.rplib.R.id.group_bulletin_linear, com.jrmf360.rplib.R.id.group_bulletin_column, com.jrmf360.rplib.R.id.group_bulletin,
                com.jrmf360.rplib.R.id.group_detail_add_member, com.jrmf360.rplib.R.id.removeGroupMember, com.jrmf360.rplib.R.id.remove_groupmember_tv, com.jrmf360.rplib.R.id.chat_set_top_column, com.jrmf360.rplib.R.id.roup_message_no_notice,
                com.jrmf360.rplib.R.id.group_new_msg_hint, com.jrmf360.rplib.R.id.local_search, com.jrmf360.rplib.R.id.group_icon, com.jrmf360.rplib.R.id.group_file, com.jrmf360.rplib.R.id.more,
                com.jrmf360.rplib.R.id.group_create_column, com.jrmf360.rplib.R.id.group_create, com.jrmf360.rplib.R.id.group_member_count_linearlayout,
                com.jrmf360.rplib.R.id.group_members, com.jrmf360.rplib.R.id.group_members_count, com.jrmf360.rplib.R.id.owner_control};

        lowCharIds = new int[]{com.jrmf360.rplib.R.id.msg_icon, com.jrmf360.rplib.R.id.msg_redpoint_icon, com.jrmf360.rplib.R.id.notification_icon, com.jrmf360.rplib.R.id.notification_title, com.jrmf360.rplib.R.id.notification_msg,
                com.jrmf360.rplib.R.id.special_msg_chat_time_parent, com.jrmf360.rplib.R.id.special_msg_chat_time, com.jrmf360.rplib.R.id.new_icon, com.jrmf360.rplib.R.id.switch_btn, com.jrmf360.rplib.R.id.addtional_string, com.jrmf360.rplib.R.id.pc_chat_line,
                com.jrmf360.rplib.R.id.pc_image, com.jrmf360.rplib.R.id.pc_name, com.jrmf360.rplib.R.id.kick_pc, com.jrmf360.rplib.R.id.file_listview, com.jrmf360.rplib.R.id.no_files, com.jrmf360.rplib.R.id.path_line, com.jrmf360.rplib.R.id.show_path, com.jrmf360.rplib.R.id.back_line, com.jrmf360.rplib.R.id.framelayout_bg, com.jrmf360.rplib.R.id.pc_vague_bg, com.jrmf360.rplib.R.id.pc_back,
                com.jrmf360.rplib.R.id.pc_bg_image, com.jrmf360.rplib.R.id.msg_notice_line, com.jrmf360.rplib.R.id.device_info_line, com.jrmf360.rplib.R.id.device_image};

        deleteIds = new int[]{com.jrmf360.rplib.R.id.addGroupMember, com.jrmf360.rplib.R.id.device_name, com.jrmf360.rplib.R.id.rb_black, R.id.symbol_row_three_delete};
        otherIds = new int[]{com.jrmf360.rplib.R.id.member_count, com.jrmf360.rplib.R.id.anchor, com.jrmf360.rplib.R.id.showtext_in_imageview3, com.jrmf360.rplib.R.id.demo, com.jrmf360.rplib.R.id.showview, com.jrmf360.rplib.R.id.linear_rgb, com.jrmf360.rplib.R.id.showtext_in_imageview,
                com.jrmf360.rplib.R.id.showtext_in_imageview2, R.id.symbol_row_four_2, com.jrmf360.rplib.R.id.signa_rgp, com.jrmf360.rplib.R.id.signa_delete};

        // This container is the one read by showKeyboard, hideKeyboard, isVisibilty and
        // getKeyboardHeight.
        keyboardView = mRootView.findViewById(com.jrmf360.rplib.R.id.tv_pswd_4);
        initView();

        initButtons();
        initListener();

        // Starts on the lowercase layer with the other three hidden.
        setMode(mode);
        setKey();
        heardClick();
        deleteClick();
        otherClick();
    }

    /**
     * Solve EditText InputType
     *
     * @param view EditText
     */
    private void setEditTextInputType(EditText view) {
        // Stops the system soft keyboard from opening when the field gains focus, so only this
        // keyboard appears.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // On API 10 and below the field is set to TYPE_NULL, which also keeps the system
            // keyboard away.
            view.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                // setShowSoftInputOnFocus is looked up and called by reflection; if either step
                // throws, the exception is printed and nothing else happens.
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(view, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {


        charCapView = mRootView.findViewById(com.jrmf360.rplib.R.id.webView);
        charLowView = mRootView.findViewById(com.jrmf360.rplib.R.id.comm_proress);
        digitView = mRootView.findViewById(com.jrmf360.rplib.R.id.progress_dialog_tip);
        symbolView = mRootView.findViewById(com.jrmf360.rplib.R.id.et_pswd_1);


        cap_to_low = (TextView) mRootView.findViewById(com.jrmf360.rplib.R.id.group_owner_line);
        low_to_cap = (TextView) mRootView.findViewById(com.jrmf360.rplib.R.id.back_up);
        digit_to_abc = (TextView) mRootView.findViewById(com.jrmf360.rplib.R.id.lintitle);
        digit_to_symbol = (TextView) mRootView.findViewById(com.jrmf360.rplib.R.id.ad_back);
        low_char_to_digit = (TextView) mRootView.findViewById(com.jrmf360.rplib.R.id.position_name);
        low_char_to_symbol = (TextView) mRootView.findViewById(com.jrmf360.rplib.R.id.position_detail);
        cap_char_to_digit = (TextView) mRootView.findViewById(com.jrmf360.rplib.R.id.group_name_more);
        cap_char_to_symbol = (TextView) mRootView.findViewById(com.jrmf360.rplib.R.id.group_owner_column);

        symbol_to_digit = (TextView) mRootView.findViewById(R.id.symbol_to_digit);
        symbol_to_low = (TextView) mRootView.findViewById(R.id.symbol_to_low);


    }

    /**
     * <p>绑定EditText<p>
     *
     * @param ed 与键盘绑定的EditText
     */
    public void setEditText(EditText ed) {
        // Reconfigures only when a different instance is bound, so repeated calls with the same
        // field do nothing.
        if(this.ed == null || this.ed != ed){
            this.ed = ed;
            setEditTextInputType(ed);
        }
    }

    /**
     * 添加键盘监听
     */
    private void initListener() {
        // One shared listener serves all ten switch buttons and tells them apart by reference in
        // onClick.
        LayerButtonClickListener layerButtonClickListener = new LayerButtonClickListener();

        cap_to_low.setOnClickListener(layerButtonClickListener);
        low_to_cap.setOnClickListener(layerButtonClickListener);
        digit_to_abc.setOnClickListener(layerButtonClickListener);
        digit_to_symbol.setOnClickListener(layerButtonClickListener);
        symbol_to_digit.setOnClickListener(layerButtonClickListener);
        symbol_to_low.setOnClickListener(layerButtonClickListener);
        cap_char_to_digit.setOnClickListener(layerButtonClickListener);
        cap_char_to_symbol.setOnClickListener(layerButtonClickListener);
        low_char_to_digit.setOnClickListener(layerButtonClickListener);
        low_char_to_symbol.setOnClickListener(layerButtonClickListener);

    }

    /**
     * Inserts at the cursor or replaces the selection; with no bound EditText the click is
     * dropped.
     */
    private void input(EditText ed, String string) {
        String txt = string;
        if (ed != null) {
            int start = ed.getSelectionStart();//光标起点
            int end = ed.getSelectionEnd();//光标终点
            Editable editable = ed.getEditableText();


            // A start at or past the end, or -1 with no selection, falls back to append: on "ab"
            // with the cursor at 2, "x" gives "abx". Otherwise min and max order the selection, so
            // a selection from 1 back to 0 on "ab" replaced by "x" gives "xb".
            if (start < 0 || start >= editable.length()) {
                //当光标位置错误（不满足条件，直接在最后面插入输入的字符串）
                editable.append(txt);
            } else {
                //替换选中的内容
                editable.replace(Math.min(start, end), Math.max(start, end), txt);
            }
        }
    }


    /**
     * 设置各按键的文字
     */
    private void setKey() {
        // Symbols always keep their fixed order, while digits and letters come from lists that are
        // shuffled only when isKeyboardRandom is set.
        int i = 0;
        for (i = 0; i < symbolIds.length; i++) {
            TextView v = symbolBtns.get(i);
            v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            v.setText(digits.charAt(i)+"");
        }

        // A new list is built on each call, so a random keyboard gets a new digit order every time
        // setKey runs.
        List<String> numList = getRandomNums();

        for (i = 0; i < numIds.length; i++) {
            TextView v = numberBtns.get(i);
            v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            v.setText(numList.get(i)+"");
        }

        // The same list labels both letter layers, so index i shows the same letter in both cases;
        // unshuffled, index 0 is "Q" on the capital layer and "q" on the lowercase one.
        List<String> capCharList = getRandomChars();

        for (i = 0; i < capCharIds.length; i++) {
            TextView v = capCharBtns.get(i);
            v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            v.setText(capCharList.get(i).toUpperCase() + "");
        }

        for (i = 0; i < lowCharIds.length; i++) {
            TextView v = lowCharBtns.get(i);
            v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            v.setText(capCharList.get(i) + "");
        }
    }

    /**
     * 获得随机的字符
     */
    private List<String> getRandomChars() {
        // Builds one single-character string per letter in chars; with randomness off the list
        // keeps the order of chars.
        List<String> list = new ArrayList<String>();
        int i = 0;
        for (i = 0; i < chars.length(); i++) {
            list.add(chars.charAt(i) + "");
        }
        // Collections.shuffle uses its default random source, so the order can differ between
        // calls.
        if (isKeyboardRandom) {
            Collections.shuffle(list);
        }
        return list;
    }

    /**
     * Same as getRandomChars, but over the ten digit characters that label numberBtns.
     */
    private List<String> getRandomNums() {
        List<String> list = new ArrayList<String>();
        int i = 0;
        for (i = 0; i < numbers.length(); i++) {
            list.add(numbers.charAt(i) + "");
        }
        if (isKeyboardRandom) {
            Collections.shuffle(list);
        }
        return list;
    }


    /**
     * 删除光标前的字符
     */

    private void onDeleteClick(EditText ed) {
        // Sends only a key-down DEL event; the EditText's own key handling removes the character
        // before the cursor or the selected text.
        if (ed == null) {
            return;
        }
        // Flagged as coming from a soft keyboard and as keeping touch mode, with zero times and a
        // zero repeat count.
        ed.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    /**
     * onVisible fires from every showKeyboard call, even if the keyboard is already showing;
     * onHide fires from every hideKeyboard call, even if it is already hidden; onComple fires from
     * the completion header button just before onHide.
     */
    public interface KeyboardListener {
        void onVisible();

        void onComple();

        void onHide();
    }

    /**
     * 层次切换按键监听
     */
    public class LayerButtonClickListener implements View.OnClickListener {

        /**
         * Buttons are matched by reference to the fields set in initView; a view that matches none
         * of them changes nothing.
         */
        public void onClick(View v) {
            if (v == cap_to_low) {
                setMode(KeyboardUtil.MODE_CHAR_LOW);
            } else if (v == digit_to_abc) {
                setMode(KeyboardUtil.MODE_CHAR_LOW);
            } else if (v == low_to_cap) {
                setMode(KeyboardUtil.MODE_CHAR_CAP);
            } else if (v == low_char_to_digit || v == cap_char_to_digit) {
                setMode(KeyboardUtil.MODE_DIGIT);
            } else if (v == low_char_to_symbol || v == cap_char_to_symbol) {
                setMode(KeyboardUtil.MODE_SYMBOL);
            } else if (v == digit_to_symbol) {
                setMode(KeyboardUtil.MODE_SYMBOL);
            } else if (v == symbol_to_digit) {
                setMode(KeyboardUtil.MODE_DIGIT);
            } else if (v == symbol_to_low) {
                setMode(KeyboardUtil.MODE_CHAR_LOW);
            }
        }

    }

    /**
     * 不同字母层次切换
     *
     * @param mode
     */
    public void setMode(int mode) {
        // Stores the mode even when it is not one of the four constants; in that case
        // updateLayerVisible leaves every layer hidden.
        this.mode = mode;
        updateLayerVisible(mode);
    }

    //层切换
    private void updateLayerVisible(int mode) {
        // All layers are hidden first so that only the chosen one ends up visible; INVISIBLE keeps
        // their layout space, unlike GONE.
        charCapView.setVisibility(View.INVISIBLE);
        charLowView.setVisibility(View.INVISIBLE);
        digitView.setVisibility(View.INVISIBLE);
        symbolView.setVisibility(View.INVISIBLE);
        switch (mode) {
            case MODE_CHAR_LOW:
                charLowView.setVisibility(View.VISIBLE);
                break;
            case MODE_CHAR_CAP:
                charCapView.setVisibility(View.VISIBLE);
                break;
            case MODE_DIGIT:
                digitView.setVisibility(View.VISIBLE);
                break;
            case MODE_SYMBOL:
                symbolView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Keys are relabeled only when the keyboard goes from hidden to visible, so a keyboard
        // already showing keeps its current order.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            setKey();
            keyboardView.setVisibility(View.VISIBLE);
        }
        if (keyboardListener != null) {
            keyboardListener.onVisible();
        }
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean isVisibilty() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {

            return true;
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // onHide is reported before the visibility check, so it fires even when the keyboard is
        // already hidden; an INVISIBLE keyboard stays INVISIBLE.
        int visibility = keyboardView.getVisibility();
        if (keyboardListener != null) {
            keyboardListener.onHide();
        }
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);

        }
    }
    /**
     * 随机键盘
     */
    public void setKeyboardRandom(boolean isKeyboardRandom){
        // Takes effect the next time setKey runs, which happens when showKeyboard is called on a
        // hidden keyboard.
        this.isKeyboardRandom = isKeyboardRandom;
    }
    public boolean getKeyboardRandom(){
        return this.isKeyboardRandom;
    }

}

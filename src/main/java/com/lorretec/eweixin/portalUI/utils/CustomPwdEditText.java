/*
 * Password text field that keeps its current text in a string field and can swap the system
 * keyboard for a custom keyboard driven by KeyboardUtil. Call init with an activity (and
 * optionally a root view) first to hook up the text watcher, then refreshState to create the
 * custom keyboard. Touching the field then hides the system input method and shows the custom one.
 * Keyboard show and hide events go to a registered listener, which returns a value on show that is
 * handed back on hide.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorretec.common.log.Log;
import com.lorretec.eweixin.util.KeyboardUtil;

public class CustomPwdEditText extends EditText
{
    private static final String TAG = CustomPwdEditText.class.getSimpleName();
    private CustomEditTextEventListener mCustomEditTextEventListener;

    public CustomPwdEditText(Context context)
    {
        super(context);
    }

    public CustomPwdEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomPwdEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setCustomEditTextEventListener (CustomEditTextEventListener listener) {
        this.mCustomEditTextEventListener = listener;
    }

    /**
     * Callbacks to the host screen: onKeyBoardShow receives the custom keyboard's height and
     * returns a value this field stores, and onKeyBoardHide gets that value back so the host can
     * undo what it did on show.
     */
    public interface CustomEditTextEventListener {

        void afterTextChanged(Editable editable);

        int onKeyBoardShow(int keyBoardHeight);

        void onKeyBoardHide(int editSourceY);
    }


    private Activity        mActivity;
    /**
     * Mirrors the field's text, updated by the watcher on every change and by setPassword and
     * clear, so getPwd can return it without reading the view.
     */
    private String          mPwdString = "";

    public void init(Activity activity) {
        init(activity, null);
    }

    /**
     * Holds the value returned by onKeyBoardShow until the next hide, then is reset to 0.
     */
    private int keyboardTop;

    private boolean processPasswardFlag;

    /**
     * mRootView must be set here before refreshState, since it decides which KeyboardUtil
     * constructor is used.
     */
    public void init (final Activity activity, View rootView) {
        this.mActivity = activity;
        this.mRootView = rootView;
        addTextChangedListener(mWatcher);
    }

    public void hideKeyBroad () {
        if (mKeyBoardUtil != null)
            mKeyBoardUtil.hideKeyboard();
    }

    public String getPwd () {
        return mPwdString;
    }

    public void setPassword (String pwd) {
        this.mPwdString = pwd;
        setText(pwd);
    }

    public void refreshState (boolean isFullKeyboard, boolean isRandom) {

        android.util.Log.e(TAG, "安全键盘 " + isFullKeyboard);
        if (isFullKeyboard) {
            // The keyboard and its touch and focus listeners are created only once; later calls
            // only update the random-key setting. When isFullKeyboard is false nothing changes, so
            // an existing custom keyboard stays in place.
            if (this.mKeyBoardUtil == null) {
                if (mRootView != null) {
                    this.mKeyBoardUtil = new KeyboardUtil(mRootView, this.mActivity);
                }else {
                    this.mKeyBoardUtil = new KeyboardUtil(this.mActivity, this.mActivity);
                }
                this.mKeyBoardUtil.setKeyboardListener(mKeyBoardListener);
                setEditTextTouchEvent();
            }

            if (this.mKeyBoardUtil != null)
                this.mKeyBoardUtil.setKeyboardRandom(isRandom);
        }
    }

    public void clear() {
            setText("");
            this.mPwdString = "";
    }

    TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Copying the text here keeps mPwdString in step with every edit, including those made
            // through setText.
            mPwdString = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mCustomEditTextEventListener != null) {
                mCustomEditTextEventListener.afterTextChanged(s);
            }
        }
    };

    KeyboardUtil.KeyboardListener mKeyBoardListener = new KeyboardUtil.KeyboardListener() {
        @Override
        public void onComple() {

        }

        @Override
        public void onHide() {
            if (mCustomEditTextEventListener != null) {
                // keyboardTop is passed back and cleared only when a listener is set; with no
                // listener it keeps its value.
                mCustomEditTextEventListener.onKeyBoardHide(keyboardTop);
                keyboardTop = 0;
            }
        }

        @Override
        public void onVisible() {
            if (mCustomEditTextEventListener != null) {
                // The height is read from KeyboardUtil at the moment the keyboard becomes visible.
                int keyboardHeight = mKeyBoardUtil.getKeyboardHeight();

                Log.debug(TAG, "height >> " + keyboardHeight);

                int top = mCustomEditTextEventListener.onKeyBoardShow(keyboardHeight);
                keyboardTop = top;
            }

        }
    };

    private KeyboardUtil    mKeyBoardUtil;
    private View            mRootView = null;

    private void setEditTextTouchEvent() {
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                showKeyBoard();
                // Returning false lets the EditText still handle the touch itself, such as placing
                // the cursor, after the custom keyboard is shown.
                return false;
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the custom keyboard so it does not stay open for another
                // field.
                if (!hasFocus)
                {
                    hideKeyBroad();
                }
            }
        });
    }

    /**
     * Needs refreshState to have created mKeyBoardUtil first; the system soft keyboard is hidden
     * before the custom one opens so the two do not appear together.
     */
    public void showKeyBoard () {
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindowToken(), 0);
        //打开软键盘
        mKeyBoardUtil.showKeyboard();
        // Binding this field to the keyboard directs its key presses into this EditText.
        mKeyBoardUtil.setEditText(this);

        requestFocus();
    }
}

/*
 * Implements a two-state toggle drawn as a background image. At construction the view installs its
 * own click handler, which flips the checked flag and swaps the background. It then notifies an
 * optional checked-change listener, followed by an optional plain click listener. setChecked
 * changes the state without notifying either listener, and the image only follows the state while
 * the view is enabled.
 */
package com.lorretec.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selnotix.kkplus.R;

public class CustomCheckBox extends View {

    private OnCheckedChangeListener mCheckedChangeListener;
    /**
     * Holds the caller's click listener. The setOnClickListener override stores it here instead of
     * replacing the internal toggle handler, which calls it after the checked-change listener.
     */
    private View.OnClickListener mClickListener;

    public CustomCheckBox(Context context) {
        super(context);
        init();
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Starts false, and init sets no image, so the background stays as declared until the first
     * toggle or setChecked call.
     */
    private boolean isChecked;

    private void init() {
        // Calls the superclass setter directly because this class overrides setOnClickListener to
        // only store the listener.
        super.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isChecked = !isChecked;
                setCheckBackground(isChecked);
                if (mCheckedChangeListener != null) {
                    mCheckedChangeListener.onCheckedChanged(v, isChecked);
                }
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        setCheckBackground(isChecked);
    }

    public boolean isChecked() {
        return isChecked;
    }

    private void setCheckBackground(boolean checked) {
        // While disabled the flag still changes but the image is left untouched, and setEnabled
        // does not refresh it.
        if (isEnabled()) {
            setBackgroundResource(checked ? R.drawable.eweixin_switch_on : R.drawable.eweixin_switch_off);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.mClickListener = l;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        mCheckedChangeListener = l;
    }

    public interface OnCheckedChangeListener {
        public void onCheckedChanged(View buttonView, boolean isChecked);
    }
}

/*
 * Lets the user edit one piece of text passed in through the launching Intent and hands the
 * trimmed result back to the caller. onCreate reads the extras before building the views, because
 * the views use the title, the starting text and the length limit. A text watcher caps the trimmed
 * length and keeps the count on the confirm button current. Confirming returns RESULT_OK with the
 * text under result_content. Back either cancels at once or asks first when the text has changed.
 */
package com.ali.meeting.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.meeting.ui.base.TitleManageActivity;
import com.ali.meeting.ui.widget.CustomToast;
import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;

public class TextEditActivity extends TitleManageActivity {

    // 传递值
    private String titleText = null;
    private EditText editText = null;
    /**
     * Starting text from the caller; it stays unchanged after initData so onClickBack can tell
     * whether the user edited anything.
     */
    private String editContent = null;
    /**
     * Upper bound on the trimmed text length, 300 unless the caller passes max_length.
     */
    private int maxLength;
    private TextView complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_common_activity_text_edit);
        initData();
        initViews();
    }

    private void initData(){
        titleText = getIntent().getStringExtra("title_text");
        editContent = getIntent().getStringExtra("edit_content");
        // A missing extra becomes an empty string, so the length and trim calls in initViews and
        // onClickBack never see null.
        if(editContent == null)
            editContent = "";
        maxLength = getIntent().getIntExtra("max_length", 300);
    }
    private void initViews(){
        setTitleName(titleText);
        editText = (EditText) findViewById(R.id.text_edit);
        editText.setText(editContent);
        // Puts the cursor after the starting text.
        editText.setSelection(editContent.length());

        complete = (TextView) findViewById(com.jrmf360.rplib.R.id.iv_add_rec);
        setCompleteText(editContent.length());
        complete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trims before returning, so leading and trailing whitespace never reaches the
                // caller.
                String resultContent = editText.getText().toString().trim();
                hideSoftInputKeyboard();
                Intent data = new Intent();
                data.putExtra("result_content", resultContent);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit counts the trimmed text, so whitespace at either end does not count
                // toward it.
                String content = s.toString().trim();
                int length = content.length();
                if (length > maxLength) {
                    CustomToast.showToast(context, String.format(getString(R.string.m_common_text_edit_over_length_tip), maxLength));
                    // Keeps the first maxLength trimmed characters: with max_length 5, typing
                    // abcdef leaves abcde and the label reads (5/5). The setText call runs this
                    // watcher again, which then finds the length within the limit and only updates
                    // the label.
                    content = content.substring(0, maxLength);
                    length = content.length();
                    editText.setText(content);
                    editText.setSelection(length);
                }
                setCompleteText(length);
            }
        });
    }

    /**
     * The label is the confirm text followed by the count, for example (12/300) after twelve
     * characters.
     */
    private void setCompleteText(int length) {
        complete.setText(getString(R.string.m01_str_common_sure) + "(" + length + "/" + maxLength + ")");
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through the same unsaved-changes check as onClickBack.
        onClickBack();
    }

    @Override
    protected void onClickBack() {
        String content = editText.getText().toString().trim();
        // Both sides are trimmed, so a change only to surrounding whitespace counts as no change
        // and closes without asking.
        if (editContent.trim().equals(content)) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            CenterWindowTips centerWindowTips = new CenterWindowTips(this);
            centerWindowTips.setContentStr(getResources().getString(R.string.m_common_text_edit_cancel_tip));
            centerWindowTips.setsureButtonStr(getResources().getString(R.string.m05_l_center_btn_sure));
            centerWindowTips.setType(2);
            // Confirming discards the edit and finishes with RESULT_CANCELED; onCancelClick does
            // nothing here, so the editor stays open.
            centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
                @Override
                public void onSureClick() {
                    setResult(RESULT_CANCELED);
                    TextEditActivity.this.finish();
                }

                @Override
                public void onCancelClick() {
                }
            });
            centerWindowTips.show();
        }
    }
}

/*
 * Lets the user edit the email signature. The field is filled from EmailModule with the cursor
 * after the existing text. The text is written back with updateEmailSignature in onDestroy, so
 * leaving the screen by any route saves it. Tapping the surrounding frame focuses the field and
 * toggles the soft keyboard.
 */
package com.lorretec.eweixin.portalUI.email;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

/**
 * 邮件签名配置界面
 */
public class EmailSignatureConfigActivity extends TitleManageActivity {
    private EditText signatureText; //签名输入框
    private TextView backView;
    private FrameLayout mainFrameLayout;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.email_signature_layout);
        signatureText = (EditText) findViewById(R.id.signature_text);
        signatureText.setFocusable(true);
        signatureText.setFocusableInTouchMode(true);
        //初始化数据
        signatureText.setText(EmailModule.getInstance().getEmailSignature());
        Editable etext = signatureText.getText();
        // Puts the cursor at the end, e.g. at index 10 after a 10-character signature, so typing
        // appends.
        Selection.setSelection(etext, etext.length());

        setTitleName("");
        backView = (TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
        setBackText("邮件签名");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mainFrameLayout = (FrameLayout)findViewById(com.jrmf360.rplib.R.id.pad_layout);
        mainFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popKeybroad();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //保存签名
        String actureText = signatureText.getText().toString();
        EmailModule.getInstance().updateEmailSignature(actureText);
    }
    //弹出键盘
    private  void popKeybroad(){
        signatureText.requestFocus();
        signatureText.requestFocusFromTouch();
        InputMethodManager m = (InputMethodManager)signatureText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so a
        // second tap on the frame closes it.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

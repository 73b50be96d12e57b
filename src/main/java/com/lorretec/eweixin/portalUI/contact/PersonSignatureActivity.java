/*
 * Shows a person's signature text on its own screen. onCreate sets the layout and then runs
 * initData, initView and initListener in that order. initView must come after initData because it
 * displays the signature that initData reads from the "signature_detail" extra. The back view
 * simply finishes the activity, and addRefreshStrategy registers a text size strategy for the
 * signature view.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

/**
 * 展示个人签名详情
 */

public class PersonSignatureActivity extends TitleManageActivity {

    private TextView signature_detail;
    private String signature;
    private TextView mTv_title;
    private TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_signature_detail);
        initData();
        initView();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        // Stays null if the launching intent carries no such extra.
        signature = intent.getStringExtra("signature_detail");
    }


    private void initView() {
        signature_detail = (TextView) findViewById(R.id.signature_detail);
        mTv_title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.symbol_row_one_9);
        // The title comes from a fixed string resource, not from the intent.
        mTv_title.setText(R.string.m03_person_signature_detail);
        signature_detail.setText(signature);
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void addRefreshStrategy() {
        // Calls super first so the base class keeps its own strategies before this screen adds one
        // for the signature view, looked up by its ID.
        super.addRefreshStrategy();
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(17);
        viewRefresher.addStrategy(R.id.signature_detail,textSizeStrategy);
    }
}

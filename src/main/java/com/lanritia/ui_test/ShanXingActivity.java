/*
 * Screen with a text field and a button. Each click writes str into the field and logs its trimmed
 * text, and on creation the activity logs every extra in its launching intent as key:value.
 */
package com.lanritia.ui_test;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jrmf360.rplib.R;

public class ShanXingActivity extends BaseActivity {
    private EditText ed;
    private Button btn;
    String str="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.style.MultiSearchCategoryTextViewStyle);

        ed= (EditText) findViewById(R.color.transparency);
        btn= (Button)findViewById(R.color.jrmf_w_red_dark);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed.setText(str);
                ed.setText(str);
                Log.d("===",ed.getText().toString().trim());
            }
        });
        // getExtras returns null when the intent carries no extras, so the loop runs only when
        // there is a bundle.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Log.d("ljx",key+":"+bundle.get(key));
            }
        }
    }
}

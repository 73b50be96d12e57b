/*
 * A FrameLayout that inflates the textinimagevie layout into itself and keeps references to its
 * image and text children. Only the two-argument XML constructor inflates; the one-argument
 * constructor leaves both fields null.
 */
package com.lorretec.eweixin.portalUI.utils.imagewithtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;

public class TextViewAndImageView extends FrameLayout {

    private ImageView iv_imageview;
    private TextView tv_desc;
    public TextViewAndImageView(Context context) {
        super(context);
    }

    public TextViewAndImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.textinimagevie, this);
        iv_imageview = (ImageView) view.findViewById(R.id.tv_protocol);
        tv_desc = (TextView) view.findViewById(R.id.tv);
    }

}

/*
 * Lets the user pick one of three font styles on a seek bar whose 0–200 range snaps to 0, 100 or
 * 200 for styles 0, 1 and 2. When the view is built, the stored style is read from SettingModule
 * and the bar is placed to match. Each progress change then snaps the thumb, saves a changed style
 * back to SettingModule and sends the text-size broadcast. The back button finishes the item.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;

public class TextSizeItem extends BaseItem {
    public static final String TAG="TextSizeActivity";
    private ImageView back;
    private TextView title;
    private SeekBar seek;
    private TextView text;
    private int style;
    /**
     * Holds the last style written and starts at 0. A first snap to style 0 is therefore not
     * written, while a snap to 1 or 2 is written even when it equals the stored value.
     */
    private int lastStyle = 0;

    public TextSizeItem(Activity context) {
        super(context);

    }

    @Override
    public View getItemView() {
        View view= View.inflate(context, R.layout.pad_my_activity_setting_text_size,null);
        initUI(view);
        return view;
    }


    private void initUI(View view){
        //title
        back=view.findViewById(R.id.symbol_row_one_9);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.error("ABC","index: "+ ActivityManager.getInstance().findObjectIndex(context.getClass()));
                finish();
            }
        });
        title=view.findViewById(R.id.title);
        title.setText(view.getResources().getString(R.string.m05_str_textsize_title));
        style= SettingModule.getInstance().getFontStyle();

        //body
        seek=view.findViewById(R.id.seekBar);

        // The replacement progress drawable takes the current drawable's bounds, so it is drawn at
        // the same size.
        Drawable d=context.getResources().getDrawable(R.drawable.font_type_bg_3);
        Rect r=seek.getProgressDrawable().getBounds();
        d.setBounds(r);
        Log.debug(TAG, r.toString());
        seek.setProgressDrawable(d);

        // Max is set before any progress so that 200 is not clamped. Progress is reset to 0 before
        // the listener is attached, so the reset raises no callback. The switch below then moves
        // the bar and does reach the listener, except for style 0, where the bar is already at 0.
        // A style outside 0–2 leaves the bar at 0.
        seek.setMax(200);
        seek.setProgress(0);
        seek.setOnSeekBarChangeListener(new OnSeekBarListener());
        // font style: 0 small, 1 standard, 2 big
        switch (style){
            case 2:
                seek.setProgress(200);
                break;
            case 1:
                seek.setProgress(100);
                break;
            case 0:
                seek.setProgress(0);
                break;
        }

        text=view.findViewById(R.id.gview);
    }

    class OnSeekBarListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
            // Snaps to the nearest of three positions: below 50 goes to 0, 50 to 149 goes to 100,
            // and 150 and above goes to 200. For example, 120 becomes 100 and style 1. When the
            // snapped value differs, setProgress re-enters this method once with that value, which
            // falls in the same band and repeats the same style and broadcast.
            if(progress < 50) {
                seek.setProgress(0);
                setLayoutStyle(0);
            }else if(progress >= 50 && progress < 150) {
                seek.setProgress(100);
                setLayoutStyle(1);
            }else if(progress >=150) {
                seek.setProgress(200);
                setLayoutStyle(2);
            }
            // Sent on every callback, whether or not the style changed.
            EWeixinBroadcastSender.getInstance().sendTextSizeChangeBC();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private void setLayoutStyle(int style){
        // Skips the save when the style matches the last one written, so dragging within one band
        // stores it only once.
        if(style == lastStyle) return;
        lastStyle = style;
        Log.debug(TAG, "style - " + style);
        SettingModule.getInstance().setFontStyle(style);
    }
    @Override
    protected void addRefreshStrategy() {
        TextSizeStrategy strategy18=new TextSizeStrategy(18);
        viewRefresher.addStrategy(R.id.text_size_info1, strategy18);
        viewRefresher.addStrategy(R.id.text_size_info2, strategy18);
        viewRefresher.addStrategy(R.id.text_size_info3, strategy18);

        ImageSizeStrategy imageSizeStrategy=new ImageSizeStrategy(50, 50, 60);
        viewRefresher.addStrategy(R.id.user_name, imageSizeStrategy);
        viewRefresher.addStrategy(R.id.collect_time, imageSizeStrategy);
        viewRefresher.addStrategy(R.id.adr_line2, imageSizeStrategy);
    }
}

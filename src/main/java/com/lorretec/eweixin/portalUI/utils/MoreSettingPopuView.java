/*
 * Builds a full-screen popup of action buttons over a dimmed background and shows it anchored at
 * the bottom of a given view. show inflates a layout and fills its fixed buttons, wiring each
 * click to an OnButtonListenter callback followed by a dismiss. It then appends one extra link
 * button for each entry parsed from a JSON global config. Button text, type and listeners must be
 * set before show, since show reads them while building. Each dismiss call in the class reaches
 * the OnCancelListener, and text size comes from the font style setting read once in the
 * constructor.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.eweixin.commonUI.was.WasWebViewActivity;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.language.LanguageManager;

import java.util.List;

/**
 * 更多页弹框
 */
public class MoreSettingPopuView {

    private static final String TAG = "MoreSettingPopuView";
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;
    /**
     * Assigned by externallinks when the link config parses.
     */
    private List<MoreBean> moreBeanList;
    private  Context context;
    /**
     * Each show creates this anew. The click handlers read the field at click time, so they
     * dismiss whichever window it holds then.
     */
    private  PopupWindow popuWindow;
    private OnCancelListener onCancelListener;
    private String title;
    private String buttonString;
    /**
     * TYPE_SINGLE hides the button with id progress_num. Any other value shows it.
     */
    private int type = TYPE_SINGLE;
    private int textSize;//字体类型；
    /**
     * The container that externallinks appends link buttons to. show assigns it before calling
     * externallinks, so externallinks depends on show having run.
     */
    private LinearLayout linear_bottom;
    private OnButtonListenter onbuttonListenter;

    public void setOnSureListenner(OnButtonListenter onSureListenner ) {
            this.onbuttonListenter = onSureListenner;
    }

    public void setTitle(String title){
        this.title = title;
    }
    public void setButtonString(String buttonString){
        this.buttonString = buttonString;
    }
    public void setOnCancelListener(OnCancelListener onCancelListener){
        this.onCancelListener =onCancelListener;
    }

    public void setType(int type){
        this.type = type;
    }

    public interface  OnCancelListener{
        void onCancel();
    }

    public MoreSettingPopuView(Context context){
        this.context = context;
        setFontSize();
    }


    /**
     * Returns the new PopupWindow, already shown. The view argument is used only as the parent
     * passed to showAtLocation.
     */
    public PopupWindow show(View view){

        final RelativeLayout alerDialog = new RelativeLayout(context);
        // The color #aa000000 is black with alpha 0xaa, which dims what lies beneath the popup.
        alerDialog.setBackgroundColor(Color.parseColor("#aa000000"));
        alerDialog.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout view2 = (LinearLayout) View.inflate(context, R.layout.moresetting_popuwindow_layout, null);
        linear_bottom = (LinearLayout) view2.findViewById(R.id.rl_top);
        Button button1 = (Button) view2.findViewById(R.id.progress_num);
        setItemTextSize(button1);

        Button bind = (Button) view2.findViewById(R.id.user_bind);
        setItemTextSize(bind);

        String globalConfig = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_mode");
        // The bind button is made visible only when the config value is present and is neither "0"
        // nor "3". Otherwise it keeps the visibility set in the layout.
        if(globalConfig!=null && !"0".equals(globalConfig) && !"3".equals(globalConfig)){
            bind.setVisibility(View.VISIBLE);
            bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onbuttonListenter.onbindUser();
                    popuWindow.dismiss();
                }
            });
        }

        ConfigManager.getInstance().initUserConfig(UserModule.getInstance().getCurrUserID(),context);
        //单按钮时隐藏该按钮
        if(type == TYPE_SINGLE){
            button1.setVisibility(View.GONE);
        }else{
            button1.setVisibility(View.VISIBLE);
        }
        Button button2 = (Button) view2.findViewById(R.id.server_setting_button);
        setItemTextSize(button2);
        Button button3 = (Button) view2.findViewById(R.id.scroll_layout);
        setItemTextSize(button3);

        final LinearLayout layout = (LinearLayout)view2.findViewById(R.id.tv_search);
        final LinearLayout linearLayout1 = (LinearLayout) view2.findViewById(R.id.top_layout);
        // A null or empty buttonString leaves the layout's own label on the first button.
        if(!TextUtils.isEmpty(buttonString)){
            button1.setText(buttonString);
        }

        RelativeLayout.LayoutParams alertParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        alertParams.setMargins(0, 0, 0, 0);

        alertParams.addRule(RelativeLayout.ALIGN_BOTTOM);

        view2.setLayoutParams(alertParams);

        alerDialog.addView(view2);


        // The last argument makes the window focusable, so it takes key focus from the window
        // beneath.
        popuWindow = new PopupWindow(alerDialog,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onbuttonListenter !=null){
                    onbuttonListenter.onfieldSureClick();
                }
                popuWindow.dismiss();
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onbuttonListenter!=null){
                    onbuttonListenter.oncancelClick();
                }
                popuWindow.dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onbuttonListenter!=null){
                    onbuttonListenter.onserverSureClick();
                }
                popuWindow.dismiss();

            }
        });

        // A click here dismisses without calling any OnButtonListenter method. onCancel still
        // fires through the dismiss listener.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuWindow.dismiss();
            }
        });
        popuWindow.setAnimationStyle(R.style.AnimationFade);

        if (! popuWindow.isShowing()) {
            popuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
        }

        // The container is made focusable so the key listener below can receive BACK. Returning
        // false lets the event go on to other handlers after the dismiss.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_BACK){
                    popuWindow.dismiss();
                }
                return false;
            }
        });


        // Every dismiss call in this class passes through here, including the button handlers and
        // BACK. So onCancel runs after any choice, not only after cancelling.
        popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(onCancelListener !=null){
                    onCancelListener.onCancel();
                }
            }
        });
        // Called after the window is shown, so the link buttons are added to a layout that is
        // already visible.
        externallinks();
        return popuWindow;

    }
    private void externallinks(){

        String login_urls = ConfigManager.getInstance().getGlobalConfig("kk_config_login_page_urls");
        Gson gson = new Gson();
        try {
            // Gson maps JSON keys to MoreBean fields by exact name. A null config string makes
            // Gson return null, which the check below turns into no extra buttons. Malformed JSON
            // throws and is caught, which also adds no buttons.
            moreBeanList = gson.fromJson(login_urls, new TypeToken<List<MoreBean>>() {
            }.getType());
        }catch (Exception e){
            e.printStackTrace();
            Log.e("MoreSettingPopuView", "moreBeanList:"+moreBeanList);
            return;
        }

        if(moreBeanList ==null){
            return;
        }
        LanguageManager.Language currLanguage = LanguageManager.getInstance().getCurrLanguage();
        // Each entry adds a button and then a 1px divider, in the order of the parsed list.
        for(final MoreBean moreBean:moreBeanList){
            final Button button = new Button(context);
            // Only zh_cn shows name. Every other language shows name_en.
            if(currLanguage== LanguageManager.Language.zh_cn){
                button.setText(moreBean.name);
            }else{
                button.setText(moreBean.name_en);
            }
            setItemTextSize(button);
            button.setTextColor(Color.parseColor("#0099e5"));
            button.setBackgroundColor(Color.parseColor("#ffffff"));
            // A height of 44dp, converted to pixels for this screen's density.
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context,44.0F)));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = moreBean.url;

                    // Only an open_type of 2 opens the URL in WasWebViewActivity. Any other value,
                    // including a missing key that leaves the int at 0, sends a BROWSABLE VIEW
                    // intent to an outside handler.
                    if(FaceModule.isUrl(url)){
                        url = FaceModule.fitWWW(url);
                        Log.e(TAG,"moreBean.open_type:"+moreBean.open_type);
                        if(moreBean.open_type!=2){
                            Intent intent = new Intent("android.intent.action.VIEW");
                            Uri uri = Uri.parse(url);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setData(uri);
                            context.startActivity(intent);
                        }else{
                            WasWebViewActivity.start(context,url);
                        }


                    }else{
                        // A URL that FaceModule.isUrl rejects shows a toast asking for a correct
                        // address, and the popup still closes.
                        Toast.makeText(context,"请配置正确的url地址",Toast.LENGTH_SHORT).show();
                    }
                    popuWindow.dismiss();
                }
            });
            linear_bottom.addView(button);

            View bottom_line = new View(context);
            bottom_line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
            bottom_line.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
            linear_bottom.addView(bottom_line);

        }



    }

    /**
     * Sizes are in dp, so they scale with screen density but not with the system font scale.
     */
    private void setItemTextSize(Button button) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
    }


    /**
     * The Gson target for one link entry. Its private fields are read directly by the enclosing
     * class, which Java permits for nested classes.
     */
    public class MoreBean {


        @Override
        public String toString() {
            return "MoreBean{" +
                    "priority=" + priority +
                    ", name='" + name + '\'' +
                    ", name_en='" + name_en + '\'' +
                    ", url='" + url + '\'' +
                    ", open_type=" + open_type +
                    '}';
        }

        private int priority;
        private String name;
        private String name_en;
        private String url;
        private int open_type;


    }

    public interface OnButtonListenter{
        void onfieldSureClick();
        void onserverSureClick();
        void oncancelClick();
        void onbindUser();
        void onFindPassWordClick();
    }

    /**
     * Maps font styles 0, 1 and 2 to 15, 17 and 19. Any other style leaves textSize at its default
     * of 0, because this runs only from the constructor.
     */
    private void setFontSize() {

        int fontStyle = SettingModule.getInstance().getFontStyle();
        switch (fontStyle) {
        case 0:
            textSize = 15;
            break;
        case 1:
            textSize = 17;
            break;
        case 2:
            textSize = 19;
            break;
        default:
            break;
        }
    }
}

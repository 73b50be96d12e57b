/*
 * Shows a small floating card naming the other party of a phone call, drawn over other apps
 * through WindowManager. A single lazily created instance is set up by init, which reads the
 * caller-identification config, starts CallAlertService, builds the window parameters and inflates
 * the card; if the config is off, init stops early and later showAlert calls do nothing. showAlert
 * fills the card from a PersonInfo and adds it, closeAlert or the card's close control removes it,
 * and isShowing keeps add and remove paired. release only blocks later showAlert calls; a card
 * already on screen stays until closeAlert.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.CallAlertService;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;

/**
 * 来电提示
 */
public class CallAlert {

    private static final String TAG = "CallAlertService";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static private CallAlert instance;

    public static final int PHONE_ALERT_ACTION_SHOW = 1111;
    public static final int PHONE_ALERT_ACTION_STOP = 1112;
    public static final int PHONE_ALERT_ACTION_PAUSE = 1113;
    public static final int PHONE_ALERT_ACTION_RESHOW = 1114;
    /**
     * Event codes passed to showAlert; 0 instead means show the card without refilling it.
     */
    public static final int CALL_STATE_OUT = 1115;
    public static final int CALL_STATE_IN = 1116;

    private View phoneView;
    private ImageView alertIcon;
    private TextView alertName;
    private TextView alertPos;
    private TextView alertDept;
    private TextView alertTitle;
    private Context context;
    /**
     * True only between a successful addView and a successful removeView, so the same view is not
     * added twice.
     */
    private boolean isShowing = false;
    private WindowManager wm;
    private WindowManager.LayoutParams params;
    /**
     * Gates showAlert; set by init once past the config check and cleared by release.
     */
    private boolean useCallAlert;

    private CallAlert(){

    }

    public static CallAlert getInstance(){
        if(instance == null){
            instance = new CallAlert();
        }
        return instance;
    }


    public void init(Context context){
        Log.debug(TAG,"init");

        this.context = context;

        // A missing key defaults to true, so the alert is on unless the config turns it off.
        boolean useCallerIden = ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_client_caller_iden",true);

        Log.debug(TAG,"useCallerIden = "+useCallerIden);

        // Returns before wm, params and phoneView are created; useCallAlert keeps its earlier
        // value, false on the first init.
        if(useCallerIden == false){
            Log.debug(TAG,"来电提示配置项未开启！");
            return;
        }

        context.startService(new Intent(context, CallAlertService.class));

        useCallAlert = true;

        LayoutInflater inflater = LayoutInflater.from(context);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        params = new WindowManager.LayoutParams();
        // 新版本android 8.0以上
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            // 8.0以下版本
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }



        // NOT_TOUCH_MODAL passes touches outside the card to the windows behind, NOT_FOCUSABLE
        // leaves key input with the app underneath, and SHOW_WHEN_LOCKED lets the card appear over
        // the lock screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // Fixed 336 by 193 dp card, centred horizontally and placed 134 dp below the top of the
        // screen.
        params.width = AndroidUtil.dip2px(context,336);
        params.height = AndroidUtil.dip2px(context,193);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.y = AndroidUtil.dip2px(context,134);
        params.format = PixelFormat.RGBA_8888;
        phoneView = inflater.inflate(com.selnotix.kkplus.R.layout.phone_alert,null);
        alertTitle = (TextView)phoneView.findViewById(R.id.new_msg_hint);
        alertIcon = (ImageView)phoneView.findViewById(R.id.discussingroup_set_top);
        alertName = (TextView)phoneView.findViewById(R.id.chat_set_top);
        alertPos = (TextView)phoneView.findViewById(R.id.discussingroup_message_no_notice);
        alertDept = (TextView)phoneView.findViewById(R.id.discussiongroup_create_name);

        ImageView closeBtn = (ImageView)phoneView.findViewById(R.id.create_person);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAlert();
            }
        });
    }


    public void release(){
        Log.debug(TAG,"release");

        useCallAlert = false;
    }

    /**
     * Event 0 keeps the texts the last call left, or those in the layout before any call.
     */
    public void showAlert(){
        showAlert(0,null);
    }

    public void showAlert(int event,PersonInfo personInfo){
        if(useCallAlert){
            showWin(event,personInfo);
        }
    }

    private void showWin(int event,final PersonInfo personInfo){
        if(isShowing == true){
            return;
        }

        try{
            // A nonzero event needs personInfo; a null one throws below, the catch logs it and the
            // card is not added.
            if(event != 0){

                String title = "";
                // CALL_STATE_OUT picks the outgoing title, and every other nonzero event, not only
                // CALL_STATE_IN, picks the incoming one.
                if(event == CALL_STATE_OUT){
                    title = context.getResources().getString(com.selnotix.kkplus.R.string.m00_call_alert_title_out);
                }else{
                    title = context.getResources().getString(com.selnotix.kkplus.R.string.m00_call_alert_title_in);
                }

                String eweixin = context.getResources().getString(com.selnotix.kkplus.R.string.m00_app_name);
                alertTitle.setText(eweixin + title);

                Bitmap b = ContactModule.getInstance().getPersonIcon(personInfo.userID,personInfo.getNameN18i());
                alertIcon.setImageBitmap(b);

                alertName.setText(personInfo.getNameN18i());
                alertPos.setText(personInfo.getPositionN18i());


                DeptInfo deptInfo = ContactModule.getInstance().getDepartment(personInfo.departmentID);
                if(deptInfo != null){
                    String deptString = ContactModule.getInstance().getUserVisibleDeptString(deptInfo);

                    alertDept.setText(deptString);
                }else{
                    alertDept.setText("");
                }
            }
            // isShowing is set only if addView returns; a failure leaves it false so a later call
            // can try again.
            wm.addView(phoneView,params);
            isShowing = true;
        }catch(Exception e){
            Log.error(TAG,"phoneView ",e);
        }
    }

    public void closeAlert(){
        if(isShowing == true){
            try{
                // If removeView throws, isShowing stays true, so later showAlert calls return at
                // the guard until a removal succeeds.
                wm.removeView(phoneView);
                isShowing = false;
            }catch(Exception e){
                Log.error(TAG,"phoneView ",e);
            }
        }
    }
}

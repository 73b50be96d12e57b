/*
 * Renders a chat message whose content is a JSON app notification as a card that can open the
 * described app. getContentView inflates the layout and keeps its text views. drawContentView then
 * parses msg.content, fills title, content and summary, decides whether the card is clickable and
 * colours it by read state. A click goes through AppMessageOnclickListener: appType 0 loads an app
 * looked up by code, and appType 1 starts an activity through an Intent that carries the user
 * token and language. After either succeeds, the message is marked read and a refresh message is
 * sent to handler.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AppMessageItem extends MessageItem {
    LinearLayout msg_parent;
    TextView content;
    TextView link;

    TextView message_time;

    TextView title;
    TextView summary;

    public AppMessageItem(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        // Inflated without a parent; the fields found here are used by drawContentView, so this
        // must run first.
        View view = View.inflate(context, R.layout.item_app_msg, null);
        message_time = (TextView) view.findViewById(R.id.split_time);

        msg_parent = (LinearLayout) view.findViewById(R.id.layout_notification);
        content = (TextView) view.findViewById(R.id.field_find_password);
        link = (TextView) view.findViewById(R.id.chart);
        title = (TextView) view.findViewById(R.id.layout_sacn_face);
        summary = (TextView) view.findViewById(R.id.universe_more);

        return view;
    }

    @Override
    String[] getSupportMenu() throws Exception {
        return null;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {

        try {
            // A parse error or a field of the wrong type, which makes a cast throw, ends in the
            // catch below and leaves the views showing whatever they had before.
            Map<String, Object> datas = JSONParser.parse(msg.content);
            //{"title":"","linkUrl":"","content":""}

            String titleTxt = (String) datas.get("title");
            String contentTxt = (String) datas.get("content");
            String linkUrl = (String) datas.get("linkUrl");
            // appType is 0 when the key is absent; a non-Integer value throws at the cast and
            // aborts drawing.
            int appType=0;
            if(datas.containsKey("appType")){
                appType = (Integer) datas.get("appType");
            }
            String action = (String) datas.get("action");
            String appCode = (String) datas.get("appCode");
            String summaryTxt =(String) datas.get("summary");
            if (contentTxt != null) {
                // HTML line breaks become newlines for the TextView.
                contentTxt = contentTxt.replaceAll("<br>", "\n");
            }
            Map<String, Object> params = (Map<String, Object>) datas.get("params");
            content.setText(contentTxt);
            title.setText(titleTxt);
            if(TextUtils.isEmpty(summaryTxt)){
                summary.setVisibility(View.GONE);
            }else{
                summary.setVisibility(View.VISIBLE);
                summary.setText(summaryTxt);
            }


            // Content that is null or only whitespace is hidden.
            if (contentTxt == null || TextUtils.isEmpty(contentTxt.trim())) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(contentTxt);
            }
            // The card is disabled when appType 0 has no appCode, or appType 1 has neither linkUrl
            // nor action. Any other appType gets a listener whose default case does nothing.
            if (
                (appType==0 && (appCode==null || appCode.trim().equals("")))
                  ||
                (appType==1 && (linkUrl==null||linkUrl.trim().equals("")) && (action==null||action.trim().equals("")))
            ) {
                link.setVisibility(View.GONE);
                msg_parent.setAlpha(0.5f);
                msg_parent.setOnClickListener(null);
                title.setTextColor(Color.parseColor("#999999"));
            } else {
                msg_parent.setAlpha(1f);
                link.setVisibility(View.VISIBLE);
                // The listener keeps the message so a successful open can mark it read.
                AppMessageOnclickListener listener = new AppMessageOnclickListener(appType, appCode, params, linkUrl, action, msg);
                msg_parent.setOnClickListener(listener);
            }

            // Grey styling applies only to localMsgType 1 with localReadState 0, the same state
            // value onClick writes after a successful open; everything else is black on white.
            if (msg.localMsgType == 1 && msg.localReadState == 0) {
                title.setTextColor(Color.GRAY);
                content.setTextColor(Color.GRAY);
                msg_parent.setBackgroundColor(Color.parseColor("#f0f0f0"));
            } else {
                title.setTextColor(Color.BLACK);
                content.setTextColor(Color.BLACK);
                msg_parent.setBackgroundColor(Color.WHITE);
            }
        } catch (Exception e) {
            Log.error("MessageItem", "parse appData failed", e);
        }
    }

    /**
     * Inner class, so it uses the item's context and handler.
     */
    public class AppMessageOnclickListener implements View.OnClickListener {
        private int appType;
        private String appCode;
        private Map<String, Object> args;

        private String linkUrl;
        private String action;

        private ChatSessionMessage msg;

        public AppMessageOnclickListener(int appType,String appCode, Map<String, Object> args, String linkUrl, String action, ChatSessionMessage msg) {
            this.appType=appType;
            this.appCode = appCode;
            this.args = args;
            this.linkUrl = linkUrl;
            this.action = action;
            this.msg = msg;
        }

        @Override
        public void onClick(View v) {
            switch (appType){
                case 0: //H5应用
                    App app = AppModule.getInstance().getAppByCode(appCode);
                    // An unknown app code shows a toast and returns before the message is marked
                    // read.
                    if (app == null) {
                        CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_chat_app) + "[" + appCode + "]" + context.getResources().getString(R.string.m02_str_chat_no_exist));
                        return;
                    }

                    String appId = app.getAppId();
                    Map<String, String> strargs = new HashMap<String, String>();

                    if (args != null) {
                        for (String arg : args.keySet()) {
                            // Every parameter value is turned into a string with String.valueOf,
                            // so a null value becomes "null".
                            strargs.put(arg, String.valueOf(args.get(arg)));
                        }
                    }
                    // Added after the parameters, so it overrides any parameter with the same key.
                    strargs.put("__startType", String.valueOf(2));
                    String portal = null;
                    // A non-empty linkUrl is passed as the portal; otherwise null is passed.
                    if (linkUrl != null && !linkUrl.equals("")) {
                        portal = linkUrl;
                    }
                    //加载应用
                    Was.getInstance().loadApp(appId, portal, strargs);
                    break;


                case 1: //原生应用
                    String dc_appCode = appCode;
                    // A null code is looked up as the empty key, and a missing token becomes the
                    // empty string.
                    if(dc_appCode==null){
                        dc_appCode="";
                    }
                    String utoken = UserManager.getInstance().getUserTokens().get(dc_appCode);
                    if (utoken == null) {
                        utoken = "";
                    }
                    String languageName = LanguageManager.getInstance().getCurrLanguageName();
                    Intent intent = new Intent();
                    // Lets startActivity work from a context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(action!=null && !action.trim().equals("")){
                        intent.setAction(action);
                    }else{
                        intent.setAction(Intent.ACTION_VIEW);
                    }
                    if (linkUrl != null && !linkUrl.trim().equals("")) {
                        // Picks the separator from whether the link already has a query: "app/p"
                        // becomes "app/p?kkToken=T&j_lang=L", while "app/p?a=1" continues with
                        // "&kkToken=".
                        String _gap = "?";
                        if(linkUrl.indexOf("?")!=-1){
                            _gap="&";
                        }
                        String encodedToken;
                        try {
                            // The token is URL-encoded; if encoding throws, the raw token is used.
                            // The language name is appended unencoded.
                            encodedToken = URLEncoder.encode(utoken,"utf-8");
                        }catch (Exception e){
                            Log.error("MessageItem","",e);
                            encodedToken = utoken;
                        }
                        String _url = linkUrl+ _gap + "kkToken="+encodedToken+"&j_lang="+languageName;
                        // 不在日志中输出 token
                        Log.error("MessageItem", "url:" + linkUrl);

                        intent.setData(Uri.parse(_url));
                    }

                    // Extras are added even when no URL was set, so the token and language always
                    // reach the started activity.
                    if(args!=null) {
                        for (String arg : args.keySet()) {
                            intent.putExtra(arg, String.valueOf(args.get(arg)));
                        }
                    }
                    intent.putExtra("kkToken",utoken);
                    intent.putExtra("j_lang",languageName);

                    try{
                        Log.error("MessageItem","intent:"+intent);
                        context.startActivity(intent);
                    }catch (Exception e){
                        // A failed start shows the exception message and returns before the
                        // message is marked read.
                        CustemToast.showToast(context,context.getResources().getString(R.string.m02_str_start_Native_app_fail)+e.getMessage());
                        return;
                    }

                    break;

                default:
                    return;
            }

            //标记为已读
            ChatModule.getInstance().updateMsgReadStatus(msg.localSessionId, msg.msgID, 0);
            msg.localReadState = 0;
            handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
        }
    }

}

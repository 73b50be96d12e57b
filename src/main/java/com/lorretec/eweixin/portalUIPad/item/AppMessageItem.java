/*
 * Draws a compact chat bubble for an app message whose JSON content gives a title, text, summary
 * and a target, and turns that target into a click action. getContentView binds the views, and
 * drawContentView, which needs that binding, fills them, dims bubbles whose target is blank and
 * greys received ones already read. The AppMessageOnclickListener created on each draw opens
 * either an in-platform app through loadApp with stringified params (type 0) or an Android Intent
 * carrying the user token and language (type 1). Only a successful open marks the message read,
 * both in ChatModule and in memory.
 */
package com.lorretec.eweixin.portalUIPad.item;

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

/**
 * 应用json消息将会直接在紧凑型消息气泡中显示
 * 点击后会触发指定的操作
 */
public class AppMessageItem extends MessageItem {
    /**
     * Views bound in getContentView; drawContentView uses them and so needs that method to have
     * run first.
     */
    TextView content_view;
    TextView title;
    TextView summary;
    TextView link;

    LinearLayout msg_parent;
    TextView message_time;

    public AppMessageItem(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View v = View.inflate(context, R.layout.item_app_msg, null);
        message_time = (TextView) v.findViewById(R.id.split_time);
        msg_parent = (LinearLayout) v.findViewById(com.jrmf360.rplib.R.id.layout_notification);
        content_view = (TextView) v.findViewById(com.jrmf360.rplib.R.id.field_find_password);
        link = (TextView) v.findViewById(com.jrmf360.rplib.R.id.chart);
        title = (TextView) v.findViewById(com.jrmf360.rplib.R.id.layout_sacn_face);
        summary = (TextView) v.findViewById(com.jrmf360.rplib.R.id.universe_more);
        return v;
    }

    @Override
    String[] getSupportMenu() throws Exception {

        return null;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        // Any failure while parsing or casting the JSON ends in the catch below, leaving the
        // bubble only as far as it was drawn.
        try {
            // msg.content is read as a JSON object with keys title, content, linkUrl, appType,
            // action, appCode, summary and params; absent keys read as null.
            Map<String, Object> appMsg = JSONParser.parse(msg.content);
            String title = (String) appMsg.get("title");
            String content = (String) appMsg.get("content");
            if (content == null) {
                content = "";
            }
            String link = (String) appMsg.get("linkUrl");
            // appType defaults to 0 when the key is absent; when present it must come back from
            // the parser as an Integer, or the cast throws.
            int appType = 0;
            if (appMsg.containsKey("appType")) {
                appType = ((Integer) appMsg.get("appType")).intValue();
            }
            String action = (String) appMsg.get("action");
            String appCode = (String) appMsg.get("appCode");
            String summary = (String) appMsg.get("summary");
            if (content_view != null) {
                // HTML line breaks become newlines, e.g. "a<br>b" shows on two lines.
                content = content.replaceAll("<br>", "\n");
            }
            Map<String, Object> params = (Map<String, Object>) appMsg.get("params");
            content_view.setText(content);
            this.title.setText(title);
            if (TextUtils.isEmpty(summary)) {
                this.summary.setVisibility(View.GONE);
            } else {
                this.summary.setVisibility(View.VISIBLE);
                this.summary.setText(summary);
            }
            // Content that is only whitespace is hidden rather than shown as an empty row.
            if (TextUtils.isEmpty(content.trim())) {
                content_view.setVisibility(View.GONE);
            } else {
                content_view.setVisibility(View.VISIBLE);
                content_view.setText(content);
            }

            // Disabled case: type 0 with a blank appCode, or type 1 with both linkUrl and action
            // blank, e.g. appType 1 with linkUrl "" and action "  ". Any other appType, such as 2,
            // is never disabled here and gets a listener whose onClick does nothing.
            if ((appType == 0 && (appCode == null || appCode.trim().equals("")))
                    || (appType == 1 && ((link == null || link.trim().equals("")) && (action == null || action.trim().equals(
                    ""))))) {// 该应用已被删除，活着关联的应用不存在
                this.link.setVisibility(View.GONE);
                msg_parent.setAlpha(0.5f);
                // Item views are reused by the adapter, so the listener has to be cleared or a
                // previous message's click action would stay attached.
                msg_parent.setOnClickListener(null);
                this.title.setTextColor(Color.parseColor("#999999"));
            } else {
                msg_parent.setAlpha(1.0f);
                this.link.setVisibility(View.VISIBLE);
                AppMessageOnclickListener listener = new AppMessageOnclickListener(appType, appCode, params, link, action, msg);
                msg_parent.setOnClickListener(listener);
            }
            // Received messages that are already read are greyed; sent or unread ones use black on
            // white.
            if (msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE && msg.localReadState == ChatSessionMessage.LOCAL_READ_STATE_READED) {
                this.title.setTextColor(Color.GRAY);
                this.content_view.setTextColor(Color.GRAY);
                msg_parent.setBackgroundColor(Color.parseColor("#f0f0f0"));
            } else {
                this.title.setTextColor(Color.BLACK);
                this.content_view.setTextColor(Color.BLACK);
                msg_parent.setBackgroundColor(Color.WHITE);
            }
            // The read-state block above resets the title colour, so disabled bubbles get their
            // grey title back here.
            if (this.link.getVisibility() == View.GONE) {
                this.title.setTextColor(Color.parseColor("#999999"));
            }

        } catch (Exception e) {
            Log.error("MessageItem", "parse appData failed", e);
        }
    }


    /**
     * Holds everything one click needs, captured when the bubble is drawn.
     */
    public class AppMessageOnclickListener implements OnClickListener {
        private int appType;
        private String appCode;
        private Map<String, Object> args;
        private String linkUrl;
        private String action;
        private ChatSessionMessage msg;

        public AppMessageOnclickListener(int appType, String appCode, Map<String, Object> args, String linkUrl, String action, ChatSessionMessage msg) {
            this.appType = appType;
            this.appCode = appCode;
            this.args = args;
            this.linkUrl = linkUrl;
            this.action = action;
            this.msg = msg;
        }

        @Override
        public void onClick(View v) {
            // Type 0 opens an app inside the platform and type 1 starts an Android activity; any
            // other type returns without marking the message read.
            switch (appType) {
                case 0:
                    App app = AppModule.getInstance().getAppByCode(appCode);
                    // A deleted or unknown app only shows a toast naming the code in brackets, and
                    // the message stays unread.
                    if (app == null) {
                        CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_chat_app) + "[" + appCode + "]" + context.getResources().getString(R.string.m02_str_chat_no_exist));
                        return;
                    }
                    String appId = app.getAppId();
                    Map<String, String> params = new HashMap<String, String>();

                    if (args != null) {
                        // Each param value is turned into text with String.valueOf, so a number 5
                        // becomes "5" and a null value becomes "null".
                        for (String key : args.keySet()) {
                            params.put(key, String.valueOf(args.get(key)));
                        }
                    }
                    // Put after the params, so it overrides any param of the same name.
                    params.put("__startType", String.valueOf(2));
                    String url = null;
                    // An empty link is passed on as a null url.
                    if (linkUrl != null && !linkUrl.equals("")) {
                        url = linkUrl;
                    }
                    Was.getInstance().loadApp(appId, url, params);
                    break;
                case 1:
                    // A null appCode is looked up as "" and a missing token becomes "", so neither
                    // the URL nor the extras carry null.
                    String _appCode = appCode == null ? "" : appCode;
                    String token = UserManager.getInstance().getUserTokens().get(_appCode);
                    token = token == null ? "" : token;
                    String lang = LanguageManager.getInstance().getCurrLanguageName();
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A blank action falls back to ACTION_VIEW on the link's URI.
                    if (action == null || action.trim().equals("")) {
                        intent.setAction(Intent.ACTION_VIEW);
                    } else {
                        intent.setAction(action);
                    }

                    String url1 = null;
                    if (linkUrl != null && !linkUrl.trim().equals("")) {
                        // Token and language are appended with ? or & depending on whether the
                        // link already has a query: linkUrl "page?a=1", token "x y" and lang "en"
                        // give "page?a=1&kkToken=x+y&j_lang=en". Only the token is URL-encoded; if
                        // encoding fails the raw token is used.
                        String q = "?";
                        if (linkUrl.indexOf("?") != -1) {
                            q = "&";
                        }
                        String encodeKKToken = token;
                        try {
                            encodeKKToken = URLEncoder.encode(encodeKKToken, "utf-8");
                        } catch (Exception e) {
                            Log.error("MessageItem", "", e);
                        }
                        url1 = linkUrl + q + "kkToken=" + encodeKKToken + "&j_lang=" + lang;
                        Log.error("MessageItem", "url:" + linkUrl);
                        intent.setData(Uri.parse(url1));
                    }
                    // Params become string extras; kkToken and j_lang are put afterwards, so they
                    // override params with those names.
                    if (args != null) {
                        for (String key : args.keySet()) {
                            intent.putExtra(key, String.valueOf(args.get(key)));
                        }
                    }
                    intent.putExtra("kkToken", token);
                    intent.putExtra("j_lang", lang);
                    try {
                        Log.error("MessageItem", "intent:" + intent);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_start_Native_app_fail) + e.getMessage());
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Reached only after a successful open: the read state is stored through ChatModule
            // and set on the in-memory message, so the next drawContentView greys a received
            // bubble, and the item's handler gets message 100001.
            ChatModule.getInstance().updateMsgReadStatus(msg.localSessionId, msg.msgID, 0);
            msg.localReadState = ChatSessionMessage.LOCAL_READ_STATE_READED;
            handler.sendEmptyMessage(100001);
        }
    }
}

/*
 * Shows an application message whose content is a JSON object. Its title, content, linkUrl,
 * appType, action, appCode and params decide both the text shown and what a tap opens.
 * drawContentView parses that JSON, sets the text, and attaches a PadAppMessageOnclickListener to
 * the layout. The app icon and name come from AppModule, keyed by the session's typeId. On a tap,
 * type 0 opens an app found by code through Was, and type 1 starts an activity through an intent
 * carrying the user's token and current language. Only after either one starts is the message
 * marked read and the handler notified.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PadAppMessageItem extends MessageItem {

    private TextView appMsgCategory;
    private TextView appMsgDetail;
    private TextView todomessage_received_date;
    private TextView titleDes;//内容
    private TextView modeDes;
    private TextView create_time;//创建时间
    private TextView creater;//创建人
    private ImageView appMsgIcon;


    private RelativeLayout appMsgDetail_bg;
    private LinearLayout app_msg_layout;
    public PadAppMessageItem(Context context) {
        super(context);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        // Returns null rather than an empty array.
        return null;
    }

    @Override
    View getContentView() {
        View contentView = View.inflate(context, R.layout.pad_m02_message_todo_item, null);

        titleDes = (TextView) contentView.findViewById(R.id.pad_todo_contentView);
        appMsgCategory = (TextView) contentView.findViewById(R.id.pad_todo_time);
        appMsgDetail = (TextView) contentView.findViewById(R.id.chat_setting);
        appMsgDetail_bg = (RelativeLayout) contentView.findViewById(R.id.chat_title);
        appMsgIcon = (ImageView) contentView.findViewById(R.id.app_msg_listview);

        // Fills msgTime, a field declared outside this class, from this layout.
        msgTime = (TextView) contentView.findViewById(R.id.adr_line);

        app_msg_layout = (LinearLayout) contentView.findViewById(R.id.low_char_row_one_2);


        return contentView;
    }

    @Override
    void drawContentView(ChatSessionMessage _msg) {
        try {
            String JSON_Object = _msg.content;
            // The whole message content must parse as a JSON object into a key/value map.
            Map<String,Object> JSON_GSON_map = JSONParser.parse(JSON_Object);

            //通用格式
            String title = (String) JSON_GSON_map.get("title");

            String modeDescribe = (String) JSON_GSON_map.get("content");
            String linkUrl = (String) JSON_GSON_map.get("linkUrl");
            // Defaults to 0 when the key is absent, which the click listener handles as its first
            // case.
            int appType = 0;
            if(JSON_GSON_map.containsKey("appType")){
                // The cast succeeds only if the parsed value is an Integer; anything else throws
                // and ends up in the catch below.
                appType = (int) JSON_GSON_map.get("appType");
            }

            String action = (String) JSON_GSON_map.get("action");
            String appCode = (String) JSON_GSON_map.get("appCode");

            if(modeDescribe != null){
                // Turns each "<br>" into a newline, so "a<br>b" shows on two lines.
                modeDescribe = modeDescribe.replaceAll("<br>", "\n");
            }

            Map<String,Object> params = (Map<String,Object>)JSON_GSON_map.get("params");

            titleDes.setText(modeDescribe);
            titleDes.setText(title);

            // titleDes finally shows the content text when it is non-blank; otherwise it is
            // hidden.
            if(modeDescribe == null || TextUtils.isEmpty(modeDescribe.trim())){
                titleDes.setVisibility(View.GONE);
            }else{
                titleDes.setVisibility(View.VISIBLE);
                titleDes.setText(modeDescribe);
            }

            // A new listener is built on every draw, capturing this message's parsed values.
            PadAppMessageOnclickListener onclickListener = new PadAppMessageOnclickListener(appType, appCode, params,linkUrl,action,_msg);
            app_msg_layout.setOnClickListener(onclickListener);
        } catch (Exception e) {
            Log.error("MessageItem", "parse appData failed", e);
        }

        // The session's typeId, turned into a string, is the key for both the icon and the display
        // name. The icon is left as is when none is found.
        Bitmap icon = AppModule.getInstance().getAppIcon("" + session.typeId);
        if(icon != null){
            appMsgIcon.setImageBitmap(icon);
        }
        appMsgCategory.setText(AppModule.getInstance().getAppName("" + session.typeId));

        // Each view gets its own strategy object with three sizes, applied to the category, title
        // and detail text.
        BaseRefreshStrategy messageNameStrategy = new TextSizeStrategy(18,20,24);
        messageNameStrategy.refreshSelf(appMsgCategory);
        BaseRefreshStrategy messageTitleStrategy = new TextSizeStrategy(18,20,24);
        messageTitleStrategy.refreshSelf(titleDes);
        BaseRefreshStrategy leftTxtStrategy = new TextSizeStrategy(16,18,22);
        leftTxtStrategy.refreshSelf(appMsgDetail);

    }


    /**
     * Holds one message's parsed values and acts on a tap according to appType. It marks the
     * message read only when it actually launched something.
     */
    public class PadAppMessageOnclickListener implements View.OnClickListener {
        private int appType;
        private String appCode;
        private Map<String,Object> args;
        private String linkUrl;
        private String action;
        private ChatSessionMessage msg;

        public  PadAppMessageOnclickListener(int appType, String appCode, Map<String,Object> args, String linkUrl, String action,ChatSessionMessage msg){
            this.appType = appType;
            this.appCode = appCode;
            this.args = args;
            this.linkUrl = linkUrl;
            this.action = action;
            this.msg = msg;
        }

        @Override
        public void onClick(View v) {

            //如果是微应用，则打开微应用，如果是原生应用，则打开原生应用
            switch( appType) {
                case 0: {//微应用
                    // Looks up the app by its code. A missing app shows a toast naming the code in
                    // brackets and returns early, so the message stays unread.
                    App app = AppModule.getInstance().getAppByCode(appCode);
                    if(app == null){
                        CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_chat_app)+"["+appCode+"]"+ context.getResources().getString(R.string.m02_str_chat_no_exist));
                        return;
                    }
                    String appId = app.getAppId();

                    //参数展开
                    Map<String,String> params = new HashMap<>();
                    // Each argument value is flattened with String.valueOf, so a null value
                    // becomes the string "null".
                    if(args != null){
                        for(String key:args.keySet()){
                            params.put(key,String.valueOf(args.get(key)));
                        }
                    }

                    // Adds __startType with the value "2" to the launch parameters.
                    params.put("__startType",String.valueOf(2));

                    Was.getInstance().loadApp(appId, linkUrl, params);
                    break;
                }
                case 1:{//原生应用
                    // A null code becomes "", so the token lookup uses an empty key rather than
                    // null.
                    if(appCode == null){
                        appCode = "";
                    }
                    //获取token
                    String token = UserManager.getInstance().getUserTokens().get(appCode);
                    // A missing token is sent as an empty string.
                    if (token == null) {
                        token = "";
                    }
                    //获取当前语言
                    String language = LanguageManager.getInstance().getCurrLanguageName();

                    //构造intent
                    Intent it = new Intent();
                    // NEW_TASK is set on the intent before it is started from the item's context.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A blank or missing action falls back to ACTION_VIEW.
                    if(action == null || action.trim().equals("")){
                        it.setAction(Intent.ACTION_VIEW);
                    }else{
                        it.setAction(action);
                    }
                    if (linkUrl != null && !linkUrl.trim().equals("")) {
                        // Uses "?" unless linkUrl already has a query, in which case it uses "&".
                        String flag = "?";
                        if (linkUrl.indexOf("?") != -1) {
                            flag = "&";
                        }
                        String encodedToken;
                        try {
                            // If UTF-8 encoding fails, the raw token is used instead.
                            encodedToken = URLEncoder.encode(token, "utf-8");
                        } catch (Exception e) {
                            Log.error("MessageItem", "", e);
                            encodedToken = token;
                        }
                        // For example, "page?x=1" becomes "page?x=1&kkToken=<encoded
                        // token>&j_lang=<language>"; a blank linkUrl sets no data at all.
                        String url = linkUrl + flag + "kkToken=" + encodedToken + "&j_lang=" + language;
                        Log.error("MessageItem", "url:" + linkUrl);
                        it.setData(Uri.parse(url));
                    }
                    //如果param不为空，就将参数传递到下一个界面
                    if (args != null) {
                        // Each argument is passed on as a string extra.
                        for (String key : args.keySet()) {
                            it.putExtra(key, String.valueOf(args.get(key)));
                        }
                    }

                    //传递token和语言
                    it.putExtra("kkToken", token);
                    it.putExtra("j_lang", language);

                    //启动应用
                    try {
                        Log.error("MessageItem", "intent:" + it);
                        // If the start fails, a toast shows the exception message and the method
                        // returns, leaving the message unread.
                        context.startActivity(it);
                    } catch (Exception e) {
                        CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_start_Native_app_fail) + e.getMessage());
                        return;
                    }
                    break;
                }
                default:
                    // Any other appType does nothing and leaves the read state untouched.
                    return;
            }
            // Updates the read status through ChatModule, sets the local object's state to read,
            // and then sends 100001 to the handler.
            ChatModule.getInstance().updateMsgReadStatus(msg.localSessionId,msg.msgID,0);
            msg.localReadState = ChatSessionMessage.LOCAL_READ_STATE_READED;//非未读
            handler.sendEmptyMessage(100001);
        }
    }
}

/*
 * Bridges a web app's "im" plugin calls to the chat modules: sending text, file, link-card and
 * business messages, opening a chat screen, creating a business group, and answering session,
 * group and message-page queries. doMethod handles createBizGroup and getRelSession itself and
 * passes the other actions through webview.aidlManager.aidlPluginCall. doAIDLMethod carries out
 * those action names and replies with sendAIDLResult or sendAIDLError. For sendP2P and sendGroup,
 * the doAIDLMethod side writes LocalSessionId into params, which doMethod reads after the hand-off
 * to open KKChatPlugActivity. mWebView, set in doMethod, is read by the network checks used while
 * sending.
 */
package com.lorretec.easymi.was.plugin.im;

import Ice.StringHolder;

import KK.EState;
import KK.GetGroupInfoByBizResponse;
import KK.GetGroupMessagePageResponse;
import KK.GetSessionMessagePageRequest;
import KK.GetSessionMessagePageResponse;
import KK.GetSessionMessagePageResponseHolder;
import KK.MessageSessionPrx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.FileUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.UrlContentParser;
import com.lorretec.common.util.UrlInfo;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.plugin.chat.KKChatPlugActivity;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageBizInfo;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupBizInfo;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.language.String_i18n;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImPlugin extends Plugin {
    /**
     * Tag for most log lines here; the createBizGroup and sendGroup result callbacks log under
     * "ADC" instead.
     */
    private static final String TAG = "Plugin";

    public ImPlugin() {
        // Plugin name passed as the name argument of every aidlPluginCall made in doMethod.
        name = "im";
    }

    /**
     * Web view from the latest doMethod call. It stays null until doMethod has run once, and
     * sendMsgForward and the file branch of send dereference it for their network checks.
     */
    private WasWebview mWebView = null;

    /**
     * Entry point for a web-side call: stores the web view in mWebView, then dispatches on
     * actionName. An action name that matches no branch falls through and gets no reply.
     */
    @Override
    public void doMethod(final String appID, String actionName, final Map<String, String> params, final String callbackID, WasWebview webview) {
        Log.error(TAG, " doMethod:" + actionName);
        mWebView = webview;
        if ("send".equals(actionName)) {
            Log.debug(TAG,"进入了send，发送消息");
            // send is only handed off here; message building, receiver resolution and the reply
            // all happen in the send branch of doAIDLMethod.
            webview.aidlManager.aidlPluginCall(ImPlugin.this, callbackID, webview, appID, name, actionName, params);
        }else if ("sendP2P".equals(actionName)){
            Log.error(TAG,"进入了sendP2P，发送消息");
            Activity activity = (Activity) mWebView.getWasEngine().getActivityContext();
            // The hand-off comes first. The doAIDLMethod sendP2P path resolves the receiver,
            // starts the P2P session and puts LocalSessionId into params, and that key is read on
            // the next line.
            webview.aidlManager.aidlPluginCall(ImPlugin.this, callbackID, webview, appID, name, actionName, params);
            String localSessionId = params.get("LocalSessionId");

            // The waiting dialog is opened and then closed on both branches below, so it only
            // covers the time until the session ID is checked.
            startdialog(activity);
            final String words = params.get("words");
            final String msgIndex = params.get("msgIndex");
            Log.error(TAG,"进入了sendP2P，发送消息 index:"+msgIndex);
            // Every sendP2PMessage path that does not set LocalSessionId sends its own AIDL error,
            // and this branch adds no reply.
            if (TextUtils.isEmpty(localSessionId)) {
                enddialog();
            } else {
                enddialog();
                // sessionID is the local session key, not the server session number;
                // fromContact=false is set here but not in sendGroup.
                Intent intent = new Intent(activity, KKChatPlugActivity.class);
                intent.putExtra("sessionID", localSessionId);
                intent.putExtra("fromContact",false);
                // A given msgIndex wins over words and must be decimal integer text, since
                // Integer.valueOf throws otherwise; words is only passed when msgIndex is absent.
                if (msgIndex != null) {
                    intent.putExtra("msgIndex",Integer.valueOf(msgIndex));
                }else {
                    intent.putExtra("words", words);
                }
                // Request code 15 with an empty callback: success is reported with a null result
                // right after the chat screen is launched, not when it closes.
                PluginViewExecutor.getInstance().startPluginView(
                        15, intent, new PluginViewCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            }
                        });
                sendResult(callbackID, null, mWebView);
            }
        }
        //生成业务群组聊天消息跳转地址
        else if ("genBizGroupChatMsgUrl".equals(actionName)) {
            // Passed through unchanged; doAIDLMethod validates groupID and returns the page URL.
            webview.aidlManager.aidlPluginCall(ImPlugin.this, callbackID, webview, appID, name, actionName, params);
        }
        //会话聊天消息跳转地址
        else if ("genSessionChatMsgUrl".equals(actionName)) {
            // Passed through; doAIDLMethod needs sessionID and msgIndexs and fetches the session
            // page over Ice.
            webview.aidlManager.aidlPluginCall(ImPlugin.this, callbackID, webview, appID, name, actionName, params);
        }
        else if ("isBizGroupExists".equals(actionName)) {
            // Passed through; doAIDLMethod answers exists true or false for the given bizType and
            // bizID.
            webview.aidlManager.aidlPluginCall(ImPlugin.this, callbackID, webview, appID, name, actionName, params);
        }
        else if ("isSessionMemberByMsg".equals(actionName)) {
            // Passed through to do_isSessionMemberByMsg on the AIDL side.
            webview.aidlManager.aidlPluginCall(ImPlugin.this, callbackID, webview, appID, name, actionName, params);
        }
        //业务创建 创建群的插件入口
        else if ("createBizGroup".equals(actionName) ) {
            // Handled in this method alone: builds the group's business info from params, opens
            // CreateGroupBizPluginActivity and replies from its result.
            final Activity activity = (Activity) mWebView.getWasEngine().getActivityContext();

            String bizType = params.get("bizType");
            String bizTypeName = params.get("bizTypeName");
            String bizTypeNameEn = params.get("bizTypeNameEn");
            String bizID = params.get("bizID");
            String bizURL =  params.get("bizURL");

            String groupName = params.get("groupName");
            String creater = params.get("creater");
            String users = params.get("users");
            // Missing or empty optional values get defaults: cardTemplate becomes "0" so
            // Integer.parseInt below has a number, and the others become "". A non-numeric
            // cardTemplate throws NumberFormatException before any reply is sent.
            String cardTemplate = ((TextUtils.isEmpty(params.get("cardTemplate"))) ? "0":params.get("cardTemplate"));
            String title = ((TextUtils.isEmpty(params.get("title"))) ? "":params.get("title"));
            String time = ((TextUtils.isEmpty(params.get("time"))) ? "":params.get("time"));
            String attach = ((TextUtils.isEmpty(params.get("attach"))) ? "":params.get("attach"));
            String user  = ((TextUtils.isEmpty(params.get("user"))) ? "":params.get("user"));

            // bizDesc always carries the keys title, time and attach, each "" when not given.
            Map<String,Object> bizDesc = new HashMap<String, Object>();
            bizDesc.put("title",title);
            bizDesc.put("time",time);
            bizDesc.put("attach",attach);

            ChatGroupBizInfo bizInfo = new ChatGroupBizInfo();
            bizInfo.bizId = bizID;
            bizInfo.bizType = bizType;
            bizInfo.bizUrl = bizURL;
            // Localized type name built from the given name and its English form.
            bizInfo.bizTypeName = String_i18n.newN18(bizTypeName,bizTypeNameEn,bizTypeName);
            bizInfo.cardTemplate = Integer.parseInt(cardTemplate);
            bizInfo.bizDesc = bizDesc;
            // Rejected with 991 only when all three are missing: users is null and both bizType
            // and bizID are empty. For example, users=null, bizType="" and bizID="7" passes this
            // check.
            if (users == null && (TextUtils.isEmpty(bizType)) && (TextUtils.isEmpty(bizID))) {
                Log.error(TAG,"告诉JS 参数错误");
                sendAIDLError(callbackID,991,"参数错误");
                return;
            }

            // IM counts as enabled only when the tab_mobile_message function plugin exists and the
            // IM display setting is on; if either is missing, the reply is -1.
            if (FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message") == null ||
                    !UserSettingModule.getInstance().getKKConfigShowIM()) {
                sendAIDLError(callbackID, -1, "没有启用IM功能");
                return;
            }

            // Keeps the web view for the callback, which runs after the activity finishes. users,
            // groupName and creater may be null, while user is at least "".
            final WasWebview wwb = webview;
            Intent intent = new Intent(activity, CreateGroupBizPluginActivity.class);
            intent.putExtra("users", users);
            intent.putExtra("groupBizInfo",bizInfo);
            intent.putExtra("groupName",groupName);
            intent.putExtra("creater",creater);
            intent.putExtra("user",user);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The result is awaited through the kk.cooperative.group broadcast rather than a
            // request code.
            PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast(
                    "kk.cooperative.group",
                    intent, new PluginViewCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // A missing result intent is reported as error 999.
                            if(data == null)
                            {
                                sendError(callbackID, 999, "错误", wwb);
                                return;
                            }
                            // retCode doubles as the new group's ID. A value of 0, including a
                            // missing extra, means the user cancelled and gives -2; any other
                            // value, e.g. 5012, is returned as groupID "5012".
                            int code = data.getIntExtra("retCode",0);
                            Log.error("ADC","WasEngine.ACTION_CREATE_BIZ_GROUP:retCode "+code);
                            if(code != 0)
                            {
                                PluginResult result = new PluginResult();
                                result.addParam("groupID",""+code);
                                sendResult(callbackID, result, wwb);
                                // Engine command 13 is posted only after a created group is
                                // reported, not on cancel or error.
                                webview.getWasEngine().postCommand(13, null);
                            }
                            else
                            {
                                sendError(callbackID, -2, "用户取消", wwb);
                            }
                        }
                    });
        }
        //发送群消息
        else if ("sendGroup".equals(actionName)) {
            // The dialog is shown before the hand-off so it stays up while the AIDL side joins the
            // group and starts its session.
            final Activity activity = (Activity) mWebView.getWasEngine().getActivityContext();
            startdialog(activity);
            webview.aidlManager.aidlPluginCall(ImPlugin.this, callbackID, webview, appID, name, actionName, params);
            // Set by the sendGroup branch of doAIDLMethod only when joining succeeded and the
            // group is known locally. A join code of -1 or 621, or an unknown group, leaves it
            // empty.
            final String localSessionId = params.get("LocalSessionId");
            Log.error(TAG,"转到AIDL插件调用去，完成localSessionId："+localSessionId);
            String words = params.get("words");
            final String msgIndex = params.get("msgIndex");
            // Without a session ID the dialog closes and no reply is sent from here.
            if (TextUtils.isEmpty(localSessionId)) {
                enddialog();
            } else {
                enddialog();
                final Intent intent = new Intent(activity, KKChatPlugActivity.class);
                intent.putExtra("sessionID", localSessionId);
                // msgIndex, when present, must be integer text and replaces words, as in sendP2P.
                if (msgIndex != null) {
                    intent.putExtra("msgIndex",Integer.valueOf(msgIndex));
                }else {
                    intent.putExtra("words", words);
                }
                PluginViewExecutor.getInstance().startPluginView(
                        15, intent, new PluginViewCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                Log.error("ADC","sendGroup ，resultCode："+resultCode);
                                // Command 13 is posted when the chat screen returns only in the
                                // words case, not when a msgIndex was passed.
                                if (msgIndex == null) {
                                    webview.getWasEngine().postCommand(13,null);
                                }
                            }
                        });
            }
        }
        else if("isSessionMemberByMsg".equals(actionName)) {
            webview.aidlManager.aidlPluginCall(ImPlugin.this, callbackID, webview, appID, name, actionName, params);
        }
        //获取当前所在的会话
        else if ("getRelSession".equals(actionName)) {
            // The current session's local ID is read from the web view context under __sessionId;
            // an empty value gives -7.
            String sessionId = (String) mWebView.getContext().getOtherParam("__sessionId");
            if(TextUtils.isEmpty(sessionId)){
                sendError(callbackID,-7,"无关联的当前会话",mWebView);
                return;
            }
            // Looked up in the local chat store only; a missing session gives error 1.
            ChatSession session = ChatModule.getInstance().getSessionInfo(sessionId);
            if(session == null) {
                sendError(callbackID,1,"本地无当前会话",mWebView);
                return;
            }
            // The reply carries the server session number and the type ID, not the local session
            // key read above.
            int serverSessionId = session.serverSessionId;
            EMessageSessionType sessionType = session.sessionType;
            String sessionName = session.typeName;
            int typeId = session.typeId;

            // Only group, discussion and P2P sessions are reported; any other type gives error 1.
            if(EMessageSessionType.Group != sessionType && EMessageSessionType.Discuss != sessionType && EMessageSessionType.P2P != sessionType) {
                sendError(callbackID,1,"当前会话类型不匹配",mWebView);
                return;
            }
            String memberStr = "";
            // members is a comma-separated list of login names for group and discussion sessions
            // and stays "" for P2P. Members with no local contact record are skipped: persons 11,
            // 12 and 13 with 12 unknown give ",a,c", which is trimmed below to "a,c".
            if(EMessageSessionType.Group == sessionType || EMessageSessionType.Discuss == sessionType) {
                List<ChatGroupPerson> persons = ChatGroupModule.getInstance().getChatGroupAllPersons(typeId);
                for(ChatGroupPerson person:persons) {
                    PersonInfo personInfo = ContactModule.getInstance().getPerson(person.getPersonId());
                    if(null != personInfo) {
                        memberStr += ",";
                        memberStr += personInfo.loginName;
                    }
                }
                if(memberStr.startsWith(",")) {
                    memberStr = memberStr.substring(1);
                }
            }
            PluginResult result = new PluginResult();
            result.addParam("sessionID",String.valueOf(serverSessionId));
            // sessionType is sent as the enum's numeric value, and every value is sent as a
            // string.
            result.addParam("sessionType",String.valueOf(sessionType.value()));
            result.addParam("sessionName",sessionName);
            result.addParam("typeID",String.valueOf(typeId));
            result.addParam("members",memberStr);
            sendResult(callbackID,result,mWebView);
        }
    }

    /**
     * Carries out the actions handed off through aidlPluginCall and replies only through
     * sendAIDLResult or sendAIDLError. send validates its params here, then builds and routes the
     * message on a new thread; the other branches do their work on the calling thread.
     */
    @Override
    public void doAIDLMethod(final Context context, String appID, final String callbackID, final String action, final Map<String, String> params) {
        if ("send".equals(action)) {
            String recieverType = params.get("recieverType");
            String recieverList = params.get("recieverList");
            // Receiver IDs arrive as one comma-separated string, so "5,9" gives ["5","9"]. A null
            // or empty list gives null, not an empty array.
            final String[] arr = recieverList != null && !"".equals(recieverList) ? recieverList.split(",") : null;

            String showChooseView = params.get("showChooseView");
            // type selects the message kind: absent, "" or "1" is text, "2" a file, "10" a link
            // card and "11" a business message; any other value gives -6.
            final String msgType = params.get("type");


            final KKFile kkFile;
            String content;
            MessageCardInfo cardInfoT = null;
            MessageBizInfo bizInfoT = null;

            if (msgType == null || "".equals(msgType) || "1".equals(msgType)) {//文本消息
                content = params.get("content");
                // A text message needs non-empty content.
                if (content == null || "".equals(content)) {
                    sendAIDLError(callbackID, -6, "content参数错误");
                    return;
                }
                kkFile = null;
            } else if ("2".equals(msgType)) {//文件消息
                // The current activity hosts the over-size prompt below.
                Activity activity = ActivityManager.getInstance().getCurrActivity();
                content = "";
                String uri = params.get("uri");
                String filePath = params.get("localPath");
                String size = params.get("size");
                String fileName = params.get("fileName");

                // The suffix of fileName is checked first, before uri or localPath are looked at.
                if(!IMFileManager.getInstance().checkSuffixSupport(fileName)) {
                    sendAIDLError(callbackID, -6, "配置禁止发送相关类型文件");
                    return;
                }

                // A file needs a remote uri, a local path, or both.
                if(TextUtils.isEmpty(uri) && TextUtils.isEmpty(filePath)){
                    sendAIDLError(callbackID, -3, "文件过期");
                    return;
                }
                // localPath is resolved against the app through FilePathParser. With no path it
                // stays "", so the File below does not exist and contributes no length.
                String localPath = TextUtils.isEmpty(filePath) ? "" : FilePathParser.createFullPath(appID, filePath);


                // The size used is the larger of the on-disk length and the caller's size.
                long inputFileSize = 0L;
                File file = new File(localPath);
                if (file.exists()) {
                    inputFileSize = file.length();
                }
                Log.debug(TAG,"0---"+inputFileSize);

                try {
                    // size is parsed here, so a missing or non-numeric size lands in the catch
                    // below. The limit is in whole megabytes after integer division: with a limit
                    // of 10, 11,010,048 bytes (10.5 MB) divides to 10 and passes, while 11,534,336
                    // bytes (11 MB) divides to 11 and is refused.
                    inputFileSize = Math.max(Long.parseLong(size), inputFileSize);
                    String sizeConfig = UserSettingModule.getInstance().getSendFileMaxSizeConfig();
                    if (inputFileSize / (1024 * 1024) > Long.valueOf(sizeConfig)) {
                        // An over-size file shows a one-button prompt whose buttons do nothing,
                        // then the call returns -6.
                        final CenterWindowTips tips = new CenterWindowTips(activity);
                        tips.setTitleStr(activity.getResources().getString(R.string.m02_kk_file_prompt));
                        tips.setContentStr(activity.getResources().getString(R.string.m02_chat_file_over_size));
                        tips.setsureButtonStr(activity.getResources().getString(R.string.m02_chat_msg_btn_sure));
                        tips.setType(1);
                        tips.setClickListener(new CenterWindowTips.OnClickListener() {
                            @Override
                            public void onSureClick() {
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });

                        tips.show();
                        sendAIDLError(callbackID, -6, "文件超限");
                        return;
                    }
                } catch (Exception e) {
                    Log.error(TAG, "", e);
                    sendAIDLError(callbackID, -6, "参数错误");
                    return;
                }

                // isLocalFile is set to true even when only a uri was given, in which case path is
                // "".
                kkFile = new KKFile();
                kkFile.path = localPath;
                kkFile.name = fileName;
                kkFile.url = uri == null ? "" : uri;
                kkFile.avaiable = true;
                kkFile.mineType = KKFile.getMineTypeFromName(fileName);
                kkFile.createTime = System.currentTimeMillis();
                kkFile.size = inputFileSize;
                kkFile.isLocalFile = true;
            } else if ("10".equals(msgType)) {
                // Link card: linkUrl is required, while title, summary and picUrl are optional.
                MessageCardInfo cardInfo = new MessageCardInfo();
                cardInfoT = cardInfo;
                cardInfo.linkUrl = params.get("linkUrl");
                cardInfo.title = params.get("title");
                cardInfo.summary = params.get("summary");
                cardInfo.picUrl = params.get("picUrl");

                if (cardInfo.linkUrl == null || "".equals(cardInfo.linkUrl)) {
                    sendAIDLError(callbackID, -6, "linkUrl参数错误");
                    return;
                }
                // An empty title or summary is filled from the page at linkUrl through
                // UrlContentParser, and any value the caller did give is kept.
                if (TextUtils.isEmpty(cardInfo.title) || TextUtils.isEmpty(cardInfo.summary)) {
                    UrlInfo urlInfo = UrlContentParser.getUrlContent(cardInfo.linkUrl, "", null);
                    if (TextUtils.isEmpty(cardInfo.title)) {
                        cardInfo.title = urlInfo.title;
                    }
                    if (TextUtils.isEmpty(cardInfo.summary)) {
                        cardInfo.summary = urlInfo.summary;
                    }
                }

                Log.debug(TAG, "title >>" + cardInfo.title + " -- summary >>" + cardInfo.summary + " -- imageUri >>" + cardInfo.picUrl);
                kkFile = null;
                content = "";
            }
            else if ("11".equals(msgType)) {
                try {
                    // Business message; any parse failure inside this block, such as a missing or
                    // non-numeric bizType or attachmentType, becomes -6.
                    MessageBizInfo bizInfo = new MessageBizInfo();
                    bizInfoT = bizInfo;
                    bizInfo.bizType = Integer.valueOf(params.get("bizType"));
                    bizInfo.linkUrl = params.get("linkUrl");
                    bizInfo.title = params.get("title");

                    content = params.get("content");
                    content = content == null ? "" : content;
                    bizInfo.content = content;

                    String summary = params.get("summary");
                    // summary holds several lines separated by the NUL character, so "a\0b"
                    // becomes ["a","b"]; an empty summary gives null and is rejected below.
                    String[] arrSummary = TextUtils.isEmpty(summary) ? null : summary.split("\0");
                    bizInfo.summary = arrSummary;

                    String t = params.get("attachmentType");
                    String attachmentName = params.get("attachmentName");
                    String attachmentUrl = params.get("attachmentUrl");
                    String attachmentSize = params.get("attachmentSize");

                    // Attachment fields default to type 0 and "" strings when not given; type 1
                    // with a URL triggers a download later.
                    bizInfo.attachmentType = TextUtils.isEmpty(t) ? 0 : Integer.valueOf(t);
                    bizInfo.attachmentName = TextUtils.isEmpty(attachmentName) ? "" : attachmentName;
                    bizInfo.attachmentUrl = TextUtils.isEmpty(attachmentUrl) ? "" : attachmentUrl;
                    bizInfo.attachmentSize = TextUtils.isEmpty(attachmentSize) ? "" : attachmentSize;
                    Log.debug(TAG,""+bizInfo.toString());
                    // linkUrl, title and a summary are all required.
                    if(TextUtils.isEmpty(bizInfo.linkUrl) || TextUtils.isEmpty(bizInfo.title)
                            || (arrSummary == null)) {
                        sendAIDLError(callbackID, -6, "参数错误");
                        Log.error(TAG,"参数不合法");
                        return;
                    }
                    // bizType must be 1 or 2.
                    if(bizInfo.bizType != 1 && bizInfo.bizType != 2) {
                        sendAIDLError(callbackID, -6, "参数错误");
                        Log.error(TAG,"参数不合法");
                        return;
                    }
                    // The local content is cleared after being copied into bizInfo.content, so the
                    // text travels only inside the business info.
                    content = "";
                }catch (Exception e) {
                    sendAIDLError(callbackID, -6, "参数错误");
                    Log.error(TAG, "参数错误",e);
                    return;
                }
                kkFile = null;

            } else {
                sendAIDLError(callbackID, -6, "msgType参数错误");
                return;
            }

            // showChooseView must be absent, "", "true" or "false"; any other text gives -6.
            String showChooseViewT = showChooseView;
            if (showChooseView != null && !"".equals(showChooseView) &&
                    !"true".equals(showChooseView) && !"false".equals(showChooseView)) {
                sendAIDLError(callbackID, -6, "showChooseView参数错误");
                return;
            }

            // An explicit "false" with no receiver list gives -6; when the value is absent or
            // "true", the targets are left to the chooser.
            if ((arr == null || arr.length == 0) && "false".equals(showChooseViewT)) {
                sendAIDLError(callbackID, -6, "参数错误");
                return;
            }


            // The waiting dialog is ended inside the thread, both on each early return during
            // message building and once building is done.
            WaittingDialog.initWaittingDialog(context, "");

            // Final copies for the anonymous thread below.
            final String showChooseViewT2 = showChooseViewT;
            final String[] arr2 = arr;
            final String content2 = content;
            final KKFile kkFile2 = kkFile;
            final MessageCardInfo cardInfo2 = cardInfoT;
            final MessageBizInfo bizInfo2 = bizInfoT;
            // Message building and receiver resolution run off the calling thread; they include
            // downloads, uploads and contact or group syncs.
            new Thread() {
                @Override
                public void run() {
                    final ChatSessionMessage msg = new ChatSessionMessage();

                    if (msgType == null || "".equals(msgType) || "1".equals(msgType))//1文本消息
                    {
                        // Text is sent as a PicText message whose content JSON wraps the text.
                        msg.contentType = EContentType.PicText;
                        msg.contentObj = content2;
                        msg.content = ChatModule.getInstance().generateTextMsgJson(content2);
                    } else if ("2".equals(msgType))//文件
                    {
                        // A file message needs both a working network and a command connection in
                        // CONNECT state, else -2.
                        CommunicatorManagerInterface.ConnState connState = CommunicatorManager.getInstance().getCmdConnectState();
                        if (!NetworkUtil.CheckNetWork2(mWebView.getWasEngine().getActivityContext()) || (connState != CommunicatorManagerInterface.ConnState.CONNECT)) {
                            sendAIDLError(callbackID, -2, "网络不可用");
                            WaittingDialog.endWaittingDialog();
                            return;
                        }

                        // A remote uri that ChatModule still accepts is enough. If it is no longer
                        // valid, or there is no uri, the local file must exist, else -3.
                        if (!TextUtils.isEmpty(kkFile2.url )) {
                            if (!ChatModule.getInstance().checkResValid(kkFile2.url)){
                                if (!new File(kkFile2.path).exists()) {
                                    sendAIDLError(callbackID, -3, "文件过期");
                                    WaittingDialog.endWaittingDialog();
                                    return;
                                }
                            }
                        } else {
                                if (!new File(kkFile2.path).exists()) {
                                sendAIDLError(callbackID, -3, "文件过期");
                                WaittingDialog.endWaittingDialog();
                                return;
                            }
                        }
                        msg.contentType = EContentType.File;
                        msg.contentObj = kkFile2;
                        msg.content = ChatModule.getInstance().generateFileMsgJson(kkFile2.name, kkFile2.url, kkFile2.size);
                    }
                    else if ("10".equals(msgType))//卡片消息
                    {
                        msg.contentType = EContentType.UrlCard;

                        MessageRes res = new MessageRes();
                        // A caller's picture is downloaded to a path built from the message's
                        // localSessionId and localMsgID, which this code has not set on the fresh
                        // message.
                        if (cardInfo2.picUrl != null && !"".equals(cardInfo2.picUrl)) {
                            res.serverURL = cardInfo2.picUrl;

                            res.savePath = ChatModule.getInstance().buildMessageResSavePath(
                                    msg.localSessionId, msg.localMsgID, 0, EContentType.UrlCard, null, false);

                            int ret = TransferPrivateHelper.downloadWebRes(res.serverURL, res.savePath);
                            // A failed download is only logged: the card is still sent, without an
                            // attached resource.
                            if (ret == 0) {
                                res.resState = ResState.SUCCESS;
                                res.dataSize = FileUtil.getFileSize(res.savePath);
                                msg.contentObj = res;

                                cardInfo2.savePath = res.savePath;
                            } else {
                                Log.error(TAG, "cardInfo.picUrl download failed! code :" + ret);
                            }
                        } else
                        {
                            // Without a picture, the app's own icon is uploaded and its server ID
                            // used as the card picture; if the app is unknown, the card goes out
                            // without a picture.
                            StringHolder serverIdHolder = new StringHolder();

                            App app = AppModule.getInstance().getApp(appID);
                            if (app != null) {
                                String iconPath = app.getIconPath();
                                int ret = TransferManager.getInstance().uploadAppRes(
                                        appID, "0", iconPath, true, serverIdHolder, false);
                                if (ret == 0) {
                                    res.savePath = iconPath;
                                    res.serverURL = serverIdHolder.value;
                                    res.resState = ResState.SUCCESS;
                                    res.dataSize = FileUtil.getFileSize(res.savePath);
                                    msg.contentObj = res;

                                    cardInfo2.picUrl = serverIdHolder.value;
                                    cardInfo2.savePath = iconPath;
                                } else {
                                    // An icon upload failure stops the send with -2.
                                    sendAIDLError(callbackID, -2, "用户应用图标上传失败");
                                    WaittingDialog.endWaittingDialog();
                                    return;
                                }
                            }
                        }

                        // Built after the picture steps so the JSON picks up the picUrl and
                        // savePath set above.
                        msg.content = ChatModule.getInstance().generateCardMsgJson(cardInfo2);
                    }
                    else if ("11".equals(msgType)) {
                        msg.contentType = EContentType.BizMsg;
                        msg.content = ChatModule.getInstance().generateBizMsgJson(bizInfo2);
                        // The business info travels in contentObjList, while contentObj gets the
                        // downloaded attachment, if any.
                        msg.contentObjList = bizInfo2;

                        // Only attachment type 1 with a URL is downloaded; a failed download is
                        // logged and the message still goes out.
                        if(bizInfo2.attachmentType == 1
                                && !TextUtils.isEmpty(bizInfo2.attachmentUrl)) {
                            MessageRes res = new MessageRes();
                            res.serverURL = bizInfo2.attachmentUrl;
                            res.savePath = ChatModule.getInstance().buildMessageResSavePath(
                                    msg.localSessionId, msg.localMsgID, 0, EContentType.BizMsg, null, false);
                            int ret = TransferPrivateHelper.downloadWebRes(res.serverURL, res.savePath);
                            if(ret == 0) {
                                res.resState = ResState.SUCCESS;
                                res.dataSize = FileUtil.getFileSize(res.savePath);
                                msg.contentObj = res;
                            } else {
                                Log.error(TAG, "BizMsg.pic download failed! code :" + ret);
                            }
                        }
                    }

                    // The dialog ends before receivers are resolved, so the sync calls and the
                    // chooser run without it.
                    WaittingDialog.endWaittingDialog();

                    msg.localMsgType = 0;
                    // data3 keeps a copy of the content JSON.
                    msg.data3 = msg.content;

                    // Final so the chooser callbacks can refill it.
                    final ArrayList<ChatGroupMember> memberList = new ArrayList<>();

                    // Receivers are resolved only when a list was given and recieverType is 1
                    // (person), 2 (group), 3 (session) or 4 (discussion); otherwise memberList
                    // stays empty.
                    if (arr2 != null && recieverType != null && !"".equals(recieverType) && ((("1".equals(recieverType) || "2".equals(recieverType)) || "3".equals(recieverType)) || "4".equals(recieverType))) {
                        if ("1".equals(recieverType)) {
                            for (int i = 0; i < arr2.length; ++i) {
                                ChatGroupMember member = new ChatGroupMember();
                                member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                                member.memberID = Integer.valueOf(arr2[i]);

                                PersonInfo person = ContactModule.getInstance().getPerson(member.memberID);
                                if (person == null) {
                                    // An unknown person is synced from the server once, and a sync
                                    // result of 0 allows a second local lookup.
                                    if (ContactModule.getInstance().syncPerson(new int[]{member.memberID}) == 0) {
                                        person = ContactModule.getInstance().getPerson(member.memberID);
                                    }
                                }
                                // Only people who are found and in Valid state are kept, and
                                // others are dropped silently: "5,9" with 9 invalid sends to 5
                                // only.
                                if (person != null && person.userState == EState.Valid) {
                                    member.name = person.userName;
                                    memberList.add(member);
                                }
                            }
                        } else if ("2".equals(recieverType) || "4".equals(recieverType)) {
                            // Groups (2) and discussions (4) share this loop; the member type
                            // comes from recieverType, not from the stored group.
                            int[] groupIdsMuteCheck = new int[arr2.length];
                            for (int i = 0; i < arr2.length; ++i) {
                                Integer id = Integer.valueOf(arr2[i]);
                                groupIdsMuteCheck[i] = id;
                                ChatGroup groupInfo = ChatGroupModule.getInstance().getChatGroupInfo(id);
                                ChatGroupMember member = new ChatGroupMember();
                                if ("2".equals(recieverType)) {
                                    member.type = ChatGroupMember.ChatGroupMemberType.GROUP;
                                } else {
                                    member.type = ChatGroupMember.ChatGroupMemberType.DISCUSS;
                                }
                                if (groupInfo == null) {
                                    // An unknown group is synced once and looked up again; an ID
                                    // that is still unknown is skipped.
                                    ChatGroupModule.getInstance().syncSingleGroupInfo(id);
                                    groupInfo = ChatGroupModule.getInstance().getChatGroupInfo(id);
                                }

                                if (groupInfo != null) {
                                    member.memberID = groupInfo.id;
                                    member.name = groupInfo.name;
                                    Log.debug(TAG, "type =" + member.type + " ,id =" + member.memberID
                                            + " ,name =" + member.name);
                                    memberList.add(member);
                                }
                            }

                            // Mute is checked over every requested ID, including ones skipped
                            // above. One muted group stops the whole send with -8, after a toast
                            // posted to the UI thread.
                            if (ChatGroupModule.getInstance().checkGroupMute(groupIdsMuteCheck)) {
                                ActivityManager.getInstance().getCurrActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CustemToast.showToast(context,context.getResources().getString(R.string.m02_group_mute_hint));
                                    }
                                });

                                sendAIDLError(callbackID, -8, "发送失败，包含被禁言的群组或讨论组");
                                return;
                            }
                        } else if ("3".equals(recieverType)) {
                            // Session keys: the text before the first "_" maps through
                            // getChatType, and the whole key is looked up as a local session.
                            ArrayList<Integer> grpIds = new ArrayList<>();
                            for (int i = 0; i < arr2.length; ++i) {
                                String proId = arr2[i];
                                ChatSession sessionInfo = ChatModule.getInstance().getSessionInfo(proId);
                                String[] splitStr = proId.split("_");
                                ChatGroupMember.ChatGroupMemberType type = getChatType(splitStr[0]);
                                // Unknown sessions and unmapped prefixes are skipped; the member
                                // ID is the session's typeId.
                                if (sessionInfo != null && type != null) {
                                    ChatGroupMember member = new ChatGroupMember();
                                    member.type = type;
                                    member.memberID = sessionInfo.typeId;
                                    member.name = sessionInfo.typeName;
                                    Log.debug(TAG, "type =" + type + " ,id =" + member.memberID
                                            + " ,name =" + member.name);
                                    memberList.add(member);

                                    // Only group and discussion targets go into the mute check.
                                    if(type == ChatGroupMember.ChatGroupMemberType.GROUP ||
                                            type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
                                        grpIds.add(sessionInfo.typeId);
                                    }
                                }
                            }

                            if(grpIds.size() > 0) {
                                int[] groupIdsMuteCheck = new int[grpIds.size()];
                                for (int i = 0; i < groupIdsMuteCheck.length; i++) {
                                    groupIdsMuteCheck[i] = grpIds.get(i);
                                }
                                if (ChatGroupModule.getInstance().checkGroupMute(groupIdsMuteCheck)) {
                                    ActivityManager.getInstance().getCurrActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CustemToast.showToast(context,context.getResources().getString(R.string.m02_group_mute_hint));
                                        }
                                    });

                                    sendAIDLError(callbackID, -8, "发送失败，包含被禁言的群组或讨论组");
                                    return;
                                }
                            }

                        }
                    } else {
                        // With no usable list, memberList is empty, so when showChooseView is
                        // absent or "true" the chooser opens with nothing preselected.
                        memberList.clear();
                    }


                    // Only "false" reaches this branch, because other text was rejected earlier
                    // and "" or absent fall to the chooser; the message goes straight to the
                    // resolved members.
                    if (showChooseViewT2 != null && !"".equals(showChooseViewT2) && !"true".equals(showChooseView)) {
                        // sendMsgForward reports its own network error, so success is only sent
                        // when it returns true.
                        if (sendMsgForward(callbackID, msg, "", memberList)) {
                            PluginResult result = new PluginResult();
                            result.addParam("发送消息", "消息发送成功！");
                            sendAIDLResult(callbackID, result);
                        }
                    } else {
                        // Otherwise the user picks the targets, starting from the resolved members
                        // if there are any.
                        Activity activity = ActivityManager.getInstance().getCurrActivity();
                        if(memberList.size() == 0) {
                            // Empty list: the plain forward chooser opens for msg.
                            ChooseUtil.getInstance().toChooseForward(activity,msg);
                            ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
                                @Override
                                public void onChooseResult(List<ChatGroupMember> result, String forwardText) {
                                    // The callback unregisters itself first; a null or empty
                                    // choice is reported as -1, a cancel.
                                    ChooseUtil.getInstance().removeCallBackContent();
                                    if(result == null || result.size() == 0) {
                                        sendAIDLError(callbackID, -1, "用户取消");
                                    } else {
                                        // The chosen members replace the list, and the forwardText
                                        // entered in the chooser is sent as a leave message.
                                        memberList.clear();
                                        for(int i=0; i< result.size(); i++){
                                            memberList.add(result.get(i));
                                        }

                                        if (sendMsgForward(callbackID, msg, forwardText, memberList)) {
                                            PluginResult result1 = new PluginResult();
                                            result1.addParam("发送消息", "消息放松成功！");
                                            sendAIDLResult(callbackID, result1);
                                        }
                                    }
                                }
                            });
                        } else
                        {
                            // Non-empty list: the chooser opens with these members preselected, in
                            // forward mode, carrying msg.
                            ChooseUtil.getInstance().choose(activity,memberList,false,false);
                            ChooseUtil.getInstance().setSelectOperatorSort(ChooseUtil.SelectOperatorSort.FORWARD);
                            ChooseUtil.getInstance().setForwardMsg(msg);
                            ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
                                @Override
                                public void onChooseResult(List<ChatGroupMember> result,String forwardText) {
                                    ChooseUtil.getInstance().removeCallBackContent();
                                    if(result == null || result.size() == 0) {
                                        sendAIDLError(callbackID, -1, "用户取消");
                                    } else {
                                        memberList.clear();
                                        if(result != null && result.size() > 0)
                                        {
                                            for(int i=0; i< result.size(); i++){
                                                memberList.add(result.get(i));
                                            }
                                        }

                                        if (sendMsgForward(callbackID, msg, forwardText, memberList)) {
                                            PluginResult result1 = new PluginResult();
                                            result1.addParam("发送消息", "消息放松成功！");
                                            sendAIDLResult(callbackID, result1);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }.start();
        } else if ("sendP2P".equals(action)) {
            // Resolves the receiver and starts the P2P session; see sendP2PMessage.
            sendP2PMessage(callbackID, params);
        } else if ("genBizGroupChatMsgUrl".equals(action)) {
            String endTime = params.get("endTime");
            String groupID = params.get("groupID");

            // A missing, non-numeric or zero groupID becomes 0 and gets 991.
            int groupIntID = 0;
            try {
                groupIntID = Integer.parseInt(groupID);
            } catch (Exception e1) {
                groupIntID = 0;
            }

            if (groupIntID == 0) {
                sendAIDLError(callbackID, 991, "");
                return;
            }

            // Return codes map to plugin codes: 0 gives the page URL, -1 gives -3 (network), 621
            // gives -2, and anything else gives -4.
            GetGroupMessagePageResponse rsp = ChatGroupModule.getInstance().getGroupMessagePage(groupIntID, endTime);
            if (rsp.retCode == 0) {
                PluginResult res = new PluginResult();
                res.addParam("url", rsp.pageUrl);

                sendAIDLResult(callbackID, res);
            } else if (rsp.retCode == -1) {
                sendAIDLError(callbackID, -3, "网络不可用");
            } else if (rsp.retCode == 621) {
                sendAIDLError(callbackID, -2, "");
            } else {
                sendAIDLError(callbackID, -4, "");
            }
        } else if ("genSessionChatMsgUrl".equals(action)) {
            String msgIndexs = params.get("msgIndexs");
            String sessionID = params.get("sessionID");

            // Same parsing as groupID: an unusable or zero sessionID, or empty msgIndexs, gives
            // 991.
            int sessionIDInt = 0;
            try {
                sessionIDInt = Integer.parseInt(sessionID);
            } catch (Exception e1) {
                sessionIDInt = 0;
            }

            if (sessionIDInt == 0 || TextUtils.isEmpty(msgIndexs) ) {
                sendAIDLError(callbackID, 991, "");
                return;
            }

            // Ice proxy for the message session service, taken from the command connection; null
            // gives -3.
            MessageSessionPrx prx = (MessageSessionPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.MessageSession.ID");
            if (prx == null) {
                sendAIDLError(callbackID, -3, "");
                return;
            }
            try {
                // The request is tagged with the device ID, current user ID and voucher, and
                // msgIndexs is passed through as given.
                GetSessionMessagePageRequest req = new GetSessionMessagePageRequest();
                req.deviceID = DeviceManager.getInstance().getDeviceID();
                req.userID = UserManager.getInstance().getCurrUserID();
                req.userVoucher = UserManager.getInstance().getUserVoucher();
                req.sessionId = sessionIDInt;
                req.msgIndexs = msgIndexs;
                GetSessionMessagePageResponseHolder rspHolder = new GetSessionMessagePageResponseHolder();
                // Blocking Ice call; the reply is read from the holder.
                prx.getSessionMessagePage(req, rspHolder);
                GetSessionMessagePageResponse rsp = rspHolder.value;
                Log.error(TAG,"getSessionMessagePage result:"+rsp.retCode);
                // 0 gives the URL, 621 gives -2, and other codes or any exception give -4.
                if (rsp.retCode == 0) {
                    PluginResult res = new PluginResult();
                    res.addParam("url", rsp.pageUrl);
                    sendAIDLResult(callbackID, res);
                } else if (rsp.retCode == 621) {
                    sendAIDLError(callbackID, -2, "");
                } else {
                    sendAIDLError(callbackID, -4, "");
                }
            }catch (Exception e){
                Log.error(TAG,"",e);
                sendAIDLError(callbackID, -4, "");
            }
        } else if ("isSessionMemberByMsg".equals(action)) {
            do_isSessionMemberByMsg(params, callbackID);
        } else if ("isBizGroupExists".equals(action)) {
            // Same IM-enabled check as createBizGroup, but it also shows a toast in the current
            // activity.
            Activity activity = ActivityManager.getInstance().getCurrActivity();
            if (FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message") == null ||
                    !UserSettingModule.getInstance().getKKConfigShowIM()) {
                Toast.makeText(activity, "没有启用IM功能", Toast.LENGTH_LONG).show();

                sendAIDLError(callbackID, -1, "没有启用IM功能");
                return;
            }

            String bizType = params.get("bizType");
            String bizID = params.get("bizID");
            GetGroupInfoByBizResponse rsp = ChatGroupModule.getInstance().getGroupInfoByBiz(bizType, bizID);

            Log.error(TAG,"isBizGroupExists retCode:"+rsp.retCode+"rsp.groupInfo.groupState:"+rsp.groupInfo.groupState);
            // 0 means a group exists and its ID is returned, and -1 gives -3; any other code is
            // answered as exists=false, not as an error.
            if (rsp.retCode == 0) {
                String groupID = String.valueOf(rsp.groupInfo.groupID);

                PluginResult result = new PluginResult();
                result.addParam("exists", true);
                result.addParam("groupID", groupID);
                sendAIDLResult(callbackID, result);
            }
            else if (rsp.retCode == -1) {
                sendAIDLError(callbackID, -3, "网络不可用");
            }
            else {
                PluginResult result = new PluginResult();
                result.addParam("exists", false);
                sendAIDLResult(callbackID, result);
            }
        } else if ("sendGroup".equals(action)) {
            // groupID must be integer text. The user is joined to the group first, with empty
            // extra data.
            int groupID = Integer.parseInt(params.get("groupID"));
            int retCode = ChatGroupModule.getInstance().userJoinGroup(groupID, new HashMap<>());
            Log.error(TAG,"sendGroup retCode :"+retCode);
            // -1 gives -3; for 621 a join-error toast is posted to the main thread and no AIDL
            // reply is sent.
            if(retCode == -1) {
                sendAIDLError(callbackID,-3,"");
            }else if(retCode == 621){
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = ActivityManager.getInstance().getCurrActivity();
                        CustemToast.showToast(activity,activity.getResources().getString(R.string.m01_str_chat_biz_group_join_error));
                    }
                });
            }
            else {
                // For other codes the group must be known locally; otherwise the branch returns
                // with no reply and no session ID.
                ChatGroup group = ChatGroupModule.getInstance().getChatGroupInfo(groupID);
                if (group == null) {
                    return;
                }
                EMessageSessionType type;
                // A stored type of GROUP maps to a Group session, and any other type to Discuss.
                if(group.type == ChatGroup.ChatGroupType.GROUP){
                    type = EMessageSessionType.Group;
                }else {
                    type = EMessageSessionType.Discuss;
                }

                // The session is started and its local key written into params, for the sendGroup
                // branch of doMethod to open.
                final ChatSession session = ChatModule.getInstance().startChatSession(type,group.id,group.name,false);
                params.put("LocalSessionId",ChatModule.getInstance().getLocalSessionId(type,group.id));
                Log.error(TAG,"主进程完成 了sendGroup，发送消息"+session.lastMsgSenderName);
            }
        }
    }

    /**
     * 群发消息并发送留言，成功返回true
     */
    private boolean sendMsgForward(final String callbackID, final ChatSessionMessage msg, final String forwardLeaveText, final ArrayList<ChatGroupMember> memberList) {
        // Sends the one message to all members and then the leave text. If the network is down or
        // the command connection is not in CONNECT, it reports -2 itself and returns false.
        CommunicatorManagerInterface.ConnState connState = CommunicatorManager.getInstance().getCmdConnectState();
        if (!NetworkUtil.CheckNetWork2(mWebView.getWasEngine().getActivityContext()) || (connState != CommunicatorManagerInterface.ConnState.CONNECT)) {
            sendAIDLError(callbackID, -2, "网络不可用");
            return false;
        }
        List<ChatSessionMessage> msgList = new ArrayList<>();
        msgList.add(msg);
        ChatModule.getInstance().sendMsgForward(memberList, msgList);
        // Called with forwardLeaveText as given; the direct send path passes "".
        ChatModule.getInstance().sendForwardLeaveMsg(memberList, forwardLeaveText);
        return true;
    }

    /**
     * 转换类型
     */
    private ChatGroupMember.ChatGroupMemberType getChatType(String value) {
        // Maps a session-key prefix: "0" is a person, "1" a group and "2" a discussion; anything
        // else gives null, and that session is skipped.
        switch (value) {
            case "0":
                return ChatGroupMember.ChatGroupMemberType.PERSON;
            case "1":
                return ChatGroupMember.ChatGroupMemberType.GROUP;
            case "2":
                return ChatGroupMember.ChatGroupMemberType.DISCUSS;
            default:
                return null;
        }
    }

    /**
     * 发送P2P消息
     */
    private void sendP2PMessage (final String callbackID, final Map<String, String> params) {
        // Finds the receiver by ID first, then by login name, syncing or searching the server when
        // the local contact store lacks them, and hands the person to createChatSessionMsg.
        String recieverID = params.get("recieverID");
        String recieverName = params.get("recieverName");

        // At least one of recieverID and recieverName is required, else 991.
        if(TextUtils.isEmpty(recieverID) && TextUtils.isEmpty(recieverName)) {
            sendAIDLError(callbackID, 991, "参数不可用");

            return;
        }

        // Only the IM display setting is checked here, not the tab_mobile_message plugin.
        if (!UserSettingModule.getInstance().getKKConfigShowIM()) {
            sendAIDLError(callbackID, -1, "没有启用IM功能");
            return;
        }

        if(!(TextUtils.isEmpty(recieverID) && TextUtils.isEmpty(recieverName))) {
            //优先处理ID，当传递ID 为errorId，处理名字
            if(!TextUtils.isEmpty(recieverID)) {
                int recieverIntID = 0;
                try {
                    // A non-numeric ID falls back to the name when one is given: recieverID="abc"
                    // with recieverName="u01" looks up login name u01; with no name, the reply is
                    // -2.
                    recieverIntID = Integer.parseInt(recieverID);
                } catch (Exception e) {
                    if(TextUtils.isEmpty(recieverName)) {
                        sendAIDLError(callbackID, -2, "找不到对应的员工");
                        return;
                    }
                    // The local contact is looked up by login name first, and only a miss goes to
                    // the server.
                    PersonInfo cached = ContactModule.getInstance().getPersonByLoginName(recieverName);
                    if(null != cached) {
                        createChatSessionMsg(callbackID, cached, params);
                        return;
                    }
                    int ret;
                    ArrayList<PersonInfo> list = new ArrayList<>();
                    // A non-zero search result gives 991. The search list itself is not read, so
                    // the second local lookup by login name decides.
                    ret = ContactModule.getInstance().searchPersonServer(recieverName,list);
                    if(ret != 0)
                    {
                        sendAIDLError(callbackID, 991, "网络不可用");
                        return;
                    }
                    PersonInfo person = ContactModule.getInstance().getPersonByLoginName(recieverName);
                    if(person == null) {
                        sendAIDLError(callbackID, -2, "找不到对应的员工");
                        return;
                    }
                    createChatSessionMsg(callbackID,person,params);
                    return;
                }
                // Numeric ID: a local lookup, then one server sync if the person is missing; a
                // failed sync is reported as 991 and a still-missing person as -2.
                PersonInfo person = ContactModule.getInstance().getPerson(recieverIntID);

                if (person == null) {
                    int[] userIDS = {Integer.parseInt(recieverID)};

                    if (ContactModule.getInstance().syncPerson(userIDS) != 0) {
                        sendAIDLError(callbackID, 991, "网络不可用");
                        return;
                    }

                    person = ContactModule.getInstance().getPerson(Integer.parseInt(recieverID));
                    if(person == null) {
                        sendAIDLError(callbackID, -2, "找不到对应的员工");
                        return;
                    }
                }

                createChatSessionMsg(callbackID,person,params);
            }
            //NAME
            else if(!TextUtils.isEmpty(recieverName)) {
                PersonInfo person = null;
                // Name only: the same local-then-server lookup as the fallback above.
                person = ContactModule.getInstance().getPersonByLoginName(recieverName);
                if(person == null) {
                    ArrayList<PersonInfo> list = new ArrayList<>();
                    int ret;
                    ret = ContactModule.getInstance().searchPersonServer(recieverName,list);
                    if(ret != 0)
                    {
                        sendAIDLError(callbackID, 991, "网络不可用");
                        return;
                    }
                    PersonInfo pr = ContactModule.getInstance().getPersonByLoginName(recieverName);
                    if(pr == null) {
                        sendAIDLError(callbackID, -2, "找不到对应的员工");
                        return;
                    }
                    createChatSessionMsg(callbackID,pr,params);
                } else
                {
                    createChatSessionMsg(callbackID,person,params);
                }
            }
        }
    }


    /**
     * Refuses with -4 only when level checking disables IM and this contact's userLevel may not be
     * chatted with. Otherwise it starts a P2P session and writes its local key into params under
     * LocalSessionId. No AIDL success reply is sent here, and the caller's params map carries the
     * result.
     */
    private void createChatSessionMsg(String callbackID, PersonInfo pr, Map<String, String> params) {
        //IM等级权限校验
        if (UserSettingModule.getInstance().getKKConfigPersonLevelCheckPoint().isDisableIM()
                && !ContactModule.getInstance().canStartChatbyUserLevel(pr.userLevel)) {
            sendAIDLError(callbackID, -4, "IM等级权限不够");
            return;
        }

        // Started with the person's user ID and name, then the local key is looked up for the same
        // type and ID.
        ChatModule.getInstance().startChatSession(EMessageSessionType.P2P,pr.userID,pr.userName,false);

        params.put("LocalSessionId",ChatModule.getInstance().getLocalSessionId(EMessageSessionType.P2P,pr.userID));
    }

    /**
     * 开启等待框
     */
    private void startdialog(Activity activity) {
        // Opens the shared waiting dialog with a loading message; enddialog closes it.
        WaittingDialog.initWaittingDialog(activity, "正在加载中，请稍候...");
    }

    private void enddialog() {
        WaittingDialog.endWaittingDialog();
    }

    /**
     * 是否是会话的成员
     */
    private void do_isSessionMemberByMsg(Map<String, String> params, String callbackID) {

        // Finds the chat a message belongs to, from the current user's side. All three params are
        // required, else 991.
        String sessionType = params.get("sessionType");
        String msgSenderID = params.get("msgSenderID");
        String msgReceiverID = params.get("msgReceiverID");


        if(sessionType == null || msgSenderID == null || msgReceiverID == null) {
            sendAIDLError(callbackID, 991, "");
            return;
        }

        if ("0".equals(sessionType)) {//usr

            // P2P: the current user must be the sender or the receiver, and the other one becomes
            // chatID. With current user 100, sender "100" and receiver "200" give chatID "200";
            // neither matching gives -2. IDs are compared as strings and parsed as integers only
            // for the name lookup.
            String curUserID = String.valueOf(UserManager.getInstance().getCurrUserID());

            if(msgSenderID.equals(curUserID)) {
                PersonInfo pr = ContactModule.getInstance().getPerson(Integer.parseInt(msgReceiverID));
                PluginResult result = new PluginResult();
                result.addParam("chatID", msgReceiverID);
                result.addParam("sessionType", sessionType);
                // The name is "" when the contact is not stored locally.
                result.addParam("sessionName", pr == null ? "":pr.getNameN18i());
                sendAIDLResult(callbackID, result);
                return;
            } else if(msgReceiverID.equals(curUserID)) {
                PersonInfo pr = ContactModule.getInstance().getPerson(Integer.parseInt(msgSenderID));
                PluginResult result = new PluginResult();
                result.addParam("chatID", msgSenderID);
                result.addParam("sessionType", sessionType);
                result.addParam("sessionName", pr == null ? "":pr.getNameN18i());
                sendAIDLResult(callbackID, result);
                return;
            } else {
                sendAIDLError(callbackID, -2, "");
                return;
            }
        } else if ("1".equals(sessionType) || "2".equals(sessionType)) {//1,2 group
            // Group or discussion: the receiver is the group ID, and it must be integer text.
            int groupID = Integer.parseInt(msgReceiverID);
            ChatGroup group = ChatGroupModule.getInstance().getChatGroupInfo(groupID);

            if(group != null) {
                // The stored group type must match sessionType, 1 for GROUP and 2 for DISCUSS; a
                // mismatch or an unknown group gives -2.
                if(group.type == ChatGroup.ChatGroupType.GROUP && !sessionType.equals("1")) {
                    sendAIDLError(callbackID, -2, "");
                    return;
                } else if(group.type == ChatGroup.ChatGroupType.DISCUSS && !sessionType.equals("2")) {
                    sendAIDLError(callbackID, -2, "");
                    return;
                }

                PluginResult result = new PluginResult();
                result.addParam("chatID", msgReceiverID);
                result.addParam("sessionType", sessionType);
                result.addParam("sessionName", group.name);
                sendAIDLResult(callbackID, result);
            } else {
                sendAIDLError(callbackID, -2, "");
            }
        } else {
            // Any other sessionType gives 991.
            sendAIDLError(callbackID, 991, "");
        }
    }

}

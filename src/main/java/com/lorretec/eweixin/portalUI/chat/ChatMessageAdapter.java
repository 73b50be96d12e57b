/*
 * Turns a list of ChatSessionMessage objects into chat list rows, picking a row layout from each
 * message's localMsgType and contentType. getItemViewType and getView use the same split, so a
 * recycled row comes back with the layout and ViewHolder it needs. getView fills text, picture,
 * sound, file, app and URL-card rows and wires click, long-click and double-tap handlers that open
 * other activities or call MsgObjectCallback. Bitmaps, rendered text and sender labels are cached
 * in maps. Resend and download threads hand list refreshes back through innerHandler.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.FileUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.TransferDAO;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.chat.gif.GifView;
import com.lorretec.eweixin.portalUI.chat.gif.ViewBigGifActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.util.TimeUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatMessageAdapter extends BaseAdapter {

    private static final String TAG = "ChatMessageAdapter";

    /**
     * Decoded picture bitmaps keyed by savePath, filled and reused by setImageRes across rebinds
     * so a picture is decoded once. release() recycles every bitmap in it before clearing, so no
     * cached bitmap may still be shown after that.
     */
    private Map<String, Bitmap> cacheMap = new HashMap<String, Bitmap>();

    /**
     * Rendered spannable text for the special rows (localMsgType 9, 11 and 13), keyed by
     * localMsgID, so the face conversion runs once per message. Entries are never refreshed here;
     * only release() removes them, so a changed text under the same localMsgID keeps its first
     * rendering.
     */
    private Map<Integer, SpannableString> textCache = new HashMap<>();

    /**
     * Records savePath to serverURL once a picture download has been queued. It is a synchronized
     * map because the download threads started in setImageRes write it while the UI thread removes
     * entries when it builds the retry listener.
     */
    private Map<String, String> downloadRes = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * GIF views whose release() is called, after which the set is emptied, when the adapter itself
     * is released.
     */
    private Set<GifView> gifViewSet = new HashSet<>();

    /**
     * Handler code whose only effect is notifyDataSetChanged on the handler's thread. It is posted
     * after a resend fails and after a picture download is queued, so the row redraws from the
     * updated state.
     */
    private static final int MESSAGE_RESEND_OK = 110;

    /**
     * One gesture listener shared by every text row. Each row's touch listener stores its own text
     * in it just before passing the event on, so a double tap opens the text of the row touched
     * last.
     */
    private MyGesture myGesture;

    /**
     * Built once from myGesture and fed the touch events of every text row; it reports double taps
     * back to myGesture.
     */
    private GestureDetector mGestureDetector;

    /**
     * 所有可能的消息类型的定义
     */
    public interface MsgViewType {
        static final int IMVT_COM_MSG = 0;            // 收到文本消息
        static final int IMVT_TO_MSG = 1;            // 发出文本消息
        /**
         * Returned by getItemViewType for every localMsgType other than 0, 1 and 10. Values 0 to
         * 10 give eleven view types, which getViewTypeCount must cover.
         */
        static final int IMVT_SPECIAL_MSG = 2;
        static final int SOUND_COM_MSG = 3;
        static final int SOUND_TO_MSG = 4;
        static final int IMVT_APP_MSG = 5;
        static final int FILE_COM_MSG = 6;
        static final int FILE_TO_MSG = 7;
        static final int RES_ERROR_MSG = 8;
        static final int URL_SEND = 9;
        static final int URL_COME = 10;
    }

    /**
     * Handler code posted by playSound with arg1 set to the localMsgID. The handler reloads that
     * message from ChatModule and swaps it into the list through ChatDataByMsgId, so a changed
     * read state shows on the row.
     */
    private static final int REFRESH_MESSAGE = 111;

    /**
     * Keeps the caller's list by reference, so later additions, removals and replacements here
     * change that same list. The gesture detector is built here so every text row can share it.
     */
    public ChatMessageAdapter(Context context, List<ChatSessionMessage> messages, String sessionid, MsgObjectCallback
            msgObjectCallback) {
        this.context = context;
        this.messageData = messages;
        this.sessionid = sessionid;
        this.msgObjectCallback = msgObjectCallback;
        myGesture = new MyGesture();
        mGestureDetector = new GestureDetector(myGesture);
    }

    /**
     * Optional receiver for long presses. Every long-click handler checks it for null and returns
     * false, so the press is not consumed and the view's default long-click handling still runs.
     */
    MsgObjectCallback msgObjectCallback;

    /**
     * The listener is called from the resend worker thread in sendErrorMsg, not on the UI thread,
     * and gets the localMsgID of the message that was resent.
     */
    public void setErrorSendListener(OnErrorMsgSendListener errorSendListener) {
        this.errorSendListener = errorSendListener;
    }

    /**
     * Returns the msgIndex of the message at the end of the list, cast to int, or 0 when the list
     * is null or empty. The last list position is used, not the largest index.
     */
    public int getLastIndex() {
        if (messageData == null || messageData.size() == 0) {
            return 0;
        } else {
            ChatSessionMessage msg = messageData.get(messageData.size() - 1);
            return (int) msg.msgIndex;
        }
    }

    /**
     * Appends in the order given and refreshes. Duplicates are not filtered, and the list passed
     * in is copied element by element into the adapter's list.
     */
    public void addMessages(List<ChatSessionMessage> messages) {
        messageData.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * Finds the first PicText message whose localMsgID matches and whose MessageRes carries resId
     * equal to resID, and replaces its contentObj with a fresh copy from ChatModule. The lookup
     * uses the sessionid parameter, not the adapter's field. The list is refreshed even when
     * nothing matched.
     */
    public void refreshMessageRes(String sessionid, int localMsgID, int resID) {
        Iterator<ChatSessionMessage> it = messageData.iterator();
        while (it.hasNext()) {
            ChatSessionMessage sessionMessage = it.next();
            if (sessionMessage.localMsgID == localMsgID && sessionMessage.contentType == EContentType.PicText && sessionMessage.contentObj != null && sessionMessage.contentObj instanceof MessageRes) {
                MessageRes res = (MessageRes) sessionMessage.contentObj;
                if (res.resId == resID) {
                    sessionMessage.contentObj = ChatModule.getInstance().getMessageRes(sessionid, localMsgID, resID);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the first message with this localMsgID, puts the given object in that slot and
     * refreshes. It returns that position, or -1 with no change and no refresh. innerHandler's
     * REFRESH_MESSAGE case uses it to replace a message with its reloaded copy.
     */
    public int ChatDataByMsgId(int localMsgID, ChatSessionMessage chatsesseionis) {
        int index = -1;
        Iterator<ChatSessionMessage> ite = messageData.iterator();
        while (ite.hasNext()) {
            ChatSessionMessage item = ite.next();
            if (item.localMsgID == localMsgID) {
                index = messageData.indexOf(item);
                break;
            }
        }
        if (-1 == index) {
            return index;
        }
        Log.error(TAG, "INDEX 是：" + index);
        messageData.set(index, chatsesseionis);
        notifyDataSetChanged();
        return index;
    }

    /**
     * Removes the first message with this localMsgID and appends the copy loaded again from
     * ChatModule for this adapter's session, so the message moves to the bottom. It returns that
     * copy's msgIndex as an int, or 0 with no change when none matches.
     */
    public int moveItemToLast(int localmsgID) {
        int index = -1;
        Iterator<ChatSessionMessage> ite = messageData.iterator();
        while (ite.hasNext()) {
            ChatSessionMessage item = ite.next();
            if (item.localMsgID == localmsgID) {
                index = messageData.indexOf(item);
                break;
            }
        }
        if (-1 == index) {
            return 0;
        }
        messageData.remove(index);
        ChatSessionMessage chatMessage = ChatModule.getInstance().getSessionMessageByMsgID(sessionid, localmsgID);
        messageData.add(chatMessage);
        notifyDataSetChanged();

        return (int) chatMessage.msgIndex;
    }

    // 初始化 
    public void setMessages(List<ChatSessionMessage> messages) {
        // The held list is emptied before it is replaced, so a caller still holding the old list
        // sees it empty. Passing the list already held leaves it empty, because clear runs on the
        // same object. No refresh is triggered here.
        messageData.clear();
        messageData = messages;
    }

    /**
     * getView recolours the whole text of the text message whose msgIndex equals this value. The
     * default is 0, so a text message with msgIndex 0 is highlighted until this is set.
     */
    public void setSearchMsg(float searchMsgIndex) {
        this.searchMsgIndex = searchMsgIndex;
    }

    public void addMessage(ChatSessionMessage message) {
        messageData.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messageData.size();
    }

    @Override
    public Object getItem(int position) {
        return messageData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID changes whenever messages are inserted or
        // removed before it.
        return position;
    }

    private List<ChatSessionMessage> messageData;

    /**
     * Sender labels, either "name-department" or just the name, keyed by senderId. Each is built
     * on first sight in group-type sessions and reused afterwards. release() does not clear this
     * map, so a label stays for the adapter's lifetime.
     */
    private Map<Integer, String> sendNameCacheMap = new HashMap<Integer, String>();

    private Context context;

    private String sessionid;

    public int getViewTypeCount() {
        // Must be larger than every value getItemViewType returns. MsgViewType runs from 0 to 10,
        // so 11 covers them all.
        return 11;
    }

    /**
     * Binds one row in three stages. Special localMsgType rows (9, 11, 13 and 10) use a shared
     * layout with no ViewHolder and return early. Other rows create or reuse a ViewHolder set up
     * for their contentType and fill in content for that type. Last come the avatar, the time
     * label and the retry handler. A reused convertView is assumed to carry the layout for this
     * row's type, which the list keeps by recycling views per getItemViewType.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatSessionMessage msg = messageData.get(position);
        // These types share the special layout and hold no ViewHolder. Their text is cached in
        // textCache by localMsgID, so the face conversion below runs once per message.
        if (msg.localMsgType == 9 || msg.localMsgType == 11 || msg.localMsgType == 13) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.kk_sepcial_msg, null);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(layoutParams);

            }
            TextView textView = (TextView) convertView.findViewById(R.id.iv_attachment);
            // Type 11 text depends on the sender. The current user gets a fixed string, anyone
            // else their senderName, a space and a second fixed string.
            if (msg.localMsgType == 11) {
                SpannableString spanString = textCache.get(msg.localMsgID);
                if (spanString == null) {
                    String content = null;
                    if (msg.senderId == UserManager.getInstance().getCurrUserID())
                        content = context.getResources().getString(R.string.m02_str_chat_your_recall_message);
                    else
                        content = msg.senderName + " " + context.getResources().getString(R.string.m02_str_chat_someone_recall_message);
                    spanString = FaceModule.convertStringNew(context, content);
                    textCache.put(msg.localMsgID, spanString);
                }
                textView.setText(spanString);
            } else if (msg.localMsgType == 13) {
                SpannableString spanString = textCache.get(msg.localMsgID);
                if (spanString == null) {
                    String content = null;
                    if (msg.senderId == UserManager.getInstance().getCurrUserID()) {
                        content = context.getResources().getString(R.string.m02_cancel_a_message_by_admin);
                    } else {
                        content = String.format(context.getResources().getString(R.string.m02_cancel_a_message_by_admin_for), msg.senderName);
                    }
                    spanString = FaceModule.convertStringNew(context, content);
                    textCache.put(msg.localMsgID, spanString);
                }
                textView.setText(spanString);
            } else {
                SpannableString spanString = textCache.get(msg.localMsgID);
                if (spanString == null) {
                    // Type 9 renders contentObj as it is, so contentObj must hold a String for
                    // this type.
                    String content = (String) msg.contentObj;
                    spanString = FaceModule.convertStringNew(context, content);
                    textCache.put(msg.localMsgID, spanString);
                }
                textView.setText(spanString);
            }
            TextView message_time = (TextView) convertView.findViewById(R.id.special_msg_chat_time);
            // The time label shows only when at least 300 seconds separate this message from the
            // previous row (see isShowTime). sendTime is in seconds and is scaled to milliseconds
            // for getTimeStr. For example, a previous time of 1000 and this time of 1299 hides it,
            // while 1300 shows it.
            if (position - 1 >= 0) {

                long prevSendTime = messageData.get(position - 1).sendTime;
                long newSendTime = msg.sendTime;
                if (isShowTime(prevSendTime, newSendTime)) {
                    message_time.setVisibility(View.VISIBLE);
                    message_time.setText(getTimeStr(msg.sendTime * 1000L));
                } else {
                    message_time.setVisibility(View.GONE);
                }
            } else {
                message_time.setVisibility(View.GONE);
            }
            // The first row always shows its time, overriding the hidden state set just above.
            if (position == 0) {
                message_time.setText(getTimeStr(msg.sendTime * 1000L));
                message_time.setVisibility(View.VISIBLE);
            }
            return convertView;
        } else if (msg.localMsgType == 10) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.kk_sepcial_msg, null);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                convertView.setLayoutParams(layoutParams);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.iv_attachment);
            textView.setText(context.getResources().getString(R.string.m02_last_msg_hint_error_msg));
            textView.setOnClickListener(null);
            textView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowMsgContentActivity.class);
                    intent.putExtra("msgIndex", msg.msgIndex);
                    intent.putExtra("contentType", msg.contentType.toString());
                    intent.putExtra("contentJson", msg.content);
                    intent.putExtra("sender", msg.senderName);

                    context.startActivity(intent);
                }
            });
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TextView message_time = (TextView) convertView.findViewById(R.id.special_msg_chat_time);
            message_time.setText(getTimeStr(msg.sendTime * 1000L));
            return convertView;
        }
        // isComeMsg is an adapter field rather than a local because setImageRes reads it. It is
        // valid only while this row is being bound. Only localMsgType 1 counts as incoming; every
        // other type that reaches here gets the send-side layout.
        int msgType = msg.localMsgType;
        isComeMsg = msgType == 1;
        ViewHolder holder;
        // A new row inflates the incoming or outgoing layout for its contentType and records the
        // child views that layout has. Fields a layout lacks stay null, so later code may only
        // touch the fields its own contentType set up.
        if (convertView == null) {
            holder = new ViewHolder();

            if (msg.contentType == EContentType.Sound) {
                if (isComeMsg) {

                    convertView = View.inflate(context, R.layout.kk_come_sound_item,
                            null);

                } else {

                    convertView = View.inflate(context, R.layout.kk_send_sound_item,
                            null);

                }
                holder.head_pic = (ImageView) convertView.findViewById(R.id.memo_line);
                holder.msg_image = (ImageView) convertView.findViewById(R.id.phonell);
                holder.msg_error = (ImageView) convertView.findViewById(R.id.send_error_pic);
                holder.soundView = (SoundMsgView) convertView.findViewById(R.id.sound_view);
                holder.message_time = (TextView) convertView.findViewById(R.id.adr_line);
                holder.sendWaiting = (ProgressBar) convertView.findViewById(R.id.sendWaiting);
                holder.loadWaiting = (ProgressBar) convertView.findViewById(R.id.face_index);
                holder.image_parent = (RelativeLayout) convertView.findViewById(R.id.dept_adr_text);
                holder.duration = (TextView) convertView.findViewById(R.id.sound_duration);
                holder.readStatus = (ImageView) convertView.findViewById(R.id.scrollLine);
                holder.nameText = (TextView) convertView.findViewById(R.id.login_name);
                holder.nameText.setVisibility(View.VISIBLE);
            } else if (msg.contentType == EContentType.PicText) {

                if (isComeMsg) {
                    convertView = View.inflate(context, R.layout.kk_chat_session_item_come, null);

                } else {
                    convertView = View.inflate(context, R.layout.kk_chat_session_item_send, null);
                    // Only the outgoing text layout has the left border and the broadcast tip. The
                    // outgoing broadcast branch below is the only code that uses them.
                    holder.cellLeftBoder = (LinearLayout) convertView.findViewById(R.id.ll_content);
                    holder.broadcastTip = (TextView) convertView.findViewById(R.id.widget_block_loading);
                }

                holder.head_pic = (ImageView) convertView.findViewById(R.id.memo_line);
                holder.msg_image = (ImageView) convertView.findViewById(R.id.phonell);
                holder.msg_error = (ImageView) convertView.findViewById(R.id.send_error_pic);
                holder.content = (TextView) convertView.findViewById(R.id.cell_person_phone);
                holder.message_time = (TextView) convertView.findViewById(R.id.adr_line);
                holder.sendWaiting = (ProgressBar) convertView.findViewById(R.id.sendWaiting);
                holder.loadWaiting = (ProgressBar) convertView.findViewById(R.id.face_index);
                holder.image_parent = (RelativeLayout) convertView
                        .findViewById(R.id.dept_adr_text);
                holder.nameText = (TextView) convertView.findViewById(R.id.login_name);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.msgcontent_linearlayout = (LinearLayout) convertView.findViewById(R.id.scan_face_switch_btn);
                holder.isComingMsg = isComeMsg;
                holder.msgID = msg.msgID;
                holder.gif_image_logo = (ImageView) convertView.findViewById(R.id.fileName);

            } else if (msg.contentType == EContentType.AppMsg) {
                // App messages use one layout for both directions, with no avatar, error icon or
                // name view. That is why the avatar code checks for null and the retry hookup at
                // the end skips AppMsg.
                convertView = View.inflate(context, R.layout.kk_item_chat_msg_app, null);
                holder.message_time = (TextView) convertView.findViewById(R.id.split_time);
                holder.msg_parent = (LinearLayout) convertView.findViewById(R.id
                        .layout_notification);
                holder.content = (TextView) convertView.findViewById(R.id.field_find_password);
                holder.link = (TextView) convertView.findViewById(R.id.chart);
                holder.title = (TextView) convertView.findViewById(R.id.layout_sacn_face);
                holder.summary = (TextView) convertView.findViewById(R.id.universe_more);

            } else if (msg.contentType == EContentType.File) {


                if (isComeMsg) {
                    convertView = View.inflate(context, R.layout
                            .kk_chat_session_item_file_come, null);
                } else {
                    convertView = View.inflate(context, R.layout
                            .kk_chat_session_item_file_send, null);
                }
                holder = new ViewHolder();
                holder.head_pic = (ImageView) convertView.findViewById(R.id.memo_line);
                holder.msg_error = (ImageView) convertView.findViewById(R.id.send_error_pic);
                holder.sendWaiting = (ProgressBar) convertView.findViewById(R.id.sendWaiting);
                holder.message_time = (TextView) convertView.findViewById(R.id.adr_line);
                holder.file_layout = (LinearLayout) convertView.findViewById(R.id.tv_back);
                holder.file_logo = (ImageView) convertView.findViewById(R.id.selectalbum);
                holder.file_name = (TextView) convertView.findViewById(R.id.single_sure);
                holder.file_size = (TextView) convertView.findViewById(R.id
                        .dialog_button_ok);
                holder.nameText = (TextView) convertView.findViewById(R.id.login_name);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.isComingMsg = isComeMsg;
                holder.file_progress = (ProgressBar) convertView.findViewById(R.id.job_name);
                holder.file_state = (TextView) convertView.findViewById(R.id.dialog_button_cancel);
                holder.msgID = msg.msgID;

            } else if (msg.contentType == EContentType.UrlCard) {

                if (isComeMsg) {
                    convertView = View.inflate(context, R.layout.kk_chat_session_item_card_come, null);
                } else {
                    convertView = View.inflate(context, R.layout.kk_chat_session_item_card_send, null);
                }
                // The card layout fills file_logo with its icon view and uses
                // msgcontent_linearlayout as the tap and long-press target.
                holder.head_pic = (ImageView) convertView.findViewById(R.id.memo_line);
                holder.message_time = (TextView) convertView.findViewById(R.id.adr_line);
                holder.nameText = (TextView) convertView.findViewById(R.id.login_name);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(msg.senderName);
                holder.msg_parent = (LinearLayout) convertView.findViewById(R.id
                        .layout_notification);
                holder.file_logo = (ImageView) convertView.findViewById(R.id
                        .ll_peak_num_layout);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.summary = (TextView) convertView.findViewById(R.id.tv_content);
                holder.msg_error = (ImageView) convertView.findViewById(R.id.send_error_pic);
                holder.sendWaiting = (ProgressBar) convertView.findViewById(R.id.sendWaiting);
                holder.msgcontent_linearlayout = (LinearLayout) convertView.findViewById(R
                        .id.scan_face_switch_btn);
            }
            Log.error("TAG", msg.contentType.ordinal() + "");

            // The holder is tagged on the row's root view so the branch below can recover it when
            // the list hands back a recycled view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A PicText message holds either a String (text with faces and links) or a MessageRes (a
        // picture). Both share one layout, and each branch hides the part it does not use.
        if (msg.contentType == EContentType.PicText) {
            if (msg.contentObj instanceof String) {
                holder.image_parent.setVisibility(View.GONE);
                holder.msgcontent_linearlayout.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                holder.msg_image.setVisibility(View.GONE);
                String personContent = (String) msg.contentObj;
                // The text becomes a spannable with face images, and outgoing text also gets its
                // links coloured. When this message is the current search hit, a span over the
                // whole length recolours it.
                SpannableString spanString = FaceModule.convertStringNew(context, personContent, true, false);
                if (isComeMsg == false) {
                    spanString = FaceModule.setLinkColor(personContent, spanString);
                }
                if (msg.msgIndex == searchMsgIndex) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFAA00"));
                    spanString.setSpan(colorSpan, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.content.setText(spanString);
                holder.content.setMovementMethod  (LinkMovementMethod.getInstance()); //web的url，输入的是文字
                holder.nameText.setText(msg.senderName);
                // In broadcast, group and discussion sessions, an incoming sender is shown as
                // name-department. The label is looked up once per senderId through ContactModule
                // and cached. Without a department the plain name is cached. For example, name A
                // in department B gives "A-B".
                if (isComeMsg &&
                        (msg.messageSessionType == EMessageSessionType.Broadcast || msg.messageSessionType == EMessageSessionType.Group || msg.messageSessionType == EMessageSessionType.Discuss)) {
                    String userInfo = sendNameCacheMap.get(new Integer(msg.senderId));
                    if (userInfo == null) {
                        int departmentID = msg.senderDepartment;
                        DeptInfo deptInfo = ContactModule.getInstance().getDepartment(departmentID);
                        if (deptInfo != null)
                            userInfo = msg.senderName + "-" + deptInfo.departmentName;
                        else
                            userInfo = msg.senderName;
                        sendNameCacheMap.put(msg.senderId, userInfo);
                    }
                    holder.nameText.setText(userInfo);
                }
                // Outgoing status: msgStats 2 shows the error icon, 1 hides both indicators and 0
                // shows the spinner. Outgoing broadcasts are tested after state 2 but before 1 and
                // 0. They hide the left border and show a read-report tip instead.
                if (isComeMsg == false && msg.msgStats == 2) {
                    holder.msg_error.setVisibility(View.VISIBLE);
                    holder.sendWaiting.setVisibility(View.GONE);
                } else if (isComeMsg == false && msg.messageSessionType == EMessageSessionType
                        .Broadcast) {
                    holder.msg_error.setVisibility(View.GONE);
                    holder.sendWaiting.setVisibility(View.GONE);
                    holder.cellLeftBoder.setVisibility(View.GONE);
                    holder.broadcastTip.setVisibility(View.VISIBLE);
                    int unreadCount = ChatModule.getInstance()
                            .getBroadcastUnreadReportInfo(msg.msgID).size();
                    // Age is in seconds. After 3 days (259200 s) the tip only offers receiver
                    // details. Before that, once checkBroadcastSended is true, it shows the unread
                    // count, or an all-read text at zero. If the broadcast is not yet sent, it
                    // falls back to the details text.
                    long passed = System.currentTimeMillis() / 1000 - msg.sendTime;
                    if (passed > 3 * 24 * 3600) {
                        //超过3天
                        holder.broadcastTip.setText(context.getResources().getString(R
                                .string.m02_str_broadcast_receiver_detail));
                    } else {
                        if (ChatModule.getInstance().checkBroadcastSended(msg)) {
                            if (unreadCount > 0) {
                                holder.broadcastTip.setText(unreadCount + context.getResources
                                        ().getString(R.string.m02_str_broadcast_unread_count));
                            } else {
                                holder.broadcastTip.setText(context.getResources().getString
                                        (R.string.m02_str_broadcast_all_readed));
                            }
                        } else {
                            holder.broadcastTip.setText(context.getResources().getString(R.string.m02_str_broadcast_receiver_detail));
                        }
                    }
                    // The click works out the age and unread count again at tap time instead of
                    // using the values shown. After 3 days it opens BroadcastReceiverActivity. For
                    // a sent broadcast it opens BroadcastReportAllReadActivity when no one is
                    // unread, and BroadcastReportActivity in every other case.
                    holder.broadcastTip.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long passed = System.currentTimeMillis() / 1000 - msg.sendTime;
                            if (passed > 3 * 24 * 3600) {
                                Intent intent = new Intent(context, BroadcastReceiverActivity.class);
                                intent.putExtra("msgID", msg.msgID);
                                context.startActivity(intent);
                            } else {
                                if (ChatModule.getInstance().checkBroadcastSended(msg)) {
                                    int unread = ChatModule.getInstance().getBroadcastUnreadReportInfo(msg.msgID).size();
                                    if (unread == 0) {
                                        Intent intent = new Intent(context, BroadcastReportAllReadActivity.class);
                                        intent.putExtra("msgID", msg.msgID);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, BroadcastReportActivity.class);
                                        intent.putExtra("msgID", msg.msgID);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(context, BroadcastReportActivity.class);
                                    intent.putExtra("msgID", msg.msgID);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                } else if (isComeMsg == false && msg.msgStats == 1) {
                    holder.msg_error.setVisibility(View.GONE);
                    holder.sendWaiting.setVisibility(View.GONE);
                } else if (isComeMsg == false && msg.msgStats == 0) {
                    holder.msg_error.setVisibility(View.GONE);
                    holder.sendWaiting.setVisibility(View.VISIBLE);
                }
                // Touches on the text go to the shared gesture detector after this row's text is
                // stored in myGesture. A double tap then opens DoubleViewMessageActivity with this
                // text. When the detector does not consume a touch, it still reaches the TextView,
                // so its links keep working.
                holder.content.setOnTouchListener(null);
                holder.content.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        myGesture.setmDoubleContent((String) msg.contentObj);
                        return mGestureDetector.onTouchEvent(event);
                    }
                });
            } else {
                // Picture branch, where contentObj must be a MessageRes. A GIF shows its badge,
                // but gets its tap and long-press handlers only once the resource is SUCCESS. A
                // non-GIF picture always gets both handlers.
                final MessageRes res = (MessageRes) msg.contentObj;
                if ("image/gif".equals(res.mimeType)) {
                    holder.image_parent.setVisibility(View.VISIBLE);
                    holder.msg_image.setVisibility(View.VISIBLE);
                    holder.gif_image_logo.setVisibility(View.VISIBLE);
                    if (res.resState == ResState.SUCCESS) {
                        holder.msg_image.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(context, ViewBigGifActivity.class);
                                intent.putExtra("imagePath", res.savePath);
                                context.startActivity(intent);
                            }
                        });
                        holder.msg_image.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                Log.debug("TAG","GIF 长按");
                                if (msgObjectCallback != null)
                                    msgObjectCallback.onObjectLongClick(msg);
                                return false;
                            }
                        });
                    }
                } else {
                    holder.image_parent.setVisibility(View.VISIBLE);
                    holder.msg_image.setVisibility(View.VISIBLE);
                    holder.gif_image_logo.setVisibility(View.GONE);
                    // 点击图片的事件监听
                    holder.msg_image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap opens the session's full picture list at this picture's
                            // position. If savePath is not in ChatModule's list, nothing opens.
                            // For example, paths [a, b, c] with savePath b start the viewer at
                            // index 1.
                            ArrayList<String> picPathList = ChatModule.getInstance().getSessionPicPaths(sessionid);
                            int curSelectPos = -1;
                            for (int i = 0; i < picPathList.size(); ++i) {
                                String picPath = picPathList.get(i);
                                if (res.savePath.equals(picPath)) {
                                    curSelectPos = i;
                                    break;
                                }
                            }
                            if (curSelectPos != -1) {
                                Intent intent = new Intent();
                                intent.setClass(context, BigPicScanActivity.class);
                                intent.putStringArrayListExtra("picPaths", picPathList);
                                intent.putExtra("index", curSelectPos);
                                intent.putExtra("userID", String.valueOf(UserManager.getInstance().getCurrUserID()));
                                context.startActivity(intent);
                            }
                        }
                    });
                    holder.msg_image.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (msgObjectCallback != null)
                                msgObjectCallback.onObjectLongClick(msg);
                            return false;
                        }
                    });
                }
                // These indicator settings are partly rewritten just below and again inside
                // setImageRes, which also looks at the resource state. The last write decides what
                // the row shows.
                if (isComeMsg == false && msg.msgStats == 2) {
                    holder.msg_error.setVisibility(View.VISIBLE);
                } else if (isComeMsg == false && msg.msgStats == 1) {
                    holder.msg_error.setVisibility(View.GONE);
                    holder.sendWaiting.setVisibility(View.GONE);
                }
                holder.msgcontent_linearlayout.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                holder.nameText.setText(msg.senderName);
                if (isComeMsg && (msg.messageSessionType == EMessageSessionType.Broadcast ||
                        msg.messageSessionType == EMessageSessionType.Group || msg
                        .messageSessionType == EMessageSessionType.Discuss)) {
                    String userInfo = sendNameCacheMap.get(new Integer(msg.senderId));
                    if (userInfo == null) {
                        int departmentID = msg.senderDepartment;
                        DeptInfo deptInfo = ContactModule.getInstance().getDepartment(departmentID);
                        if (deptInfo != null)
                            userInfo = msg.senderName + "-" + deptInfo.departmentName;
                        else
                            userInfo = msg.senderName;
                        sendNameCacheMap.put(msg.senderId, userInfo);
                    }
                    holder.nameText.setText(userInfo);
                }
                // Incoming pictures start with the load spinner showing. setImageRes hides it
                // again for SUCCESS, FAILED and INVALID, keeps it for DOWNLOADING and leaves it as
                // it is for NORMAL.
                if (isComeMsg) {
                    holder.loadWaiting.setVisibility(View.VISIBLE);
                } else {
                    if (isComeMsg == false && msg.msgStats == 2) {
                        holder.msg_error.setVisibility(View.VISIBLE);
                        holder.sendWaiting.setVisibility(View.GONE);
                    } else if (isComeMsg == false && msg.msgStats == 1) {
                        holder.msg_error.setVisibility(View.GONE);
                        holder.sendWaiting.setVisibility(View.GONE);
                    } else {
                        holder.msg_error.setVisibility(View.GONE);
                        holder.sendWaiting.setVisibility(View.VISIBLE);
                    }
                }
                // This must run after isComeMsg is set for this row, because setImageRes branches
                // on that field.
                setImageRes(holder, res, msg);
            }
        } else if (msg.contentType == EContentType.Sound) {
            // Sound messages keep their duration in dataSize. It sets both the bubble width via
            // getSoundViewWidth and the label, so a dataSize of 5 shows 5".
            final MessageRes res = (MessageRes) msg.contentObj;
            final String messagepath = res.savePath;
            holder.nameText.setText(msg.senderName);
            if (isComeMsg && (msg.messageSessionType == EMessageSessionType.Broadcast || msg
                    .messageSessionType == EMessageSessionType.Group || msg
                    .messageSessionType == EMessageSessionType.Discuss)) {
                String userInfo = sendNameCacheMap.get(new Integer(msg.senderId));
                if (userInfo == null) {
                    int departmentID = msg.senderDepartment;
                    DeptInfo deptInfo = ContactModule.getInstance().getDepartment
                            (departmentID);
                    if (deptInfo != null)
                        userInfo = msg.senderName + "-" + deptInfo.departmentName;
                    else
                        userInfo = msg.senderName;
                    sendNameCacheMap.put(msg.senderId, userInfo);
                }
                holder.nameText.setText(userInfo);
            }
            // The read marker applies only to incoming sound. It shows while localReadState is 1.
            // playSound passes 0 to updateMsgReadStatus and then reloads the message, which
            // changes what this test sees.
            if (msg.localMsgType == 1) {
                if (msg.localReadState == 1) {
                    holder.readStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.readStatus.setVisibility(View.GONE);
                }
            } else {
                holder.readStatus.setVisibility(View.GONE);
            }
            // The sounding animation runs only on the row whose savePath equals the path
            // SoundPlayer is playing. Each refresh after playSound starts or finishes moves it to
            // the right row.
            if (res.savePath.equals(SoundPlayer.getInstance().getCurrentPlayPath())) {
                holder.soundView.beginSoundingMovie();
            } else {
                holder.soundView.endSoundingMovie();
            }
            // dataSize goes through a string and back to an int. Integer.valueOf throws
            // NumberFormatException if that text is not a whole number.
            int width = getSoundViewWidth(Integer.valueOf(res.dataSize + ""));
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder
                    .soundView.getLayoutParams();
            para.width = width;
            holder.soundView.setLayoutParams(para);
            // The SoundMsgView style is 0 for outgoing rows (localMsgType 0) and 1 for everything
            // else.
            holder.soundView.setType(msgType == 0 ? 0 : 1);
            holder.soundView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(msg.msgID, messagepath, msg.localMsgID);
                }
            });
            holder.duration.setText(res.dataSize + "\"");
            if (isComeMsg == false && msg.msgStats == 2) {
                holder.msg_error.setVisibility(View.VISIBLE);
                holder.sendWaiting.setVisibility(View.GONE);
            } else if (isComeMsg == false && msg.msgStats == 1) {
                holder.msg_error.setVisibility(View.GONE);
                holder.sendWaiting.setVisibility(View.GONE);
            } else if (isComeMsg == false && msg.msgStats == 0) {
                holder.msg_error.setVisibility(View.GONE);
                holder.sendWaiting.setVisibility(View.VISIBLE);
            }
        } else if (msg.contentType == EContentType.AppMsg) {
            // App content is JSON with title, content, linkUrl, appType, action, appCode, summary
            // and params. Any parse or cast error is only logged, so the row keeps whatever text
            // and handlers its recycled holder already had.
            try {
                Log.error(TAG, "msg.content:" + msg.content);
                Map<String, Object> dataMap = JSONParser.parse(msg
                        .content);
                String title = (String) dataMap.get("title");
                String content = (String) dataMap.get("content");
                String linkUrl = (String) dataMap.get("linkUrl");
                int appType = 0;
                if (dataMap.containsKey("appType")) {
                    appType = (int) dataMap.get("appType");
                }
                String action = (String) dataMap.get("action");
                String appcode = (String) dataMap.get("appCode");
                String summary = (String) dataMap.get("summary");
                if (content != null) {
                    // <br> tags become newlines so multi-line bodies show as lines. A null or
                    // blank content or summary hides its view.
                    content = content.replaceAll("<br>", "\n");
                }
                Map<String, Object> args = (Map<String, Object>) dataMap.get("params");
                holder.content.setText(content);
                holder.title.setText(title);
                if (summary == null || summary.trim().equals("")) {
                    holder.summary.setVisibility(View.GONE);
                } else {
                    holder.summary.setVisibility(View.VISIBLE);
                    holder.summary.setText(summary);
                }
                if (content == null || content.trim().equals("")) {
                    holder.content.setVisibility(View.GONE);
                } else {
                    holder.content.setVisibility(View.VISIBLE);
                    holder.content.setText(content);
                }
                // A card with nothing to open is dimmed and gets no tap action. appType 0 needs an
                // appCode. appType 1 needs a non-null linkUrl, plus an action when that link is
                // blank. For example, appType 1 with linkUrl "" and action "x" stays active, while
                // linkUrl null dims it. Other appType values are never dimmed here.
                if ((appType == 0 && (appcode == null || appcode.trim().equals(""))) || (appType == 1 && (linkUrl == null || (linkUrl.trim().equals("") && (action == null || action.trim().equals(""))))))//错误的消息体内容：没appcode、没跳转URL路径、没跳转Action路径
               {
                    holder.link.setVisibility(View.GONE);
                    holder.msg_parent.setAlpha(0.5f);
                    holder.msg_parent.setOnClickListener(null);
                    // The grey title set here is always replaced by the colour that the
                    // localReadState test below applies to both branches.
                    holder.title.setTextColor(Color.parseColor("#999999"));
                } else {
                    holder.msg_parent.setAlpha(1.0f);
                    holder.link.setVisibility(View.VISIBLE);
                    AppMessageOnclickListener onClickListener = new
                            AppMessageOnclickListener(appType, appcode, args, linkUrl, action, msg);
                    holder.msg_parent.setOnClickListener(onClickListener);
                }
                // Incoming app messages with localReadState 0, the value AppMessageOnclickListener
                // stores after a launch, are drawn grey on a light background. Every other app
                // message is drawn black on white.
                if (msg.localMsgType == 1 && msg.localReadState == 0) {

                    holder.title.setTextColor(Color.GRAY);
                    holder.content.setTextColor(Color.GRAY);
                    holder.msg_parent.setBackgroundColor(Color.parseColor("#f0f0f0"));
                } else {
                    holder.title.setTextColor(Color.BLACK);
                    holder.content.setTextColor(Color.BLACK);
                    holder.msg_parent.setBackgroundColor(Color.WHITE);
                }
            } catch (Exception e) {
                Log.error(TAG, "parse appData failed", e);
            }
        } else if (msg.contentType == EContentType.File) {
            final MessageResFile res = (MessageResFile) msg.contentObj;
            if (res.mimetype == null) {
                holder.file_logo.setImageResource(R.drawable.icon_file_unknown2);
            } else if (res.mimetype.equals("application/msword")) {
                holder.file_logo.setImageResource(R.drawable.icon_file_word2);
            } else if (res.mimetype.equals("application/vnd.ms-excel")) {
                holder.file_logo.setImageResource(R.drawable.icon_file_excel2);
            } else if (res.mimetype.equals("application/vnd.ms-powerpoint")) {
                holder.file_logo.setImageResource(R.drawable.icon_file_ppt2);
            } else if (res.mimetype.equals("image/*")) {
                holder.file_logo.setImageResource(R.drawable.icon_file_picture2);
            } else {
                holder.file_logo.setImageResource(R.drawable.icon_file_unknown2);
            }
            holder.nameText.setText(msg.senderName);
            if (isComeMsg && (msg.messageSessionType == EMessageSessionType.Broadcast || msg
                    .messageSessionType == EMessageSessionType.Group
                    || msg.messageSessionType == EMessageSessionType.Discuss)) {
                String userInfo = sendNameCacheMap.get(new Integer(msg.senderId));
                if (userInfo == null) {
                    int departmentID = msg.senderDepartment;
                    DeptInfo deptInfo = ContactModule.getInstance().getDepartment
                            (departmentID);
                    if (deptInfo != null)
                        userInfo = msg.senderName + "-" + deptInfo.departmentName;
                    else
                        userInfo = msg.senderName;
                    sendNameCacheMap.put(msg.senderId, userInfo);
                }
                holder.nameText.setText(userInfo);
            }
            holder.file_name.setText(res.filename);
            String fileSizeStr = FileUtil.formetFileSize(res.size);
            holder.file_size.setText(fileSizeStr);
            // Tapping a downloaded file opens ChatMessageFileActivity with the file and its server
            // ID. Otherwise the handler asks TransferManager for the task, keyed by the session
            // point ID and localMsgID. It opens the activity without the ID only when the finish
            // part is -1, and does nothing else.
            holder.file_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (res.resState == ResState.SUCCESS) {
                        Intent intent = new Intent();
                        intent.setClass(context, ChatMessageFileActivity.class);
                        intent.putExtra("EXTRA_FILE", res);
                        intent.putExtra("SERVER_MSG_ID", msg.msgID);
                        context.startActivity(intent);
                    } else {
                        int[] state = TransferManager.getInstance().getFileTaskFinishPart
                                (AppModule.getInstance().getDefaultAppID(),
                                        ChatModule.getInstance().convertSessionLineToPoint
                                                (msg.localSessionId) + "_" + msg.localMsgID);
                        int finishState = state[0];
                        if (finishState == -1) {
                            Intent intent = new Intent();
                            intent.setClass(context, ChatMessageFileActivity.class);
                            intent.putExtra("EXTRA_FILE", res);
                            context.startActivity(intent);
                        }
                    }
                }
            });

            holder.file_layout.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (msgObjectCallback != null)
                        msgObjectCallback.onObjectLongClick(msg);
                    return false;
                }
            });

            // For an outgoing file, the upload state comes from TransferManager as [finishState,
            // taskState]. If the lookup throws, the values stay {0, 0}. Those fall into the last
            // branch and show progress 0 with the uploading text.
            if (isComeMsg == false) {
                if (res.resState != ResState.SUCCESS) {
                    int[] state = new int[]{0, 0};
                    try {
                        state = TransferManager.getInstance().getFileTaskFinishPart
                                (AppModule.getInstance().getDefaultAppID(),
                                        ChatModule.getInstance().convertSessionLineToPoint
                                                (msg.localSessionId) + "_" + msg.localMsgID);
                    } catch (Exception ex) {
                        // do nothing
                    }
                    int finishState = state[0];
                    int taskState = state[1];  //correspond to TFT_STATE_INITED ..

                    holder.file_progress.setVisibility(View.VISIBLE);
                    // taskState 3 shows the error icon and fail text when finishState is -1 or the
                    // user action is PAUSE; otherwise finishState becomes the progress value.
                    // taskState 4 shows complete. taskState 1 checks only for PAUSE. Any other
                    // state treats finishState -1 as complete.
                    if (taskState == 3) {
                        //The task is started and is uploading
                        if (finishState == -1) {
                            //The task is error state
                            holder.msg_error.setVisibility(View.VISIBLE);
                            holder.file_progress.setVisibility(View.GONE);
                            holder.file_state.setText(context.getResources().getString(R.string
                                    .m02_str_chat_upload_fail));
                        } else {
                            // The user-action key puts the default app ID before the same
                            // session-point and localMsgID task name that TransferManager was
                            // given above.
                            if (TransferDAO.getInstance().getUserAction(
                                    AppModule.getInstance().getDefaultAppID()
                                            + "_"
                                            + ChatModule.getInstance().convertSessionLineToPoint(msg
                                            .localSessionId)
                                            + "_" + msg.localMsgID) == FileTaskInfo.TranferUserAction.PAUSE) {
                                holder.msg_error.setVisibility(View.VISIBLE);
                                holder.file_progress.setVisibility(View.GONE);
                                holder.file_state.setText(context.getResources().getString
                                        (R.string.m02_str_chat_upload_fail));
                            } else {
                                holder.msg_error.setVisibility(View.INVISIBLE);
                                //set progress
                                holder.file_progress.setProgress(finishState);
                                holder.file_state.setText(context.getResources().getString(R
                                        .string.m02_str_chat_uploading));
                            }
                        }
                    } else if (taskState == 4) {
                        //The task is finished
                        holder.msg_error.setVisibility(View.INVISIBLE);
                        holder.file_progress.setVisibility(View.GONE);
                        holder.file_state.setText(context.getResources().getString(R.string
                                .m02_str_chat_upload_complete));
                    } else if (taskState == 1) {
                        //The task is waiting to start, if user paused it, set error state
                        if (TransferDAO.getInstance().getUserAction(
                                AppModule.getInstance().getDefaultAppID()
                                        + "_"
                                        + ChatModule.getInstance().convertSessionLineToPoint(msg
                                        .localSessionId)
                                        + "_" + msg.localMsgID) == FileTaskInfo.TranferUserAction.PAUSE) {
                            holder.msg_error.setVisibility(View.VISIBLE);
                            holder.file_progress.setVisibility(View.GONE);
                            holder.file_state.setText(context.getResources().getString
                                    (R.string.m02_str_chat_upload_fail));
                        } else {
                            holder.msg_error.setVisibility(View.INVISIBLE);
                            //set progress
                            holder.file_progress.setProgress(finishState);
                            holder.file_state.setText(context.getResources().getString(R
                                    .string.m02_str_chat_uploading));
                        }
                    } else {
                        //task state is not belongs to the above
                        if (finishState == -1) {
                            holder.msg_error.setVisibility(View.INVISIBLE);
                            holder.file_progress.setVisibility(View.GONE);
                            holder.file_state.setText(context.getResources().getString(R.string
                                    .m02_str_chat_upload_complete));
                        } else {
                            //set progress
                            holder.msg_error.setVisibility(View.INVISIBLE);
                            holder.file_progress.setProgress(finishState);
                            holder.file_state.setText(context.getResources().getString(R
                                    .string.m02_str_chat_uploading));
                        }
                    }
                } else {
                    // Once the resource is SUCCESS, only msgStats decides. A value of 1 shows
                    // complete; any other value shows the error icon and fail text.
                    if (msg.msgStats != 1) {
                        holder.msg_error.setVisibility(View.VISIBLE);
                        holder.file_progress.setVisibility(View.GONE);
                        holder.file_state.setText(context.getResources().getString(R.string
                                .m02_str_chat_upload_fail));
                    } else {
                        holder.msg_error.setVisibility(View.INVISIBLE);
                        holder.file_progress.setVisibility(View.GONE);
                        holder.file_state.setText(context.getResources().getString(R.string
                                .m02_str_chat_upload_complete));
                    }
                }
            }
        } else if (msg.contentType == EContentType.UrlCard) {
            // Card JSON supplies title, summary and linkUrl. A parse error is logged, and the row
            // keeps the text and handlers of its recycled holder.
            try {

                Map<String, Object> dataMap = JSONParser.parse(msg.content);
                String title = (String) dataMap.get("title");
                holder.title.setText(title);
                holder.summary.setText((String) dataMap.get("summary"));
                holder.nameText.setText(msg.senderName);
                if (isComeMsg && (msg.messageSessionType == EMessageSessionType.Broadcast || msg
                        .messageSessionType == EMessageSessionType.Group
                        || msg.messageSessionType == EMessageSessionType.Discuss)) {
                    String userInfo = sendNameCacheMap.get(new Integer(msg.senderId));
                    if (userInfo == null) {
                        int departmentID = msg.senderDepartment;
                        DeptInfo deptInfo = ContactModule.getInstance().getDepartment
                                (departmentID);
                        if (deptInfo != null)
                            userInfo = msg.senderName + "-" + deptInfo.departmentName;
                        else
                            userInfo = msg.senderName;
                        sendNameCacheMap.put(msg.senderId, userInfo);
                    }
                    holder.nameText.setText(userInfo);
                }
                final String link = (String) dataMap.get("linkUrl");
                // For outgoing cards, msgStats 2 shows the error icon. The second test is always
                // true inside the UrlCard branch, so every other state hides both indicators.
                if (isComeMsg == false && msg.msgStats == 2) {
                    holder.msg_error.setVisibility(View.VISIBLE);
                    holder.sendWaiting.setVisibility(View.GONE);
                } else if (isComeMsg == false && msg.contentType == EContentType.UrlCard) {
                    holder.msg_error.setVisibility(View.GONE);
                    holder.sendWaiting.setVisibility(View.GONE);
                }
                // Only an exact empty string clears the handlers; any other value, null included,
                // installs them. A tap passes the link through FaceModule.fitWWW and opens it with
                // Was under the default app ID.
                if (!"".equals(link)) {
                    holder.msgcontent_linearlayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String url = FaceModule.fitWWW(link);
                            Was.getInstance().loadApp(AppModule.getInstance().getDefaultAppID(), url);
                        }
                    });
                    holder.msgcontent_linearlayout.setOnLongClickListener(new OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            if(msgObjectCallback!=null)
                                msgObjectCallback.onObjectLongClick(msg);
                            return false;
                        }
                    });
                } else {
                    holder.msgcontent_linearlayout.setOnClickListener(null);
                    holder.msgcontent_linearlayout.setOnLongClickListener(null);
                }
            } catch (Exception e) {
                Log.error(TAG, "parse UrlCard data failed", e);
                e.printStackTrace();
            }
        }

        // Only layouts with an avatar get this, so app messages are skipped. The bitmap is fetched
        // from ContactModule on every bind. A tap opens the sender's detail page. A long press on
        // another user's avatar in a group or discussion broadcasts their ID and name and consumes
        // the press; in any other case it is not consumed.
        if (holder.head_pic != null) {
            Bitmap headBitmap = ContactModule.getInstance().getPersonIcon(msg.senderId, msg.senderName);
            holder.head_pic.setBackgroundDrawable(new BitmapDrawable(headBitmap));
            holder.head_pic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowPersonDetailActivity.class);
                    intent.putExtra("userID", msg.senderId);
                    context.startActivity(intent);
                }
            });
            holder.head_pic.setOnLongClickListener(null);
            holder.head_pic.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (msg.senderId == UserManager.getInstance().getCurrUserID()) {
                        return false;
                    } else {
                        if (msg.messageSessionType == EMessageSessionType.Discuss || msg
                                .messageSessionType == EMessageSessionType.Group) {

                            EWeixinBroadcastSender.getInstance().sendPersonHeadLongClickBC(msg.senderId, msg.senderName);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            });
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The same 300-second gap rule as the special rows, and again the first row always shows
        // its time.
        if (position - 1 >= 0) {

            long prevSendTime = messageData.get(position - 1).sendTime;
            long newSendTime = msg.sendTime;
            if (isShowTime(prevSendTime, newSendTime)) {
                holder.message_time.setVisibility(View.VISIBLE);
                holder.message_time.setText(getTimeStr(msg.sendTime * 1000L));
            } else {
                holder.message_time.setVisibility(View.GONE);
            }
        } else {
            holder.message_time.setVisibility(View.GONE);
        }
        if (position == 0) {
            holder.message_time.setText(getTimeStr(msg.sendTime * 1000L));
            holder.message_time.setVisibility(View.VISIBLE);
        }
        // Retry through the error icon, for every content type except AppMsg, whose layout has no
        // such icon. The dialog is anchored to the Activity's decor view, so context must be an
        // Activity. On confirm, File messages are resent whole by sendChatMessage on a new thread;
        // others go through sendErrorMsg with this row's view.
        if (msg.contentType != EContentType.AppMsg) {
            final View refreshView = convertView;
            holder.msg_error.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭键盘
                    EWeixinBroadcastSender.getInstance().sendCloseKeyboardBC();
                    AlertDialogs dialog = new AlertDialogs(context);
                    dialog.setTitle(context.getResources().getString(R.string.m02_kk_chat_send_fail_hint));
                    dialog.setMessage(context.getResources().getString(R.string.m02_kk_chat_send_fail_sure_send));
                    dialog.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
                        @Override
                        public void onSureListener(String result) {
                            OnErrorMsgSendListener listener = errorSendListener;
                            if (msg.contentType == EContentType.File) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        ChatModule.getInstance().sendChatMessage(msg);
                                    }
                                }.start();

                            } else {
                                sendErrorMsg(msg, refreshView);
                            }
                        }

                        @Override
                        public void onCancleListener() {

                        }
                    });
                    dialog.show(((Activity) context).getWindow().getDecorView(), false, false);
                }
            });
        }
        return convertView;
    }

    /**
     * Resends a failed non-file message. With no command connection it only shows a toast and
     * keeps the error icon. Otherwise it shows the spinner and calls sendFailedChatMessage on a
     * new thread. A result of 0 sets msgStats 1 and tells errorSendListener from that thread. Any
     * other result sets msgStats 2 and posts MESSAGE_RESEND_OK so the row redraws on the handler's
     * thread.
     */
    private void sendErrorMsg(final ChatSessionMessage msg, Object obj) {
        View convertView = (View) obj;
        final ImageView errorImg = (ImageView) convertView.findViewById(R.id.send_error_pic);
        final ProgressBar sendWaiting = (ProgressBar) convertView.findViewById(R.id.sendWaiting);
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {

            CustemToast.showToast(context, context.getResources().getString(R.string.m02_kk_chat_non_network));
            sendWaiting.setVisibility(View.GONE);
            errorImg.setVisibility(View.VISIBLE);
            return;
        } else {
            sendWaiting.setVisibility(View.VISIBLE);
            errorImg.setVisibility(View.GONE);
            Thread thread = new Thread(new Runnable() {
                public void run() {

                    if (ChatModule.getInstance().sendFailedChatMessage(msg) == 0) {
                        msg.msgStats = 1;
                        if (errorSendListener != null)
                            errorSendListener.onErrorMsgSend(msg.localMsgID);
                    } else {
                        msg.msgStats = 2;
                        innerHandler.sendEmptyMessage(MESSAGE_RESEND_OK);
                    }
                }

            });
            thread.start();
        }
    }

    /**
     * The double-tap listener shared by all text rows. mDoubleContent holds the text from the row
     * whose touch listener ran last. onDoubleTap opens DoubleViewMessageActivity with that text
     * and consumes the tap.
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener {
        private String mDoubleContent;

        private void setmDoubleContent(String s) {
            this.mDoubleContent = s;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Intent intent = new Intent();
            intent.setClass(context, DoubleViewMessageActivity.class);
            intent.putExtra("messageContent", mDoubleContent);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            Log.error("TAG", "onDoubleTapEvent");
            return super.onDoubleTapEvent(e);
        }
    }

    /**
     * Maps a message to a MsgViewType. localMsgType 0 and 1 are split by contentType, 10 gives
     * RES_ERROR_MSG and any other value gives IMVT_SPECIAL_MSG. Outgoing content other than Sound,
     * PicText and UrlCard falls to FILE_TO_MSG. Incoming content other than Sound, PicText, AppMsg
     * and UrlCard falls to FILE_COM_MSG.
     */
    public int getItemViewType(int index) {
        ChatSessionMessage msg = messageData.get(index);
        if (msg.localMsgType == 0) {
            if (msg.contentType == EContentType.Sound) {
                return MsgViewType.SOUND_TO_MSG;
            } else if (msg.contentType == EContentType.PicText) {
                return MsgViewType.IMVT_TO_MSG;
            } else if (msg.contentType == EContentType.UrlCard) {
                return MsgViewType.URL_SEND;
            } else {
                return MsgViewType.FILE_TO_MSG;
            }
        } else if (msg.localMsgType == 1) {
            if (msg.contentType == EContentType.Sound) {
                return MsgViewType.SOUND_COM_MSG;
            } else if (msg.contentType == EContentType.PicText) {
                return MsgViewType.IMVT_COM_MSG;
            } else if (msg.contentType == EContentType.AppMsg) {
                return MsgViewType.IMVT_APP_MSG;
            } else if (msg.contentType == EContentType.UrlCard) {
                return MsgViewType.URL_COME;
            } else {
                return MsgViewType.FILE_COM_MSG;
            }
        } else if (msg.localMsgType == 10) {
            return MsgViewType.RES_ERROR_MSG;
        } else {
            return MsgViewType.IMVT_SPECIAL_MSG;
        }
    }

    /**
     * Recycles every cached bitmap, releases the GIF views, clears the caches except the sender
     * labels and drops the context. It then stops SoundPlayer if its current path is non-empty.
     * After this, anything that reads context, getView included, has none.
     */
    public void release() {
        for (String path : cacheMap.keySet()) {
            Bitmap bitmap = cacheMap.get(path);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        for (GifView gifView : gifViewSet) {
            gifView.release();
        }
        gifViewSet.clear();
        cacheMap.clear();
        textCache.clear();
        downloadRes.clear();
        context = null;
        if (!SoundPlayer.getInstance().getCurrentPlayPath().equals(""))
            SoundPlayer.getInstance().stop();
    }

    /**
     * Implemented by the adapter's owner. It receives the localMsgID of a successfully resent
     * message, on the resend worker thread.
     */
    public static interface OnErrorMsgSendListener {
        void onErrorMsgSend(int msgID);
    }

    /**
     * Width grows with duration in seconds. Below 1 s, and above 60 s, it stays at the 49.6dp
     * base. From 1 to 9 s it adds 7.2dp per second. From 10 to 60 s it starts at 121.6dp and adds
     * 0.8dp for each second beyond 4, and at 10 this second rule wins. For example, 5 s gives
     * 36+49.6 = 85.6dp and 20 s gives 121.6+12.8 = 134.4dp, with each term rounded to pixels
     * separately.
     */
    public int getSoundViewWidth(int value) {

        int width = AndroidUtil.dip2px(context, 49.6f);
        if (value >= 1 & value <= 10) {
            width = AndroidUtil.dip2px(context, 7.2f) * (value) + AndroidUtil.dip2px(context,
                    49.6f);
        }
        if (value >= 10 & value <= 60) {
            width = AndroidUtil.dip2px(context, 121.6f) + (AndroidUtil.dip2px(context,
                    0.8f) * (value - 4));
        }
        return width;
    }

    /**
     * Passes 0 to updateMsgReadStatus for the message, then posts REFRESH_MESSAGE so the handler
     * reloads it into the list. It then plays the file. On completion it asks ChatModule for the
     * next unread message after localMsgID and plays it the same way, chaining until none is left.
     * Each start and each completion refreshes the list so the animation moves.
     */
    public void playSound(int messageID, String path, int localMsgID) {

        ChatModule.getInstance().updateMsgReadStatus(sessionid, messageID, 0);
        Message msg = innerHandler.obtainMessage();
        msg.arg1 = localMsgID;
        msg.what = REFRESH_MESSAGE;
        innerHandler.sendMessage(msg);

        // 获取该资源的语音路径.
        SoundPlayer.getInstance().setDataSource(path);
        SoundPlayer.getInstance().play(path, new SoundPlayer.OnSoundPlayStateCallBack() {

            @Override
            public void onComplete(String path) {
                ChatSessionMessage chatMessage = ChatModule.getInstance().getNextUnReadMessage(sessionid, localMsgID);
                if (chatMessage != null) {
                    MessageRes soundRes = (MessageRes) chatMessage.contentObj;
                    String nextPath = soundRes.savePath;
                    playSound(chatMessage.msgID, nextPath, chatMessage.localMsgID);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onError() {

            }
        });
        notifyDataSetChanged();
    }

    /**
     * Draws a picture row by resource state. SUCCESS, and the outgoing FAILED fallback, decode
     * once and cache by savePath; NORMAL and DOWNLOADING decode on every bind without caching.
     * Decoding tries ChatModule's scaled bytes (200, 0) first, then the raw file, then a default
     * drawable. It reads isComeMsg, so only getView may call it, after setting that field.
     */
    private void setImageRes(ViewHolder holder, final MessageRes res, final ChatSessionMessage
            msg) {
        if (res.resState == ResState.SUCCESS) {
            holder.msg_image.setClickable(true);
            Bitmap bitmap = cacheMap.get(res.savePath);
            if (bitmap == null) {
                byte[] picdata = ChatModule.getInstance().getScaledBitmap(res.savePath, 200, 0);
                if (picdata == null) {
                    bitmap = BitmapFactory.decodeFile(res.savePath);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable
                                .load_pictur_default);
                        Log.error(TAG, "状态SUCCESS  压缩图片失败，用默认图片 path >> " + res.savePath);
                    }
                } else {
                    bitmap = BitmapFactory.decodeByteArray(picdata, 0, picdata.length);
                }
                // When decoding fails, the default image is cached under this path. A file that
                // appears later is not drawn until release() clears the cache.
                cacheMap.put(res.savePath, bitmap);
            }
            holder.msg_image.setImageBitmap(bitmap);
            if (isComeMsg) {
                holder.loadWaiting.setVisibility(View.GONE);
                holder.msg_error.setVisibility(View.GONE);
            } else {
                if (msg.msgStats == 2) {
                    holder.msg_error.setVisibility(View.VISIBLE);
                } else {
                    holder.msg_error.setVisibility(View.GONE);
                }
                holder.loadWaiting.setVisibility(View.GONE);
                holder.sendWaiting.setVisibility(View.GONE);
            }
        } else if (res.resState == ResState.FAILED) {
            holder.msg_image.setImageResource(R.drawable.load_default_faild);
            if (isComeMsg) {
                holder.loadWaiting.setVisibility(View.GONE);
                // Incoming failed picture: a tap retries on a new thread. It first stores
                // DOWNLOADING and posts a refresh so the row shows the spinner, then downloads and
                // records savePath to serverURL. Each time this listener is created during a bind,
                // it removes any earlier entry for this path from downloadRes.
                holder.msg_image.setOnClickListener(new OnClickListener() {
                    String resUri = downloadRes.remove(res.savePath);

                    @Override
                    public void onClick(View v) {
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                res.resState = ResState.DOWNLOADING;
                                ChatDAO.updateMessageRes(res);
                                innerHandler.sendEmptyMessage(MESSAGE_RESEND_OK);
                                ChatModule.getInstance().downloadMessageRes(res);
                                downloadRes.put(res.savePath, res.serverURL);
                            }
                        });
                        t.start();
                    }
                });
            } else {
                holder.msg_image.setOnClickListener(null);
                // An outgoing failed picture with localReadState 2 hides both indicators and
                // retries the download on tap. It runs the same steps as the incoming case, but
                // directly in the click handler, not on a new thread. Other outgoing failures show
                // the cached or decoded image with the error icon.
                if (msg.localReadState == 2) {
                    holder.sendWaiting.setVisibility(View.GONE);
                    holder.msg_error.setVisibility(View.GONE);
                    holder.msg_image.setClickable(true);
                    holder.msg_image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            res.resState = ResState.DOWNLOADING;
                            ChatDAO.updateMessageRes(res);
                            innerHandler.sendEmptyMessage(MESSAGE_RESEND_OK);
                            ChatModule.getInstance().downloadMessageRes(res);
                            downloadRes.put(res.savePath, res.serverURL);
                        }
                    });
                } else {
                    holder.sendWaiting.setVisibility(View.GONE);
                    holder.msg_error.setVisibility(View.VISIBLE);
                    holder.msg_image.setClickable(true);
                    Bitmap bitmap = cacheMap.get(res.savePath);
                    if (bitmap == null) {
                        byte[] picdata = ChatModule.getInstance().getScaledBitmap(res.savePath,
                                200, 0);
                        if (picdata == null) {
                            bitmap = BitmapFactory.decodeFile(res.savePath);
                            if (bitmap == null)
                                bitmap = BitmapFactory.decodeResource(context.getResources(),
                                        R.drawable.load_pictur_default);
                        } else
                            bitmap = BitmapFactory.decodeByteArray(picdata, 0, picdata.length);
                        cacheMap.put(res.savePath, bitmap);
                    }
                    holder.msg_image.setImageBitmap(bitmap);
                }
            }
        } else if (res.resState == ResState.NORMAL) {
            // A NORMAL picture cannot be clicked and is decoded on every bind without using
            // cacheMap. Its spinners are left as getView set them.
            holder.msg_image.setClickable(false);
            byte[] picdata = ChatModule.getInstance().getScaledBitmap(res.savePath, 200, 0);
            Bitmap bitmap = null;
            if (picdata == null) {
                bitmap = BitmapFactory.decodeFile(res.savePath);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable
                            .load_pictur_default);
                }
            } else {
                bitmap = BitmapFactory.decodeByteArray(picdata, 0, picdata.length);
            }
            holder.msg_image.setImageBitmap(bitmap);
        } else if (res.resState == ResState.INVALID) {
            // An invalid picture shows a fixed image, hides the spinner for its direction and
            // cannot be clicked.
            holder.msg_image.setImageResource(R.drawable.image_invaild);
            if (isComeMsg) {
                holder.loadWaiting.setVisibility(View.GONE);
            } else {
                holder.sendWaiting.setVisibility(View.GONE);
            }
            holder.msg_image.setClickable(false);
        } else if (res.resState == ResState.DOWNLOADING) {
            // While downloading, the row shows any bytes already decoded, or the default image,
            // and keeps the spinner for its direction. It stays unclickable until a later state
            // rebinds it.
            holder.msg_image.setClickable(false);
            byte[] picdata = ChatModule.getInstance().getScaledBitmap(res.savePath, 200, 0);
            Bitmap bitmap = null;
            if (picdata == null) {
                bitmap = BitmapFactory.decodeFile(res.savePath);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable
                            .load_pictur_default);
                }
            } else {
                bitmap = BitmapFactory.decodeByteArray(picdata, 0, picdata.length);
            }
            holder.msg_image.setImageBitmap(bitmap);
            if (isComeMsg) {
                holder.loadWaiting.setVisibility(View.VISIBLE);
            } else {
                holder.sendWaiting.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Formats a millisecond timestamp with TimeUtil. Only en uses the English variant; zh_cn and
     * every other language use compareTime.
     */
    String getTimeStr(long time) {
        LanguageManager.Language currLanguage = LanguageManager.getInstance().getCurrLanguage();
        String timeStr;
        switch (currLanguage) {
            case zh_cn:
                timeStr = TimeUtil.compareTime(time);
                break;
            case en:
                timeStr = TimeUtil.compareTimeEnglish(time);
                break;
            default:
                timeStr = TimeUtil.compareTime(time);
                break;
        }
        return timeStr;
    }

    /**
     * Child views of one row plus two values captured at inflation. Which fields are set depends
     * on the contentType the row was inflated for; the others stay null.
     */
    public class ViewHolder {
        public ImageView head_pic;
        public ImageView msg_image;

        public TextView message_time;
        public TextView content;

        public ProgressBar sendWaiting;
        public ProgressBar loadWaiting;
        public SoundMsgView soundView;
        public RelativeLayout image_parent;
        public TextView duration;
        public ImageView readStatus;
        public TextView nameText;
        public TextView summary;
        public TextView link;
        public TextView title;
        public ImageView msg_error;
        public LinearLayout msg_parent;
        public LinearLayout msgcontent_linearlayout;
        public LinearLayout file_layout;
        public ImageView file_logo;
        public ImageView gif_image_logo;
        public TextView file_name;
        public TextView file_size;
        public TextView file_state;
        public ProgressBar file_progress;
        public boolean isComingMsg = true;
        public int msgID = 0;
        public LinearLayout cellLeftBoder;
        public TextView broadcastTip;
    }

    /**
     * Launches the target of an app message. appType 0 loads a local app by code through Was.
     * appType 1 starts an external intent. Only after a launch does it pass 0 to
     * updateMsgReadStatus, set localReadState 0 and refresh. A missing app, a failed start or any
     * other appType returns early with no state change.
     */
    public class AppMessageOnclickListener implements OnClickListener {
        private int appType;
        private String appCode;
        private Map<String, Object> args;
        private String linkUrl;
        private String action;
        private ChatSessionMessage msg;

        public AppMessageOnclickListener(int appType, String appCode, Map<String, Object>
                args, String linkUrl, String action, ChatSessionMessage msg) {
            this.appType = appType;
            this.appCode = appCode;
            this.args = args;
            this.linkUrl = linkUrl;
            this.action = action;
            this.msg = msg;
        }

        @Override
        public void onClick(View v) {
            switch (appType) {
                case 0://加载本地应用
                    App app = AppModule.getInstance().getAppByCode(appCode);
                    if (app == null) {
                        CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_chat_app) + "[" + appCode + "]" + context.getResources().getString(R.string.m02_str_chat_no_exist));
                        return;
                    } else {
                        String appId = app.getAppId();
                        Map<String, String> params = new HashMap<String, String>();
                        // Params from the message are converted to strings, and __startType is
                        // always set to 2 before loadApp.
                        if (args != null)
                            for (String key : args.keySet()) {
                                params.put(key, String.valueOf(args.get(key)));
                            }
                        // An empty linkUrl becomes null before loadApp. The change is stored in
                        // the listener, so it lasts for later taps.
                        if (null != linkUrl && linkUrl.equals(""))
                            linkUrl = null;
                        params.put("__startType", String.valueOf(2));
                        Was.getInstance().loadApp(appId, linkUrl, params);
                    }
                    break;
                case 1://string,直接启动手机已安装的其他应用（跳转Action： 原生-联系人，系统-通话、短信等）
                    // For appType 1, appCode is used as the key into the user's token map. A null
                    // code, or a key with no token, gives the empty string.
                    String token = appCode == null ? "" : appCode;//convert null to ""
                    String kkTokenKey = token;
                    token = UserManager.getInstance().getUserTokens().get(kkTokenKey);
                    token = token == null ? "" : token;//convert null to ""
                    String currLang = LanguageManager.getInstance().getCurrLanguageName();
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A null or blank action falls back to ACTION_VIEW. The flag lets the intent
                    // start from a non-Activity context.
                    if (action == null || action.trim().equals(""))
                        intent.setAction(Intent.ACTION_VIEW);
                    else
                        intent.setAction(action);
                    // The URL-encoded token and the language are added as query parameters. The
                    // separator is & when the link already has a ?, otherwise ?. For example,
                    // "p?a=1" becomes "p?a=1&kkToken=…&j_lang=…".
                    if (linkUrl != null && !linkUrl.trim().equals("")) {
                        String token2 = "?";
                        if (linkUrl.indexOf("?") != -1) {
                            token2 = "&";
                        }
                        String encodedToken;
                        try {
                            //encode token before sending this token in url content
                            encodedToken = URLEncoder.encode(token, "utf-8");
                        } catch (Exception ex) {
                            Log.error(TAG, "", ex);
                            encodedToken = token;
                        }

                        String url = linkUrl + token2 + "kkToken=" + encodedToken + "&j_lang=" + currLang;
                        Log.error(TAG, "url:" + linkUrl);
                        intent.setData(Uri.parse(url));
                    }
                    if (args != null)
                        for (String key : args.keySet()) {
                            intent.putExtra(key, String.valueOf(args.get(key)));
                        }

                    // Token and language are also passed as extras. Here the token is not
                    // URL-encoded.
                    intent.putExtra("kkToken", token);
                    intent.putExtra("j_lang", currLang);
                    try {
                        Log.error(TAG, "intent:" + intent);
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_start_Native_app_fail) + ex.getMessage());
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Reached only after a successful launch, so a failed or skipped launch leaves the
            // row's colouring as it was.
            ChatModule.getInstance().updateMsgReadStatus(sessionid, msg.msgID, 0);
            msg.localReadState = 0;
            notifyDataSetChanged();
        }


    }

    /**
     * True when the gap is at least 300 in sendTime units. getView scales sendTime by 1000 to
     * milliseconds for display, so those units are seconds. A negative gap, from out-of-order
     * times, returns false.
     */
    public boolean isShowTime(long lastTime, long currentTime) {
        if(currentTime-lastTime>=300)
        return true;
        else return false;
    }

    /**
     * Receives long presses on downloaded GIFs, other pictures, files and URL cards.
     */
    public interface MsgObjectCallback {
        void onObjectLongClick(ChatSessionMessage message);
    }

    /**
     * Built without a Looper argument, so it binds to the thread that creates the adapter. Worker
     * threads post to it so list changes and refreshes run on that thread. REFRESH_MESSAGE reloads
     * the message with getMessageByLocaMsgIDX and replaces it in the list.
     */
    private Handler innerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_RESEND_OK:
                    notifyDataSetChanged();
                    break;
                case REFRESH_MESSAGE:
                    int localMsgID = msg.arg1;
                    ChatSessionMessage chatMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(sessionid, localMsgID);
                    Log.error("TAG", "getChatsesseionMsgServerMsgIDDDDDD");
                    ChatDataByMsgId(localMsgID, chatMsg);
                    break;
            }
        }
    };
    /**
     * Scratch state for the row being bound. getView sets it and setImageRes reads it, so both
     * must run for the same row before the next bind.
     */
    boolean isComeMsg;

    /**
     * 设置高亮的消息index
     */
    private float searchMsgIndex = 0;

    /**
     * Public, and also set through setErrorSendListener. It is read on the resend worker thread
     * and may be null, which skips the notification.
     */
    public OnErrorMsgSendListener errorSendListener;
}

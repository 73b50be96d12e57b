/*
 * Renders the messages of one public-service chat session as ListView rows, choosing among eleven
 * row layouts by each message's direction (localMsgType) and its contentType. getItemViewType
 * classifies a message; getView inflates a row or reuses one through a ViewHolder kept in the view
 * tag, fills it, and adds a time header when at least five minutes separate it from the row above.
 * Decoded bitmaps and converted text are kept in maps shared by getView and setImageRes until
 * release clears them. Resend and voice-playback work posts to innerHandler, which reloads rows or
 * redraws the list on the thread that built the adapter.
 */
package com.lorretec.eweixin.portalUI.publicservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.chat.MessageResPublicSrvMsg;
import com.lorretec.eweixin.portal.chat.PixUtil;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.chat.ChatMessageAdapter;
import com.lorretec.eweixin.portalUI.chat.ChatMessageFileActivity;
import com.lorretec.eweixin.portalUI.chat.DoubleViewMessageActivity;
import com.lorretec.eweixin.portalUI.chat.ShowMsgContentActivity;
import com.lorretec.eweixin.portalUI.chat.SoundMsgView;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Adapter over a caller-owned List of ChatSessionMessage. The constructor keeps the given list
 * object itself, so rows added or replaced here through addMessage, moveItemToLast and
 * ChatDataByMsgId are visible to the caller, and the reverse also holds. Each of these list
 * changes ends with notifyDataSetChanged; setMessages does not.
 */
public class ChatPublicServiceMessageAdapter extends BaseAdapter {
    /**
     * Source of row order: position N in the ListView is index N here, and getView reads index N-1
     * to decide on the time header, so reordering the list changes which rows show a time.
     */
    private List<ChatSessionMessage> messageData;
    private Context context;

    /**
     * Resolved once from sid in the constructor. Its sid picks the avatar for incoming rows, and
     * its appId (or "0" when empty) is the app that picture-text link clicks load.
     */
    private PublicSrv publicSrv;
    /**
     * Copied from publicSrv.name at construction and handed to each OnclickListener built for
     * single-entry picture-text cards.
     */
    private String name;

    /**
     * Shared by all long text rows: each touch on such a row first stores that row's text here, so
     * a double tap opens the text of the row touched last.
     */
    private MyGesture myGesture;
    /**
     * Receives touch events from the text views of long messages and calls back into myGesture,
     * whose onDoubleTap opens the full text.
     */
    private GestureDetector mGestureDetector;

    public ChatMessageAdapter.OnErrorMsgSendListener errorSendListener; //发送失败消息重新发送成功
    /**
     * Session id given to the constructor; used as the session for action statistics on link
     * clicks and for marking app messages read in AppMessageOnclickListener.
     */
    private String sessionid;

    private final static String TAG = "ChatPublicServiceMessageAdapter";

    /**
     * Direction of the bubble row currently being bound, set near the start of getView's bubble
     * branch. setImageRes reads it as well, so it must only be called after getView has set it for
     * the same message; it is one adapter-wide flag, not stored per row.
     */
    boolean isComeMsg = false;

    /**
     * Row type ids returned by getItemViewType. The ListView only hands back a convertView of the
     * same id, and every id must stay below getViewTypeCount, which is 11.
     */
    public interface MsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
        int IMVT_SPECIAL_MSG = 2;
        int SOUND_COM_MSG = 3;
        int SOUND_TO_MSG = 4;
        int IMVT_APP_MSG = 5;
        int FILE_COM_MSG = 6;
        int FILE_TO_MSG = 7;
        int RES_ERROR_MSG = 8;
        int ONE_COME_PICTEXT = 9;
        int MULTI_COME_PICTEXT = 10;
    }

    /**
     * Thumbnails for PicText pictures keyed by savePath, filled by setImageRes for SUCCESS
     * pictures and for failed outgoing ones. release recycles each bitmap, so none may still be on
     * screen when it runs.
     */
    private Map<String, Bitmap> cacheMap = new HashMap<String, Bitmap>();
    /**
     * Keyed by localMsgID and filled for localMsgType 9 rows so FaceModule conversion runs once
     * per message; an entry stays until release, even if that message's text later changes.
     */
    private Map<Integer, SpannableString> textCache = new HashMap<Integer, SpannableString>();  //特殊消息类型
    /**
     * Synchronized because download threads started in setImageRes write savePath-to-serverURL
     * entries while the UI thread removes entries when it builds a retry listener.
     */
    private Map<String, String> downloadRes = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Decoded pictures for SrvPicText cards keyed by savePath, filled in getView the first time a
     * SUCCESS resource is drawn.
     */
    private Map<String, Bitmap> textPicMap = new HashMap<String, Bitmap>();

    /**
     * Display format for the time shown on single-entry picture-text cards.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Parse pattern for MessageResPublicSrvMsg.time, fourteen digits with no separators; a value
     * that does not parse leaves the displayed time at 0 milliseconds.
     */
    private SimpleDateFormat sdf_ = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Set by the constructor and told about long presses on pictures and file rows; may be null,
     * which every caller checks.
     */
    MsgObjectCallback msgObjectCallback;

    /**
     * Local session id of this service's SigService session, computed in the constructor.
     * playSound uses it to mark voice messages read, to reload the played message and to find the
     * next unread one.
     */
    private String associateSessionId;

    /**
     * innerHandler code posted by the resend thread in sendErrorMsg to redraw the list once
     * msgStats has changed.
     */
    private final static int MESSAGE_RESEND_OK = 110;
    /**
     * innerHandler code posted by playSound with arg1 holding the local message id and obj holding
     * associateSessionId, so that row's message is reloaded from ChatModule.
     */
    private final static int REFRESH_MESSAGE = 111;

    /**
     * Implemented by the screen that owns the list, to offer actions on a picture or file message
     * after a long press.
     */
    public interface MsgObjectCallback {
        void onObjectLongClick(ChatSessionMessage message);
    }

    /**
     * The sid looks up the public service, and its name is read right away, so getPublicSrv must
     * return a service for that sid. Construction must run on a thread with a Looper, because the
     * innerHandler field initializer creates a Handler bound to the current thread.
     */
    public ChatPublicServiceMessageAdapter(Context context, List<ChatSessionMessage> data, String session,
                                           int sid, MsgObjectCallback msgObjectCallback) {
        this.context = context;
        this.messageData = data;
        this.sessionid = session;
        this.msgObjectCallback = msgObjectCallback;
        myGesture = new MyGesture();
        mGestureDetector = new GestureDetector(myGesture);

        publicSrv = PublicServiceModule.getInstance().getPublicSrv(sid);
        name = publicSrv.name;

        // Derived from the service sid rather than taken from session; only playSound and the
        // REFRESH_MESSAGE case use it.
        associateSessionId = ChatModule.getInstance().getLocalSessionId(EMessageSessionType.SigService, sid);
    }

    /**
     * This listener is told, on the resend background thread, the local id of a failed message
     * that sendFailedChatMessage then reported as sent.
     */
    public void setErrorSendListener(ChatMessageAdapter.OnErrorMsgSendListener listener) {
        this.errorSendListener = listener;
    }

    /**
     * Swaps in a freshly loaded MessageRes after resource resId of message localMsgId changes, for
     * example once a download finishes. For a PicText message whose resource matches, the whole
     * contentObj is replaced and the scan stops. For a SrvPicText message each array entry is
     * checked, and the first matching entry gets the new res. localSessionId is only passed to
     * ChatModule for the reload and is not used for matching. The list is redrawn even when
     * nothing matched.
     */
    public void refreshMessageRes(String localSessionId, int localMsgId, int resId) {
        for (ChatSessionMessage msg : messageData) {
            if (msg.localMsgID == localMsgId) {
                if (msg.contentType == EContentType.PicText && msg.contentObj != null && (msg.contentObj instanceof MessageRes)) {
                    MessageRes res = (MessageRes) msg.contentObj;
                    if (res.resId == resId) {
                        MessageRes r = ChatModule.getInstance().getMessageRes(localSessionId, localMsgId, resId);
                        msg.contentObj = r;
                        // This break leaves the loop over messageData, because a PicText message
                        // holds only one resource.
                        break;
                    }
                } else if (msg.contentType == EContentType.SrvPicText && msg.contentObj != null) {
                    // SrvPicText messages keep an array of MessageResPublicSrvMsg in contentObj;
                    // the cast relies on that.
                    MessageResPublicSrvMsg[] msgs = (MessageResPublicSrvMsg[]) msg.contentObj;
                    for (MessageResPublicSrvMsg m : msgs) {
                        if (m.res.resId == resId) {
                            MessageRes r = ChatModule.getInstance().getMessageRes(localSessionId, localMsgId, resId);
                            m.res = r;
                            // Exits only the entry loop; later messages with the same localMsgID
                            // are still examined.
                            break;
                        }
                    }
                }

            }
        }
        this.notifyDataSetChanged();
    }
    /**
     * Moves the first message with localMsgId to the end of the list, replacing it with the copy
     * ChatModule now holds for the same session and id, and returns that copy's msgIndex. It
     * returns 0 without redrawing when no row has the id. For example [A, B, C] with A's id
     * becomes [B, C, A'], where A' is the reloaded message.
     */
    public int  moveItemToLast(int localMsgId) {
        int index=-1;
        for(ChatSessionMessage msg:messageData)
        {
            if(localMsgId==msg.localMsgID)
            {
               index=messageData.indexOf(msg);
               break;
            }
        }
        if(-1==index)
        {
            return 0;
        }
        ChatSessionMessage remove = messageData.remove(index);
        // The reloaded copy goes back into the list instead of the removed object, so any field
        // this adapter set on the old object is not carried over.
        ChatSessionMessage sessionMessageByMsgID = ChatModule.getInstance().getSessionMessageByMsgID(remove.localSessionId, localMsgId);
        messageData.add(sessionMessageByMsgID);
        this.notifyDataSetChanged();
        // The caller gets the message's session index cast to int, not its list position.
        return (int)sessionMessageByMsgID.msgIndex;
    }
    /**
     * Replaces the first message whose localMsgID equals localMsgId with chat, at the same
     * position, then redraws. It returns that position, or -1 with no change when no message has
     * the id. innerHandler calls it to put a reloaded message in place after playSound.
     */
    public int ChatDataByMsgId( int localMsgId,ChatSessionMessage chat ) {
        int index=-1;
        for(ChatSessionMessage msg:messageData)
        {
            if(localMsgId==msg.localMsgID)
            {
                index=messageData.indexOf(msg);
                break;
            }
        }
        if(-1==index)
        {
            return index;
        }
        Log.error(TAG, "INDEX 是：" + index);
        messageData.set(index, chat);
        this.notifyDataSetChanged();
        return index;
    }

    /**
     * Empties the list currently held and adopts data as the new list. It does not call
     * notifyDataSetChanged, so the caller must do so before the ListView draws again.
     */
    public void setMessages(List<ChatSessionMessage> data) {
        messageData.clear();
        this.messageData = data;
    }

    /**
     * Appends at the end, so a new message shows as the last row.
     */
    public void addMessage(ChatSessionMessage message) {
        messageData.add(message);
        this.notifyDataSetChanged();
    }

    /**
     * Ids are positions, so they change whenever moveItemToLast or setMessages shifts rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return messageData.size();
    }

    @Override
    public Object getItem(int position) {
        return messageData.get(position);
    }

    /**
     * One type for each MsgViewType constant, 0 to 10.
     */
    @Override
    public int getViewTypeCount() {
        return 11;
    }

    /**
     * Maps a message to its row type. localMsgType 0 gives the TO types: SOUND_TO_MSG,
     * IMVT_TO_MSG, and FILE_TO_MSG for every other content type. localMsgType 1 gives the COM
     * types for Sound, PicText, AppMsg and File; any other content type is read as a picture-text
     * array, ONE_COME_PICTEXT for exactly one entry and MULTI_COME_PICTEXT otherwise. localMsgType
     * 10 gives RES_ERROR_MSG, and any other value gives IMVT_SPECIAL_MSG. For example, an incoming
     * SrvPicText with three entries gives 10.
     */
    @Override
    public int getItemViewType(int position) {
        ChatSessionMessage msg = messageData.get(position);
        // Writes each message's content to the debug log on every call, which happens for every
        // row the list lays out.
        Log.debug("ZHD", msg.content);
        //0 左-文字,1 右-文字,2 特殊提示消息,3 左-语音消息,4 右-语音消息
        if (msg.localMsgType == 0) {
            if (msg.contentType == EContentType.Sound) {
                return MsgViewType.SOUND_TO_MSG;
            } else if (msg.contentType == EContentType.PicText) {
                return MsgViewType.IMVT_TO_MSG;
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
            } else if (msg.contentType == EContentType.File) {
                return MsgViewType.FILE_COM_MSG;
            } else {
                // An incoming array with zero entries also yields MULTI_COME_PICTEXT; getView then
                // hides that row.
                if(((MessageResPublicSrvMsg[]) msg.contentObj).length == 1){
                    return MsgViewType.ONE_COME_PICTEXT;
                } else {
                    return MsgViewType.MULTI_COME_PICTEXT;
                }
            }
        } else if (msg.localMsgType == 10) {
            return MsgViewType.RES_ERROR_MSG;
        } else {
            return MsgViewType.IMVT_SPECIAL_MSG;
        }
    }

    /**
     * One holder per inflated bubble row, attached with setTag and read back when the row is
     * reused. Only the fields whose views exist in that row's layout are set and the others stay
     * null, so binding code touches only the fields of its own content type.
     */
    public class ViewHolder {
        public ImageView head_pic; //头像
        public ImageView msg_image;  //图片
        public ImageView msg_error;  //错误
        public TextView content;    //文字内容
        public TextView file_name;    //文件名
        public TextView file_size;    //文件大小
        public SoundMsgView soundView;
        public TextView duration; //语音时长
        public TextView message_time;  //时间
        public ProgressBar sendWaiting;  //发送等待
        public ProgressBar loadWaiting;     //加载等待
        public RelativeLayout image_parent; //图片父类
        public LinearLayout msgcontent_linearlayout;
        public LinearLayout msg_parent;
        public LinearLayout file_layout;
        public ImageView file_logo;
        public TextView nameText;
        public TextView link;
        public TextView title;
        public TextView summary;
        public TextView viewmore;

        public TextView msg_h_time;
        public TextView msg_h_content;
        public TextView msg_h_title;
        public ImageView msg_h_pic;
        public LinearLayout msg_h_parent;

        public TextView msg_h_view_all;

        /**
         * Defaults to true and is set only for PicText and File rows, at inflation time.
         */
        public boolean isComingMsg = true;

        public TextView top_msg_title;

        public RelativeLayout top_msg_main;
        public ImageView readStatus;
        /**
         * Recorded only when the row is first inflated, so after reuse it can belong to an earlier
         * message.
         */
        public int msgID = 0;
    }

    /**
     * Builds one row. localMsgType 9 becomes a special notice, 10 a tappable notice for a message
     * that could not be shown, and any other value a bubble row whose layout and holder depend on
     * contentType and direction. A row is inflated only when convertView is null; otherwise the
     * given view is assumed to have this row type's layout and is refilled. For bubble rows the
     * avatar, the time header and the resend handler are set last.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click, touch and long-click listeners built below can capture the
        // message.
        final ChatSessionMessage msg = messageData.get(position);
        if (msg.localMsgType == 9) {
            View sepcial_msg = null;
            if (convertView == null) {
                sepcial_msg = View.inflate(context, R.layout.kk_sepcial_msg, null);
                sepcial_msg.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                sepcial_msg = convertView;
            }
            TextView special_msg = (TextView) sepcial_msg.findViewById(R.id.iv_attachment);
            // Converted text is reused per localMsgID, so FaceModule runs only on the first bind
            // of each special message.
            SpannableString spannableString = textCache.get(msg.localMsgID);
            if (spannableString == null) {
                // Special messages carry their text as a String in contentObj.
                String content = (String) msg.contentObj;
                spannableString = FaceModule.convertStringNew(context, content);
                textCache.put(msg.localMsgID, spannableString);
            }
            special_msg.setText(spannableString);

            TextView special_msg_chat_time_txt = (TextView) sepcial_msg.findViewById(R.id.special_msg_chat_time);
            // A time header appears when at least five minutes separate this row from the previous
            // one, with sendTime in seconds. For example, a previous row at 1000 and this row at
            // 1300 show a header, while 1299 does not. Position 0 always does, via the block
            // below.
            if (position - 1 >= 0) {
                ChatSessionMessage chatSessionMessage = messageData.get(position - 1);
                boolean isShowTime = isShowTime(chatSessionMessage.sendTime, msg.sendTime);
                if (isShowTime) {
                    special_msg_chat_time_txt.setText(getTimeStr(msg.sendTime * 1000L));
                    special_msg_chat_time_txt.setVisibility(View.VISIBLE);
                } else {
                    special_msg_chat_time_txt.setVisibility(View.GONE);
                }
            } else {
                special_msg_chat_time_txt.setVisibility(View.GONE);
            }
            if (position == 0) {
                special_msg_chat_time_txt.setText(getTimeStr(msg.sendTime * 1000L));
                special_msg_chat_time_txt.setVisibility(View.VISIBLE);
            }
            return sepcial_msg;
        } else if (msg.localMsgType == 10) {
            // localMsgType 10 reuses the special-notice layout but shows a fixed hint. Tapping it
            // opens ShowMsgContentActivity with msgIndex, the contentType name and the raw content
            // JSON.
            View view = null;
            if (convertView == null) {
                view = View.inflate(context, R.layout.kk_sepcial_msg, null);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                view = convertView;
            }
            TextView special_msg = (TextView) view.findViewById(R.id.iv_attachment);
            String s = context.getResources().getString(R.string.m02_last_msg_hint_error_msg);
            special_msg.setText(s);
            special_msg.setOnClickListener(null);
            special_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowMsgContentActivity.class);
                    intent.putExtra("msgIndex", msg.msgIndex);
                    intent.putExtra("contentType", msg.contentType.toString());
                    intent.putExtra("contentJson", msg.content);
                    context.startActivity(intent);
                }
            });
            TextView special_msg_chat_time_text = (TextView) view.findViewById(R.id.special_msg_chat_time);
            // This row always shows its time; the five-minute rule used for other rows does not
            // apply here.
            special_msg_chat_time_text.setText(getTimeStr(msg.sendTime * 1000L));
            return view;
        } else {
            //判断是左对话还是右对话
            if (msg.localMsgType == 1) {
                // Only localMsgType 1 counts as incoming; any other value that reaches this branch
                // is drawn as outgoing.
                isComeMsg = true;
            } else {
                isComeMsg = false;
            }
            // convertView is non-null only when the ListView recycles a row of the same view type.
            View view = convertView;
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                //聊天的气泡
                if (msg.contentType == EContentType.Sound) {
                    // Voice rows use a different layout for each direction; the sender name is
                    // hidden on incoming rows and shown on outgoing ones.
                    if (isComeMsg) {
                        view = View.inflate(context, R.layout.kk_come_sound_item, null);
                    } else {
                        view = View.inflate(context, R.layout.kk_send_sound_item, null);
                    }
                    holder.head_pic = (ImageView) view.findViewById(R.id.memo_line);
                    holder.msg_image = (ImageView) view.findViewById(R.id.phonell);
                    holder.msg_error = (ImageView) view.findViewById(R.id.send_error_pic);
                    holder.soundView = (SoundMsgView) view.findViewById(R.id.sound_view);
                    holder.message_time = (TextView) view.findViewById(R.id.adr_line);
                    holder.sendWaiting = (ProgressBar) view.findViewById(R.id.sendWaiting);
                    holder.loadWaiting = (ProgressBar) view.findViewById(R.id.face_index);
                    holder.image_parent = (RelativeLayout) view.findViewById(R.id.dept_adr_text);
                    holder.duration = (TextView) view.findViewById(R.id.sound_duration);
                    holder.readStatus = (ImageView) view.findViewById(R.id.scrollLine);
                    holder.nameText = (TextView) view.findViewById(R.id.login_name);
                    holder.nameText.setVisibility(isComeMsg ? View.GONE : View.VISIBLE);
                } else if (msg.contentType == EContentType.PicText) {
                    // Text and picture messages share one layout per direction; binding later
                    // decides whether the text area or the image area is visible.
                    if (isComeMsg) {
                        view = View.inflate(context, R.layout.kk_chat_session_item_come, null);
                    } else {
                        view = View.inflate(context, R.layout.kk_chat_session_item_send, null);
                    }
                    holder.head_pic = (ImageView) view.findViewById(R.id.memo_line);
                    holder.msg_image = (ImageView) view.findViewById(R.id.phonell);
                    holder.msg_error = (ImageView) view.findViewById(R.id.send_error_pic);
                    holder.content = (TextView) view.findViewById(R.id.cell_person_phone);
                    holder.message_time = (TextView) view.findViewById(R.id.adr_line);
                    holder.sendWaiting = (ProgressBar) view.findViewById(R.id.sendWaiting);
                    holder.loadWaiting = (ProgressBar) view.findViewById(R.id.face_index);
                    holder.image_parent = (RelativeLayout) view.findViewById(R.id.dept_adr_text);
                    holder.nameText = (TextView) view.findViewById(R.id.login_name);
                    holder.viewmore = (TextView) view.findViewById(R.id.viewmore);
                    holder.msgcontent_linearlayout = (LinearLayout) view.findViewById(R.id.scan_face_switch_btn);
                    holder.nameText.setVisibility(isComeMsg ? View.GONE : View.VISIBLE);
                    holder.isComingMsg = isComeMsg;
                    holder.msgID = msg.msgID;
                } else if (msg.contentType == EContentType.AppMsg) {
                    // App messages use one layout for both directions and have no avatar or error
                    // icon, so the avatar and resend steps below skip them.
                    view = View.inflate(context, R.layout.kk_item_chat_msg_app, null);
                    holder.message_time = (TextView) view.findViewById(R.id.split_time);
                    holder.msg_parent = (LinearLayout) view.findViewById(R.id.layout_notification);
                    holder.content = (TextView) view.findViewById(R.id.field_find_password);
                    holder.link = (TextView) view.findViewById(R.id.chart);
                    holder.title = (TextView) view.findViewById(R.id.layout_sacn_face);
                    holder.summary = (TextView) view.findViewById(R.id.universe_more);
                } else if (msg.contentType == EContentType.File) {
                    if (isComeMsg) {
                        view = View.inflate(context, R.layout.kk_chat_session_item_file_come, null);
                    } else {
                        view = View.inflate(context, R.layout.kk_chat_session_item_file_send, null);
                    }
                    holder = new ViewHolder();
                    holder.head_pic = (ImageView) view.findViewById(R.id.memo_line);
                    holder.msg_error = (ImageView) view.findViewById(R.id.send_error_pic);
                    holder.message_time = (TextView) view.findViewById(R.id.adr_line);
                    holder.file_layout = (LinearLayout) view.findViewById(R.id.tv_back);
                    holder.file_logo = (ImageView) view.findViewById(R.id.selectalbum);
                    holder.file_name = (TextView) view.findViewById(R.id.single_sure);
                    holder.file_size = (TextView) view.findViewById(R.id.dialog_button_ok);
                    holder.nameText = (TextView) view.findViewById(R.id.login_name);
                    holder.nameText.setVisibility(isComeMsg ? View.GONE : View.VISIBLE);
                    holder.isComingMsg = isComeMsg;
                    holder.msgID = msg.msgID;
                } else if (msg.contentType == EContentType.SrvPicText) {
                    // Only incoming picture-text layouts are built here. One entry inflates a
                    // fixed card; more entries get an empty vertical LinearLayout that binding
                    // fills again on each pass.
                    final MessageResPublicSrvMsg[] msgs = (MessageResPublicSrvMsg[]) msg.contentObj;
                    if (isComeMsg) {
                        if (msgs.length == 1) {
                            view = View.inflate(context, R.layout.public_service_one_pictext, null);
                        } else {
                            // This container has no child views yet, so no holder field comes from
                            // it; message_time is taken from the top card that binding adds.
                            view = new LinearLayout(context);

                            AbsListView.LayoutParams absParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                            ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
                            view.setLayoutParams(absParams);
                        }
                    }
                    if (msgs.length == 1) {
                        holder.msg_h_time = (TextView) view.findViewById(R.id.pattern_name);

                        holder.msg_h_title = (TextView) view.findViewById(R.id.layout_sacn_face);
                        holder.msg_h_content = (TextView) view.findViewById(R.id.field_find_password);
                        holder.msg_h_view_all = (TextView) view.findViewById(R.id.veiw_all_content);
                        holder.message_time = (TextView) view.findViewById(R.id.tv_icon);
                        holder.msg_h_parent = (LinearLayout) view.findViewById(R.id.layout_notification);
                        holder.msg_h_pic = (ImageView) view.findViewById(R.id.my_setting_layout);
                        // The picture is as wide as the screen less two 16 dp and two 7 dp
                        // margins, and half as high. For instance, if 16 dp converts to 48 px and
                        // 7 dp to 21 px on a 1080 px wide screen, the picture is 942 by 471 px.
                        int width = DeviceInfo.getScreenWidth() - AndroidUtil.dip2px(context, 16) * 2 - AndroidUtil.dip2px(context, 7) * 2;
                        int height = width / 2;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        holder.msg_h_pic.setLayoutParams(params);
                    }
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Binding starts here and runs for new and reused rows alike, so every view whose
            // state varies must be set on each pass.
            if (msg.contentType == EContentType.PicText) {
                // A String contentObj is a text message; any other value is treated as a picture
                // MessageRes.
                if (msg.contentObj instanceof String) {
                    holder.image_parent.setVisibility(View.GONE);
                    holder.msgcontent_linearlayout.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.msg_image.setVisibility(View.GONE);

                    String result = (String) msg.contentObj;

                    // Emoji codes become images; outgoing text also gets link coloring from
                    // FaceModule.setLinkColor.
                    SpannableString spannableString = FaceModule.convertStringNew(context, result, true, false);
                    SpannableString returnContent = (isComeMsg ? spannableString : FaceModule.setLinkColor(result, spannableString));

                    holder.content.setText(returnContent);
                    // Without this movement method, links in the text would not respond to taps.
                    holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.nameText.setText(msg.senderName);
                    // For outgoing rows msgStats 2 shows the error icon, 1 hides both icon and
                    // spinner, and 0 shows the spinner; incoming rows leave both as they are.
                    if (!isComeMsg && msg.msgStats == 2) {
                        holder.msg_error.setVisibility(View.VISIBLE);
                        holder.sendWaiting.setVisibility(View.GONE);
                    } else if (!isComeMsg && msg.msgStats == 1) {
                        holder.msg_error.setVisibility(View.GONE);
                        holder.sendWaiting.setVisibility(View.GONE);
                    } else if (!isComeMsg && msg.msgStats == 0) {
                        holder.msg_error.setVisibility(View.GONE);
                        holder.sendWaiting.setVisibility(View.VISIBLE);
                    }
                    // Cleared first because a reused row may still hold the listener set for an
                    // earlier long message.
                    holder.content.setOnTouchListener(null);
                    // Text longer than 90 characters, as set on the view, shows the view-more hint
                    // and opens the full text on double tap; for example 91 characters qualifies
                    // and 90 does not.
                    if (holder.content.length() > 90) {
                        holder.viewmore.setVisibility(View.VISIBLE);
                        holder.content.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int action = event.getAction();

                                // Stores this row's text before forwarding the event, so a double
                                // tap opens the text that was just touched.
                                myGesture.setmDoubleContent((String) msg.contentObj);
                                // When this returns true, the text view's own touch handling,
                                // including link taps, does not receive that event.
                                return mGestureDetector.onTouchEvent(event);
                            }
                        });
                    } else {
                        holder.viewmore.setVisibility(View.GONE);
                    }

                } else {
                    // Picture message: the image view is shown and the text area hidden.
                    final MessageRes res = (MessageRes) msg.contentObj;
                    if (!isComeMsg && msg.msgStats == 2) {
                        holder.msg_error.setVisibility(View.VISIBLE);
                    } else if (!isComeMsg && msg.msgStats == 1) {
                        holder.msg_error.setVisibility(View.GONE);
                        holder.sendWaiting.setVisibility(View.GONE);
                    }
                    holder.image_parent.setVisibility(View.VISIBLE);
                    holder.msg_image.setVisibility(View.VISIBLE);
                    // A tap opens BigPicScanActivity over every picture of the session, starting
                    // at this one. savePath is looked up in the session's path list, so with paths
                    // [a, b, c] and savePath b the viewer starts at index 1; if the path is not in
                    // the list, nothing opens.
                    holder.msg_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> picPaths = ChatModule.getInstance().getSessionPicPaths(msg.localSessionId);
                            int index = -1;
                            for (int i = 0; i < picPaths.size(); i++) {
                                String p = picPaths.get(i);
                                if (res.savePath.equals(p)) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index != -1) {
                                Intent intent = new Intent();
                                intent.setClass(context, BigPicScanActivity.class);
                                intent.putStringArrayListExtra("picPaths", picPaths);
                                intent.putExtra("index", index);
                                intent.putExtra("userID", String.valueOf(UserManager.getInstance().getCurrUserID()));
                                context.startActivity(intent);
                            }
                        }
                    });
                    // Returning false leaves the long press unconsumed, so the tap listener may
                    // also fire when the finger lifts.
                    holder.msg_image.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (msgObjectCallback != null) {
                                msgObjectCallback.onObjectLongClick(msg);
                            }
                            return false;
                        }
                    });
                    holder.msgcontent_linearlayout.setVisibility(View.GONE);
                    holder.content.setVisibility(View.GONE);
                    holder.nameText.setText(msg.senderName);
                    // Incoming pictures show the load spinner; setImageRes hides it for SUCCESS,
                    // FAILED and INVALID, while NORMAL leaves it shown.
                    if (isComeMsg) {
                        holder.loadWaiting.setVisibility(View.VISIBLE);
                        setImageRes(holder, res);
                    } else {
                        if (!isComeMsg && msg.msgStats == 2) {
                            holder.msg_error.setVisibility(View.VISIBLE);
                            holder.sendWaiting.setVisibility(View.GONE);
                        } else if (!isComeMsg && msg.msgStats == 1) {
                            holder.msg_error.setVisibility(View.GONE);
                            holder.sendWaiting.setVisibility(View.GONE);
                        } else {
                            holder.msg_error.setVisibility(View.GONE);
                            holder.sendWaiting.setVisibility(View.VISIBLE);
                        }
                        // This overrides the branches above: outgoing picture rows always start
                        // with the spinner shown, and setImageRes hides it again for SUCCESS,
                        // FAILED and INVALID resources.
                        holder.sendWaiting.setVisibility(View.VISIBLE);

                        setImageRes(holder, res);
                    }
                }
            } else if (msg.contentType == EContentType.Sound) {
                // Voice messages keep a MessageRes whose savePath is the audio file and whose
                // dataSize is the duration shown beside it.
                MessageRes res = (MessageRes) msg.contentObj;
                final String messagepath = res.savePath;
                holder.nameText.setText(msg.senderName);
                // The read-status mark shows only on incoming voice messages with localReadState
                // 1; playSound marks a message read and reloads it so the row reflects the stored
                // state.
                if (msg.localMsgType == 1 && msg.localReadState == 1) {
                    holder.readStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.readStatus.setVisibility(View.GONE);
                }
                // Animates only the bubble whose file the player currently holds, so after
                // notifyDataSetChanged just the playing message shows motion.
                if (res.savePath.equals(SoundPlayer.getInstance().getCurrentPlayPath())) {
                    holder.soundView.beginSoundingMovie();
                } else {
                    holder.soundView.endSoundingMovie();
                }
                // dataSize goes through a decimal string to an int before getSoundViewWidth turns
                // it into a width.
                int width = getSoundViewWidth(Integer.valueOf(res.dataSize + ""));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.soundView.getLayoutParams();
                params.width = width;
                holder.soundView.setLayoutParams(params);
                // setType gets 0 for outgoing and 1 for incoming, matching localMsgType 0 against
                // all other values.
                holder.soundView.setType(msg.localMsgType == 0 ? 0 : 1);
                holder.soundView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(msg.msgID, messagepath, msg.localMsgID);
                    }
                });
                // Shows the duration followed by a double quote mark, for example 12".
                holder.duration.setText(res.dataSize + "\"");
                if (!isComeMsg && msg.msgStats == 2) {
                    holder.msg_error.setVisibility(View.VISIBLE);
                    holder.sendWaiting.setVisibility(View.GONE);
                } else if (!isComeMsg && msg.msgStats == 1) {
                    holder.msg_error.setVisibility(View.GONE);
                    holder.sendWaiting.setVisibility(View.GONE);
                } else if (!isComeMsg && msg.msgStats == 0) {
                    holder.msg_error.setVisibility(View.GONE);
                    holder.sendWaiting.setVisibility(View.VISIBLE);
                }
            } else if (msg.contentType == EContentType.AppMsg) {
                //app消息

                try {
                    // The content field is JSON holding title, content, linkUrl, appCode, summary
                    // and a params map. Any parse or cast failure is logged, and the reused row
                    // keeps whatever the previous binding put in it.
                    Map<String, Object> appData = JSONParser.parse(msg.content);

                    String title = (String) appData.get("title");
                    String content = (String) appData.get("content");
                    String linkUrl = (String) appData.get("linkUrl");
                    String appCode = (String) appData.get("appCode");
                    String summary = (String) appData.get("summary");
                    if (content != null) {
                        // HTML line breaks become newlines so the TextView shows them as separate
                        // lines.
                        content = content.replaceAll("<br>", "\n");
                    }
                    Map<String, Object> params = (Map<String, Object>) appData.get("params");

                    holder.content.setText(content);
                    holder.title.setText(title);

                    // Summary and content are each hidden when null or only whitespace.
                    if (summary != null && !summary.trim().equals("")) {
                        holder.summary.setVisibility(View.VISIBLE);
                        holder.summary.setText(summary);
                    } else {
                        holder.summary.setVisibility(View.GONE);
                    }

                    if (content != null && !content.trim().equals("")) {
                        holder.content.setVisibility(View.VISIBLE);
                        holder.content.setText(content);
                    } else {//有标题没内容
                        holder.content.setVisibility(View.GONE);
                    }

                    // With an appCode the card is fully opaque and opens that app on tap; without
                    // one it is dimmed to half opacity and not clickable.
                    if (appCode != null && !appCode.trim().equals("")) {//有code
                        holder.msg_parent.setAlpha(1.0f);
                        holder.link.setVisibility(View.VISIBLE);
                        AppMessageOnclickListener appMessageOnclickListener = new AppMessageOnclickListener(appCode, params, linkUrl, msg);
                        holder.msg_parent.setOnClickListener(appMessageOnclickListener);
                    } else {
                        holder.link.setVisibility(View.GONE);
                        holder.msg_parent.setAlpha(0.5f);
                        holder.msg_parent.setOnClickListener(null);
                        // Overwritten by the read-state colors set just below.
                        holder.title.setTextColor(Color.parseColor("#999999"));
                    }

                    // localReadState 0 is the value AppMessageOnclickListener stores after opening
                    // the app, so opened incoming cards turn gray on a light-gray background while
                    // all other cards are black on white.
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
                final MessageResFile resFile = (MessageResFile) msg.contentObj;
                if (resFile.mimetype == null) {
                    holder.file_logo.setImageResource(R.drawable.icon_file_unknown2);
                } else if (resFile.mimetype.equals("application/msword")) {
                    holder.file_logo.setImageResource(R.drawable.icon_file_word2);
                } else if (resFile.mimetype.equals("application/vnd.ms-excel")) {
                    holder.file_logo.setImageResource(R.drawable.icon_file_excel2);
                } else if (resFile.mimetype.equals("application/vnd.ms-powerpoint")) {
                    holder.file_logo.setImageResource(R.drawable.icon_file_ppt2);
                } else if (resFile.mimetype.equals("image/*")) {
                    holder.file_logo.setImageResource(R.drawable.icon_file_picture2);
                } else {
                    holder.file_logo.setImageResource(R.drawable.icon_file_unknown2);
                }
                holder.nameText.setText(msg.senderName);
                holder.file_name.setText(resFile.filename);
                String size = null;
                // Sizes above 1 MB are shown in MB and smaller ones in KB, both rounded to two
                // decimals. For example, 3145728 bytes gives "3.0MB" and 512 bytes gives "0.5KB".
                if ((resFile.size / 1024f) > 1024f) {
                    size = Math.round(((resFile.size / 1024f) / 1024f) * 100) / 100f + "MB";
                } else {
                    size = Math.round((resFile.size / 1024f) * 100) / 100f + "KB";
                }

                holder.file_size.setText(String.valueOf(size));
                // A tap opens ChatMessageFileActivity with the file resource as the EXTRA_FILE
                // extra; a long press goes to msgObjectCallback, as it does for pictures.
                holder.file_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, ChatMessageFileActivity.class);
                        intent.putExtra("EXTRA_FILE", resFile);
                        context.startActivity(intent);
                    }
                });
                holder.file_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (msgObjectCallback != null) {
                            msgObjectCallback.onObjectLongClick(msg);
                        }
                        return false;
                    }
                });
            } else if (msg.contentType == EContentType.SrvPicText) {
                // Picture-text messages from the service: one entry is drawn as a single card,
                // more entries as a stack rebuilt on each bind.
                final MessageResPublicSrvMsg[] msgs = (MessageResPublicSrvMsg[]) msg.contentObj;
                if (msgs.length == 1) {
                    MessageResPublicSrvMsg m = msgs[0];
                    MessageRes res = m.res;
                    if (m != null) {
                        final String URL = m.url;
                        Log.error(TAG, "时间为：" + m.time);
                        long time = 0;
                        try {
                            // On a ParseException the time stays 0, so the card shows the start of
                            // the epoch formatted in the device's time zone.
                            time = sdf_.parse(m.time).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Date date = new Date(time);
                        holder.msg_h_time.setText(sdf.format(date));
                        holder.msg_h_content.setText(m.content);
                        holder.msg_h_view_all
                                .setText(context.getResources().getString(R.string.m02_str_chat_read_all));
                        holder.msg_h_title.setText(m.title);
                        holder.msg_h_parent.setVisibility(View.VISIBLE);
                        Bitmap bitmap = null;

                        // A downloaded picture is decoded once and kept in textPicMap. A FAILED
                        // resource starts a new download and, like any state other than SUCCESS,
                        // leaves the picture empty until a later bind.
                        if (res.resState == ResState.SUCCESS) {
                            if (textPicMap.get(res.savePath) != null) {
                                Log.error(TAG, "图片下载为null");
                                bitmap = textPicMap.get(res.savePath);
                            } else {
                                Log.error(TAG, "图片下载not null");
                                bitmap = BitmapFactory.decodeFile(res.savePath);
                                textPicMap.put(res.savePath, bitmap);
                            }
                        } else if (res.resState == ResState.FAILED) {
                            Log.error(TAG, "图片下载失败--");
                            ChatModule.getInstance().downloadMessageRes(res);
                        }

                        holder.msg_h_pic.setImageBitmap(bitmap);
                        // The picture view is hidden when the entry has no picUrl, whatever the
                        // resource state.
                        if (m.picUrl == null || m.picUrl.equals("")) {
                            holder.msg_h_pic.setVisibility(View.GONE);
                        } else {
                            holder.msg_h_pic.setVisibility(View.VISIBLE);
                        }
                        // The same listener serves the card, title, picture and view-all text, so
                        // every part of the card opens the entry's URL.
                        OnclickListener onclickListener = new OnclickListener(name, URL);
                        holder.msg_h_parent.setOnClickListener(onclickListener);
                        holder.msg_h_view_all.setOnClickListener(onclickListener);
                        holder.msg_h_title.setOnClickListener(onclickListener);
                        holder.msg_h_parent.setOnClickListener(onclickListener);
                        holder.msg_h_pic.setOnClickListener(onclickListener);
                    }
                } else {
                    ((LinearLayout) view).removeAllViews();
                    // Zero entries leave the row empty and hidden.
                    if (msgs.length == 0) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        // The first entry becomes the top card, with its picture as background,
                        // 180 dp high with 16 dp side margins.
                        final MessageResPublicSrvMsg mRP = msgs[0];
                        MessageRes res = mRP.res;

                        View topView = View.inflate(context, R.layout.public_service_multi_pictext_top, null);
                        TextView msg_bottom_title = (TextView) topView.findViewById(R.id.title);
                        RelativeLayout main_layout = (RelativeLayout) topView.findViewById(R.id.pad_layout);
                        msg_bottom_title.setText(mRP.title);
                        Bitmap bitmap = null;

                        // For the top card only FAILED requests a download; states other than
                        // SUCCESS and FAILED keep the white placeholder without one.
                        if (res.resState == ResState.SUCCESS) {
                            if (textPicMap.get(res.savePath) != null) {
                                bitmap = textPicMap.get(res.savePath);
                            } else {
                                bitmap = BitmapFactory.decodeFile(res.savePath);
                                textPicMap.put(res.savePath, bitmap);
                            }
                        } else if (res.resState == ResState.FAILED) {
                            ChatModule.getInstance().downloadMessageRes(res);
                        }
                        Drawable drawable = bitmap == null ? new ColorDrawable(Color.WHITE) : new BitmapDrawable(bitmap);
                        main_layout.setBackgroundDrawable(drawable);

                        // A tap records a PUB LINK statistic for the session, then loads the entry
                        // URL inside the service's app, using app id "0" when the service has none
                        // and setting change_title to "true".
                        main_layout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatsManager.writeActionStats(new ActionStats(
                                        ActionStats.SceneType.PUB, ActionStats.SceneAction.LINK,
                                        sessionid, ""));
                                String appId = publicSrv.appId;
                                if (appId == null || appId.equals("")) {
                                    appId = "0";
                                }

                                Map<String, String> args = new HashMap<String, String>(1);
                                args.put("change_title", "true");
                                Was.getInstance().loadApp(appId, mRP.url, args);
                            }
                        });

                        // Reassigned on each bind to the freshly inflated top card, so the time
                        // header code below writes into the view that is on screen.
                        holder.message_time = (TextView) topView.findViewById(R.id.tv_icon);
                        LinearLayout.LayoutParams params_tv_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixUtil.convertDipToPx(180F, context));
                        params_tv_top.leftMargin = PixUtil.convertDipToPx(16f, context);
                        params_tv_top.rightMargin = PixUtil.convertDipToPx(16f, context);
                        ((LinearLayout) view).addView(topView, params_tv_top);
                        // Entries after the first become 75 dp rows under the top card, in array
                        // order.
                        for (int i = 1; i < msgs.length; i++) {
                            final MessageResPublicSrvMsg hMsgN = msgs[i];
                            MessageRes mR = hMsgN.res;

                            LinearLayout itemView = (LinearLayout) View.inflate(context, R.layout.multi_textpic_item_bottom, null);

                            TextView msg_title = (TextView) itemView.findViewById(R.id.title);
                            msg_title.setText(hMsgN.title);

                            ImageView title_pic = (ImageView) itemView.findViewById(R.id.tv_septelpho);

                            Bitmap bitmap2 = null;
                            // Unlike the top card, every state other than SUCCESS here requests a
                            // download, on each bind.
                            if (mR.resState == ResState.SUCCESS) {
                                if (textPicMap.get(mR.savePath) != null) {
                                    bitmap2 = textPicMap.get(mR.savePath);
                                } else {
                                    bitmap2 = BitmapFactory.decodeFile(mR.savePath);
                                    textPicMap.put(mR.savePath, bitmap2);
                                }
                            } else {
                                ChatModule.getInstance().downloadMessageRes(mR);
                            }
                            // Light-gray placeholder shown until the picture has been decoded.
                            Drawable drawable2 = bitmap2 == null ? new ColorDrawable(Color.parseColor("#e6e6e6")) : new BitmapDrawable(bitmap2);
                            title_pic.setBackgroundDrawable(drawable2);
                            LinearLayout.LayoutParams params_tv_ = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixUtil.convertDipToPx(75F, context));
                            params_tv_.leftMargin = PixUtil.convertDipToPx(16f, context);
                            params_tv_.rightMargin = PixUtil.convertDipToPx(16f, context);

                            itemView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatsManager.writeActionStats(new ActionStats(
                                            ActionStats.SceneType.PUB, ActionStats.SceneAction.LINK,
                                            sessionid, ""));
                                    String appId = publicSrv.appId;
                                    if (appId == null || appId.equals("")) {
                                        appId = "0";
                                    }

                                    Map<String, String> args = new HashMap<String, String>(1);
                                    args.put("change_title", "true");
                                    Was.getInstance().loadApp(appId, hMsgN.url, args);
                                }
                            });

                            ((LinearLayout) view).addView(itemView, params_tv_);
                        }
                    }
                }
            }
            // Incoming rows show the service icon with no tap action; outgoing rows show the
            // sender's contact icon and open ShowPersonDetailActivity for senderId. Rows without a
            // head_pic view, such as app and picture-text rows, skip this step.
            if (holder.head_pic != null) {//设置头像
                if (isComeMsg) {
                    Bitmap bp = PublicServiceModule.getInstance().getPublicServiceIcon(publicSrv.sid);
                    Drawable drawable = new BitmapDrawable(bp);
                    holder.head_pic.setBackgroundDrawable(drawable);
                    holder.head_pic.setOnClickListener(null);
                } else {
                    Bitmap bp = ContactModule.getInstance().getPersonIcon(msg.senderId, msg.senderName);
                    Drawable drawable = new BitmapDrawable(bp);
                    holder.head_pic.setBackgroundDrawable(drawable);
                    holder.head_pic.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowPersonDetailActivity.class);
                            intent.putExtra("userID", msg.senderId);
                            context.startActivity(intent);
                        }
                    });
                }
            }
            // Same header rule as special rows; message_time must exist in every bubble layout
            // because it is used here without a null check.
            if (position - 1 >= 0) {
                ChatSessionMessage chatSessionMessage = messageData.get(position - 1);
                boolean isShowTime = isShowTime(chatSessionMessage.sendTime, msg.sendTime);
                if (isShowTime) {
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
            // App and picture-text rows have no error icon, so no resend handler is attached to
            // them.
            if (msg.contentType != EContentType.AppMsg && msg.contentType != EContentType.SrvPicText) {
                // The row view is captured so sendErrorMsg can switch its icon and spinner
                // directly, before any full redraw.
                final View refreshView = view;
                holder.msg_error.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for the soft keyboard to close before the confirmation dialog
                        // appears.
                        EWeixinBroadcastSender.getInstance().sendCloseKeyboardBC();

                        AlertDialogs dialogs = new AlertDialogs(context);
                        dialogs.setTitle(context.getResources().getString(R.string.m03_prompt));
                        dialogs.setMessage(context.getResources().getString(R.string.m02_kk_chat_send_fail_sure_send));
                        dialogs.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
                            @Override
                            public void onSureListener(String s) {
                                sendErrorMsg(msg, refreshView);
                            }

                            @Override
                            public void onCancleListener() {

                            }
                        });
                        // The cast requires the adapter's context to be an Activity; the dialog is
                        // attached to its decor view.
                        dialogs.show(((Activity) context).getWindow().getDecorView(), false, false);
                    }
                });
            }

            return view;
        }

    }

    /**
     * Resends a failed message for the row view passed as obj. With no command connection it shows
     * a toast and keeps the error icon. Otherwise it shows the spinner and calls
     * sendFailedChatMessage on a new thread, where a result of 0 counts as success, and
     * innerHandler then redraws the list.
     */
    private void sendErrorMsg(final ChatSessionMessage msg, Object obj) {
        View view = (View) obj;
        // Looked up by id in the row rather than through the ViewHolder, so the row must contain
        // both views.
        final ImageView msg_error = (ImageView) view.findViewById(R.id.send_error_pic);
        final ProgressBar msg_sWaiting = (ProgressBar) view.findViewById(R.id.sendWaiting);
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
            CustemToast.showToast(context, context.getResources().getString(R.string.m02_kk_chat_non_network));
            msg_sWaiting.setVisibility(View.GONE);
            msg_error.setVisibility(View.VISIBLE);
        } else {
            msg_sWaiting.setVisibility(View.VISIBLE);
            msg_error.setVisibility(View.GONE);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    if (ChatModule.getInstance().sendFailedChatMessage(msg) == 0) {
                        // Called on the background thread, not on the thread that owns the list.
                        if (errorSendListener != null) {
                            errorSendListener.onErrorMsgSend(msg.localMsgID);
                        }

                        // msgStats is set to 1 on success and 2 on failure before the redraw
                        // is queued.
                        msg.msgStats = 1;
                        innerHandler.sendEmptyMessage(MESSAGE_RESEND_OK);
                    } else {
                        msg.msgStats = 2;
                        innerHandler.sendEmptyMessage(MESSAGE_RESEND_OK);
                    }
                }
            }).start();
        }
    }

    /**
     * Frees adapter resources: recycles every thumbnail in cacheMap, clears the thumbnail, text
     * and download maps, drops the context and stops any sound that is playing. The adapter must
     * not draw rows afterwards, since getView and setImageRes use the context and the recycled
     * bitmaps.
     */
    public void release() {
        Iterator<String> iterator = cacheMap.keySet().iterator();
        while (iterator.hasNext()) {
            String savePath = iterator.next();
            Bitmap bitmap = cacheMap.get(savePath);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        cacheMap.clear();
        textCache.clear();
        downloadRes.clear();

        context = null;
        // An empty current path means nothing is playing; the path must not be null here.
        if (!SoundPlayer.getInstance().getCurrentPlayPath().equals("")) {
            SoundPlayer.getInstance().stop();
        }
    }

    /**
     * Maps a voice duration to a bubble width. Durations from 1 to 9 grow by 7.2 dp per unit from
     * 49.6 dp; durations from 10 to 60 add 0.8 dp for each unit beyond 4 to 121.6 dp; anything
     * else gets 49.6 dp. For example 5 gives 85.6 dp and 60 gives 166.4 dp, before dip2px rounds
     * each term.
     */
    public int getSoundViewWidth(int dataSize) {

        int width = AndroidUtil.dip2px(context, 49.6f);
        if (dataSize >= 1 && dataSize <= 10) {
            width = AndroidUtil.dip2px(context, 7.2f) * dataSize + AndroidUtil.dip2px(context, 49.6f);
        }
        // At exactly 10 both conditions hold and this one wins: 126.4 dp rather than 121.6 dp.
        if (dataSize >= 10 && dataSize <= 60) {
            width = AndroidUtil.dip2px(context, 0.8f) * (dataSize - 4) + AndroidUtil.dip2px(context, 121.6f);
        }
        return width;
    }

    /**
     * Bound to the Looper of the thread that constructs the adapter, so list changes requested
     * from the resend thread and from playSound are carried out on that thread.
     */
    private Handler innerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_RESEND_OK:
                    notifyDataSetChanged();
                    break;
                // Reloads the message by local id from associateSessionId and swaps it into the
                // list, so a played voice message redraws with its new read state.
                case REFRESH_MESSAGE:
                    int localMsgID = msg.arg1;
                    String associateSessionId = (String) msg.obj;
                    ChatSessionMessage chatsesseionMsgServerMsgID = ChatModule.getInstance().getMessageByLocaMsgIDX(associateSessionId, localMsgID);
                    Log.error("TAG", "getChatsesseionMsgServerMsgIDDDDDD");
                    ChatDataByMsgId( localMsgID,chatsesseionMsgServerMsgID);
                    break;
            }
        }

        ;
    };

    /**
     * Plays a voice message. It first marks the message read in associateSessionId and queues a
     * reload of its row, then starts the player on path. When playback completes, it plays the
     * next unread message after localMsgID, so a run of unread voice messages plays one after
     * another until getNextUnReadMessage returns null. Playback errors are ignored.
     */
    public void playSound(final int serverMsgId, final String path, final int localMsgID) {
        ChatModule.getInstance().updateMsgReadStatus(associateSessionId, serverMsgId, 0);

        Message msg = innerHandler.obtainMessage();
        msg.arg1 = localMsgID;
        msg.obj = associateSessionId;
        msg.what = REFRESH_MESSAGE;
        // Sent rather than applied directly, so the reload runs after the current click handling
        // returns.
        innerHandler.sendMessage(msg);

        SoundPlayer.getInstance().setDataSource(path);
        SoundPlayer.getInstance().play(path, new SoundPlayer.OnSoundPlayStateCallBack() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(String filepath) {
                ChatSessionMessage nextMsg = ChatModule.getInstance().getNextUnReadMessage(associateSessionId, localMsgID);

                if (nextMsg != null) {
                    // The next unread message is expected to be a voice message carrying a
                    // MessageRes.
                    MessageRes res1 = (MessageRes) nextMsg.contentObj;
                    String path = res1.savePath;
                    playSound(nextMsg.msgID, path, nextMsg.localMsgID);
                }
                notifyDataSetChanged();
            }
        });

        // Redraws right away so getView compares paths with the player and starts this row's
        // animation.
        notifyDataSetChanged();
    }

    /**
     * Draws a PicText picture according to res.resState and the row direction in isComeMsg.
     * SUCCESS uses a cached thumbnail or builds one from ChatModule.getScaledBitmap, falling back
     * to the full file and then to the default picture, and caches it. FAILED shows the failure
     * image with a retry tap for incoming pictures, and the local image with the error icon for
     * outgoing ones. NORMAL decodes without caching and is not clickable; INVALID shows the
     * failure image.
     */
    private void setImageRes(ViewHolder holder, final MessageRes res) {
        if (res.resState == ResState.SUCCESS) {
            holder.msg_image.setClickable(true);
            Bitmap bitmap = cacheMap.get(res.savePath);
            if (bitmap == null) {
                byte[] scaledBitmap = ChatModule.getInstance().getScaledBitmap(res.savePath, 200, 0);
                // A null result means no scaled copy was returned, so the full file is decoded
                // instead.
                if (scaledBitmap == null) {
                    bitmap = BitmapFactory.decodeFile(res.savePath);
                    if (bitmap == null) {
                        // The default picture is cached under savePath as well, so later binds
                        // keep showing it until release.
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_pictur_default);
                        Log.error(TAG, "状态SUCCESS  压缩图片失败，用默认图片" + " path >> " + res.savePath);
                    }
                } else {
                    bitmap = BitmapFactory.decodeByteArray(scaledBitmap, 0, scaledBitmap.length);
                }
                cacheMap.put(res.savePath, bitmap);
            }
            holder.msg_image.setImageBitmap(bitmap);

            if (isComeMsg) {
                holder.loadWaiting.setVisibility(View.GONE);
            } else {
                holder.sendWaiting.setVisibility(View.GONE);
            }
        } else if (res.resState == ResState.FAILED) {
            holder.msg_image.setImageResource(R.drawable.load_default_faild);
            if (isComeMsg) {
                holder.loadWaiting.setVisibility(View.GONE);

                holder.msg_image.setOnClickListener(new OnClickListener() {
                    // This field initializer runs when the listener is created during binding, not
                    // on tap, and removes any pending entry for savePath from downloadRes.
                    String resUri = downloadRes.remove(res.savePath);

                    @Override
                    public void onClick(View v) {
                        // The retry runs off the UI thread; once downloadMessageRes returns,
                        // savePath is recorded against serverURL.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {//重新下载
                                ChatModule.getInstance().downloadMessageRes(res);
                                downloadRes.put(res.savePath, res.serverURL);
                            }
                        }).start();
                    }
                });

            } else {
                // Outgoing pictures that failed still show the local image from savePath, with the
                // error icon offering a resend.
                holder.sendWaiting.setVisibility(View.GONE);
                holder.msg_error.setVisibility(View.VISIBLE);
                holder.msg_image.setClickable(true);

                Bitmap bitmap = cacheMap.get(res.savePath);
                if (bitmap == null) {
                    byte[] scaledBitmap = ChatModule.getInstance().getScaledBitmap(res.savePath, 200, 0);
                    if (scaledBitmap == null) {
                        bitmap = BitmapFactory.decodeFile(res.savePath);
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_pictur_default);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeByteArray(scaledBitmap, 0, scaledBitmap.length);
                    }
                    cacheMap.put(res.savePath, bitmap);
                }
                holder.msg_image.setImageBitmap(bitmap);
            }
        } else if (res.resState == ResState.NORMAL) {
            // Not cached, so a NORMAL picture is decoded again on each bind.
            holder.msg_image.setClickable(false);
            byte[] scaledBitmap = ChatModule.getInstance().getScaledBitmap(res.savePath, 200, 0);
            Bitmap bitmap;
            if (scaledBitmap == null) {
                bitmap = BitmapFactory.decodeFile(res.savePath);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_pictur_default);
                }
            } else {
                bitmap = BitmapFactory.decodeByteArray(scaledBitmap, 0, scaledBitmap.length);
            }
            holder.msg_image.setImageBitmap(bitmap);
        } else if (res.resState == ResState.INVALID) {
            Log.error(TAG, "图片资源无效" + res.savePath);
            holder.msg_image.setImageResource(R.drawable.load_default_faild);
            if (isComeMsg) {
                holder.loadWaiting.setVisibility(View.GONE);
            } else {
                holder.sendWaiting.setVisibility(View.GONE);
            }
            holder.msg_image.setClickable(false);
        }
    }

    /**
     * Compares two sendTime values in seconds: true when nextTime is at least 300 later than time,
     * false when the gap is shorter, zero or negative.
     */
    public boolean isShowTime(long time, long nextTime) {
        if (nextTime - time >= 5 * 60) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Formats a millisecond time for the current language: en uses compareTimeEnglish, while zh_cn
     * and any other language use compareTime. Callers multiply sendTime by 1000L so the product is
     * computed as a long.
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
     * Opens the app named by appCode from an app message. If AppModule has no such app, a toast
     * names the code in brackets. Otherwise every param value is turned into a string, the app
     * loads linkUrl, the message is marked read in sessionid with localReadState set to 0, and the
     * list redraws.
     */
    public class AppMessageOnclickListener implements OnClickListener {
        private String appCode;
        private Map<String, Object> args;
        private String linkUrl;
        private ChatSessionMessage msg;

        public AppMessageOnclickListener(String appCode, Map<String, Object> args, String linkUrl, ChatSessionMessage msg) {
            super();
            this.appCode = appCode;
            this.args = args;
            this.linkUrl = linkUrl;
            this.msg = msg;
        }

        @Override
        public void onClick(View v) {
            App app = AppModule.getInstance().getAppByCode(appCode);
            if (app == null) {//没有此应用
                CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_chat_app) + "[" + appCode + "]" + context.getResources().getString(R.string.m02_str_chat_no_exist));
            } else {
                String appID = app.getAppId();
                Map<String, String> params = new HashMap<String, String>(args.size());

                for (String key : args.keySet()) {
                    Object object = args.get(key);
                    // String.valueOf turns a null value into the text "null" rather than failing.
                    String value = String.valueOf(object);
                    params.put(key, value);
                }

                Was.getInstance().loadApp(appID, linkUrl, params);

                //将消息置为已读
                ChatModule.getInstance().updateMsgReadStatus(sessionid, msg.msgID, 0);
                msg.localReadState = 0;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Shared by the parts of a single-entry picture-text card: records a PUB LINK statistic, then
     * loads URL in the service's app, with "0" as app id when none is set and change_title set to
     * "true".
     */
    public class OnclickListener implements OnClickListener {
        String name;
        String URL;

        public OnclickListener(String name, String URL) {
            super();
            this.name = name;
            this.URL = URL;
        }

        @Override
        public void onClick(View v) {
            StatsManager.writeActionStats(new ActionStats(
                    ActionStats.SceneType.PUB, ActionStats.SceneAction.LINK,
                    sessionid, ""));
            String appId = publicSrv.appId;
            if (appId == null || appId.equals("")) {
                appId = "0";
            }

            Map<String, String> params = new HashMap<String, String>(1);
            params.put("change_title", "true");
            Was.getInstance().loadApp(appId, URL, params);
        }

    }

    /**
     * Double-tap handler for long text rows; getView's touch listener stores the row's text before
     * each event reaches the detector.
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener {
        private String mDoubleContent;

        private void setmDoubleContent(String mDoubleContent) {
            this.mDoubleContent = mDoubleContent;
        }

        /**
         * Opens DoubleViewMessageActivity with the stored text and consumes the double tap.
         */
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

}

/*
 * Shows a chat entry announcing an edit to a shared file. It reads the file id, name and sender id
 * from the JSON in msg.data3, shows the sender's name in a formatted hint, and shows the file name
 * limited to a fixed width. A tap opens a preview screen. init inflates the content layout and
 * looks up its views, and setContent must run before a tap because the click handler reads the
 * fileId and fileName fields it fills. The tap builds a KKFile whose origin type comes from the
 * message's session type, and ellipsizeString shortens long names to a head, "...", and about one
 * line of tail.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.file.ShowFilePreviewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 在线编辑文件消息体
 */
public class OnlineEditFileItemView extends LinearLayout {
    private static final String TAG = OnlineEditFileItemView.class.getSimpleName();

    View convertView;
    private LinearLayout file_edit_layout;
    private TextView file_name;
    private TextView file_send_name;

    private boolean isFromMoreMode;
    private Context mContext = null;
    /**
     * These fields hold the values from the last successful parse. setContent never resets them,
     * so an event other than MessageFileEdited leaves earlier values in place, or the defaults 0
     * and empty.
     */
    private int fileId = 0;
    private String fileName = "";
    private int fileSenderId = 0;


    public OnlineEditFileItemView(Context context) {
        super(context);
        init(context);
    }

    public OnlineEditFileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OnlineEditFileItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void initView() {
        // The views are looked up inside convertView, so init must inflate it before calling this.
        file_edit_layout = (LinearLayout) convertView.findViewById(R.id.container);
        file_send_name = (TextView) convertView.findViewById(com.selnotix.kkplus.R.id.tv_file_send_name);
        file_name = (TextView) convertView.findViewById(com.selnotix.kkplus.R.id.tv_file_edit_name);

    }

    void init(Context context) {
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
        convertView = View.inflate(context, com.selnotix.kkplus.R.layout.item_online_edit_file_content_view, null);
        initView();
        this.addView(convertView);
    }

    public void setContent(ChatSessionMessage msg, FileItemClickListener listener, boolean isFromMe) {
        // Delegates with animation false and null status views and broadcast tip.
        setContent(msg, listener, false, null, null, null, isFromMe);
    }

    public void setContent(final ChatSessionMessage msg, final FileItemClickListener listener, final boolean animation,
                           ProgressBar sendWaiting, ImageView msg_error, TextView broadcastTip, final boolean isFromMoreMode) {
        Log.error(TAG, "OnlineEditFileItemView msg.content:" + msg.content);
        Log.error(TAG, "OnlineEditFileItemView msg.contentObj:" + msg.contentObj);
        // The broadcast tip is hidden for this entry type; the other status views passed in are
        // not touched.
        if (broadcastTip != null)
            broadcastTip.setVisibility(View.GONE);
        try {
            // data3 is expected to be a JSON object with an event string and, for
            // MessageFileEdited, a data object holding fileID, name and senderId. A JSONException
            // is printed and leaves the views and fields unchanged; other exceptions, such as a
            // missing event or a non-Integer id, are not caught here.
            Map<String, Object> jsonObject = JSONParser.parse(msg.data3);
            Log.error(TAG, "OnlineEditFileItemView msg.data3:" + msg.data3);
            String event = (String) jsonObject.get("event");
            if (event.equals("MessageFileEdited")) {
                Map<String, Object> jsonData = (Map<String, Object>) jsonObject.get("data");
                fileId = (Integer) jsonData.get("fileID");
                fileName = (String) jsonData.get("name");
                fileSenderId = (Integer) jsonData.get("senderId");
                PersonInfo info = ContactModule.getInstance().getPerson(fileSenderId);
                String senderName = "";//发送者姓名
                // An unknown sender gives an empty name in the hint.
                if (info == null) {
                    senderName = "";
                } else {
                    senderName = info.getNameN18i();
                }
                file_send_name.setText(String.format(getContext().getString(com.selnotix.kkplus.R.string.m07_notification_hint_update_edit_file),
                        senderName));
                // The width limit is 183 dp converted to pixels for the current screen.
                file_name.setText(ellipsizeString(file_name, fileName, AndroidUtil.dip2px(mContext, 183)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        file_edit_layout.setOnClickListener(null);
        file_edit_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UiUtil.getInstance().isContinuousClick()) {//防止连续点击
                    return;
                }

                Log.error("ADC", " 编辑页面 msg.msgID:" + msg.msgID + " fileId:" + fileId);
                KKFile kkFile = new KKFile();
                kkFile.file_id = fileId;
                kkFile.name = fileName;
                kkFile.from_activity_type = KKFile.FROM_ACTIVITY_TYPE.IM;
                Log.error(TAG, "  OnlineEditFileItemView  kkFile." + kkFile.toString());
                // The origin comes from the session at click time. P2P maps to PERSON, Group to
                // GROUP and Discuss to DISCUSS, each with the session's typeId; any other type
                // gives UNKNOW and leaves fromValue unset.
                ChatSession session = ChatModule.getInstance().getChatSession(msg.localSessionId);
                if (session.sessionType == EMessageSessionType.P2P) {
                    kkFile.formType = KKFile.FROM_TYPE.PERSON;
                    kkFile.fromValue = session.typeId;
                } else if (session.sessionType == EMessageSessionType.Group) {
                    kkFile.formType = KKFile.FROM_TYPE.GROUP;
                    kkFile.fromValue = session.typeId;
                } else if (session.sessionType == EMessageSessionType.Discuss) {
                    kkFile.formType = KKFile.FROM_TYPE.DISCUSS;
                    kkFile.fromValue = session.typeId;
                } else {
                    kkFile.formType = KKFile.FROM_TYPE.UNKNOW;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, ShowFilePreviewActivity.class);
                // The preview screen receives the KKFile under kkFileObj together with the local
                // session id.
                intent.putExtra("kkFileObj", kkFile);
                intent.putExtra("localSessionId", msg.localSessionId);
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * 省略显示
     */
    private String ellipsizeString(TextView textView, String msg, int allWidthPx) {
        String ellipsized;
        Paint paint = textView.getPaint();
        float strWidth;
        strWidth = paint.measureText(msg);

        // Only names at least two full line widths wide are shortened; narrower names are returned
        // unchanged.
        if (strWidth >= allWidthPx * 2) {
            List<String> strings = new ArrayList<>();
            int start = 0;
            while (start < msg.length()) {
                // breakText returns how many characters from start fit in allWidthPx, so each
                // entry holds one display line.
                int len = paint.breakText(msg, start, msg.length(), true, allWidthPx, null);
                strings.add(msg.substring(start, start + len));
                start += len;
            }

            ellipsized = strings.get(0);//第一行
            ellipsized = ellipsized.substring(0, ellipsized.length() - 3) + "...";//第一行留3个后面显示....
            String end = strings.get(strings.size() - 1);//最后一行
            int endStart = 0;
            int plen = (int) paint.measureText(end);
            end = strings.get(strings.size() - 2);//倒数第二行的内容

            // 倒数第二行末尾取与最后一行等宽的部分
            endStart = paint.breakText(end, 0, end.length(), true, plen, null);


            // Example with 10 px characters and allWidthPx 100: a 35-character name splits into
            // lines of 10, 10, 10 and 5. The last line is 50 px wide, so 5 characters are dropped
            // from the front of the third line. The result is characters 0 to 6, then "...", then
            // characters 25 to 34.
            end = end.substring(endStart, end.length()) + strings.get(strings.size() - 1);

            ellipsized += end;
            return ellipsized;
        } else {
            ellipsized = msg;
        }
        return ellipsized;
    }
}

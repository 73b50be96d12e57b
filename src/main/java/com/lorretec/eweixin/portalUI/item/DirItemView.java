/*
 * Shows a chat message that carries a directory as a row with a folder icon, the directory name
 * shortened to fit, and the total size formatted by FileUtil. Each constructor inflates the row
 * and looks up its child views through init, so setContent can run at any time afterwards and can
 * run again when the row is rebound. setContent reads the MessageResDir from the message and fills
 * the row. Outside more mode it also attaches a tap handler that opens ShowDirPreviewActivity and
 * attaches the caller's long-click listener. Names wider than about two rows are cut by
 * ellipsizeString to a head, an ellipsis and a tail.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.FileUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageResDir;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.file.DirBean;
import com.lorretec.eweixin.portalUI.file.ShowDirPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class DirItemView extends LinearLayout
{

    private static final String TAG = DirItemView.class.getSimpleName();

    Context mContext = null;

    View convertView;

    TextView file_name;

    TextView file_size;

    ImageView file_logo;

    LinearLayout file_layout;

    private boolean isFromMoreMode;

    public DirItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public DirItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public DirItemView(Context context)
    {
        super(context);
        init(context);
    };

    private void initView()
    {
        file_layout = (LinearLayout) convertView.findViewById(R.id.tv_back);

        file_logo = (ImageView) convertView.findViewById(R.id.selectalbum);

        file_name = (TextView) convertView.findViewById(R.id.single_sure);

        file_size = (TextView) convertView.findViewById(R.id.dialog_button_ok);
    }

    /**
     * Inflates item_dir_content_view with no parent, resolves its child views, then adds it as
     * this vertical layout's only child; initView must follow inflation because it reads
     * convertView.
     */
    void init(Context context)
    {
        mContext = context;
        setOrientation(VERTICAL);
        convertView = View.inflate(context, com.selnotix.kkplus.R.layout.item_dir_content_view, null);
        initView();
        addView(convertView);
    }

    /**
     * Passes isLastMsg as false and no progress bar, button or text view; its isFromFav argument
     * becomes isFromMoreMode, so a favourites row gets no tap or long-click handler.
     */
    public void setContent(ChatSessionMessage msg, OnLongClickListener listener, boolean isFromFav,
            boolean isFromChatRecordMode)
    {
        this.setContent(msg, listener, false, null, null, null, isFromFav, isFromChatRecordMode);
    }

    public void setContent(final ChatSessionMessage msg, OnLongClickListener listener, boolean isLastMsg,
            ProgressBar progressBar, ImageView imgButton, TextView textView, final boolean isFromMoreMode,
            final boolean isFromChatRecordMode)
    {
        final MessageResDir resDir = (MessageResDir) msg.contentObjList;
        Log.error(TAG, "msg.msgID:" + msg.msgID + "  resDir " + resDir.toString());
        DirBean dirBean = resDir.rootDir;
        this.isFromMoreMode = isFromMoreMode;

        file_logo.setBackgroundResource(com.selnotix.kkplus.R.drawable.m07_filemanager_icon);
        // The name gets 183 dp converted to pixels as its row width; ellipsizeString leaves text
        // narrower than twice that width unchanged.
        file_name.setText(ellipsizeString(file_name, dirBean.fileName, AndroidUtil.dip2px(mContext, 183.0F)));
        String size = FileUtil.formetFileSize(resDir.size);
        file_size.setText(size);

        // Handlers are cleared first so that a row rebound in more mode keeps no handler from the
        // message it showed before.
        file_layout.setOnClickListener(null);
        if (!isFromMoreMode)
        {
            file_layout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    toPreviewDirActivity(isFromChatRecordMode, true, msg, resDir);
                }
            });
        }
        file_layout.setOnLongClickListener(null);
        if (!isFromMoreMode)
        {
            file_layout.setOnLongClickListener(listener);
        }
    }

    private boolean checkResValid(MessageResFile resdir, ChatSessionMessage msg)
    {
        if (!ChatModule.getInstance().checkResValid(resdir.uri))
        {
            return false;
        }
        return true;
    }

    private void toPreviewDirActivity(boolean isFromChat, boolean isFromMe, ChatSessionMessage msg, MessageResDir dir)
    {
        // Taps that UiUtil reports as a continuous click are dropped, and the preview opens only
        // when msgStats is 1, 3 or 4; any other status ignores the tap.
        if (UiUtil.getInstance().isContinuousClick())
            return;

        if (msg.msgStats == 1 || msg.msgStats == 4 || msg.msgStats == 3)
        {
            Intent intent = new Intent();
            intent.setClass(mContext, ShowDirPreviewActivity.class);
            intent.putExtra("dir_res", dir);
            intent.putExtra("msg_content", msg.content);
            mContext.startActivity(intent);
        }
    }

    /**
     * 隐藏文本：过长时保留开头和结尾，中间用省略号代替
     */
    private String ellipsizeString(TextView textView, String text, int viewWidth)
    {
        String targetText = "";
        List<String> list = new ArrayList<String>();
        // Example with viewWidth 100 px: a name measuring 180 px comes back unchanged, while one
        // measuring 250 px goes on to be cut.
        if (textView.getPaint().measureText(text) < viewWidth * 2)
        {
            return text;
        }
        else
        {
            int count = 0;
            while (count < text.length())
            {
                // breakText takes as many characters as fit in viewWidth starting at count, so the
                // list fills with one-width chunks, about 100, 100 and 50 px for the 250 px name.
                int end = textView.getPaint()
                        .breakText(text, count, text.length(), true, viewWidth, null) + count;
                list.add(text.substring(count, end));
                count = end;
            }
            // The loop always runs at least twice, because the text is at least two view widths wide.
            // So list.get(list.size() - 2) below always exists.
            String firstLayOut = list.get(0);
            // Dropping three characters makes room for the ellipsis, so the head stays about one
            // view width.
            firstLayOut = firstLayOut.substring(0, firstLayOut.length() - 3);
            firstLayOut += "...";
            String lastLayOut = list.get(list.size() - 1);
            int lastLayOutWidth = (int) textView.getPaint().measureText(lastLayOut);
            String endString = list.get(list.size() - 2);
            // Counts how many leading characters of the second-to-last chunk fit in the last
            // chunk's width, about 50 px in the example.
            int subLastOne = textView.getPaint().breakText(endString, 0, endString.length(), true,
                    lastLayOutWidth, null);
            // Keeping only what follows those characters leaves about viewWidth minus the last
            // chunk's width, so this tail plus the last chunk fills about one width, and the
            // result is about two widths in all.
            endString = endString.substring(subLastOne, endString.length()) + lastLayOut;
            targetText = firstLayOut + endString;
            return targetText;
        }

    }
}

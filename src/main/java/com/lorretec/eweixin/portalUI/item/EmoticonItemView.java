/*
 * Shows one emoticon message either as a still image or as an animated GIF, chosen by the saved
 * file's extension, and changes what is shown to match the resource's download state. setContent
 * stores the message, error icon, cache and handler in fields, sizes the GIF view, sets the MIME
 * type and then calls setImageRes; that order matters because setImageRes and getBitmap read those
 * fields. Outside more mode, tapping a downloaded resource opens a full-size viewer, and both
 * views pass long presses to the caller's listener. A failed download can be retried by tapping,
 * which updates the stored resource and asks the handler to refresh the list. releaseGif lets the
 * owner free the GIF view.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.BitmapUtil;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageResEmoticon;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.emoticon.EmoticonGifManager;
import com.lorretec.eweixin.portalUI.chat.gif.GifView;
import com.lorretec.eweixin.portalUI.chat.gif.ViewBigGifActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;

import java.util.ArrayList;

/**
 * 表情Item
 */
public class EmoticonItemView extends LinearLayout
{

    private static final String TAG = EmoticonItemView.class.getSimpleName();
    
    /** 上下文 */
    Context mContext = null;

    /** view */
    View convertView;

    /** 发送loading */
    private ProgressBar sendWaiting;

    private ImageView msg_emoticon;

    private GifView msg_gif_emoticon;

    private ImageView msg_error;

    /**
     * May be null; getBitmap then decodes on every call and caches nothing.
     */
    private ImageCacher imageCacher;

    /**
     * Read by setImageRes for the send status and by getBitmap to pick a placeholder, so
     * setContent must set it before either of them runs.
     */
    private ChatSessionMessage msg;

    /**
     * Receives REFRESH_ADAPTER when the user taps to retry a failed download.
     */
    private Handler handler;
    private boolean isFromMoreMode;

    public EmoticonItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public EmoticonItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public EmoticonItemView(Context context)
    {
        super(context);
        init(context);
    };

    private void initView()
    {

        sendWaiting = (ProgressBar) convertView.findViewById(R.id.face_index);
        msg_emoticon = (ImageView) convertView.findViewById(R.id.person_detail_top_msg);
        msg_gif_emoticon = (GifView) convertView.findViewById(R.id.person_detail_top_sms);
    }

    /** 初始化变量 */
    void init(Context context)
    {
        mContext = context;
        setOrientation(VERTICAL);
        // Inflates the layout with no parent and resolves its views before adding it as this
        // layout's only child.
        convertView = View.inflate(context, com.selnotix.kkplus.R.layout.item_emoticon_content_view, null);
        initView();// 初始化布局
        addView(convertView);
    }

    /** 设置显示的数据 */
    public void setContent(final ChatSessionMessage msg, EmoticonItemClickListener listener,
            ImageView msgErrorImageView, ImageCacher imageCacher, Handler handler, boolean isFromMoreMode)
    {
        // The cast requires contentObj to hold a MessageResEmoticon and throws ClassCastException
        // for any other type.
        final MessageResEmoticon res = (MessageResEmoticon) msg.contentObj;

        this.msg_error = msgErrorImageView;
        this.imageCacher = imageCacher;
        this.msg = msg;
        this.handler = handler;
        this.isFromMoreMode = isFromMoreMode;

        // Views are reused across messages, so click and long-click listeners are cleared and
        // reattached only outside more mode.
        msg_emoticon.setOnClickListener(null);
        msg_gif_emoticon.setOnClickListener(null);
        msg_emoticon.setOnLongClickListener(null);
        msg_gif_emoticon.setOnLongClickListener(null);

        // The cast requires the GIF view's parent to be a FrameLayout; the view's size is taken
        // straight from the resource's width and height.
        FrameLayout.LayoutParams emoticonLp = (FrameLayout.LayoutParams) msg_gif_emoticon.getLayoutParams();
        emoticonLp.width = res.width;
        emoticonLp.height = res.height;
        msg_gif_emoticon.setLayoutParams(emoticonLp);

        // 数据缓存加载处理mimetype更新
        String ext = BitmapUtil.getBitmapFileExt(res.savePath);
        // Only an extension equal to "gif" yields image/gif, which setImageRes uses to pick the
        // GIF view; every other extension is shown as a still image.
        res.mimeType = ext.equals("gif") ? "image/gif" : "image/*";
        Log.debug("ljx", "send resState >> " + res.resState);
        // setImageRes runs after the listeners are cleared, so a retry listener that it sets for a
        // failed download stays in place, in more mode as well.
        setImageRes(res, msg);

        // 多媒体文件点击查看大图
        if (res.resState == ResState.SUCCESS && !isFromMoreMode)
        {
            msg_gif_emoticon.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ViewBigGifActivity.class);
                    intent.putExtra("imagePath", res.savePath);
                    mContext.startActivity(intent);
                }
            });
            msg_emoticon.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ArrayList<String> picList = new ArrayList<String>();
                    picList.add(res.savePath);
                    Intent intent = new Intent();
                    intent.setClass(mContext, BigPicScanActivity.class);
                    intent.putExtra("userID", UserManager.getInstance().getCurrUserID() + "");
                    intent.putStringArrayListExtra("picPaths", picList);
                    mContext.startActivity(intent);
                }
            });
        }

        // 添加事件处理
        if (!isFromMoreMode)
        {
            // One listener serves both views; returning true consumes the long press, so no click
            // fires after it.
            OnLongClickListener globalClick = new OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View view)
                {
                    listener.onLongClick();
                    return true;
                }
            };
            msg_emoticon.setOnLongClickListener(globalClick);
            msg_gif_emoticon.setOnLongClickListener(globalClick);
        }
    }

    /**
     * States other than the five handled below leave the views as they were. In SUCCESS, NORMAL,
     * DOWNLOADING and FAILED without a retry, the file goes into the GIF view when mimeType is
     * image/gif and into msg_emoticon otherwise.
     */
    void setImageRes(final MessageResEmoticon res, final ChatSessionMessage msg)
    {
        if (res.resState == ResState.SUCCESS)
        {
            if ("image/gif".equals(res.mimeType))
            {
                msg_emoticon.setVisibility(View.GONE);
                msg_gif_emoticon.setVisibility(View.VISIBLE);
                msg_gif_emoticon.setClickable(true);
                EmoticonGifManager.getInstance().loadGif(res.savePath, msg_gif_emoticon);
            }
            else
            {
                msg_gif_emoticon.setVisibility(View.GONE);
                msg_emoticon.setVisibility(View.VISIBLE);
                msg_emoticon.setClickable(true);
                msg_emoticon.setImageBitmap(getBitmap(res.savePath));
            }

            // 如果发送失败，则显示失败图标
            if (msg.msgStats == 2)
            {
                if (msg_error != null)
                {
                    msg_error.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                if (msg_error != null)
                {
                    msg_error.setVisibility(View.GONE);
                }
            }
            sendWaiting.setVisibility(View.GONE);// 消息加载圈取消
        }
        else if (res.resState == ResState.FAILED)
        {
            msg_gif_emoticon.setVisibility(View.GONE);
            msg_emoticon.setVisibility(View.VISIBLE);
            // The failure drawable is shown first; the non-retry branch below may replace it with
            // the saved file.
            msg_emoticon.setImageResource(com.selnotix.kkplus.R.drawable.load_default_faild);

            // Cleared so that only the localReadState 2 case ends up with a click listener.
            msg_emoticon.setOnClickListener(null);
            // When localReadState is 2, a tap retries the download. The state is set to
            // DOWNLOADING, saved, and the handler is sent REFRESH_ADAPTER before the download starts, so a
            // redraw shows the spinner rather than the failed image.
            if (msg.localReadState == 2)
            {
                // 允许点击重新下载资源
                sendWaiting.setVisibility(View.GONE);// 消息加载圈取消
                if (msg_error != null)
                {
                    msg_error.setVisibility(View.GONE);
                }
                msg_emoticon.setClickable(true);
                msg_emoticon.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        res.resState = ResState.DOWNLOADING;
                        ChatDAO.updateMessageRes(res);
                        handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
                        ChatModule.getInstance().downloadMessageRes(res);
                    }
                });
            }
            else
            {
                sendWaiting.setVisibility(View.GONE);// 消息加载圈取消
                // With no retry allowed, the error icon is shown and the saved file is displayed
                // with click handling off.
                if (msg_error != null)
                {
                    msg_error.setVisibility(View.VISIBLE);
                }
                if ("image/gif".equals(res.mimeType))
                {
                    msg_emoticon.setVisibility(View.GONE);
                    msg_gif_emoticon.setVisibility(View.VISIBLE);
                    msg_gif_emoticon.setClickable(false);
                    EmoticonGifManager.getInstance().loadGif(res.savePath, msg_gif_emoticon);
                }
                else
                {
                    msg_gif_emoticon.setVisibility(View.GONE);
                    msg_emoticon.setVisibility(View.VISIBLE);
                    msg_emoticon.setClickable(false);
                    msg_emoticon.setImageBitmap(getBitmap(res.savePath));
                }
            }
        }
        else if (res.resState == ResState.NORMAL)
        {
            // A NORMAL resource shows its file with no viewer and no spinner, and msg_error keeps
            // whatever visibility it already had.
            if ("image/gif".equals(res.mimeType))
            {
                msg_emoticon.setVisibility(View.GONE);
                msg_gif_emoticon.setVisibility(View.VISIBLE);
                msg_gif_emoticon.setClickable(false);
                EmoticonGifManager.getInstance().loadGif(res.savePath, msg_gif_emoticon);
            }
            else
            {
                msg_gif_emoticon.setVisibility(View.GONE);
                msg_emoticon.setVisibility(View.VISIBLE);
                msg_emoticon.setClickable(false);
                msg_emoticon.setImageBitmap(getBitmap(res.savePath));
            }

            sendWaiting.setVisibility(View.GONE);// 消息加载圈取消
        }
        else if (res.resState == ResState.INVALID)
        {
            msg_gif_emoticon.setVisibility(View.GONE);
            msg_emoticon.setVisibility(View.VISIBLE);
            // An invalid resource shows a fixed drawable and never reads the file.
            msg_emoticon.setImageResource(com.selnotix.kkplus.R.drawable.image_invaild);
            msg_emoticon.setClickable(false);
            sendWaiting.setVisibility(View.GONE);// 消息加载圈取消
        }
        else if (res.resState == ResState.DOWNLOADING)
        {
            // 下载中
            if ("image/gif".equals(res.mimeType))
            {
                msg_emoticon.setVisibility(View.GONE);
                msg_gif_emoticon.setVisibility(View.VISIBLE);
                msg_gif_emoticon.setClickable(false);
                EmoticonGifManager.getInstance().loadGif(res.savePath, msg_gif_emoticon);
            }
            else
            {
                msg_gif_emoticon.setVisibility(View.GONE);
                msg_emoticon.setVisibility(View.VISIBLE);
                msg_emoticon.setClickable(false);
                msg_emoticon.setImageBitmap(getBitmap(res.savePath));
            }
            // Only this state shows the spinner; each other handled state hides it.
            sendWaiting.setVisibility(View.VISIBLE);// 消息加载圈显示
        }
    }

    /**
     * The cache is checked first, then a scaled decode, then a full decode of the file, and
     * finally a placeholder drawable. A decoded bitmap is added to the cache under the path; the
     * placeholder is not.
     */
    public Bitmap getBitmap(String path)
    {
        Bitmap result = null;
        if (imageCacher != null)
        {
            Log.debug(TAG, "imageCacher Path: " + path);
            result = imageCacher.getFromCache(path);
        }
        if (result == null)
        {
            // 200 and 0 are passed through unchanged to ChatModule.getScaledBitmap; a null result
            // falls back to decoding the whole file.
            byte[] picByteArray = ChatModule.getInstance().getScaledBitmap(path, 200, 0);
            if (picByteArray != null)
            {
                result = BitmapFactory.decodeByteArray(picByteArray, 0, picByteArray.length);
            }
            else
            {
                // 解码失败，用默认的图
                result = BitmapFactory.decodeFile(path);
                if (result == null)
                {
                    Log.error(TAG, "状态SUCCESS " + " 压缩图片失败，用默认图片 path >> " + path);
                    // Reads msg as set by setContent: UrlCard messages get the link drawable, and
                    // every other type gets the default picture.
                    if(msg.contentType == EContentType.UrlCard){
                        result = BitmapFactory.decodeResource(mContext.getResources(),
                                com.selnotix.kkplus.R.drawable.link);
                    }else{
                        result = BitmapFactory.decodeResource(mContext.getResources(),
                                com.selnotix.kkplus.R.drawable.load_pictur_default);
                    }
                    return result;
                }
            }
            // Whichever decode succeeded, scaled or full, is stored under the path, so the next
            // call for that path takes it from the cache.
            if (imageCacher != null)
                imageCacher.addToCache(path, result);
        }

        return result;
    }
    
    public void releaseGif()
    {
        // Does nothing when the GIF view was not found in the inflated layout.
        if(null != msg_gif_emoticon)
        {
            msg_gif_emoticon.release();
        }
    }
}

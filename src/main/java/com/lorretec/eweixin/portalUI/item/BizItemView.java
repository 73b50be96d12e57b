/*
 * Renders a business-message card with a type icon, title, content, summary lines and an optional
 * image or file attachment, and opens the card's link in an inner web app when tapped. init
 * inflates the card layout once and initView caches its child views. setContent then rebinds every
 * part on each call and clears old listeners first, so one view can be reused for different
 * messages. getBitmap loads the image attachment through an optional ImageCacher, scaled to at
 * most 200 dp, and falls back first to a full decode and then to a default picture.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageBizInfo;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.bizMsg.BizMsgModule;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.file.KKFile;

public class BizItemView extends LinearLayout {
    View convertView;
    LinearLayout mainContent;
    ImageView ivTypeIcon;
    TextView tvTitle;
    TextView tvContent;
    LinearLayout summaryLayout;
    private RelativeLayout attachmentLayout;
    ImageView ivAttachmentPic;
    TextView tvAttachmentName;
    TextView tvAttachmentSize;

    Context mContext = null;
    private static final String TAG = "MessageItem";
    private boolean isFromMoreMode;

    /**
     * Every constructor goes through init, so the child views exist right after construction.
     */
    public BizItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BizItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BizItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * If any id is missing from the inflated layout, its field stays null, and setContent later
     * fails inside its catch block and only logs.
     */
    private void initView() {
        mainContent = (LinearLayout) convertView.findViewById(R.id.tv_cleartip);
        ivTypeIcon  = (ImageView) convertView.findViewById(R.id.title_bt_left);
        tvTitle     = (TextView)convertView.findViewById(R.id.titleBar);
        tvContent   = (TextView)convertView.findViewById(R.id.textView);
        summaryLayout = (LinearLayout)convertView.findViewById(R.id.title);
        attachmentLayout = (RelativeLayout) convertView.findViewById(R.id.symbol_to_low);
        ivAttachmentPic = (ImageView) convertView.findViewById(R.id.low_char_row_two_2);
        tvAttachmentName = (TextView) convertView.findViewById(R.id.low_char_row_two_1);
        tvAttachmentSize = (TextView) convertView.findViewById(R.id.low_char_row_two_3);
    }

    void init(Context context) {
        this.mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);

        convertView = View.inflate(context, com.selnotix.kkplus.R.layout.item_biz_content_view, null);
        initView();
        this.addView(convertView);
    }

    /**
     * Replaces whatever background mainContent had with plain white.
     */
    public void removeBorder() {
        mainContent.setBackgroundColor(Color.WHITE);
    }

    /**
     * Replaced on each setContent call and read by getBitmap; it may be null, in which case
     * nothing is cached.
     */
    private ImageCacher imageCacher;

    /**
     * msg.contentObj must be a MessageRes and msg.contentObjList a MessageBizInfo. A wrong type or
     * a null field throws, and the catch at the end only logs it, leaving the card partly bound.
     * formMode disables click handling, and isFormPulgin makes a click close all apps and the chat
     * first.
     */
    public void setContent(ChatSessionMessage msg, final Handler handler, final CardItemClickListener listener,
            final ImageCacher imageCacher, final boolean isFormPulgin, boolean formMode) {

        this.imageCacher = imageCacher;
        this.isFromMoreMode = formMode;
        setOnClickListener(null);
        setOnLongClickListener(null);
        try {
            MessageRes media = (MessageRes) msg.contentObj;
            MessageBizInfo info = (MessageBizInfo) msg.contentObjList;

            // 根据bizType显示不同的图标
            if(info.bizType == 1){
                ivTypeIcon.setImageResource(com.selnotix.kkplus.R.drawable.icon_biz_msg_type_task);

            }else if(info.bizType == 2){
                ivTypeIcon.setImageResource(com.selnotix.kkplus.R.drawable.icon_biz_msg_type_calendar);
            }

            tvTitle.setText(info.title);
            tvContent.setText(info.content);

            // 显示摘要
            final String linkUrl = info.linkUrl;
            // Old summary rows are removed first so rebinding does not pile them up. Each summary
            // becomes one ellipsized line with a 5 dp top margin.
            summaryLayout.removeAllViews();
            for (int i=0;i<info.summary.length;i++) {
                String summary = (String)info.summary[i];
                TextView tvSummary = new TextView(mContext);
                tvSummary.setMaxLines(1);
                tvSummary.setEllipsize(TextUtils.TruncateAt.END);   // 超出部分，显示省略号
                tvSummary.setTextColor(getResources().getColor(com.selnotix.kkplus.R.color.text_gray));
                tvSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvSummary.setText(summary);

                LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                param.topMargin = AndroidUtil.dip2px(mContext, 5);
                summaryLayout.addView(tvSummary, param);
            }


            // Type 1 is an image: name and size are hidden, the picture wraps its content, and the
            // bitmap comes from media.savePath.
            if (info.attachmentType == 1){
                attachmentLayout.setVisibility(View.VISIBLE);
                attachmentLayout.setBackgroundColor(getResources().getColor(com.selnotix.kkplus.R.color.white_overlay));
                attachmentLayout.setPadding(0, 0, 0, 0);

                tvAttachmentName.setVisibility(View.GONE);
                tvAttachmentSize.setVisibility(View.GONE);

                ViewGroup.LayoutParams ivParam = ivAttachmentPic.getLayoutParams();
                ivParam.width = ivParam.height = LayoutParams.WRAP_CONTENT;
                ivAttachmentPic.setLayoutParams(ivParam);

                Bitmap bitmap  = getBitmap(msg, media.savePath);
                ivAttachmentPic.setImageBitmap(bitmap);


            }else if(info.attachmentType == 2){
                // Type 2 is a file: the row is padded by 8 dp and shows a 30 dp icon chosen from
                // the MIME type guessed from the attachment name.
                attachmentLayout.setVisibility(View.VISIBLE);
                attachmentLayout.setBackgroundColor(getResources().getColor(R.dimen.search_main_grid_category_rl_height));
                int padding = AndroidUtil.dip2px(mContext, 8);
                attachmentLayout.setPadding(padding,padding,padding, padding);

                tvAttachmentName.setVisibility(View.VISIBLE);
                tvAttachmentSize.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams ivParam = ivAttachmentPic.getLayoutParams();
                ivParam.width = ivParam.height = AndroidUtil.dip2px(mContext, 30);
                ivAttachmentPic.setLayoutParams(ivParam);

                KKFile.MIME_TYPE mineType = KKFile.getMineTypeFromName(info.attachmentName);
                int mineIcon = KKFile.getMineTypeIconRes(mineType);
                ivAttachmentPic.setImageResource(mineIcon);

                tvAttachmentName.setText(info.attachmentName);

                // An empty size counts as 0; a non-numeric string throws and ends the bind in the
                // catch block. "2048" passes 2048 to convertImageFileSize.
                long aSize = TextUtils.isEmpty(info.attachmentSize) ? 0 : Long.valueOf(info.attachmentSize);
                String fileSize = FileUtil.convertImageFileSize(aSize);
                tvAttachmentSize.setText(fileSize);



            }else {
                // Any other attachmentType hides the attachment row.
                attachmentLayout.setVisibility(View.GONE);
            }


            // 点击事件
            setOnClickListener(null);
            setOnLongClickListener(null);
            // Both listeners are set only when there is a link and formMode is off; otherwise they
            // stay null from the reset above.
            if (!TextUtils.isEmpty(linkUrl) && !formMode) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From a plugin, all apps are closed and CLOSE_CHAT is sent after 200 ms,
                        // while the link opens after 150 ms.
                        if (isFormPulgin) {
                            Was.getInstance().killAllApp(false);
                            handler.sendEmptyMessageDelayed(HandleEventConstants.CLOSE_CHAT, 200);
                        }
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                String ekpDomain = BizMsgModule.getInstance().getEkpDomain();
                                // A slash is added only when the link lacks one: domain d with
                                // link "a/b" gives d/a/b, while "/a/b" is appended as is.
                                if(!linkUrl.startsWith("/")){
                                    ekpDomain +="/";
                                }
                                String url = ekpDomain + linkUrl;
                                url = FaceModule.fitWWW(url);
                                Was.getInstance()
                                        .loadApp(AppModule.getInstance().getPlatformInnerAppID(),
                                                url);

                            }
                        }, 150);
                    }
                });
                // Returning true consumes the long press, so no click follows it.
                setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onLongClick();
                        return true;
                    }
                });
            }

        } catch (Exception e) {
            Log.error(TAG, "bizMsg data failed", e);
            e.printStackTrace();
        }
    }

    /**
     * 加载附件图片，优先从缓存中获取
     */
    public Bitmap getBitmap(ChatSessionMessage msg, String msgPicPath) {
        Bitmap bitmap = null;
        if (imageCacher != null) {
            Log.debug(TAG, "imageCacher Path: " + msgPicPath);
            bitmap = imageCacher.getFromCache(msgPicPath);
        }
        if (bitmap == null) {
            // The target size is the smaller of 200 dp and the image's longer side, so small
            // pictures are not scaled up. A 120×80 px image on a screen where 200 dp is 400 px
            // gives 120.
            int maxPicSize = AndroidUtil.dip2px(mContext, 200);
            // 按缩略图片规则，比较图片的宽高，取这2个值中比较大的值与尺寸最大值比较大小
            int[] w_h = BitmapUtil.getBitmapSize(msgPicPath);
            int maxWidth = Math.max(w_h[0], w_h[1]);
            // 如果图片最大边小于尺寸最大值，按图片的最大值
            if (maxWidth < maxPicSize) {
                maxPicSize = maxWidth;
            }
            Log.debug(TAG, " ljx width = " + maxPicSize);
            byte[] data = ChatModule.getInstance().getScaledBitmap(msgPicPath, maxPicSize, 0);
            // When scaling returns nothing, the file is decoded at full size, and if that fails
            // the default picture is used.
            if (data == null) {
                bitmap = BitmapFactory.decodeFile(msgPicPath);
                if (bitmap == null) {
                    Log.error(TAG, "\u72b6\u6001SUCCESS  \u538b\u7f29\u56fe\u7247\u5931\u8d25\uff0c\u7528\u9ed8\u8ba4\u56fe\u7247 path >> " + msgPicPath);
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.selnotix.kkplus.R.drawable.load_pictur_default);
                }

            } else {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            // Whatever bitmap was produced, including the default picture, is cached under the
            // path, so later calls for that path return it from the cache.
            if (imageCacher != null) {
                imageCacher.addToCache(msgPicPath, bitmap);
            }
        }

        return bitmap;
    }
}

/*
 * A chat list row shows a video message as a scaled preview frame with a play icon, the file size
 * and the duration, plus status indicators. Each constructor inflates one item layout and looks up
 * its child views once. Then setContent binds a message: it sizes the preview from the video's
 * aspect ratio, wires a tap that asks the UI handler to play the video, and loads the frame
 * through getBitmap. It then picks the send or the receive status path, depending on whether the
 * caller passed the error icon and send spinner.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.MediaUtil;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResVideo;
import com.lorretec.eweixin.portal.chat.ResState;

public class VideoItemView extends LinearLayout{

    private static final String TAG = "VideoItemView";

    private RelativeLayout previewLayout;
    private ImageView previewIcon;
    private ImageView video_preview;
    private TextView chtViewSize;
    private TextView chtViewduration;
    /**
     * Preview size in pixels; recomputed on every setContent and applied to both the container and
     * the image.
     */
    private float previewWidth;
    private float previewHeight;
    private Handler handler;
    private boolean isFromMoreMode;
    /**
     * Supplied by the caller and null when the receive overload is used, so only the send path
     * touches it.
     */
    private ImageView msg_error;
    ProgressBar sendWaiting;
    ProgressBar loadWaiting;

    Context mContext = null;
    View convertView;

    private ChatSessionMessage msg;
    ImageCacher imageCacher;


    public VideoItemView(Context context){
        super(context);
        init(context);
    }

    public VideoItemView(Context context,AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public VideoItemView(Context context,AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void initView(){
        previewLayout = (RelativeLayout) convertView.findViewById(R.id.num);
        video_preview = ((ImageView) convertView.findViewById(R.id.memo_text));
        previewIcon = ((ImageView) convertView.findViewById(R.id.dept_line));
        loadWaiting = ((ProgressBar) convertView.findViewById(R.id.face_index));
        chtViewSize = (TextView) convertView.findViewById(R.id.sendMsg_and_callPhone);
        chtViewduration = (TextView) convertView.findViewById(R.id.show_memo);
    }

    /**
     * Inflating here means the child views exist before any setContent call; previewIcon and the
     * others are found inside convertView, not on this layout itself.
     */
    void init(Context ctx){
        mContext = ctx;
        setOrientation(VERTICAL);
        convertView = View.inflate(mContext, com.selnotix.kkplus.R.layout.item_video_content_view, null);
        initView();
        addView(convertView);
    }

    /**
     * Passes null indicators, so a bind through this overload always takes the receive path.
     */
    public void setContent(ChatSessionMessage msg, OnLongClickListener lister,ChatSession session, ImageCacher imgCacher, Handler uiHandler,boolean isFromMoreMode){
        setContent(msg,lister,session, imgCacher, uiHandler,null,null,isFromMoreMode);
    }

    public void setContent(final ChatSessionMessage msg, OnLongClickListener lister,ChatSession session, ImageCacher imgCacher, final Handler uiHandler,ImageView msg_error,ProgressBar sendWaiting,boolean isFromMoreMode){
        this.isFromMoreMode = isFromMoreMode;
        MessageResVideo msgContent = (MessageResVideo) msg.contentObj;
        this.msg = msg;
        this.handler = uiHandler;
        this.imageCacher = imgCacher;
        // Handler, cacher and message are already stored before this early return, so a message
        // without content still leaves the view holding its references.
        if (msgContent == null) return;
        final MessageRes videoRes = msgContent.videoRes;
        this.msg_error = msg_error;
        this.sendWaiting = sendWaiting;

        previewWidth = 0.0F;
        previewHeight = 0.0F;
        // The longer side is fixed to 155 dp and the other follows the ratio. A 640x360 video is
        // landscape, so if dip2px gives 310 px the height is 310 / 1.778 ≈ 174. A 360x640 video
        // gives 310 high and about 174 wide. Equal sides take the else branch and give a 155 dp
        // square.
        float previewRatio = msgContent.videoWidth * 1.0F / msgContent.videoHeight;
        if(msgContent.videoWidth < msgContent.videoHeight){
            previewHeight = AndroidUtil.dip2px(mContext,155.0F);
            previewWidth = previewHeight * previewRatio;
        }else{
            previewWidth = AndroidUtil.dip2px(mContext,155.0F);
            previewHeight = previewWidth / previewRatio;
        }
        ViewGroup.LayoutParams rl_params = previewLayout.getLayoutParams();
        rl_params.width = (int) previewWidth;
        rl_params.height = (int) previewHeight;
        previewLayout.setLayoutParams(rl_params);
        ViewGroup.LayoutParams params = video_preview.getLayoutParams();
        params.width = (int) previewWidth;
        params.height = (int) previewHeight;
        video_preview.setLayoutParams(params);

        // Clearing first drops a listener left from an earlier bind, so a row bound in more mode
        // gets no play action from the tap.
        video_preview.setOnClickListener(null);
        if(!isFromMoreMode){
            video_preview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!video_preview.isClickable())
                        return ;
                    // what=VIEW_PLAY_VIDEO, with arg1 set to localMsgID and obj set to localSessionId.
                    uiHandler.obtainMessage(HandleEventConstants.VIEW_PLAY_VIDEO,msg.localMsgID,0,msg.localSessionId).sendToTarget();
                }
            });
            video_preview.setOnLongClickListener(lister);
        }

        previewIcon.setImageResource(com.selnotix.kkplus.R.drawable.preview_play);

        // The video's save path serves as the cache key, and the embedded preview data is the
        // fallback source.
        Bitmap previewMap = getBitmap(msgContent.videoRes.savePath, msgContent.previewData);
        video_preview.setImageBitmap(previewMap);
        // The send path is taken only when both indicators are non-null; with just one of them the
        // row is treated as received.
        if(msg_error !=null && sendWaiting != null) {
            setVideoResSend(videoRes,msg);
        }else {
            setVideoResReceive(videoRes,msg);
        }

        // videoSize holds a byte count as text and is formatted for display; second is in seconds
        // and is converted to milliseconds for the duration formatter.
        long size = Long.parseLong(msgContent.videoSize);
        chtViewSize.setText(FileUtil.convertFileSize(size));
        chtViewduration.setText(MediaUtil.getVideoDuration(msgContent.second * 1000));
    }

    void setVideoResSend(MessageRes msgRes,ChatSessionMessage msg) {

        // When the read state is 2, a failed send shows no error icon; any other read state shows
        // it.
        if (msgRes.resState == ResState.FAILED) {
            Log.debug(TAG, "FAILED");
            if(msg.localReadState == 2){
                sendWaiting.setVisibility(View.GONE);
                loadWaiting.setVisibility(View.GONE);
                msg_error.setVisibility(View.GONE);
            }else{
                sendWaiting.setVisibility(View.GONE);
                loadWaiting.setVisibility(View.GONE);
                msg_error.setVisibility(View.VISIBLE);

            }
        } else if (msgRes.resState == ResState.DOWNLOADING) {
            Log.debug(TAG, "DOWNLOADING");
            sendWaiting.setVisibility(View.VISIBLE);
            // Every bind in DOWNLOADING state schedules one more message REFRESH_ADAPTER after 2 s.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
                }
            }, 2000);
        }

        // This chain is separate from the one above, but its states do not overlap with it, so at
        // most one branch runs. A msgStats of 2 still shows the error icon after a successful
        // upload.
        if (msgRes.resState == ResState.SUCCESS) {
            Log.debug(TAG, "SUCCESS");
            if(msg.msgStats == 2){
                msg_error.setVisibility(View.VISIBLE);
            }else{
                msg_error.setVisibility(View.GONE);
            }
            sendWaiting.setVisibility(View.GONE);
            loadWaiting.setVisibility(View.GONE);
        } else if (msgRes.resState == ResState.INVALID) {
            sendWaiting.setVisibility(View.GONE);
            loadWaiting.setVisibility(View.GONE);
            previewIcon.setImageResource(com.selnotix.kkplus.R.drawable.preview_invalid_icon);
        }
    }

    /**
     * Only the SUCCESS and INVALID states change the view; other states leave the spinners as the
     * layout or an earlier bind left them.
     */
    void setVideoResReceive(MessageRes msgRes,ChatSessionMessage chatMsg){

        if (msgRes.resState == ResState.SUCCESS) {
            Log.debug(TAG, "Receive SUCCESS");
            if(loadWaiting !=null)
                loadWaiting.setVisibility(View.GONE);
        } else if (msgRes.resState == ResState.INVALID) {
            if(loadWaiting !=null)
                loadWaiting.setVisibility(View.GONE);
            previewIcon.setImageResource(com.selnotix.kkplus.R.drawable.preview_invalid_icon);
        }

    }

    /**
     * A cache hit returns the stored bitmap as is, with no rounding step.
     */
    public Bitmap getBitmap(String key, String data) {
        Bitmap map = null;
        if (imageCacher != null) {
            Log.debug(TAG, "key: " + key);
            map = imageCacher.getFromCache(key);
        }
        if (map == null) {
            map = BitmapUtil.Base64Str2Bitmap(data);
            // The default frame is used when decoding fails or the data string is empty, and it is
            // looked up by the same key.
            if ((map == null) || (TextUtils.isEmpty(data))) {
                Log.error(TAG, "状态SUCCESS  压缩图片失败，用默认图片 ");
                map = MediaUtil.getVideoDefaultFrame(this.mContext, key);
            }
            // The rounded bitmap is what gets cached, so a later bind with the same key finds the
            // rounded version.
            map = BitmapUtil.toRoundCorner(map, 5);
            if (imageCacher != null) {
                imageCacher.addToCache(key, map);
            }
        }
        return map;
    }

}

/*
 * Binds one chat picture message into an inflated layout. setContent stores the message, handler,
 * cache and optional send-side views, draws the broadcast read-report tip, attaches click handlers
 * by mime type and then renders the picture. It uses the send path when both send-side views are
 * given and the receive path otherwise. Both paths switch on the resource state; a missing file, a
 * retry or a running download is written through ChatDAO or ChatModule and followed by a
 * REFRESH_ADAPTER post so the owner rebinds. getBitmap is shared by both paths and reads msg and
 * imageCacher, so it needs a prior setContent.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.BroadcastReceiverActivity;
import com.lorretec.eweixin.portalUI.chat.MessageReportActivity;
import com.lorretec.eweixin.portalUI.chat.gif.ViewBigGifActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;

import java.util.ArrayList;

/**
 * A vertical LinearLayout whose only child is the inflated item layout; setContent can be called
 * again with other messages.
 */
public class PicItemView extends LinearLayout{
    
    private static final String TAG = PicItemView.class.getSimpleName();
    
    /**
     * Used for resource lookups and for starting every activity opened from this view.
     */
    Context mContext = null;
    /**
     * Root of the inflated item layout, added in init as this layout's only child.
     */
    View convertView;
    
    ImageView msg_image;
    ImageView gif_image_logo;
    TextView long_image_logo;
    ProgressBar loadWaiting;
    /**
     * Supplied per bind through setContent; null on the receive path, and its presence together
     * with sendWaiting selects the send path.
     */
    ImageView msg_error;
    ProgressBar sendWaiting;
    /**
     * Set from outside through setBroadcastTip, and stays null unless that call is made before
     * setContent.
     */
    TextView broadcastTip;
    /**
     * Handler from the latest setContent; it receives REFRESH_ADAPTER and the delayed download
     * re-checks.
     */
    private Handler handler;
    ImageCacher imageCacher;
    
    public PicItemView(Context context){
        super(context);
        init(context);
    }
    
    public PicItemView(Context context,AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }
    
    public PicItemView(Context context,AttributeSet attrs){
        super(context, attrs);
        init(context);
    }
    
    /**
     * Has to run after convertView is inflated, because every lookup searches that tree.
     */
    private void initView(){
        msg_image = (ImageView)convertView.findViewById(R.id.phonell);
        gif_image_logo =  (ImageView)convertView.findViewById(R.id.fileName);
        loadWaiting=(ProgressBar)convertView.findViewById(R.id.face_index);
        long_image_logo=(TextView)convertView.findViewById(R.id.day);
    }
    
    /**
     * View.inflate with a null parent drops the layout root's params, so addView gives the child
     * default LinearLayout params.
     */
    void init(Context context){
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        convertView = View.inflate(context,com.selnotix.kkplus.R.layout.item_pic_content_view,null);
        initView();
        addView(convertView);
    }

    /**
     * Has to be called before setContent for the tip text and its click action to be drawn for
     * broadcast messages.
     */
    public void setBroadcastTip(TextView tv){
    	broadcastTip = tv;
    }
    
    /**
     * Passes null for the resend and send-waiting views, so a bind through this overload always
     * renders with setImageResReveive.
     */
    public void setContent(final ChatSessionMessage msg , PicItemClickListener listener,ChatSession session,ImageCacher imageCacher,Handler mHandler,boolean isFromMoreMode){
    	setContent(msg,listener,session,imageCacher,mHandler,null,null,isFromMoreMode);
    }
    
    /**
     * When true, the image gets no click or long-click listener, and the listener from an earlier
     * bind is only cleared.
     */
    private boolean isFromMoreMode;
    
	public void setContent(final ChatSessionMessage msg, PicItemClickListener listener, ChatSession session, ImageCacher imageCacher, Handler mHandler, ImageView imageResend, ProgressBar sendWaiting,final boolean isFromMoreMode) {
		this.isFromMoreMode=isFromMoreMode;
        final MessageRes res = (MessageRes)msg.contentObj;

        // The fields are stored before any drawing because getBitmap, the renderers and the
        // listeners read them instead of parameters.
        this.msg = msg;
        this.handler = mHandler;
        this.imageCacher = imageCacher;
        this.msg_error = imageResend;
        this.sendWaiting = sendWaiting;

        // The error, waiting and tip views are hidden first, so each report state below shows only
        // the views that apply to it.
        if(msg.messageSessionType == EMessageSessionType.Broadcast){
        	if(msg_error != null){
        		msg_error.setVisibility(View.GONE);
        	}
        	if(sendWaiting != null){
        		sendWaiting.setVisibility(View.GONE);
        	}

        	if(broadcastTip != null){
        		broadcastTip.setVisibility(View.GONE);
        	}

        	if(msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED){
        		if(broadcastTip != null){
        			broadcastTip.setVisibility(View.VISIBLE);
        			if(msg.readed_report_count == msg.report_count){
        				broadcastTip.setText(mContext.getResources().getString(com.selnotix.kkplus.R.string.m02_message_report_group_all_read));
        			}else{
        				// For example report_count 5 and readed_report_count 3 give an
        				// unread_count of 2, shown as "2" followed by the unread string.
        				int unread_count = msg.report_count - msg.readed_report_count;
        				broadcastTip.setText(unread_count + mContext.getResources().getString(com.selnotix.kkplus.R.string.m02_message_report_group_unread));
        			}
        		}

        		// SENDED and SENDING both post what SYNC_MESSAGE_REPORT with the message ID in arg1, so
        		// mHandler must be non-null for broadcast messages in those states.
        		Message msg_update = mHandler.obtainMessage();
        		msg_update.what = HandleEventConstants.SYNC_MESSAGE_REPORT;
        		msg_update.arg1 = msg.msgID;
        		mHandler.sendMessage(msg_update);


        	}else if(msg.reportState == ChatSessionMessage.REPORT_STATE.SENDING){
        		Message msg_update = mHandler.obtainMessage();
        		msg_update.what = HandleEventConstants.SYNC_MESSAGE_REPORT;
        		msg_update.arg1 = msg.msgID;
        		mHandler.sendMessage(msg_update);
        	}else if(msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED){
        		if(broadcastTip != null){
        			broadcastTip.setVisibility(View.VISIBLE);
        			broadcastTip.setText(mContext.getResources().getString(com.selnotix.kkplus.R.string.m02_str_broadcast_receiver_detail));
        		}
        	}

        	// The listener reads msg.reportState when clicked, not when bound. A state other than
        	// SENDED or EXPIRED at that moment only hides the tip.
        	if(broadcastTip != null){
        		broadcastTip.setOnClickListener(new OnClickListener() {

        			@Override
        			public void onClick(View v) {
        				if(msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED){
        					Intent intent = new Intent(mContext,MessageReportActivity.class);
        					intent.putExtra("localSessionId", msg.localSessionId);
        					intent.putExtra("serverMsgId", msg.msgID);
        					mContext.startActivity(intent);
        				}else if(msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED){
        					Intent intent = new Intent(mContext,BroadcastReceiverActivity.class);
        					intent.putExtra("msgID", msg.msgID);
        					mContext.startActivity(intent);
        				}else{
        					broadcastTip.setVisibility(View.GONE);
        				}
        			}
        		});
        	}

        }

        // Without a resource only the broadcast part above runs, and the image views are left as
        // they were.
        if(res == null) return;

        // Clearing first means a gif that is not SUCCESS, or any bind in more mode, ends with no
        // click action on the image.
        msg_image.setOnClickListener(null);
        if("image/gif".equals(res.mimeType)){ //加载带Gif的ImageView
            gif_image_logo.setVisibility(View.VISIBLE);
            // Only a downloaded gif can be opened, and ViewBigGifActivity gets its local savePath.
            if(res.resState==ResState.SUCCESS&&!isFromMoreMode){
                msg_image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ViewBigGifActivity.class);
                        intent.putExtra("imagePath", res.savePath);
                        mContext.startActivity(intent);
                    }
                });
            }
        }else{
            gif_image_logo.setVisibility(View.GONE);

            if(!isFromMoreMode){
                msg_image.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // The renderers called further down set clickable to false for NORMAL,
                        // INVALID and DOWNLOADING, so a click in those states does nothing.
                        if(msg_image.isClickable() == false) return;
                        // With no session, the picture viewer opens directly. Otherwise the path
                        // goes to the handler as what VIEW_BIG_PIC.
                        if(session == null){
                            ArrayList<String> picPaths = new ArrayList<String>();
                            int index = 0 ;
                            // A localMsgid of 0 opens the viewer with this one picture at index 0.
                            if(res.localMsgid == 0){
                                picPaths.add(res.savePath);
                            }else{
                                // The message's resources are loaded with ChatDAO.getMessageRes
                                // and filtered by type and path so the viewer can page through its
                                // pictures.
                                ArrayList<MessageRes> list = ChatDAO.getMessageRes(res.localSessionId, res.localMsgid);
                                ArrayList<MessageRes> imgList = new ArrayList<MessageRes>();
                                MessageRes img = null;
                                //过滤图片消息
                                for(int i=0; i<list.size(); i++){
                                    img = list.get(i);
                                    if((img.resType == EContentType.Picture || img.resType == EContentType.Reply) && !StringUtil.isEmpty(img.savePath) && img.savePath.contains("img") && !img.savePath.contains("img_source"))
                                        imgList.add(img);
                                }
                                // -1 until the first matching path is found
                                index = -1;
                                // Duplicate paths are all listed. If res.savePath was filtered
                                // out (a stored resource has no resType, as a chat record's picture), it is added and opened.
                                for(int i=0; i<imgList.size(); i++){
                                    img = imgList.get(i);
                                    picPaths.add(img.savePath);
                                    if(img.savePath.equals(res.savePath) && index == -1){
                                        index = i;
                                    }
                                }
                                // For example, filtered paths [a, b, a] with savePath a give
                                // picPaths [a, b, a] and index 0. With savePath c they give [a, b,
                                // a, c] and index 3.
                                if(index == -1){
                                    picPaths.add(res.savePath);
                                    index = picPaths.size() - 1;
                                }
                            }

                            Intent intent = new Intent();
                            intent.setClass(mContext, BigPicScanActivity.class);
                            intent.putStringArrayListExtra("picPaths", picPaths);
                            intent.putExtra("index", index);

                            intent.putExtra("localSessionId", msg.localSessionId);
                            // The current user ID is passed as a String.
                            intent.putExtra("userID", String.valueOf(UserManager.getInstance().getCurrUserID()));

                            mContext.startActivity(intent);
                        }else{
                            // savePath goes in obj, and arg1 and arg2 are 0.
                            mHandler.obtainMessage(HandleEventConstants.VIEW_BIG_PIC, 0, 0, res.savePath).sendToTarget();
                        }
                    }
                });
            }
        }

        if(!isFromMoreMode){
            // Returning true consumes the long press, so releasing it does not also fire the click
            // listener set above.
            msg_image.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClick();
                    return true;
                }
            });
        }

        // This runs after the listeners are attached, so the renderers can still change
        // clickability, and the FAILED branches replace the click listener.
        if(msg_error!= null && sendWaiting!= null){
            setImageResSend(res,msg);
        }else{
            setImageResReveive(res,msg);
        }

        // Sizing only happens on a cache hit. In SUCCESS and NORMAL, getBitmap has just cached the
        // bitmap, so the image usually gets sized in those states.
        Bitmap bitmap = imageCacher.getFromCache(res.savePath);
        if(bitmap != null){
            int pic_width = bitmap.getWidth();
            int pic_height = bitmap.getHeight();

            ViewGroup.LayoutParams layout = msg_image.getLayoutParams();

            // For a 300x600 bitmap the aspect is 0.5, so the height becomes 155dp in pixels and
            // the width half of that. An 800x400 bitmap gets the 155dp width and half of that as
            // height, and a square one takes the wide branch.
            float pic_whaspect = (pic_width*1.0f / pic_height);
            if(pic_height > pic_width){  //高图,确定Height值，动态计算width值
                layout.height = AndroidUtil.dip2px(mContext, 155.0f);
                layout.width = (int)(layout.height * pic_whaspect);
            }else{  //宽图
                layout.width = AndroidUtil.dip2px(mContext, 155.0f);
                layout.height = (int)(layout.width / pic_whaspect);
            }
            msg_image.setLayoutParams(layout);
        }

        // The flag is the one getBitmap stored when it first decoded this path.
        if(imageCacher.isLongPic(res.savePath)){
            long_image_logo.setVisibility(View.VISIBLE);
        }else{
            long_image_logo.setVisibility(View.GONE);
        }
    }
	
	/**
	 * Needs msg_error, sendWaiting and handler to be non-null; setContent only calls it when both
	 * views were given.
	 */
	void setImageResSend(final MessageRes res,ChatSessionMessage msg){
        if(res.resState == ResState.SUCCESS){ //成功状态
            // SUCCESS with no file on disk is stored as FAILED, announced with what REFRESH_ADAPTER, and
            // drawn no further in this call.
            if(FileUtil.exist(res.savePath) == false){
                res.resState = ResState.FAILED;
                ChatDAO.updateMessageRes(res);
                handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
                return;
            }

            // Clickable is restored here because a previous bind in another state may have set it
            // to false.
            msg_image.setClickable(true);
            Bitmap img = getBitmap(res.savePath);
            msg_image.setImageBitmap(img);
            // A msgStats of 2 shows the resend view even though the picture itself is drawn.
            if(msg.msgStats == 2){
                msg_error.setVisibility(View.VISIBLE);
            }else{
                msg_error.setVisibility(View.GONE);
            }
            sendWaiting.setVisibility(View.GONE);
            loadWaiting.setVisibility(View.GONE);
        }else if(res.resState == ResState.FAILED){ //失败状态
            // The old listener is cleared and then replaced below, so a click retries the download
            // instead of opening the viewer.
            msg_image.setImageResource(com.selnotix.kkplus.R.drawable.load_default_faild);
            msg_image.setOnClickListener(null);
            sendWaiting.setVisibility(View.GONE);
            loadWaiting.setVisibility(View.GONE);
            msg_error.setVisibility(View.GONE);

            msg_image.setClickable(true);
            // Unlike the receive path, the download is started on the calling thread after the
            // state is stored and REFRESH_ADAPTER is posted.
            msg_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    res.resState = ResState.DOWNLOADING;
                    ChatDAO.updateMessageRes(res);
                    handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
                    ChatModule.getInstance().downloadMessageRes(res);
                }
            });
        }else if(res.resState == ResState.NORMAL){ //正常状态
            // Progress views are not touched in this state, so they keep whatever visibility they
            // had before.
            msg_image.setClickable(false);
            Bitmap img = getBitmap(res.savePath);
            msg_image.setImageBitmap(img);
        }else if(res.resState == ResState.INVALID){
            msg_image.setImageResource(com.selnotix.kkplus.R.drawable.image_invaild);
            msg_image.setClickable(false);
            sendWaiting.setVisibility(View.GONE);
            loadWaiting.setVisibility(View.GONE);
        }
        else if(res.resState == ResState.DOWNLOADING){ //下载状态
        	// A localReadState of 2 shows the load spinner; any other value shows the send
        	// spinner.
        	if(msg.localReadState==2){
        	    sendWaiting.setVisibility(View.GONE);
                loadWaiting.setVisibility(View.VISIBLE);
        	}else{
                sendWaiting.setVisibility(View.VISIBLE);
                loadWaiting.setVisibility(View.GONE);
        	}
            msg_image.setClickable(false);
            Bitmap placeholder = BitmapFactory.decodeResource(mContext.getResources(), com.selnotix.kkplus.R.drawable.load_pictur_default);
            // If the file already exists, the partial or finished picture is shown; otherwise the
            // placeholder decoded above is shown.
            msg_image.setImageBitmap(FileUtil.exist(res.savePath) ? getBitmap(res.savePath) : placeholder);
            // Each bind in this state schedules one refresh after 2000 ms. It replaces
            // msg.contentObj with the stored resource and posts REFRESH_ADAPTER.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MessageRes downloadRes = ChatModule.getInstance().getMessageRes(res.localSessionId,res.localMsgid, res.resId);
                    msg.contentObj = downloadRes;
                    handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
                }
            },2000);
        }
    }
	
	/**
     * 设置图片收到状态下效果
     * @param res
     */
    void setImageResReveive(final MessageRes res,final ChatSessionMessage msg){
        if(res.resState == ResState.SUCCESS){
            // A file missing from disk is logged along with the session and message ids before the
            // state is downgraded.
            if(FileUtil.exist(res.savePath) == false){
                Log.error(TAG, "state is success but file not exit localSessionId > " + res.localSessionId + " localMsgId > " + res.localMsgid);
                res.resState = ResState.FAILED;
                ChatDAO.updateMessageRes(res);
                handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
                return;
            }
            msg_image.setClickable(true);
            Bitmap img = getBitmap(res.savePath);
            msg_image.setImageBitmap(img);
            if(loadWaiting != null){
                loadWaiting.setVisibility(View.GONE);
            }
        }else if(res.resState == ResState.FAILED){ //失败状态
            msg_image.setImageResource(com.selnotix.kkplus.R.drawable.load_default_faild);
            if(loadWaiting != null){
                loadWaiting.setVisibility(View.GONE);
            }
            // setOnClickListener also makes the image clickable again, since the FAILED branch
            // does not call setClickable. The retry runs on a new thread, which stores
            // DOWNLOADING, posts REFRESH_ADAPTER and then downloads.
            msg_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            res.resState = ResState.DOWNLOADING;
                            ChatDAO.updateMessageRes(res);
                            handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);

                            ChatModule.getInstance().downloadMessageRes(res);
                        }
                    }).start();
                }
            });
        }else if(res.resState == ResState.NORMAL){ //正常状态
            // The picture is drawn but stays unclickable, and the progress view keeps its previous
            // visibility.
            msg_image.setClickable(false);
            Bitmap img = getBitmap(res.savePath);
            msg_image.setImageBitmap(img);
        }else if(res.resState == ResState.INVALID){
            msg_image.setImageResource(com.selnotix.kkplus.R.drawable.image_invaild);
            if(loadWaiting != null){
                loadWaiting.setVisibility(View.GONE);
            }
            msg_image.setClickable(false);
        }else if(res.resState == ResState.DOWNLOADING){
            // Unlike the send path, the placeholder is always shown while downloading, even if the
            // file already exists.
            Bitmap img = BitmapFactory.decodeResource(mContext.getResources(), com.selnotix.kkplus.R.drawable.load_pictur_default);
            msg_image.setImageBitmap(img);
            msg_image.setClickable(false);
            if(loadWaiting != null){
                loadWaiting.setVisibility(View.VISIBLE);//正在下载状态
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A localMsgid of 0 skips the reload and keeps the current contentObj, but
                    // REFRESH_ADAPTER is still posted.
                    if(res.localMsgid != 0){
                        MessageRes downloadRes = ChatModule.getInstance().getMessageRes(res.localSessionId,res.localMsgid, res.resId);
                        msg.contentObj = downloadRes;
                    }
                    handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
                }
            },2000);
        }
    }
    
    private ChatSessionMessage msg;
    
    /**
     * Tries the cache first, then scaled bytes from ChatModule with a 300dp target in pixels, then
     * a full decode of the file, then a bundled drawable. On a cache hit it returns at once
     * without recomputing the long-picture flag.
     */
    public Bitmap getBitmap(final String path){
        Bitmap bitmap = null;
        if(imageCacher != null){
            Log.debug(TAG, "imageCacher Path: " + path);
            bitmap = imageCacher.getFromCache(path);
        }
        if(bitmap == null){
            byte[] data = ChatModule.getInstance().getScaledBitmap(path, AndroidUtil.dip2px(getContext(),300.0f), 0);
            if(data != null) {
            	bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } else {
            	bitmap = BitmapFactory.decodeFile(path);
                if(bitmap == null){
                	Log.error(TAG,"状态SUCCESS  压缩图片失败，用默认图片 path >> " + path);
                	// The fallback drawable depends on msg.contentType, so msg has to be set by
                	// setContent before this runs.
                	if(msg.contentType == EContentType.UrlCard){
                	    bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.selnotix.kkplus.R.drawable.link);
                	}else{
    	            	bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.selnotix.kkplus.R.drawable.load_pictur_default);
                	}
                }
            }
            // The flag is stored per path before any cropping, so it describes the decoded bitmap,
            // including a fallback drawable.
            boolean isLongPic=BitmapUtil.checkIsLongPic(bitmap);
            imageCacher.setLongPic(path,isLongPic);
            if(isLongPic){
                // Long pictures are cropped before caching, so the cache and the sizing in
                // setContent use the cropped dimensions.
                bitmap=BitmapUtil.corpBitmap(bitmap, 3, 2, false);
            }
            imageCacher.addToCache(path, bitmap);
        }
        return bitmap;
    }
}

/*
 * Builds one chat bubble that shows an image message, either a GIF or a still picture, from a
 * MessageRes. The constructor inflates the layout and draws the resource at once, so the type,
 * cacher, long-click listener and isFromMoreMode must all be supplied then. The handler and msg
 * come later through setHandler and setMessage and are read only inside click handlers and delayed
 * callbacks. drawContentView picks the tap behaviour by mime type and sizes the view, setImageRes
 * renders by resState and may change and persist that state, and getBitmap loads the picture
 * through the shared ImageCacher and records whether it is a long picture.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.gif.ViewBigGifActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;

import java.util.ArrayList;

public class GifMsgItem extends LinearLayout {
	/**
	 * The resource being shown; setImageRes and the retry tap overwrite its resState and save it
	 * through ChatDAO.
	 */
	final MessageRes res;
	Handler handler;
	String localSessionId;
	ChatSessionMessage msg;
	static final String TAG = "GifMsgItem";
	Context context;
	public static final int IMAGE_DOWNLOAD_OVER = 0;
	/**
	 * Decides which progress bar id initContentView looks up.
	 */
	ImageItemType type = ImageItemType.SEND;
	ImageView msg_image;
	ImageView gif_image_logo;
	TextView long_image_logo;
	ImageView msg_error;
	ProgressBar sendWaiting;
	protected ImageCacher imageCacher;
	View.OnLongClickListener longClickListener;
	RelativeLayout image_parent;
	/**
	 * When true, no listener is installed that opens a viewer or retries a download, though still
	 * images still get the long-click listener.
	 */
	private boolean isFromMoreMode;
    enum ImageItemType {
		SEND, RECEIVE
	};

	public GifMsgItem(Context context, final MessageRes res,
			String localSessionId, ImageItemType type,
			ImageCacher imageCacher, View.OnLongClickListener longClicker, boolean isFromMoreMode) {
		super(context);
		this.isFromMoreMode = isFromMoreMode;
		this.context = context;
		this.res = res;
		this.localSessionId = localSessionId;
		this.type = type;
		this.imageCacher = imageCacher;
		this.longClickListener = longClicker;
		initContentView();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setMessage(ChatSessionMessage msg) {
		this.msg = msg;
	}

	/**
	 * If inflation returns null, nothing is looked up or added and the item stays empty; views
	 * must be found before drawContentView, which uses them.
	 */
	void initContentView() {
		View view = View.inflate(context, R.layout.item_gif_img, null);
		if (view == null) {
			return;
		}
        msg_image = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.phonell);
		// Sent and received layouts keep their progress bar under different ids.
		if(type == ImageItemType.SEND){
			sendWaiting = (ProgressBar) view.findViewById(R.id.sendWaiting);
		}else{
			sendWaiting = (ProgressBar) view.findViewById(com.jrmf360.rplib.R.id.face_index);
		}
		// 发送失败
        msg_error = (ImageView) view.findViewById(R.id.send_error_pic);
        gif_image_logo = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.fileName);
        long_image_logo = (TextView) view.findViewById(com.jrmf360.rplib.R.id.day);
		// Drawn before addView, so the content is complete when the view is attached.
		drawContentView(res);
		addView(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	void drawContentView(final MessageRes res) {
		if(res==null)
			return;
		Log.debug(TAG,"resId>>"+res.resId+"localMsgid>>"+res.localMsgid+"localSessionId>>"+res.localSessionId+"path>>"+res.savePath);
		// Clearing first keeps a listener from an earlier draw from surviving when the new state
		// installs none.
		msg_image.setOnClickListener(null);
			if ("image/gif".equals(res.mimeType)) {
				gif_image_logo.setVisibility(View.VISIBLE);
				// A GIF opens in the big viewer only once its file is downloaded.
				if (res.resState == ResState.SUCCESS && !isFromMoreMode) {
					msg_image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent resizeIntent = new Intent();
							resizeIntent.setClass(context, ViewBigGifActivity.class);
							resizeIntent.putExtra("imagePath",
									res.savePath);
							context.startActivity(resizeIntent);
						}
					});
					
				}
				
			} else {
				gif_image_logo.setVisibility(View.GONE);
				if (!isFromMoreMode) {
					msg_image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							//goto BigPicScan
							if (!msg_image.isClickable()) {
								return;
							}
							// With no localSessionId the viewer is started here with the whole
							// picture list; otherwise only the path is posted to the handler as
							// VIEW_BIG_PIC. Both paths need setHandler or setMessage to have been
							// called.
							if(StringUtil.isEmpty(localSessionId)){
								ArrayList<String> allPhotos = new ArrayList<String>();
								int showIndex = -1;
								// A localMsgid of 0 means the resource is not tied to a stored
								// message, so only this picture is shown.
								if(res.localMsgid == 0){
									allPhotos.add(res.savePath);
									showIndex = 0;
								}else{
									ArrayList<MessageRes> resList = ChatDAO.getMessageRes(res.localSessionId, res.localMsgid);
									
									ArrayList<MessageRes> picList = new ArrayList<MessageRes>();
									for (int i = 0; i < resList.size(); i++) {
										MessageRes tmpRes = resList.get(i);
										// Keeps Picture and Reply resources whose path contains
										// "img" but not "img_source".
										if((tmpRes.resType == EContentType.Picture ||
												tmpRes.resType == EContentType.Reply)
												&& !StringUtil.isEmpty(tmpRes.savePath) && 
												tmpRes.savePath.contains("img") && !tmpRes.savePath.contains("img_source")){
											picList.add(tmpRes);
										}
									}
									for(int i=0; i<picList.size();i++){
										MessageRes tmpRes = picList.get(i);
										allPhotos.add(tmpRes.savePath);
										// The first matching path sets the start index; with paths
										// [a, b, b] and savePath b the index is 1, and it stays -1
										// if no path matches.
										if(tmpRes.savePath.equals(res.savePath) && showIndex==-1){
											showIndex = i;
										}
									}
								}
									
									Intent resizeIntent = new Intent();
									resizeIntent.setClass(context,
											BigPicScanActivity.class);
									resizeIntent.putStringArrayListExtra(
											"picPaths", allPhotos);
									resizeIntent.putExtra("index", showIndex);
									resizeIntent.putExtra("localSessionId", msg.localSessionId);
									resizeIntent.putExtra("userID", String.valueOf(UserManager.getInstance().getCurrUserID()));
									context.startActivity(resizeIntent);
							}else{
								handler.obtainMessage(
										HandleEventConstants.VIEW_BIG_PIC, 0,
										0, res.savePath)
										.sendToTarget();
							}
						}
					});
				}
				// Only still images get the long-click listener.
				msg_image.setOnLongClickListener(longClickListener);
			}
			// Runs after the listeners are set, so the FAILED branch can replace them with its
			// retry listener.
			setImageRes(res);
			//判断是否长图并显示长图标志
			Bitmap cachedBitmap = imageCacher.getFromCache(res.savePath);
			if(cachedBitmap != null){
				int width = cachedBitmap.getWidth();
				int height = cachedBitmap.getHeight();
				ViewGroup.LayoutParams para;
		        para = msg_image.getLayoutParams();
		        float k = width * 1.0f / height;
		        // The longer side becomes 155dp and the other follows the aspect ratio k; a
		        // 200x100 bitmap gives k = 2, so the width is 155dp in pixels and the height is
		        // half of that.
		        if(height > width){
		            para.height = AndroidUtil.dip2px(context,155.0f);
		            para.width = (int)(para.height * k);
		        }else{
		            para.width = AndroidUtil.dip2px(context,155.0f);
		            para.height = (int)(para.width / k);
		        }
		        msg_image.setLayoutParams(para);
			}
			// The flag read here is the one getBitmap stored when it decoded this path.
			if(imageCacher.isLongPic(res.savePath)){
				long_image_logo.setVisibility(View.VISIBLE);
			}else{
				long_image_logo.setVisibility(View.GONE);
			}
	}

	void setImageRes(final MessageRes res) {
		Log.debug(TAG, " -- setImageRes >> " + res.resState);
		if (res.resState == ResState.SUCCESS) {
			//设置缩略图
			String goMatrix = res.savePath;
			// A SUCCESS state with no file on disk is turned into FAILED and saved, and the
			// adapter is asked to refresh so the item is drawn again in the failed state.
			if (!FileUtil.exist(res.savePath)) {
				Log.error(TAG, "state is success but file not exit localSessionId > " +
						res.localSessionId + " localMsgId > " +res.localMsgid);
				res.resState = ResState.FAILED;
				ChatDAO.updateMessageRes(res);

				if (handler != null) {
					handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
				}
				return;
			}
			msg_image.setClickable(true);
			
			msg_image.setImageBitmap(getBitmap(goMatrix));
			sendWaiting.setVisibility(View.GONE);
			Log.debug(TAG,"Try for your ResState = SUCCESS");
		} else if (res.resState == ResState.FAILED) {
			// The error icon stays hidden; the failure drawable and the tap-to-retry listener show
			// the state.
			msg_image.setImageResource(R.drawable.load_default_faild);
			msg_image.setOnClickListener(null);
			sendWaiting.setVisibility(View.GONE);
			msg_error.setVisibility(View.GONE);
			msg_image.setClickable(true);
			Log.debug(TAG,"Try for your ResState = FAILED");
			if (!isFromMoreMode) {
				msg_image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// DOWNLOADING is saved before the download starts, so the refresh shows
						// the spinner at once.
						res.resState = ResState.DOWNLOADING;
						ChatDAO.updateMessageRes(res);
						if (handler != null) {
							handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
						}
						ChatModule.getInstance().downloadMessageRes(res);
					}
				});
			}
		} else if (res.resState == ResState.NORMAL) {
			msg_image.setClickable(false);
			msg_image.setImageBitmap(getBitmap(res.savePath));
			Log.debug(TAG,"Try for your ResState = NORMAL");
		} else if (res.resState == ResState.INVALID) {
			msg_image.setImageResource(R.drawable.image_invaild);
			msg_image.setClickable(false);
			sendWaiting.setVisibility(View.GONE);
			Log.debug(TAG,"Try for your ResState = INVALID");
		} else if (res.resState == ResState.DOWNLOADING) {
				msg_image.setClickable(false);
				msg_image.setImageBitmap(getBitmap(res.savePath));
				sendWaiting.setVisibility(View.VISIBLE);
			Log.debug(TAG,"Try for your ResState = DOWNLOADING");
			if (handler != null) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(res.localMsgid != 0){
							if(msg.contentType == EContentType.Reply){
								Log.debug(TAG,"Reply >> "+msg.localMsgID);
							}else{
								MessageRes tmpRes = ChatModule.getInstance().getMessageRes(res.localSessionId,
										res.localMsgid,res.resId);
								msg.contentObj = tmpRes;
								Log.debug(TAG,"msg.contentObj = tmpRes >> "+msg.localMsgID);
							}

						}
						handler.sendEmptyMessage(HandleEventConstants.REFRESH_ADAPTER);
						}
				 }, 2000); 
			}
		}
	}
	
	/**
	 * Fallback order is cache, then bytes scaled to 300dp, then a full file decode, then the
	 * default drawable. The default drawable is not cached under the path.
	 */
	private Bitmap getBitmap(String goMatrix){
		Bitmap travelBm = null;
		if(imageCacher != null){
			Log.debug(TAG, "imageCacher Path: " + goMatrix);
			travelBm = imageCacher.getFromCache(goMatrix);
		}
		if (travelBm == null) {
			// The target size is 300dp converted to pixels for this display.
			byte[] bmByte = ChatModule.getInstance().getScaledBitmap(
					goMatrix,
					AndroidUtil.dip2px(getContext(),
							300.0f), 0);
			if (bmByte != null) {
				travelBm = BitmapFactory.decodeByteArray(bmByte, 0,
						bmByte.length);
			}
			if (travelBm == null) {
				travelBm = BitmapFactory.decodeFile(goMatrix);
				// The default drawable is returned without caching it or setting a long-picture
				// flag, so the next draw tries to decode the file again.
				if (travelBm == null) {
					travelBm = BitmapFactory.decodeResource(context
							.getResources(), R.drawable.load_pictur_default);
					Log.error(TAG,"状态SUCCESS  压缩图片失败，用默认图片 path >> "+goMatrix);
					return travelBm;
				}
			}
			// The long-picture flag is stored per path and the bitmap is cropped before caching,
			// so later calls and drawContentView's sizing see the cropped bitmap.
			if(imageCacher != null){
				//判断是否长图，如果是，则剪切
				boolean isLongPic = BitmapUtil.checkIsLongPic(travelBm);
				imageCacher.setLongPic(goMatrix, isLongPic);
				if(isLongPic){
					travelBm = BitmapUtil.corpBitmap(travelBm, 3, 2, false);
				}
				imageCacher.addToCache(goMatrix, travelBm);
			}
		}
		return travelBm;
	}

}

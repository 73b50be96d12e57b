/*
 * A LinearLayout that shows one image resource of a chat message. The constructor stores the
 * resource, session id, send or receive type, an optional cache and a long-press listener, then
 * initContentView inflates the layout, picks the spinner for the type and draws. drawContentView
 * sets the tap action by mime type: the GIF viewer for "image/gif" once downloaded, otherwise a
 * scan of the session's pictures. setImageRes then sets the image, clickability and spinner per
 * ResState, and getBitmap loads the image from the cache, a scaled copy, a full decode or a
 * default drawable, in that order.
 */
package com.lorretec.eweixin.portalUIPad.item;

import com.lorretec.eweixin.portalUI.item.ImageCacher;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.gif.ViewBigGifActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;

import java.util.ArrayList;

public class GifMsgItem extends LinearLayout {

	protected ImageCacher imageCacher;                 //图片缓存器
    String localSessionId;
    View.OnLongClickListener longClickListener;
    ImageView msg_image;
    ImageView msg_error;
    ProgressBar sendWaiting;
    public final static int IMAGE_DOWNLOAD_OVER=0;
    /**
     * Resource this item draws; it is drawn once, from the constructor via initContentView.
     */
    final MessageRes res;
    Context con;


    static final String TAG="GifMsgItem";

    ImageItemType type=ImageItemType.SEND;
    RelativeLayout image_parent;
    /**
     * All fields are assigned before initContentView because drawing reads type, res, imageCacher
     * and longClickListener.
     */
    public GifMsgItem(Context context, MessageRes res,String localSessionId, ImageItemType type, ImageCacher imageCacher,View.OnLongClickListener longClickListener) {
        super(context);

        con = context;
        this.res = res;
        this.localSessionId=localSessionId;
        this.type=type;
        this.imageCacher=imageCacher;
        this.longClickListener=longClickListener;
        initContentView();

    }

    /**
     * Badge shown only for "image/gif" resources.
     */
    ImageView gif_image_logo;



    void initContentView(){
        View rootView=View.inflate(con, R.layout.item_gif_img,null);
        // If inflation gives no view, the item stays empty and nothing is drawn.
        if(rootView==null){
            return;
        }

        msg_image=(ImageView)rootView.findViewById(R.id.phonell);


        // Sending and receiving layouts use different progress bar ids, so the spinner is looked
        // up by type.
        if(type== ImageItemType.SEND) {
            sendWaiting=(ProgressBar) rootView.findViewById(R.id.sendWaiting);
        }
        else {
            sendWaiting = (ProgressBar) rootView.findViewById(R.id.face_index);
        }
        msg_error=(ImageView)rootView.findViewById(R.id.send_error_pic);
        gif_image_logo = (ImageView) rootView.findViewById(R.id.fileName);
        // Drawn before the root view is added to this layout.
        drawContentView(res);

        addView(rootView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }



    void drawContentView(final MessageRes res){
        // A null resource leaves the widgets as inflated, without listeners.
        if(res==null){
            return;
        }

        Log.debug(TAG,"resId>>"+res.resId+"localMsgid>>"+res.localMsgid+"localSessionId>>"+res.localSessionId+"path>>"+res.savePath);

        // Cleared first so that a GIF that is not yet downloaded has no tap action.
        msg_image.setOnClickListener(null);
        // Comparing from the literal also handles a null mimeType, which takes the non-GIF branch.
        if("image/gif".equals(res.mimeType)) {
            gif_image_logo.setVisibility(VISIBLE);
            if(res.resState == ResState.SUCCESS) {
                msg_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(con, ViewBigGifActivity.class);
                        intent.putExtra("imagePath", res.savePath);
                        con.startActivity(intent);
                    }
                });
            }
        }else{
            gif_image_logo.setVisibility(GONE);
            msg_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tapped image's position is found by exact path match; for example, with
                    // paths [a, b, c] and savePath b the scan opens at index 1, and with no match
                    // nothing opens.
                    ArrayList<String> picPaths= ChatModule.getInstance().getSessionPicPaths(localSessionId);

                    int index=-1;
                    String path;
                    for(int i=0;i<picPaths.size();i++){
                        path=picPaths.get(i);
                        if(res.savePath.equals(path)){
                            index=i;
                            break;
                        }
                    }
                    if(index!=-1){
                        Intent intent=new Intent();
                        intent.setClass(con, BigPicScanActivity.class);
                        intent.putStringArrayListExtra("picPaths",picPaths);
                        intent.putExtra("index",index);
                        intent.putExtra("userID",String.valueOf(UserManager.getInstance().getCurrUserID()));
                        con.startActivity(intent);
                    }
                }
            });
        }
        // The long-press listener is the same for every resource state.
        msg_image.setOnLongClickListener(longClickListener);

        // Runs last so that the FAILED state's retry listener replaces the tap action set above.
        setImageRes(res);
    }


    /**
     * Chooses image, clickability and spinner per state: SUCCESS shows the bitmap and hides the
     * spinner; FAILED shows a failure image and retries on tap; NORMAL shows the bitmap without
     * clicks; INVALID shows an invalid image; DOWNLOADING shows the bitmap with the spinner.
     */
    void setImageRes(final MessageRes res){

         if(res.resState == ResState.SUCCESS) {
            msg_image.setClickable(true);
             msg_image.setImageBitmap(getBitmap(res.savePath));
             sendWaiting.setVisibility(View.GONE);

             Log.debug("MulImage", "Try for your ResState = SUCCESS");
        }
       else if(res.resState == ResState.FAILED){
            // Any earlier tap action is dropped before the retry listener is set.
            msg_image.setImageResource(R.drawable.load_default_faild);
            msg_image.setOnClickListener(null);
            sendWaiting.setVisibility(View.GONE);
            msg_error.setVisibility(GONE);
            msg_image.setClickable(true);
             Log.debug("MulImage", "Try for your ResState = FAILED");

            msg_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The retry marks the resource DOWNLOADING, saves it and starts the download;
                    // this view is not redrawn here.
                    res.resState = ResState.DOWNLOADING;
                    ChatDAO.updateMessageRes(res);
                    ChatModule.getInstance().downloadMessageRes(res);
                }
            });

        }
        else if(res.resState==ResState.NORMAL){
            // The spinner's visibility is left as it was in this state.
            msg_image.setClickable(false);
            msg_image.setImageBitmap(getBitmap(res.savePath));
             Log.debug("MulImage", "Try for your ResState = NORMAL");
        }
        else if(res.resState==ResState.INVALID){
            msg_image.setImageResource(R.drawable.image_invaild);
            msg_image.setClickable(false);
            sendWaiting.setVisibility(View.GONE);
             Log.debug("MulImage", "Try for your ResState = INVALID");
        }
        else if(res.resState==ResState.DOWNLOADING){
            msg_image.setClickable(false);
            msg_image.setImageBitmap(getBitmap(res.savePath));

            sendWaiting.setVisibility(View.VISIBLE);
             Log.debug("MulImage", "Try for your ResState = DOWNLOADING");
        }

    }




    /**
     * Returns a cached bitmap when the cache has this path; otherwise it tries a scaled copy from
     * ChatModule, then a full decode of the file, and finally the default picture.
     */
    private Bitmap getBitmap(String savePath){
        Bitmap bitmap=null;
        if(imageCacher!=null) {
            Log.debug(TAG,"imageCacher Path: "+savePath);
            bitmap = imageCacher.getFromCache(savePath);
        }
        if(bitmap==null){
            byte[] imageArray=ChatModule.getInstance().getScaledBitmap(savePath, 200, 0);
            if(imageArray==null) {
                //compress失败了
                bitmap = BitmapFactory.decodeFile(savePath);

                // When the full decode also fails, the default drawable is returned at once.
                if(bitmap==null) {
                    bitmap = BitmapFactory.decodeResource(con.getResources(), R.drawable.load_pictur_default);
                    Log.error(TAG,"状态SUCCESS  压缩图片失败，用默认图片 path >> "+savePath);
                    return bitmap;
                }
            }else{
                bitmap=BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);
            }
            // A decoded image is cached (the default image is not), so later lookups of
            // that path return it from the cache.
            if(imageCacher!=null)
                imageCacher.addToCache(savePath,bitmap);
        }
        return bitmap;

    }

    /**
     * Decides which progress bar id initContentView uses.
     */
    enum ImageItemType{
        SEND,
        RECEIVE,
    }

}

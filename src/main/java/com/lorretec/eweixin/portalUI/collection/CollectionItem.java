/*
 * Base row view for one collected message, extended once per content type. The constructor
 * inflates the subclass's layout through getContentView, finds the shared avatar, name, time and
 * message-layout widgets, and adds that layout to fill the row. draw fills this shared header from
 * contact data and the message time, then passes the message to the subclass's drawContentView.
 * getBitmap gives subclasses one image-loading path: the cache, a scaled thumbnail, the raw file,
 * then a default picture for the content type. The image cache and handler arrive later through
 * setters, so both are still null while the constructor runs.
 */
package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.item.ImageCacher;
import com.lorretec.eweixin.portalUI.setting.PersonDetailActivity;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuFactory;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;
import com.lorretec.eweixin.util.TimeUtil;

import java.util.ArrayList;

public abstract class CollectionItem extends LinearLayout implements View.OnLongClickListener, View.OnTouchListener {
    public static final  String      TAG =                  "CollectionItem";
    protected            ImageView   user_icon;
    protected            TextView    user_name;
    protected            TextView    colltectTime;
    protected            ImageCacher imageCacher;
    protected            CollectionMsg         msg;
    protected            Handler              handler;
    /**
     * Reused buffer that getSupportMenu clears and refills on every call.
     */
    ArrayList<String>    menuList =   new ArrayList<String>();
    View contentView  = null;
    public View msgLayout;

    /**
     * Set by the adapter after each bind, from whether the swipe layout at that position is open.
     */
    protected boolean   isCurrentItemOpen = false;
    protected Context             context;
    public CollectionItem(Context context) {
        super(context);
        // Assigned before init() because subclasses inflate their layout with this context inside
        // getContentView.
        this.context = context;
        init();
    }
    public boolean isCurrentItemOpen() {
        return isCurrentItemOpen;
    }
    public void setCurrentItemOpen(boolean currentItemOpen) {
        isCurrentItemOpen = currentItemOpen;
    }
    /**
     * Runs from the superclass constructor, so a subclass's getContentView executes before that
     * subclass's own field initializers. A subclass field with an initializer would be reset after
     * getContentView assigned it. If getContentView returns null, nothing is added and the header
     * widgets stay null.
     */
    private void init() {
        View cv = getContentView();
        if (cv == null)
            return;
        user_icon = (ImageView) cv.findViewById(R.id.user_icon);
        user_name = (TextView) cv.findViewById(R.id.user_name);
        // The time label and the message layout that anchors the popup menu are looked up with ids
        // from another library's R class, inside the inflated layout.
        colltectTime = (TextView) cv.findViewById(com.jrmf360.rplib.R.id.iv_loading);
        msgLayout = cv.findViewById(com.jrmf360.rplib.R.id.ll_attachment_list);
        // Blocking descendant focus keeps focusable children from taking focus, so the row itself
        // still receives list selection and clicks.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(cv,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        contentView = cv;
    }
    abstract View getContentView();

    /**
     * The avatar is replaced only when the contact module returns a bitmap; otherwise a recycled
     * row keeps its earlier background. The name is the contact's localized name when the sender
     * is a known contact with a non-empty userName, and falls back to the sender name carried in
     * the message.
     */
    void draw(CollectionMsg collectionMsg){
        Bitmap personIcon = ContactModule.getInstance().getPersonIcon(
                collectionMsg.getSender(), collectionMsg.getSenderName());
        if( personIcon != null ){
                BitmapDrawable drawable = new BitmapDrawable(personIcon);
                user_icon.setBackground(drawable);
        }

        PersonInfo personInfo = ContactModule.getInstance().getPerson(collectionMsg.getSender());
        String name ;
        if(personInfo != null && ! TextUtils.isEmpty(personInfo.userName)){
            name = personInfo.getNameN18i();
        }else{
            name = collectionMsg.getSenderName();
        }

        user_name.setText(name);

        // lastUpdate holds seconds and is scaled by a long 1000 to milliseconds, e.g.
        // 1,500,000,000 s becomes 1,500,000,000,000 ms, a value beyond int range.
        String collectionTime = TimeUtil.getCollectTimeStr(collectionMsg.getLastUpdate() * 1000L,false);
        colltectTime.setText(collectionTime);
        drawContentView(collectionMsg);
    }

    abstract void drawContentView(CollectionMsg collectionMsg);

    public void setImageCacher(ImageCacher imageCacher) {
        this.imageCacher = imageCacher;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public boolean onTouch(View view,MotionEvent motionEvent){
        EWeixinBroadcastSender.getInstance().sendCloseKeyboardBC();
        Intent personIntent = new Intent(context, PersonDetailActivity.class);
        context.startActivity(personIntent);
        return false;
    }


    /**
     * Delete is always offered; forward is added for every type except Sound. For example, a Sound
     * message yields [delete] and a Text message yields [delete, forward]. The labels come from
     * string resources, and the click handler compares against those same strings.
     */
    protected String[] getSupportMenu(){
        menuList.clear();
        menuList.add(context.getResources().getString(R.string.m02_msg_control_delete));

        if (msg.getContentType() != EContentType.Sound
                ) {
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }

        String [] supportMenuArray = new String[menuList.size()];
        menuList.toArray(supportMenuArray);
        return supportMenuArray;
    }


    /**
     * Closes the keyboard, then builds the popup anchored on msgLayout from the current supported
     * menu. Any exception inside the item handler is logged and not rethrown.
     */
    protected void checkLongClickEvent(){

        EWeixinBroadcastSender.getInstance().sendCloseKeyboardBC();
        final String[] msgArray = getSupportMenu();
        MsgMenuNew mmn = MsgMenuFactory.create(context, msgLayout,
                msgArray);
        if (msgArray != null) {
            mmn.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {
                @Override
                public void onItemClick(String text,int pos) {
                    try {

                        if (text.equals(context.getResources().getString(
                                R.string.m02_msg_control_forward))) {
                        } else if (text.equals(context.getResources().getString(
                                R.string.m02_msg_control_delete))) {
                        }
                    } catch (Exception e) {
                        Log.error("CollectionItem", "", e);
                    }

                }

                @Override
                public void dismiss() {

                }
            });
        }


    }



    /**
     * Lookup order is the cache, then a scaled copy from ChatModule (200 as the size argument),
     * then a plain decode of the file, then a bundled default chosen by content type. The result
     * is cached under path even when it is a default picture. A later real file at that path
     * therefore shows only after the entry is evicted, which the adapter's refreshMessageRes does.
     */
    protected Bitmap getBitmap(String path){
        Bitmap bm = null;

        if(imageCacher != null){
            Log.debug(TAG, "imageCacher Path: " + path);
            bm = imageCacher.getFromCache(path);
        }
        if(bm == null) {
            byte[] thumbBuff = ChatModule.getInstance().getScaledBitmap(path, 200,
                    0);
            if (thumbBuff == null) {
                bm = BitmapFactory.decodeFile(path);
                if (bm == null) {
                    Log.error(TAG,
                            "状态SUCCESS  压缩图片失败，用默认图片 path >> " + path );
                    if (msg.getContentType() == EContentType.UrlCard) {
                        bm = BitmapFactory.decodeResource(
                                context.getResources(), R.drawable.link);
                    }else if(msg.getContentType() == EContentType.Location) {
                        bm = BitmapFactory.decodeResource(
                                context.getResources(), R.drawable.location_default_icon);
                    } else {
                        bm = BitmapFactory.decodeResource(
                                context.getResources(),
                                R.drawable.load_pictur_default);
                    }

                }
            } else {
                bm = BitmapFactory
                        .decodeByteArray(thumbBuff, 0, thumbBuff.length);
            }
            if(imageCacher != null)
                imageCacher.addToCache(path,bm);
        }
        return bm;
    }
}

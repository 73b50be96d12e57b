/*
 * Base for one page in the pop-up dialog stack. A subclass builds its view in onCreateView,
 * usually through setContentView, and the controller adds that view to its container and drives
 * onResume, onPause and onDestory as pages are pushed and popped. The view is sized with
 * FrameLayout parameters taken from width and height; these default to MATCH_PARENT and can be
 * changed before or after inflation. The hasPlay flag decides whether onResume plays the entry
 * animation: it starts true, onPause clears it and onDestory sets it back, so a page revealed
 * again by back() shows without replaying.
 */
package com.lorretec.eweixin.portalUIPad.setting.popdialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public abstract class BasePopDialog {

    public static final String TAG = "BasePopDialog";
    
    private int anchorX;
    private int anchorY;
    private Animation anim;
    private PopDialogAnimation.AnimationType animationType = PopDialogAnimation.AnimationType.DEFAULT;
    protected PopDialogControler mContext;
    protected Context context;
    protected LayoutInflater inflater;
    protected View contentView;
    private Bundle bundle;
    
    /**
     * True means the next onResume animates the view; the controller sets it false for its first
     * page, so the opening page appears without animation.
     */
    private boolean hasPlay = true;
    
    private int width = FrameLayout.LayoutParams.MATCH_PARENT;
    private int height = FrameLayout.LayoutParams.MATCH_PARENT;
    private PopDialogManager.Alignment alignment = PopDialogManager.Alignment.CENTER;
    
    public BasePopDialog(Context context){
        this.context = context;
        inflater  = LayoutInflater.from(context);
        // Runs before any subclass field initializers and constructor body, so subclass fields
        // assigned in onCreate can be overwritten afterwards by their own initializers.
        onCreate();
    }
    
    public BasePopDialog(Context context,Bundle bundle){
        this.context = context;
        this.bundle = bundle;
        inflater  = LayoutInflater.from(context);
        onCreate();
    }
    
    public Bundle getBundle(){
        return bundle;
    }
    
    
    /**
     * replace the context
     
     @param context*/
    public void setControllerContext(PopDialogControler context ){
        this.context = context;
    }
    
    
    /**
     * set the root served for the view
     @param layoutId*/
    public void setContentView( int layoutId) {
        // Inflating with a null root drops the layout root's own layout_ attributes, so the
        // FrameLayout params below, built from the current width and height, decide the size.
        contentView = inflater.inflate( layoutId, null);
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                height);
        contentView.setLayoutParams(params);
    }
    
    public void setLayout(int anchorX, int anchorY,int width,int height){
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        
        // Before setContentView there is no view yet; the stored size is applied when the view is
        // inflated.
        if (contentView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                    height);
            contentView.setLayoutParams(params);
        }
    }
    
    public void setLayout(PopDialogManager.Alignment alignment,int width, int height){
        this.alignment = alignment;
        this.width = width;
        this.height = height;
        if (contentView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                    height);
            contentView.setLayoutParams(params);
        }
    }
    
    /**
     * set animation for the view when show or hide
     @param animationType*/
    public void setAnimation(PopDialogAnimation.AnimationType animationType ){
        this.animationType = animationType;
    }
    
    public View getView(){
        return contentView;
    }
    
    /**
     * called from the constructor, subclasses can initialize here*/
    public void onCreate() {
    };

    /**
     * you can create the view here*/
    public abstract void onCreateView();
    
    /**
     * the view is on the screen*/
    public void onResume() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        
        Log.e(TAG, "hasPlay -- " + getItemId() + " -- " + hasPlay);
        
        // Skipped for a controller's first page and for a page brought back by back(), since both
        // arrive here with hasPlay false.
        if (hasPlay) {
            PopDialogAnimation.executeAnimation(animationType, contentView, false);
        }
    }

    /**
     * the view is not on the screen*/
    public void onPause() {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        hasPlay = false;
        Log.e(TAG, "onPause -- " + getItemId() + " -- " + hasPlay);
    }

    /**
     * the view will destory*/
    public void onDestory() {
        // Hides the view and clears hasPlay first; the animation helper then gets true, where
        // onResume passes false.
        onPause();
        
        if (contentView != null) {
            Log.e(TAG, "onDestory -- " + getItemId());
            PopDialogAnimation.executeAnimation(animationType, contentView, true);
        }

        contentView = null;
        // Reset so the same instance animates again if it is pushed later.
        hasPlay = true;
    }
    
    /**
     the controler will destory*/
    
    public void onControlerDestory() {
        // Unlike onDestory, no animation is run and hasPlay is left as it is.
        if (contentView != null) {
            contentView.clearAnimation();
        }

        contentView = null;
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        
    }

    /**
     * the view's id, only one 
     @return*/
    public abstract String getItemId();

    /**
     * The controller calls this with false before pushing its first page, so that page's first
     * onResume shows it without animating.
     */
    public void setHasPlay(boolean hasPlay) {
        this.hasPlay = hasPlay;
    }
    
}

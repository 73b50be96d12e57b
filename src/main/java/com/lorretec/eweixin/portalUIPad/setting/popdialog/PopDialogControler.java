/*
 * Hosts a stack of pop dialog items inside one FrameLayout in an activity that PopDialogManager
 * starts and registers itself with. init reads the layout from intent extras, places the container
 * either at anchor margins or by alignment gravity, and pushes the first item, looked up by the ID
 * the manager sent. Items and their views are kept in two parallel lists. Only the top item gets
 * resume, pause and activity results. back removes the top item, resumes the one beneath it, or
 * finishes the activity when none remain.
 */
package com.lorretec.eweixin.portalUIPad.setting.popdialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

import java.util.ArrayList;

public class PopDialogControler extends EWeixinManagedActivity implements
        IPopDialogControler, View.OnClickListener {

    private static final String TAG = "PopDialogControler";

    /**
     * Parent of every item view added by push; it listens for clicks, but onClick ignores it, so
     * taps on it do not close the dialog.
     */
    private FrameLayout contacter;
    /**
     * Tapping this view closes the whole stack through close().
     */
    private View other;
    
    /**
     * Parallel to itemStack: index i holds the view of item i, and push and back change both lists
     * together.
     */
    ArrayList<View> contentViewStack = new ArrayList<View>();
    ArrayList<BasePopDialog> itemStack = new ArrayList<BasePopDialog>();
    
    /**
     * False only while init pushes the first item, so push does not resume that item; the
     * activity's own onResume resumes it instead.
     */
    private boolean flag = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // Registering here lets the manager forward later pushes to this activity; the first item
        // is pushed directly by init.
        PopDialogManager.getInstance().setController(this);
        setContentView(R.layout.m01_controler_pop_dialog);
        contacter = (FrameLayout) findViewById(R.id.ImageView01);
        contacter.setOnClickListener(this);
        other = findViewById(R.id.containor);
        other.setOnClickListener(this);
        
        init();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(other)) {
            Log.debug(TAG, "onClick -- other");
            close();
        }
    }
    
    
    private void init() {
        Intent intent = getIntent();
        
        // -1 means no anchor; width and height default to -2 (WRAP_CONTENT) because the manager
        // omits them when either is unset.
        int anchorX = intent.getIntExtra("anchorX", -1);
        int anchorY = intent.getIntExtra("anchorY", -1);
        PopDialogManager.Alignment alignment = (PopDialogManager.Alignment) intent.getSerializableExtra("alignment");
        int width = intent.getIntExtra("width", -2);
        int height = intent.getIntExtra("height", -2);
        
        
        int screenWidth =  getResources().getDisplayMetrics().widthPixels ;
        int screenHeight = getResources().getDisplayMetrics().heightPixels ;
        
        Log.debug(TAG, "w -- " + width + "h -- " + height);
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Both coordinates are needed; with no gravity set the frame places the child at its
        // top-left, so anchor (100, 200) puts the container 100px from the left and 200px from the
        // top.
        if( anchorX != -1 && anchorY != -1){
            params.leftMargin = anchorX;
            params.topMargin = anchorY;
        }else{
            
            // CENTER has no case of its own and falls to default.
            switch (alignment) {
            case LEFT:
                params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case RIGHT:
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case TOP:
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case BOTTOM:
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case LEFT_TOP:
                params.gravity = Gravity.TOP | Gravity.LEFT ;
                break;
            case LEFT_BOTTOM:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case RIGHT_TOP:
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case RIGHT_BOTTOM:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;

            default:
                params.gravity = Gravity.CENTER;
                break;
            }
        }
        
        contacter.setLayoutParams(params);
        
        String firstID = intent.getStringExtra("firstID");
        
        // firstID is the key of the single entry in the manager's map when it started this
        // activity.
        BasePopDialog item = PopDialogManager.getInstance().getItem(firstID);
        
        item.setHasPlay(flag);
        push(item);
        
        // Set after the first push so later pushes resume their items immediately.
        flag = true;
        
    }

    /**
     * Only the top item is resumed; the items beneath it were paused when they were covered.
     */
    @Override
    protected void onResume() {
        BasePopDialog item = getTopItem();
        if( item != null ) item.onResume();
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        BasePopDialog item = getTopItem();
        if( item != null ) item.onPause();
        super.onPause();
    }
    
    
    @Override
    protected void onDestroy() {
        // Every item is told, including covered ones, before both lists are emptied.
        for (BasePopDialog item : itemStack) {
            if (item != null)
               item.onControlerDestory();
        }
        
        itemStack.clear();
        contentViewStack.clear();
        super.onDestroy();
        // The manager drops its items and this controller, so its next push starts a new activity.
        PopDialogManager.getInstance().release();
    }
    
    @Override
    public void onBackPressed() {
        back();
    }
    

    @Override
    public void push( BasePopDialog item ){
        if( item != null ){
            item.setControllerContext(this);
            itemStack.add(item);
            item.onCreateView();
            View view = item.getView();
            contentViewStack.add(view);
            contacter.addView(view);
            
            if (flag)
                item.onResume();

            // The item beneath is paused only when the new view's animation ends, so it stays live
            // during the transition; the new view must have an animation set.
            if (itemStack.size() > 1) {
                final BasePopDialog lastItem = itemStack.get(itemStack.size() - 2);
                view.getAnimation().setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        lastItem.onPause();
                    }
                });
            }

        }
    }

    @Override
    public void back() {
        // Needs at least one item. The top item's ID is also removed from the manager's map, so
        // the same ID can be pushed again.
        BasePopDialog topItem = getTopItem();
        View view = contentViewStack.get(contentViewStack.size() - 1);
        topItem.onDestory();
        contacter.removeView(view);
        contentViewStack.remove(view);
        itemStack.remove(topItem);
        
        PopDialogManager.getInstance().removeItem(topItem.getItemId());
        
        if (itemStack != null && itemStack.size() != 0) {
            getTopItem().onResume();
        } else {
            finish();
        }
        
    }

    @Override
    public void popTo( BasePopDialog item ){
        // Calls back until the item is on top; with four items and the target at index 1, back
        // runs twice. An item not in the stack gives index -1, so the loop empties the stack and
        // the activity finishes.
        int index = itemStack.indexOf(item);
        Log.debug(TAG, "popTo");
        while (itemStack.size() > index + 1) {
            back();
        }
    }
    
    @Override
    public void popToRoot(){
        Log.debug(TAG, "popToRoot");
        // Leaves only the first item pushed.
        while( itemStack.size() > 1 ){
            back();
        }
    }
    
    /**
     * close the controler*/
    @Override
    public void close(){
        // popToRoot leaves one item, and the final back removes it and finishes the activity.
        popToRoot();
        back();
    }
    
    /**
     * Returns null on an empty stack, which the lifecycle callers check.
     */
    private BasePopDialog getTopItem(){
        if( itemStack.size() == 0 ) return null;
        return itemStack.get( itemStack.size() - 1 );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BasePopDialog topItem = getTopItem();
        if (topItem != null)
            topItem.onActivityResult(requestCode, resultCode, data);
    }
    
}

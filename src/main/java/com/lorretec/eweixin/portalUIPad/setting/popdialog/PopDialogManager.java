/*
 * Singleton that collects pop dialog items by ID, keeps the layout for the next dialog and starts
 * PopDialogControler. init(context) must come before push, because push does nothing while the
 * item map is null. The first item pushed starts the activity, which fetches that item by ID and
 * registers itself; later pushes go straight to it. Navigation calls are passed to the registered
 * controller and are ignored when none is set. release, called when the activity is destroyed,
 * empties the map so the next push starts a new activity.
 */
package com.lorretec.eweixin.portalUIPad.setting.popdialog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PopDialogManager {
    private static final String TAG = "PopDialogManager";
    
    public enum Alignment {
        CENTER, LEFT, RIGHT, TOP, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public static final int DEFAULT_WIDTH_HEIGHT = 300;
    public static final int DIALOG_WIDTH = 900;
    public static final int DIALOG_HEIGHT = 1000;

    private PopDialogControler controler;

    /**
     * Null until init; keys are item IDs.
     */
    private Map<String, BasePopDialog> itemMap = null;
    
    private static PopDialogManager mPopDialogManager ;
    
    /**
     * -1 width or height means unset, so show sends no size and the controller wraps content; -1
     * anchors mean the alignment is used.
     */
    private int width = -1;
    private int height = -1;
    private int anchorX = -1;
    private int anchorY = -1;
    private Alignment alignment = Alignment.CENTER;

    private Context context;

    public static PopDialogManager getInstance() {
        if (mPopDialogManager == null) {
            synchronized (PopDialogManager.class) {
                if (mPopDialogManager == null) {
                    mPopDialogManager = new PopDialogManager();
                }
            }
        }
        return mPopDialogManager;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     replace the controller when get a new controller
     @param controler*/
    public void setController(PopDialogControler controler) {
        this.controler = controler;
        Log.e(TAG, "setController");
    }

    /**
     * Does not reset alignment, and the alignment overload does not reset the anchors; the
     * controller prefers anchors whenever both are not -1, so once set they win over later
     * alignment calls until set back to -1.
     */
    public PopDialogManager setDailogLayout(int x, int y, int width, int height) {
        this.anchorX = x;
        this.anchorY = y;
        this.width = width;
        this.height = height;

        return this;
    }

    public PopDialogManager setDailogLayout(Alignment alignment, int width, int height) {
        this.alignment = alignment;
        this.width = width;
        this.height = height;

        return this;
    }

    public PopDialogManager init(Context context) {
        this.context = context;
        itemMap = new HashMap<String, BasePopDialog>();
        return this;
    }

    public void show() {
        show(alignment, anchorX, anchorY, width, height);
    }

    public void show(Alignment alignment, int anchorX, int anchorY, int width, int height) {
        Intent intent = new Intent(context, PopDialogControler.class);
        intent.putExtra("alignment", alignment);

        Log.e(TAG, "x -- " + width + "y -- " + height);

        intent.putExtra("anchorX", anchorX);
        intent.putExtra("anchorY", anchorY);

        // Both sizes must be set, or neither is sent.
        if (width != -1 && height != -1) {
            intent.putExtra("width", width);
            intent.putExtra("height", height);
        }

        // When called from push the map holds exactly one entry, so this is the item just pushed.
        intent.putExtra("firstID", itemMap.keySet().iterator().next());// get first
        context.startActivity(intent);
    }

    public BasePopDialog getItem( String id ){
        if (itemMap != null) {
            Log.i(TAG, " getItem -- " + id);
            return itemMap.get(id);
        }

        return null;
    }

    public void clearItem() {
        if (itemMap != null) {
            itemMap.clear();
        }
    }

    public void removeItem(String id) {
        if (itemMap != null) {
            itemMap.remove(id);
        }
    }

    public void release() {
        clearItem();
        controler = null;
    }

    public void push(BasePopDialog item) {
        if (itemMap == null)
            return;

        // An item whose ID is already held is ignored.
        if (itemMap.containsKey(item.getItemId())) {
            Log.e(TAG, "push _return");
            return;
        }

        itemMap.put(item.getItemId(), item);
        // Only the first item in the map starts the activity.
        if (itemMap.size() == 1) {
            show();
        }

        // controler is null before any activity registers and after release, so the first item is
        // not pushed twice; later items go straight to the open controller. A later item that
        // comes before the controller has registered is not kept, so pushing it again works.
        if (controler != null) {
            Log.i(TAG, " push -- " + item.getItemId());
            controler.push(item);
        } else if (itemMap.size() > 1) {
            itemMap.remove(item.getItemId());
        }
    }

    public void back() {
        if (controler != null) {
            Log.i(TAG, " back -- ");
            controler.back();
        }
    }

    public void popTo(BasePopDialog item) {
        if (controler != null) {
            Log.i(TAG, " popTo -- " + (item != null ? item.getItemId() : null));
            controler.popTo(item);
        }
    }

    /**
     * An unknown ID gives a null item, which the controller does not find in its stack.
     */
    public void popTo(String id) {
        if (controler != null) {
            BasePopDialog item = getItem( id );
            popTo(item);
        }
    }

    public void popToRoot() {
        if (controler != null) {
            Log.i(TAG, " popToRoot -- ");
            controler.popToRoot();
        }
    }

    public void close() {
        if (controler != null) {
            Log.i(TAG, " close -- ");
            controler.close();
        }
    }

}

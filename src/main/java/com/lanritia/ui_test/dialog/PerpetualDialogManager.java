/*
 * Lazily created singleton that tracks pages by id and the container dialog they are shown in.
 * init must run first, since it creates both maps. push records the page, opens a container over
 * the given activity if none is current, and pushes the page into it. The container reports back
 * through removeItem and releaseContainer. perpetualDismiss closes every container recorded per
 * activity class, and perpetualShow opens a new container and pushes the recorded pages back in.
 */
package com.lanritia.ui_test.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PerpetualDialogManager {
    private static final String TAG = "DialogManager";

    private static PerpetualDialogManager mDialogManager;

    /**
     * Keyed by getDialogId. It is null until init runs and is cleared whenever the current
     * container is dismissed.
     */
    private Map<String, PerpetualBaseDialog> itemMap = null;
    /**
     * Keyed by the activity's class name, so a second container opened over the same activity
     * class replaces the earlier entry.
     */
    private Map<String, PerpetualDialogContainer> containerMap = null;
    private PerpetualDialogContainer container;
    private Context mContext;
    private final Object mLock = new Object();


    public static PerpetualDialogManager getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (mDialogManager == null) {
            synchronized (PerpetualDialogManager.class) {
                if (mDialogManager == null) {
                    mDialogManager = new PerpetualDialogManager();
                }

            }
        }
        return mDialogManager;
    }

    /**
     * Calling init again replaces both maps, so any recorded pages and containers are forgotten.
     */
    public PerpetualDialogManager init(Context context) {
        this.mContext = context;
        itemMap = new HashMap<>();
        containerMap = new ConcurrentHashMap<>();
        return this;
    }

    public boolean isShowing() {
        return container != null && container.isShowing();

    }

    public void releaseContainer() {

        clearItem();
        container = null;

    }

    public void removeItem(String id) {
        if (itemMap != null)
            itemMap.remove(id);
    }

    public void clearItem() {
        if (itemMap != null)
            itemMap.clear();
    }

    private void setController(PerpetualDialogContainer container) {
        Log.d(TAG, "setController");

        this.container = container;
    }


    public void perpetualShow(Activity context) {
        // show always opens a new container and makes it current, even when one already exists.
        show(context);


        Set<String> dialogIDSet = itemMap.keySet();
        if (container != null) {

            // itemMap is a HashMap, so pages are pushed back in no set order. Each push also
            // reruns the page's onCreateView and adds a newly inflated view.
            for (String itemID : dialogIDSet) {

                PerpetualBaseDialog item = itemMap.get(itemID);
                Log.i(TAG, " push -- " + item.getDialogId());
                container.push(item);

            }
        }

    }

    public void perpetualDismiss() {
        // Each entry is removed after its container is dismissed, if it was showing, so the map
        // ends empty. Each dismiss also runs releaseContainer through the container's override.
        synchronized (containerMap) {
            Iterator<Map.Entry<String, PerpetualDialogContainer>> i = containerMap.entrySet().iterator();
            while (i.hasNext()) {
                PerpetualDialogContainer dc = i.next().getValue();
                if (dc.isShowing())
                    dc.dismiss();
                i.remove();
            }
        }
    }

    public void push(Activity context, PerpetualBaseDialog item) {

        synchronized (itemMap) {
            if (itemMap == null)
                return;
            // A second page with an already recorded id is dropped, which keeps one page per id.
            if (itemMap.containsKey(item.getDialogId())) {
                Log.e(TAG, "push _return");
                return;
            }

            itemMap.put(item.getDialogId(), item);
            // After show opens a container on the given activity, the following test finds it set
            // and pushes the page into it.
            if (container == null) {
                show(context);
            }
            if (container != null) {
                Log.i(TAG, " push -- " + item.getDialogId());
                container.push(item);
            }
        }
    }

    public void close(PerpetualBaseDialog item) {
        // With no current container the call does nothing, and the page stays in itemMap.
        if (container != null) {
            Log.i(TAG, " close -- ");
            container.closeDialog(item);
        }

    }

    private void show(Activity context) {

        this.mContext = context;
        PerpetualDialogContainer dc = new PerpetualDialogContainer(mContext);
        dc.show();
        this.container = dc;
        containerMap.put(context.getClass().getName(), dc);
    }
}

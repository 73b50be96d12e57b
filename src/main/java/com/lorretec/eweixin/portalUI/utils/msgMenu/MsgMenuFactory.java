package com.lorretec.eweixin.portalUI.utils.msgMenu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the pop-up menu shown over a long-pressed view, one entry per name. The menu is placed
 * at the view on screen, inside the bounds of the list that holds it when one is given.
 */
public class MsgMenuFactory {
    private static final int ITEM_BG_COLOR = 0xE6333333;
    private static final int SEPARATE_LINE_COLOR = 0xFF555555;

    public static MsgMenuNew create(Context context, View anchor, String[] names) {
        return create(context, anchor, names, null);
    }

    /**
     * Returns null when there is nothing to show or no activity window to show it in.
     */
    public static MsgMenuNew create(Context context, View anchor, String[] names, View container) {
        if (names == null || names.length == 0 || anchor == null) {
            return null;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            activity = findActivity(anchor.getContext());
        }
        if (activity == null) {
            return null;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        MsgMenuNew.Builder builder = new MsgMenuNew.Builder(activity,
                (ViewGroup) activity.getWindow().getDecorView(), anchor, location[0], location[1]);
        for (String name : names) {
            builder.addItem(new MenuItem(name, 0));
        }
        builder.setmItemBgColor(ITEM_BG_COLOR);
        builder.setSeparateLineColor(SEPARATE_LINE_COLOR);
        if (container != null) {
            builder.setContainerView(container);
        }
        return builder.buid();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

package com.lorretec.eweixin.portalUI.funcplugin.sndworkspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;

/**
 * One app in the favourite-apps manager: its icon, its name and a button that adds it to or
 * removes it from the workspace favourites (forced favourites cannot be removed).
 */
public class SNDAppIconAndTitle extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView control;
    private App app;
    private boolean favorite;
    private boolean initialFavorite;

    public SNDAppIconAndTitle(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        control = new TextView(context);
        control.setGravity(Gravity.CENTER);
        addView(icon);
        addView(title);
        addView(control);
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    void bind(App app, int iconSizeDp, int titleSizeSp, boolean isNew) {
        this.app = app;
        favorite = AppModule.getInstance().isFavoriteApp(app.getAppId(), App.APP_PLACE.WORKSPACE);
        initialFavorite = favorite;
        Bitmap bm = null;
        try {
            bm = AppModule.getInstance().getAppIcon(app.getAppId());
        } catch (Exception e) {
            Log.error("SNDAppIconAndTitle", "", e);
        }
        if (bm == null) {
            bm = BitmapFactory.decodeResource(getResources(), R.drawable.workspace_deafult_app_icon);
        }
        icon.setImageBitmap(bm);
        int size = AndroidUtil.dip2px(getContext(), iconSizeDp);
        icon.setLayoutParams(new LayoutParams(size, size));
        title.setText(app.getAppName());
        if (titleSizeSp > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizeSp);
        }
        title.setTextColor(isNew ? Color.RED : Color.DKGRAY);
        showState();
    }

    boolean hasChange() {
        return app != null && favorite != initialFavorite;
    }

    private void toggle() {
        if (app == null || app.isForceFavorite()) {
            return;
        }
        try {
            if (favorite) {
                AppModule.getInstance().removeFavoriteAppInPlace(app.getAppId(), App.APP_PLACE.WORKSPACE);
            } else {
                AppModule.getInstance().addFavoriteAppInPlace(app.getAppId(), App.APP_PLACE.WORKSPACE);
            }
            favorite = !favorite;
        } catch (Exception e) {
            Log.error("SNDAppIconAndTitle", "favourite change failed " + app.getAppId(), e);
        }
        showState();
    }

    private void showState() {
        if (app.isForceFavorite()) {
            control.setText(R.string.m04_l_fixed_fav_app);
            control.setTextColor(Color.parseColor("#999999"));
        } else if (favorite) {
            control.setText(R.string.m04_l_new_remove_fav_app);
            control.setTextColor(Color.parseColor("#849198"));
        } else {
            control.setText(R.string.m04_l_new_add_fav_app);
            control.setTextColor(Color.parseColor("#007aff"));
        }
    }
}

/*
 * Sets the height of a ViewGroup from the font style in SettingModule, picking the normal, medium
 * or large dp value for styles 0, 1 and 2. The height changes only when refreshType equals
 * REFRESH_LAYOUT_HEIGHT, and the width is never touched. Both refresh hooks share the same
 * routine, and onRefresh runs the base class hook first.
 */
package com.lorretec.eweixin.commonUI.refresher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.setting.SettingModule;

public class LayoutSizeStrategy extends BaseRefreshStrategy {
    /**
     * This is the only refresh type acted on; with any other value doAction reapplies the params
     * unchanged.
     */
    public static final int REFRESH_LAYOUT_HEIGHT = 0;

    private int refreshType;

    int normalSize ;
    int largeSize;
    int mediumSize ;

    @Override
    public void refreshSelf(View v) {
        doAction((ViewGroup) v);
    }

    @Override
    public void onRefresh(View v) {
        super.onRefresh(v);
        doAction((ViewGroup) v);
    }

    /**
     * Unlike the image and text strategies there are no defaults, so all three sizes must be given
     * in dp.
     */
    public LayoutSizeStrategy(int refreshType , int normal  , int mediumSize,int large){
        this.refreshType = refreshType;
        this.largeSize = large;
        this.mediumSize = mediumSize;
        this.normalSize = normal;
    }

    /**
     * For example, with refreshType 0, large 80 and style 2, the height becomes dip2px of 80 while
     * the width keeps its layout value; styles other than 0 to 2 change nothing.
     */
    private void doAction(ViewGroup viewGroup){
        int style = SettingModule.getInstance().getFontStyle();
        Context context = viewGroup.getContext();
        ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
        switch (style){
            case 0 :
                if(refreshType == REFRESH_LAYOUT_HEIGHT){
                    params.height = AndroidUtil.dip2px(context,normalSize);
                }
                break;
            case 1 :
                if(refreshType == REFRESH_LAYOUT_HEIGHT){
                    params.height = AndroidUtil.dip2px(context,mediumSize);
                }
                break;
            case 2:
                if(refreshType == REFRESH_LAYOUT_HEIGHT){
                    params.height = AndroidUtil.dip2px(context,largeSize);
                }
                break;
            default:
                break;
        }
        // The params are set back even when nothing changed, which still triggers a new layout
        // pass.
        viewGroup.setLayoutParams(params);
    }
}

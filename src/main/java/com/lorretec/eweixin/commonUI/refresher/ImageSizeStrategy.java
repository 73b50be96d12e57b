/*
 * Resizes an ImageView to a square whose side in dp follows the font style from SettingModule:
 * style 0 uses normalSize, 1 mediumSize and 2 largeSize, while any other value leaves the size as
 * it was. Both refresh hooks end in the same resize, and onRefresh runs the base class hook first.
 */
package com.lorretec.eweixin.commonUI.refresher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.setting.SettingModule;

public class ImageSizeStrategy extends BaseRefreshStrategy {
    int normalSize ;
    int largeSize;
    int mediumSize ;
    public ImageSizeStrategy(){
        // Default sides are 46, 56 and 66 dp for normal, medium and large.
        this(46,56,66);
    }

    public ImageSizeStrategy(int normal , int mediumSize , int large){
        this.largeSize = large;
        this.mediumSize = mediumSize;
        this.normalSize = normal;
    }

    /**
     * Medium equals normal and large is five dp bigger, so a size of 40 gives 40, 40 and 45 dp.
     */
    public ImageSizeStrategy(int size){
        this.largeSize = size + 5;
        this.mediumSize = size;
        this.normalSize = size;
    }

    @Override
    public void refreshSelf(View v) {
        doAction((ImageView)v);
    }

    @Override
    public void onRefresh(View v) {
        super.onRefresh(v);
        doAction((ImageView)v);
    }

    /**
     * The view must already carry layout params, because they are edited in place rather than
     * created. With the default sizes, style 1 sets both height and width to dip2px of 56, keeping
     * the image square.
     */
    private void doAction(ImageView imageView){
        int style = SettingModule.getInstance().getFontStyle();
        Context context = imageView.getContext();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        switch (style){
            case 0 :
                params.height = AndroidUtil.dip2px(context,normalSize);
                params.width = params.height;
                break;
            case 1 :
                params.height = AndroidUtil.dip2px(context,mediumSize);
                params.width = params.height;
                break;
            case 2:
                params.height = AndroidUtil.dip2px(context,largeSize);
                params.width = params.height;
                break;
            default:
                break;
        }
        // The params are reapplied in every case, even when the style matched nothing, so the view
        // is asked to lay out again.
        imageView.setLayoutParams(params);
    }
}

/*
 * Sets a TextView's text size in dp from the font style in SettingModule: 0 selects normal, 1
 * medium and 2 large, and any other style leaves the size alone. Unlike the other strategies here,
 * onRefresh does not call the base class hook.
 */
package com.lorretec.eweixin.commonUI.refresher;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lorretec.easymi.portal.setting.SettingModule;

public class TextSizeStrategy extends BaseRefreshStrategy {


    int normalSize ;
    int largeSize;
    int mediumSize ;



    public TextSizeStrategy( int normal , int mediumSize, int large ){
        this.largeSize = large;
        this.mediumSize = mediumSize;
        this.normalSize = normal;
    }

    /**
     * The sizes step up by 2 dp, so 14 gives 14, 16 and 18.
     */
    public TextSizeStrategy(int size){
        this.normalSize = size;
        this.mediumSize = size + 2;
        this.largeSize = size + 4;
    }

    @Override
    public void onRefresh(View v) {
       doAction((TextView)v) ;
    }

    @Override
    public void refreshSelf(View v) {
        doAction((TextView)v) ;
    }

    private void doAction(TextView textView){
        int style = SettingModule.getInstance().getFontStyle();
        switch (style){
            case 0 :
                // The sizes are applied as dp with TypedValue.COMPLEX_UNIT_DIP, so this unit, not
                // the system font scale, sets the result.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,normalSize);
                break;
            case 1 :
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,mediumSize);
                break;
            case 2:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,largeSize);
                break;
            default:
                break;
        }
    }
}

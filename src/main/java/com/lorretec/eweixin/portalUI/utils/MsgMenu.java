/*
 * Builds and shows a popup menu with a title row, then one row per given string, with a one-pixel
 * divider in the app color after each. A caller constructs it with an Activity, may set a title,
 * an anchor view and either or both listeners, then calls generateMenu. Title and anchor are read
 * when generateMenu runs, but listeners are read only when a row is tapped. Each call builds a new
 * PopupWindow and shows it. Tapping a row reports its index and text, clears both listeners and
 * dismisses the popup.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.util.AndroidUtil;

public class MsgMenu {
  private Activity    context;
  private PopupWindow alertWindow;
  private String      titleName;
  private View        anchorView;
  /**
   * Both listener fields are set to null after the first row tap, so a listener must be set again
   * before another menu can report to it.
   */
  private          OnItemClickListener      onItemClickListener;
  private          OnItemClickListerWithName onItemClickListerWithName;

  public interface OnItemClickListener {
    void onItemClick(int index);
  }

  public interface OnItemClickListerWithName{
    void onItemClick(String name);
  }
  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public void setOnItemClickListerWithName(OnItemClickListerWithName onItemClickListerWithName){
    this.onItemClickListerWithName = onItemClickListerWithName;
  }

  public MsgMenu(Activity context) {
    this.context = context;
    // The title defaults to a resource string; setTitle(null) later hides the title row's text.
    this.titleName = context.getResources().getString(R.string.m02_msg_utils_prompt);
  }

  public void setTitle(String titleName) {
    this.titleName = titleName;
  }

  public void setAnchorView(View view) {
    this.anchorView = view;
  }

  /**
   * menuItems must be non-null. An empty array shows only the title and its divider.
   */
  public void generateMenu(final String[] menuItems) {
    LinearLayout popView = new LinearLayout(context);
    popView.setBackgroundColor(Color.parseColor("#bb000000"));
    popView.setOrientation(LinearLayout.VERTICAL);
    // Taps on the dark backdrop that no item row handles dismiss the popup without calling either
    // listener.
    popView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertWindow.dismiss();
      }
    });
    // The width is in raw pixels, not dp: on a 1080-pixel-wide screen it is 1080 - 190 - 60 = 830.
    int width = context.getResources().getDisplayMetrics().widthPixels - 190 - 60;

    /******* title start *******/
    final LinearLayout titleLine = new LinearLayout(context);
    titleLine.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams titleLineLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    titleLineLayoutParam.gravity = Gravity.CENTER_VERTICAL;
    titleLine.setLayoutParams(titleLineLayoutParam);
    LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    titleLayoutParams.setMargins(AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15));
    TextView titleTextView = new TextView(context);
    titleTextView.setLayoutParams(titleLayoutParams);
    String shownTitle = titleName;
    // A null title is replaced by empty text and hidden with GONE, so it takes no space, but the
    // divider below it is still added.
    if (shownTitle == null) {
      shownTitle = "";
      titleTextView.setVisibility(View.GONE);
    } else {
      titleTextView.setVisibility(View.VISIBLE);
    }
    titleTextView.setText(shownTitle);
    titleTextView.setTextSize(16);
    titleTextView.setTextColor(context.getResources().getColor(R.color.main_app_color));
    titleTextView.setGravity(Gravity.LEFT | Gravity.CENTER);
    titleLine.addView(titleTextView);
    popView.addView(titleLine);

    TextView hLineView = new TextView(context);
    hLineView.setBackgroundColor(context.getResources().getColor(R.color.main_app_color));
    // A full-width view one pixel tall serves as the divider line.
    popView.addView(hLineView, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    /******* title end **********/

    for (int i = 0; i < menuItems.length; i++) {
      // Final copies let the anonymous click listener use this row's zero-based index and text
      // after the loop moves on.
      final int firstIndex = i;
      //宿主 start
      LinearLayout line11 = new LinearLayout(context);
      line11.setOrientation(LinearLayout.VERTICAL);
      LinearLayout.LayoutParams line11LayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      line11LayoutParam.gravity = Gravity.CENTER_VERTICAL;
      line11.setLayoutParams(line11LayoutParam);
      //宿主 end

      LinearLayout.LayoutParams item1LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      item1LayoutParams.setMargins(AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15));
      TextView item1TextView = new TextView(context);
      item1TextView.setText(menuItems[i]);
      item1TextView.setLayoutParams(item1LayoutParams);
      item1TextView.setTextSize(16);
      item1TextView.setTextColor(Color.parseColor("#ffffff"));
      item1TextView.setGravity(Gravity.LEFT);
      line11.addView(item1TextView);
      final String name = menuItems[i];
      line11.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onItemClickListener != null) {
            onItemClickListener.onItemClick(firstIndex);
            // Nulling the listener means a second tap before the popup closes reports nothing. If
            // both listeners are set, the index listener runs first.
            onItemClickListener = null;
          }
          if(onItemClickListerWithName!=null){
            onItemClickListerWithName.onItemClick(name);
            onItemClickListerWithName = null;
          }
          alertWindow.dismiss();
        }
      });
      popView.addView(line11);


      TextView hLineView11 = new TextView(context);
      hLineView11.setBackgroundColor(context.getResources().getColor(R.color.main_app_color));
      popView.addView(hLineView11, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    // The final true makes the window focusable. The height wraps the rows, so a long list can run
    // past the screen.
    alertWindow = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // A non-null background, together with setOutsideTouchable, lets a touch outside the popup
    // dismiss it.
    alertWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    alertWindow.setFocusable(true);// 设置PopupWindow可获得焦点
    alertWindow.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
    if (!alertWindow.isShowing()) {
      // The anchor, or the activity's decor view if none is set, only supplies the window. The
      // popup is placed by CENTER_VERTICAL with zero offsets, not next to the anchor.
      View rootView = anchorView == null ? context.getWindow().getDecorView() : anchorView;
      alertWindow.showAtLocation(rootView, Gravity.CENTER_VERTICAL, 0, 0);
    }
  }

}

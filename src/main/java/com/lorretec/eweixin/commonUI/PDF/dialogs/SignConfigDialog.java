/*
 * Stores pen width, colour and type in a private SharedPreferences file and pushes all three to
 * the handwriting view after each change. The getters read whatever key is passed; the defaults
 * are the lesser of 10 and maxSize for width, black for colour and 0 for type. apply always reads
 * through the keys given at construction. showSettingWindow builds a bottom pop-up with a width
 * slider and colour buttons. Each control writes its preference first and then calls apply, so the
 * view gets the value just stored.
 */
package com.lorretec.eweixin.commonUI.PDF.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;

/**
 * The pen settings of the handwriting view: width, colour and pen type, kept in the app's
 * preferences under the given names and applied to the view when changed. maxSize is the
 * greatest width the slider offers.
 */
public class SignConfigDialog {
    private static final String PREFS = "kg_sign_config";
    /**
     * One button per entry, in this order, in the colour row.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.BLUE};

    private final Context context;
    private final PDFHandWriteView handWriteView;
    private final String sizeKey;
    private final String colorKey;
    private final String typeKey;
    private final int maxSize;
    private final SharedPreferences prefs;

    public SignConfigDialog(Context context, PDFHandWriteView handWriteView, String sizeKey, String colorKey, String typeKey, int maxSize) {
        this.context = context;
        this.handWriteView = handWriteView;
        this.sizeKey = sizeKey;
        this.colorKey = colorKey;
        this.typeKey = typeKey;
        this.maxSize = maxSize;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public float getPenMaxSizeFromXML(String key) {
        // With maxSize 6 and nothing stored the width is 6; with maxSize 30 it is 10.
        return prefs.getFloat(key, Math.min(10f, maxSize));
    }

    public int getPenColorFromXML(String key) {
        return prefs.getInt(key, Color.BLACK);
    }

    public int getPenTypeFromXML(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * Reads all three values back from preferences instead of taking them as arguments, so a
     * single changed setting is sent together with the current other two.
     */
    private void apply() {
        handWriteView.setPenInfo(getPenMaxSizeFromXML(sizeKey), getPenColorFromXML(colorKey), getPenTypeFromXML(typeKey));
    }

    /** Shows the settings as a pop-up of the given size at the bottom of the screen. */
    public void showSettingWindow(int width, int height) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        SeekBar size = new SeekBar(context);
        size.setMax(maxSize);
        // The stored float is cut to an int for the slider, so 7.0 sets progress 7.
        size.setProgress((int) getPenMaxSizeFromXML(sizeKey));
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is stored as 1, so the saved width stays at least 1 even though the
                // slider reaches 0. The editor's apply updates the in-memory preferences at once,
                // so the read in apply() right after sees the new value.
                prefs.edit().putFloat(sizeKey, Math.max(1, progress)).apply();
                apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        panel.addView(size);
        LinearLayout colors = new LinearLayout(context);
        for (final int color : COLORS) {
            Button b = new Button(context);
            b.setBackgroundColor(color);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefs.edit().putInt(colorKey, color).apply();
                    apply();
                }
            });
            // Zero width with weight 1 splits the row evenly among the colour buttons.
            colors.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(colors);
        // The last argument makes the pop-up focusable; with a background set and outside touches
        // allowed, a tap outside it dismisses it.
        PopupWindow window = new PopupWindow(panel, width, height, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        // Placed at the bottom of the window that holds the handwriting view, with no offset.
        window.showAtLocation(handWriteView, Gravity.BOTTOM, 0, 0);
    }
}

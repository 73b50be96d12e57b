package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorretec.eweixin.commonUI.CommonWebViewActivity;
import com.lorretec.eweixin.portal.adviertisement.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The tablet advertisement banner: one ad shows in the single image view, several turn in the
 * gallery every few seconds with one dot each. Tapping an ad with a link opens it.
 */
public class PadAdView {
    private static final long INTERVAL = 4000;
    private final Context context;
    private final LinearLayout dotLayout;
    private final MyGallery gallery;
    private final ImageView singleImage;
    private final List<AdInfo> ads = new ArrayList<AdInfo>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdAdapter adapter = new AdAdapter();
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (ads.size() > 1) {
                gallery.setSelection((gallery.getSelectedItemPosition() + 1) % ads.size(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public PadAdView(Context context, LinearLayout dotLayout, MyGallery gallery, ImageView singleImage) {
        this.context = context;
        this.dotLayout = dotLayout;
        this.gallery = gallery;
        this.singleImage = singleImage;
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showDot(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(ads.get(position));
            }
        });
        gallery.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.removeCallbacks(turn);
                if (ads.size() > 1) {
                    handler.postDelayed(turn, INTERVAL);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(turn);
            }
        });
    }

    /**
     * Shows these ads (AdInfo) from the first one and (re)starts turning them.
     */
    public void runAd(ArrayList list) {
        ads.clear();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof AdInfo) {
                    ads.add((AdInfo) o);
                }
            }
        }
        handler.removeCallbacks(turn);
        dotLayout.removeAllViews();
        if (ads.size() == 1) {
            final AdInfo ad = ads.get(0);
            singleImage.setVisibility(View.VISIBLE);
            gallery.setVisibility(View.GONE);
            singleImage.setImageBitmap(decode(ad));
            singleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(ad);
                }
            });
            return;
        }
        singleImage.setVisibility(View.GONE);
        gallery.setVisibility(ads.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < ads.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            dotLayout.addView(new View(context), lp);
        }
        showDot(0);
        handler.postDelayed(turn, INTERVAL);
    }

    private Bitmap decode(AdInfo ad) {
        return TextUtils.isEmpty(ad.picSavePath) ? null : BitmapFactory.decodeFile(ad.picSavePath);
    }

    private void open(AdInfo ad) {
        if (TextUtils.isEmpty(ad.linkUrl)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", ad.linkUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void showDot(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dotLayout.getChildAt(i).setBackground(d);
        }
    }

    private class AdAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public Object getItem(int position) {
            return ads.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setImageBitmap(decode(ads.get(position)));
            return image;
        }
    }
}

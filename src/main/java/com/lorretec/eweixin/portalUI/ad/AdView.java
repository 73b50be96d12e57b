package com.lorretec.eweixin.portalUI.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorretec.eweixin.commonUI.CommonWebViewActivity;
import com.lorretec.eweixin.portal.adviertisement.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The advertisement banner: the ads' downloaded pictures in a pager that turns every few seconds,
 * with one dot per ad. Tapping an ad with a link opens it. showTitle is kept for callers that want
 * the ad's title shown; the pictures carry no title here.
 */
public class AdView {
    private static final long INTERVAL = 4000;
    private final Context context;
    private final LinearLayout dotLayout;
    private final ViewPager viewPager;
    private final boolean showTitle;
    private final List<AdInfo> ads = new ArrayList<AdInfo>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PagerAdapter adapter = new AdAdapter();
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (ads.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % ads.size(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AdView(Context context, LinearLayout dotLayout, ViewPager viewPager, boolean showTitle) {
        this.context = context;
        this.dotLayout = dotLayout;
        this.viewPager = viewPager;
        this.showTitle = showTitle;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.removeCallbacks(turn);
                if (!ads.isEmpty()) {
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
        adapter.notifyDataSetChanged();
        dotLayout.removeAllViews();
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < ads.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            dotLayout.addView(dot, lp);
        }
        dotLayout.setVisibility(ads.size() > 1 ? View.VISIBLE : View.GONE);
        viewPager.setCurrentItem(0, false);
        showDot(0);
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, INTERVAL);
    }

    private void showDot(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dotLayout.getChildAt(i).setBackground(d);
        }
    }

    private class AdAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AdInfo ad = ads.get(position);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(ad.picSavePath)) {
                image.setImageBitmap(BitmapFactory.decodeFile(ad.picSavePath));
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(ad.linkUrl)) {
                        return;
                    }
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    intent.putExtra("url", ad.linkUrl);
                    intent.putExtra("title", showTitle ? ad.linkUrl : "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

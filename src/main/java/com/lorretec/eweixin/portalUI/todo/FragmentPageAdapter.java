package com.lorretec.eweixin.portalUI.todo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager made of (framework) fragments. Each fragment is added once, under a tag
 * made from the pager and the page, and is detached while off screen.
 */
public class FragmentPageAdapter extends PagerAdapter {
    private final List<Fragment> fragments;
    private final Activity activity;
    private final FragmentManager manager;
    private FragmentTransaction transaction;

    public FragmentPageAdapter(List<Fragment> fragments, Activity activity, FragmentManager manager) {
        this.fragments = fragments;
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = fragments.get(position);
            transaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null && !activity.isFinishing()) {
            transaction.commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        transaction = null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}

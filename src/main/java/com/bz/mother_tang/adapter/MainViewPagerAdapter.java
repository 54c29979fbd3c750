/*
 * Feeds a ViewPager from a prepared list of page views. Each page object is the View itself, added
 * to the container when instantiated and removed when destroyed. No pager state is saved or
 * restored.
 */
package com.bz.mother_tang.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MainViewPagerAdapter extends PagerAdapter {

    private ArrayList views;

    public MainViewPagerAdapter(Context context, ArrayList views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // The page count is fixed at three, so views must hold at least three entries or
        // instantiateItem's get throws.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public int getItemPosition(Object object) {
        // The base PagerAdapter returns POSITION_UNCHANGED, so notifyDataSetChanged keeps the
        // existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) views.get(position),0);
        return views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager)container).removeView((View) views.get(position % views.size()));

    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}

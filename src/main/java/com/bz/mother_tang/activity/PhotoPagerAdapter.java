/*
 * Pages a list of prebuilt views through a ViewPager, adding a page's view on instantiate and
 * removing it on destroy. count is read from the list only in the constructor and setPages, so a
 * changed list must be passed in again through setPages. getItemPosition always returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager rebuild every page.
 */
package com.bz.mother_tang.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 照片页面适配器
 */
class PhotoPagerAdapter extends PagerAdapter {
	
	// 变量区域
	final PhotoActivity activity;// 上下文活动
	@SuppressWarnings("rawtypes")
	private ArrayList pages;
	private int count;

	/**
	 * 构造方法
	 * @param activity 上下文活动
	 * @param pages 页面资源
	 */
	@SuppressWarnings("rawtypes")
	public PhotoPagerAdapter(PhotoActivity activity, ArrayList pages) {
		this.activity = activity;
		this.pages = pages;
		count = (pages == null) ? 0 : pages.size();
	}

	/**
	 * 设置页面资源
	 * @param list 页面资源集合
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setPages(ArrayList list) {
		this.pages = list;
		count = (pages == null) ? 0 : pages.size();
	}

	/**
	 * 销毁项目
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		// Positions wrap by count: with 3 pages, position 4 maps to page 1.
		int newPosition = position % count;
		((ViewPager) container).removeView((View) pages.get(newPosition));
	}

	/**
	 * 完成更新
	 */
	@Override
	public void finishUpdate(View container) {
	}

	/**
	 * 获取数目
	 */
	@Override
	public int getCount() {
		return count;
	}

	/**
	 * 获取项目位置
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * 实例化项目
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		try {
			((ViewPager) view).addView((View) pages.get(position % count), 0);
		} catch (Exception e) {
		}
		return pages.get(position % count);
	}

	/**
	 * 是否为该对象视图
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

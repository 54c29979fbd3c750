/*
 * Keeps PhotoActivity.selectedIndex equal to the page the ViewPager last selected. The inherited
 * scroll callbacks do nothing.
 */
package com.bz.mother_tang.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final PhotoActivity activity;

	PageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int pos) {
		activity.selectedIndex = pos;
	}
}

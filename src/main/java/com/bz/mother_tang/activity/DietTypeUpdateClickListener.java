/*
 * Click listener for a DietActivity view. It ignores which view was clicked and holds the activity
 * only to supply the toast's context.
 */
package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

/**
 * 饮食修改监听2
 */
class DietTypeUpdateClickListener implements View.OnClickListener {

	final DietActivity activity;

	DietTypeUpdateClickListener(DietActivity activity) {
		this.activity = activity;
	}

	/**
	 * A click only shows the diet_update toast. It sends no request and changes no data.
	 */
	@Override
	public void onClick(View v) {
		CommonUtil.showToast(activity, R.string.diet_update);
	}
}

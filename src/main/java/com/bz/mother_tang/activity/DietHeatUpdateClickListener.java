/*
 * Handles clicks on a DietActivity view. The clicked view is ignored, and the activity serves only
 * as the context of the toast.
 */
package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

/**
 * Click handler that only shows the diet_update toast and changes nothing.
 */
class DietHeatUpdateClickListener implements View.OnClickListener {
	final DietActivity activity;

	DietHeatUpdateClickListener(DietActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.showToast(activity, R.string.diet_update);
	}
}

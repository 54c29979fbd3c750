/*
 * Click listener for the diet screen whose only action is showing the unable_update toast, with
 * DietActivity as the toast context.
 */
package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

class DietUnableUpdateListener implements View.OnClickListener {
	final DietActivity activity;

	DietUnableUpdateListener(DietActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.showToast(activity, R.string.unable_update);
	}
}

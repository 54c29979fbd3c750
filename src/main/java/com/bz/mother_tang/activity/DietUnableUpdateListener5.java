package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

/**
 * Click handler that shows the unable_update toast and leaves diet data unchanged.
 */
class DietUnableUpdateListener5 implements View.OnClickListener {
	final DietActivity activity;

	DietUnableUpdateListener5(DietActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.showToast(activity, R.string.unable_update);
	}
}

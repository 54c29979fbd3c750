package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

/**
 * Shows the unable_update toast when clicked; the diet record is left untouched.
 */
class DietUnableUpdateListener4 implements View.OnClickListener {
	final DietActivity activity;

	DietUnableUpdateListener4(DietActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.showToast(activity, R.string.unable_update);
	}
}

package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

/**
 * Click handler showing the unable_update toast only; nothing is saved or changed.
 */
class DietUnableUpdateListener3 implements View.OnClickListener {
	final DietActivity activity;

	DietUnableUpdateListener3(DietActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.showToast(activity, R.string.unable_update);
	}
}

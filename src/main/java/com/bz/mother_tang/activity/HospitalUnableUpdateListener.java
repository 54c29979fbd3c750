/*
 * Click listener for the hospital record screen whose only action is showing the unable_update
 * toast, with HospitalRecordActivity as context.
 */
package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

class HospitalUnableUpdateListener implements View.OnClickListener {
	final HospitalRecordActivity activity;

	HospitalUnableUpdateListener(HospitalRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.showToast(activity, R.string.unable_update);
	}
}

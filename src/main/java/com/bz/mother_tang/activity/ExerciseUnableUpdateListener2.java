package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

/**
 * Shows the unable_update toast on click; no exercise data is modified by it.
 */
class ExerciseUnableUpdateListener2 implements View.OnClickListener {
	final ExerciseActivity activity;

	ExerciseUnableUpdateListener2(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.showToast(activity, R.string.unable_update);
	}
}

package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

/**
 * Click handler showing the unable_update toast only; the exercise record is left unchanged.
 */
class ExerciseUnableUpdateListener3 implements View.OnClickListener {
	final ExerciseActivity activity;

	ExerciseUnableUpdateListener3(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.showToast(activity, R.string.unable_update);
	}
}

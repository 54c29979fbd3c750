/*
 * Click listener for the exercise screen whose only action is showing the unable_update toast,
 * with ExerciseActivity as the toast context.
 */
package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

class ExerciseUnableUpdateListener implements View.OnClickListener {
	final ExerciseActivity activity;

	ExerciseUnableUpdateListener(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.showToast(activity, R.string.unable_update);
	}
}

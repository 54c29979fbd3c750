/*
 * Toggles the visibility of the old-password clear control as the field's text changes. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
package com.bz.mother_tang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class OldPasswordWatcher implements TextWatcher {

	final ChangePasswordActivity activity;

	OldPasswordWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE keeps the control's layout space, so nothing shifts when it appears or hides.
		activity.oldClearLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}

/*
 * Switches the old-password field between plain and masked display according to a CompoundButton's
 * checked state. HideReturnsTransformationMethod shows the characters as typed, while
 * PasswordTransformationMethod shows them as dots.
 */
package com.bz.mother_tang.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 第一密码切换监听器
 */
class OldPasswordToggleListener implements
		CompoundButton.OnCheckedChangeListener {

	// 变量区域
	final ChangePasswordActivity activity;// 上下文活动

	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	OldPasswordToggleListener(ChangePasswordActivity activity) {
		// The handler dereferences oldPasswordEdit directly, so the activity must assign it before
		// the button's checked state first changes.
		this.activity = activity;
	}

	/**
	 * 重写切换选择方法
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Checked shows the old password as plain text, unchecked masks it again; only
		// oldPasswordEdit changes here, newPasswordEdit has its own toggle.
		if (isChecked) {
			activity.oldPasswordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			activity.oldPasswordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}
}

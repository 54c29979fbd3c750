/*
 * Switches the new-password field between plain and masked display according to a CompoundButton's
 * checked state. HideReturnsTransformationMethod shows the characters as typed, while
 * PasswordTransformationMethod shows them as dots.
 */
package com.bz.mother_tang.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 第二密码切换监听器
 */
class NewPasswordToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	
	// 变量区域
	final ChangePasswordActivity activity;// 上下文活动
	
	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	NewPasswordToggleListener(ChangePasswordActivity activity) {
		// The handler dereferences newPasswordEdit directly, so the activity must assign it before
		// the button's checked state first changes.
		this.activity = activity;
	}

	/**
	 * 重写切换选择方法
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Checked shows the new password as plain text, unchecked masks it again; only
		// newPasswordEdit changes here, oldPasswordEdit has its own toggle.
		if (isChecked) {
			activity.newPasswordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			activity.newPasswordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}
}

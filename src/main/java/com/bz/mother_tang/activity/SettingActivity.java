/*
 * Settings screen with a single row: tapping the password row opens ChangePasswordActivity.
 * onCreate inflates the layout through BaseActivity before initViews binds the row and enables the
 * up button.
 */
package com.bz.mother_tang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.bz.mother_tang.R;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.util.CommonUtil;

public class SettingActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout passwordLayout;

	public void initViews() {
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		passwordLayout = (RelativeLayout) findViewById(R.id.setting_layout_password);
		passwordLayout.setOnClickListener(this);
	}

	/**
	 * Only the password row is registered with this listener, so every click opens the password
	 * screen without checking the view id.
	 */
	@Override
	public void onClick(View v) {
		CommonUtil.navigateTo(this, ChangePasswordActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_setting);
		initViews();
	}

}

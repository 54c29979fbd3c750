/*
 * Shows the payment layout with an up button in the action bar; OrderActivity opens it, and it
 * holds no state.
 */
package com.bz.mother_tang.activity;

import android.os.Bundle;

import com.bz.mother_tang.R;
import com.bz.mother_tang.base.BaseActivity;

public class PayActivity extends BaseActivity {

	public void initViews() {
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_pay);
		initViews();
	}
}

/*
 * Changes the signed-in user's password. Each of the two fields has a clear button and a show/hide
 * switch, handled by watcher and toggle classes that receive this activity. Submitting checks that
 * both trimmed fields are non-empty, shows the progress dialog, and sends the old and new
 * passwords through MobileApi.changeUserPass. The reply goes to a ChangePasswordHandler.
 */
package com.bz.mother_tang.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
	/* 原密码 */
	EditText oldPasswordEdit;
	/* 新密码 */
	EditText newPasswordEdit;
	/* 原密码清除 */
	LinearLayout oldClearLayout;
	/* 新密码清除 */
	LinearLayout newClearLayout;
	/*密码切换按钮*/
	private SwitchCompat oldSwitch, newSwitch;
	/*保存按钮*/
	private Button changeButton;

	MaterialDialog dialog;
	
	private final AsyncHttpResponseHandler responseHandler = new ChangePasswordHandler(this);

	/**
	 * Must run after the layout is inflated in onCreate, because every view lookup here depends on
	 * it.
	 */
	public void initViews() {
		dialog = CommonUtil.buildProgressDialog(this,getString(R.string.save_dialog_title));
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		oldPasswordEdit = (EditText) findViewById(R.id.change_password_ev_old);
		newPasswordEdit = (EditText) findViewById(R.id.change_password_ev_new);
		oldClearLayout = (LinearLayout) findViewById(R.id.change_password_layout_old_x);
		newClearLayout = (LinearLayout) findViewById(R.id.change_password_layout_new_x);
		oldSwitch = (SwitchCompat) findViewById(R.id.change_password_switch_old);
		newSwitch = (SwitchCompat) findViewById(R.id.change_password_switch_new);
		changeButton = (Button) findViewById(R.id.change_password_btn_change);
		
		// The watchers and toggle listeners receive this activity instead of single views.
		oldPasswordEdit.addTextChangedListener(new OldPasswordWatcher(this));
		newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));
		oldClearLayout.setOnClickListener(this);
		newClearLayout.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		oldSwitch.setOnCheckedChangeListener(new OldPasswordToggleListener(this));
		newSwitch.setOnCheckedChangeListener(new NewPasswordToggleListener(this));
	}


	//提交
	public void submitChange() {
		// Empty checks use the trimmed text that is sent, and an error message is built such as
		// "原始密码、新密码不能为空".
		String errorInfo = "";
		// Any exception while reading the fields or sending the request is only printed, and no
		// toast is shown.
		try {
			if (oldPasswordEdit.getText().toString().trim().equals("")) {
				errorInfo += "原始密码";
			}
			if (newPasswordEdit.getText().toString().trim().equals("")) {
				if (!errorInfo.equals("")) {
					errorInfo += "、";
				}
				errorInfo += "新密码";
			}
			if (!errorInfo.equals("")) {
				errorInfo += "不能为空";
			}
			if (!errorInfo.equals("")) {
				CommonUtil.showToast(this, errorInfo);
			} else {
				dialog.show();
				// The trimmed values are sent, the same ones checked above, so surrounding spaces
				// never reach the server.
				MobileApi.changeUserPass(AppContext.getInstance().getUserInfo().getUserId(),
						oldPasswordEdit.getText().toString().trim(),
						newPasswordEdit.getText().toString().trim(), responseHandler);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.change_password_layout_old_x:
				//原密码清空
				oldPasswordEdit.setText("");
				// INVISIBLE rather than GONE keeps the row layout from shifting when the clear
				// button disappears.
				oldClearLayout.setVisibility(View.INVISIBLE);
				break;
			case R.id.change_password_layout_new_x:
				//新密码清空
				newPasswordEdit.setText("");
				newClearLayout.setVisibility(View.INVISIBLE);
				break;
			case R.id.change_password_btn_change:
				//保存新密码
				submitChange();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_change_password);
		initViews();
	}

}

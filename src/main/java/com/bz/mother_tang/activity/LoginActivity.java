/*
 * Login screen that sends the trimmed username and password, together with the device id, to the
 * server, and turns the reply's user JSON into a UserInfo. initView wires the fields: tapping an
 * icon or its row focuses that field, the clear icons empty their field and hide themselves, and
 * focus listeners watch each field. A progress dialog is shown while a request is pending, and
 * loginHandler receives the reply. A writable local database is opened in initView, and its helper
 * is closed in onDestroy.
 */
package com.bz.mother_tang.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.bean.UserInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DatabaseHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener {
	
	public String userTable = "tb_user";
	final DatabaseHelper dbHelper = new DatabaseHelper(
			LoginActivity.this, null);
	SQLiteDatabase database;
	MaterialDialog loadingDialog;
	/**
	 * Set to 1 when the login button starts a request.
	 */
	int loginRequested = 0;
	private LinearLayout usernameLayout;
	ImageView usernameIcon;
	EditText usernameEdit;
	ImageView usernameClearIcon;
	private LinearLayout passwordLayout;
	ImageView passwordIcon;
	EditText passwordEdit;
	ImageView passwordClearIcon;
	private Button loginButton;
	
	private final AsyncHttpResponseHandler loginHandler = new LoginResponseHandler(LoginActivity.this);

	/**
	 * Copies fixed JSON keys into a new UserInfo; the key "gendar" feeds setGender and "realName"
	 * feeds setName. getString throws on a missing key, which stops the copying at that point. The
	 * dialog is then dismissed and a toast shown, and the partly filled user is still returned,
	 * never null.
	 */
	public UserInfo parseUser(JSONObject userJson) {
		UserInfo user = new UserInfo();
		try {
			user.setActiveType(userJson.getString("activeType"));
			user.setBalance(userJson.getString("balance"));
			user.setBirthday(userJson.getString("birthday"));
			user.setAddress(userJson.getString("contactAddress"));
			user.setDiabetesType(userJson.getString("diabetesType"));
			user.setGender(userJson.getString("gendar"));
			user.setHeight(userJson.getString("height"));
			user.setId(userJson.getString("id"));
			user.setPortraitBigUrl(userJson.getString("portraitBigUrl"));
			user.setPortraitSmallUrl(userJson.getString("portraitSmallUrl"));
			user.setName(userJson.getString("realName"));
			user.setPhone(userJson.getString("telephone"));
			user.setUserName(userJson.getString("userName"));
			user.setWeight(userJson.getString("weight"));
		} catch (JSONException je) {
			loadingDialog.dismiss();
			CommonUtil.showToast(LoginActivity.this, R.string.abnormal_data_format);
		}
		return user;
	}

	public void initView() {
		loadingDialog = CommonUtil.buildProgressDialog(
				LoginActivity.this, getString(R.string.login_dialog_title));
		usernameLayout = (LinearLayout) findViewById(R.id.layout_username);
		usernameIcon = (ImageView) findViewById(R.id.iv_usernmae);
		usernameEdit = (EditText) findViewById(R.id.et_username);
		usernameClearIcon = (ImageView) findViewById(R.id.iv_username_x);
		passwordLayout = (LinearLayout) findViewById(R.id.layout_password);
		passwordIcon = (ImageView) findViewById(R.id.iv_password);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		passwordClearIcon = (ImageView) findViewById(R.id.iv_password_x);
		loginButton = (Button) findViewById(R.id.btn_login);
		usernameIcon.setOnClickListener(LoginActivity.this);
		usernameLayout.setOnClickListener(LoginActivity.this);
		usernameClearIcon.setOnClickListener(LoginActivity.this);
		usernameEdit.setOnFocusChangeListener(new LoginUsernameFocusListener(
				LoginActivity.this));
		passwordIcon.setOnClickListener(LoginActivity.this);
		passwordLayout.setOnClickListener(LoginActivity.this);
		passwordClearIcon.setOnClickListener(LoginActivity.this);
		passwordEdit.setOnFocusChangeListener(new LoginPasswordFocusListener(
				LoginActivity.this));
		loginButton.setOnClickListener(LoginActivity.this);
		// Opened here and kept for the activity's life; dbHelper.close in onDestroy releases it.
		database = dbHelper.getWritableDatabase();
	}
	
	public void login(String username, String password) {
		// The device id goes with the credentials on each login request.
		String imei = CommonUtil.getDeviceId(LoginActivity.this);
		try {
			// The dialog is shown before the request so it covers the wait; if building the
			// request throws JSONException, it is closed again and a toast is shown.
			loadingDialog.show();
			MobileApi.login(username, password, imei, loginHandler);
		} catch (JSONException e) {
			loadingDialog.dismiss();
			CommonUtil.showToast(LoginActivity.this, R.string.packag_data_failed);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_username:
			// setFocusable comes first because requestFocus has no effect on a view that is not
			// focusable.
			usernameEdit.setFocusable(true);
			usernameEdit.requestFocus();
			break;
		case R.id.iv_usernmae:
			usernameEdit.setFocusable(true);
			usernameEdit.requestFocus();
			break;
		case R.id.iv_username_x:
			usernameEdit.setText("");
			// INVISIBLE keeps the icon's space in the row, so the layout does not shift.
			usernameClearIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.layout_password:
			passwordEdit.setFocusable(true);
			passwordEdit.requestFocus();
			break;
		case R.id.iv_password:
			passwordEdit.setFocusable(true);
			passwordEdit.requestFocus();
			break;
		case R.id.iv_password_x:
			passwordEdit.setText("");
			passwordClearIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_login:
			loginRequested = 1;
			// Whitespace around both values is trimmed before sending.
			login(usernameEdit.getText().toString().trim(), passwordEdit
					.getText().toString().trim());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_login);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}
}

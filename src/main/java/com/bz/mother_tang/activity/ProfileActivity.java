/*
 * Shows the logged-in user's profile from AppContext and lets each row be edited through a dialog.
 * onCreate inflates the layout, wires the rows and the exit button to onClick, then fills the text
 * views from userInfo. onClick records selectedKey and selectedValue, then passes the user id, a
 * server field name, updateHandler and the row's TextView to a CommonUtil dialog. Confirming exit
 * reaches onResult, which clears the local tb_user table and the in-memory user before returning
 * to login.
 */
package com.bz.mother_tang.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.bean.UserInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DatabaseHelper;
import com.bz.mother_tang.util.DialogResultCallback;
import com.bz.mother_tang.util.SysApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Profile screen. Each row opens an editor that saves one field through updateHandler, and the
 * exit button leads to logout through DialogResultCallback.
 */
public class ProfileActivity extends BaseActivity implements
        OnClickListener, DialogResultCallback {
    /**
     * Captured once when the activity is constructed; showProfile reads from this reference and
     * every save in onClick takes its user id.
     */
    UserInfo userInfo = AppContext.getInstance().getUserInfo();
    /**
     * Left package-visible, unlike the views below, so other classes in this package can reach
     * them; each is also handed to the dialog that edits it.
     */
    TextView genderView, heightView, weightView, birthdayView, workView,
            diabetesView;
    private TextView usernameView, telephoneView, addressView;
    private Button exitButton;
    private RelativeLayout usernameLayout, telephoneLayout, addressLayout,
            sexLayout, heightLayout, weightLayout, birthdayLayout, workLayout,
            diabetesLayout;
    private SQLiteDatabase database;
    /**
     * onClick sets this and selectedValue before opening any edit dialog: the field being edited
     * and its text before the edit. Both are package-visible for use outside this class.
     */
    String selectedKey;
    String selectedValue;
    /**
     * Built with this activity as context; onResult opens its writable database to clear tb_user.
     */
    final DatabaseHelper dbHelper = new DatabaseHelper(this, null);
    /**
     * One handler instance is shared by every edit dialog, so each save reply goes through the
     * same ProfileUpdateHandler bound to this activity.
     */
    private final AsyncHttpResponseHandler updateHandler = new ProfileUpdateHandler(
            this);

    /**
     * Must run after inflateContent so that findViewById finds the views. It enables the up button
     * and registers this activity as the click listener for all nine rows and the exit button.
     */
    public void initViews() {
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        usernameView = (TextView) findViewById(R.id.tv_username);
        telephoneView = (TextView) findViewById(R.id.tv_telephone);
        addressView = (TextView) findViewById(R.id.tv_address);
        genderView = (TextView) findViewById(R.id.tv_gendar);
        heightView = (TextView) findViewById(R.id.tv_height);
        weightView = (TextView) findViewById(R.id.tv_weight);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        workView = (TextView) findViewById(R.id.tv_work);
        diabetesView = (TextView) findViewById(R.id.tv_diabetes);
        exitButton = (Button) findViewById(R.id.profile_btn_exit);

        usernameLayout = (RelativeLayout) findViewById(R.id.layout_username);
        telephoneLayout = (RelativeLayout) findViewById(R.id.layout_telephone);
        addressLayout = (RelativeLayout) findViewById(R.id.layout_address);
        sexLayout = (RelativeLayout) findViewById(R.id.layout_sex);
        heightLayout = (RelativeLayout) findViewById(R.id.layout_height);
        weightLayout = (RelativeLayout) findViewById(R.id.layout_weight);
        birthdayLayout = (RelativeLayout) findViewById(R.id.layout_birthday);
        workLayout = (RelativeLayout) findViewById(R.id.layout_work);
        diabetesLayout = (RelativeLayout) findViewById(R.id.layout_diabetes);

        usernameLayout.setOnClickListener(this);
        telephoneLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        diabetesLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);

    }

    /**
     * Called from the exit confirm dialog; key and value are not used. The local user row and the
     * AppContext user are cleared before LoginActivity is opened. SysApplication then finishes its
     * tracked activities and this one finishes too. Once tb_user holds no row,
     * WelcomeActivity.autoLogin goes to LoginActivity instead of logging in.
     */
    @Override
    public void onResult(String key, String value) {
        database = dbHelper.getWritableDatabase();
        DatabaseHelper.clearTable(database, "tb_user");
        AppContext.getInstance().setUserInfo(null);
        CommonUtil.showToast(ProfileActivity.this, "成功退出");
        CommonUtil.navigateTo(ProfileActivity.this, LoginActivity.class);
        SysApplication.getInstance().finishAll();
        finish();
    }

    /**
     * Copies nine userInfo fields into their views. It needs initViews to have run first, and it
     * dereferences userInfo without a null check, so a logged-in user must be present in
     * AppContext.
     */
    public void showProfile() {
        usernameView.setText(userInfo.getName());
        telephoneView.setText(userInfo.getPhone());
        addressView.setText(userInfo.getAddress());
        genderView.setText(userInfo.getGender());
        heightView.setText(userInfo.getHeight());
        weightView.setText(userInfo.getWeight());
        birthdayView.setText(userInfo.getBirthday());
        workView.setText(userInfo.getActiveType());
        diabetesView.setText(userInfo.getDiabetesType());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.layout_sex:
                // 'gendar' is the server field name, the same key WelcomeActivity reads gender
                // from. The preselected item is 0 when the shown text is '男' and 1 for any other
                // text, including an empty field.
                selectedKey = "gendar";
                selectedValue = genderView.getText().toString();
                CommonUtil.showSingleChoiceSave(userInfo.getUserId(), selectedKey,
                        updateHandler, this,
                        getString(R.string.choose_user_sex), R.array.user_sex,
                        genderView.getText().toString().equals("男") == true ? 0
                                : 1, genderView);
                break;
            case R.id.layout_height:
                // Height and weight use a phone-type keyboard, and the row's current text is
                // passed along to the dialog.
                selectedKey = "height";
                selectedValue = heightView.getText().toString();
                CommonUtil.showSaveInputDialog(userInfo.getUserId(), selectedKey,
                        updateHandler, this,
                        InputType.TYPE_CLASS_PHONE,
                        getString(R.string.input_user_height),
                        getString(R.string.user_height), heightView.getText()
                                .toString(), false, heightView);
                break;
            case R.id.layout_weight:
                selectedKey = "weight";
                selectedValue = weightView.getText().toString();
                CommonUtil.showSaveInputDialog(userInfo.getUserId(), selectedKey,
                        updateHandler, this,
                        InputType.TYPE_CLASS_PHONE,
                        getString(R.string.input_user_weight),
                        getString(R.string.user_weight), weightView.getText()
                                .toString(), false, weightView);
                break;
            case R.id.layout_birthday:
                selectedKey = "birthday";
                selectedValue = birthdayView.getText().toString();
                CommonUtil.showDatePickerAndSave(userInfo.getUserId(), selectedKey,
                        updateHandler, this, birthdayView);
                break;
            case R.id.layout_work:
                // For work and diabetes, selectedKey names the display field but the dialog saves
                // under a separate id field, activeTypeId or diabetesTypeId.
                selectedKey = "activeType";
                selectedValue = workView.getText().toString();
                CommonUtil.showListSave(userInfo.getUserId(), "activeTypeId",
                        updateHandler, this, getString(R.string.choose_list_work),
                        R.array.list_work, workView);
                break;
            case R.id.layout_diabetes:
                selectedKey = "diabetesType";
                selectedValue = diabetesView.getText().toString();
                CommonUtil.showListSave(userInfo.getUserId(), "diabetesTypeId",
                        updateHandler, this,
                        getString(R.string.choose_list_diabetes),
                        R.array.list_diabetes, diabetesView);
                break;
            case R.id.profile_btn_exit:
                // This activity is passed in as the DialogResultCallback, and its onResult carries out the
                // exit.
                CommonUtil.showConfirmDialog(ProfileActivity.this, "确定要退出？",
                        "退出后下次登录需要输入密码", this, "");
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the layout must be inflated before initViews looks up views, and views must
     * be bound before showProfile writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_profile);
        initViews();
        showProfile();
    }


}

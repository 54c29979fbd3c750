/*
 * Splash screen that fades in and tries to log in with the stored account. onCreate starts a
 * two-second fade and hands its events to WelcomeAnimationListener. autoLogin sends the stored
 * name and password to MobileApi.login with AutoLoginHandler when a network is available and
 * tb_user holds exactly one row; otherwise it opens LoginActivity and finishes. parseUserInfo
 * turns a server user object into a UserInfo.
 */
package com.bz.mother_tang.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.bean.UserInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DatabaseHelper;
import com.bz.mother_tang.util.NetworkUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends AppCompatActivity{

    private SQLiteDatabase database;
    public String tableName = "tb_user";
    final DatabaseHelper dbHelper = new DatabaseHelper(this, null);
    private final AsyncHttpResponseHandler loginHandler = new AutoLoginHandler(
            this);

    // 自动登录
    final void autoLogin() {
        // Without a network the stored account is not tried, and the user goes straight to the
        // login screen.
        if (NetworkUtils.isNetworkAvailable(WelcomeActivity.this)) {
            database = dbHelper.getWritableDatabase();
            Cursor returnCursor = dbHelper.query(database, tableName);
            // Exactly one row is required: an empty table or several rows both lead to the login
            // screen.
            if (returnCursor.getCount() == 1) {
                returnCursor.moveToFirst();
                String name = returnCursor.getString(returnCursor
                        .getColumnIndex("userName"));
                String pwd = returnCursor.getString(returnCursor
                        .getColumnIndex("userPwd"));
                // Surrounding whitespace is trimmed from the stored values before they are sent.
                login(name.trim(), pwd.trim());
            } else {
                // 转到用户登录界面
                CommonUtil.navigateTo(WelcomeActivity.this, LoginActivity.class);
                finish();
            }
            // The cursor is closed on both branches, after the navigation or after the
            // asynchronous login request is queued.
            returnCursor.close();
        } else {
            // 转到用户登录界面
            CommonUtil.navigateTo(WelcomeActivity.this, LoginActivity.class);
            finish();
        }
    }

    /**
     * Reads fourteen fields by their server names, for example realName into name and
     * contactAddress into address. A missing field stops parsing at that point, opens
     * LoginActivity and finishes. The partly filled UserInfo is still returned, so callers never
     * get null.
     */
    public UserInfo parseUserInfo(JSONObject json) {
        UserInfo userInfo = new UserInfo();
        try {
            userInfo.setActiveType(json.getString("activeType"));
            userInfo.setBalance(json.getString("balance"));
            userInfo.setBirthday(json.getString("birthday"));
            userInfo.setAddress(json.getString("contactAddress"));
            userInfo.setDiabetesType(json.getString("diabetesType"));
            userInfo.setGender(json.getString("gendar"));
            userInfo.setHeight(json.getString("height"));
            userInfo.setId(json.getString("id"));
            userInfo.setPortraitBigUrl(json.getString("portraitBigUrl"));
            userInfo.setPortraitSmallUrl(json.getString("portraitSmallUrl"));
            userInfo.setName(json.getString("realName"));
            userInfo.setPhone(json.getString("telephone"));
            userInfo.setUserName(json.getString("userName"));
            userInfo.setWeight(json.getString("weight"));
        } catch (JSONException e) {
            CommonUtil
                    .navigateTo(WelcomeActivity.this, LoginActivity.class);
            
            finish();
        }
        return userInfo;
    }

    public void login(String userName, String userPwd) {
        // The device id is sent along with the credentials. If building the request throws
        // JSONException, the user is sent to the login screen instead.
        String deviceId = CommonUtil.getDeviceId(this);
        try {
            MobileApi.login(userName, userPwd, deviceId, loginHandler);
        } catch (JSONException e) {
            CommonUtil
                    .navigateTo(WelcomeActivity.this, LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(view);

        // 渐变展示启动屏
        AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);
        animation.setDuration(2000);
        view.startAnimation(animation);
        animation.setAnimationListener(new WelcomeAnimationListener(this));
    }

}

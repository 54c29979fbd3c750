/*
 * Decides where the app goes after the welcome screen's auto-login request. Only a reply with
 * status true leads to MainActivity, after the result object is parsed into the user info held by
 * AppContext. A network failure, a false status or malformed JSON all open LoginActivity instead.
 * Each path finishes WelcomeActivity.
 */
package com.bz.mother_tang.activity;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动登录处理器
 */
class AutoLoginHandler extends AsyncHttpResponseHandler {

	// 变量区域
	final WelcomeActivity activity;// 上下文活动
	
	/**
	 * 构造函数
	 * @param activity 上下文活动
	 */
	AutoLoginHandler(WelcomeActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 接收请求失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtil.navigateTo(activity, LoginActivity.class);
		activity.finish();
	}

	/**
	 * 接收请求成功
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String text;
		JSONObject jsonObject;
		try{
			text = new String(responseBody);
			jsonObject = new JSONObject(text);
			boolean status = jsonObject.getBoolean("status");
			if(status){
				// getJSONObject throws when result is missing or is not an object, which also
				// sends the user to the login screen.
				jsonObject = jsonObject.getJSONObject("result");
				AppContext.getInstance().setUserInfo(activity.parseUserInfo(jsonObject));
				CommonUtil.navigateTo(activity, MainActivity.class);
				activity.finish();
			}else{
				CommonUtil.navigateTo(activity, LoginActivity.class);
				activity.finish();
			}
		}catch(JSONException ex){
			CommonUtil.navigateTo(activity, LoginActivity.class);
			activity.finish();
		}
	}
}

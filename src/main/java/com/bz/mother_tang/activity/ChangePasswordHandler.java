/*
 * Handles the reply to a change-password request. A true status shows the server's msg, dismisses
 * the progress dialog and closes the screen. A network failure, a false status or unreadable JSON
 * shows a message and only hides the dialog, leaving the user on the form.
 */
package com.bz.mother_tang.activity;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码处理器
 */
class ChangePasswordHandler extends AsyncHttpResponseHandler {
	
	// 变量区域
	final ChangePasswordActivity activity;// 上下文活动

	/**
	 * 构造函数
	 * @param activity 上下文活动
	 */
	ChangePasswordHandler(ChangePasswordActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtil.showToast(activity, R.string.access_server_failed);
		activity.dialog.hide();
	}

	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String text;
		JSONObject jsonObject;
		text = new String(responseBody);
		try{
			jsonObject = new JSONObject(text);
			boolean status = jsonObject.getBoolean("status");
			if(status){
				text = jsonObject.getString("msg");
				CommonUtil.showToast(activity, text);
				// dismiss is used only on the path that finishes the activity; the other branches
				// call hide, which leaves the dialog object in place while the form stays open.
				activity.dialog.dismiss();
				activity.finish();
			}else{
				text = jsonObject.getString("msg");
				CommonUtil.showToast(activity, text);
				activity.dialog.hide();
			}
		}catch(JSONException ex){
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
			activity.dialog.hide();
		}
	}
}

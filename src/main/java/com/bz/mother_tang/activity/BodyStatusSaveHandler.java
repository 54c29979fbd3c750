/*
 * Handles the reply to saving a body status record. A true status shows an add or modify message,
 * broadcasts record.broadcast.action so registered receivers can reload, and finishes the
 * activity. A false status shows the server's msg and keeps the form open. Every branch, the
 * network failure included, dismisses the activity's progress dialog.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身体状况保存处理器
 */
class BodyStatusSaveHandler extends AsyncHttpResponseHandler {
	
	// 变量区域
	final BodyStatusActivity activity;// 上下文活动

	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	BodyStatusSaveHandler(BodyStatusActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 接收请求失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		CommonUtil.showToast(activity, R.string.access_server_failed);
		activity.dialog.dismiss();
	}

	/**
	 * 接收请求成功
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String text = new String(responseBody);
		JSONObject jObject;
		try {
			jObject = new JSONObject(text);
			boolean status = jObject.getBoolean("status");
			if (status) {
				// The id view's text picks the message: "" gives add_successful, any other text
				// such as "12" gives modify_successful.
				if(activity.tvId.getText().toString().equals(""))
					CommonUtil.showToast(activity, R.string.add_successful);
				else
					CommonUtil.showToast(activity, R.string.modify_successful);
				activity.sendBroadcast(new Intent("record.broadcast.action"));
				activity.finish();
			} else {
				text = jObject.getString("msg");
				CommonUtil.showToast(activity, text);
			}
			activity.dialog.dismiss();
		} catch (JSONException ex) {
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
			activity.dialog.dismiss();
		}
	}
}

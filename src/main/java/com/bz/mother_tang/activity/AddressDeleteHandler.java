/*
 * Reports the result of an asynchronous HTTP request made from AddressManageActivity. A transport
 * failure shows a fixed toast. Any HTTP success shows the server's msg, or a format-error toast
 * when the body is not JSON with a msg string, and then broadcasts address.broadcast.action. The
 * activity serves as both the toast context and the broadcast sender.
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
 * 地址删除处理器
 */
class AddressDeleteHandler extends AsyncHttpResponseHandler {
	
	// 变量区域
	final AddressManageActivity activity;// 上下文活动

	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	AddressDeleteHandler(AddressManageActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 接收请求失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// No broadcast is sent on this path, so after a failed request the current list stays as
		// it is.
		CommonUtil.showToast(activity, R.string.access_server_failed);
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
			// The server's msg is shown regardless of its status field.
			CommonUtil.showToast(activity, jObject.getString("msg"));
		} catch (JSONException e) {
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
		}
		// The refresh broadcast is sent even when parsing fails, so the list reloads after every
		// successful HTTP response.
		activity.sendBroadcast(new Intent("address.broadcast.action"));
	}
}

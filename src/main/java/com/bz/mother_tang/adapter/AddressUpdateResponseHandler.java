package com.bz.mother_tang.adapter;

import android.content.Intent;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改默认地址请求返回
 */
class AddressUpdateResponseHandler extends AsyncHttpResponseHandler {

	final AddressAdapter adapter;

	AddressUpdateResponseHandler(AddressAdapter addressAdapter) {
		this.adapter = addressAdapter;
	}

	/**
	 * 返回失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		CommonUtil.showToast(adapter.context, R.string.access_server_failed);
	}

	/**
	 * 返回成功
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String strResponse = new String(responseBody);
		try {
			JSONObject jsonResponse = new JSONObject(strResponse);
			// The server msg is shown whatever the status value.
			CommonUtil.showToast(adapter.context, jsonResponse.getString("msg"));
		} catch (JSONException e) {
			CommonUtil.showToast(adapter.context, R.string.abnormal_data_format);
		}
		// 发广播，判断是否刷新
		// Sent after the try block, so the broadcast goes out even when the body was not valid
		// JSON. A network failure sends none.
		adapter.context.sendBroadcast(new Intent("address.broadcast.action"));
	}
}

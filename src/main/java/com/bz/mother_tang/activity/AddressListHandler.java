/*
 * Handles the server's reply to an address-list request for AddressManageActivity. A network
 * failure only shows a toast. A reply whose status is true has the activity parse the whole JSON
 * object and rebuild its adapter, then posts message code 1 to the activity's uiHandler so
 * AddressMessageHandler redraws the list. A false status shows the server's msg text, and
 * malformed JSON shows the data-format toast.
 */
package com.bz.mother_tang.activity;

import android.os.Message;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址列表处理器
 */
class AddressListHandler extends AsyncHttpResponseHandler {
	
	// 变量区域
	final AddressManageActivity activity;// 上下文活动

	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	AddressListHandler(AddressManageActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 接收请求失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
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
			boolean status = jObject.getBoolean("status");
			if (status) {
				JSONArray array = jObject.getJSONArray("result");
				// An empty result array only adds a toast here; parsing, the adapter rebuild and
				// the redraw message still run.
				if (array.length() <= 0) {
					CommonUtil.showToast(activity, R.string.init_none_data);
				}
				activity.parseAddressList(jObject);
				activity.setupAdapter();
				Message message = new Message();
				message.what = 1;
				activity.uiHandler.sendMessage(message);
			} else {
				text = jObject.getString("msg");
				CommonUtil.showToast(activity, text);
			}
		} catch (JSONException e) {
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
		}
	}
}

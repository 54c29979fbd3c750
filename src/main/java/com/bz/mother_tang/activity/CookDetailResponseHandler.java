/*
 * Handles the reply to a recipe-detail request for CookDetailActivity. A network failure shows a
 * server-error toast. A reply with status true and a non-empty result object goes to
 * activity.showDetail, while an empty result, a false status or unreadable JSON each end in a
 * toast.
 */
package com.bz.mother_tang.activity;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取食谱返回
 */
class CookDetailResponseHandler extends AsyncHttpResponseHandler {

	final CookDetailActivity activity;

	CookDetailResponseHandler(CookDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 返回失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		CommonUtil.showToast(activity, R.string.access_server_failed);
	}

	/**
	 * 返回成功
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String strResponse = new String(responseBody);
		try {
			JSONObject jsonResponse = new JSONObject(strResponse);
			boolean status = jsonResponse.getBoolean("status");
			if (status) {
				// length() counts the object's keys, so a result of {} takes the no-data branch; a
				// missing or non-object result throws JSONException and lands in the catch.
				if (jsonResponse.getJSONObject("result").length() > 0) {
					activity.showDetail(jsonResponse.getJSONObject("result"));
				} else {
					CommonUtil.showToast(activity, R.string.init_none_data);
				}
			} else {
				CommonUtil.showToast(activity, jsonResponse.getString("msg"));
			}
		} catch (JSONException e) {
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
		}
	}
}

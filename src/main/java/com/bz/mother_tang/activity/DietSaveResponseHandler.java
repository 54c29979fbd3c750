/*
 * Handles the reply to saving a diet record in DietActivity. Each path (network failure, either
 * status, or bad JSON) dismisses the activity's progress dialog. Only a true status broadcasts the
 * record-change action and closes the screen; a false status shows the server message and leaves
 * the form open.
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
 * 饮食信息保存返回
 */
class DietSaveResponseHandler extends AsyncHttpResponseHandler {

	final DietActivity activity;

	DietSaveResponseHandler(DietActivity activity) {
		this.activity = activity;
	}

	/**
	 * 返回失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		CommonUtil.showToast(activity, R.string.access_server_failed);
		activity.progressDialog.dismiss();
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
				// An empty id field means a new record was sent, so the add message is shown; any
				// id means an edit, so the modify message is shown.
				if ("".equals(activity.idText.getText().toString())) {
					CommonUtil.showToast(activity, R.string.add_successful);
				} else {
					CommonUtil.showToast(activity, R.string.modify_successful);
				}
				activity.sendBroadcast(new Intent("record.broadcast.action"));
				activity.finish();
			} else {
				CommonUtil.showToast(activity, jsonResponse.getString("msg"));
			}
			// Runs for both status values, after finish() on success, so the dialog is closed
			// whichever status came back.
			activity.progressDialog.dismiss();
		} catch (JSONException e) {
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
			activity.progressDialog.dismiss();
		}
	}
}

package com.bz.mother_tang.activity;

import android.content.Intent;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to an address save.
 */
class AddressEditResponseHandler extends AsyncHttpResponseHandler {
	final AddressEditActivity activity;

	AddressEditResponseHandler(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.progressDialog.dismiss();
		CommonUtil.showToast(activity, R.string.access_server_failed);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The body is decoded with the platform default charset.
		String message = new String(responseBody);
		activity.progressDialog.dismiss();

		try {
			JSONObject jsonObject = new JSONObject(message);
			// The server's msg is shown whatever its status is. A false status or malformed JSON
			// keeps the screen open with the user's input; only a saved address is broadcast.
			CommonUtil.showToast(activity, jsonObject.getString("msg"));
			if (!jsonObject.getBoolean("status")) {
				return;
			}
		} catch (JSONException e) {
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
			return;
		}

		// Receivers registered for this action are told that the address changed.
		activity.sendBroadcast(new Intent("address.broadcast.action"));
		activity.finish();
	}
}

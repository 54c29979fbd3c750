/*
 * Reports the reply to a photo-deletion request for HospitalRecordActivity. A transport failure
 * and an unparseable body each get a fixed toast, and a reply whose status is true passes with
 * nothing shown. Unlike the save handler, it never touches the loading dialog and never finishes
 * the screen.
 */
package com.bz.mother_tang.activity;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to deleting the photos removed from a hospital record. A failed status shows
 * the server's message.
 */
class HospitalImageDeleteResponseHandler extends AsyncHttpResponseHandler {
	final HospitalRecordActivity activity;

	HospitalImageDeleteResponseHandler(HospitalRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// No dialog is dismissed on failure; only the toast is shown.
		CommonUtil.showToast(activity, R.string.access_server_failed);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The body is decoded with the platform default charset before parsing.
		String message = new String(responseBody);

		try {
			JSONObject jsonObject = new JSONObject(message);
			// This throws if "status" is missing or cannot be read as a boolean, and that leads to
			// the format-error toast.
			if (!jsonObject.getBoolean("status")) {
				CommonUtil.showToast(activity, jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
		}
	}
}

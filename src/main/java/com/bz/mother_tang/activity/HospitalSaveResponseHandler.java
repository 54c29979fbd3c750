/*
 * Completes a hospital-record request on HospitalRecordActivity. A parsed reply whose status is
 * true first clears the cached photo files and every PhotoStore list, then broadcasts
 * record.broadcast.action. Every parsed reply then shows msg and finishes the activity. Each path,
 * including transport failure and bad JSON, dismisses loadingDialog.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.FileUtils;
import com.bz.mother_tang.util.PhotoStore;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to saving, updating or deleting a hospital record.
 */
class HospitalSaveResponseHandler extends AsyncHttpResponseHandler {
	final HospitalRecordActivity activity;

	HospitalSaveResponseHandler(HospitalRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.loadingDialog.dismiss();
		CommonUtil.showToast(activity, R.string.access_server_failed);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String message = new String(responseBody);

		try {
			JSONObject jsonObject = new JSONObject(message);
			// A missing or non-boolean status throws here, which skips both the reset and
			// finish().
			if (jsonObject.getBoolean("status")) {
				// Cached files and PhotoStore are reset together. loadIndex must go back to 0
				// along with the emptied photoUrls, because the image listener compares those two
				// to detect completion.
				FileUtils.deleteDir();
				PhotoStore.loadIndex = 0;
				PhotoStore.photoUrls.clear();
				PhotoStore.bitmaps.clear();
				PhotoStore.allPhotoUrls.clear();
				// The broadcast is sent only after the reset, so PhotoStore is already empty when
				// it goes out.
				activity.sendBroadcast(new Intent("record.broadcast.action"));
			}
			// The msg is shown and the screen finishes whatever the status is. Only malformed JSON
			// keeps the screen open.
			activity.loadingDialog.dismiss();
			CommonUtil.showToast(activity, jsonObject.getString("msg"));
			activity.finish();
		} catch (JSONException e) {
			activity.loadingDialog.dismiss();
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
		}
	}
}

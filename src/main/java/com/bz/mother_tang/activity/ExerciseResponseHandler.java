/*
 * Handles the server reply to an exercise save. A true status shows an add or modify toast,
 * broadcasts record.broadcast.action and closes ExerciseActivity. A false status shows the
 * server's msg and leaves the screen open. A network failure or malformed JSON shows a fixed error
 * toast, and the progress dialog is dismissed on every path.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ExerciseResponseHandler extends AsyncHttpResponseHandler {
	final ExerciseActivity activity;

	ExerciseResponseHandler(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		CommonUtil.showToast(activity, R.string.access_server_failed);
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String message = new String(responseBody);

		try {
			JSONObject jsonObject = new JSONObject(message);

			// 添加成功
			if (jsonObject.getBoolean("status")) {
				// An empty idText is taken as a new record, so the add toast is shown; any id
				// means an existing record was edited.
				if (activity.idText.getText().toString().equals(""))
					CommonUtil.showToast(activity, R.string.add_successful);
				else
					CommonUtil.showToast(activity, R.string.modify_successful);
				activity.sendBroadcast(new Intent("record.broadcast.action"));
				activity.finish();
			} else
				CommonUtil.showToast(activity, jsonObject.getString("msg"));

			activity.progressDialog.dismiss();
		} catch (JSONException e) {
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
			activity.progressDialog.dismiss();
		}
	}

}

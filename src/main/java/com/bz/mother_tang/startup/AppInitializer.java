/*
 * Compares the installed app's versionName with the server's. init sends the request with this
 * object as its own response handler. onSuccess compares the server's result.versionName with the
 * installed one and shows msg when they differ. Every error is only printed or ignored, so the
 * check never interrupts startup.
 */
package com.bz.mother_tang.startup;

import com.bz.mother_tang.activity.MainActivity;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 启动检查新版本，服务器版本与已安装版本不同时提示msg
 */
public class AppInitializer extends AsyncHttpResponseHandler {

	final MainActivity activity;

	public AppInitializer(MainActivity activity) {
		this.activity = activity;
	}

	public void init() {
		try {
			MobileApi.getNewVersionInfo(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject jsonObject = new JSONObject(new String(responseBody));
			// This is plain string inequality, not an ordering, so a server "1.0" against an
			// installed "1.1" also produces the toast.
			if (!jsonObject.getJSONObject("result").getString("versionName").equals(activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionName)) {
				CommonUtil.showToast(activity, jsonObject.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}

package com.bz.mother_tang.activity;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图表记录请求返回
 */
class ChartRecordResponseHandler extends AsyncHttpResponseHandler {

	final ChartRecordActivity activity;

	ChartRecordResponseHandler(ChartRecordActivity activity) {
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
		// The body is decoded with the platform default charset.
		String strResponse = new String(responseBody);
		try {
			JSONObject jsonResponse = new JSONObject(strResponse);
			boolean status = jsonResponse.getBoolean("status");
			if (status) {
				// A reply with status false may carry no result array; only a true one is read.
				JSONArray jsonArray = jsonResponse.getJSONArray("result");
				String dataArray = jsonArray.toString();
				// 转义后作为 JS 字符串参数传入，避免数据中的引号破坏脚本
				String escapedData = dataArray.replace("\\", "\\\\").replace("'", "\\'");
				// The chart data and rangeDays reach the page script as two quoted string
				// arguments.
				activity.webView.loadUrl("javascript:getChartsData('"
						+ escapedData + "','" + activity.rangeDays + "')");
				// Only ranges of 1, 7, 14, 30 and 90 days are cached. Any other range is drawn but
				// not stored. Caches keep the escaped text, ready for the same script call.
				switch (activity.rangeDays) {
				case 1:
					activity.oneDayCache = escapedData;
					break;
				case 7:
					activity.oneWeekCache = escapedData;
					break;
				case 14:
					activity.twoWeekCache = escapedData;
					break;
				case 30:
					activity.oneMonthCache = escapedData;
					break;
				case 90:
					activity.threeMonthCache = escapedData;
					break;
				default:
					break;
				}
			} else {
				CommonUtil.showToast(activity, jsonResponse.getString("msg"));
			}
		} catch (JSONException e) {
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
		}
	}
}

package com.bz.mother_tang.activity;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 警告详细信息处理器
 */
class AlarmDetailHandler extends AsyncHttpResponseHandler {
	
	// 变量区域
	final AlarmDetailActivity activity;// 上下文活动
	
	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	AlarmDetailHandler(AlarmDetailActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 接收请求失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// Failure shows the raw response body as toast text (or, with no response, the access
		// failure message); success does nothing.
		String text;
		text = responseBody == null ? activity.getString(R.string.access_server_failed) : new String(responseBody);
		CommonUtil.showToast(activity, text);
	}

	/**
	 * 接收请求成功
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
	}
}

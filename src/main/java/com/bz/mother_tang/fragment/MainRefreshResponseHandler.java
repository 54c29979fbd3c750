/*
 * Handles the server reply that refreshes the fragment's history records. If the status is true
 * and the result array is not empty, parseHistoryList reads it, setupRecordList rebuilds the list,
 * and the list view takes the place of the no-data text. A failed request, an empty array, a false
 * status or bad JSON only shows a toast and leaves the views as they were.
 */
package com.bz.mother_tang.fragment;

import android.view.View;

import com.bz.mother_tang.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.bz.mother_tang.util.CommonUtil;

/**
 * 记录数据请求类
 */
class MainRefreshResponseHandler extends AsyncHttpResponseHandler {
	final MainFragment fragment;

    MainRefreshResponseHandler(MainFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
        Throwable error) {
    	CommonUtil.showToast(fragment.getActivity(), R.string.access_server_failed);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    	String jsonStr = new String(responseBody);
        try {
        	JSONObject resultJson = new JSONObject(jsonStr);
        	boolean status = resultJson.getBoolean("status");
        	if (status) {
        		if (resultJson.getJSONArray("result").length() > 0) {
	           		fragment.parseHistoryList(resultJson.getJSONArray("result"));
	           		fragment.setupRecordList();
	           		// The views switch only after parsing and setup have both finished, so a
	           		// JSONException thrown earlier skips the switch.
	           		fragment.noDataText.setVisibility(View.GONE);
	           		fragment.recordListView.setVisibility(View.VISIBLE);
        		} else {
        			CommonUtil.showToast(fragment.getActivity(), R.string.none_data);
        		}
    		} else {
    			CommonUtil.showToast(fragment.getActivity(), resultJson.getString("msg"));
    		}
		} catch (JSONException e) {
			CommonUtil.showToast(fragment.getActivity(), R.string.abnormal_data_format);
		}
    }
}

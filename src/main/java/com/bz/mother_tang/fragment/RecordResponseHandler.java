/*
 * Handles one page of records loaded by RecordLoadTask, and the fragment's page field decides how
 * the reply is shown. A non-empty result is parsed into dates and groups. On page 0 the list
 * replaces the loading and no-data layouts and the adapter is refreshed, while later pages only
 * notify the adapter. An empty result undoes the page step, and a failed request, a false status
 * or bad JSON shows a toast.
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
class RecordResponseHandler extends AsyncHttpResponseHandler {
	final RecordFragment fragment;

    RecordResponseHandler(RecordFragment fragment) {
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
	           		// Fills dates and groups, which RecordLoadTask clears only on a
	           		// refresh. Later pages therefore add to what is already listed.
	           		fragment.parseRecords(resultJson, fragment.dates, fragment.groups);	           				       
	               //添加数据
	               if (fragment.page == 0) {
	        		   fragment.listView.getRefreshableView().setVisibility(View.VISIBLE);
	        		   fragment.loadLayout.setVisibility(View.GONE);
	        		   fragment.noDataLayout.setVisibility(View.GONE);
	     	    	   fragment.refreshAdapter();
	               } else {
	            	   fragment.adapter.notifyDataSetChanged();
	               }
        		} else {
        			// An empty first page swaps the list for noDataLayout. An empty later page keeps
        			// the list and only shows a toast.
        			if (fragment.page == 0) {
        				fragment.listView.getRefreshableView().setVisibility(View.GONE);
        				fragment.loadLayout.setVisibility(View.GONE);
        				fragment.noDataLayout.setVisibility(View.VISIBLE);
        			}
        			if (fragment.page != 0) {
        				CommonUtil.showToast(fragment.getActivity(), R.string.init_none_data);
        			}
        			// RecordLoadTask increments page before each pull-up request, so stepping back
        			// here makes the next pull-up ask for the same page again. For example, an
        			// empty page 3 sets page back to 2, and the next pull-up requests page 3 once
        			// more.
        			fragment.page--;
        		}
    		} else {
    			CommonUtil.showToast(fragment.getActivity(), resultJson.getString("msg"));
    		}
		} catch (JSONException e) {
			CommonUtil.showToast(fragment.getActivity(), R.string.abnormal_data_format);
		}
    }
}

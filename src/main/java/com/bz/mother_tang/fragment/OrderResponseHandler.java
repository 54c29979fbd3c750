/*
 * Handles the server reply for one page of orders requested by OrderLoadTask. A non-empty result
 * is added through parseRecipes. After that, page 0 binds a new adapter and later pages only
 * notify the existing one. A false status shows the server's msg, and a failed request or bad JSON
 * shows a fixed toast.
 */
package com.bz.mother_tang.fragment;

import com.bz.mother_tang.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.bz.mother_tang.util.CommonUtil;

/**
 * 订单数据请求类
 */
class OrderResponseHandler extends AsyncHttpResponseHandler {
	final OrderFragment fragment;

    OrderResponseHandler(OrderFragment fragment) {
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
	           		fragment.parseRecipes(resultJson.getJSONArray("result")); 
        		} else {
        			CommonUtil.showToast(fragment.getActivity(), R.string.init_none_data);
        		}
	           				       
               //添加数据
               if (fragment.page == 0) {
     	    	   fragment.bindAdapter();
               } else {  	      
            	   fragment.adapter.notifyDataSetChanged();
               }
    		} else {
    			CommonUtil.showToast(fragment.getActivity(), resultJson.getString("msg"));
    		}
		} catch (JSONException e) {
			CommonUtil.showToast(fragment.getActivity(), R.string.abnormal_data_format);
		}
    }
}

/*
 * Handles the server reply for the recipe list. If the status is true and the result array is not
 * empty, the array goes to parseCookList and then setupPages builds the pages from it. In every
 * other case only a toast is shown: a failed request, an empty array, a false status (with the
 * server's msg text) or JSON that can't be parsed.
 */
package com.bz.mother_tang.fragment;

import com.bz.mother_tang.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.bz.mother_tang.util.CommonUtil;

/**
 * 菜谱数据请求类
 */
class CookListResponseHandler extends AsyncHttpResponseHandler {
	final MainFragment fragment;

    CookListResponseHandler(MainFragment fragment) {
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
			// getBoolean throws JSONException when status is missing or is not a boolean, and that
			// leads to the format-error toast below.
			boolean status = resultJson.getBoolean("status");
      	if (status) {
      		if (resultJson.getJSONArray("result").length() > 0) {
           		fragment.parseCookList(resultJson.getJSONArray("result"));
           		  
               //添加数据	    
           		fragment.setupPages();
      		} else {
      			CommonUtil.showToast(fragment.getActivity(), R.string.init_none_data);
      		}
  		} else {
  			CommonUtil.showToast(fragment.getActivity(), resultJson.getString("msg"));
  		}
		} catch (JSONException e) {
			CommonUtil.showToast(fragment.getActivity(), R.string.abnormal_data_format);
		}
    }
}

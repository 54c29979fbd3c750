/*
 * Reports the reply to a photo-deletion request for OtherRecordActivity. A transport failure and
 * unparseable JSON each show a fixed toast, and a status of false shows the server's msg. A status
 * of true shows nothing, and no dialog or screen state changes on any path.
 */
package com.bz.mother_tang.activity;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OtherRecordImageDeleteResponseHandler extends AsyncHttpResponseHandler
{
    final OtherRecordActivity activity;

    OtherRecordImageDeleteResponseHandler(OtherRecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data)
    {
        // The body is decoded with the platform default charset. A missing or non-boolean status
        // throws JSONException and ends in the format toast.
        String json = new String(data);
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.getBoolean("status"))
            {
                CommonUtil.showToast(activity, jsonObject.getString("msg"));
            }
        }
        catch (JSONException e)
        {
            CommonUtil.showToast(activity, R.string.abnormal_data_format);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable e)
    {
        CommonUtil.showToast(activity, R.string.access_server_failed);
    }
}

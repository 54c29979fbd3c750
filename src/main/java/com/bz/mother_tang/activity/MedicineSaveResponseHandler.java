/*
 * Handles the response to saving a medicine record. A true "status" shows an add or modify toast,
 * broadcasts "record.broadcast.action" and closes the screen; a false one shows the server's
 * "msg". Every path, including network failure and malformed JSON, dismisses activity.dialog.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MedicineSaveResponseHandler extends AsyncHttpResponseHandler
{
    final MedicineActivity activity;

    MedicineSaveResponseHandler(MedicineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable e)
    {
        CommonUtil.showToast(activity, R.string.access_server_failed);
        activity.dialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data)
    {
        // The body is decoded with the platform default charset before parsing.
        String json = new String(data);
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            boolean isSuccess = jsonObject.getBoolean("status");
            if (isSuccess)
            {
                // an empty id means a new record was added
                String id = activity.idText.getText().toString();
                if (id.equals(""))
                {
                    CommonUtil.showToast(activity, R.string.add_successful);
                }
                else
                {
                    CommonUtil.showToast(activity, R.string.modify_successful);
                }
                // This is sent before finishing, so receivers registered for this action learn
                // that a record was saved.
                activity.sendBroadcast(new Intent("record.broadcast.action"));
                activity.finish();
            }
            else
            {
                // A missing "msg" throws JSONException, which ends in the generic data format
                // toast.
                String msg = jsonObject.getString("msg");
                CommonUtil.showToast(activity, msg);
            }
            // This still runs after finish(), because finish only schedules the screen to close.
            activity.dialog.dismiss();
        }
        catch (JSONException e)
        {
            CommonUtil.showToast(activity, R.string.abnormal_data_format);
            activity.dialog.dismiss();
        }
    }
}

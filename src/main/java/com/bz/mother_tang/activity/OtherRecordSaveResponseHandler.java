/*
 * Completes a save on OtherRecordActivity. A parsed reply whose status is true deletes the photo
 * cache directory, empties every PhotoStore list, sets loadIndex back to 0, and broadcasts
 * record.broadcast.action. Every parsed reply then closes the dialog, shows msg and finishes the
 * activity. A transport failure or bad JSON closes the dialog and shows a toast, but leaves the
 * screen and the photos intact.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.FileUtils;
import com.bz.mother_tang.util.PhotoStore;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OtherRecordSaveResponseHandler extends AsyncHttpResponseHandler
{
    final OtherRecordActivity activity;

    OtherRecordSaveResponseHandler(OtherRecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data)
    {
        String json = new String(data);
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-boolean status throws before anything is cleared and takes the
            // format-error path.
            boolean isSuccess = jsonObject.getBoolean("status");
            if (isSuccess)
            {
                // reset the shared photo state
                FileUtils.deleteDir();
                PhotoStore.loadIndex = 0;
                PhotoStore.photoUrls.clear();
                PhotoStore.bitmaps.clear();
                PhotoStore.allPhotoUrls.clear();
                activity.sendBroadcast(new Intent("record.broadcast.action"));
            }
            activity.dialog.dismiss();
            String msg = jsonObject.getString("msg");
            CommonUtil.showToast(activity, msg);
            // This line is reached for a status of false as well, so a rejected save also closes
            // the screen.
            activity.finish();
        }
        catch (JSONException e)
        {
            activity.dialog.dismiss();
            CommonUtil.showToast(activity, R.string.abnormal_data_format);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable e)
    {
        activity.dialog.dismiss();
        CommonUtil.showToast(activity, R.string.access_server_failed);
    }
}

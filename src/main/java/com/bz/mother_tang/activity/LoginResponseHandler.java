/*
 * Handles the login response. When the JSON "status" is true, it saves the entered username and
 * password in the local user table if activity.loginRequested is 1, stores the parsed "result"
 * user in AppContext and moves to MainActivity. When the status is false, it shows the server's
 * "msg". Every path, including network failure and malformed JSON, dismisses the loading dialog.
 */
package com.bz.mother_tang.activity;

import android.content.ContentValues;
import android.database.Cursor;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends AsyncHttpResponseHandler
{
    final LoginActivity activity;
    
    LoginResponseHandler(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data)
    {
        try
        {
            // The body is decoded with the platform default charset.
            String jsonString = new String(data);
            JSONObject jsonObject = new JSONObject(jsonString);
            boolean isSuccess = jsonObject.getBoolean("status");
            if (isSuccess)
            {
                Cursor cursor = activity.dbHelper.query(activity.database, activity.userTable);
                ContentValues values = new ContentValues();
                // store or update the saved credentials
                if (activity.loginRequested == 1)
                {
                    // The table keeps at most one saved user: with no rows a new one is inserted,
                    // a single row is overwritten by its _id, and two or more rows are left
                    // untouched.
                    if (cursor.getCount() == 0)
                    {
                        values.put("userName", activity.usernameEdit.getText().toString());
                        values.put("userPwd", activity.passwordEdit.getText().toString());
                        activity.database.insert(activity.userTable, null, values);
                    }
                    else if (cursor.getCount() == 1)
                    {
                        cursor.moveToFirst();
                        String userId = cursor.getString(cursor.getColumnIndex("_id"));
                        values.put("userName", activity.usernameEdit.getText().toString());
                        values.put("userPwd", activity.passwordEdit.getText().toString());
                        String[] whereArgs = new String[] { userId };
                        activity.database.update(activity.userTable, values, "_id=?", whereArgs);
                    }
                }
                // The cursor is closed whatever loginRequested is, because the query ran before
                // the check.
                cursor.close();
                
                // Credentials are already written by this point, so a true status with a missing
                // or non-object "result" still saves them and then falls into the catch below.
                JSONObject result = jsonObject.getJSONObject("result");
                AppContext.getInstance().setUserInfo(activity.parseUser(result));
                
                activity.loadingDialog.dismiss();
                // Finishing after navigating keeps the login screen off the back stack.
                CommonUtil.navigateTo(activity, MainActivity.class);
                activity.finish();
            }
            else
            {
                activity.loadingDialog.dismiss();
                // A missing "msg" throws JSONException, which ends in the generic data format
                // toast instead.
                String msg = jsonObject.getString("msg");
                CommonUtil.showToast(activity, msg);
            }
        }
        catch (JSONException e)
        {
            activity.loadingDialog.dismiss();
            CommonUtil.showToast(activity, R.string.abnormal_data_format);
        }
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable e)
    {
        // Dismissed before the toast so the dialog never stays up after a failed request.
        activity.loadingDialog.dismiss();
        CommonUtil.showToast(activity, R.string.access_server_failed);
    }
}

/*
 * Handles the reply to updating one profile field. The activity's selectedKey names the field just
 * edited, its view already shows the new text, and selectedValue is the text it is set back to
 * when the update fails. On a true status the new text is copied into the activity's userInfo; on
 * a network failure or malformed JSON the view is restored from selectedValue. On a false status
 * only the server's msg is shown, so the view keeps the rejected text and userInfo is untouched.
 */
package com.bz.mother_tang.activity;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改基本信息处理器
 */
class ProfileUpdateHandler extends AsyncHttpResponseHandler {
	
	// 变量区域
	final ProfileActivity activity;//上下文活动
	
	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	ProfileUpdateHandler(ProfileActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 接收请求失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtil.showToast(activity, R.string.access_server_failed);
		// Keys must match exactly, and the gender view is keyed "gendar"; a key matching no case
		// changes no view.
		switch(activity.selectedKey){
		case "gendar":
			activity.genderView.setText(activity.selectedValue);
			break;
		case "height":
			activity.heightView.setText(activity.selectedValue);
			break;
		case "weight":
			activity.weightView.setText(activity.selectedValue);
			break;
		case "birthday":
			activity.birthdayView.setText(activity.selectedValue);
			break;
		case "activeType":
			activity.workView.setText(activity.selectedValue);
			break;
		case "diabetesType":
			activity.diabetesView.setText(activity.selectedValue);
			break;
		}
	}

	/**
	 * 接收请求成功
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String text;
		JSONObject jsonObject;
		text = new String(responseBody);
		try{
			jsonObject = new JSONObject(text);
			boolean status = jsonObject.getBoolean("status");
			if(status){
				text = jsonObject.getString("msg");
				CommonUtil.showToast(activity, text);
				// Only the edited field is written to userInfo, read back from the text its view
				// now shows.
				switch(activity.selectedKey){
				case "gendar":
					activity.userInfo.setGender(activity.genderView.getText().toString());
					break;
				case "height":
					activity.userInfo.setHeight(activity.heightView.getText().toString());
					break;
				case "weight":
					activity.userInfo.setWeight(activity.weightView.getText().toString());
					break;
				case "birthday":
					activity.userInfo.setBirthday(activity.birthdayView.getText().toString());
					break;
				case "activeType":
					activity.userInfo.setActiveType(activity.workView.getText().toString());
					break;
				case "diabetesType":
					activity.userInfo.setDiabetesType(activity.diabetesView.getText().toString());
					break;
				}
			}else{
				// No rollback here: the view keeps showing the text the server refused.
				text = jsonObject.getString("msg");
				CommonUtil.showToast(activity, text);
			}
		}catch(JSONException ex){
			CommonUtil.showToast(activity, R.string.abnormal_data_format);
			// Same rollback as onFailure, so a reply that cannot be read leaves the screen as it
			// was before the edit.
			switch(activity.selectedKey){
			case "gendar":
				activity.genderView.setText(activity.selectedValue);
				break;
			case "height":
				activity.heightView.setText(activity.selectedValue);
				break;
			case "weight":
				activity.weightView.setText(activity.selectedValue);
				break;
			case "birthday":
				activity.birthdayView.setText(activity.selectedValue);
				break;
			case "activeType":
				activity.workView.setText(activity.selectedValue);
				break;
			case "diabetesType":
				activity.diabetesView.setText(activity.selectedValue);
				break;
			}
		}	
	}
}

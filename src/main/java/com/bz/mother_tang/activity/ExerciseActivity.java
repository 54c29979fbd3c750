/*
 * Creates, edits or deletes one exercise record, in the same way the diet screen does. onCreate
 * binds the views and wires the save and delete buttons. On its first start, onStart fills the
 * form from an ExerciseInfo intent extra or with the current date and time, and lets rows open
 * dialogs only when the record may be updated. onClick opens list, time or delete dialogs, whose
 * results come back through onResult by key. An empty idText marks a new record, so save calls the
 * create API and otherwise calls the update API.
 */
package com.bz.mother_tang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.bean.ExerciseInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DialogResultCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

/**
 * 运动记录activity
 *
 */
public class ExerciseActivity extends BaseActivity implements View.OnClickListener, DialogResultCallback{
	/**蒙版 */
	MaterialDialog progressDialog;
	
	/**二级菜单布局 */
	private RelativeLayout typeLayout;
	private RelativeLayout durationLayout;
	private RelativeLayout timeLayout;
	
	/**二级信息显示 */
	private TextView typeText;
	private TextView durationText;
	private TextView timeText;
	private TextView dateText;
	private EditText remarkEdit;
	
	TextView idText;
	private TextView canUpdateText;
    private Button saveButton;
    private Button deleteButton;
	
	/**实例化异步请求接口句柄 */
    private final AsyncHttpResponseHandler requestHandler = new ExerciseResponseHandler(this);
    
	/**
	 * 初始化各组件
	 */
	private void initViews(){
		progressDialog = CommonUtil.buildProgressDialog(this, getString(R.string.save_dialog_title));
		
		/**二级菜单布局 */
		typeLayout = (RelativeLayout)this.findViewById(R.id.exercise_layout_type);
		durationLayout = (RelativeLayout)this.findViewById(R.id.exercise_layout_duration);
		timeLayout = (RelativeLayout)this.findViewById(R.id.exercise_layout_time);
		
		/**二级信息显示 */
		typeText = (TextView) this.findViewById(R.id.exercise_ev_type);
		durationText = (TextView) this.findViewById(R.id.exercise_ev_duration);
		timeText = (TextView) this.findViewById(R.id.exercise_ev_time);
		dateText = (TextView) this.findViewById(R.id.exercise_ev_date);
		remarkEdit = (EditText)this.findViewById(R.id.exercise_ev_remark);

		/**二级信息显示 */
		idText = (TextView) this.findViewById(R.id.exercise_tv_id);
		canUpdateText = (TextView)this.findViewById(R.id.exercise_tv_canUpdate);
        saveButton = (Button)this.findViewById(R.id.exercise_save_button);
        deleteButton = (Button)this.findViewById(R.id.exercise_delete_button);

		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
	}
	
	@Override
	public void onResult(String key, String value) {
		// The keys match the tags passed by onClick. "time" gets ":00" appended, so 18:05 becomes
		// 18:05:00.
		switch (key) {
			case "exerciseType":
				this.typeText.setText(value);
				break;
			case "exerciseDuration":
				this.durationText.setText(value);
				break;
			case "time":
				this.timeText.setText(value + ":00");
				break;
			case "delete":
				progressDialog.setContent(R.string.delete_dialog_title);
				progressDialog.show();
				// An empty id means the record was never saved, so a toast is shown instead of
				// sending a request. Otherwise the record kind is sent as the "alarmRecord" code
				// for "运动记录".
				if(idText.getText().toString().equals("")) {
					CommonUtil.showToast(this, R.string.alarm_delete_failure);
				} else {
					try {
						MobileApi.deleteHistory(AppContext.getInstance().getUserInfo().getUserId(), this.idText.getText().toString(),
								CommonUtil.textToCode("alarmRecord", "运动记录"), requestHandler);
					} catch (Exception e) {
						progressDialog.dismiss();
						CommonUtil.showToast(this, R.string.packag_data_failed);
					}
				}
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exercise_layout_type:
			CommonUtil.showListDialog(this, this.getString(R.string.exercise_title_type),
					R.array.exercise_items, this, "exerciseType");
			break;
		case R.id.exercise_layout_duration:
			CommonUtil.showListDialog(this, this.getString(R.string.exercise_title_duration),
					R.array.exercise_duration, this, "exerciseDuration");
			break;
		case R.id.exercise_layout_time:
			CommonUtil.showTimePicker(this, this, "time");
			break;
		case R.id.exercise_save_button:
			// Lists each empty required field, joined with "、". For example, both empty gives
			// "运动类型、运动时长不能为空", and nothing is sent.
			String tip = "";
			
			if(typeText.getText().toString().equals("")) {
				tip += "运动类型";
			}
			if(durationText.getText().toString().equals("")) {
				if(!tip.equals("")) {
					tip += "、";
				}
				tip += "运动时长";
			}
			if(!tip.equals("")) {
				tip += "不能为空";
			}
			if(!tip.equals("")) {
				CommonUtil.showToast(this, tip);
			} else {
				progressDialog.setContent(R.string.save_dialog_title);
				progressDialog.show();
				try {
					// The duration text ends in the two-character unit 分钟, the same form onStart
					// builds, and the last two characters are cut off. So "30分钟" is sent as "30".
					// The date and time are joined by a space.
					if(idText.getText().toString().equals("")) {
						MobileApi.saveOrUpdateSportHistory(AppContext.getInstance().getUserInfo().getUserId(), 
								CommonUtil.textToCode("exerciseType", typeText.getText().toString()),
								durationText.getText().toString().substring(0, durationText.getText().toString().length() - 2),
								dateText.getText().toString() + " " + timeText.getText().toString(),
								remarkEdit.getText().toString(), requestHandler);
					} else {
						MobileApi.updateSportHistory(AppContext.getInstance().getUserInfo().getUserId(), 
								idText.getText().toString(),
								CommonUtil.textToCode("exerciseType", typeText.getText().toString()),
								durationText.getText().toString().substring(0, durationText.getText().toString().length() - 2),
								dateText.getText().toString() + " " + timeText.getText().toString(),
								remarkEdit.getText().toString(), requestHandler);
					}
				} catch (JSONException e) {
					// A packaging failure gets no response, so the dialog is closed here and a
					// toast is shown.
					progressDialog.dismiss();
					CommonUtil.showToast(this, R.string.packag_data_failed);
				}
			}
			break;
		case R.id.exercise_delete_button:
			// The delete dialog answers through onResult with the key "delete".
			CommonUtil.showDeleteDialog(this, this.getString(R.string.delete_record), this, "delete");
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.inflateContent(R.layout.activity_exercise);
		
		initViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The fields are filled on the first start only; when the screen returns, the user's edits stay.
		if(!dateText.getText().toString().equals("")) return;
		
		// Only new records use these, as their default date and time.
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:00");
		currentTime = timeFormat.format(date);
		currentDate = dateFormat.format(date);
		
		// A null extra means a new record, which gets the current date and time.
		ExerciseInfo exerciseInfo = (ExerciseInfo) this.getIntent().getSerializableExtra("exerciseInfo");
		
		if(exerciseInfo != null) {
			this.getSupportActionBar().setTitle("修改运动记录");
			
			idText.setText(exerciseInfo.getId());
			typeText.setText(CommonUtil.codeToText("exerciseType", exerciseInfo.getSportTypeId()));
			// The stored duration is a number of minutes; 分钟 is appended for display, and save
			// removes it again.
			durationText.setText(exerciseInfo.getSportDuration() + "分钟");
			remarkEdit.setText(exerciseInfo.getRemark());
			canUpdateText.setText(exerciseInfo.getCanUpdate() ? "1" : "0");
			// measureTime is read as "yyyy-MM-dd HH:mm:ss": characters 0–9 are the date and 11–18
			// are the time.
			dateText.setText(exerciseInfo.getMeasureTime().substring(0, 10));
			timeText.setText(exerciseInfo.getMeasureTime().substring(11, 19));
			deleteButton.setVisibility(View.VISIBLE);
			// Only updatable records open dialogs from their rows. Others get
			// ExerciseUnableUpdateListener on every row and lose the save button, but keep the
			// delete button.
			if(canUpdateText.getText().toString().equals("1")) {
				typeLayout.setOnClickListener(this);
			    durationLayout.setOnClickListener(this);
			    timeLayout.setOnClickListener(this);
			} else {
				typeLayout.setOnClickListener(new ExerciseUnableUpdateListener(ExerciseActivity.this));
			    durationLayout.setOnClickListener(new ExerciseUnableUpdateListener(ExerciseActivity.this));
			    timeLayout.setOnClickListener(new ExerciseUnableUpdateListener(ExerciseActivity.this));
			    saveButton.setVisibility(View.GONE);
			}
		} else {
			typeLayout.setOnClickListener(this);
			durationLayout.setOnClickListener(this);
			timeLayout.setOnClickListener(this);
			dateText.setText(currentDate);
			timeText.setText(currentTime);
		}
	}
	
	/**
	 * Filled in onStart and used only to default a new record's date and time fields.
	 */
	private String currentTime;
	private String currentDate;
}

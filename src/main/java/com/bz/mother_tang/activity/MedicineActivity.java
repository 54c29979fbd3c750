/*
 * Lets the user enter a medicine name, a date and time and a remark, then sends them to the server
 * through MobileApi. It creates a record when the hidden id field is empty and updates one
 * otherwise. onCreate builds the views; onStart fills them, either from the passed record or from
 * the clock, and wires the type and time rows to pickers only when the record may be changed. Save
 * and delete both read the id text view to choose their server call, and all calls report to the
 * one response handler held in a field.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;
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
import com.bz.mother_tang.bean.MedicineInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DialogResultCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

/**
 * Form for creating, editing or deleting one medicine-taking record. A "medicineInfo" extra
 * switches it to edit mode. List, time-picker and delete-confirm results come back through
 * DialogResultCallback.onResult.
 */
public class MedicineActivity extends BaseActivity implements View.OnClickListener ,
		DialogResultCallback  {
	private RelativeLayout typeLayout, timeLayout;
	private TextView typeText, timeText, dateText;
	private EditText remarkEdit;
	/**
	 * Holds the record id; empty means a new record, so save creates and delete makes no server
	 * call.
	 */
	TextView idText;
	/**
	 * Keeps the record's update flag as "1" or "0" so onStart can read it back when choosing the
	 * row listeners.
	 */
	private TextView canUpdateText;
	private Button saveButton,deleteButton;
	/**
	 * Today's date as yyyy-MM-dd and the clock as HH:mm:00, used as the defaults for a new record.
	 */
	private String currentDate,currentTime;
	MaterialDialog dialog;
	/**
	 * One handler serves create, update and delete replies and is given this activity.
	 */
	private final AsyncHttpResponseHandler responseHandler = new MedicineSaveResponseHandler(this);

	private void initViews() {
		dialog = CommonUtil.buildProgressDialog(this,
				getString(R.string.save_dialog_title));
		typeLayout = (RelativeLayout) findViewById(R.id.medicine_layout_type);
		timeLayout = (RelativeLayout) findViewById(R.id.medicine_layout_time);
		typeText = (TextView) findViewById(R.id.medicine_ev_type);
		timeText = (TextView) findViewById(R.id.medicine_ev_time);
		dateText = (TextView) findViewById(R.id.medicine_ev_date);
		remarkEdit = (EditText) findViewById(R.id.medicine_ev_remark);
		canUpdateText = (TextView) findViewById(R.id.medicine_tv_canUpdate);
		idText = (TextView) findViewById(R.id.medicine_tv_id);
		// onStart formats the date again, so this value only stands until the first start.
		Date date=new Date();
		DateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd");
		currentDate=formatter.format(date);
		saveButton = (Button) findViewById(R.id.medicine_save_button);
		deleteButton=(Button) findViewById(R.id.medicine_delete_button);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

	}

	@Override
	public void onResult(String tag, String result) {
		switch (tag) {
		case "medicineType":
			typeText.setText(result);
			break;
		// Appends seconds so a picker result such as 08:30 reads 08:30:00, the same shape as the
		// HH:mm:00 default and the edited record's time.
		case "time":
			timeText.setText(result+":00");
			break;
		// Arrives from the confirm dialog opened by the delete button, so the record is removed
		// only after the user agrees.
		case "delete":
			dialog.setContent(R.string.delete_dialog_title);
			dialog.show();
			if(idText.getText().toString().equals("")){
				CommonUtil.showToast(this, R.string.alarm_delete_failure);
			}
			else{
				try {
					// The record type is sent as a code that CommonUtil.textToCode derives from a
					// category name and a label.
					MobileApi.deleteHistory(AppContext.getInstance().getUserInfo().getUserId(), 
							idText.getText().toString(), CommonUtil.textToCode("alarmRecord", "吃药记录"),
							responseHandler);
				} catch (Exception e) {
					// If the request cannot be built, the progress dialog is closed and a toast
					// reports it.
					dialog.dismiss();
					CommonUtil.showToast(this, R.string.packag_data_failed);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The chosen list item comes back through onResult tagged "medicineType".
		case R.id.medicine_layout_type:
			CommonUtil.showListDialog(this,
					getString(R.string.medicine_title_type),
					R.array.medicine_items, this, "medicineType");
			break;
		case R.id.medicine_layout_time:

			CommonUtil.showTimePicker(this, this, "time");
			break;
		case R.id.medicine_save_button:
			// Only the medicine name is required; if it is empty the toast says the medicine
			// cannot be empty and the save stops before any request.
			String tip = "";

			if (typeText.getText().toString().equals("")) {
				tip += "药品";

			}
			if (!tip.equals(""))
				tip += "不能为空";
			if (!tip.equals("")) {
				CommonUtil.showToast(this, tip);
				break;
			}
			
			dialog.setContent(R.string.save_dialog_title);
			dialog.show();
			try {
				// An empty id selects create, otherwise update; both send date and time joined by
				// one space, in the shape yyyy-MM-dd HH:mm:ss.
				if(idText.getText().toString().equals(""))
				MobileApi.saveOrUpdateMedicineTakeHistory(
						AppContext.getInstance().getUserInfo().getUserId(), typeText.getText().toString(), remarkEdit.getText().toString(),
						dateText.getText().toString()+" "+timeText.getText().toString(), responseHandler);
				else
					MobileApi.updateMedicineTakeHistory(
							AppContext.getInstance().getUserInfo().getUserId(),idText.getText().toString(), typeText.getText().toString(),
							remarkEdit.getText().toString(),	dateText.getText().toString()+" "+timeText.getText().toString(), responseHandler);

			} catch (JSONException e) {
				dialog.dismiss();
				CommonUtil.showToast(this, R.string.packag_data_failed);
			}

			break;
			// Only opens a confirmation; the delete request itself runs in onResult under the
			// "delete" tag.
			case R.id.medicine_delete_button:
				CommonUtil.showDeleteDialog(this, getString(R.string.delete_record), this,
						"delete");
				break;
		default:
			break;

		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initViews so its findViewById calls find the views.
		inflateContent(R.layout.activity_medicine);
		initViews();

	}

	/**
	 * Fills the fields from the intent, or from the current clock, on the first start only; when the
	 * screen returns, what the user entered stays.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// An empty date field marks the first start, since every later path below fills it.
		if(!dateText.getText().toString().equals("")) return;
		MedicineInfo medicineInfo=null;
		Date date=new Date();
		DateFormat formatDate  = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat formatTime  = new SimpleDateFormat("HH:mm:00");
		currentTime=formatTime.format(date);
		currentDate=formatDate.format(date);
		Intent intent=this.getIntent();
	    medicineInfo = (MedicineInfo)intent.getSerializableExtra("medicineInfo");
		if(medicineInfo!=null){
			getSupportActionBar().setTitle("修改吃药记录");
			idText.setText(medicineInfo.getId());
			typeText.setText(medicineInfo.getName());
			timeText.setText(medicineInfo.getTime());
			remarkEdit.setText(medicineInfo.getRemark());
			canUpdateText.setText(medicineInfo.getCanUpdate()?"1":"0");
			// The stored time is cut by position: for a value shaped yyyy-MM-dd HH:mm:ss,
			// characters 0 to 10 are the date and 11 to 19 the time; a shorter string throws.
			dateText.setText(medicineInfo.getTime().substring(0, 10));
			timeText.setText(medicineInfo.getTime().substring(11,19));
			// Delete is offered only for an existing record.
			deleteButton.setVisibility(View.VISIBLE);
			// A record that may be updated gets the picker rows; a locked one gets a different row
			// listener, and its save button is hidden so no change can be sent.
			if(canUpdateText.getText().toString().equals("1")){
				typeLayout.setOnClickListener(this);
				timeLayout.setOnClickListener(this);
				
			}
			else
			{
				typeLayout.setOnClickListener(new MedicineUnableUpdateClickListener(this));
				timeLayout.setOnClickListener(new MedicineUnableUpdateClickListener(this));
				saveButton.setVisibility(View.GONE);
			}
		
		}
		else
		{
			// A new record opens with the pickers active and the current date and time filled in.
			typeLayout.setOnClickListener(this);
			timeLayout.setOnClickListener(this);
			dateText.setText(currentDate);
			timeText.setText(currentTime);
		}
	}

}

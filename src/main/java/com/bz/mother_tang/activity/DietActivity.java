/*
 * Creates, edits or deletes one diet record. onCreate binds the views and wires the save and
 * delete buttons. On its first start, onStart fills the form either from a DietInfo intent extra
 * or with the current date and time, and picks click listeners for the row layouts according to
 * the record's canUpdate and autoCreate flags. onClick opens list, text, time, numeric or delete
 * dialogs. Each dialog reports back through onResult under a string key, which either writes a
 * text view or, for "delete", sends the delete request. Whether a record already exists is read
 * from idText: an empty id means a new record.
 */
package com.bz.mother_tang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.bean.DietInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DialogResultCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

/**
 * 饮食记录activity
 *
 */
public class DietActivity extends BaseActivity implements View.OnClickListener, DialogResultCallback{
	/**蒙版 */
	MaterialDialog progressDialog;
	
	/**二级菜单布局 */
	private RelativeLayout dietTypeLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout timeLayout;
	private RelativeLayout percentageLayout;
	private RelativeLayout heatLayout;
	private RelativeLayout info1Layout;
	private RelativeLayout info2Layout;
	private RelativeLayout info3Layout;
	
	/**一级信息显示 */
	private TextView dietTypeText;
	private TextView nameText;
	private TextView timeText;
	private TextView dateText;
	private TextView percentageText;
	private TextView heatText;
	
	/**二级信息显示 */
	TextView idText;
	private TextView foodHeatText;
    private TextView fatText;
    private TextView proteinText;
    private TextView starchText;
    private TextView autoCreateText;
    private TextView canUpdateText;
    private Button saveButton;
    private Button deleteButton;
	
	/**实例化异步请求接口句柄 */
    private final AsyncHttpResponseHandler requestHandler = new DietSaveResponseHandler(this);
    
	/**
	 * 初始化各组件
	 */
	private void initViews(){
		// A single progress dialog is reused for saving and deleting; its content text is switched
		// before each show.
		progressDialog = CommonUtil.buildProgressDialog(this, getString(R.string.save_dialog_title));
		
		/**二级菜单布局 */
		dietTypeLayout = (RelativeLayout)this.findViewById(R.id.diet_layout_diet_type);
		nameLayout = (RelativeLayout)this.findViewById(R.id.diet_layout_name);
		timeLayout = (RelativeLayout)this.findViewById(R.id.diet_layout_time);
		percentageLayout = (RelativeLayout)this.findViewById(R.id.diet_layout_percentage);
		heatLayout = (RelativeLayout)this.findViewById(R.id.diet_layout_heat);
		info1Layout = (RelativeLayout)this.findViewById(R.id.diet_layout_info1);
		info2Layout = (RelativeLayout)this.findViewById(R.id.diet_layout_info2);
		info3Layout = (RelativeLayout)this.findViewById(R.id.diet_layout_info3);
		
		/**一级信息显示 */
		dietTypeText = (TextView) this.findViewById(R.id.diet_ev_diet_type);
		nameText = (TextView) this.findViewById(R.id.diet_ev_name);
		timeText = (TextView) this.findViewById(R.id.diet_ev_time);
		dateText = (TextView) this.findViewById(R.id.diet_ev_date);
		percentageText = (TextView) this.findViewById(R.id.diet_ev_percentage);
		heatText = (TextView) this.findViewById(R.id.diet_ev_heat);
		
		/**二级信息显示 */
		idText = (TextView) this.findViewById(R.id.diet_tv_id);
		foodHeatText = (TextView)this.findViewById(R.id.diet_ev_food_heat);
		fatText = (TextView) this.findViewById(R.id.diet_ev_fat);
		proteinText = (TextView) this.findViewById(R.id.diet_ev_food_protein);
		starchText = (TextView) this.findViewById(R.id.diet_ev_starch);
		autoCreateText = (TextView)this.findViewById(R.id.diet_tv_autoCreate);
		canUpdateText = (TextView)this.findViewById(R.id.diet_tv_canUpdate);
        saveButton = (Button)this.findViewById(R.id.diet_save_button);
        deleteButton = (Button)this.findViewById(R.id.diet_delete_button);

		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
	}
	
	@Override
	public void onResult(String key, String value) {
		// Each key equals the tag passed when onClick opened that dialog, so the value is routed
		// back to the matching view.
		switch (key) {
			case "dietType":
				this.dietTypeText.setText(value);
				break;
			case "name":
				this.nameText.setText(value);
				break;
			case "time":
				// A picker value such as 08:30 becomes 08:30:00, matching the HH:mm:00 form that
				// onStart uses.
				this.timeText.setText(value + ":00");
				break;
			case "percentage":
				this.percentageText.setText(value);
				break;
			case "heat":
				this.heatText.setText(value);
				break;
			case "delete":
				progressDialog.setContent(R.string.delete_dialog_title);
				progressDialog.show();
				// An empty id means the record was never saved, so a toast is shown and no request
				// is sent.
				if(this.idText.getText().toString().equals("")) {
					CommonUtil.showToast(this, R.string.alarm_delete_failure);
				} else {
					try {
						// The record kind is sent as a code: textToCode looks up the label "饮食记录"
						// in the "alarmRecord" mapping.
						MobileApi.deleteHistory(AppContext.getInstance().getUserInfo().getUserId(), this.idText.getText().toString(),
								CommonUtil.textToCode("alarmRecord", "饮食记录"), requestHandler);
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
		// Row clicks reach this switch only when onStart registered this activity as their
		// listener. The save and delete buttons always reach it.
		case R.id.diet_layout_diet_type:
			CommonUtil.showListDialog(this, this.getString(R.string.diet_title_type),
					R.array.diet_type, this, "dietType");
			break;
		case R.id.diet_layout_name:
			CommonUtil.showTextInputDialog(this, 15, this.getString(R.string.diet_title_name)
					, this.getString(R.string.diet_input_name), "", true, this, "name");
			break;
		case R.id.diet_layout_time:
			CommonUtil.showTimePicker(this, this, "time");
			break;
		case R.id.diet_layout_percentage:
			CommonUtil.showListDialog(this, this.getString(R.string.diet_title_percentage),
					R.array.diet_percentage, this, "percentage");
			break;
		case R.id.diet_layout_heat:
			CommonUtil.showNumericInputDialog(this, 5, this.getString(R.string.diet_title_heat)
					, this.getString(R.string.diet_title_heat), "", true, this, "heat");
			break;
		case R.id.diet_save_button:
			// Builds one message naming every empty required field, joined with "、". For example,
			// an empty type and an empty heat give "餐类、实际摄入热量不能为空". Only when the message stays
			// empty is a request sent.
			String tip = "";
			
			if(dietTypeText.getText().toString().equals("")) {
				tip += "餐类";
			}
			if(nameText.getText().toString().equals("")) {
				if(!tip.equals("")) {
					tip += "、";
				}
				tip += "食物名称";
			}
			if(heatText.getText().toString().equals("")) {
				if(!tip.equals("")) {
					tip += "、";
				}
				tip += "实际摄入热量";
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
					// Without an id the record is created; with one, it is updated under that id.
					// Both calls send the date and time joined by a space, in yyyy-MM-dd HH:mm:00
					// form, with percentage and type turned into codes. The other arguments are
					// fixed blanks and 0.
					if("".equals(idText.getText().toString())) {
						MobileApi.saveOrUpdateDietHistory(AppContext.getInstance().getUserInfo().getUserId(), 
								nameText.getText().toString(), 
								dateText.getText().toString() + " " + timeText.getText().toString(),
								CommonUtil.textToCode("dietPercentage", percentageText.getText().toString()),
								"", 0, "", "", "", 
								CommonUtil.textToCode("dietTypeId", dietTypeText.getText().toString()),
								heatText.getText().toString(), requestHandler);
					} else {
						MobileApi.updateDietHistory(AppContext.getInstance().getUserInfo().getUserId(), idText.getText().toString(), 
								nameText.getText().toString(), 
								dateText.getText().toString() + " " + timeText.getText().toString(),
								CommonUtil.textToCode("dietPercentage", percentageText.getText().toString()),
								"", 0, "", "", "", 
								CommonUtil.textToCode("dietTypeId", dietTypeText.getText().toString()),
								heatText.getText().toString(), requestHandler);
					}
				} catch (JSONException e) {
					// JSONException is thrown while packaging the request, so the dialog is
					// dismissed here; no response will arrive to close it.
					progressDialog.dismiss();
					CommonUtil.showToast(this, R.string.packag_data_failed);
				}
			}
			break;
		case R.id.diet_delete_button:
			// The delete dialog reports back to onResult with the key "delete", and the request is
			// sent from there.
			CommonUtil.showDeleteDialog(this, this.getString(R.string.delete_record), this, "delete");
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.inflateContent(R.layout.activity_diet);
		
		initViews();
	}
	
	/**
	 * Set in onStart; they are used only as the default date and time for a new record.
	 */
	private String currentTime;
	private String currentDate;
	
	/**
	 * Fills the fields from the intent on the first start only; when the screen returns, what the
	 * user entered stays.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if(!dateText.getText().toString().equals("")) return;
		
		// A null extra means a new record; otherwise the form shows an existing one.
		DietInfo dietInfo = (DietInfo) this.getIntent().getSerializableExtra("dietInfo");
		
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:00");
		currentTime = timeFormat.format(date);
		currentDate = dateFormat.format(date);
		
		if(dietInfo != null) {
			this.getSupportActionBar().setTitle(R.string.diet_title_modify);
			
			idText.setText(dietInfo.getId().toString());
			dietTypeText.setText(CommonUtil.codeToText("dietTypeId", dietInfo.getDietType()));
			nameText.setText(dietInfo.getFoodName());
			timeText.setText(dietInfo.getDietTime());
			percentageText.setText(CommonUtil.codeToText("dietPercentage", dietInfo.getDietWeight()));
			heatText.setText(dietInfo.getDietRealHeat());
			// The string "null" in a nutrient field is shown as "0".
			foodHeatText.setText(dietInfo.getFoodHeat().equals("null") ? "0" : dietInfo.getFoodHeat());
			fatText.setText(dietInfo.getFoodFat().equals("null") ? "0" : dietInfo.getFoodFat());
			proteinText.setText(dietInfo.getFoodProtein().equals("null") ? "0" : dietInfo.getFoodProtein());
			starchText.setText(dietInfo.getFoodStarch().equals("null") ? "0" : dietInfo.getFoodStarch());
			autoCreateText.setText(dietInfo.getAutoCreate() ? "1" : "0");
			canUpdateText.setText(dietInfo.getCanUpdate() ? "1" : "0");
			// dietTime is read as "yyyy-MM-dd HH:mm:ss": characters 0–9 give the date and 11–18
			// give the time. A shorter string throws StringIndexOutOfBoundsException.
			dateText.setText(dietInfo.getDietTime().substring(0, 10));
			timeText.setText(dietInfo.getDietTime().substring(11, 19));
			deleteButton.setVisibility(View.VISIBLE);
			// An updatable auto-created record gets dedicated listeners for type, name, time and
			// heat, while percentage stays editable through this activity. An updatable record
			// entered by hand gets this activity for all five rows.
			if(canUpdateText.getText().toString().equals("1")) {
				if(autoCreateText.getText().toString().equals("1")) {
					dietTypeLayout.setOnClickListener(new DietTypeUpdateClickListener(DietActivity.this));
				    nameLayout.setOnClickListener(new DietNameUpdateClickListener(DietActivity.this));
				    timeLayout.setOnClickListener(new DietTimeUpdateClickListener(DietActivity.this));
				    percentageLayout.setOnClickListener(this);
				    heatLayout.setOnClickListener(new DietHeatUpdateClickListener(DietActivity.this));
				} else {
					dietTypeLayout.setOnClickListener(this);
					nameLayout.setOnClickListener(this);
					timeLayout.setOnClickListener(this);
					percentageLayout.setOnClickListener(this);
					heatLayout.setOnClickListener(this);
				}
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				// A record that cannot be updated gets a DietUnableUpdateListener on every row,
				// and its save button is hidden. The delete button stays visible.
				dietTypeLayout.setOnClickListener(new DietUnableUpdateListener(DietActivity.this));
			    nameLayout.setOnClickListener(new DietUnableUpdateListener(DietActivity.this));
			    timeLayout.setOnClickListener(new DietUnableUpdateListener(DietActivity.this));
			    percentageLayout.setOnClickListener(new DietUnableUpdateListener(DietActivity.this));
			    heatLayout.setOnClickListener(new DietUnableUpdateListener(DietActivity.this));
			    saveButton.setVisibility(View.GONE);
			}
		} else {
			dietTypeLayout.setOnClickListener(this);
			nameLayout.setOnClickListener(this);
			timeLayout.setOnClickListener(this);
			percentageLayout.setOnClickListener(this);
			heatLayout.setOnClickListener(this);
			dateText.setText(currentDate);
			timeText.setText(currentTime);
		}
		// Unless the record is auto-created (new records included), the percentage row and the
		// three info rows are hidden, and the percentage text is reset to its default string.
		if(!autoCreateText.getText().toString().equals("1")) {
			percentageLayout.setVisibility(View.GONE);
			info1Layout.setVisibility(View.GONE);
			info2Layout.setVisibility(View.GONE);
			info3Layout.setVisibility(View.GONE);
			percentageLayout.setVisibility(View.GONE);
			percentageText.setText(R.string.diet_ev_percentage);
		}
	}

}

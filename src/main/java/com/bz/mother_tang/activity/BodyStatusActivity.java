/*
 * Edits one body-indicator record: blood sugar, blood pressure, glycosylated hemoglobin, measure
 * date and time, and a remark. onCreate builds the views, and onStart fills them once, either from
 * a BodyStatus intent extra (edit mode) or with the current date and time (new record). Tapping a
 * value row or the time row opens a CommonUtil dialog, which reports back through onResult with a
 * key that selects the text view to fill. Save and delete read the record id from the tvId text
 * view, where empty text means a new record. Both show the shared progress dialog and then send a
 * MobileApi request that answers to responseHandler.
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
import com.bz.mother_tang.bean.BodyStatus;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DialogResultCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

/**
 * 身体指标(录入、查询、修改)
 */
public class BodyStatusActivity extends BaseActivity implements View.OnClickListener, DialogResultCallback {
	/* 血糖 */
	private TextView tvSugar;
	private RelativeLayout layoutSugar;
	/* 血压 */
	private TextView tvPressure;
	private RelativeLayout layoutPressure;
	/* 糖化血红蛋白 */
	private TextView tvGlycosylated;
	private RelativeLayout layoutGlycosylated;

	/* 日期 */
	private TextView tvDate;
	/* 时间 */
	private TextView tvTime;
	private RelativeLayout layoutTime;

	/* 备注 */
	private EditText etRemark;
	/*记录id*/
	TextView tvId;
	/*是否可以修改*/
	private TextView tvCanUpdate;

	/**
	 * Today's date and time, captured in onStart; they are shown only when the record is new.
	 */
	private String dateText;
	private String timeText;

	/* 保存按钮 */
	private Button saveButton;
	/* 删除按钮*/
	private Button deleteButton;

	/**
	 * One progress dialog serves save and delete; its content text is set before each show.
	 */
	MaterialDialog dialog;

	/**
	 * The same handler instance is passed to the add, update and delete requests.
	 */
	private final AsyncHttpResponseHandler responseHandler = new BodyStatusSaveHandler(this);
	/* 初始化控件 */
	private void initViews(){
		dialog = CommonUtil.buildProgressDialog(this,getString(R.string.save_dialog_title));
		layoutSugar = (RelativeLayout)findViewById(R.id.body_layout_sugar);
		layoutPressure = (RelativeLayout)findViewById(R.id.body_layout_pressur);
		layoutGlycosylated = (RelativeLayout)findViewById(R.id.body_layout_glycosylated);
		layoutTime = (RelativeLayout)findViewById(R.id.body_layout_time);
		tvSugar = (TextView)findViewById(R.id.body_ev_sugar);
		tvPressure = (TextView)findViewById(R.id.body_ev_pressur);
		tvGlycosylated = (TextView)findViewById(R.id.body_ev_glycosylated);
		etRemark = (EditText)findViewById(R.id.body_ev_remark);
		tvId = (TextView)findViewById(R.id.body_tv_id);
		tvTime = (TextView)findViewById(R.id.body_ev_time);
		tvDate = (TextView)findViewById(R.id.body_ev_date);
		tvCanUpdate = (TextView)findViewById(R.id.body_tv_canUpdate);
		saveButton = (Button)findViewById(R.id.body_save_button);
		deleteButton = (Button)findViewById(R.id.body_delete_button);
		// The value and time rows get no listener here; onStart decides whether they open editors
		// or only show a toast.
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		//actionbar中加入返回键
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	}
	/*数值框输入回调函数  */
	@Override
	public void onResult(String key, String value) {
		// The keys match the last argument passed to the dialog helpers in onClick. For example,
		// the sugar row passes "body_Sugar", so its result is written into tvSugar.
		switch (key) {
			case "body_Sugar":
				tvSugar.setText(value);
				break;
			case "body_Pressur":
				tvPressure.setText(value);
				break;
			case "body_glycosylated":
				tvGlycosylated.setText(value);
				break;
			// Seconds are appended so the text keeps the HH:mm:ss form that onStart writes; a
			// value such as 08:30 becomes 08:30:00.
			case "time":
				//当前时间
				tvTime.setText(value+":00");
				break;
			// This key comes back from the dialog opened by the delete button.
			case "delete":
				dialog.setContent(R.string.delete_dialog_title);
				dialog.show();
				//如果id为空则表示为新增记录
				if(tvId.getText().toString().equals("")){
					CommonUtil.showToast(this, R.string.alarm_delete_failure);
				}else {
					try {
						// Any exception while packing the record kind or sending the delete
						// request closes the progress dialog and shows the packaging-failed toast.
						String data = CommonUtil.textToCode("alarmRecord", "身体指标");
						MobileApi.deleteHistory(AppContext.getInstance().getUserInfo().getUserId(), tvId.getText().toString(),data,responseHandler);
					}catch (Exception e){
						dialog.dismiss();
						CommonUtil.showToast(this, R.string.packag_data_failed);
					}
				}
				break;
			default:
				break;
		}
	}
	/* 各控件点击事件  */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.body_layout_sugar:
				// 血糖
				CommonUtil.showNumericInputDialog(this,2, getString(R.string.body_title_sugar),getString(R.string.body_title_sugar_hint),
						tvSugar.getText().toString(), false, this, "body_Sugar");
				break;
			case R.id.body_layout_pressur:
				//血压
				CommonUtil.showNumericInputDialog(this,2, getString(R.string.body_title_pressur),getString(R.string.body_title_pressur_hint),
						tvPressure.getText().toString(), false, this, "body_Pressur");
				break;
			case R.id.body_layout_glycosylated:
				//糖化蛋白
				CommonUtil.showNumericInputDialog(this,2, getString(R.string.body_title_glycosylated),getString(R.string.body_title_glycosylated_hint),
						tvGlycosylated.getText().toString(), false, this, "body_glycosylated");
				break;
			case R.id.body_layout_time:
				//时间
				CommonUtil.showTimePicker(this, this, "time");
				break;
			case R.id.body_save_button:
			{
				/* 保存按钮  */
				String errorInfo = "";
				//血糖值
				if (tvSugar.getText().toString().equals("")) {
					errorInfo += "血糖值";
				}
				//血压
				if (tvPressure.getText().toString().equals("")) {
					if (!errorInfo.equals("")) {
						errorInfo += "、";
					}
					errorInfo += "血压";
				}
				//糖化血红蛋白
				if (tvGlycosylated.getText().toString().equals("")) {
					if (!errorInfo.equals("")) {
						errorInfo += "、";
					}
					errorInfo += "糖化血红蛋白";
				}
				if (!errorInfo.equals("")) {
					errorInfo += "不能为空";
				}
				if (!errorInfo.equals("")) {
					CommonUtil.showToast(this, errorInfo);
				} else {
					dialog.setContent(R.string.save_dialog_title);
					dialog.show();
					try {
						//如果id为空则表示为新增记录
						if(tvId.getText().toString().equals("")){
							// The measure time is sent as date, a space, then time, which gives
							// the yyyy-MM-dd HH:mm:ss form when both fields come from onStart.
							MobileApi.saveOrUpdateBodyStatusHistory(AppContext.getInstance().getUserInfo().getUserId(),tvSugar.getText().toString(),tvPressure.getText().toString(),
									tvGlycosylated.getText().toString(),tvDate.getText().toString()+" "+tvTime.getText().toString(),
									etRemark.getText().toString(),responseHandler);
						}else{
							MobileApi.updateBodyStatusHistory(AppContext.getInstance().getUserInfo().getUserId(),tvId.getText().toString(),tvSugar.getText().toString(),tvPressure.getText().toString(),
									tvGlycosylated.getText().toString(),tvDate.getText().toString()+" "+tvTime.getText().toString(),
									etRemark.getText().toString(),responseHandler);
						}
					} catch (JSONException e) {
						// Only a JSONException from building the request is caught; the dialog is
						// closed so it does not stay on screen.
						dialog.dismiss();
						CommonUtil.showToast(this, R.string.packag_data_failed);
					}
				}
			}
				break;
			case R.id.body_delete_button:
				/* 删除按钮  */
				CommonUtil.showDeleteDialog(this, getString(R.string.delete_record), this, "delete");
				break;
			default:break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_body_status);
		// 初始化控件
		initViews();
	}

	/**
	 * Fills the fields from the intent, or date and time with now for a new record, on the first
	 * start only; when the screen returns, what the user entered stays.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Both branches below set tvDate, so non-empty text shows that the fields were already
		// filled.
		if(!tvDate.getText().toString().equals("")) return;
		// 拿到时间
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:00");
		timeText = sdfTime.format(date);
		dateText = sdf.format(date);
		//接受list界面传过来的bodyStatus信息
		BodyStatus bodyStatus = (BodyStatus)getIntent().getSerializableExtra("bodyStatus");
		//表示为列表界面传过来的  因此显示为修改
		if(bodyStatus!=null){
			getSupportActionBar().setTitle("修改医学指标记录");
			tvId.setText(bodyStatus.getId());
			tvSugar.setText(bodyStatus.getBloodSugar());
			tvPressure.setText(bodyStatus.getBloodPressure());
			tvGlycosylated.setText(bodyStatus.getGlycosylatedHemoglobin());
			etRemark.setText(bodyStatus.getRemark());
			// canUpdate is stored as "1" or "0" text in a view, and the check below reads it back.
			tvCanUpdate.setText(bodyStatus.getCanUpdate()?"1":"0");
			// Expects measure time as yyyy-MM-dd HH:mm:ss: characters 0–9 give the date and 11–18
			// the time, e.g. "2015-10-17 08:30:00" gives 2015-10-17 and 08:30:00. A shorter string
			// throws StringIndexOutOfBoundsException.
			tvDate.setText(bodyStatus.getMeasureTime().substring(0,10));
			tvTime.setText(bodyStatus.getMeasureTime().substring(11,19));
			//显示删除键
			deleteButton.setVisibility(View.VISIBLE);
			//如果可以修改  则保存和修改功能保持开启状态
			if(tvCanUpdate.getText().equals("1")){
				layoutSugar.setOnClickListener(this);
				layoutPressure.setOnClickListener(this);
				layoutGlycosylated.setOnClickListener(this);
				layoutTime.setOnClickListener(this);
			}else{
				// A record that cannot be updated keeps its rows clickable only to show this
				// toast. Save is hidden while delete stays visible, so such a record can still be
				// deleted.
				layoutSugar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CommonUtil.showToast(BodyStatusActivity.this, "此记录不能进行修改！");
					}
				});
				layoutPressure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CommonUtil.showToast(BodyStatusActivity.this, "此记录不能进行修改！");
					}
				});
				layoutGlycosylated.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CommonUtil.showToast(BodyStatusActivity.this, "此记录不能进行修改！");
					}
				});
				layoutTime.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CommonUtil.showToast(BodyStatusActivity.this, "此记录不能进行修改！");
					}
				});
				saveButton.setVisibility(View.GONE);
			}

		}else {// 增加体征指标记录

			// A new record gets the editing listeners and today's date and time; the delete
			// button's visibility is left as it is.
			layoutSugar.setOnClickListener(this);
			layoutPressure.setOnClickListener(this);
			layoutGlycosylated.setOnClickListener(this);
			layoutTime.setOnClickListener(this);
			tvDate.setText(dateText);
			tvTime.setText(timeText);
		}

	}

}

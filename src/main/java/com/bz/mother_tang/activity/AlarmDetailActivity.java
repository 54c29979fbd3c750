/*
 * Form for a reminder alarm. onCreate gets the AlarmManager, and initViews opens a writable
 * database, pre-sets the time to the current HH:mm and wires the rows and the save button. The
 * type, time and remark rows open CommonUtil dialogs that report back through onResult with a
 * field key; the repeat row writes its choice straight into repeatText. On save, when the id text
 * is empty, the alarm is inserted into tb_alarm, read back and scheduled. The reminder is then
 * sent to the server, an "alarm.broadcast.action" broadcast goes out and the page closes. dbHelper
 * is closed in onDestroy.
 */
package com.bz.mother_tang.activity;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DatabaseHelper;
import com.bz.mother_tang.util.DialogResultCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

//闹铃详情页面
public class AlarmDetailActivity extends BaseActivity implements View.OnClickListener, DialogResultCallback {

    private RelativeLayout timeLayout;
    private RelativeLayout typeLayout;
    private RelativeLayout repeatLayout;
    private RelativeLayout remarkLayout;
    private TextView timeText;
    private TextView typeText;
    private TextView repeatText;
    private SwitchCompat shakeSwitch;
    private Button saveButton;
    private TextView remarkText;
    /**
     * Save inserts and schedules a local alarm only while this text is empty.
     */
    private TextView alarmIdText;//闹铃id
    private SQLiteDatabase database;
    public String tableName = "tb_alarm";
    /**
     * Created with the activity; initViews takes the database from it and onDestroy closes it.
     */
    final DatabaseHelper dbHelper = new DatabaseHelper(this, null);
    private AlarmManager alarmManager = null;
    /**
     * Formatted as "HH:mm", e.g. seven past five in the afternoon gives "17:07"; save later cuts
     * this shape into hour and minute.
     */
    private String currentTime = "";
    private void initViews() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        currentTime = simpleDateFormat.format(date);
        database = dbHelper.getWritableDatabase();    //获取可写数据库
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        typeLayout = (RelativeLayout) findViewById(R.id.layout_alarmType);
        repeatLayout = (RelativeLayout) findViewById(R.id.layout_alarmRepeat);
        remarkLayout = (RelativeLayout) findViewById(R.id.layout_alarmRemark);
        timeLayout = (RelativeLayout) findViewById(R.id.layout_alarmTime);

        alarmIdText = (TextView) findViewById(R.id.tv_alarm_id);
        typeText = (TextView) findViewById(R.id.tv_alarm_type);
        repeatText = (TextView) findViewById(R.id.tv_repeat);
        remarkText = (TextView) findViewById(R.id.alarm_remark_content);
        timeText = (TextView) findViewById(R.id.tv_time_content);
        shakeSwitch = (SwitchCompat) findViewById(R.id.switch_shake);
        saveButton = (Button) findViewById(R.id.save_alarm_button);

        timeText.setText(currentTime);

        typeLayout.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onResult(String field, String value) {
        // The keys match those passed to the dialogs in onClick, e.g. "alarmType" fills typeText;
        // any other key changes nothing.
        switch (field) {
            case "alarmType":
                typeText.setText(value);
                break;
            case "alarmRemark":
                remarkText.setText(value);
                break;
            case "alarmTime":
                timeText.setText(value);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_alarmType:
                CommonUtil.showListDialog(AlarmDetailActivity.this, getString(R.string.alarm_type_title), R.array.alarm_type, this, "alarmType");
                break;
            case R.id.layout_alarmRepeat:
                // The repeat dialog writes into repeatText directly, not through
                // onResult.
                CommonUtil.showMultiChoiceDialog(this, getString(R.string.alarm_date), R.array.alarm_repeat, repeatText);
                break;
            case R.id.layout_alarmTime:
                CommonUtil.showTimePicker(this, this, "alarmTime");
                break;
            case R.id.layout_alarmRemark:
                CommonUtil.showTextInputDialog(this, 50, getString(R.string.alarm_input_remark_title), getString(R.string.alarm_input_remark), "", true, this, "alarmRemark");
                break;
            case R.id.save_alarm_button:
                ContentValues values = new ContentValues();
                // Only an alarm with an empty id text is stored and scheduled here; the server
                // request below is sent either way.
                if (alarmIdText.getText().toString().isEmpty()) {
                    values.put("alarmTime", timeText.getText().toString());
                    values.put("alarmCycle", repeatText.getText().toString());
                    // New alarms are stored as switched on, and boolean flags are stored as the
                    // strings "true" or "false".
                    values.put("alarmIsOpen", "true"); //设置成已开启
                    values.put("alarmVibrate", String.valueOf(shakeSwitch.isChecked()));
                    values.put("alarmRemark", remarkText.getText().toString());
                    values.put("alarmType", typeText.getText().toString());
                    database.insert(tableName, null, values);        //插入数据库中
                    //查询并新生成一个闹铃
                    Cursor cursor = database.query(tableName, null, null, null, null, null, null);
                    cursor.moveToLast();
                    String time = cursor.getString(cursor.getColumnIndex("alarmTime"));
                    String alarmId = cursor.getString(cursor.getColumnIndex("_id"));
                    String cycle = cursor.getString(cursor.getColumnIndex("alarmCycle"));
                    String remark = cursor.getString(cursor.getColumnIndex("alarmRemark"));
                    String type = cursor.getString(cursor.getColumnIndex("alarmType"));
                    String vibrate = cursor.getString(cursor.getColumnIndex("alarmVibrate"));
                    cursor.close();
                    // Hour and minute come from the "HH:mm" text: "07:30" gives substring(0, 2) =
                    // "07", which is 7, and substring(3) = "30", which is 30.
                    CommonUtil.scheduleAlarm(alarmManager, this,
                            Integer.parseInt(time.substring(0, 2)),
                            Integer.parseInt(time.substring(3, time.length())), alarmId, cycle, remark, type, vibrate, time);
                    CommonUtil.showToast(this, R.string.add_successful);
                }
                try {
                    AppContext app = AppContext.getInstance();
                    // The displayed repeat and type texts are turned into codes for the server by
                    // textToCode; time and remark are sent as shown.
                    String alarmCycle = CommonUtil.textToCode("cycle", repeatText.getText().toString());
                    String alarmVibrate = String.valueOf(shakeSwitch.isChecked()) == "true" ? "1" : "0";
                    String alarmTime = timeText.getText().toString();
                    String alarmType = CommonUtil.textToCode("alarmType", typeText.getText().toString());
                    String alarmRemark = remarkText.getText().toString();
                    MobileApi.saveOrUpdateRemind(app.getUserInfo().getUserId(), alarmTime, alarmCycle,
                            alarmRemark, alarmVibrate, "1", alarmType, saveAlarmHandler);
                } catch (JSONException e) {
                    CommonUtil.showToast(this, R.string.packag_data_failed);
                }
                // The broadcast and finish run whether or not the request could be built;
                // saveAlarmHandler receives the reply asynchronously.
                sendBroadcast(new Intent("alarm.broadcast.action"));
                finish();
                break;
        }
    }

    private final AsyncHttpResponseHandler saveAlarmHandler
            = new AlarmDetailHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateContent(R.layout.activity_alarm_detail);
        // Obtained before initViews so the save path has it for scheduling.
        alarmManager = (AlarmManager)super.getSystemService(Context.ALARM_SERVICE);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper and the database that initViews opened from it.
        dbHelper.close();
    }
}

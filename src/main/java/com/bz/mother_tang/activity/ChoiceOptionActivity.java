/*
 * A pop-up for choosing a history record type. It is sized full width and as tall as its content.
 * Each of the seven rows broadcasts the action record.broadcast.action with a recordType extra and
 * closes the pop-up. A touch that reaches the activity itself closes it without a broadcast.
 */
package com.bz.mother_tang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bz.mother_tang.R;

/**
 * 点击选择历史记录类型的选择框
 */
public class ChoiceOptionActivity extends Activity implements View.OnClickListener{

	/*
         * 初始化控件
         */
	public void initViews(){
		findViewById(R.id.ly_quick_option_suoyou).setOnClickListener(this);//所有
		findViewById(R.id.ly_quick_option_yinshi).setOnClickListener(this);//饮食
		findViewById(R.id.ly_quick_option_yundong).setOnClickListener(this);//运动
		findViewById(R.id.ly_quick_option_zhibiao).setOnClickListener(this);//体征指标
		findViewById(R.id.ly_quick_option_chiyao).setOnClickListener(this);//用药
		findViewById(R.id.ly_quick_option_jiuyi).setOnClickListener(this);//就医
		findViewById(R.id.ly_quick_option_qita).setOnClickListener(this);//其他
	}

	/**
	 * 点击记录类型后广播所选类型并关闭
	 */
	@Override
	public void onClick(View v) {
		// A new intent is built for each click; receivers can tell the choices apart only by
		// recordType, where empty text means all types.
		Intent intent = new Intent("record.broadcast.action");
		switch (v.getId()) {
			case R.id.ly_quick_option_suoyou:
				//全部记录
				intent.putExtra("recordType", "");
				sendBroadcast(intent);
				finish();
				break;
			case R.id.ly_quick_option_yinshi:
				//饮食记录
				intent.putExtra("recordType", "1");
				sendBroadcast(intent);
				finish();
				break;
			case R.id.ly_quick_option_yundong:
				//运动记录
				intent.putExtra("recordType", "2");
				sendBroadcast(intent);
				finish();
				break;
			case R.id.ly_quick_option_zhibiao:
				//体征指标记录
				intent.putExtra("recordType", "3");
				sendBroadcast(intent);
				finish();
				break;
			case R.id.ly_quick_option_chiyao:
				//用药记录
				intent.putExtra("recordType", "5");
				sendBroadcast(intent);
				finish();
				break;
			case R.id.ly_quick_option_jiuyi:
				//就医信息
				intent.putExtra("recordType", "4");
				sendBroadcast(intent);
				finish();
				break;
			case R.id.ly_quick_option_qita:
				//其他记录
				intent.putExtra("recordType", "6");
				sendBroadcast(intent);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_option);
		// Width and height are set after setContentView so the window spans the screen width and
		// wraps the option rows.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// 初始化控件
		initViews();
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumes reach this method, such as taps outside the
		// rows; they close the picker and nothing is broadcast.
		finish();
		return true;
	}
}

/*
 * Quick-add menu with seven entries, each of which starts one record or reminder screen and closes
 * the menu. onCreate sets the layout and stretches the window to full width with its height
 * wrapping the content, then registers this activity as the listener for every entry. A touch that
 * no entry consumes reaches onTouchEvent and closes the menu without opening anything.
 */
package com.bz.mother_tang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.bz.mother_tang.R;

public class QuickOptionActivity extends Activity implements OnClickListener{
	
	public void initListeners()
	{
		findViewById(R.id.ly_quick_option_yinshi).setOnClickListener(this);
		findViewById(R.id.ly_quick_option_yundong).setOnClickListener(this);
		findViewById(R.id.ly_quick_option_zhibiao).setOnClickListener(this);
		findViewById(R.id.ly_quick_option_jiuyi).setOnClickListener(this);
		findViewById(R.id.ly_quick_option_chiyao).setOnClickListener(this);
		findViewById(R.id.ly_quick_option_qita).setOnClickListener(this);
		findViewById(R.id.quick_option_layout_tixing).setOnClickListener(this);		
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		// A fresh Intent is built per click. Each branch sets its target class and finishes this
		// menu right after starting it, so Back from the chosen screen does not return to the
		// menu.
		Intent intent=new Intent();
		switch(id)
		{
			case R.id.ly_quick_option_yinshi:
			{
				intent.setClass(this,DietActivity.class);
				startActivity(intent);
				this.finish();
				break;
			}
			case R.id.ly_quick_option_yundong:
			{
				intent.setClass(this,ExerciseActivity.class);
				startActivity(intent);
				this.finish();
				break;
			}
			case R.id.ly_quick_option_zhibiao:
			{
				intent.setClass(this,BodyStatusActivity.class);
				startActivity(intent);
				this.finish();
				break;
			}
			case R.id.ly_quick_option_chiyao:
			{
				intent.setClass(this,MedicineActivity.class);
				startActivity(intent);
				this.finish();
				break;
			}
			case R.id.ly_quick_option_jiuyi:
			{
				intent.setClass(this,HospitalRecordActivity.class);
				startActivity(intent);
				this.finish();
				break;
			}
			case R.id.ly_quick_option_qita:
			{
				intent.setClass(this,OtherRecordActivity.class);
				startActivity(intent);
				this.finish();
				break;
			}
			case R.id.quick_option_layout_tixing:
			{
				intent.setClass(this,AlarmDetailActivity.class);
				startActivity(intent);
				this.finish();
				break;
			}
		}
	}		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_option);
	    Window window = getWindow();  
	    // Full width but content height, so the menu spans the screen horizontally without filling
	    // it vertically.
	    window.setLayout(LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);  
		initListeners();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}

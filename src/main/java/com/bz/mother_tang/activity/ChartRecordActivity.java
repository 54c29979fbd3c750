/*
 * Shows history statistics as a chart in a WebView that loads an asset page. The five range
 * buttons act as a single choice. Each click marks one button selected, sets rangeDays, and then
 * either requests that range from the server through ChartRecordResponseHandler or, if the range's
 * cache string is non-empty, calls the page's getChartsData with the cache and the day count. The
 * caches start empty and are only read here. The response handler and ChartWebViewClient both
 * receive this activity.
 */
package com.bz.mother_tang.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 历史记录统计
 */
public class ChartRecordActivity extends AppCompatActivity implements View.OnClickListener {
	//一天 ， 一周，两周，一个月，三个月
	Button oneDayButton;
	private Button oneWeekButton,twoWeekButton,oneMonthButton,threeMonthButton;
	/*展示的网页*/
	WebView webView;
	/*选定的天数*/
	int rangeDays=1;
	/*缓存的一天、一周、两周、一个月和三个月的数据*/
	String oneDayCache="",oneWeekCache="",twoWeekCache="",oneMonthCache="",threeMonthCache="";
	/**
	 * One handler serves every range request, so several quick clicks share it.
	 */
	private final AsyncHttpResponseHandler responseHandler = new ChartRecordResponseHandler(this);
	public void initViews(){
		oneDayButton = (Button)findViewById(R.id.tv_one_day);
		oneWeekButton = (Button)findViewById(R.id.tv_one_week);
		twoWeekButton = (Button)findViewById(R.id.tv_two_week);
		oneMonthButton = (Button)findViewById(R.id.tv_one_month);
		threeMonthButton = (Button)findViewById(R.id.tv_three_month);
		oneDayButton.setOnClickListener(this);
		oneWeekButton.setOnClickListener(this);
		twoWeekButton.setOnClickListener(this);
		oneMonthButton.setOnClickListener(this);
		threeMonthButton.setOnClickListener(this);
		//默认为一天被选中
		oneDayButton.setSelected(true);

		webView = (WebView)findViewById(R.id.echarts_view);
		// File access lets the asset page load, and JavaScript lets the javascript: URLs in
		// onClick reach getChartsData.
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/charts/charts.html");

		webView.setWebViewClient(new ChartWebViewClient(this));

	}

	@Override
	public void onClick(View v) {
		// Both calendars start at today's midnight. The end is then moved to tomorrow's midnight
		// so today's records fall inside the range. For one week the range runs from midnight
		// seven days ago to midnight tomorrow, covering eight calendar days.
		Calendar c_start= Calendar.getInstance();
		c_start.setTimeInMillis(System.currentTimeMillis());
		c_start.set(Calendar.HOUR_OF_DAY, 0);
		c_start.set(Calendar.MINUTE, 0);
		c_start.set(Calendar.SECOND, 0);
		c_start.set(Calendar.MILLISECOND, 0);

		Calendar c_end= Calendar.getInstance();
		c_end.setTimeInMillis(System.currentTimeMillis());
		c_end.set(Calendar.HOUR_OF_DAY, 0);
		c_end.set(Calendar.MINUTE, 0);
		c_end.set(Calendar.SECOND, 0);
		c_end.set(Calendar.MILLISECOND, 0);

		// Both bounds are sent in this format with seconds, e.g. 00:00:00 for the midnight values
		// built above.
		SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		switch (v.getId()){
			case R.id.tv_one_day:
				oneDayButton.setSelected(true);
				oneWeekButton.setSelected(false);
				twoWeekButton.setSelected(false);
				oneMonthButton.setSelected(false);
				threeMonthButton.setSelected(false);
				// rangeDays is set before the cache check, so the request path and the cached
				// script call both see the new range.
				rangeDays=1;
				if(oneDayCache.equals("")){
					String startDate  = sdf.format(c_start.getTime());
					c_end.add(Calendar.DAY_OF_MONTH,1);
					String  endDate= sdf.format(c_end.getTime());
					try{
						MobileApi.getChartsFromHistory(AppContext.getInstance().getUserInfo().getUserId(),startDate,endDate,this.responseHandler);
					}catch (Exception e){
						CommonUtil.showToast(this, R.string.packag_data_failed);
					}
				}else {
					// The cache is placed between single quotes in the script call; the handler
					// stored it already escaped for them.
					webView.loadUrl("javascript:getChartsData('"+oneDayCache+"','"+rangeDays+"')");
				}

				break;
			case R.id.tv_one_week:
				oneDayButton.setSelected(false);
				oneWeekButton.setSelected(true);
				twoWeekButton.setSelected(false);
				oneMonthButton.setSelected(false);
				threeMonthButton.setSelected(false);
				rangeDays=7;
				if(oneWeekCache.equals("")){
					c_start.add(Calendar.DAY_OF_MONTH,-7);
					String startDate  = sdf.format(c_start.getTime());
					c_end.add(Calendar.DAY_OF_MONTH,1);
					String  endDate= sdf.format(c_end.getTime());
					try{
						MobileApi.getChartsFromHistory(AppContext.getInstance().getUserInfo().getUserId(),startDate,endDate,this.responseHandler);
					}catch (Exception e){
						CommonUtil.showToast(this, R.string.packag_data_failed);
					}
				}else {
					webView.loadUrl("javascript:getChartsData('"+oneWeekCache+"','"+rangeDays+"')");
				}
				break;
			case R.id.tv_two_week:
				oneDayButton.setSelected(false);
				oneWeekButton.setSelected(false);
				twoWeekButton.setSelected(true);
				oneMonthButton.setSelected(false);
				threeMonthButton.setSelected(false);
				rangeDays=14;
				if(twoWeekCache.equals("")){
					c_start.add(Calendar.DAY_OF_MONTH,-14);
					String startDate  = sdf.format(c_start.getTime());
					c_end.add(Calendar.DAY_OF_MONTH,1);
					String  endDate= sdf.format(c_end.getTime());
					try{
						MobileApi.getChartsFromHistory(AppContext.getInstance().getUserInfo().getUserId(),startDate,endDate,this.responseHandler);
					}catch (Exception e){
						CommonUtil.showToast(this, R.string.packag_data_failed);
					}
				}else {
					webView.loadUrl("javascript:getChartsData('"+twoWeekCache+"','"+rangeDays+"')");
				}

				break;
			case R.id.tv_one_month:
				oneDayButton.setSelected(false);
				oneWeekButton.setSelected(false);
				twoWeekButton.setSelected(false);
				oneMonthButton.setSelected(true);
				threeMonthButton.setSelected(false);
				// The page gets 30 while the requested span is one calendar month back, which can
				// be 28 to 31 days.
				rangeDays=30;
				if(oneMonthCache.equals("")){
					c_start.add(Calendar.MONTH, -1);
					String  startDate  = sdf.format(c_start.getTime());
					c_end.add(Calendar.DAY_OF_MONTH,1);
					String  endDate= sdf.format(c_end.getTime());
					try{
						MobileApi.getChartsFromHistory(AppContext.getInstance().getUserInfo().getUserId(),startDate,endDate,this.responseHandler);
					}catch (Exception e){
						CommonUtil.showToast(this, R.string.packag_data_failed);
					}
				}else {
					webView.loadUrl("javascript:getChartsData('"+oneMonthCache+"','"+rangeDays+"')");
				}

				break;
			case R.id.tv_three_month:
				oneDayButton.setSelected(false);
				oneWeekButton.setSelected(false);
				twoWeekButton.setSelected(false);
				oneMonthButton.setSelected(false);
				threeMonthButton.setSelected(true);
				// As with one month, the page gets 90 while the request goes back three calendar
				// months.
				rangeDays=90;
				if(threeMonthCache.equals("")){
					c_start.add(Calendar.MONTH,-3);
					String startDate  = sdf.format(c_start.getTime());
					c_end.add(Calendar.DAY_OF_MONTH,1);
					String  endDate= sdf.format(c_end.getTime());
					try{
						MobileApi.getChartsFromHistory(AppContext.getInstance().getUserInfo().getUserId(),startDate,endDate,this.responseHandler);
					}catch (Exception e){
						CommonUtil.showToast(this, R.string.packag_data_failed);
					}
				}else {
					webView.loadUrl("javascript:getChartsData('"+threeMonthCache+"','"+rangeDays+"')");
				}

				break;
			default:break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart_record);
		initViews();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_chart_record, menu);
		return true;
	}

}

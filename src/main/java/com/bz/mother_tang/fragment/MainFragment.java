/*
 * Builds the home screen: a carousel of recommended recipes with dot indicators, a history list,
 * and a hint naming today's next open alarm from tb_alarm. onCreate creates the DatabaseHelper
 * that updateAlarmHint needs; updateAlarmHint runs from initViews inside onCreateView.
 * onCreateView then sends two requests through MobileApi, with handlers built around this
 * fragment. parseCookList followed by setupPages turns a recipe JSON array into pages.
 * parseHistoryList followed by setupRecordList turns dated history records into list rows. Both
 * parse methods append to lists created in initViews, and onPageSelected keeps the dots and the
 * meal button in step with the carousel.
 */
package com.bz.mother_tang.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.MainActivity;
import com.bz.mother_tang.adapter.MainRecordAdapter;
import com.bz.mother_tang.adapter.MainViewPagerAdapter;
import com.bz.mother_tang.api.BaseClient;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.bean.BodyStatus;
import com.bz.mother_tang.bean.CookInfo;
import com.bz.mother_tang.bean.DietInfo;
import com.bz.mother_tang.bean.ExerciseInfo;
import com.bz.mother_tang.bean.HospitalInfo;
import com.bz.mother_tang.bean.MedicineInfo;
import com.bz.mother_tang.bean.RecordInfo;
import com.bz.mother_tang.util.DatabaseHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	/**
	 * 已创建好的inflater
	 */
	LayoutInflater inflater;
	/**
	 * RootView
	 */
	private View rootView;
	/**
	 * 更多
	 */
	private TextView moreText;
	/**
	 * 当期主页按餐分页的索引ViewPager
	 */
	private ViewPager viewPager;
	/**
	 * 按餐分页的pageView
	 */
	private ArrayList pageViews;
	/**
	 * 页码指示小圆点
	 */
	private ImageView indicatorView;
	/**
	 * 页码指示小圆点数组
	 */
	private ImageView[] indicators;
	/**
	 * 页码指示小圆点的容器
	 */
	private ViewGroup indicatorGroup;
	/**
	 * 首页轮播菜谱列表的数组
	 */
	List cookList;
	/**
	 * 首页历史记录列表的数组
	 */
	List historyList;
	/**
	 * 首页历史记录的ListView
	 */
	ListView recordListView;

	/**
	 * 'no data' 视图
	 */
	TextView noDataText;

	/**
	 * 提醒标题文本
	 */
	private TextView alarmTitleText;

	/**
	 * 数据库
	 */
	DatabaseHelper dbHelper;
	/**
	 * Reassigned from dbHelper on every updateAlarmHint call.
	 */
	private SQLiteDatabase database;

	/**
	 *当前page
	 */
	int currentPage = 0;
	/**
	 * 数据库表的名称
	 */
	public String tableName = "tb_alarm";

	/**
	 * 提醒时间文本
	 */
	private TextView alarmTimeText;

	/**
	 * 获取最新的菜谱列表
	 */
	private final AsyncHttpResponseHandler cookHandler = new CookListResponseHandler(
			this);
	/**
	 * 获取主页历史记录
	 */
	private final AsyncHttpResponseHandler historyHandler = new MainRefreshResponseHandler(
			this);

	/**
	 * 设置页码指示
	 */
	private void setIndicator(int selectedId) {

		// Exactly one dot gets the focused drawable; a selectedId outside 0 to length-1 leaves
		// every dot unfocused.
		for (int i = 0; i < indicators.length; i++) {// 遍历所有的indicators
			if (i == selectedId) {// 如果选中的索引相同
				indicators[i]// 入参选中
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i]// 入参不选中
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		/**
		 * 获取布局加载器
		 */
		inflater = getActivity().getLayoutInflater();
		// rootView is inflated again here with no parent, replacing any view onCreateView
		// inflated, so all widgets below and the view onCreateView returns come from this
		// inflation.
		rootView = inflater.inflate(R.layout.fragment_main, null);

		/**
		 * 初始化主页面只要的控件
		 */
		moreText = (TextView) rootView.findViewById(R.id.main_fragment_more);
		// historyList and cookList start empty on each initViews call, and the parse methods only
		// append to them.
		historyList = new ArrayList();
		recordListView = (ListView) rootView
				.findViewById(R.id.main_fragment_list_view);
		noDataText = (TextView) rootView
				.findViewById(R.id.main_fragment_tv_none_data);

		alarmTitleText = (TextView) rootView
				.findViewById(R.id.main_fragment_alarm_title);
		alarmTimeText = (TextView) rootView
				.findViewById(R.id.main_fragment_alarm_tv_time);

		/**
		 * 初始化按餐的数组
		 */
		pageViews = new ArrayList();
		cookList = new ArrayList();
		indicatorGroup = (ViewGroup) rootView
				.findViewById(R.id.main_fragment_viewGroup);
		viewPager = (ViewPager) rootView
				.findViewById(R.id.main_fragment_viewPager);

		/**
		 * 首次刷新提醒显示
		 */
		updateAlarmHint();

		moreText.setOnClickListener(this);

		recordListView
				.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	/**
	 * 解析首页轮播推荐菜谱列表的json数组
	 */
	public void parseCookList(JSONArray jsonArray) throws JSONException {
		// Values go to the setters as written: imgDir to remark, thumbDir to source, effect to
		// value, energy to unit and diningTime to status. A missing key throws JSONException and
		// ends the loop, keeping the recipes already added.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			CookInfo cookInfo = new CookInfo();
			cookInfo.setCode(jsonObject.getInt("cookId"));
			cookInfo.setStatus(jsonObject.getString("diningTime"));
			cookInfo.setValue(jsonObject.getString("effect"));
			cookInfo.setUnit(jsonObject.getString("energy"));
			cookInfo.setRemark(jsonObject.getString("imgDir"));
			cookInfo.setName(jsonObject.getString("name"));
			cookInfo.setSource(jsonObject.getString("thumbDir"));
			cookList.add(cookInfo);
		}
	}

	/**
	 * 请求首页轮播菜谱和历史记录
	 */
	public void loadData() {
		try {

			// Any exception while sending is printed and swallowed; if the first call throws, the
			// second request is never sent.
			MobileApi.getHomepageCooks(cookHandler);
			MobileApi.getHomepageNotes(AppContext.getInstance().getUserInfo()
					.getUserId(), historyHandler);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析首页历史记录
	 */
	public void parseHistoryList(JSONArray dateList) throws JSONException {

		// 首先获取日期列表
		for (int i = 0; i < dateList.length(); i++) {

			// 再根据每个日期对象获取记录数组
			JSONArray data = dateList.getJSONObject(i).getJSONArray("data");

			// 再根据每个记录获取详细信息
			for (int j = 0; j < data.length(); j++) {

				// 判断历史类型
				JSONObject jo = data.getJSONObject(j);
				// dateList holds one object per date, each with a 'data' array, and records from
				// all dates land in one flat historyList in input order. A historyTypeId outside 1
				// to 6 falls through every branch, so that record is skipped without error.
				if (jo.getInt("historyTypeId") == 1) {
					// 饮食历史详情（饮食历史类型ID=1）
					DietInfo dietInfo = new DietInfo();
					dietInfo.setId(jo.getString("id"));
					// autoCreate and canUpdate use getBoolean, which accepts JSON booleans or the
					// strings 'true' and 'false'; anything else throws JSONException.
					dietInfo.setAutoCreate(jo.getBoolean("autoCreate"));
					dietInfo.setDietTime(jo.getString("dietTime"));
					dietInfo.setDietRealHeat(jo.getString("dietRealHeat"));
					dietInfo.setDietType(jo.getString("dietTypeId"));
					dietInfo.setDietWeight(jo.getString("dietWeight"));
					dietInfo.setFoodFat(jo.getString("foodFat"));
					dietInfo.setFoodHeat(jo.getString("foodHeat"));
					dietInfo.setFoodName(jo.getString("foodName"));
					dietInfo.setFoodProtein(jo.getString("foodProtein"));
					dietInfo.setFoodStarch(jo.getString("foodStarch"));
					dietInfo.setHistoryTypeId(jo.getString("historyTypeId"));
					dietInfo.setCanUpdate(jo.getBoolean("canUpdate"));
					historyList.add(dietInfo);

				} else if (jo.getInt("historyTypeId") == 2) {
					// 运动历史详情（运动历史类型ID=2）
					ExerciseInfo exerciseInfo = new ExerciseInfo();
					exerciseInfo.setHistoryTypeId(jo
							.getString("historyTypeId"));
					exerciseInfo.setId(jo.getString("id"));
					exerciseInfo.setMeasureTime(jo.getString("measureTime"));
					exerciseInfo
							.setSportTypeName(jo.getString("sportTypeName"));
					exerciseInfo.setRemark(jo.getString("remark"));
					exerciseInfo.setSportDuration(jo.getString("sportDuration"));
					exerciseInfo.setSportTypeId(jo.getString("sportTypeId"));
					exerciseInfo
							.setSportTypeName(jo.getString("sportTypeName"));
					exerciseInfo.setCanUpdate(jo.getBoolean("canUpdate"));
					exerciseInfo.setConsumeHeat(jo.getString("consumeHeat"));
					historyList.add(exerciseInfo);

				} else if (jo.getInt("historyTypeId") == 3) {
					// 体征历史详情（体征历史类型ID=3）
					BodyStatus bodyStatus = new BodyStatus();
					bodyStatus.setHistoryTypeId(jo.getString("historyTypeId"));
					bodyStatus.setId(jo.getString("id"));
					bodyStatus.setBloodPressure(jo.getString("bloodPressure"));
					bodyStatus.setBloodSugar(jo.getString("bloodSugar"));
					bodyStatus.setRemark(jo.getString("remark"));
					bodyStatus.setGlycosylatedHemoglobin(jo
							.getString("glycosylatedHemoglobin"));
					bodyStatus.setMeasureTime(jo.getString("measureTime"));
					bodyStatus.setCanUpdate(jo.getBoolean("canUpdate"));
					historyList.add(bodyStatus);

				} else if (jo.getInt("historyTypeId") == 4) {
					// 医嘱历史详情（医嘱历史类型ID=4）
					HospitalInfo hospitalInfo = new HospitalInfo();
					hospitalInfo.setId(jo.getString("id"));
					hospitalInfo.setCreateTime(jo.getString("createTime"));
					hospitalInfo.setHistoryTypeId(jo.getString("historyTypeId"));
					// Hospital image URLs come from the doctorOrderImage keys, and visitTime goes
					// to setTime.
					hospitalInfo.setHospitalImageBigUrl(jo
							.getString("doctorOrderImageBigUrl"));
					hospitalInfo.setRemark(jo.getString("remark"));
					hospitalInfo.setTime(jo.getString("visitTime"));
					hospitalInfo.setHospitalImageSmallUrl(jo
							.getString("doctorOrderImageSmallUrl"));
					hospitalInfo.setCanUpdate(jo.getBoolean("canUpdate"));
					historyList.add(hospitalInfo);

				} else if (jo.getInt("historyTypeId") == 5) {
					// 用药历史详情（用药历史类型ID=5）
					MedicineInfo medicineInfo = new MedicineInfo();
					medicineInfo.setId(jo.getString("id"));
					medicineInfo.setHistoryTypeId(jo.getString("historyTypeId"));
					medicineInfo.setName(jo.getString("name"));
					medicineInfo.setRemark(jo.getString("remark"));
					medicineInfo.setTime(jo.getString("time"));
					medicineInfo.setCanUpdate(jo.getBoolean("canUpdate"));
					historyList.add(medicineInfo);

				} else if (jo.getInt("historyTypeId") == 6) {
					// 记录历史详情（记录历史类型ID=6）
					RecordInfo recordInfo = new RecordInfo();
					recordInfo.setId(jo.getString("id"));
					recordInfo.setCreateTime(jo.getString("createTime"));
					recordInfo.setHistoryTypeId(jo.getString("historyTypeId"));
					recordInfo.setOtherImageBigUrl(jo
							.getString("otherImageBigUrl"));
					recordInfo.setRemark(jo.getString("remark"));
					recordInfo.setOtherImageSmallUrl(jo
							.getString("otherImageSmallUrl"));
					recordInfo.setCanUpdate(jo.getBoolean("canUpdate"));
					historyList.add(recordInfo);
				}

			}

		}

	}

	/**
	 * 根据菜谱列表创建轮播页面和页码指示小圆点
	 */
	public void setupPages() {
		// One page per recipe. The image URL is BaseClient.SERVER plus '/Mother_Tang' plus the
		// recipe's remark, which parseCookList filled from imgDir; a remark of '/img/a.jpg' gives
		// a URL ending in '/Mother_Tang/img/a.jpg'.
		for (int i = 0; i < cookList.size(); i++) {
			View view = inflater.inflate(R.layout.item01, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageView1);
			/**
			 * 图像的宽度按比例缩小(或放大)
			 */
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(
					BaseClient.SERVER + "/Mother_Tang"
							+ ((CookInfo) cookList.get(i)).remark, imageView,
					AppContext.displayImageOptions);
			view.setOnClickListener(new CookPageClickListener(this));
			pageViews.add(view);
		}

		// indicators has one slot per page, so setIndicator covers the same range as the pager.
		// pageViews and indicatorGroup are only appended to, so a second call without initViews
		// adds pages and dots on top of the existing ones.
		indicators = new ImageView[pageViews.size()];

		for (int i = 0; i < pageViews.size(); i++) {

			// 创建小圆点布局参数
			indicatorView = new ImageView(getActivity());

			// LinearLayout.LayoutParams take pixels, so each dot is 24 by 24 px with 5 px left and
			// right margins.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					24, 24);
			// 给小圆点设置左，右间距
			params.setMargins(5, 0, 5, 0);
			indicatorView.setLayoutParams(params);

			indicators[i] = indicatorView;
			// 设置默认的选中状态
			if (i == 0) {
				// 设置其的背景
				indicatorView
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicatorView
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			// 将圆点加入到indicatorGroup这一小圆点数组中
			indicatorGroup.addView(indicatorView);
		}
		// 展示首页轮播推荐菜谱图片
		MainViewPagerAdapter pagerAdapter = new MainViewPagerAdapter(
				getActivity(), pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// Page 0 matches the first dot, which the loop above marked focused.
		viewPager.setCurrentItem(0);
	}

	/**
	 * 设置各个历史记录
	 */
	public void setupRecordList() {
		// A new adapter is built from the current historyList, so records parsed later only appear
		// after this runs again.
		MainRecordAdapter recordAdapter = new MainRecordAdapter(getActivity(),
				historyList);
		recordListView.setAdapter(recordAdapter);
	}

	/**
	 * 刷新提醒显示
	 */
	public void updateAlarmHint() {
		// day is indexed by Calendar.DAY_OF_WEEK minus 1, since Calendar numbers Sunday as 1: on a
		// Wednesday DAY_OF_WEEK is 4 and day[3] is '周三'.
		String[] day = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		/**
		 * 满足提醒条件的列表
		 */
		ArrayList clockList = new ArrayList();
		/**
		 * 满足时间条件的列表
		 */
		ArrayList resultList = new ArrayList();
		// 获取数据库写入对象
		database = dbHelper.getWritableDatabase();
		// 设置查询的where语句
		String sql = "select * from " + tableName + " where alarmIsOpen =?";
		// 游标查询数据
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(true) });
		// 如果查询结果表不为空,则给表的字段赋值
		if (cursor.getCount() > 0) {
			// 游标移动到首项
			cursor.moveToFirst();
			// Only rows whose alarmIsOpen is the text 'true', as String.valueOf(true) gives, are
			// read. Each becomes a map of the seven columns as strings, and the count check keeps
			// the do-while off an empty cursor.
			do {
				HashMap hashMap = new HashMap();
				hashMap.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
				hashMap.put("alarmType",cursor.getString(cursor.getColumnIndex("alarmType")));
				hashMap.put("alarmCycle",cursor.getString(cursor.getColumnIndex("alarmCycle")));
				hashMap.put("alarmIsOpen",cursor.getString(cursor.getColumnIndex("alarmIsOpen")));
				hashMap.put("alarmRemark",cursor.getString(cursor.getColumnIndex("alarmRemark")));
				hashMap.put("alarmTime",cursor.getString(cursor.getColumnIndex("alarmTime")));
				hashMap.put("alarmVibrate",cursor.getString(cursor.getColumnIndex("alarmVibrate")));
				clockList.add(hashMap);
			} while (cursor.moveToNext());// 游标向下移动一项
		}
		cursor.close();
		/**
		 * 获取当前时间
		 */
		Calendar clockTime = Calendar.getInstance();
		// clockTime keeps today's date and only has its time of day replaced for each alarm, so
		// every comparison below is against today.
		clockTime.setTimeInMillis(System.currentTimeMillis());
		Calendar nowTime = Calendar.getInstance();
		nowTime.setTimeInMillis(System.currentTimeMillis());

		/**
		 * 遍历提醒列表，获取今天当前时间之后的提醒
		 */
		for (int k = 0; k < clockList.size(); k++) {
			// An alarm counts for today when its cycle text contains '每天', '一次' or today's weekday
			// name. Because contains matches anywhere, a cycle listing several weekdays matches on
			// each of them.
			if (((String) ((HashMap) clockList.get(k)).get("alarmCycle"))
					.contains("每天")
					|| ((String) ((HashMap) clockList.get(k)).get("alarmCycle"))
							.contains("一次")
					|| ((String) ((HashMap) clockList.get(k)).get("alarmCycle"))
							.contains(day[(nowTime.get(Calendar.DAY_OF_WEEK) - 1)])) {
				// alarmTime is trimmed and read as HH:MM, so '08:05' gives hour 8 and minute 5,
				// with seconds and milliseconds set to zero.
				String time = ((String) ((HashMap) clockList.get(k))
						.get("alarmTime")).trim();
				clockTime.set(Calendar.HOUR_OF_DAY,
						Integer.parseInt(time.substring(0, 2)));
				clockTime.set(Calendar.MINUTE,
						Integer.parseInt(time.substring(3, 5)));
				clockTime.set(Calendar.SECOND, 0);
				clockTime.set(Calendar.MILLISECOND, 0);
				// Only alarms strictly later than now are kept; with seconds zeroed, an alarm for
				// the current minute, such as 08:05 checked at 08:05:30, is dropped.
				if (clockTime.compareTo(nowTime) > 0) {
					resultList.add(clockList.get(k));
				}

			}

		}
		/**
		 * 如果提醒表为空，则提示暂无提醒
		 */
		if (resultList.size() == 0) {
			// With nothing left, only the title changes; alarmTimeText keeps whatever it showed
			// before.
			alarmTitleText.setText("今天暂无提醒");
		} else if (resultList.size() == 1) {
			alarmTitleText.setText((CharSequence) ((HashMap) resultList.get(0))
					.get("alarmType"));
			alarmTimeText.setText((CharSequence) ((HashMap) resultList.get(0))
					.get("alarmTime"));
		} else {
			// Linear scan for the earliest time: position holds the index of the smallest time so
			// far and is compared with each next entry. For 09:00, 07:30, 08:00, position moves to
			// 1 at the first step and stays there, so 07:30 is shown. On equal times the earlier
			// entry stays, because only a strictly later clock1time moves position.
			Calendar clock1time = Calendar.getInstance();
			clock1time.setTimeInMillis(System.currentTimeMillis());

			Calendar clock2time = Calendar.getInstance();
			clock2time.setTimeInMillis(System.currentTimeMillis());

			int position = 0;

			for (int i = 0; i < resultList.size() - 1; i++) {
				String time1 = ((String) ((HashMap) resultList.get(position))
						.get("alarmTime")).trim();
				String time2 = ((String) ((HashMap) resultList.get(i + 1))
						.get("alarmTime")).trim();

				/**
				 * 循环比较每两个时间点
				 */
				clock1time.set(Calendar.HOUR_OF_DAY,
						Integer.parseInt(time1.substring(0, 2)));

				clock1time.set(Calendar.MINUTE,
						Integer.parseInt(time1.substring(3, 5)));
				clock1time.set(Calendar.SECOND, 0);
				clock1time.set(Calendar.MILLISECOND, 0);

				/**
				 * 时间2
				 */
				clock2time.set(Calendar.HOUR_OF_DAY,
						Integer.parseInt(time2.substring(0, 2)));
				clock2time.set(Calendar.MINUTE,
						Integer.parseInt(time2.substring(3, 5)));
				clock2time.set(Calendar.SECOND, 0);
				clock2time.set(Calendar.MILLISECOND, 0);

				if (clock1time.compareTo(clock2time) > 0) {
					position = i + 1;
				}
			}
			alarmTitleText.setText((CharSequence) ((HashMap) resultList
					.get(position)).get("alarmType"));
			alarmTimeText.setText((CharSequence) ((HashMap) resultList
					.get(position)).get("alarmTime"));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// dbHelper has to exist before onCreateView, because initViews calls updateAlarmHint,
		// which opens the database through it.
		dbHelper = new DatabaseHelper(getActivity(), null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
		}
		/**
		 * 初始化界面
		 */
		initViews();
		/**
		 * 初始化首页轮播列表以及详情
		 */
		loadData();

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		/**
		 * 更新页码指示和餐次按钮
		 */
		setIndicator(position % pageViews.size());
		Button dietTitle = (Button) rootView
				.findViewById(R.id.main_fragment_diet_title);
		currentPage = position;
		// Only positions 0, 1 and 2 set the meal button to breakfast, lunch or dinner; any other
		// page leaves it showing the last meal set.
		switch (position) {
		case 0:
			dietTitle.setText("早餐");
			dietTitle.setBackground(getActivity().getResources().getDrawable(
					R.drawable.main_view_pager_btn_breakfast));
			break;
		case 1:
			dietTitle.setText("午餐");
			dietTitle.setBackground(getActivity().getResources().getDrawable(
					R.drawable.main_view_pager_btn_lunch));
			break;
		case 2:
			dietTitle.setText("晚餐");
			dietTitle.setBackground(getActivity().getResources().getDrawable(
					R.drawable.main_view_pager_btn_dinner));
			break;
		}
	}

	/**
	 * 主页面按钮的监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_fragment_more:// 切换到第4个标签页
			MainActivity.tabHost.setCurrentTab(3);
			break;
		}
	}
}

/*
 * Shows the home page's mixed history list, one row per record object of six possible bean types.
 * For each row it reads the object's private historyTypeId field by reflection, casts the object
 * to the matching bean and fills an icon, a title, a result line and a date. Any exception in this
 * reflection and binding step is caught and reported with a parsing toast.
 */
package com.bz.mother_tang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.bean.BodyStatus;
import com.bz.mother_tang.bean.DietInfo;
import com.bz.mother_tang.bean.ExerciseInfo;
import com.bz.mother_tang.bean.HospitalInfo;
import com.bz.mother_tang.bean.MedicineInfo;
import com.bz.mother_tang.bean.RecordInfo;
import com.bz.mother_tang.util.CommonUtil;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 首页历史记录适配
 */
public class MainRecordAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List list;

	public MainRecordAdapter(Context context, List list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainRecordHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_fragment_list_view_item, parent, false);
			holder = new MainRecordHolder(this);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.record_iv_type);
			holder.typeView = (TextView) convertView.findViewById(R.id.record_tv_type);
			holder.resultView = (TextView) convertView.findViewById(R.id.record_tv_result);
			holder.dateView = (TextView) convertView.findViewById(R.id.record_tv_date);
			convertView.setTag(holder);
		} else {
			holder = (MainRecordHolder) convertView.getTag();
		}
		Object obj = list.get(position);
		try {
			// getDeclaredField looks only at the object's own class, so a bean whose historyTypeId
			// sits in a superclass, or that has none, throws NoSuchFieldException and falls to the
			// catch.
			Field field = obj.getClass().getDeclaredField("historyTypeId");
			field.setAccessible(true);
			// A null field value throws NullPointerException on toString(), also caught below.
			String historyTypeId = field.get(obj).toString();
			Log.e("11", historyTypeId);
			// Ids 1 to 6 map to diet, exercise, body status, hospital, medicine and other records;
			// any other value matches no branch and sets no view.
			if ("1".equals(historyTypeId)) {
				DietInfo item = (DietInfo) (obj);
				holder.thumbView.setImageResource(R.drawable.yinshi);

						holder.typeView.setText(item.getFoodName());
				// substring(0,10) keeps the first ten characters of the time string; a string
				// shorter than ten throws StringIndexOutOfBoundsException, caught below like the
				// other binding errors.
				holder.dateView.setText(item.getDietTime().substring(0,10));
				holder.resultView.setText("摄入热量"+item.getDietRealHeat()+"千卡");
			} else if ("2".equals(historyTypeId)) {
				ExerciseInfo item = (ExerciseInfo) (obj);
				holder.thumbView.setImageResource(R.drawable.yundong);
				holder.typeView.setText(item.getSportTypeName());
				holder.dateView.setText(item.getMeasureTime().substring(0,10));
				holder.resultView.setText(item.getConsumeHeat()+"千卡");
			} else if ("3".equals(historyTypeId)) {
				BodyStatus item = (BodyStatus) (obj);
				holder.thumbView.setImageResource(R.drawable.xuetang);
				holder.typeView.setText(R.string.title_body_status);
				// Built by string concatenation, so a null blood pressure or haemoglobin shows as
				// "null", while a null blood sugar throws on toString().
				holder.resultView.setText("血糖:"+item.getBloodSugar().toString()+"mmol/L  血压"+item.getBloodPressure()+"mmHg  糖化血红蛋白" +item.getGlycosylatedHemoglobin()+"%");
				holder.dateView.setText(item.getMeasureTime().substring(0,10));
			} else if ("4".equals(historyTypeId)) {
				HospitalInfo item = (HospitalInfo) (obj);
				holder.thumbView.setImageResource(R.drawable.zhuyuan);
				holder.typeView.setText("就医记录");
				holder.resultView.setText(item.getRemark());
				holder.dateView.setText(item.getTime().substring(0,10));
			} else if ("5".equals(historyTypeId)) {
				MedicineInfo item = (MedicineInfo) (obj);
				holder.thumbView.setImageResource(R.drawable.chiyao);
				// The title comes from the alarmRecord code table, keyed by the item's history
				// type id.
				holder.typeView.setText(CommonUtil.codeToText("alarmRecord",
						item.getHistoryTypeId()));
				holder.dateView.setText(item.getTime().substring(0,10));
				holder.resultView.setText(item.getName());
			} else if ("6".equals(historyTypeId)) {
				RecordInfo item = (RecordInfo) (obj);
				holder.thumbView.setImageResource(R.drawable.xinqing);
				holder.typeView.setText("其他记录");
				holder.resultView.setText(item.getRemark());
				holder.dateView.setText(item.getCreateTime().substring(0,10));
			}
		} catch (Exception e) {
			// Errors are caught per row, so a bad record shows a toast and may leave its views
			// partly filled while the rest of the list still draws.
			CommonUtil.showToast(context, R.string.abnormal_data_parsing);
		}
		return convertView;
	}
}

/*
 * Opens the detail screen for a tapped record child. The child object is taken from the fragment's
 * groups list by group and child position, and its historyTypeId field is read by reflection. That
 * id, from 1 to 6, chooses both the activity and the bundle key under which the object is passed
 * as Serializable. Any exception on the way, such as a missing field or a failed cast, ends in a
 * parsing-error toast.
 */
package com.bz.mother_tang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.BodyStatusActivity;
import com.bz.mother_tang.activity.DietActivity;
import com.bz.mother_tang.activity.ExerciseActivity;
import com.bz.mother_tang.activity.HospitalRecordActivity;
import com.bz.mother_tang.activity.MedicineActivity;
import com.bz.mother_tang.activity.OtherRecordActivity;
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
 * 记录子列表点击事件
 */
class RecordChildClickListener implements ExpandableListView.OnChildClickListener {
	final RecordFragment fragment;

    RecordChildClickListener(RecordFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			       int childPosition, long id) {
		Object object = ((List) fragment.groups.get(groupPosition)).get(childPosition);
		try {
			// 获取历史记录类型
			Field field = object.getClass().getDeclaredField("historyTypeId");
			field.setAccessible(true);
			// toString turns any field type into text, so an Integer 3 and a String "3" both match
			// "3" below. A null value throws and is caught below.
			String historyTypeId = field.get(object).toString();
			// 数据传递
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// An id outside 1 to 6 leaves the Intent with no target class and an empty bundle.
			if ("1".equals(historyTypeId)) {
				bundle.putSerializable("dietInfo", (DietInfo)object);
				intent.setClass(fragment.getActivity(), DietActivity.class);
			} else if ("2".equals(historyTypeId)) {
				bundle.putSerializable("exerciseInfo", (ExerciseInfo)object);
				intent.setClass(fragment.getActivity(), ExerciseActivity.class);
			} else if ("3".equals(historyTypeId)) {
				bundle.putSerializable("bodyStatus", (BodyStatus)object);
				intent.setClass(fragment.getActivity(), BodyStatusActivity.class);
			} else if ("4".equals(historyTypeId)) {
				bundle.putSerializable("hospitalInfo", (HospitalInfo)object);
				intent.setClass(fragment.getActivity(), HospitalRecordActivity.class);
			} else if ("5".equals(historyTypeId)) {
				bundle.putSerializable("medicineInfo", (MedicineInfo)object);
				intent.setClass(fragment.getActivity(), MedicineActivity.class);
			} else if ("6".equals(historyTypeId)) {
				bundle.putSerializable("recordInfo", (RecordInfo)object);
				intent.setClass(fragment.getActivity(), OtherRecordActivity.class);
			}
			intent.putExtras(bundle);
			fragment.getActivity().startActivity(intent);				     
	    } catch (Exception e) {
	    	CommonUtil.showToast(fragment.getActivity(), R.string.abnormal_data_parsing);
		}
        return true;   // 点击事件已处理
	}
}

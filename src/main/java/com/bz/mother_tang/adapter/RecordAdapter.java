/*
 * Drives an expandable list of records grouped under text headers. groups holds one label per
 * group, and children holds, at the same index, the list of record beans for that group. Child
 * rows are bound by reading each bean's historyTypeId through reflection and casting to the
 * matching type. Group rows are inflated fresh and force their group open.
 */
package com.bz.mother_tang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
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
 * 规定格式记录适配
 */
public class RecordAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Labels are cast to CharSequence in getGroupView; the list's size sets the group count.
	 */
	private List groups;
	/**
	 * Parallel to groups: entry g must be a List, read for both the child count and the child rows
	 * of group g.
	 */
	private List children;
	/**
	 * Kept so getGroupView can expand each group as it is drawn.
	 */
	private ExpandableListView listView;

	public RecordAdapter(Context context, ExpandableListView listView,
			List groups, List children) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
		this.listView = listView;
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		RecordHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.record_listview_item,
					parent, false);
			holder = new RecordHolder(this);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.record_image_type);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.record_tv_type);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.record_ev_type);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.record_detailed);
			convertView.setTag(holder);
		} else {
			holder = (RecordHolder) convertView.getTag();
		}

		// Cast to List here; a non-list entry throws ClassCastException before the try, outside
		// its catch.
		List childList = (List) children.get(groupPosition);
		Object obj = childList.get(childPosition);
		try {
			// getDeclaredField finds the field only if it is declared on the bean's own class;
			// otherwise NoSuchFieldException goes to the catch and a toast is shown.
			Field field = obj.getClass().getDeclaredField("historyTypeId");
			field.setAccessible(true);
			String historyTypeId = field.get(obj).toString();
			Log.e("11", historyTypeId);
			// Ids map as 1 diet, 2 exercise, 3 body status, 4 hospital, 5 medicine, 6 other; any
			// other id sets no view.
			if ("1".equals(historyTypeId)) {
				DietInfo item = (DietInfo) (obj);
				holder.thumbView.setImageResource(R.drawable.yinshi);
				holder.typeView.setText(item.getFoodName());
				// The diet weight code is turned into display text through the dietPercentage
				// table.
				holder.valueView.setText(CommonUtil.codeToText("dietPercentage",
						item.getDietWeight()));
				holder.detailView.setText("摄入热量"+item.getDietRealHeat()+"千卡");
			} else if ("2".equals(historyTypeId)) {
				ExerciseInfo item = (ExerciseInfo) (obj);
				holder.thumbView.setImageResource(R.drawable.yundong);
				holder.typeView.setText(item.getSportTypeName());
				holder.valueView.setText(item.getRemark());
				holder.detailView.setText(item.getConsumeHeat()+"千卡");
			} else if ("3".equals(historyTypeId)) {
				BodyStatus item = (BodyStatus) (obj);
				holder.thumbView.setImageResource(R.drawable.xuetang);
				holder.typeView.setText(R.string.title_body_status);
				holder.valueView.setText("血糖:"+item.getBloodSugar().toString()+"mmol/L  血压"+item.getBloodPressure()+"mmHg  糖化血红蛋白" +item.getGlycosylatedHemoglobin()+"%");
				// Types without a detail line clear detailView so a recycled row does not show the
				// previous row's text.
				holder.detailView.setText("");
			} else if ("4".equals(historyTypeId)) {
				HospitalInfo item = (HospitalInfo) (obj);
				holder.thumbView.setImageResource(R.drawable.zhuyuan);
				holder.typeView.setText("就医记录");
				holder.valueView.setText(item.getRemark());
				holder.detailView.setText("");
			} else if ("5".equals(historyTypeId)) {
				MedicineInfo item = (MedicineInfo) (obj);
				holder.thumbView.setImageResource(R.drawable.chiyao);
				holder.typeView.setText(CommonUtil.codeToText("alarmRecord",
						item.getHistoryTypeId()));
				holder.valueView.setText(item.getRemark());
				// For medicine the detail line carries the item's name, so it is filled rather
				// than cleared.
				holder.detailView.setText(item.getName());
			} else if ("6".equals(historyTypeId)) {
				RecordInfo item = (RecordInfo) (obj);
				holder.thumbView.setImageResource(R.drawable.xinqing);
				holder.typeView.setText("其他记录");
				holder.valueView.setText(item.getRemark());
				holder.detailView.setText("");
			}
		} catch (Exception e) {
			CommonUtil.showToast(context, R.string.abnormal_data_parsing);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) children.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call.
		convertView = inflater.inflate(R.layout.record_group_item, parent,
				false);
		TextView tv = (TextView) convertView.findViewById(R.id.record_group_id);
		tv.setText((CharSequence) groups.get(groupPosition));
		// Expanding on every draw keeps each displayed group open, so a collapsed group opens
		// again when it is redrawn.
		listView.expandGroup(groupPosition);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows receive click events.
		return true;
	}
}

/*
 * Presents OrderActivity's groups list and its children lookup as a two-level expandable list of
 * plain text rows. Every row is the object's toString() in a stock Android layout. The adapter
 * reads the activity's collections on every call, so changes to them appear only after the list is
 * notified.
 */
package com.bz.mother_tang.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 订单列表适配，第一组为收货地址行，点击进入地址管理
 */
class OrderGroupAdapter extends BaseExpandableListAdapter {

	public final OrderActivity activity;

	OrderGroupAdapter(OrderActivity activity) {
		this.activity = activity;
	}

	private List childList(int groupPosition) {
		// The child list is looked up by the group object itself, so every entry in groups needs a
		// matching children entry that holds a List.
		return (List) activity.children.get(activity.groups.get(groupPosition));
	}

	@Override
	public int getGroupCount() {
		return activity.groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The ids are plain positions, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated each time. The listener set on group
		// 0 therefore can never carry over to a recycled row for another group.
		TextView view = (TextView) LayoutInflater.from(activity).inflate(
				android.R.layout.simple_expandable_list_item_1, parent, false);
		view.setText(getGroup(groupPosition).toString());
		if (groupPosition == 0) {
			view.setOnClickListener(new AddressManageClickListener(this));
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = (TextView) LayoutInflater.from(activity).inflate(
				android.R.layout.simple_list_item_1, parent, false);
		view.setText(getChild(groupPosition, childPosition).toString());
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}

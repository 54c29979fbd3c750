/*
 * Consumes every group click so that ExpandableListView never toggles a group, which keeps open
 * the groups that RecordLoadTask expands after each load.
 */
package com.bz.mother_tang.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 记录组列表点击事件
 */
class RecordGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final RecordFragment fragment;

    RecordGroupClickListener(RecordFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
		long id) {	
		return true;   // 拦截点击，分组不折叠
	}
}

/*
 * Shows an order screen with an expandable list whose groups all start expanded, plus a confirm
 * button that opens PayActivity. initData fills groups with three fixed labels and children with a
 * three-item list for each group, keyed by the group label. The fields are package-visible, so
 * OrderGroupAdapter and OrderGroupClickListener, which both receive this activity, can reach them.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

	private TextView confirmText;

	ExpandableListView listView = null;

	List groups = null;
	/**
	 * Maps each group label to its list of child labels.
	 */
	Map children = null;

	public void initViews() {
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		confirmText = (TextView) findViewById(R.id.tv_confirm_order);
		confirmText.setOnClickListener(this);
	}

	public void initData() {
		groups = new ArrayList();
		groups.add("parent1");
		groups.add("parent2");
		groups.add("parent3");

		children = new HashMap();

		List child1 = new ArrayList();
		child1.add("child1-1");
		child1.add("child1-2");
		child1.add("child1-3");
		// The key is the group label itself, so a child list is found by the string shown for its
		// group.
		children.put(groups.get(0), child1);

		List child2 = new ArrayList();
		child2.add("child2-1");
		child2.add("child2-2");
		child2.add("child2-3");
		children.put(groups.get(1), child2);

		List child3 = new ArrayList();
		child3.add("child3-1");
		child3.add("child3-2");
		child3.add("child3-3");
		children.put(groups.get(2), child3);
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_confirm_order:
			// Opens the payment screen when the order is confirmed.
			intent.setClass(this, PayActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_order);
		initViews();
		listView = (ExpandableListView) findViewById(R.id.order_expandable_list);
		// The data is filled before the adapter is created and its group count is read.
		initData();
		OrderGroupAdapter adapter = new OrderGroupAdapter(this);
		listView.setAdapter(adapter);
		int groupCount = adapter.getGroupCount();
		// Expands every group the adapter reports, so all children are visible from the start.
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
		listView.setOnGroupClickListener(new OrderGroupClickListener(this));
		// Removes the default expand arrow and sets 10 pixel dividers.
		listView.setGroupIndicator(null);
		listView.setDividerHeight(10);
	}

}

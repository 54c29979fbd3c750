package com.bz.mother_tang.fragment;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 记录列表下拉刷新数据类
 */
class RecordRefreshListener implements OnRefreshListener2<ExpandableListView>{
	final RecordFragment fragment;

    RecordRefreshListener(RecordFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		// 0 makes RecordLoadTask reset page and clear the groups and children. 1 moves to the
		// next page.
		new RecordLoadTask(fragment).execute(new Integer[]{0});   // 刷新数据
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		new RecordLoadTask(fragment).execute(new Integer[]{1});   // 加载更多
	}
}

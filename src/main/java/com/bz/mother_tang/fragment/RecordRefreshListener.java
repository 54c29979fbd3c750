package com.bz.mother_tang.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.l;

/**
 * 记录列表下拉刷新数据类
 */
class RecordRefreshListener implements l{
	final RecordFragment fragment;

    RecordRefreshListener(RecordFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
		// 0 makes RecordLoadTask reset pageIndex and clear the groups and children. 1 moves to the
		// next page.
		new RecordLoadTask(fragment).execute(new Integer[]{0});   // 刷新数据
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
		new RecordLoadTask(fragment).execute(new Integer[]{1});   // 加载更多
	}
}

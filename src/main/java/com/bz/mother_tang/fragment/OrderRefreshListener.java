package com.bz.mother_tang.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 订单列表下拉刷新数据类
 */
class OrderRefreshListener implements OnRefreshListener2<ListView> {
	final OrderFragment fragment;

    OrderRefreshListener(OrderFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 0 makes OrderLoadTask restart from the first page. 1 moves to the next page.
		new OrderLoadTask(fragment).execute(new Integer[]{0});   // 刷新数据
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new OrderLoadTask(fragment).execute(new Integer[]{1});   // 加载更多
	}
}

package com.bz.mother_tang.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.l;

/**
 * 订单列表下拉刷新数据类
 */
class OrderRefreshListener implements l {
	final OrderFragment fragment;

    OrderRefreshListener(OrderFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
		// OrderLoadTask treats a first element of 0 and any nonzero value differently. Only
		// nonzero advances pageIndex and requests.
		new OrderLoadTask(fragment).execute(new Integer[]{0});   // 刷新数据
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
		new OrderLoadTask(fragment).execute(new Integer[]{1});   // 加载更多
	}
}

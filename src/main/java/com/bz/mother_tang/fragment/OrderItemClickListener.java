package com.bz.mother_tang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bz.mother_tang.activity.CookDetailActivity;
import com.bz.mother_tang.bean.OrderItem;

/**
 * 订单列表项点击事件监听器
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderFragment fragment;

    OrderItemClickListener(OrderFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	Intent intent = new Intent();
    	intent.setClass(fragment.getActivity(), CookDetailActivity.class);
        // Subtracts one so list position 1 maps to recipes index 0. The row at position 0 is not
        // an order.
        intent.putExtra("cookId", ((OrderItem) fragment.recipes.get(position-1)).getType());
        fragment.startActivity(intent);
    }
}

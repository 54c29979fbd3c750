/*
 * Opens CookDetailActivity for MainFragment's current cook page and passes the selected CookInfo's
 * code as the cookId extra.
 */
package com.bz.mother_tang.fragment;

import android.content.Intent;
import android.view.View;

import com.bz.mother_tang.activity.CookDetailActivity;
import com.bz.mother_tang.bean.CookInfo;

/**
 * 主界面菜谱页点击事件监听器
 */
class CookPageClickListener implements View.OnClickListener {
	final MainFragment fragment;

    CookPageClickListener(MainFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	Intent intent = new Intent();
    	// getActivity() supplies the package context here, so the fragment has to be attached when
    	// the click arrives.
    	intent.setClass(fragment.getActivity(), CookDetailActivity.class);
        // The item comes from currentPage, not from the clicked view, so currentPage must be a
        // valid index into cookList of CookInfo.
        intent.putExtra("cookId", ((CookInfo) fragment.cookList.get(fragment.currentPage)).getCode());
        fragment.startActivity(intent);
    }
}

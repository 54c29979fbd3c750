/*
 * Selecting the tag given to setNoTabChangedTag switches back to the last tab that really changed,
 * while every other tag switches as usual.
 */
package com.bz.mother_tang.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 
 * 点击指定tag的标签时不切换页面,保持当前tab
 *
 */
public class MyFragmentTabHost extends FragmentTabHost{

	/**
	 * 不需要改变的tag
	 */
	private String noChangedTag;
	
	/**
	 * 当前改变页面的tag
	 */
	private String currentTag;
	
	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 
	@Override
	public void onTabChanged(String tabId) {
		/**
		 * 如果点击的是不需要改变的tag,则恢复到当前tab
		 */
		if(tabId.equals(noChangedTag)){
			setCurrentTabByTag(currentTag);
		}else{
			/**
			 * 如果点击的是其他按钮，继续工作，并记录当前tab
			 */
			super.onTabChanged(tabId);
			// currentTag is recorded only for tags that actually switched pages.
			currentTag = tabId;
		}
	}
	
	public void setNoTabChangedTag(String tag){
		this.noChangedTag = tag;
	}
	
}

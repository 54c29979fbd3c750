/*
 * Chains the welcome animation to auto-login: when the animation ends the activity's autoLogin
 * runs, while start and repeat events are ignored.
 */
package com.bz.mother_tang.activity;

import android.view.animation.Animation;

/**
 * 欢迎动画监听器
 */
class WelcomeAnimationListener implements Animation.AnimationListener {
	
	// 变量区域
	final WelcomeActivity activity;// 上下文活动
	
	/**
	 * 构造函数
	 * @param activity 上下文活动
	 */
	WelcomeAnimationListener(WelcomeActivity activity){
		this.activity = activity;
	}

	/**
	 * 动画结束后自动登录
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.autoLogin();
	}

	/**
	 * 动画重复
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	/**
	 * 动画开始
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}

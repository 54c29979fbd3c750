/*
 * Builds and at once shows a full-screen popup with camera, album and cancel buttons for
 * OtherRecordActivity. The constructor inflates the layout, sets the window size and touch
 * behaviour, shows it at the bottom of rootView, then wires one listener per button; each of those
 * listeners dismisses this popup when clicked.
 */
package com.bz.mother_tang.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bz.mother_tang.R;

/**
 * 照片附加窗口
 */
public class PhotoPopupWindow extends PopupWindow {
	
	// 变量区
	final OtherRecordActivity activity;// 上下文活动
	
	/**
	 * 构造方法
	 * @param activity 上下文活动
	 * @param context 上下文
	 * @param rootView 根视图
	 */
	public PhotoPopupWindow(OtherRecordActivity activity,
			Context context, View rootView) {
		// 变量初始化
		this.activity = activity;
		
		// 设置弹出窗口
		View view = View.inflate(context, R.layout.item_popupwindows, null);
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// A background drawable lets outside touches and the back key close the popup on older
		// platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);

		// The window is shown before the buttons get listeners, so building one of these objects
		// is enough to put it on screen.
		showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		update();

		Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);

		cameraButton.setOnClickListener(new CameraClickListener(this,activity));
		albumButton.setOnClickListener(new AlbumClickListener(this,activity));
		cancelButton.setOnClickListener(new CancelClickListener(this,activity));
	}

}

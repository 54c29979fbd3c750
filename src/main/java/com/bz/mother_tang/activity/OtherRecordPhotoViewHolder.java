/*
 * Keeps a grid cell's image view together with the adapter that created the cell.
 */
package com.bz.mother_tang.activity;

import android.widget.ImageView;

/**
 * 网格视图的列表项视图持有者
 */
public class OtherRecordPhotoViewHolder {

	// 控件区
	public ImageView imageView;// 图像视图
	
	// 变量区域
	final OtherRecordPhotoAdapter adapter;// 图像网格适配器
	
	/**
	 * 构造方法
	 */
	public OtherRecordPhotoViewHolder(OtherRecordPhotoAdapter adapter) {
		this.adapter = adapter;
	}

}

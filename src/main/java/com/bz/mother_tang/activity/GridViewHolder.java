package com.bz.mother_tang.activity;

import android.widget.ImageView;

/**
 * 网格视图的列表项视图持有者
 */
public class GridViewHolder {

	// 控件区
	public ImageView imageView;// 图像视图
	
	// 变量区域
	final ImageGridAdapter adapter;// 图像网格适配器
	
	/**
	 * 构造方法
	 */
	public GridViewHolder(ImageGridAdapter adapter) {
		// Kept as the cell view's tag so recycled cells skip findViewById.
		this.adapter = adapter;
	}

}

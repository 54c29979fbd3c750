/*
 * Lists the device's image buckets from ImageHelper in a grid that the user can tap. onCreate
 * initialises the ImageHelper singleton with the application context, then loads the buckets and
 * the placeholder bitmap, then builds the adapter. This order means the list exists before the
 * adapter receives it.
 */
package com.bz.mother_tang.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.adapter.BucketAdapter;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.util.ImageHelper;

import java.util.List;

public class ImageBucketActivity extends BaseActivity{
	
	ImageHelper imageHelper;
	List buckets;
	GridView bucketGrid;
	BucketAdapter bucketAdapter;
	/**
	 * Public and static, so the decoded add-picture icon stays set after this activity ends, until
	 * the next loadBuckets replaces it.
	 */
	public static Bitmap placeholderBitmap;
	
	private void loadBuckets(){
		buckets = imageHelper.getBuckets(false);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
	}
	
	private void initView(){
		// 显示返回键
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bucketGrid = (GridView) findViewById(R.id.gridview);
		bucketAdapter = new BucketAdapter(this, buckets);
		bucketGrid.setAdapter(bucketAdapter);
		bucketGrid.setOnItemClickListener(new ImageBucketItemClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_image_bucket);
		imageHelper = ImageHelper.getInstance();
		imageHelper.init(getApplicationContext());
		loadBuckets();
		initView();
	}
}

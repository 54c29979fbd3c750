/*
 * Shows the images passed in the "imagelist" intent extra in a grid where the user picks photos.
 * The adapter gets adapterHandler so it can post messages back to this activity. Separate
 * listeners handle selection changes, item taps and the done button. The list is read before
 * initView because the adapter is built from it.
 */
package com.bz.mother_tang.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.adapter.ImageGridAdapter;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.util.ImageHelper;

import java.util.List;

public class ImageGridActivity extends BaseActivity{

	ImageHelper imageHelper;
	List images;
	GridView imageGrid;
	ImageGridAdapter imageAdapter;
	Button doneButton;
	
	Handler adapterHandler = new ImageGridMessageHandler(this);
	
	private void initView(){
		// 显示返回键
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		imageGrid = (GridView) findViewById(R.id.gridview);
		// A transparent selector hides the default press highlight on grid cells.
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		imageAdapter = new ImageGridAdapter(this, images, adapterHandler);
		imageGrid.setAdapter(imageAdapter);
		imageAdapter.setSelectionListener(new ImageGridSelectionListener(this));
		imageGrid.setOnItemClickListener(new ImageGridRefreshClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_image_grid);
		imageHelper = ImageHelper.getInstance();
		imageHelper.init(getApplicationContext());
		images = (List) getIntent().getSerializableExtra("imagelist");
		initView();
		doneButton = (Button) findViewById(R.id.bt);
		// The done button is wired after the grid; its listener is given this activity.
		doneButton.setOnClickListener(new ImageGridDoneClickListener(this));
	}
}

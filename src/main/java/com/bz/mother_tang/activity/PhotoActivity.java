/*
 * Full-screen pager over the photos in PhotoStore, copied into this activity's own lists when it
 * is created. Each bitmap becomes one black-backed ImageView page, and the intent's "ID" extra
 * picks the page shown first. A delete comes back through onResult, which removes the entry at
 * selectedIndex from bitmaps, photoPaths and pageViews together and records its base name in
 * deletedPaths. The public fields are read and written by the listeners, which each receive this
 * activity.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBarActivity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.DialogResultCallback;
import com.bz.mother_tang.util.FileUtils;
import com.bz.mother_tang.util.PhotoStore;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends ActionBarActivity implements DialogResultCallback {

	RelativeLayout rootLayout;
	private ViewPager viewPager;
	/**
	 * Created on the first addPageView call; its order matches bitmaps and photoPaths.
	 */
	private ArrayList pageViews = null;

	public List bitmaps = new ArrayList();
	public List photoPaths = new ArrayList();
	/**
	 * Base names without extension, e.g. ".../1700.jpg" is stored as "1700".
	 */
	public List<String> deletedPaths = new ArrayList<String>();
	int selectedIndex;
	public int currentPosition;
	private PhotoPagerAdapter pagerAdapter;

	// add bitmap to pageviews
	private void addPageView(Bitmap bitmap) {
		if (pageViews == null) {
			pageViews = new ArrayList();
		}
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setImageBitmap(bitmap);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		pageViews.add(imageView);

	}

	private OnPageChangeListener pageListener = new PageChangeListener(this);

	@Override
	public void onResult(String tag, String path) {
		// Deleting the only page clears the shared photo lists and the photo directory, then
		// closes the viewer.
		if (pageViews.size() == 1) {
			PhotoStore.bitmaps.clear();
			PhotoStore.photoUrls.clear();
			PhotoStore.loadIndex = 0;
			FileUtils.deleteDir();
			finish();
		} else {
			String fileName = ((String) photoPaths.get(selectedIndex)).substring(
					((String) photoPaths.get(selectedIndex)).lastIndexOf("/") + 1,
					((String) photoPaths.get(selectedIndex)).lastIndexOf("."));
			bitmaps.remove(selectedIndex);
			photoPaths.remove(selectedIndex);
			deletedPaths.add(fileName);
			currentPosition--;
			// The pager's views are removed before the page list changes, so the adapter rebuilds
			// from the shortened list.
			viewPager.removeAllViews();
			pageViews.remove(selectedIndex);
			pagerAdapter.setPages(pageViews);
			pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// ARGB 0x70000000 is black at partial opacity.
		rootLayout.setBackgroundColor(0x70000000);
		for (int i = 0; i < PhotoStore.bitmaps.size(); i++)
			bitmaps.add(PhotoStore.bitmaps.get(i));
		for (int i = 0; i < PhotoStore.photoUrls.size(); i++)
			photoPaths.add(PhotoStore.photoUrls.get(i));
		// Starts from the shared load index.
		currentPosition = PhotoStore.loadIndex;
		Button exitButton = (Button) findViewById(R.id.photo_bt_exit);
		exitButton.setOnClickListener(new DeletePhotosClickListener(this));
		Button deleteButton = (Button) findViewById(R.id.photo_bt_del);
		deleteButton.setOnClickListener(new DeleteConfirmClickListener(this));
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageListener);
		for (int i = 0; i < bitmaps.size(); i++) {
			addPageView((Bitmap) bitmaps.get(i));
		}
		pagerAdapter = new PhotoPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		Intent intent = this.getIntent();
		// Defaults to page 0 when the intent has no "ID" extra.
		int id = intent.getIntExtra("ID", 0);
		viewPager.setCurrentItem(id);
	}

}

/*
 * Edits an "other" record made of a remark and up to three photos, sharing photo state with the
 * adapter, the photo viewer and the background loaders through the static lists in PhotoStore.
 * photoUrls holds what is currently shown, and allPhotoUrls what came from the server. When an
 * existing record is saved, the two are compared to find removed photos, sent by name to
 * deleteOtherHistoryImage, and new ones, uploaded as files. initViews and onDestroy both reset
 * PhotoStore and the local photo directory, so each screen starts from empty lists. Captured shots
 * enter photoUrls in onActivityResult and are loaded on a separate thread.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.BaseClient;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.bean.RecordInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.FileUtils;
import com.bz.mother_tang.util.PhotoStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OtherRecordActivity extends BaseActivity implements View.OnClickListener {

	private Button saveButton, deleteButton;
	private EditText remarkEdit;
	GridView gridView;
	private TextView idText;
	OtherRecordPhotoAdapter adapter;
	MaterialDialog dialog;
	private RecordInfo recordInfo;
	/**
	 * Removed server photo names joined with "|", rebuilt by collectRemovedPhotoNames on each
	 * save.
	 */
	String photoNames = "";
	/**
	 * Local files of photos added since loading, rebuilt by collectNewPhotoFiles on each save.
	 */
	ArrayList photoFiles = new ArrayList();
	List<Integer> arrivalIndexes = new ArrayList<Integer>();
	private final AsyncHttpResponseHandler saveHandler = new OtherRecordSaveResponseHandler(
			this);
	private final AsyncHttpResponseHandler imageDeleteHandler = new OtherRecordImageDeleteResponseHandler(
			this);

	/**
	 * Created with the activity on the main thread, so messages sent to it are handled there.
	 */
	Handler uiHandler = new OtherRecordRefreshHandler(this);

	private void loadImages(String urls) {

		// Each "|"-separated path is prefixed with the server and "/Mother_Tang", e.g. "/a/1.jpg"
		// becomes SERVER + "/Mother_Tang/a/1.jpg". It goes into both lists, so it counts as
		// already on the server and is not uploaded again.
		if (urls != null && !urls.equals("")) {
			String[] paths = urls.split("\\|");
			for (int i = 0; i < paths.length; i++) {
				PhotoStore.photoUrls.add(BaseClient.SERVER + "/Mother_Tang" + paths[i]);
				PhotoStore.allPhotoUrls.add(BaseClient.SERVER + "/Mother_Tang" + paths[i]);
			}
			// Each URL is loaded through ImageLoader with a listener that receives this activity.
			for (int i = 0; i < PhotoStore.photoUrls.size(); i++) {
				ImageLoader.getInstance().loadImage(
						PhotoStore.photoUrls.get(i),
						new OtherRecordImageLoadingListener(this));

			}
		}
	}

	public void initViews() {
		dialog = CommonUtil.buildProgressDialog(this,
				getString(R.string.loading_dialog_title));
		final String dirName = "";
		// Removes any leftover photo directory and creates it again, so files from an earlier
		// screen are not reused.
		if (FileUtils.isExist(dirName))
			FileUtils.deleteDir();
		try {
			FileUtils.createDir(dirName);
		} catch (IOException ex) {
			// A failed directory creation only shows a toast; the screen still opens.
			CommonUtil.showToast(this, R.string.other_record_create_dir_failed);
		}
		// Resets the shared photo state before the record's own photos are loaded.
		PhotoStore.loadIndex = 0;
		PhotoStore.photoUrls.clear();
		PhotoStore.bitmaps.clear();
		PhotoStore.allPhotoUrls.clear();
		saveButton = (Button) findViewById(R.id.other_save_button);
		deleteButton = (Button) findViewById(R.id.other_delete_button);
		idText = (TextView) findViewById(R.id.other_tv_id);
		recordInfo = (RecordInfo) this.getIntent().getSerializableExtra(
				"recordInfo");
		if (recordInfo != null) {
			getSupportActionBar().setTitle("修改其他记录");
			remarkEdit.setText(recordInfo.getRemark());
			idText.setText(recordInfo.getId());
			loadImages(recordInfo.getOtherImageBigUrl());
			deleteButton.setVisibility(View.VISIBLE);
			// A locked record keeps delete but loses remark editing and save.
			if (!recordInfo.getCanUpdate()) {
				remarkEdit.setEnabled(false);
				saveButton.setVisibility(View.GONE);
			}
		}
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		gridView = (GridView) findViewById(R.id.noScrollgridview);
		// A transparent selector hides the default highlight on grid taps.
		ColorDrawable transDrawable = new ColorDrawable(Color.TRANSPARENT);
		gridView.setSelector(transDrawable);
		adapter = new OtherRecordPhotoAdapter(this, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OtherRecordItemClickListener(this));

	}

	public void loadPhotosInBackground() {
		// ImageLoadTask runs on a new thread each call and receives this activity.
		new Thread(new ImageLoadTask(this)).start();
	}

	private String currentPhotoPath = "";

	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// The shot is named after the current milliseconds under "formats" on external storage;
		// its path is kept for onActivityResult.
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/formats/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		currentPhotoPath = file.getPath();
		Uri outputFileUri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
		// Request code 0 is the case onActivityResult handles.
		startActivityForResult(intent, 0);
	}

	public String collectRemovedPhotoNames() {
		photoNames = "";
		// For each server URL missing from the shown list, keeps the text after the last "/" and
		// joins the names with "|". E.g. server a.jpg and b.jpg with only b.jpg still shown gives
		// "a.jpg".
		for (int i = 0; i < PhotoStore.allPhotoUrls.size(); i++) {
			boolean isExist = false;
			for (int j = 0; j < PhotoStore.photoUrls.size(); j++) {
				if (PhotoStore.allPhotoUrls.get(i).equals(
						PhotoStore.photoUrls.get(j))) {
					isExist = true;
					break;
				}
			}
			if (isExist == false) {
				if (photoNames.equals("")) {
					photoNames += PhotoStore.allPhotoUrls.get(i).substring(
							PhotoStore.allPhotoUrls.get(i).lastIndexOf("/") + 1,
							PhotoStore.allPhotoUrls.get(i).length());
				} else {
					photoNames += "|";
					photoNames += PhotoStore.allPhotoUrls.get(i).substring(
							PhotoStore.allPhotoUrls.get(i).lastIndexOf("/") + 1,
							PhotoStore.allPhotoUrls.get(i).length());
				}
			}

		}
		return photoNames;
	}

	/**
	 * Returns the reverse of collectRemovedPhotoNames: photos in photoUrls that were not loaded. Each
	 * maps to photoDir plus its base name plus ".JPEG", e.g. .../1700.jpg becomes photoDir +
	 * "1700.JPEG".
	 */
	public ArrayList collectNewPhotoFiles() {
		ArrayList files = new ArrayList();
		for (int i = 0; i < PhotoStore.photoUrls.size(); i++) {
			boolean isExist = false;
			for (int j = 0; j < PhotoStore.allPhotoUrls.size(); j++) {
				if (PhotoStore.photoUrls.get(i).equals(
						PhotoStore.allPhotoUrls.get(j))) {
					isExist = true;
					break;
				}
			}
			if (isExist == false) {
				// The base name runs from after the last "/" up to the last ".", so the extension
				// is replaced by ".JPEG".
				String fileName = PhotoStore.photoUrls.get(i).substring(
						PhotoStore.photoUrls.get(i).lastIndexOf("/") + 1,
						PhotoStore.photoUrls.get(i).lastIndexOf("."));
				files.add(new File(FileUtils.photoDir + fileName + ".JPEG"));
			}

		}
		return files;

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Caps the list at three photos. A capture past the cap, or a cancelled one, is
			// dropped. onRestart ran before this, so the shot is loaded here.
			if (PhotoStore.photoUrls.size() < 3) {
				if (resultCode == RESULT_OK) {
					PhotoStore.photoUrls.add(currentPhotoPath);
					loadPhotosInBackground();
				}
			}

			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.other_save_button:
			ArrayList items = new ArrayList();
			// Saving needs a remark or at least one photo.
			if (remarkEdit.getText().toString().equals("")
					&& PhotoStore.photoUrls.size() == 0) {
				CommonUtil.showToast(this,
						getString(R.string.other_remark_photo_null));
			} else
				try {
					dialog.setContent(R.string.save_dialog_title);
					dialog.show();
					// A new record uploads every shown photo as photoDir plus its base name plus
					// ".JPEG", together with the remark.
					if (idText.getText().toString().equals("")) {
						for (int i = 0; i < PhotoStore.photoUrls.size(); i++) {
							String fileName = PhotoStore.photoUrls.get(i)
									.substring(
											PhotoStore.photoUrls.get(i)
													.lastIndexOf("/") + 1,
											PhotoStore.photoUrls.get(i)
													.lastIndexOf("."));
							items.add(new File(FileUtils.photoDir + fileName
									+ ".JPEG"));

						}
						MobileApi
								.saveOtherHistory(
										AppContext.getInstance().getUserInfo()
												.getUserId(),
										(File[]) items.toArray(new File[items
												.size()]), remarkEdit.getText()
												.toString(), saveHandler);
					} else {
						// An existing record first asks the server to drop the removed photos, if
						// any, then sends the new files and remark; both requests start without
						// waiting for each other and reply to different handlers.
						photoNames = collectRemovedPhotoNames();
						photoFiles = collectNewPhotoFiles();
						if (!photoNames.equals("")) {
							MobileApi.deleteOtherHistoryImage(
									AppContext.getInstance().getUserInfo()
											.getUserId(),
									idText.getText().toString(), photoNames,
									imageDeleteHandler);
						}

						dialog.show();
						MobileApi
								.updateOtherHistory(
										AppContext.getInstance().getUserInfo()
												.getUserId(),
										idText.getText().toString(),
										(File[]) photoFiles.toArray(new File[items
												.size()]), remarkEdit.getText()
												.toString(), saveHandler);

					}

				} catch (Exception e) {
					dialog.dismiss();
					CommonUtil.showToast(this, R.string.packag_data_failed);
				}
			break;
		case R.id.other_delete_button:
			try {
				dialog.setContent(R.string.delete_dialog_title);
				dialog.show();
				// Deletes the whole record at once, with no confirmation step; the reply goes to
				// saveHandler.
				MobileApi.deleteHistory(AppContext.getInstance().getUserInfo()
						.getUserId(), idText.getText().toString(), CommonUtil
						.textToCode("alarmRecord", "其他记录"), saveHandler);
			} catch (Exception e) {
				dialog.dismiss();
				CommonUtil.showToast(this, R.string.packag_data_failed);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_other_record);
		// The remark field is found before initViews because initViews writes the stored remark
		// into it in edit mode.
		remarkEdit = (EditText) findViewById(R.id.other_ev_remark);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the photo directory and all shared lists, so the next screen does not see these
		// photos.
		FileUtils.deleteDir();
		PhotoStore.loadIndex = 0;
		PhotoStore.allPhotoUrls.clear();
		PhotoStore.photoUrls.clear();
		PhotoStore.bitmaps.clear();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads photos whenever the screen comes back, e.g. from the camera or the photo viewer.
		loadPhotosInBackground();
	}
}

/*
 * Screen for creating, editing or deleting one hospital visit record, made of a date, a remark and
 * up to three photos. Photo state lives in the static lists of PhotoStore: allPhotoUrls holds the
 * server photos as first loaded, and photoUrls holds the current set. initView and onDestroy both
 * reset these lists and the local photo folder. Camera shots are appended to photoUrls in
 * onActivityResult and loaded on a background thread by refreshRecord. On save, an empty id means
 * a new record and every photo is uploaded; otherwise the two lists are compared, removed names
 * are sent for deletion, and only new files go with the update.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.BaseClient;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.bean.HospitalInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.FileUtils;
import com.bz.mother_tang.util.PhotoStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HospitalRecordActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Record passed in the intent under "hospitalInfo"; null when a new record is being created.
	 */
	private HospitalInfo hospitalInfo;
	MaterialDialog loadingDialog;
	private TextView dateView;
	private EditText remarkEdit;
	private TextView idTextView;
	private Button saveButton;
	private Button deleteButton;
	private RelativeLayout timeLayout;
	GridView photoGrid;
	PhotoGridAdapter photoAdapter;
	/**
	 * Last result of getRemovedPhotoNames, "|"-joined, sent with the delete-image request.
	 */
	String photoNames = "";
	/**
	 * Last result of getNewPhotoFiles, uploaded with the update request.
	 */
	ArrayList newPhotoFiles = new ArrayList();
	List<Integer> arrivalIndexes = new ArrayList<Integer>();
	
	/**
	 * Receives the reply to the image delete request that is sent before an update.
	 */
	private final AsyncHttpResponseHandler imageDeleteHandler = new HospitalImageDeleteResponseHandler(HospitalRecordActivity.this);
	/**
	 * Used for the create, update and delete record requests alike.
	 */
	private final AsyncHttpResponseHandler saveHandler = new HospitalSaveResponseHandler(HospitalRecordActivity.this);
	
	Handler handler = new HospitalRecordRefreshHandler(HospitalRecordActivity.this);
	
	private void loadImages(String images){
		if(images!=null&&!images.equals("")){
			// split takes a regex, so the pipe is escaped; "/a.jpg|/b.jpg" yields two paths.
			String[] imageList = images.split("\\|");
			for(int i = 0; i < imageList.length; i++){
				// Existing server photos go into both photoUrls and allPhotoUrls, each prefixed
				// with the server base URL. The save logic relies on this: a path found in only
				// one list is a removal or an addition.
				PhotoStore.photoUrls.add(BaseClient.SERVER+"/Mother_Tang"+imageList[i]);
				PhotoStore.allPhotoUrls.add(BaseClient.SERVER+"/Mother_Tang"+imageList[i]);
			}
			for(int j = 0; j < PhotoStore.photoUrls.size(); j++){
				// ImageLoader loads asynchronously, and each result goes to the listener built
				// with this activity.
				ImageLoader.getInstance().loadImage(PhotoStore.photoUrls.get(j), new HospitalImageLoadingListener(this));
			}
		}
	}
	
	public void initView(){
		loadingDialog = CommonUtil.buildProgressDialog(this, getString(R.string.loading_dialog_title));
		// Deletes the local photo folder left by an earlier screen, then recreates it; if creation
		// fails, only a toast is shown and the screen still opens.
		if(FileUtils.isExist("")){
			FileUtils.deleteDir();
		}
		try{
			FileUtils.createDir("");
		}catch(IOException e){
			CommonUtil.showToast(HospitalRecordActivity.this, R.string.other_record_create_dir_failed);
		}
		// The PhotoStore lists are static and outlive the activity, so they are cleared before
		// this record's photos are added.
		PhotoStore.loadIndex = 0;
		PhotoStore.photoUrls.clear();
		PhotoStore.bitmaps.clear();
		PhotoStore.allPhotoUrls.clear();
		saveButton = (Button) findViewById(R.id.other_save_button);
		deleteButton = (Button) findViewById(R.id.other_delete_button);
		idTextView = (TextView) findViewById(R.id.hospital_tv_id);
		dateView = (TextView) findViewById(R.id.hospital_tv_date);
		timeLayout = (RelativeLayout) findViewById(R.id.hospital_layout_time);
		hospitalInfo = (HospitalInfo) getIntent().getSerializableExtra("hospitalInfo");
		// An existing record fills the fields and shows Delete; its id in idTextView later makes
		// save take the update path.
		if(hospitalInfo!=null){
			getSupportActionBar().setTitle("修改就医记录");
			remarkEdit.setText(hospitalInfo.getRemark());
			dateView.setText(hospitalInfo.getTime());
			idTextView.setText(hospitalInfo.getId());
			loadImages(hospitalInfo.getHospitalImageBigUrl());
			deleteButton.setVisibility(View.VISIBLE);
			// A read-only record disables the remark, hides Save and sends taps on the date row to
			// a different listener instead of the date picker.
			if(!hospitalInfo.getCanUpdate()){
				remarkEdit.setEnabled(false);
				saveButton.setVisibility(View.GONE);
				timeLayout.setOnClickListener(new HospitalUnableUpdateListener(this));
			}else{
				timeLayout.setOnClickListener(this);
			}
		}else{
			// A new record defaults to today's date, formatted as year-month-day with dashes.
			Date date = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String time = simpleDateFormat.format(date);
			dateView.setText(time);
			timeLayout.setOnClickListener(this);
		}
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// 显示返回键
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoGridAdapter(HospitalRecordActivity.this, HospitalRecordActivity.this);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new HospitalGridItemClickListener(this));
	}
	
	public void refreshRecord(){
		// Photo loading runs on its own thread so the UI thread is not blocked; the task is given
		// this activity.
		Thread thread = new Thread(new HospitalPhotoLoadTask(this));
		thread.start();
	}

	public void takePhoto(){
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is the current time in milliseconds plus ".jpg", inside a formats folder
		// on external storage; its path is kept in photoPath so onActivityResult can add it.
		File photo = new File(Environment.getExternalStorageDirectory()+"/formats/",String.valueOf(System.currentTimeMillis())+".jpg");
		photoPath = photo.getPath();
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photo));
		// Request code 0 is the one onActivityResult handles.
		startActivityForResult(cameraIntent, 0);
	}
	
	/**
	 * Returns the names of server photos the user removed: entries in allPhotoUrls that are no longer
	 * in photoUrls. Only the part after the last "/" is kept, and names are joined with "|".
	 * Example: allPhotoUrls [.../a.jpg, .../b.jpg] and photoUrls [.../a.jpg] give "b.jpg". Returns
	 * "" when nothing was removed.
	 */
	public String getRemovedPhotoNames(){
		photoNames = "";
		for(int i = 0; i < PhotoStore.allPhotoUrls.size(); i++){
			boolean isNative = false;
			for(int j = 0; j < PhotoStore.photoUrls.size(); j++){
				if(PhotoStore.allPhotoUrls.get(i).equals(PhotoStore.photoUrls.get(j))){
					isNative = true;
					break;
				}
			}
			if(!isNative){
				if(photoNames.equals("")){
					photoNames = photoNames + PhotoStore.allPhotoUrls.get(i).substring(PhotoStore.allPhotoUrls.get(i).lastIndexOf("/")+1, PhotoStore.allPhotoUrls.get(i).length());
				}else{
					photoNames = photoNames + "|";
					photoNames = photoNames + PhotoStore.allPhotoUrls.get(i).substring(PhotoStore.allPhotoUrls.get(i).lastIndexOf("/")+1, PhotoStore.allPhotoUrls.get(i).length());
				}
			}
		}
		return photoNames;
	}
	
	/**
	 * Returns files for photos added since loading: entries in photoUrls that are not in
	 * allPhotoUrls. Each maps to photoDir plus its base name plus ".JPEG", e.g. ".../123.jpg" becomes
	 * photoDir + "123.JPEG". A path needs a "." after its last "/", or substring throws.
	 */
	public ArrayList getNewPhotoFiles(){
		ArrayList newPhotoFiles = new ArrayList();
		File file = null;
		for(int i = 0; i < PhotoStore.photoUrls.size(); i++){
			boolean isNative = false;
			for(int j = 0; j < PhotoStore.allPhotoUrls.size(); j++){
				if(PhotoStore.photoUrls.get(i).equals(PhotoStore.allPhotoUrls.get(j))){
					isNative = true;
					break;
				}
			}
			if(!isNative){
				String photoName = PhotoStore.photoUrls.get(i).substring(PhotoStore.photoUrls.get(i).lastIndexOf("/")+1, PhotoStore.photoUrls.get(i).lastIndexOf("."));
				file = new File(FileUtils.photoDir + photoName + ".JPEG");
				newPhotoFiles.add(file);
			}
		}
		return newPhotoFiles;
	}
	
	/**
	 * Path of the pending camera shot; takePhoto sets it and onActivityResult reads it.
	 */
	private String photoPath = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case 0:
				// At most 3 photos. Only a successful capture adds the path. onRestart ran before this,
				// so the shot is loaded here.
				if(PhotoStore.photoUrls.size()<3&&resultCode==RESULT_OK){
					PhotoStore.photoUrls.add(photoPath);
					refreshRecord();
				}
				break;
		}
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.hospital_layout_time:
			// The picker writes the chosen date into dateView, which save reads.
			CommonUtil.showDatePicker(this, dateView);
			break;
		case R.id.other_save_button:
			ArrayList photoFiles = new ArrayList();
			// Saving needs a remark or at least one photo.
			if(remarkEdit.getText().toString().equals("")&&PhotoStore.photoUrls.size()==0){
				CommonUtil.showToast(HospitalRecordActivity.this, getString(R.string.other_remark_photo_null));
			}else{
				try {
					loadingDialog.setContent(R.string.save_dialog_title);
					loadingDialog.show();
					// An empty id means a new record, so every current photo is uploaded.
					if(idTextView.getText().toString().equals("")){
						for(int i = 0; i< PhotoStore.photoUrls.size(); i++){
							// Maps each path to its copy in photoDir, the same way
							// getNewPhotoFiles does.
							String photoName = PhotoStore.photoUrls.get(i).substring(PhotoStore.photoUrls.get(i).lastIndexOf("/")+1,PhotoStore.photoUrls.get(i).lastIndexOf("."));
							File file = new File(FileUtils.photoDir + photoName+".JPEG");
							photoFiles.add(file);
						}
						MobileApi.saveHospitalizationHistory
						(AppContext.getInstance().getUserInfo().getUserId(), 
								dateView.getText().toString(), (File[]) photoFiles.toArray(new File[photoFiles.size()]), remarkEdit.getText().toString(), saveHandler);
					}else{
						photoNames = getRemovedPhotoNames();
						newPhotoFiles = getNewPhotoFiles();
	
						// The delete request is sent only when some server photo was removed, and
						// it goes out before the update request.
						if(!photoNames.equals("")){
							MobileApi.deleteHospitalizationImage(
									AppContext.getInstance().getUserInfo().getUserId(), idTextView.getText().toString(),
									photoNames, imageDeleteHandler);
						}
						loadingDialog.show();
						MobileApi.updateHospitalizationHistory
						(AppContext.getInstance().getUserInfo().getUserId(), dateView.getText().toString(), 
								idTextView.getText().toString(), (File[]) newPhotoFiles.toArray(new File[photoFiles.size()]), remarkEdit.getText().toString(),
								saveHandler);
					}
				}catch(Exception e) {
					// Any exception while building a request closes the dialog and shows a toast.
					loadingDialog.dismiss();
					CommonUtil.showToast(HospitalRecordActivity.this, R.string.packag_data_failed);
				}
			}
			break;
		case R.id.other_delete_button:
			try {
				loadingDialog.setContent(R.string.delete_dialog_title);
				loadingDialog.show();
				// The record type sent is taken from textToCode with the "alarmRecord" key.
				MobileApi.deleteHistory
				(AppContext.getInstance().getUserInfo().getUserId(), idTextView.getText().toString(), 
						CommonUtil.textToCode("alarmRecord", "就医记录"), saveHandler);
			} catch (Exception e) {
				loadingDialog.dismiss();
				CommonUtil.showToast(HospitalRecordActivity.this, R.string.packag_data_failed);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_hospital_record);
		// remarkEdit is looked up before initView because initView fills it and may disable it.
		remarkEdit = (EditText) findViewById(R.id.other_ev_remark);
		initView();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Clears the same static state that initView resets, so photos do not carry over to the
		// next record screen.
		FileUtils.deleteDir();
		PhotoStore.loadIndex = 0;
		PhotoStore.allPhotoUrls.clear();
		PhotoStore.photoUrls.clear();
		PhotoStore.bitmaps.clear();
	}
	
	@Override
	protected void onRestart(){
		super.onRestart();
		// Reloads photos each time the activity returns to the foreground.
		refreshRecord();
	}
	
}

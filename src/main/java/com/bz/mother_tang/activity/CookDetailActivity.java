/*
 * Shows one recipe fetched from the server. onCreate inflates the layout and calls loadDetail,
 * which reads the cookId intent extra and starts an asynchronous MobileApi request answered
 * through detailHandler; it then calls initViews to look up the image and six text views.
 * showDetail takes a response JSON object and writes its fields into those views.
 */
package com.bz.mother_tang.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.BaseClient;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.base.BaseActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜谱详细信息
 */
public class CookDetailActivity extends BaseActivity {
	private ImageView coverImageView;
	private TextView nameText;
	private TextView materialsText;
	private TextView seasonersText;
	private TextView cookMethodText;
	private TextView effectText;
	private TextView energyText;
	
	private int cookId;
	
	/**
	 * Handler given to MobileApi.getCookDetail; it is built with this activity, so the response
	 * side can reach the activity.
	 */
	private final AsyncHttpResponseHandler detailHandler = new CookDetailResponseHandler(this);
	
	private void initViews() {
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		coverImageView = (ImageView) findViewById(R.id.cook_detail_iv);
		nameText = (TextView) findViewById(R.id.cook_detail_tv_name);
		materialsText = (TextView) findViewById(R.id.cook_detail_tv_materials);
		seasonersText = (TextView) findViewById(R.id.cook_detail_tv_seansoners);
		cookMethodText = (TextView) findViewById(R.id.cook_detail_tv_cookMethod);
		effectText = (TextView) findViewById(R.id.cook_detail_tv_effect);
		energyText = (TextView) findViewById(R.id.cook_detail_tv_energy);
	}
	
	/**
	 * 调用服务器接口读取详情
	 */
	public void loadDetail() {
		// A missing "cookId" extra yields 0, and 0 is still sent as the id. Any exception from
		// building the request is only printed, so the screen stays empty.
		cookId = getIntent().getIntExtra("cookId", 0);
		try {
			MobileApi.getCookDetail(cookId, detailHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showDetail(JSONObject result) throws JSONException {
		// The cover URL is BaseClient.SERVER, then "/server", then imageDir, so an imageDir of
		// "/a.jpg" gives SERVER + "/server/a.jpg". Each getString throws JSONException when its
		// key is absent, and that stops the method, so later fields are not filled.
		ImageLoader.getInstance().displayImage(BaseClient.SERVER + "/server" + result.getString("imageDir"), coverImageView, AppContext.displayImageOptions);
		nameText.setText(result.getString("name"));
		materialsText.setText(result.getString("materials"));
		seasonersText.setText(result.getString("seansoners"));
		cookMethodText.setText(result.getString("cookMethod"));
		effectText.setText(result.getString("effect"));
		energyText.setText(result.getString("energy"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_cook_detail);
		loadDetail();
		initViews();
	}
}

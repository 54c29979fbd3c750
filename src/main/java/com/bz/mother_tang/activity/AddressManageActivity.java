/*
 * Lists the user's saved addresses. onCreate inflates the layout, registers addressReceiver for
 * the "address.broadcast.action" broadcast, and calls loadAddresses, which asks MobileApi for the
 * list with loadHandler as the callback. parseAddressList turns the "result" array of a reply into
 * AddressInfo entries in addressList, and setupAdapter binds that list to the list view through an
 * AddressAdapter. The add button opens AddressEditActivity with no extra, so that page starts with
 * an empty form. The receiver is unregistered in onDestroy.
 */
package com.bz.mother_tang.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.adapter.AddressAdapter;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.bean.AddressInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DialogResultCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's addresses and deletes one through the DialogResultCallback hook.
 */
public class AddressManageActivity extends BaseActivity implements View.OnClickListener, DialogResultCallback {

    private ListView addressListView;
    private Button addButton;
    /**
     * Built with this activity and registered in initViews; this same object is unregistered in
     * onDestroy.
     */
    BroadcastReceiver addressReceiver = new AddressRefreshReceiver(this);

    AddressAdapter addressAdapter;
    /**
     * Shared with the adapter built in setupAdapter; parseAddressList clears and refills this list
     * in place rather than replacing it.
     */
    List<AddressInfo> addressList;

    private void initViews() {
        IntentFilter intentFilter = new IntentFilter("address.broadcast.action");
        registerReceiver(addressReceiver, intentFilter);

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addressListView = (ListView) findViewById(R.id.lv_address_list);
        addButton = (Button) findViewById(R.id.address_add_button);
        addButton.setOnClickListener(this);
        addressList = new ArrayList();
    }

    /**
     * Each call builds a new adapter over the current addressList and sets a new item click
     * listener built with this activity.
     */
    public void setupAdapter() {
        //创建adapter
        addressAdapter = new AddressAdapter(this, addressList);
        //关联adapter
        addressListView.setAdapter(addressAdapter);
        //设置项点击事件
        addressListView.setOnItemClickListener(new AddressManageItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_add_button:
                Intent intent = new Intent();
                intent.setClass(this, AddressEditActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Both handlers are built with this activity: loadHandler gets the list reply, deleteHandler
     * the delete reply.
     */
    private final AsyncHttpResponseHandler loadHandler
            = new AddressListHandler(this);
    private final AsyncHttpResponseHandler deleteHandler
            = new AddressDeleteHandler(this);

    Handler uiHandler = new AddressMessageHandler(this);

    @Override
    public void onResult(String addressId, String value) {
        try {
            AppContext app = AppContext.getInstance();
            MobileApi.deleteAddress(app.getUserInfo().getUserId(), addressId, deleteHandler);
        } catch (Exception e) {
            CommonUtil.showToast(this, R.string.packag_data_failed);
        }
    }

    /**
     * Throws JSONException when "result" or any of the six keys is missing; since the list is
     * cleared first, a failure partway leaves only the entries parsed before it.
     */
    public void parseAddressList(JSONObject jsonObject) throws JSONException {
        addressList.clear();
        JSONArray array = jsonObject.getJSONArray("result");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setId(object.getString("id"));
            addressInfo.setRecipientTelephone(object.getString("recipientTelephone"));
            addressInfo.setArea(object.getString("area"));
            addressInfo.setRecipientName(object.getString("recipientName"));
            addressInfo.setIsDefault(object.getString("isDefault"));
            addressInfo.setStreet(object.getString("street"));
            addressList.add(addressInfo);
        }
    }

    /**
     * Only the request is sent here; the list is filled when loadHandler receives the reply.
     */
    public void loadAddresses() {
        try {
            AppContext app = AppContext.getInstance();
            MobileApi.getAddressList(app.getUserInfo().getUserId(), loadHandler);
        } catch (Exception e) {
            CommonUtil.showToast(this, R.string.packag_data_failed);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        inflateContent(R.layout.activity_address_manage);
        initViews();
        loadAddresses();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs the registration in initViews.
        unregisterReceiver(addressReceiver);
    }
}

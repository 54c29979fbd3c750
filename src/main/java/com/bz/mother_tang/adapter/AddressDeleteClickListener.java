package com.bz.mother_tang.adapter;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.bean.AddressInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DialogResultCallback;

/**
 * 收货地址删除监听
 */
class AddressDeleteClickListener implements View.OnClickListener {

	final AddressAdapter adapter;
	final AddressInfo address;

	AddressDeleteClickListener(AddressAdapter adapter, AddressInfo address) {
		this.adapter = adapter;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		// adapter.context must implement DialogResultCallback, or this cast throws ClassCastException.
		// The address id is handed to the dialog with that callback.
		CommonUtil.showDeleteDialog(adapter.context,
				adapter.context.getString(R.string.delete_record),
				(DialogResultCallback) adapter.context, address.getId());
	}
}

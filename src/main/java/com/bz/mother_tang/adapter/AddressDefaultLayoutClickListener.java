/*
 * Handles a tap on an address row's default area with the same request as the checkbox listener,
 * so either control flips the default flag of the row's address.
 */
package com.bz.mother_tang.adapter;

import android.view.View;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.bean.AddressInfo;
import com.bz.mother_tang.util.CommonUtil;

/**
 * 收货地址默认布局监听
 */
class AddressDefaultLayoutClickListener implements View.OnClickListener {

	final Boolean isDefault;
	final AddressAdapter adapter;
	final AddressInfo address;

	AddressDefaultLayoutClickListener(AddressAdapter adapter,
			AddressInfo address, Boolean isDefault) {
		this.adapter = adapter;
		this.address = address;
		this.isDefault = isDefault;
	}

	@Override
	public void onClick(View v) {
		try {
			String isDefaultString = "0";
			if (!isDefault) {
				isDefaultString = "1";
			}
			MobileApi.saveOrUpdateAddress(AppContext.getInstance().getUserInfo().getUserId(),
					address.getId(), address.getRecipientName(),
					address.getArea(), address.getStreet(),
					address.getRecipientTelephone(), isDefaultString,
					adapter.responseHandler);
		} catch (Exception e) {
			// Any exception raised while reading the user or address fields or issuing the request
			// is caught here and reported with the packing-failed toast.
			CommonUtil.showToast(adapter.context, adapter.context
					.getString(R.string.packag_data_failed));
		}
	}
}

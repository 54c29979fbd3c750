/*
 * Binds a list of AddressInfo items to rows showing name, phone, area plus street, a default
 * checkbox and a delete area. Each binding attaches fresh click listeners holding the row's
 * current item and default flag. The checkbox and the default area both send a default-flag update
 * through the one shared responseHandler, whose successful reply broadcasts a refresh, and the
 * delete area opens the delete dialog.
 */
package com.bz.mother_tang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.bean.AddressInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 收货地址适配
 */
public class AddressAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List addressList;
	/**
	 * One handler instance shared by every row's listeners, which read it and context straight
	 * from the adapter.
	 */
	final AsyncHttpResponseHandler responseHandler = new AddressUpdateResponseHandler(
			this);
	Context context;

	public AddressAdapter(Context context, List addressList) {
		inflater = LayoutInflater.from(context);
		this.addressList = addressList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 页面中所有控件
		AddressViewHolder holder;
		// 获得对应的数据对象
		final AddressInfo item = (AddressInfo) addressList.get(position);
		// Any flag other than the exact string "0" counts as default, e.g. "1" gives true; the
		// same test sets the checkbox below.
		final Boolean isDefault = !item.getIsDefault().equals("0");
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.address_manage_item, parent, false);
			holder = new AddressViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.address_tv_name);
			holder.telephoneView = (TextView) convertView.findViewById(R.id.address_tv_telephone);
			holder.addressView = (TextView) convertView.findViewById(R.id.address_address);
			holder.defaultCheckBox = (CheckBox) convertView.findViewById(R.id.ck_default);
			holder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.layout_address_default);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.layout_address_delete);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		holder.nameView.setText(item.getRecipientName());
		holder.telephoneView.setText(item.getRecipientTelephone());
		holder.addressView.setText(item.getArea()+item.getStreet());
		holder.defaultCheckBox.setChecked(!item.getIsDefault().equals("0"));
		// Listeners are rebuilt on each call, so a recycled row acts on the item it now shows, not
		// the one it was first built for.
		holder.defaultCheckBox
				.setOnClickListener(new AddressCheckClickListener(this, item,
						isDefault));
		holder.defaultLayout
				.setOnClickListener(new AddressDefaultLayoutClickListener(this,
						item, isDefault));
		holder.deleteLayout
				.setOnClickListener(new AddressDeleteClickListener(this, item));
		return convertView;
	}
}

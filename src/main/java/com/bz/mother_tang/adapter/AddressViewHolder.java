/*
 * Holds the views of one address row, found once when the row is inflated and reused through the
 * view's tag.
 */
package com.bz.mother_tang.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddressViewHolder {

	final AddressAdapter adapter;
	TextView nameView;
	TextView telephoneView;
	TextView addressView;
	CheckBox defaultCheckBox;
	LinearLayout defaultLayout;
	LinearLayout deleteLayout;

	AddressViewHolder(AddressAdapter adapter) {
		this.adapter = adapter;
	}
}

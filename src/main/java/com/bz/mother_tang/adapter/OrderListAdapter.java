/*
 * Shows OrderItem rows, each with a remote icon and four text fields, recycling views through
 * convertView and an OrderViewHolder in the tag. Each bind builds the icon address from
 * BaseClient.SERVER, the "/server" segment and the item's remark, and passes it to the Universal
 * Image Loader singleton with AppContext.displayImageOptions. The text fields take the item's
 * type, status, value and unit.
 */
package com.bz.mother_tang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.BaseClient;
import com.bz.mother_tang.bean.OrderItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items;
	
	public OrderListAdapter(Context context, List items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// items must not be null; there is no null check.
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the OrderItem; callers needing the item read it from
		// their own list.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OrderViewHolder orderViewHolder = null;
		if (view == null){
			view = inflater.inflate(R.layout.fragment_order_list_item,null);
			orderViewHolder = new OrderViewHolder(this);
			orderViewHolder.imageView = (ImageView) view
					.findViewById(R.id.fragment_order_list_view_iv);
			orderViewHolder.idView = (TextView) view
					.findViewById(R.id.fragment_order_list_view_tv_id);
			orderViewHolder.nameView= (TextView) view
					.findViewById(R.id.fragment_order_list_view_tv_name);
			orderViewHolder.effectView = (TextView) view
					.findViewById(R.id.fragment_order_list_view_tv_effect);
			orderViewHolder.energyView = (TextView) view
					.findViewById(R.id.fragment_order_list_view_tv_energy);

			view.setTag(orderViewHolder);
		} else{
			orderViewHolder = (OrderViewHolder) view.getTag();
		}

		ImageLoader imageLoader = ImageLoader.getInstance();
		// The remark is appended as is: a remark of "/img/a.png" gives SERVER +
		// "/server/img/a.png", so any separating slash must come from the remark.
		String iconUrl = BaseClient.SERVER + "/server" + ((OrderItem) items.get(position)).getRemark();
		imageLoader.displayImage(iconUrl,orderViewHolder.imageView,AppContext.displayImageOptions);

		// Prepending "" turns the type into a String, so setText shows it as text.
		orderViewHolder.idView.setText("" + ((OrderItem)items.get(position)).getType());
		orderViewHolder.nameView.setText(((OrderItem) items.get(position)).getStatus());
		orderViewHolder.effectView.setText(((OrderItem) items.get(position)).getValue());
		orderViewHolder.energyView.setText(((OrderItem) items.get(position)).getUnit());

		return view;
	}
	
}

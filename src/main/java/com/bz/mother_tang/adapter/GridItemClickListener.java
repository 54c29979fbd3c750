/*
 * Toggles the selection of one grid image so that photos already in PhotoStore.photoUrls plus
 * those selected here stay at or below 3. Each change updates the item's isSelected flag, the mark
 * and background in its holder, adapter.selectedCount, selectedPaths and the selection listener.
 * At the limit, a click on a selected image still deselects it, but a click on an unselected one
 * sends message 0 to the adapter's handler.
 */
package com.bz.mother_tang.adapter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.bean.ImageItem;
import com.bz.mother_tang.util.PhotoStore;

class GridItemClickListener implements View.OnClickListener {


	GridItemClickListener(ImageGridAdapter imageGridAdapter, int position, ImageItem item,
	                      GridViewHolder holder) {

		this.adapter = imageGridAdapter;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	ImageGridAdapter adapter;
	int position;
	ImageItem item;
	GridViewHolder holder;

	@Override
	public void onClick(View view) {

		String path = adapter.images.get(position).imagePath;
		// 已有图片与本次选择合计最多3张
		if (PhotoStore.photoUrls.size() + adapter.selectedCount < 3) {
			item.isSelected = !item.isSelected;
			if (item.isSelected) {

				holder.selectedView.setImageResource(R.drawable.icon_data_select);
				holder.nameView.setBackgroundResource(R.drawable.bgd_relatly_line);
				adapter.selectedCount++;

				if (adapter.selectionListener != null) {

					adapter.selectionListener.onCountChanged(adapter.selectedCount);
				}
				// The path is both key and value, so selecting the same path again keeps one
				// entry.
				adapter.selectedPaths.put(path, path);

			} else if (!item.isSelected) {

				holder.selectedView.setImageResource(0);
				holder.nameView.setBackgroundColor(Color.TRANSPARENT);
				adapter.selectedCount--;

				if (adapter.selectionListener != null) {

					adapter.selectionListener.onCountChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.remove(path);
			}
		} else if (PhotoStore.photoUrls.size() + adapter.selectedCount >= 3) {

			if (item.isSelected) {

				item.isSelected = !item.isSelected;
				holder.selectedView.setImageResource(0);
				holder.nameView.setBackgroundColor(Color.TRANSPARENT);
				adapter.selectedCount--;

				if (adapter.selectionListener != null) {

					adapter.selectionListener.onCountChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.remove(path);
			} else {

				Message.obtain(adapter.handler, 0).sendToTarget();
			}
		}

	}
}

/*
 * Called by GridItemClickListener after each selection change, with the adapter's new selected
 * count.
 */
package com.bz.mother_tang.adapter;

public interface SelectionListener {

	void onCountChanged(int count);
}

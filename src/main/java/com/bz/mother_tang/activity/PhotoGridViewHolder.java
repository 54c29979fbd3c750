/*
 * Caches a grid cell's ImageView so that PhotoGridAdapter.getView can rebind recycled cells
 * without another lookup.
 */
package com.bz.mother_tang.activity;

import android.widget.ImageView;

public class PhotoGridViewHolder
{
    final PhotoGridAdapter adapter;
    public ImageView imageView;

    public PhotoGridViewHolder(PhotoGridAdapter adapter)
    {
        this.adapter = adapter;
    }
}

/*
 * Feeds the hospital record photo grid from PhotoStore, with one cell per path in photoUrls plus a
 * trailing add cell. Photo cells show the matching entry of PhotoStore.bitmaps, or a loading image
 * until the background load reaches them. The add cell is hidden once three photos exist. The
 * click listeners work from positions alone, so getItem and getItemId return placeholders.
 */
package com.bz.mother_tang.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.PhotoStore;

public class PhotoGridAdapter extends BaseAdapter
{
    final HospitalRecordActivity activity;
    private LayoutInflater inflater;  
    private int selectedPosition = -1;

    public PhotoGridAdapter(HospitalRecordActivity activity, Context context)
    {
    	this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    // one extra cell for the "add photo" button
    public int getCount() {
    	return PhotoStore.photoUrls.size() + 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }   
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent)  {
    	// Cells are recycled: a new cell gets a PhotoGridViewHolder stored as its tag, and a
    	// reused cell gets that holder back from its tag, which saves a findViewById on every
    	// bind.
    	PhotoGridViewHolder holder = null;
        if (convertView == null)
        {
        	convertView = inflater.inflate(R.layout.item_other_record_grida, parent, false);
        	holder = new PhotoGridViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(holder);  
        }
        else
        {
          holder = (PhotoGridViewHolder) convertView.getTag();  
        }
        // a reused cell may be the add cell hidden at position 3
        holder.imageView.setVisibility(View.VISIBLE);
        
        if (position == PhotoStore.photoUrls.size())
        {
        	holder.imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_addpic_unfocused));
        	// For example, with 3 paths getCount is 4 and position 3 is the add cell, so it is
        	// hidden.
        	if (position == 3)
        	{
        		holder.imageView.setVisibility(View.GONE);
        	}
        }
        else
        {
        	// bitmap not loaded yet
        	if (position > PhotoStore.bitmaps.size() - 1)
        	{
        		// For example, with bitmaps holding 2 entries, positions 2 and up show the loading
        		// image.
        		holder.imageView.setImageResource(R.drawable.loading_photo);
            }
        	else
        	{
        		// The entry is null for a path that failed to load in HospitalPhotoLoadTask, which
        		// leaves the cell without an image.
        		holder.imageView.setImageBitmap(PhotoStore.bitmaps.get(position));
            }
        }
        
        return convertView;
    }
}

/*
 * Routes taps on the hospital record photo grid: the trailing add cell opens the photo source
 * popup, and any other cell opens PhotoActivity on that photo.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bz.mother_tang.util.PhotoStore;

class HospitalGridItemClickListener implements AdapterView.OnItemClickListener
{
    final HospitalRecordActivity activity;
    
    HospitalGridItemClickListener(HospitalRecordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // the cell after the last photo is the "add photo" button
        if (position == PhotoStore.photoUrls.size())
        {
            // The popup shows itself from its own constructor, so no reference to it is kept here.
            new PhotoSelectPopup(activity, activity, activity.photoGrid);
        }
        else
        {
            Intent intent = new Intent(activity, PhotoActivity.class);
            // "ID" carries the grid position, which is also the photo's index in
            // PhotoStore.photoUrls and PhotoStore.bitmaps.
            intent.putExtra("ID", position);
            activity.startActivity(intent);
        }
    }
}

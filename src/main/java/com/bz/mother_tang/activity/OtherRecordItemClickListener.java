/*
 * Routes taps on the other record photo grid: the cell just past the last photo creates a
 * PhotoPopupWindow, and any other cell opens PhotoActivity on that photo.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bz.mother_tang.util.PhotoStore;

class OtherRecordItemClickListener implements AdapterView.OnItemClickListener
{
    final OtherRecordActivity activity;

    OtherRecordItemClickListener(OtherRecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // the cell after the last photo is the "add photo" button
        if (position == PhotoStore.photoUrls.size())
        {
            new PhotoPopupWindow(activity, activity, activity.gridView);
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

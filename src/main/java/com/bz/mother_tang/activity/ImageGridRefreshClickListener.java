/*
 * Redraws the whole image grid on any cell tap, whatever the position, so every cell reflects the
 * adapter's current data.
 */
package com.bz.mother_tang.activity;

import android.view.View;
import android.widget.AdapterView;

class ImageGridRefreshClickListener implements AdapterView.OnItemClickListener
{
    final ImageGridActivity activity;
    
    ImageGridRefreshClickListener(ImageGridActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.imageAdapter.notifyDataSetChanged();
    }
}

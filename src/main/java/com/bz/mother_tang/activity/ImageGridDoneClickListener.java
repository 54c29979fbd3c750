/*
 * Commits the image grid selection by copying the selected paths into PhotoStore.photoUrls while
 * it holds fewer than nine, then closes the grid.
 */
package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.util.PhotoStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class ImageGridDoneClickListener implements View.OnClickListener
{
    final ImageGridActivity activity;
    
    ImageGridDoneClickListener(ImageGridActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        ArrayList<String> list = new ArrayList<String>();
        Collection<String> c = activity.imageAdapter.selectedPaths.values();
        Iterator<String> it = c.iterator();
        
        while (it.hasNext())
        {
            list.add(it.next());
        }
        
        // Paths past the cap are dropped: with 7 existing and 4 selected, only the first 2 are
        // added. The order follows the values order of selectedPaths.
        for (int i = 0; i < list.size(); ++i) {
            if (PhotoStore.photoUrls.size() < 9) {
                // New paths sit past PhotoStore.loadIndex, so the next loading pass picks them up.
                PhotoStore.photoUrls.add(list.get(i));
            }
        }
        
        activity.finish();
    }
}

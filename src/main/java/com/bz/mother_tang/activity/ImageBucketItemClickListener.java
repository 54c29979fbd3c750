/*
 * Opens the image grid for a tapped album bucket, passing that bucket's items as the "imagelist"
 * extra.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bz.mother_tang.bean.ImageBucket;

import java.io.Serializable;

class ImageBucketItemClickListener implements AdapterView.OnItemClickListener
{
    final ImageBucketActivity activity;
    
    ImageBucketItemClickListener(ImageBucketActivity activity)
    {
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // The items list must be a serializable type for this cast to succeed.
        intent.putExtra("imagelist", (Serializable) ((ImageBucket) activity.buckets.get(position)).items);
        activity.startActivity(intent);
        // Because this screen finishes here, leaving the grid returns past the bucket list.
        activity.finish();
    }
}

/*
 * Opens the album bucket list (ImageBucketActivity) from the hospital record screen, then closes
 * the photo source popup.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;
import android.view.View;

class PopupAlbumClickListener implements View.OnClickListener
{
    final PhotoSelectPopup popup;
    final HospitalRecordActivity activity;
    
    PopupAlbumClickListener(PhotoSelectPopup popup, HospitalRecordActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // This goes through popup.activity, the same activity the popup's constructor received.
        Intent intent = new Intent(popup.activity, ImageBucketActivity.class);
        popup.activity.startActivity(intent);
        popup.dismiss();
    }
}

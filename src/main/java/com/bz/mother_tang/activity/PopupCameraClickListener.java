/*
 * Asks the hospital record activity to take a photo through takePhoto, then dismisses the photo
 * source popup.
 */
package com.bz.mother_tang.activity;

import android.view.View;

class PopupCameraClickListener implements View.OnClickListener
{
    final PhotoSelectPopup popup;
    final HospitalRecordActivity activity;
    
    PopupCameraClickListener(PhotoSelectPopup popup, HospitalRecordActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        popup.activity.takePhoto();
        popup.dismiss();
    }
}

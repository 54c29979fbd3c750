/*
 * Closes the photo source popup without acting on the hospital record screen.
 */
package com.bz.mother_tang.activity;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener
{
    final PhotoSelectPopup popup;
    final HospitalRecordActivity activity;
    
    PopupCancelClickListener(PhotoSelectPopup popup, HospitalRecordActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        popup.dismiss();
    }
}

/*
 * A full-screen popup that shows itself at the bottom of the parent's window as soon as it is
 * constructed. It offers camera, album and cancel buttons for adding a photo to the hospital
 * record. Each button's listener holds this popup so it can dismiss it after acting, and callers
 * need not keep a reference.
 */
package com.bz.mother_tang.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bz.mother_tang.R;

public class PhotoSelectPopup extends PopupWindow
{
    final HospitalRecordActivity activity;
    
    public PhotoSelectPopup(HospitalRecordActivity activity, Context context, View parent)
    {
    	this.activity = activity;
        View view = View.inflate(context, R.layout.item_popupwindows, null);
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        // Together with the focusable and outside-touchable flags, an empty background drawable
        // lets outside touches and the back key dismiss the window.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
        
        Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        
        // All three listeners receive this popup; the camera and album listeners reach the screen
        // through popup.activity.
        cameraButton.setOnClickListener(new PopupCameraClickListener(this, activity));
        albumButton.setOnClickListener(new PopupAlbumClickListener(this, activity));
        cancelButton.setOnClickListener(new PopupCancelClickListener(this, activity));
    }
}

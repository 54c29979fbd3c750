/*
 * Opens the address management screen on click, starting AddressManageActivity from the activity
 * of the given OrderGroupAdapter; it passes no extras and keeps no state.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;
import android.view.View;

class AddressManageClickListener implements View.OnClickListener
{
    final OrderGroupAdapter adapter;
    
    AddressManageClickListener(OrderGroupAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, AddressManageActivity.class);
        adapter.activity.startActivity(intent);
    }
}

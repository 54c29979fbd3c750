/*
 * Opens the editor for a tapped address row by handing the chosen AddressInfo to
 * AddressEditActivity as a serialized extra.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bz.mother_tang.bean.AddressInfo;

class AddressManageItemClickListener implements AdapterView.OnItemClickListener
{
    final AddressManageActivity activity;
    
    AddressManageItemClickListener(AddressManageActivity activity)
    {
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The row position indexes activity.addressList directly, so that list must stay in the
        // same order as the rows shown.
        AddressInfo addressInfo = activity.addressList.get(position);
        bundle.putSerializable("addressInfo", addressInfo);
        intent.setClass(activity, AddressEditActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}

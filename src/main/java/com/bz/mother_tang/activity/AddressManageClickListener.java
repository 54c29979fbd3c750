package com.bz.mother_tang.activity;

import android.content.Intent;
import android.view.View;

class AddressManageClickListener implements View.OnClickListener
{
    final AddressEntryHost host;
    
    AddressManageClickListener(AddressEntryHost host)
    {
        this.host = host;
    }
    
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(host.activity, AddressManageActivity.class);
        host.activity.startActivity(intent);
    }
}

package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

class MedicineAltUpdateClickListener implements View.OnClickListener
{
    final MedicineActivity activity;
    
    MedicineAltUpdateClickListener(MedicineActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        CommonUtil.showToast(activity, R.string.unable_update);
    }
}

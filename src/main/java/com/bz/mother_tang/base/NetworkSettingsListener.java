/*
 * Click handler that opens the system wireless settings screen, starting it from the BaseActivity
 * it holds.
 */
package com.bz.mother_tang.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 跳到手机的无线网络设置界面
 */
class NetworkSettingsListener implements View.OnClickListener {
    final BaseActivity activity;

    NetworkSettingsListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(intent);
    }
}

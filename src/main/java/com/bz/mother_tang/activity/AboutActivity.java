/*
 * Shows the installed app's version name on the about page, with an up arrow in the action bar.
 * onCreate inflates the layout through inflateContent before calling showVersionName, which reads
 * this package's own PackageInfo from the PackageManager and writes "版本号v" followed by its
 * versionName into the text view.
 */
package com.bz.mother_tang.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.base.BaseActivity;

//关于我们页面
public class AboutActivity extends BaseActivity {

    private TextView versionNameText;

    private void showVersionName() {

        // Both calls make the action bar show its up arrow.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks for no extra package details; only versionName is read from the result.
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionNameText = (TextView) findViewById(R.id.about_tv_version_name);
        // The version text view is looked up only after inflateContent has inflated the layout.
        versionNameText.setText("版本号v" + packageInfo.versionName);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        inflateContent(R.layout.activity_about);
        showVersionName();

    }
}

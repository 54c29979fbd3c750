/*
 * Base screen that wraps each subclass's content in a shared layout with a toolbar, a content
 * container and a no-network banner. onCreate registers the activity with SysApplication, sets
 * that layout, locks portrait, subscribes to NetBroadcastReceiver as a NetworkStateListener, then
 * calls initBaseViews. inflateContent then places a layout into the container. The banner's
 * visibility is set once from NetworkUtils at start and later toggled by the connected and
 * disconnected callbacks, and tapping it opens the wireless settings. The options menu opens three
 * other screens, the home button finishes the activity, and onDestroy unsubscribes the listener.
 */
package com.bz.mother_tang.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.AboutActivity;
import com.bz.mother_tang.activity.ProfileActivity;
import com.bz.mother_tang.activity.SettingActivity;
import com.bz.mother_tang.broadcastreceiver.NetBroadcastReceiver;
import com.bz.mother_tang.broadcastreceiver.NetworkStateListener;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.NetworkUtils;
import com.bz.mother_tang.util.SysApplication;

/**
 * 所有Activity的基类，功能如下：
 * <p/>
 * 将onCreate、onStart进行封装，减少Activity的相同代码
 * 封装了对网络状态改变的监听处理
 * 响应网络连接状态的变化
 */
public class BaseActivity extends AppCompatActivity implements NetworkStateListener {

    /*内容布局*/
    private LinearLayout contentLayout = null;
    /*无网布局*/
    private RelativeLayout networkLayout = null;

    /*内容视图*/
    private View contentView = null;

    /*标题栏*/

    public Toolbar toolbar;

    /**
     * 填充布局
     *
     * @param resId 布局资源ID
     */
    public void inflateContent(int resId) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root means the inflated view gets no layout params from its XML root, which is
        // why explicit MATCH_PARENT params are set next; each call adds another view to the
        // container and overwrites contentView.
        contentView = inflater.inflate(resId, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(lp);
        // contentLayout stays null until initBaseViews runs from onCreate. Call this only after
        // super.onCreate, or the view is inflated but never attached.
        if (contentLayout != null) {
            contentLayout.addView(contentView);
        }
    }

    /**
     * 初始化视图
     */
    public void initBaseViews() {

       // Installing the toolbar as the support action bar routes its menu and home-button events
       // to onCreateOptionsMenu and onOptionsItemSelected.
       toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        contentLayout = (LinearLayout) findViewById(R.id.layout_content);

        // Both IDs must resolve inside activity_base; if either lookup returns null, the next line
        // throws a NullPointerException.
        View includeView = findViewById(R.id.networkStateInclude);
        networkLayout = (RelativeLayout) includeView.findViewById(R.id.networkState);
        networkLayout.setOnClickListener(new NetworkSettingsListener(this));
        // This sets only the initial state; afterwards only the two network callbacks change the
        // banner.
        if (NetworkUtils.isNetworkAvailable(this)) {
            networkLayout.setVisibility(View.GONE);
        } else {
            networkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetworkConnected() {
        // Both callbacks assume initBaseViews has already assigned networkLayout.
        networkLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkDisconnected() {
        networkLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        // Must come before initBaseViews, which looks its views up in this layout.
        setContentView(R.layout.activity_base);
        // Locks this activity and every subclass to portrait, whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Subscribed here and unsubscribed in onDestroy, so the listener lives exactly as long as
        // the activity.
        NetBroadcastReceiver.addListener(this);
        initBaseViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_setting:
                CommonUtil.navigateTo(BaseActivity.this, SettingActivity.class);
                break;
            case R.id.action_profile:
                CommonUtil.navigateTo(BaseActivity.this, ProfileActivity.class);
                break;
            case R.id.action_about:
                CommonUtil.navigateTo(BaseActivity.this, AboutActivity.class);
                break;
            // android.R.id.home is the toolbar's home button; finishing returns to the previous
            // activity on the back stack.
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops network callbacks from touching the banner of
        // an activity being torn down.
        NetBroadcastReceiver.removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}

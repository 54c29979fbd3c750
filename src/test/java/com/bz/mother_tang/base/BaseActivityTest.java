/*
 * Exercises behaviour that screens built on BaseActivity share: the toolbar menu and its home
 * arrow, the no-network banner, and dropping out of NetBroadcastReceiver's listeners once closed.
 * Screens are started through Host, and host.run(ms) is used here to advance time and return the
 * activity then in front. Connectivity is faked by setting the shadow ConnectivityManager's active
 * network and then sending CONNECTIVITY_ACTION by hand.
 */
package com.bz.mother_tang.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.AboutActivity;
import com.bz.mother_tang.activity.MainActivity;
import com.bz.mother_tang.activity.ProfileActivity;
import com.bz.mother_tang.activity.SettingActivity;
import com.bz.mother_tang.broadcastreceiver.NetBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void menuOpensSettingsProfileAboutAndHomeArrowCloses() {
        Host.signIn();
        MainActivity main = host.start(new Intent(app, MainActivity.class));
        host.run(500);
        // items and screens are parallel arrays: the menu entry at index i must open the activity
        // class at the same index.
        int[] items = {R.id.action_setting, R.id.action_profile, R.id.action_about};
        Class<?>[] screens = {SettingActivity.class, ProfileActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.toolbar.getMenu().performIdentifierAction(items[i], 0);
            // Each pass starts from main and must end back on main, so the next menu action runs
            // on the same toolbar.
            BaseActivity screen = (BaseActivity) host.run(300);
            assertEquals(screens[i], screen.getClass());
            if (screen instanceof AboutActivity) {
                assertEquals("版本号v1.0", ((TextView) screen.findViewById(R.id.about_tv_version_name)).getText().toString());
            }
            // Finds the home arrow by scanning the toolbar's children for an ImageButton and
            // clicking it. Afterwards the very same main instance must be in front, not a new one.
            for (int c = 0; c < screen.toolbar.getChildCount(); c++) {
                if (screen.toolbar.getChildAt(c) instanceof ImageButton) {
                    screen.toolbar.getChildAt(c).performClick(); // the home arrow
                }
            }
            assertSame(main, host.run(300));
        }
    }

    @Test
    public void bannerFollowsConnectivityAndOpensWirelessSettings() {
        Activity about = host.start(new Intent(app, AboutActivity.class));
        View banner = about.findViewById(R.id.networkState);
        assertEquals(View.GONE, banner.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network state is changed before the broadcast is sent, so the receiver already sees
        // no network when the broadcast is delivered.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(100);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // The banner click starts an activity with the system wireless-settings action, and the
        // shadow records that start for inspection.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(about).getNextStartedActivity().getAction());
        // A connected Wi-Fi network followed by a second broadcast must hide the banner again.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(100);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aClosedScreenNoLongerListensForTheNetwork() {
        // After finish() and a short run, this activity must be gone from NetBroadcastReceiver's
        // static listeners collection.
        Activity about = host.start(new Intent(app, AboutActivity.class));
        about.finish();
        host.run(100);
        assertFalse(NetBroadcastReceiver.listeners.contains(about));
    }
}

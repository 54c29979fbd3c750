/*
 * Exercises the signed-in main screen: tab switching, the quick-option screen behind the middle
 * tab, double-back-to-exit timing and the version check on start. `main()` signs in, starts
 * `MainActivity` and runs 1000 ms so its start-up work finishes. The tabs are read through the
 * static `MainActivity.tabHost`.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabWidget;

import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.fragment.AlarmFragment;
import com.bz.mother_tang.fragment.MainFragment;
import com.bz.mother_tang.fragment.OrderFragment;
import com.bz.mother_tang.fragment.RecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity main() {
        Host.signIn();
        MainActivity main = host.start(new Intent(app, MainActivity.class));
        host.run(1000);
        return main;
    }

    @Test
    public void tabsShowTheirPagesAndAddTabOpensQuickOptionsOverCurrentTab() {
        MainActivity main = main();
        TabWidget tabs = MainActivity.tabHost.getTabWidget();
        // Index i in both arrays describes tab i. The add tab at index 2 has no page, so its entry
        // is null.
        String[] titles = {"主页", "食谱", "添加", "记录", "提醒"};
        Class<?>[] pages = {MainFragment.class, OrderFragment.class, null, RecordFragment.class, AlarmFragment.class};
        assertEquals(5, tabs.getTabCount());
        // Index 2 is skipped: tapping the add tab opens a screen rather than showing a fragment.
        for (int i : new int[] {3, 4, 1, 0}) {
            tabs.getChildTabViewAt(i).performClick();
            host.run(200);
            assertEquals(titles[i], MainActivity.tabHost.getCurrentTabTag());
            assertEquals(pages[i], main.getSupportFragmentManager().findFragmentByTag(titles[i]).getClass());
        }
        // Selecting tab 1 first lets the final check show that the add tab leaves the current tab
        // unchanged.
        tabs.getChildTabViewAt(1).performClick();
        tabs.getChildTabViewAt(2).performClick();
        Activity quick = host.run(300);
        assertTrue(quick instanceof QuickOptionActivity);
        assertEquals("食谱", MainActivity.tabHost.getCurrentTabTag());
    }

    @Test
    public void quickOptionEntriesOpenTheirScreens() {
        Host.signIn();
        int[] ids = {R.id.ly_quick_option_yinshi, R.id.ly_quick_option_yundong, R.id.ly_quick_option_zhibiao,
                R.id.ly_quick_option_chiyao, R.id.ly_quick_option_jiuyi, R.id.ly_quick_option_qita,
                R.id.quick_option_layout_tixing};
        Class<?>[] screens = {DietActivity.class, ExerciseActivity.class, BodyStatusActivity.class,
                MedicineActivity.class, HospitalRecordActivity.class, OtherRecordActivity.class,
                AlarmDetailActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // A fresh quick-option screen is started for each entry, because each tap finishes the
            // screen it was made on.
            Activity quick = host.start(new Intent(app, QuickOptionActivity.class));
            quick.findViewById(ids[i]).performClick();
            assertEquals(screens[i], host.run(300).getClass());
            assertTrue(quick.isFinishing());
        }
    }

    @Test
    public void firstBackToastsAndSecondWithin1500msEndsApp() {
        MainActivity main = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Ending the app is System.exit(0): turn it into an exception in this JVM (Java 17).
        SecurityManager none = System.getSecurityManager();
        // `checkPermission` allows everything, so restoring the old manager in `finally` still
        // works. Only `checkExit` throws, and it carries the status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            assertEquals(app.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
            // 1600 ms is past the 1500 ms window, so the next press counts as a first press again
            // and only shows another toast.
            host.run(1600);
            int toasts = ShadowToast.shownToastCount();
            main.dispatchKeyEvent(back);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            // This press comes within 1500 ms of the previous one, so it should end the app
            // through the exit hook.
            main.dispatchKeyEvent(back);
            // Reached only if the exit never happened. An `AssertionError` is not a
            // `SecurityException`, so the catch does not swallow it.
            throw new AssertionError("second back press did not end the app");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        assertTrue(main.isFinishing());
        // Runs past the window again so that no pending back-press state carries beyond this test.
        host.run(1600);
    }

    @Test
    public void newerServerVersionIsToldOnStart() {
        // The installed version is set to 0.9 so that the server's version, 1.0 in the expected
        // toast, counts as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        main();
        assertEquals("发现新版本 1.0", ShadowToast.getTextOfLatestToast());
    }
}

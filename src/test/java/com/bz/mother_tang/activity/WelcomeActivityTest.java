/*
 * Checks the start-up screen's automatic sign-in by writing one saved login into tb_user,
 * launching the app through Host and checking which activity is in front after a time budget.
 * Host.server() runs before every launch. The first test expects MainActivity and the user id and
 * balance from the sign-in reply. The second expects LoginActivity, once for a wrong password and
 * once for no network.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Host host = new Host();

    /**
     * Clears tb_user before inserting, so the table always holds exactly one saved login and a
     * second call in the same test replaces the first.
     */
    private void saveLogin(String name, String password) {
        ContentValues row = new ContentValues();
        row.put("userName", name);
        row.put("userPwd", password);
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), null).getWritableDatabase();
        DatabaseHelper.clearTable(db, "tb_user");
        db.insert("tb_user", null, row);
    }

    @Test
    public void savedLoginSignsInByItself() {
        Host.server();
        // The name carries spaces on both sides, and the test still expects sign-in to succeed
        // with it.
        saveLogin(" test ", "123456");
        host.launch();
        assertTrue(host.run(4000) instanceof MainActivity);
        assertEquals("10001", AppContext.getInstance().getUserInfo().getUserId());
        assertEquals("128.50", AppContext.getInstance().getUserInfo().getBalance());
    }

    @Test
    public void refusedOrOfflineSavedLoginOpensLoginScreen() {
        Host.server();
        saveLogin("test", "wrong");
        host.launch();
        assertTrue(host.run(4000) instanceof LoginActivity);

        saveLogin("test", "123456");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A fresh Host relaunches with the shadow reporting no active network. The password is
        // correct this time, so only the missing network can lead to LoginActivity.
        Host offline = new Host();
        offline.launch();
        assertTrue(offline.run(3000) instanceof LoginActivity);
    }
}

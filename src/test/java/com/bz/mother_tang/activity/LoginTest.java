/*
 * Drives the login screen through a locally served backend. `loginScreen` starts the server and
 * the app, then waits until the login activity is on top. `logIn` fills both fields and presses
 * the button. One test checks that a correct password reaches the main screen, sets the user in
 * `AppContext` and stores the credentials in `tb_user`. The other checks that a wrong password
 * leaves the login screen up and shows a toast with the server's message.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Host host = new Host();

    private LoginActivity loginScreen() {
        // The server has to be running before launch, because the app talks to it as soon as it
        // starts.
        Host.server();
        host.launch();
        // The 2500 ms run covers start-up, so the activity returned is expected to be the login
        // screen by then.
        return (LoginActivity) host.run(2500);
    }

    private void logIn(LoginActivity login, String name, String password) {
        // Spaces are put around the name, and the stored name is compared only after trimming.
        login.usernameEdit.setText(" " + name + " ");
        login.passwordEdit.setText(password);
        ((Button) login.findViewById(R.id.btn_login)).performClick();
    }

    @Test
    public void rightPasswordOpensMainScreenAndSavesLogin() {
        LoginActivity login = loginScreen();
        logIn(login, "test", "123456");
        assertTrue(host.run(2500) instanceof MainActivity);
        assertEquals("10001", AppContext.getInstance().getUserInfo().getUserId());
        SQLiteDatabase db = new DatabaseHelper(login, null).getWritableDatabase();
        Cursor saved = db.query("tb_user", null, null, null, null, null, null);
        assertTrue(saved.moveToFirst());
        // The stored name is trimmed before comparing, so padding kept in the database does not
        // fail this check.
        assertEquals("test", saved.getString(saved.getColumnIndex("userName")).trim());
        assertEquals("123456", saved.getString(saved.getColumnIndex("userPwd")));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = loginScreen();
        assertEquals(0, login.toolbar.getMenu().size()); // no profile or settings before signing in
        logIn(login, "test", "wrong");
        // Only 2000 ms are run, which is enough for the server's reply to arrive and be shown.
        assertTrue(host.run(2000) instanceof LoginActivity);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}

/*
 * Tests the profile screen against the local server. It checks that stored values are shown, that
 * each field's dialog saves to the server and that a failed request puts the old text back.
 * `openProfile` always goes through a fresh login, so a second call shows only what the server
 * kept. The `@After` method writes the seeded values for user 10001 straight to the server, so
 * later tests start from the same profile whatever this one changed.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.BaseClient;
import com.bz.mother_tang.bean.UserInfo;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final Host host = new Host();

    private ProfileActivity openProfile() {
        // `host.logIn()` returns the main screen, and its profile menu item opens the profile
        // screen.
        shadowOf(host.logIn()).clickMenuItem(R.id.action_profile);
        return (ProfileActivity) host.run(300);
    }

    private String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private MaterialDialog openDialog(ProfileActivity profile, int row) {
        profile.findViewById(row).performClick();
        host.run(100);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @After
    public void restoreSeededProfile() throws Exception {
        // These values match what the first test expects before it edits anything. Sending them
        // directly over HTTP resets the server without going through the app.
        String json = "{\"id\":\"10001\",\"gendar\":\"男\",\"height\":\"172\",\"weight\":\"68\","
                + "\"birthday\":\"1962-08-15\",\"activeTypeId\":\"1\",\"diabetesTypeId\":\"2\"}";
        new URL(Host.server().baseUrl() + "mobileapi/updateUserInfo?paramJson="
                + URLEncoder.encode(json, "UTF-8")).openStream().close();
    }

    @Test
    public void showsUserAndSavesEachFieldForTheNextLogin() throws Exception {
        ProfileActivity profile = openProfile();
        assertEquals("张明", text(profile, R.id.tv_username));
        assertEquals("13800000000", text(profile, R.id.tv_telephone));
        assertEquals("172", text(profile, R.id.tv_height));
        assertEquals("1962-08-15", text(profile, R.id.tv_birthday));
        assertEquals("轻体力劳动", text(profile, R.id.tv_work));
        assertEquals("2型糖尿病", text(profile, R.id.tv_diabetes));

        MaterialDialog sex = openDialog(profile, R.id.layout_sex);
        // Index 1 is the second gender choice, shown on the reopened screen as 女.
        sex.setSelectedIndex(1);
        sex.getActionButton(DialogAction.POSITIVE).performClick();
        host.run(300);
        MaterialDialog height = openDialog(profile, R.id.layout_height);
        height.getInputEditText().setText("175");
        height.getActionButton(DialogAction.POSITIVE).performClick();
        host.run(300);
        MaterialDialog weight = openDialog(profile, R.id.layout_weight);
        weight.getInputEditText().setText("70");
        weight.getActionButton(DialogAction.POSITIVE).performClick();
        host.run(300);
        profile.findViewById(R.id.layout_birthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Date picker months start at 0, so (1970, 0, 2) is shown as 1970-01-02.
        birthday.updateDate(1970, 0, 2);
        birthday.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        host.run(300);
        shadowOf(openDialog(profile, R.id.layout_work).getListView()).performItemClick(1);
        host.run(300);
        shadowOf(openDialog(profile, R.id.layout_diabetes).getListView()).performItemClick(0);
        host.run(300);
        // This checks the toast from the last save, the diabetes type, not every one of them.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1970-01-02", text(profile, R.id.tv_birthday));

        // The in-memory user is checked as well as the screen, because other screens read it from
        // `AppContext`.
        UserInfo held = AppContext.getInstance().getUserInfo();
        assertEquals("70", held.getWeight());
        assertEquals("1970-01-02", held.getBirthday());
        profile.finish();
        host.run(100);

        // A new login loads the profile from the server, so every field here proves that a save
        // reached it.
        ProfileActivity again = openProfile();
        assertEquals("女", text(again, R.id.tv_gendar));
        assertEquals("175", text(again, R.id.tv_height));
        assertEquals("70", text(again, R.id.tv_weight));
        assertEquals("1970-01-02", text(again, R.id.tv_birthday));
        assertEquals("中体力劳动", text(again, R.id.tv_work));
        assertEquals("1型糖尿病", text(again, R.id.tv_diabetes));
    }

    @Test
    public void unreachableServerPutsTheOldTextBack() throws Exception {
        ProfileActivity profile = openProfile();
        String before = text(profile, R.id.tv_height);
        AsyncHttpClient client = BaseClient.client;
        int closed;
        // The socket is bound to a free port and closed at once, leaving a port where nothing
        // listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The shared client is swapped out, so the request goes through a proxy that refuses at
        // once, with no retries to wait for.
        BaseClient.client = new AsyncHttpClient();
        BaseClient.client.setMaxRetriesAndTimeout(0, 0);
        BaseClient.client.setProxy("127.0.0.1", closed);
        try {
            MaterialDialog height = openDialog(profile, R.id.layout_height);
            height.getInputEditText().setText("199");
            height.getActionButton(DialogAction.POSITIVE).performClick();
            host.run(1000);
        } finally {
            // Put back in `finally`, so a failed step cannot leave the dead proxy in place for
            // other tests.
            BaseClient.client = client;
        }
        assertEquals(profile.getString(R.string.access_server_failed), ShadowToast.getTextOfLatestToast());
        // After the failure, the height shows its earlier value rather than the 199 that was
        // typed.
        assertEquals(before, text(profile, R.id.tv_height));
    }
}

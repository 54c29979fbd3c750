/*
 * Logs in, opens the profile and confirms the exit dialog. It then checks that logging out clears
 * every trace of the session: the login screen is on top, both earlier screens are finishing,
 * `tb_user` is empty and `AppContext` holds no user.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private final Host host = new Host();

    @Test
    public void confirmedExitClearsSavedLoginClosesScreensAndShowsLogin() {
        MainActivity main = (MainActivity) host.logIn();
        main.toolbar.getMenu().performIdentifierAction(R.id.action_profile, 0);
        ProfileActivity profile = (ProfileActivity) host.run(300);
        DatabaseHelper db = new DatabaseHelper(profile, null);
        // Before exit there is exactly one saved login row, so the count of 0 later proves the
        // exit deleted it.
        assertEquals(1, db.query(db.getWritableDatabase(), "tb_user").getCount());

        profile.findViewById(R.id.profile_btn_exit).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Exit happens only after the positive button of the confirmation dialog is pressed.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Activity top = host.run(300);

        assertTrue(top instanceof LoginActivity);
        // Both the main screen and the profile must be finishing, not just the one on top, so that
        // Back cannot return to a signed-in screen.
        assertTrue(main.isFinishing() && profile.isFinishing());
        assertEquals(0, db.query(db.getWritableDatabase(), "tb_user").getCount());
        assertNull(AppContext.getInstance().getUserInfo());
    }
}

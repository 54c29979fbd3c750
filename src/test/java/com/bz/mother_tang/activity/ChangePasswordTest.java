/*
 * Exercises password change against the server Host talks to. openFromSettings signs in and
 * reaches the change screen by clicking the password row in settings; submit fills both fields,
 * presses change and waits. The first test also checks the clear buttons and the show-password
 * switch, then changes the password and changes it back, so later tests find the first password
 * again. One test calls MobileApi directly and polls until a handler callback fills in the reply,
 * and another checks the refusal messages for empty fields and for a wrong old password.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private final Host host = new Host();

    private ChangePasswordActivity openFromSettings() {
        Host.signIn();
        SettingActivity setting = host.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        setting.findViewById(R.id.setting_layout_password).performClick();
        // host.run returns the screen now in front, cast to the change screen that the click
        // opened.
        return (ChangePasswordActivity) host.run(300);
    }

    private void submit(ChangePasswordActivity screen, String oldPass, String newPass) {
        screen.oldPasswordEdit.setText(oldPass);
        screen.newPasswordEdit.setText(newPass);
        screen.findViewById(R.id.change_password_btn_change).performClick();
        // The 1000 ms run gives the request time to answer before the toast or the front screen is
        // read.
        host.run(1000);
    }

    @Test
    public void changedPasswordIsTheOneTheServerAcceptsNext() throws Exception {
        ChangePasswordActivity screen = openFromSettings();
        screen.oldPasswordEdit.setText("x");
        // Typing into the old field shows only its own clear button; the new field's button stays
        // invisible.
        assertEquals(View.VISIBLE, screen.oldClearLayout.getVisibility());
        assertEquals(View.INVISIBLE, screen.newClearLayout.getVisibility());
        screen.oldClearLayout.performClick();
        assertEquals("", screen.oldPasswordEdit.getText().toString());
        assertEquals(View.INVISIBLE, screen.oldClearLayout.getVisibility());
        screen.findViewById(R.id.change_password_switch_new).performClick();
        // The switch unmasks only the new field; the old field keeps its password masking.
        assertTrue(screen.newPasswordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(screen.oldPasswordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);

        screen.newPasswordEdit.setText("abc789");
        submit(screen, "123456", "abc789");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change returns to settings.
        assertTrue(host.top() instanceof SettingActivity);

        // The server now takes abc789 as the old password; changing it back restores the seed.
        submit(openFromSettings(), "abc789", "123456");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof SettingActivity);
    }

    @Test
    public void passwordChangeTravelsInTheRequestBody() throws Exception {
        Host.server(); // reads a password change from the request body only
        // A one-element array lets the anonymous handler hand the reply back, because a local
        // captured by the inner class must be effectively final.
        String[] reply = new String[1];
        MobileApi.changeUserPass("10001", "123456", "123456", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                reply[0] = new String(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                // On failure the error's text is stored, so the assertion below reports it as its
                // message.
                reply[0] = String.valueOf(error);
            }
        });
        // Polls at most 100 times for 50 ms each and stops as soon as either callback has filled
        // the slot.
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            host.run(50);
        }
        // The reply body must hold a JSON status of true.
        assertTrue(reply[0], reply[0].contains("\"status\":true"));
    }

    @Test
    public void refusedChangeShowsWhyAndStays() {
        ChangePasswordActivity screen = openFromSettings();
        // Empty fields and a wrong old password each give their own toast, and the screen stays in
        // front without finishing.
        submit(screen, "", "");
        assertEquals("原始密码、新密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(screen, "wrong", "abc789");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() == screen && !screen.isFinishing());
    }
}

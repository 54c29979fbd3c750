package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    @Test
    public void showsTheBalanceTheLoginReplyCarries() throws Exception {
        Host.server();
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = host.start(new Intent(app, LoginActivity.class));
        login.usernameEdit.setText("test");
        login.passwordEdit.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        host.run(2500);
        AccountInfoActivity account = host.start(new Intent(app, AccountInfoActivity.class));
        assertEquals("128.50", ((TextView) account.findViewById(R.id.tv_balance)).getText().toString());
    }
}

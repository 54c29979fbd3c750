/*
 * Checks that the account screen shows the balance after a real login through the stub server.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;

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
        Host host = new Host();
        // Goes through the login screen rather than signIn, because the balance comes from the
        // login reply.
        host.logIn();
        AccountInfoActivity account = host.start(new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class));
        // The stub's login reply carries 128.50 as the balance for the seeded user.
        assertEquals("128.50", ((TextView) account.findViewById(R.id.tv_balance)).getText().toString());
    }
}

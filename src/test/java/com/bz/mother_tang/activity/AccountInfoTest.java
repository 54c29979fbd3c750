package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    @Test
    public void showsTheBalanceUserInfoHolds() throws Exception {
        Host.signIn();
        AccountInfoActivity account = new Host().start(
                new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class));
        String balance = AppContext.getInstance().getUserInfo().getBalance();
        assertEquals(balance == null ? "" : balance,
                ((TextView) account.findViewById(R.id.tv_balance)).getText().toString());
    }
}

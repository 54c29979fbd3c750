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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountInfoTest {

    @Test
    public void showsTheBalanceUserInfoHolds() throws Exception {
        Host.signIn();
        AccountInfoActivity account = new Host().start(
                new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class));
        Host.draw(account, new File("/tmp/build-issue9/account.png"));
        String balance = AppContext.getInstance().getUserInfo().getBalance();
        assertEquals(balance == null ? "" : balance,
                ((TextView) account.findViewById(R.id.tv_balance)).getText().toString());
    }
}

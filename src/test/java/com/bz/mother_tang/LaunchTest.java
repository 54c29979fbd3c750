/*
 * Checks that a fresh launch with no saved login settles on the login screen.
 */
package com.bz.mother_tang;

import static org.junit.Assert.assertTrue;

import com.bz.mother_tang.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherWithoutSavedLoginEndsOnLoginScreen() {
        // Starting the stub first sets the server property before any activity runs.
        Host.server();
        Host host = new Host();
        host.launch();
        assertTrue(host.run(3000) instanceof LoginActivity);
    }
}

/*
 * Single Robolectric test that starts the app from its launcher entry and saves a screenshot of
 * the screen where it settles.
 */
package com.bz.mother_tang;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start under Robolectric (its host here): launches the launcher activity against the
 * server named by -Dmother_tang.server, runs for a while and draws the screen it ends on to
 * target/start.png. Run by itself: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        host.launch();
        // The run length comes from the start.millis system property, or 6000 ms if it is unset.
        Activity top = host.run(Long.getLong("start.millis", 6000));
        // Drawing relies on the native graphics mode set on the class.
        File png = Host.draw(top, new File("target/start.png"));
        System.out.println("Screen: " + top.getClass().getSimpleName() + " drawn to " + png);
    }
}

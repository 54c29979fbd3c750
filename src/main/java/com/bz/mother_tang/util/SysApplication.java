/*
 * Process-wide registry of activities that can finish all of them in one call.
 */
package com.bz.mother_tang.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every opened BaseActivity so that logout can close them all.
 */
public class SysApplication {

    private static SysApplication instance;
    /**
     * Only finishAll empties this list, so an activity stays referenced here after it finishes on
     * its own.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static SysApplication getInstance() {
        if (instance == null) {
            instance = new SysApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Clearing after the loop avoids changing the list while iterating. It also stops a second
        // finishAll from finishing the same activities again.
        activities.clear();
    }
}

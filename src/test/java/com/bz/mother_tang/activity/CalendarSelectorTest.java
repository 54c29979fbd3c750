/*
 * Checks the date picker screen. open starts it and lets it lay out; tap finds a day's month page
 * in the calendar list, checks that page's title and clicks the day's grid cell. The tests check
 * that tomorrow can be picked and comes back as a year#month#day result, that today and a day six
 * ahead give no result, that the screen's tomorrow follows the default time zone when it changes
 * between launches, and that day cells take their dimension resource on an xxhdpi screen.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CalendarSelectorTest {

    private final Host host = new Host();
    private CalendarSelectorActivity screen;

    private void open() {
        screen = host.start(new Intent(RuntimeEnvironment.getApplication(), CalendarSelectorActivity.class));
        host.run(200);
    }

    /** Taps the cell of {@code day} on its month page and returns the cell's text (null: no page). */
    private String tap(Calendar day) {
        Calendar now = Calendar.getInstance();
        // The page index is the distance in months from now: with now in March 2024, May 2024
        // gives 0*12 + 4 - 2 = 2, and December to January of the next year gives 12 + 0 - 11 = 1.
        int page = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        ListView pages = (ListView) screen.findViewById(R.id.lv_calendar);
        // A month past the list's last page returns null without clicking, so callers can probe
        // days beyond the range.
        if (page >= pages.getCount()) {
            return null;
        }
        pages.setSelection(page);
        host.run(100);
        // getChildAt counts from the first visible row, so the page index is shifted by
        // getFirstVisiblePosition.
        View month = pages.getChildAt(page - pages.getFirstVisiblePosition());
        String title = day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月";
        assertEquals(title, ((TextView) month.findViewById(R.id.tv_year_month)).getText().toString());
        GridView grid = (GridView) month.findViewById(R.id.gv_calendar_layout);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The leading blanks number the weekday of the 1st counted from Sunday, and the day's
        // zero-based index is added to them: a month starting on Wednesday (DAY_OF_WEEK 4) puts
        // the 10th at 4 - 1 + 10 - 1 = 12.
        int position = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, 0);
        // The cell is a TextView, and its text is the label the user sees.
        return ((TextView) cell).getText().toString();
    }

    @Test
    public void tappingTomorrowReturnsItsDate() throws Exception {
        open();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow's cell carries a word label instead of its day number.
        assertEquals("明天", tap(tomorrow));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The orderInfo extra joins the year, the one-based month and the day with #, for example
        // 2024#3#5.
        assertEquals(tomorrow.get(Calendar.YEAR) + "#" + (tomorrow.get(Calendar.MONTH) + 1) + "#"
                + tomorrow.get(Calendar.DAY_OF_MONTH), shadowOf(screen).getResultIntent().getStringExtra("orderInfo"));
    }

    @Test
    public void todayAndDaysPastTheRangeCannotBeChosen() {
        open();
        Calendar day = Calendar.getInstance();
        // Today's cell shows its plain day number.
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), tap(day));
        day.add(Calendar.DAY_OF_MONTH, 6);
        // Six days ahead may fall on a later page or past the list, where tap returns null; either
        // way no result must be set.
        tap(day);
        assertFalse(screen.isFinishing());
        assertEquals(null, shadowOf(screen).getResultIntent());
    }

    @Test
    public void todayMovesOnWhileTheAppKeepsRunning() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // 26 hours apart, so the date is never the same in both: a day passes under the running app.
            for (String id : new String[] {"GMT-12:00", "GMT+14:00"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                // Each launch is a fresh screen under the new zone, and Calendar.getInstance also
                // picks up the new default, so the test and the screen agree on tomorrow.
                open();
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                assertEquals("明天", tap(tomorrow));
            }
        } finally {
            // The default zone applies to the whole process, so it is restored in finally for the
            // tests that follow.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dayTextHasItsDimensionsSizeOnADenseScreen() {
        open();
        ListView pages = (ListView) screen.findViewById(R.id.lv_calendar);
        GridView grid = (GridView) pages.getChildAt(0).findViewById(R.id.gv_calendar_layout);
        // getDimension already scales by the xxhdpi density and getTextSize is in pixels, so the
        // two match within 0.01.
        assertEquals(screen.getResources().getDimension(R.dimen.calendar_item_nonorder_day_size),
                ((TextView) grid.getChildAt(0)).getTextSize(), 0.01f);
    }
}

/*
 * Seeds five body-status records for one user at 0, 3, 10, 20 and 60 days ago, then opens the
 * chart screen and drives its WebView page. Each range button must leave only itself selected and
 * load a javascript call that passes the records' JSON and the range's day count, and a record
 * must appear exactly when its age fits the range. A second pass clicks every button again and
 * expects the same call as before, with no wait in between.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ChartRecordActivityTest {

    /**
     * The button order matches the indexes of days and daysAgo below: button b covers days[b]
     * days.
     */
    private static final int[] BUTTONS = {R.id.tv_one_day, R.id.tv_one_week, R.id.tv_two_week, R.id.tv_one_month,
            R.id.tv_three_month};

    @Test
    public void eachRangeButtonDrawsItsRecordsAndReusesThemOnceLoaded() throws Exception {
        Host.signIn();
        // The signed-in user's id is set to the one the records are saved under.
        AppContext.getInstance().getUserInfo().setId("20604");
        int[] daysAgo = {0, 3, 10, 20, 60};
        Host.Replies saved = new Host.Replies();
        // Each remark is "d", the day count and a space, so "d0 " never matches inside "d20 "; the
        // quoted tail puts quote characters into the records' JSON.
        for (int d : daysAgo)
            MobileApi.saveOrUpdateBodyStatusHistory("20604", "6.1", "80", "6.2",
                    LocalDate.now().minusDays(d) + " 08:00:00", "d" + d + " \"ok\"", saved);
        Host host = new Host();
        // Waits until all five save replies have arrived before the chart screen asks for data.
        host.await(saved, daysAgo.length);
        ChartRecordActivity chart = host.start(new Intent(RuntimeEnvironment.getApplication(), ChartRecordActivity.class));
        ShadowWebView page = shadowOf(chart.webView);
        assertEquals("file:///android_asset/charts/charts.html", page.getLastLoadedUrl());
        // Robolectric does not load the page, so the test calls onPageFinished itself to start the
        // data loading.
        page.getWebViewClient().onPageFinished(chart.webView, page.getLastLoadedUrl());
        host.run(1000);

        String[] days = {"1", "7", "14", "30", "90"};
        String[] calls = new String[5];
        for (int b = 0; b < 5; b++) {
            // The first range is already selected when the page loads, so only the later buttons
            // are clicked.
            if (b > 0) chart.findViewById(BUTTONS[b]).performClick();
            host.run(1000);
            for (int other = 0; other < 5; other++)
                assertEquals(other == b, chart.findViewById(BUTTONS[other]).isSelected());
            calls[b] = page.getLastLoadedUrl();
            assertTrue(calls[b], calls[b].startsWith("javascript:getChartsData('[{")
                    && calls[b].endsWith("]','" + days[b] + "')"));
            // Record r appears for button b only when r <= b: the 20-days-ago record is missing
            // from the 7 and 14 day calls and present from 30 days on.
            for (int r = 0; r < 5; r++)
                assertEquals(r <= b, calls[b].contains("\"remark\":\"d" + daysAgo[r] + " "));
        }
        for (int b = 0; b < 5; b++) {
            chart.findViewById(BUTTONS[b]).performClick();
            // No run between the click and the read, so the earlier call must be loaded at once.
            assertEquals(calls[b], page.getLastLoadedUrl());
        }
    }
}

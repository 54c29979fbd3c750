/*
 * Tests the records tab, RecordFragment. Records saved through MobileApi for a user id load into
 * an expandable list grouped by day. The list is paged by pulling, filtered by kind through
 * ChoiceOptionActivity, and changed only on the main thread. Each test uses its own user id, so
 * one test's saves never show up in another. The @Before method signs in, every save reports to
 * the shared saved replies, and host.await blocks until that many replies in total have arrived
 * before the tab is opened.
 */
package com.bz.mother_tang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.ChoiceOptionActivity;
import com.bz.mother_tang.activity.MainActivity;
import com.bz.mother_tang.activity.MedicineActivity;
import com.bz.mother_tang.api.MobileApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 记录 tab, each test with a user of its own. */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    private final Host host = new Host();
    /**
     * Receives the reply of every save in a test. Counts passed to host.await are running totals:
     * 1, then 13 after twelve more saves.
     */
    private final Host.Replies saved = new Host.Replies();
    private MainActivity main;

    @Before
    public void signIn() {
        Host.signIn();
    }

    private RecordFragment recordTab(String uid) {
        // Sets the id on the already signed-in user before MainActivity starts, so tab 3 loads
        // that user's records.
        AppContext.getInstance().getUserInfo().setId(uid);
        main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity.tabHost.setCurrentTab(3);
        host.run(1500);
        return (RecordFragment) main.getSupportFragmentManager().findFragmentByTag("记录");
    }

    private void medicine(String uid, String name, String remark, String time) throws Exception {
        MobileApi.saveOrUpdateMedicineTakeHistory(uid, name, remark, time, saved);
    }

    /**
     * One entry per day group, in group order, holding the number of records in that group.
     */
    private static List<Integer> sizes(RecordFragment tab) {
        List<Integer> sizes = new ArrayList<>();
        for (Object group : tab.groups) sizes.add(((List<?>) group).size());
        return sizes;
    }

    /** A finger drag over the list: dy > 0 pulls down, dy < 0 pulls up (from the end of the list). */
    private void drag(RecordFragment tab, float dy) {
        ExpandableListView list = tab.listView.getRefreshableView();
        // Selecting the last row before an upward drag, or the first row before a downward one,
        // leaves the list at the end that gesture needs.
        list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
        host.run(200);
        host.drag(tab.listView, dy);
    }

    private void filter(int option) {
        // Clicks menu item 98, which must open ChoiceOptionActivity. After an option is clicked,
        // MainActivity must be in front again.
        shadowOf(main).clickMenuItem(98);
        ((ChoiceOptionActivity) host.run(500)).findViewById(option).performClick();
        assertTrue(host.run(1500) instanceof MainActivity);
    }

    @Test
    public void recordsAreGroupedByDayNewestFirstAndATapOpensTheEditor() throws Exception {
        // Saved out of date order, yet the tab must show 03-02 first with both 03-01 records in
        // the second group.
        medicine("20601", "二甲双胍", "早饭后", "2016-03-01 08:10:00");
        medicine("20601", "胰岛素", "睡前", "2016-03-02 21:30:00");
        medicine("20601", "阿卡波糖", "午饭时", "2016-03-01 12:00:00");
        host.await(saved, 3);
        RecordFragment tab = recordTab("20601");
        ExpandableListView list = tab.listView.getRefreshableView();
        assertEquals(Arrays.asList("2016-03-02", "2016-03-01"), tab.dates);
        assertEquals(Arrays.asList(1, 2), sizes(tab));
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));

        // Converts group 1, child 1 to a flat list position, then to a child view. That row holds
        // the 08:10 record, after the 12:00 one, so records within a day are newest first.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertEquals("早饭后", ((TextView) row.findViewById(R.id.record_ev_type)).getText().toString());
        list.performItemClick(row, position, 0);
        MedicineActivity editor = (MedicineActivity) host.run(1000);
        assertEquals("二甲双胍", ((TextView) editor.findViewById(R.id.medicine_ev_type)).getText().toString());
        assertEquals("早饭后", ((TextView) editor.findViewById(R.id.medicine_ev_remark)).getText().toString());
        // The editor shows only the time part of the stored date-time.
        assertEquals("08:10:00", ((TextView) editor.findViewById(R.id.medicine_ev_time)).getText().toString());
    }

    @Test
    public void pullDownReloadsAndPullUpAppendsTheNextPage() throws Exception {
        medicine("20602", "胰岛素", "newest", "2016-05-02 08:00:00");
        host.await(saved, 1);
        RecordFragment tab = recordTab("20602");
        assertEquals(Arrays.asList(1), sizes(tab));

        // Adds twelve records, 08:10 to 08:21 on 05-01. After the pull-down, 05-01 shows 9 of them
        // beside the 05-02 record, so a page is ten records. The pull-up then adds the remaining
        // three, 1 + 12.
        for (int i = 10; i < 22; i++) medicine("20602", "胰岛素", "dose " + i, "2016-05-01 08:" + i + ":00");
        host.await(saved, 13);
        drag(tab, 600);
        assertEquals(Arrays.asList("2016-05-02", "2016-05-01"), tab.dates);
        assertEquals(Arrays.asList(1, 9), sizes(tab));

        drag(tab, -600);
        assertEquals(Arrays.asList("2016-05-02", "2016-05-01"), tab.dates);
        assertEquals(Arrays.asList(1, 12), sizes(tab));

        // Resets the toast so the one checked next can only come from this last pull-up.
        ShadowToast.reset();
        drag(tab, -600);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1, 12), sizes(tab));
    }

    @Test
    public void theFilterReloadsTheListWithOnlyTheChosenKind() throws Exception {
        medicine("20603", "胰岛素", "睡前", "2016-04-02 21:30:00");
        // The second record is a body-status entry on 04-01. The zhibiao option keeps only that
        // day, yinshi matches neither record and shows the no-data layout, and suoyou brings back
        // both days.
        MobileApi.saveOrUpdateBodyStatusHistory("20603", "6.1", "120/80", "6.2", "2016-04-01 07:00:00", "空腹", saved);
        host.await(saved, 2);
        RecordFragment tab = recordTab("20603");
        assertEquals(Arrays.asList(1, 1), sizes(tab));

        filter(R.id.ly_quick_option_zhibiao);
        assertEquals(Arrays.asList("2016-04-01"), tab.dates);

        filter(R.id.ly_quick_option_yinshi);
        assertEquals(View.VISIBLE, tab.noDataLayout.getVisibility());
        assertEquals(View.GONE, tab.listView.getRefreshableView().getVisibility());

        filter(R.id.ly_quick_option_suoyou);
        assertEquals(Arrays.asList("2016-04-02", "2016-04-01"), tab.dates);
        assertEquals(View.GONE, tab.noDataLayout.getVisibility());
    }

    @Test
    public void aRefreshChangesTheListOnlyOnTheMainThread() throws Exception {
        medicine("20605", "胰岛素", "睡前", "2016-06-01 21:30:00");
        host.await(saved, 1);
        RecordFragment tab = recordTab("20605");
        new RecordLoadTask(tab).execute(new Integer[] {0}); // what a pull-down starts
        // Half a second lets the worker run while the main thread is still blocked in the test.
        // dates must be unchanged until host.run lets main-thread work through, and it must then
        // still hold the single day.
        Thread.sleep(500); // the worker runs while the main thread still shows the list
        assertEquals(Arrays.asList("2016-06-01"), tab.dates);
        host.run(1500);
        assertEquals(Arrays.asList("2016-06-01"), tab.dates);
        assertEquals(Arrays.asList(1), sizes(tab));
    }
}

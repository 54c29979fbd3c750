package com.bz.mother_tang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordFragmentTest {

    private final Host host = new Host();
    private MainActivity main;

    @Before
    public void signIn() {
        Host.signIn();
    }

    /** The 记录 tab of a user of its own (uid), as after a login. */
    private RecordFragment recordTab(String uid) {
        AppContext.getInstance().getUserInfo().setId(uid);
        main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity.tabHost.setCurrentTab(3);
        host.run(1500);
        return (RecordFragment) main.getSupportFragmentManager().findFragmentByTag("记录");
    }

    private void medicine(String uid, String name, String remark, String time) throws Exception {
        MobileApi.saveOrUpdateMedicineTakeHistory(uid, name, remark, time, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] body) {
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] body, Throwable e) {
            }
        });
    }

    private List<Integer> sizes(RecordFragment tab) {
        Integer[] sizes = new Integer[tab.groups.size()];
        for (int i = 0; i < sizes.length; i++) sizes[i] = ((List<?>) tab.groups.get(i)).size();
        return Arrays.asList(sizes);
    }

    /** A finger drag over the list: dy > 0 pulls down, dy < 0 pulls up. */
    private void drag(RecordFragment tab, float dy) {
        View v = tab.listView;
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.run(1500);
    }

    @Test
    public void recordsAreGroupedByDayNewestFirstAndATapOpensTheEditor() throws Exception {
        medicine("20601", "二甲双胍", "早饭后", "2016-03-01 08:10:00");
        medicine("20601", "胰岛素", "睡前", "2016-03-02 21:30:00");
        medicine("20601", "阿卡波糖", "午饭时", "2016-03-01 12:00:00");
        host.run(500);
        RecordFragment tab = recordTab("20601");
        ExpandableListView list = tab.listView.getRefreshableView();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("2016-03-02", "2016-03-01"), tab.dates);
        assertEquals(Arrays.asList(1, 2), sizes(tab));
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        Host.draw(main, new File("/tmp/issue6-records.png"));

        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertEquals("早饭后", ((TextView) row.findViewById(R.id.record_ev_type)).getText().toString());
        list.performItemClick(row, position, 0);
        MedicineActivity editor = (MedicineActivity) host.run(1000);
        assertEquals("二甲双胍", ((TextView) editor.findViewById(R.id.medicine_ev_type)).getText().toString());
        assertEquals("早饭后", ((TextView) editor.findViewById(R.id.medicine_ev_remark)).getText().toString());
        assertEquals("08:10:00", ((TextView) editor.findViewById(R.id.medicine_ev_time)).getText().toString());
    }

    @Test
    public void pullDownReloadsAndPullUpAppendsTheNextPage() throws Exception {
        medicine("20602", "胰岛素", "newest", "2016-05-02 08:00:00");
        host.run(500);
        RecordFragment tab = recordTab("20602");
        assertEquals(Arrays.asList(1), sizes(tab));

        for (int i = 10; i < 22; i++) medicine("20602", "胰岛素", "dose " + i, "2016-05-01 08:" + i + ":00");
        host.run(500);
        long t0 = System.currentTimeMillis();
        drag(tab, 600);
        System.out.println("drag took " + (System.currentTimeMillis() - t0));
        assertEquals(Arrays.asList("2016-05-02", "2016-05-01"), tab.dates);
        assertEquals(Arrays.asList(1, 9), sizes(tab));

        ExpandableListView list = tab.listView.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        host.run(200);
        drag(tab, -600);
        assertEquals(Arrays.asList("2016-05-02", "2016-05-01"), tab.dates);
        assertEquals(Arrays.asList(1, 12), sizes(tab));

        list.setSelection(list.getCount() - 1);
        host.run(200);
        ShadowToast.reset();
        drag(tab, -600);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1, 12), sizes(tab));
    }

    @Test
    public void theFilterReloadsTheListWithOnlyTheChosenKind() throws Exception {
        medicine("20603", "胰岛素", "睡前", "2016-04-02 21:30:00");
        MobileApi.saveOrUpdateBodyStatusHistory("20603", "6.1", "120/80", "6.2", "2016-04-01 07:00:00", "空腹",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, Header[] headers, byte[] body) {
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, byte[] body, Throwable e) {
                    }
                });
        host.run(500);
        RecordFragment tab = recordTab("20603");
        assertEquals(Arrays.asList(1, 1), sizes(tab));

        shadowOf(main).clickMenuItem(98);
        ChoiceOptionActivity filter = (ChoiceOptionActivity) host.run(500);
        filter.findViewById(R.id.ly_quick_option_zhibiao).performClick();
        assertTrue(host.run(1500) instanceof MainActivity);
        assertEquals(Arrays.asList("2016-04-01"), tab.dates);

        shadowOf(main).clickMenuItem(98);
        host.run(500).findViewById(R.id.ly_quick_option_suoyou).performClick();
        host.run(1500);
        assertEquals(Arrays.asList("2016-04-02", "2016-04-01"), tab.dates);
    }
}

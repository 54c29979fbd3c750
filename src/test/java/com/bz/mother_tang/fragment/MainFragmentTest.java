/*
 * Covers the home tab inside MainActivity: the day's recipe pager with its indicator dots and meal
 * title, the recent-records list and its empty state, and the line naming today's next reminder.
 * home() starts MainActivity through Host and runs it for three seconds, so loading is done before
 * anything is read. One test moves the default time zone, and restoreZone puts it back after every
 * test.
 */
package com.bz.mother_tang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.MainActivity;
import com.bz.mother_tang.bean.UserInfo;
import com.bz.mother_tang.util.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private final Host host = new Host();
    /**
     * The zone in force when the test object is built, kept so restoreZone can reinstate it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private MainActivity home() {
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.run(3000);
        return main;
    }

    /**
     * Returns the drawable resource id that dot i's background was created from, so focused and
     * unfocused dots can be told apart by id.
     */
    private static int dot(ViewGroup dots, int i) {
        return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void homeShowsTheDaysRecipesAndRecentRecordsAndOpensThem() {
        Host.signIn();
        MainActivity main = home();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_fragment_viewPager);
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.main_fragment_viewGroup);
        TextView meal = (TextView) main.findViewById(R.id.main_fragment_diet_title);
        // The pager and the dot row must have the same length, three here.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) { // the recipe's own 320x240 picture, not the 48px placeholder
            Bitmap image = ((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap();
            assertEquals(320, image.getWidth());
        }
        assertEquals(R.drawable.page_indicator_focused, dot(dots, 0));
        assertEquals("今天暂无提醒", ((TextView) main.findViewById(R.id.main_fragment_alarm_title)).getText().toString());

        // Moving to page 1 must update the meal title and move the focused dot from 0 to 1.
        pager.setCurrentItem(1);
        assertEquals("午餐", meal.getText().toString());
        assertEquals(R.drawable.page_indicator_focused, dot(dots, 1));
        assertEquals(R.drawable.page_indicator_unfocused, dot(dots, 0));
        pager.getChildAt(0).performClick();
        Activity detail = host.run(2000);
        assertEquals("清蒸鲈鱼配糙米饭",
                ((TextView) detail.findViewById(R.id.cook_detail_tv_name)).getText().toString());
        // Closes the detail screen and runs briefly so MainActivity is in front again before the
        // records list is read.
        detail.finish();
        host.run(200);

        ListView records = (ListView) main.findViewById(R.id.main_fragment_list_view);
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_fragment_tv_none_data).getVisibility());
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("主页");
        // Keeps the first history entry so it can be compared with the editor's intent extra. That
        // extra is read by its first key, whatever the key is called.
        Object first = fragment.historyList.get(0);
        records.performItemClick(records.getChildAt(0), 0, 0);
        Activity editor = host.run(1500);
        assertNotSame(main, editor);
        Intent opened = editor.getIntent();
        assertEquals(first, opened.getExtras().get(opened.getExtras().keySet().iterator().next()));
        editor.finish();
        host.run(200);

        main.findViewById(R.id.main_fragment_more).performClick();
        assertEquals(3, MainActivity.tabHost.getCurrentTab());
    }

    @Test
    public void userWithoutRecordsSeesTheNoDataText() {
        // User 20002 has no records, so the list must be hidden, the no-data text shown and a
        // no-records toast raised.
        Host.server();
        UserInfo nobody = new UserInfo();
        nobody.setId("20002");
        AppContext.getInstance().setUserInfo(nobody);
        MainActivity main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_fragment_tv_none_data).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_fragment_list_view).getVisibility());
        assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Inserts one tb_alarm row with vibration off and an empty remark. The time is HH:mm text, and
     * the cycle is 每天, 一次 or comma-separated weekday names from the days array.
     */
    private static void alarm(SQLiteDatabase db, String time, String cycle, String open, String type) {
        ContentValues row = new ContentValues();
        row.put("alarmTime", time);
        row.put("alarmCycle", cycle);
        row.put("alarmIsOpen", open);
        row.put("alarmVibrate", "false");
        row.put("alarmRemark", "");
        row.put("alarmType", type);
        db.insert("tb_alarm", null, row);
    }

    @Test
    public void reminderLineShowsTheNextOpenReminderStillDueToday() {
        // Local noon now, so the times below fall on either side of it whenever the test runs.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 12 minus the current UTC hour, so local time becomes noon plus the
        // minutes. At 03:40 UTC the zone is GMT+9 and local time is 12:40; at 00:xx UTC it is
        // GMT+12, and at 23:xx UTC it is GMT-11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", 12 - utcHour)));
        String[] days = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Read after the zone change, so it is the local weekday: 0 for Sunday, matching the days
        // array.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), null).getWritableDatabase();
        // Only 测血压 at 14:00 qualifies. 11:00 has passed, 13:00 is switched off, 13:30 is only for
        // tomorrow, and the open 15:00 reminder comes after the 14:00 one, whose cycle lists
        // yesterday and today.
        alarm(db, "11:00", "每天", "true", "测血糖");
        alarm(db, "13:00", "每天", "false", "吃药");
        alarm(db, "13:30", days[(today + 1) % 7], "true", "运动");
        alarm(db, "15:00", "一次", "true", "吃饭");
        alarm(db, "14:00", days[(today + 6) % 7] + "," + days[today], "true", "测血压");
        Host.signIn();
        MainActivity main = home();
        assertEquals("测血压", ((TextView) main.findViewById(R.id.main_fragment_alarm_title)).getText().toString());
        assertEquals("14:00", ((TextView) main.findViewById(R.id.main_fragment_alarm_tv_time)).getText().toString());
    }
}

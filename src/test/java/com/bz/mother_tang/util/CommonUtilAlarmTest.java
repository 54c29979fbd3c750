package com.bz.mother_tang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilAlarmTest {

    private static final String WEEK = "周一,周二,周三,周四,周五,周六,周日";
    private Context context;
    private AlarmManager manager;

    @Before
    public void alarmService() {
        context = RuntimeEnvironment.getApplication();
        manager = context.getSystemService(AlarmManager.class);
    }

    @Test
    public void eachWeekdayFirstFiresOnItsOwnDayWithinTheComingWeek() {
        // 00:00 has passed, so the count starts tomorrow; on a Sunday 23:59 starts it today. The
        // start is then not a Monday, from which weekdays shifted one after another land right too.
        boolean sunday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        int hour = sunday ? 23 : 0, minute = sunday ? 59 : 0;
        long before = System.currentTimeMillis();
        CommonUtil.scheduleAlarm(manager, context, hour, minute, "12", WEEK, "", "运动提醒", "false", "");
        long after = System.currentTimeMillis();
        assertEquals(7, shadowOf(manager).getScheduledAlarms().size());
        for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // Request code _id + "00N" names weekday N (1 = Monday .. 7 = Sunday).
            int day = shadowOf(alarm.operation).getRequestCode() - 12000;
            assertEquals(day % 7 + 1, at.get(Calendar.DAY_OF_WEEK));
            assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
            assertTrue(alarm.getTriggerAtMs() >= before && alarm.getTriggerAtMs() < after + 7 * AlarmManager.INTERVAL_DAY);
            assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        }
        CommonUtil.cancelAlarm(manager, context, hour, minute, "12", WEEK, "", "运动提醒", "false", "");
        assertEquals(0, shadowOf(manager).getScheduledAlarms().size());
    }

    @Test
    public void dailyReminderIsOneAlarmRepeatingEveryDay() {
        long before = System.currentTimeMillis();
        CommonUtil.scheduleAlarm(manager, context, 8, 30, "13", "每天", "", "运动提醒", "false", "08:30");
        assertEquals(1, shadowOf(manager).getScheduledAlarms().size());
        ScheduledAlarm alarm = shadowOf(manager).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= before && alarm.getTriggerAtMs() <= before + AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void everyDayTextTurnsBackIntoItsCode() {
        assertEquals("8", CommonUtil.textToCode("cycle", CommonUtil.codeToText("cycle", "8")));
    }
}

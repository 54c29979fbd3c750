package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmDetailTest {

    private final Host host = new Host();

    @Test
    public void addedReminderIsStoredScheduledAndListed() throws Exception {
        Host.signIn();
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.run(1000);
        MainActivity.tabHost.getTabWidget().getChildAt(4).performClick();
        host.run(300);
        MainActivity.tabHost.getTabWidget().getChildAt(2).performClick();
        QuickOptionActivity quick = (QuickOptionActivity) host.run(300);
        quick.findViewById(R.id.quick_option_layout_tixing).performClick();
        AlarmDetailActivity detail = (AlarmDetailActivity) host.run(300);

        detail.findViewById(R.id.layout_alarmType).performClick();
        host.run(100);
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        shadowOf(types.getListView()).performItemClick(1);
        host.run(100);
        detail.findViewById(R.id.layout_alarmRepeat).performClick();
        host.run(100);
        MaterialDialog repeat = (MaterialDialog) ShadowDialog.getLatestDialog();
        shadowOf(repeat.getListView()).performItemClick(2);
        host.run(100);
        shadowOf(repeat.getListView()).performItemClick(4);
        host.run(100);
        Host.draw(detail, new File("/tmp/build-issue8/alarm_repeat.png"));
        repeat.getActionButton(DialogAction.POSITIVE).performClick();
        host.run(100);
        detail.findViewById(R.id.layout_alarmTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 5);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        host.run(100);
        detail.findViewById(R.id.layout_alarmRemark).performClick();
        MaterialDialog remark = (MaterialDialog) ShadowDialog.getLatestDialog();
        remark.getInputEditText().setText("add-test");
        remark.getActionButton(DialogAction.POSITIVE).performClick();
        host.run(100);
        detail.findViewById(R.id.switch_shake).performClick();
        Host.draw(detail, new File("/tmp/build-issue8/alarm_detail.png"));
        System.out.println("TYPE " + ((TextView) detail.findViewById(R.id.tv_alarm_type)).getText()
            + " REPEAT " + ((TextView) detail.findViewById(R.id.tv_repeat)).getText()
            + " TIME " + ((TextView) detail.findViewById(R.id.tv_time_content)).getText()
            + " REMARK " + ((TextView) detail.findViewById(R.id.alarm_remark_content)).getText());
        detail.findViewById(R.id.save_alarm_button).performClick();
        host.run(1500);
        System.out.println("TOP " + host.top());
        Host.draw(host.top(), new File("/tmp/build-issue8/alarm_list.png"));
        ShadowAlarmManager am = shadowOf((AlarmManager) detail.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms())
            System.out.println("ALARM " + new java.util.Date(a.getTriggerAtMs()) + " every " + a.getIntervalMs());
        java.lang.reflect.Field f = Host.server().getClass().getDeclaredField("reminds");
        f.setAccessible(true);
        System.out.println("SERVER " + f.get(Host.server()) + " TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Cursor c = new DatabaseHelper(detail, null).getWritableDatabase().query("tb_alarm", null, null, null, null, null, null);
        while (c.moveToNext()) {
            StringBuilder sb = new StringBuilder("ROW");
            for (int i = 0; i < c.getColumnCount(); i++) sb.append(' ').append(c.getString(i));
            System.out.println(sb);
        }
    }
}

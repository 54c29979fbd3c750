package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.net.Uri;
import android.provider.Settings;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmMessageTest {

    private final Host host = new Host();

    @Test
    public void firedReminderRingsAndCloseSwitchesOneTimeReminderOff() throws Exception {
        Host.signIn();
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ALARM_ALERT, sound.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity.tabHost.setCurrentTab(4);
        AlarmDetailActivity detail = host.start(new Intent(main, AlarmDetailActivity.class));
        detail.findViewById(R.id.layout_alarmRemark).performClick();
        host.run(100);
        MaterialDialog remark = (MaterialDialog) ShadowDialog.getLatestDialog();
        remark.getInputEditText().setText("fire-test");
        remark.getActionButton(DialogAction.POSITIVE).performClick();
        detail.findViewById(R.id.switch_shake).performClick();
        detail.findViewById(R.id.save_alarm_button).performClick();
        host.run(500);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(AlarmManager.class));
        alarms.getNextScheduledAlarm().operation.send();
        AlarmMessageActivity ring = (AlarmMessageActivity) host.run(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("TITLE " + shadowOf(dialog).getTitle() + " MSG " + shadowOf(dialog).getMessage()
            + " VIB " + shadowOf((Vibrator) ring.getSystemService(Vibrator.class)).isVibrating()
            + " PLAY " + (ring.mediaPlayer == null ? "null" : ring.mediaPlayer.isPlaying()));
        Host.draw(ring, new File("/tmp/build-issue8/alarm_ring.png"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(300);
        System.out.println("AFTER VIB " + shadowOf((Vibrator) ring.getSystemService(Vibrator.class)).isVibrating()
            + " PLAY " + ring.mediaPlayer.isPlaying() + " TOP " + host.top()
            + " SWITCH " + ((SwitchCompat) ((ListView) main.findViewById(R.id.lv_alaram)).getChildAt(0).findViewById(R.id.switch_alarm)).isChecked());
    }
}

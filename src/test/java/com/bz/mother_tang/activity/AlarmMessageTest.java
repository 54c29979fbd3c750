/*
 * Drives the reminder flow end to end: each test signs in, opens the main screen, builds a
 * reminder through the detail screen's dialogs, fires the alarm that saving scheduled, and checks
 * the ringing screen's dialog, sound and vibration. The @Before step stores an alarm ringtone in
 * the system settings and registers media info for the same uri with ShadowMediaPlayer, so the
 * ringing screen's player can prepare. One test clears that setting afterwards to cover a device
 * with no ringtone. Once the ring dialog is closed, listedOn reads the first row's switch on the
 * main screen's list to tell whether the reminder is still on.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmMessageTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own Host and the screens it
     * starts are not shared between tests.
     */
    private final Host host = new Host();
    private MainActivity main;

    @Before
    public void deviceWithAlarmSound() {
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ALARM_ALERT, sound.toString());
        // ShadowMediaPlayer only plays sources it has MediaInfo for; registering the uri that
        // ALARM_ALERT names lets the ringing screen's player prepare, with a 3000 ms duration and
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Signing in comes before MainActivity starts, and the started screen is kept both for
        // listedOn and as the screen expected in front after the ring closes.
        Host.signIn();
        main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // tabHost is a static field, so it is reached through the class once the activity has
        // started.
        MainActivity.tabHost.setCurrentTab(4);
    }

    /** Adds a reminder on the detail screen, fires its alarm and returns the screen that rings. */
    private AlarmMessageActivity addAndFire(int type, int repeatDay, boolean shake) throws Exception {
        AlarmDetailActivity detail = host.start(new Intent(main, AlarmDetailActivity.class));
        detail.findViewById(R.id.layout_alarmType).performClick();
        // Each click that opens a dialog is followed by host.run, so that getLatestDialog returns
        // the dialog that click just opened.
        host.run(100);
        // type is a position in the type dialog's list, not an id; the tests pick positions 1 and
        // 3.
        shadowOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(type);
        // A repeatDay of 0 leaves the repeat setting untouched; a positive value is clicked as a
        // position in the repeat dialog's list and then confirmed with the positive button.
        if (repeatDay > 0) {
            detail.findViewById(R.id.layout_alarmRepeat).performClick();
            host.run(100);
            MaterialDialog repeat = (MaterialDialog) ShadowDialog.getLatestDialog();
            shadowOf(repeat.getListView()).performItemClick(repeatDay);
            repeat.getActionButton(DialogAction.POSITIVE).performClick();
        }
        detail.findViewById(R.id.layout_alarmRemark).performClick();
        host.run(100);
        MaterialDialog remark = (MaterialDialog) ShadowDialog.getLatestDialog();
        // This remark text is what the ring dialog later shows as its message.
        remark.getInputEditText().setText("fire-test");
        remark.getActionButton(DialogAction.POSITIVE).performClick();
        ((SwitchCompat) detail.findViewById(R.id.switch_shake)).setChecked(shake);
        detail.findViewById(R.id.save_alarm_button).performClick();
        host.run(500);
        // The saved reminder is read back from the shadow AlarmManager as its next scheduled
        // alarm, and sending its PendingIntent makes the alarm go off.
        shadowOf((AlarmManager) main.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        // Whatever screen host.run returns after the send is cast to AlarmMessageActivity, so the
        // cast fails if the alarm opened anything else.
        return (AlarmMessageActivity) host.run(300);
    }

    /**
     * Reads only the first child of the main list, so the reminder this test added must be its
     * first row.
     */
    private boolean listedOn() {
        return ((SwitchCompat) ((ListView) main.findViewById(R.id.lv_alaram)).getChildAt(0)
                .findViewById(R.id.switch_alarm)).isChecked();
    }

    @Test
    public void firedOneTimeReminderRingsAndCloseSwitchesItOff() throws Exception {
        AlarmMessageActivity ring = addAndFire(1, 0, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String time = ((TextView) main.findViewById(R.id.tv_alarm_time)).getText().toString();
        // The expected title joins the time shown on the main screen, two spaces and the type's
        // label, so it is built from that view rather than from a fixed time.
        assertEquals(time + "  吃药提醒", shadowOf(dialog).getTitle().toString());
        assertEquals("fire-test", shadowOf(dialog).getMessage().toString());
        assertEquals(R.drawable.chiyao, shadowOf(dialog).getIconId());
        Vibrator vibrator = (Vibrator) ring.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(ring.mediaPlayer.isPlaying());

        // Closing the dialog must finish the ringing screen, put main back in front and stop both
        // the vibration and the sound.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(main, host.run(300));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(ring.mediaPlayer.isPlaying());
        // A one-time reminder is switched off once it has rung.
        assertFalse(listedOn());
    }

    @Test
    public void deviceWithoutAlarmSoundOnlyVibratesAndCloses() throws Exception {
        // Clearing ALARM_ALERT after setup leaves the ringing screen no sound to play, so its
        // mediaPlayer stays null while vibration still runs.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ALARM_ALERT, null);
        AlarmMessageActivity ring = addAndFire(1, 0, true);
        assertNull(ring.mediaPlayer);
        assertTrue(shadowOf((Vibrator) ring.getSystemService(Vibrator.class)).isVibrating());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(main, host.run(300));
        assertFalse(listedOn());
    }

    @Test
    public void repeatingReminderWithoutShakeRingsSilentlyAndStaysOn() throws Exception {
        // Type position 3, repeat position 3 and shake off: no player is made, the dialog uses the
        // suoyou icon, and because the reminder repeats its switch is still on after closing.
        AlarmMessageActivity ring = addAndFire(3, 3, false);
        assertNull(ring.mediaPlayer);
        assertEquals(R.drawable.suoyou, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getIconId());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(main, host.run(300));
        assertTrue(listedOn());
    }
}

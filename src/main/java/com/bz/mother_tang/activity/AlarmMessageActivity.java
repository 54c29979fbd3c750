/*
 * Full-screen alert for a due alarm. onCreate sets window flags so the page shows over the lock
 * screen and turns the screen on, then starts a repeating vibration. When the "alarmVibrate" extra
 * reads true, it also loops the default alarm sound. It then shows a non-cancelable dialog titled
 * with the alarm time and type, with an icon picked by type and the remark as its message; the
 * close button goes to AlarmStopClickListener. The starting intent must carry the CharSequence
 * extras alarmVibrate, alarmType, alarmTime and alarmRemark.
 */
package com.bz.mother_tang.activity;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.DatabaseHelper;

import java.io.IOException;

//闹铃信息弹出页面
public class AlarmMessageActivity extends AppCompatActivity {

    Vibrator vibrator;
    MediaPlayer mediaPlayer;
    private PowerManager.WakeLock wakeLock = null;
    Bundle extras;
    SQLiteDatabase database;
    public String tableName = "tb_alarm";
    final DatabaseHelper dbHelper = new DatabaseHelper(this, null);
    /**
     * 播放音乐
     */
    private void playAlarmSound() {
        Uri uri = getRingtoneUri();
        mediaPlayer = MediaPlayer.create(this, uri);
        // A device with no alarm sound gives no player; the alarm then only vibrates.
        if (mediaPlayer == null) {
            return;
        }
        // Looping keeps the sound going until the player is stopped.
        mediaPlayer.setLooping(true);
        try {
            // Failures from prepare are only logged, and start still runs.
            mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

    /**
     * 获取闹铃铃声Uri
     */
    private Uri getRingtoneUri() {
        // Gives the sound set as the device's alarm sound, or null when none is set.
        return RingtoneManager.getActualDefaultRingtoneUri(
                this, RingtoneManager.TYPE_ALARM);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The pattern waits 1000 ms, vibrates 1000 ms and so on; repeat index 0 restarts it from
        // the beginning, so it runs until cancelled.
        vibrator.vibrate(new long[]{1000, 1000, 1000, 1000}, 0);
        extras = getIntent().getExtras();
        database = dbHelper.getWritableDatabase();    //获取可写数据库
        // The extra is parsed as text, so anything but "true" (in any case) leaves the sound off.
        if (Boolean.parseBoolean(extras.getCharSequence("alarmVibrate").toString())) {
            playAlarmSound();
        }
        // 绘制一个弹出框
        String alarmType = extras.getCharSequence("alarmType").toString();
        // Compares the type text with the localized type names to pick an icon; an unknown type
        // falls back to R.drawable.yundong, the same icon as exercise.
        int imageResource = alarmType.equals(getString(R.string.alarm_type_exercise)) ? R.drawable.yundong :
                alarmType.equals(getString(R.string.alarm_type_medicine)) ? R.drawable.chiyao :
                alarmType.equals(getString(R.string.alarm_type_measure)) ? R.drawable.menzhen :
                alarmType.equals(getString(R.string.alarm_type_other)) ? R.drawable.suoyou : R.drawable.yundong;

        // setCancelable(false) means only the close button dismisses the dialog.
        new AlertDialog.Builder(this).setIcon(imageResource)
                .setCancelable(false)
                .setTitle(extras.getCharSequence("alarmTime").toString() + "  "
                        + extras.getCharSequence("alarmType").toString())
                .setMessage(extras.getCharSequence("alarmRemark").toString())
                .setPositiveButton(R.string.close, new AlarmStopClickListener(AlarmMessageActivity.this)).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper and the database opened from it in onCreate.
        dbHelper.close();
    }
}

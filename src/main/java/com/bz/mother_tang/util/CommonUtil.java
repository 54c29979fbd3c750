/*
 * Static helpers for the app's screens and reminders: converting between stored codes and Chinese
 * labels, showing toasts and dialogs, starting activities, scheduling and cancelling alarms, and
 * normalising a multi-choice selection. Most dialog helpers hand their result to a small callback
 * object. Some callbacks report to a DialogResultCallback under a caller-chosen key. Others write
 * the value into a TextView and send it through an AsyncHttpResponseHandler. scheduleAlarm and
 * cancelAlarm build the same broadcast PendingIntents for MyAlarmReceiver from the alarm id and
 * cycle text, so cancelling matches only when given the same id and cycle used to schedule.
 * updateSelectedDays keeps its last result in the static selectedDays and compares the next
 * selection against it, so the order of its calls matters.
 */
package com.bz.mother_tang.util;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.R;
import com.bz.mother_tang.broadcastreceiver.MyAlarmReceiver;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds only static members; selectedDays is its one piece of mutable state, and it is shared by
 * every caller.
 */
public class CommonUtil {

    /**
     * Returns the telephony device id; reading it needs the READ_PHONE_STATE permission.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 将代码转换为文字
     */
    public static String codeToText(String key, String str) {
        // The result stays empty when key matches no branch. Each replace swaps every occurrence,
        // so a list of codes converts in one pass: for cycle, "1,3,5" becomes "周一,周三,周五". The
        // labels contain no digits, so later replacements never rewrite earlier output.
        String string = "";
        if (key == "alarmType") {
            string = str.replace("1", "运动提醒")
                    .replace("2", "吃药提醒")
                    .replace("3", "测量提醒")
                    .replace("4", "其他提醒");
        } else if (key == "cycle") {
            string = str.replace("0", "一次")
                    .replace("1", "周一")
                    .replace("2", "周二")
                    .replace("3", "周三")
                    .replace("4", "周四")
                    .replace("5", "周五")
                    .replace("6", "周六")
                    .replace("7", "周日")
                    .replace("8", "每天");
        } else if (key == "dietTypeId") {
            string = str.replace("0", "加餐")
                    .replace("1", "早餐")
                    .replace("2", "午餐")
                    .replace("3", "晚餐");
        } else if (key == "dietPercentage") {
            // The two-digit codes 13, 12 and 23 are replaced before the single 1, so "13" becomes
            // 三分之一 instead of having its 1 turned into 全部吃完 first.
            string = str.replace("0", "完全没有吃")
                    .replace("13", "三分之一")
                    .replace("12", "一半")
                    .replace("23", "三分之二")
                    .replace("1", "全部吃完");
        } else if (key == "exerciseType") {
            string = str.replace("1", "慢跑")
                    .replace("2", "游泳")
                    .replace("3", "散步")
                    .replace("4", "爬山")
                    .replace("5", "羽毛球")
                    .replace("6", "乒乓球")
                    .replace("7", "骑自行车");
        } else if (key == "alarmRecord") {
            string = str.replace("1", "饮食记录")
                    .replace("2", "运动记录")
                    .replace("3", "身体指标")
                    .replace("4", "就医记录")
                    .replace("6", "其他记录")
                    .replace("5", "吃药记录");
        }
        return string;
    }

    /**
     * 将文字转换为代码
     */
    public static String textToCode(String key, String str) {
        // Reverses codeToText for the same keys, and unknown keys give an empty string. Labels are
        // replaced throughout the string, so "周一,周三" becomes "1,3". The digits produced are never
        // matched by later label replacements, so the order of the chain only matters among the
        // labels themselves.
        String string = "";
        if (key == "alarmType") {
            string = str.replace("运动提醒", "1")
                    .replace("吃药提醒", "2")
                    .replace("测量提醒", "3")
                    .replace("其他提醒", "4");
        } else if (key == "cycle") {
            string = str.replace("一次", "0")
                    .replace("周一", "1")
                    .replace("周二", "2")
                    .replace("周三", "3")
                    .replace("周四", "4")
                    .replace("周五", "5")
                    .replace("周六", "6")
                    .replace("周日", "7")
                    .replace("每天", "8");
        } else if (key == "dietTypeId") {
            string = str.replace("加餐", "0")
                    .replace("早餐", "1")
                    .replace("午餐", "2")
                    .replace("晚餐", "3");
        } else if (key == "dietPercentage") {
            string = str.replace("完全没有吃", "0")
                    .replace("三分之一", "13")
                    .replace("一半", "12")
                    .replace("三分之二", "23")
                    .replace("全部吃完", "1");
        } else if (key == "exerciseType") {
            string = str.replace("慢跑", "1")
                    .replace("游泳", "2")
                    .replace("散步", "3")
                    .replace("爬山", "4")
                    .replace("羽毛球", "5")
                    .replace("乒乓球", "6")
                    .replace("骑自行车", "7");
        } else if (key == "alarmRecord") {
            string = str.replace("饮食记录", "1")
                    .replace("运动记录", "2")
                    .replace("身体指标", "3")
                    .replace("就医记录", "4")
                    .replace("其他记录", "6")
                    .replace("吃药记录", "5");
        }
        return string;
    }

    /**
     * Toast 信息
     *
     * @param context       上下文
     * @param resIdOrString 要显示的信息, 资源 id 或者字符串
     */
    public static void showToast(Context context, int resIdOrString) {
        Toast.makeText(context, resIdOrString, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String resIdOrString) {
        Toast.makeText(context, resIdOrString, Toast.LENGTH_SHORT).show();
    }


    /**
     * bindValue is pre-filled in the field and must be non-null, because toString is called on it.
     * Input is capped at limit characters. On submit, TextInputCallback passes the text to
     * listener under key; the cancel button reports nothing.
     */
    public static void showTextInputDialog(Context context, int limit, String title, String prompt, String bindValue,
                                           Boolean cancelable, DialogResultCallback listener, String key) {
        new MaterialDialog.Builder(context)
                .title(title)
                .inputMaxLength(limit)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(prompt, bindValue.toString(), cancelable, new TextInputCallback(listener, key))
                .negativeText(R.string.cancel)
                .show();
    }

    public static void showDatePicker(Context context, TextView tvDate) {
        // The picker opens on today's date. Calendar.MONTH is zero-based, which is the convention
        // DatePickerDialog expects, so no adjustment is needed.
        Calendar now = Calendar.getInstance();
        // 创建DatePickerDialog,传入回调对象
        DatePickerDialog dialog = new DatePickerDialog(context,
                new DateSetCallback(tvDate),
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        // 显式的调用DatePickerDialog对象的show()方法来显示对话框
        dialog.show();
    }

    /**
     * Opens a 24-hour picker at the current hour and minute; TimeSetCallback receives the pick
     * together with listener and key.
     */
    public static void showTimePicker(Context context, DialogResultCallback listener,String key) {
        Calendar now = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(context,
                new TimeSetCallback(listener,key),
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                true); // 是否是24小时视图
        dialog.show();
    }

    /**
     * Starts clazz with an explicit intent. No FLAG_ACTIVITY_NEW_TASK is set, so context should be
     * an Activity.
     */
    public static void navigateTo(Context context, Class clazz) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    // 多选
    public static void showMultiChoiceDialog(Context context, String title, int array, TextView textView) {
        // No item starts checked (null). alwaysCallMultiChoiceCallback makes MultiChoiceCallback
        // run on every toggle instead of only on OK, so it is handed each change together with
        // textView.
        new MaterialDialog.Builder(context)
                .title(title)
                .items(array)
                .itemsCallbackMultiChoice(null, new MultiChoiceCallback(textView))
                .alwaysCallMultiChoiceCallback()
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * @param listener 接收所选列表值的回调
     */
    public static void showListDialog(Context context, String title, int array, DialogResultCallback listener,String key) {
        // Tapping an item fires ListSelectionCallback, which reports the item text, not its index,
        // under key. The single button carries the cancel label and reports nothing.
        new MaterialDialog.Builder(context)
                .title(title)
                .items(array)
                .itemsCallback(new ListSelectionCallback(listener,key))
                .positiveText(R.string.cancel)
                .show();
    }


    /**
     * 显示删除提示对话框
     */
    public static void showDeleteDialog(Context context, String content,
                                        DialogResultCallback listener, String key) {
        // content is shown as the title. Only the positive 删除 button reaches listener, through
        // ConfirmCallback, with key and an empty value.
        new MaterialDialog.Builder(context)
                .title(content)
                .callback(new ConfirmCallback(listener, key))
                .positiveText("删除")
                .negativeText("取消")
                .show();
    }

    public static void showConfirmDialog(Context context, String title, String content,
                                         DialogResultCallback listener, String key) {
        // Same flow as showDeleteDialog, but with a separate title and body and a 确定 button.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .callback(new ConfirmCallback(listener, key))
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }

    // 数字输入框
    public static void showNumericInputDialog(Context context, int limit, String title, String prompt, String bindValue,
                                              Boolean cancelable, DialogResultCallback listener, String key) {
        // Same flow as showTextInputDialog, except the keyboard and field accept digits only.
        new MaterialDialog.Builder(context)
                .title(title)
                .inputMaxLength(limit)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input(prompt, bindValue.toString(), cancelable, new TextInputCallback(listener, key))
                .negativeText(R.string.cancel)
                .show();
    }

    // 一些加载中的对话框
    public static MaterialDialog buildProgressDialog(Context context, String content) {
        // Built but not shown, so the caller must call show() and later dismiss().
        // cancelable(false) stops a back press or an outside tap from closing it, and
        // progress(true, 0) makes an indeterminate spinner.
        return new MaterialDialog.Builder(context)
                .content(content)
                .cancelable(false)
                .progress(true, 0)
                .build();
    }

    // 一些增、删、改记录的对话框

    // 输入号码
    public static void showSaveInputDialog(String recordType, String recordId, AsyncHttpResponseHandler responseHandler,
                                           Context context, int limit, String title, String prompt, String bindValue, Boolean cancelable,
                                           TextView textView) {
        // Uses a phone-number keyboard. On submit, InputSaveCallback puts the text into textView
        // and sends it to the server with recordType and recordId, replying to responseHandler.
        new MaterialDialog.Builder(context)
                .title(title)
                .inputMaxLength(limit)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .input(prompt, bindValue.toString(), cancelable,
                        new InputSaveCallback(textView, recordType, recordId, responseHandler, context))
                .negativeText(R.string.cancel)
                .show();
    }

    // 日期对话框
    public static void showDatePickerAndSave(String recordType, String recordId, AsyncHttpResponseHandler responseHandler,
                                             Context context, TextView tvDate) {
        // Opens on today's date. DateSaveCallback receives tvDate and the same record fields
        // needed to save the pick.
        Calendar now = Calendar.getInstance();
        // 创建DatePickerDialog,传入回调对象
        DatePickerDialog dialog = new DatePickerDialog(context,
                new DateSaveCallback(tvDate, recordType, recordId, responseHandler, context), now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // 显式的调用DatePickerDialog对象的show()方法来显示对话框
        dialog.show();
    }

    // 单选
    public static void showSingleChoiceSave(String recordType, String recordId, AsyncHttpResponseHandler responseHandler,
                                            Context context, String title, int array, int selected, TextView textView) {
        // selected is the item index checked when the dialog opens. SingleChoiceSaveCallback
        // receives the pick together with textView and the record fields.
        new MaterialDialog.Builder(context).title(title).items(array)
                .itemsCallbackSingleChoice(selected, new SingleChoiceSaveCallback(textView, recordType, recordId, responseHandler, context))
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel).show();
    }

    // 普通列表
    public static void showListSave(String recordType, String recordId, AsyncHttpResponseHandler responseHandler,
                                    Context context, String title, int array, TextView textView) {
        // Tapping an item hands it to ListSaveCallback with textView and the record fields; the
        // single button carries the cancel label.
        new MaterialDialog.Builder(context).title(title).items(array)
                .itemsCallback(new ListSaveCallback(textView, recordType, recordId, responseHandler, context))
                .positiveText(R.string.cancel).show();
    }

    // 设置闹铃
    public static void scheduleAlarm(AlarmManager alarmManager, Context context, int hour, int minute, String _id,
                                     String cycle, String alarmRemark, String alarmType, String alarmVibrate, String alarmTime) {
        // calendar becomes today at hour:minute:00.000, while today keeps the current instant for
        // the comparison below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 若calendar表示的时间早于当前时间，那么将闹铃日期推迟一天
        if (calendar.compareTo(today) < 0) { // 目标时间早于当前时间
            // Example: at 10:00, an 08:00 alarm moves to 08:00 tomorrow. A target exactly equal to
            // now is not moved.
            calendar.add(Calendar.DATE, 1);
        }
        // Every PendingIntent targets MyAlarmReceiver with the extras below. cancelAlarm must
        // rebuild the same target and request codes to match these alarms.
        Intent intent = new Intent(context, MyAlarmReceiver.class);
        PendingIntent pendingIntent;
        Bundle bundle = new Bundle();
        bundle.putString("alarmRemark", alarmRemark);
        bundle.putString("alarmType", alarmType);
        bundle.putString("alarmVibrate", alarmVibrate);
        bundle.putString("alarmTime", alarmTime);
        bundle.putString("_id", _id);
        // The cycle checks run in order. Any cycle containing 一次 is one-shot; otherwise one
        // containing 每天 repeats daily; otherwise each weekday label present gets its own weekly
        // alarm, so a cycle naming several weekdays gives several alarms.
        if (cycle.contains("一次")) {
            bundle.putString("alarmCycle", "一次");
            bundle.putString("alarmID", _id);
            intent.putExtras(bundle);
            // The request code is _id parsed as an int, so _id must be numeric.
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // code instead of creating another.
            pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else if (cycle.contains("每天")) {
            bundle.putString("alarmCycle", "每天");
            bundle.putString("alarmID", _id);
            intent.putExtras(bundle);
            pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Fires first at the computed time, then every INTERVAL_DAY.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            // 每个星期几各自推迟到下一个对应日期，并按周重复
            long base = calendar.getTimeInMillis();
            if (cycle.contains("周一")) {
                // 604800000 = 7 × 86,400,000 ms.
                long INTERVAL_WEEK = 604800000; // 一个星期的毫秒数
                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (9 − day) % 7 is the number
                // of days until Monday: Tuesday (3) gives 6, Sunday (1) gives 1, Monday (2) gives
                // 0. Because base may already be tomorrow, a Monday 10:00 call for 08:00 starts
                // from Tuesday and lands on next Monday.
                int offset = Math.abs(calendar.get(Calendar.DAY_OF_WEEK) - 9);
                int daysAhead = offset % 7;
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周一");
                // The weekday request code is _id with a three-digit suffix appended as text, so
                // _id 12 gives 12001. The result must fit in an int: ids up to 2147483 work, and
                // larger ones make parseInt throw NumberFormatException.
                bundle.putString("alarmID", _id + "001");
                calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
                // putExtras merges into the same reused intent, overwriting alarmCycle and alarmID
                // left by any earlier block.
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "001"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_WEEK, pendingIntent);

            }
            if (cycle.contains("周二")) {
                calendar.setTimeInMillis(base);
                long INTERVAL_WEEK = 604800000; // 一个星期的毫秒数
                // Same scheme with 10 for Tuesday: Tuesday (3) gives 0, Monday (2) gives 1.
                int offset = Math.abs(calendar.get(Calendar.DAY_OF_WEEK) - 10);
                int daysAhead = offset % 7;
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周二");
                bundle.putString("alarmID", _id + "002");
                calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "002"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_WEEK, pendingIntent);

            }
            if (cycle.contains("周三")) {
                calendar.setTimeInMillis(base);
                long INTERVAL_WEEK = 604800000; // 一个星期的毫秒数
                int offset = Math.abs(calendar.get(Calendar.DAY_OF_WEEK) - 11);
                int daysAhead = offset % 7;
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周三");
                bundle.putString("alarmID", _id + "003");
                calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "003"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_WEEK, pendingIntent);

            }
            if (cycle.contains("周四")) {
                calendar.setTimeInMillis(base);
                long INTERVAL_WEEK = 604800000; // 一个星期的毫秒数
                int offset = Math.abs(calendar.get(Calendar.DAY_OF_WEEK) - 12);
                int daysAhead = offset % 7;
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周四");
                bundle.putString("alarmID", _id + "004");
                calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "004"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_WEEK, pendingIntent);

            }
            if (cycle.contains("周五")) {
                calendar.setTimeInMillis(base);
                long INTERVAL_WEEK = 604800000; // 一个星期的毫秒数
                int offset = Math.abs(calendar.get(Calendar.DAY_OF_WEEK) - 13);
                int daysAhead = offset % 7;
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周五");
                bundle.putString("alarmID", _id + "005");
                calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "005"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_WEEK, pendingIntent);

            }
            if (cycle.contains("周六")) {
                calendar.setTimeInMillis(base);
                long INTERVAL_WEEK = 604800000; // 一个星期的毫秒数
                int offset = Math.abs(calendar.get(Calendar.DAY_OF_WEEK) - 14);
                int daysAhead = offset % 7;
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周六");
                bundle.putString("alarmID", _id + "006");
                calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "006"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_WEEK, pendingIntent);

            }
            if (cycle.contains("周日")) {
                calendar.setTimeInMillis(base);
                long INTERVAL_WEEK = 604800000; // 一个星期的毫秒数
                // Sunday uses 8: Sunday (1) gives 0, Saturday (7) gives 1.
                int offset = Math.abs(calendar.get(Calendar.DAY_OF_WEEK) - 8);
                int daysAhead = offset % 7;
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周日");
                bundle.putString("alarmID", _id + "007");
                calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "007"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_WEEK, pendingIntent);

            }
        }
    }

    // 取消闹铃
    public static void cancelAlarm(AlarmManager alarmManager, Context context, int hour, int minute, String _id,
                                   String cycle, String alarmRemark, String alarmType, String alarmVibrate, String alarmTime) {
        // AlarmManager.cancel matches a PendingIntent by its component and request code, since
        // Intent.filterEquals ignores extras. The extras set here therefore do not affect the
        // match; cycle and _id must equal those used when scheduling.
        Intent intent = new Intent(context, MyAlarmReceiver.class);
        PendingIntent pendingIntent;
        Bundle bundle = new Bundle();
        bundle.putString("alarmRemark", alarmRemark);
        bundle.putString("alarmType", alarmType);
        bundle.putString("alarmVibrate", alarmVibrate);
        bundle.putString("alarmTime", alarmTime);
        bundle.putString("_id", _id);
        // Same branch order as scheduleAlarm: 一次 first, then 每天, then each weekday with its
        // suffixed code.
        if (cycle.contains("一次")) {
            bundle.putString("alarmCycle", "一次");
            intent.putExtras(bundle);
            bundle.putString("alarmID", _id);
            pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
        } else if (cycle.contains("每天")) {
            bundle.putString("alarmCycle", "每天");
            bundle.putString("alarmID", _id);
            intent.putExtras(bundle);
            pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
        } else {
            if (cycle.contains("周一")) {
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周一");
                bundle.putString("alarmID", _id + "001");
                intent.putExtras(bundle);
                // _id + "001" rebuilds the Monday code that scheduleAlarm used, so the same int
                // range limit applies.
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "001"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntent);

            }
            if (cycle.contains("周二")) {
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周二");
                bundle.putString("alarmID", _id + "002");
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "002"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntent);

            }
            if (cycle.contains("周三")) {
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周三");
                bundle.putString("alarmID", _id + "003");
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "003"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntent);

            }
            if (cycle.contains("周四")) {
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周四");
                bundle.putString("alarmID", _id + "004");
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "004"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntent);

            }
            if (cycle.contains("周五")) {
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周五");
                bundle.putString("alarmID", _id + "005");
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "005"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntent);

            }
            if (cycle.contains("周六")) {
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周六");
                bundle.putString("alarmID", _id + "006");
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "006"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntent);

            }
            if (cycle.contains("周日")) {
                bundle.remove("alarmCycle");
                bundle.putString("alarmCycle", "周日");
                bundle.putString("alarmID", _id + "007");
                intent.putExtras(bundle);
                pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(_id + "007"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntent);

            }
        }
    }

    /**
     * Holds the result of the last updateSelectedDays call, shared by all callers and empty at
     * first. Each call replaces it with a new array.
     */
    public static Integer[] selectedDays = {};

    /**
     * Normalises a multi-choice selection of item indices 0–8. Index 0 and index 1 each exclude
     * every other index, while any other index clears 0 and 1. Values outside 0–8 throw
     * IndexOutOfBoundsException. selectedArr is reordered in place.
     */
    public static Integer[] updateSelectedDays(Integer[] selectedArr) {
        if ((selectedDays.length > 0) && (selectedArr.length > 0) && (selectedDays[0] != selectedArr[0])) { // selectedDays与selectedArr都不为空，且
            // selectedDays与selectedArr的第一个元素不相等
            // 把selectedArr的第一个元素移动到末尾
            int temp = selectedArr[0];
            // Moving the new first element to the end makes it processed last, so it wins the
            // exclusion rules. Example: previous {2,3} and new {0,2,3} rotate to {2,3,0}; 2 and 3
            // are set, then 0 clears them, giving {0}.
            for (int i = 0; i < selectedArr.length - 1; i++) {
                selectedArr[i] = selectedArr[i + 1];
            }
            selectedArr[selectedArr.length - 1] = temp;
        }
        List<Integer> flags = new ArrayList<Integer>();
        List<Integer> indices = new ArrayList<Integer>();
        // flags.get(i) is 1 when index i stays selected.
        for (int i = 0; i < 9; i++) {
            flags.add(i, 0);
        }
        // Later elements override earlier ones. Example: previous {0} and new {0,4} share a first
        // element, so there is no rotation; 0 sets only index 0, then 4 clears 0 and 1 and sets 4,
        // giving {4}.
        for (int i = 0; i < selectedArr.length; i++) {
            switch (selectedArr[i]) {
                case 0: // 只保留第0项
                    for (int j = 0; j < 9; j++) {
                        if (j == 0) {
                            flags.set(j, 1);
                        } else {
                            flags.set(j, 0);
                        }
                    }
                    break;
                case 1: // 只保留第1项
                    for (int j = 0; j < 9; j++) {
                        if (j == 1) {
                            flags.set(j, 1);
                        } else {
                            flags.set(j, 0);
                        }
                    }
                    break;
                default:
                    flags.set(0, 0);
                    flags.set(1, 0);
                    flags.set(selectedArr[i], 1);
                    break;
            }
        }

        // Collects the set indices in ascending order; an empty selectedArr yields an empty array.
        for (int i = 0; i < 9; i++) {
            if (flags.get(i) != 0) {
                indices.add(i);
            }
        }
        selectedDays = new Integer[indices.size()];
        for (int i = 0; i < indices.size(); i++) {
            selectedDays[i] = indices.get(i);
        }
        return selectedDays;
    }


}

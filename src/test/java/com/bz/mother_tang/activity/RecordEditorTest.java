/*
 * Drives the diet, exercise, body-value and medicine editors from the record list of the main
 * screen. Each test uses its own user id, so records on the shared server never mix between tests.
 * The small helpers act as a user would. `choose` and `type` open a row's dialog and answer it,
 * `time` sets a time picker, `row` finds a list row by its text once an editor has closed, and
 * `tapRow` reopens that row's editor. `locked` and `delete` reuse one flow across the four record
 * kinds: the kind is selected by the intent extra name and the view ids passed in.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.bean.ExerciseInfo;
import com.bz.mother_tang.bean.MedicineInfo;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

/** The diet, exercise, body-value and medicine editors, used from the 记录 tab of a user of their own. */
@RunWith(RobolectricTestRunner.class)
public class RecordEditorTest {

    private final Host host = new Host();
    /**
     * Set by `recordTab` and read by `row`, so `recordTab` must run before any list lookup.
     */
    private MainActivity main;

    private void recordTab(String uid) {
        Host.signIn();
        // The signed-in user's id is replaced, so the list shows only the records made under this
        // id.
        AppContext.getInstance().getUserInfo().setId(uid);
        main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Tab 3 is the record tab, and the 1500 ms run lets it load its list.
        MainActivity.tabHost.setCurrentTab(3);
        host.run(1500);
    }

    private Activity open(Class<? extends Activity> screen) {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        host.run(200);
    }

    private MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(Activity a, int row, String item) {
        tap(a, row);
        ListView list = dialog().getListView();
        for (int i = 0; i < list.getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals(item)) list.performItemClick(list.getChildAt(i), i, i);
        host.run(200);
    }

    private void type(Activity a, int row, String text) {
        tap(a, row);
        dialog().getInputEditText().setText(text);
        // The dialog is looked up again for each step. It stays the latest dialog while the text
        // is set and the button pressed.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        host.run(200);
    }

    private void time(Activity a, int row, int hour, int minute) {
        tap(a, row);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(200);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Back on the list once the editor has closed: the row showing text, or null. */
    private View row(String text) {
        assertTrue(host.run(1500) instanceof MainActivity);
        ExpandableListView list = ((PullToRefreshExpandableListView) main.findViewById(R.id.record_expandable_list))
                .getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Row layouts differ, so a view id missing from a row is skipped rather than read.
            for (int id : new int[] {R.id.record_tv_type, R.id.record_ev_type, R.id.record_detailed})
                if (row.findViewById(id) != null && text(row, id).equals(text)) return row;
        }
        return null;
    }

    private Activity tapRow(String text) {
        View row = row(text);
        // The row's parent is the list, and its flat position is derived from the view itself.
        // This fails if `row` returned null.
        ExpandableListView list = (ExpandableListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        return host.run(1000);
    }

    /** The same record as the server would send it with canUpdate false: it can't be changed. */
    private Activity locked(Activity editor, String extra, int saveButton, int row) throws Exception {
        // Each record type has its own `setCanUpdate(Boolean)`, so it is called by reflection on
        // whatever object the extra holds.
        Serializable record = editor.getIntent().getSerializableExtra(extra);
        record.getClass().getMethod("setCanUpdate", Boolean.class).invoke(record, false);
        // The old editor is finished first, so only the locked copy stays open on top of the list.
        editor.finish();
        Activity a = host.start(new Intent(editor, editor.getClass()).putExtra(extra, record));
        assertEquals(View.GONE, a.findViewById(saveButton).getVisibility());
        // Any row tap on a locked record is refused with the toast instead of a dialog.
        tap(a, row);
        assertEquals("此记录不能进行修改！", ShadowToast.getTextOfLatestToast());
        // The locked editor is returned so the delete flow can run on it: deleting still works
        // when changes are locked.
        return a;
    }

    /** Delete asks first: cancelling keeps the record, confirming removes it. */
    private void delete(Activity editor, int deleteButton) {
        tap(editor, deleteButton);
        assertEquals("确定要删除这条记录吗？", dialog().getTitleView().getText().toString());
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        // After cancelling, the editor is still on top and not finishing, so nothing was deleted.
        assertFalse(host.run(500).isFinishing());
        tap(editor, deleteButton);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void dietRecordIsAddedChangedAndDeleted() throws Exception {
        recordTab("20611");
        Activity diet = open(DietActivity.class);
        choose(diet, R.id.diet_layout_diet_type, "午餐");
        type(diet, R.id.diet_layout_name, "番茄炒蛋");
        time(diet, R.id.diet_layout_time, 12, 5);
        type(diet, R.id.diet_layout_heat, "350");
        tap(diet, R.id.diet_save_button);
        assertEquals("摄入热量350千卡", text(row("番茄炒蛋"), R.id.record_detailed));

        diet = tapRow("番茄炒蛋");
        assertEquals("午餐", text(diet, R.id.diet_ev_diet_type));
        // The picked 12:05 comes back from the server with seconds, as 12:05:00.
        assertEquals("12:05:00", text(diet, R.id.diet_ev_time));
        type(diet, R.id.diet_layout_heat, "400");
        tap(diet, R.id.diet_save_button);
        assertEquals("摄入热量400千卡", text(row("番茄炒蛋"), R.id.record_detailed));

        // The record reopened from the list is locked and then deleted. Afterwards, no row shows
        // its name.
        delete(locked(tapRow("番茄炒蛋"), "dietInfo", R.id.diet_save_button, R.id.diet_layout_name),
                R.id.diet_delete_button);
        assertNull(row("番茄炒蛋"));
    }

    @Test
    public void exerciseRecordIsAddedChangedAndDeleted() throws Exception {
        recordTab("20612");
        Activity exercise = open(ExerciseActivity.class);
        choose(exercise, R.id.exercise_layout_type, "游泳");
        choose(exercise, R.id.exercise_layout_duration, "30分钟");
        time(exercise, R.id.exercise_layout_time, 18, 30);
        ((EditText) exercise.findViewById(R.id.exercise_ev_remark)).setText("晚饭后游泳");
        tap(exercise, R.id.exercise_save_button);
        assertEquals("游泳", text(row("晚饭后游泳"), R.id.record_tv_type));

        exercise = tapRow("晚饭后游泳");
        assertEquals("30分钟", text(exercise, R.id.exercise_ev_duration));
        assertEquals("18:30:00", text(exercise, R.id.exercise_ev_time));
        choose(exercise, R.id.exercise_layout_type, "散步");
        tap(exercise, R.id.exercise_save_button);
        assertEquals("散步", text(row("晚饭后游泳"), R.id.record_tv_type));

        delete(locked(tapRow("晚饭后游泳"), "exerciseInfo", R.id.exercise_save_button, R.id.exercise_layout_type),
                R.id.exercise_delete_button);
        assertNull(row("晚饭后游泳"));
    }

    @Test
    public void bodyValuesAreAddedChangedAndDeleted() throws Exception {
        recordTab("20613");
        Activity body = open(BodyStatusActivity.class);
        type(body, R.id.body_layout_sugar, "7");
        type(body, R.id.body_layout_pressur, "85");
        type(body, R.id.body_layout_glycosylated, "6");
        time(body, R.id.body_layout_time, 7, 0);
        ((EditText) body.findViewById(R.id.body_ev_remark)).setText("早起空腹");
        tap(body, R.id.body_save_button);
        // A body-value row is found by its type label, since it has no name of its own. All three
        // values appear in one line.
        assertEquals("血糖:7mmol/L  血压85mmHg  糖化血红蛋白6%", text(row("身体指标"), R.id.record_ev_type));

        body = tapRow("身体指标");
        assertEquals("早起空腹", text(body, R.id.body_ev_remark));
        assertEquals("07:00:00", text(body, R.id.body_ev_time));
        type(body, R.id.body_layout_sugar, "9");
        tap(body, R.id.body_save_button);
        assertEquals("血糖:9mmol/L  血压85mmHg  糖化血红蛋白6%", text(row("身体指标"), R.id.record_ev_type));

        delete(locked(tapRow("身体指标"), "bodyStatus", R.id.body_save_button, R.id.body_layout_sugar),
                R.id.body_delete_button);
        assertNull(row("身体指标"));
    }

    @Test
    public void medicineRecordIsAddedChangedAndDeleted() throws Exception {
        recordTab("20614");
        Activity medicine = open(MedicineActivity.class);
        choose(medicine, R.id.medicine_layout_type, "二甲双胍");
        time(medicine, R.id.medicine_layout_time, 8, 15);
        ((EditText) medicine.findViewById(R.id.medicine_ev_remark)).setText("早饭后一片");
        tap(medicine, R.id.medicine_save_button);
        assertEquals("二甲双胍", text(row("早饭后一片"), R.id.record_detailed));

        medicine = tapRow("早饭后一片");
        assertEquals("08:15:00", text(medicine, R.id.medicine_ev_time));
        choose(medicine, R.id.medicine_layout_type, "阿卡波糖");
        tap(medicine, R.id.medicine_save_button);
        assertEquals("阿卡波糖", text(row("早饭后一片"), R.id.record_detailed));

        delete(locked(tapRow("早饭后一片"), "medicineInfo", R.id.medicine_save_button, R.id.medicine_layout_type),
                R.id.medicine_delete_button);
        assertNull(row("早饭后一片"));
    }

    @Test
    public void anAutoCreatedDietRecordChangesOnlyItsEatenShare() throws Exception {
        Host.signIn();
        Host.Replies saved = new Host.Replies();
        // The record is created through the API rather than the editor, and this is treated as
        // system-made. It starts with 280 kcal eaten in full.
        MobileApi.saveOrUpdateDietHistory("20615", "燕麦牛奶粥", "2016-03-01 07:30:00", "1", "12", 1, "6", "45",
                "280", "1", "280", saved);
        // Waits for one reply to arrive on `saved` before the list is opened, so the record is
        // already listed.
        host.await(saved, 1);
        recordTab("20615");
        Activity diet = tapRow("燕麦牛奶粥");
        tap(diet, R.id.diet_layout_name);
        assertEquals("系统自动生成的记录只能修改进食比例", ShadowToast.getTextOfLatestToast());
        // Tapping the name shows only a toast: no dialog is opened.
        assertNull(ShadowDialog.getLatestDialog());
        choose(diet, R.id.diet_layout_percentage, "一半");
        tap(diet, R.id.diet_save_button);
        View row = row("燕麦牛奶粥");
        assertEquals("一半", text(row, R.id.record_ev_type));
        // Choosing half halves the intake shown: 280 / 2 = 140 kcal.
        assertEquals("摄入热量140千卡", text(row, R.id.record_detailed));
    }

    /** Back from another app (the screen stopped, then started again), a record's editor keeps what was changed. */
    @Test
    public void editorsKeepWhatWasEnteredWhenTheScreenComesBack() {
        Host.signIn();
        MedicineInfo pill = new MedicineInfo();
        pill.setId("1");
        pill.setName("二甲双胍");
        pill.setRemark("早饭后");
        pill.setTime("2016-03-01 08:15:00");
        pill.setCanUpdate(true);
        ExerciseInfo walk = new ExerciseInfo();
        walk.setId("2");
        walk.setSportTypeId("1");
        walk.setSportDuration("30");
        walk.setRemark("晚饭后");
        walk.setMeasureTime("2016-03-01 18:30:00");
        walk.setCanUpdate(true);
        Intent[] editors = {new Intent(RuntimeEnvironment.getApplication(), MedicineActivity.class).putExtra("medicineInfo", pill),
                new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class).putExtra("exerciseInfo", walk)};
        int[][] rows = {{R.id.medicine_layout_time, R.id.medicine_ev_time, R.id.medicine_ev_remark},
                {R.id.exercise_layout_time, R.id.exercise_ev_time, R.id.exercise_ev_remark}};
        for (int i = 0; i < editors.length; i++) {
            Activity editor = host.start(editors[i]);
            // 3:07 is set and the remark changed, and neither value is saved before the screen is
            // stopped.
            time(editor, rows[i][0], 3, 7);
            ((EditText) editor.findViewById(rows[i][2])).setText("改过");
            // This is the full sequence of leaving for another app and coming back. It does not
            // recreate the activity.
            host.controller(editor).pause().stop().restart().start().resume();
            host.run(200);
            // The picked time survives with seconds added: 3:07 becomes 03:07:00.
            assertEquals("03:07:00", text(editor, rows[i][1]));
            assertEquals("改过", text(editor, rows[i][2]));
        }
    }

    @Test
    public void aDietRecordWithoutItsRequiredValuesIsNotSent() {
        recordTab("20616");
        Activity diet = open(DietActivity.class);
        type(diet, R.id.diet_layout_name, "苹果");
        tap(diet, R.id.diet_save_button);
        // Only the name is filled in. The meal type and the actual heat are both required, so
        // saving is refused.
        assertEquals("餐类、实际摄入热量不能为空", ShadowToast.getTextOfLatestToast());
        // The editor must still be the top screen and not finishing 1000 ms later, which shows no
        // request closed it.
        assertTrue(host.run(1000) == diet && !diet.isFinishing());
    }
}

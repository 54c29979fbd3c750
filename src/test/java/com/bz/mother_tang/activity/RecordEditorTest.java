package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordEditorTest {

    private final Host host = new Host();

    private <T extends Activity> T open(Class<T> screen) {
        Host.signIn();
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
        MaterialDialog d = dialog();
        ListView list = d.getListView();
        for (int i = 0; i < list.getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals(item)) list.performItemClick(list.getChildAt(i), i, i);
        host.run(200);
    }

    private void type(Activity a, int row, String text) {
        tap(a, row);
        dialog().getInputEditText().setText(text);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        host.run(200);
    }

    private void time(Activity a, int row, int h, int m) {
        tap(a, row);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(h, m);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(200);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newDietRecordIsSaved() throws Exception {
        DietActivity diet = open(DietActivity.class);
        choose(diet, R.id.diet_layout_diet_type, "午餐");
        type(diet, R.id.diet_layout_name, "番茄炒蛋X1");
        time(diet, R.id.diet_layout_time, 12, 5);
        type(diet, R.id.diet_layout_heat, "350");
        System.out.println(text(diet, R.id.diet_ev_diet_type) + "|" + text(diet, R.id.diet_ev_name) + "|" + text(diet, R.id.diet_ev_date) + " " + text(diet, R.id.diet_ev_time) + "|" + text(diet, R.id.diet_ev_heat));
        Host.draw(diet, new File("/tmp/issue6-diet.png"));
        tap(diet, R.id.diet_save_button);
        host.run(1500);
        System.out.println("finishing " + diet.isFinishing() + " toast " + ShadowToast.getTextOfLatestToast());
    }
}

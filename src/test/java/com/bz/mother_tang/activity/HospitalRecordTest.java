package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.util.PhotoStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HospitalRecordTest {

    private final Host host = new Host();

    @Test
    public void newVisitWithCameraShotIsSaved() throws Exception {
        Host.signIn();
        FakeMediaStore.install();
        HospitalRecordActivity visit = host.start(new Intent(RuntimeEnvironment.getApplication(), HospitalRecordActivity.class));
        visit.findViewById(R.id.hospital_layout_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        host.run(100);
        assertEquals("2024-03-05", ((TextView) visit.findViewById(R.id.hospital_tv_date)).getText().toString());
        ((TextView) visit.findViewById(R.id.other_ev_remark)).setText("hospital-new-7");

        camera(visit, 0xFF2060C0);
        host.run(500);
        System.out.println("BITMAPS " + PhotoStore.bitmaps.size() + " URLS " + PhotoStore.photoUrls);
        Host.draw(visit, new File("/tmp/build-issue7/hospital_new.png"));

        visit.findViewById(R.id.other_save_button).performClick();
        host.run(1500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing " + visit.isFinishing());
        System.out.println("REC " + record("4", "hospital-new-7"));
    }

    /** Taps the add cell, then 拍照; plays the camera app: writes the file it was handed, returns RESULT_OK. */
    private void camera(Activity screen, int color) throws Exception {
        GridView grid = screen.findViewById(R.id.noScrollgridview);
        int add = PhotoStore.photoUrls.size();
        grid.performItemClick(grid.getChildAt(add), add, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FakeMediaStore.jpeg(FakeMediaStore.file(output), color);
        host.controller(screen).pause().stop();
        host.controller(screen).restart();
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
        host.controller(screen).resume();
    }

    /** The stand-in's record of this user and type with the given remark, as the record list gets it. */
    static JSONObject record(String type, String remark) throws Exception {
        String param = "{\"id\":\"10001\",\"typeId\":\"" + type + "\",\"pageIndex\":\"0\"}";
        URL url = new URL(System.getProperty("mother_tang.server")
                + "/Mother_Tang/mobileapi/getHistoryListByType?paramJson=" + URLEncoder.encode(param, "UTF-8"));
        try (InputStream in = url.openStream()) {
            JSONArray days = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("result");
            for (int i = 0; i < days.length(); i++) {
                JSONArray data = days.getJSONObject(i).getJSONArray("data");
                for (int j = 0; j < data.length(); j++) {
                    if (remark.equals(data.getJSONObject(j).getString("remark"))) {
                        return data.getJSONObject(j);
                    }
                }
            }
        }
        return null;
    }
}

/*
 * Tests the hospital visit screen with real saves through the app's API and read-back through the
 * record list endpoint. open signs in, installs FakeMediaStore, points external storage at the
 * parent of the app's photo folder and starts the screen, either blank or filled from a record
 * passed as a HospitalInfo extra. camera taps the grid's last cell, picks the camera in the popup,
 * writes the file the intent asked for and returns RESULT_OK around a stop and restart; shown
 * reads a cell's centre colour. The static helpers are package-visible so other screens' tests can
 * reuse them, and PhotoStore's static lists hold the screen's current photos.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.bean.HospitalInfo;
import com.bz.mother_tang.util.FileUtils;
import com.bz.mother_tang.util.PhotoStore;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HospitalRecordTest {

    private final Host host = new Host();

    @Test
    public void newVisitWithCameraShotIsSaved() throws Exception {
        HospitalRecordActivity visit = open(null);
        visit.findViewById(R.id.hospital_layout_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March, which is read back below as
        // 2024-03-05.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        host.run(100);
        ((TextView) visit.findViewById(R.id.other_ev_remark)).setText("hospital-new-7");
        // One blue shot goes into cell 0.
        camera(host, visit, Color.BLUE);
        host.run(500);
        assertEquals(Color.BLUE, shown(visit, 0));

        visit.findViewById(R.id.other_save_button).performClick();
        host.run(1500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The loading dialog must be hidden once the save has finished.
        assertFalse(visit.loadingDialog.isShowing());
        assertTrue(visit.isFinishing());
        // The first broadcast the application sent must carry this action.
        assertEquals("record.broadcast.action",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // The saved visit is found again by its remark, which no other test uses.
        JSONObject saved = record("4", "hospital-new-7");
        assertEquals("2024-03-05", saved.getString("visitTime"));
        // The one shot became one photo URL.
        assertEquals(1, photos(saved).length);
    }

    @Test
    public void editedVisitShowsServerPhotosAndSendsChanges() throws Exception {
        Host.signIn();
        // Three photos seeded through MobileApi put red, green and blue into the server's order.
        seed("hospital-edit-7", Color.RED, Color.GREEN, Color.BLUE);
        JSONObject before = record("4", "hospital-edit-7");
        String[] old = photos(before);
        HospitalRecordActivity visit = open(before);
        // 1500 ms gives the three server photos time to download into the grid.
        host.run(1500);
        assertEquals(Color.RED, shown(visit, 0));
        assertEquals(Color.GREEN, shown(visit, 1));
        assertEquals(Color.BLUE, shown(visit, 2));

        GridView grid = (GridView) visit.findViewById(R.id.noScrollgridview);
        // Tapping the first photo opens the viewer, and the record screen is then paused and
        // stopped as it would be behind it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PhotoActivity viewer = (PhotoActivity) host.run(300);
        host.controller(visit).pause().stop();
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        host.run(100);
        // Page 1 is the green photo, so deleting it and confirming leaves red and blue.
        viewer.findViewById(R.id.photo_bt_del).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.run(200);
        assertEquals(2, viewer.photoPaths.size());
        // The viewer's paths end with the server's photo names, so they are compared with
        // endsWith.
        assertTrue(((String) viewer.photoPaths.get(0)).endsWith(old[0]));
        assertTrue(((String) viewer.photoPaths.get(1)).endsWith(old[2]));
        viewer.findViewById(R.id.photo_bt_exit).performClick();
        host.run(300);
        // Restarting and resuming brings the record screen back, where it must show what the
        // shared photo lists now hold.
        host.controller(visit).restart().resume();
        host.run(300);
        // Two photos plus the add cell make three entries.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(Color.RED, shown(visit, 0));
        assertEquals(Color.BLUE, shown(visit, 1));

        // The new shot follows the two kept photos, so the save sends old[0], old[2] and the new
        // photo in that order, with old[1] dropped.
        camera(host, visit, Color.BLUE);
        host.run(500);
        visit.findViewById(R.id.other_save_button).performClick();
        host.run(1500);
        assertTrue(visit.isFinishing());
        String[] now = photos(record("4", "hospital-edit-7"));
        assertEquals(3, now.length);
        assertEquals(old[0], now[0]);
        assertEquals(old[2], now[1]);
        assertFalse(Arrays.asList(now).contains(old[1]));
    }

    @Test
    public void threePhotosLoadedOutOfOrderEndInServerOrder() throws Exception {
        HospitalRecordActivity visit = open(null);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            // Three URLs in server order go into PhotoStore.photoUrls; the listener must place
            // each bitmap by its URL's index, not by the order it arrives in.
            PhotoStore.photoUrls.add(Host.server().baseUrl() + "Mother_Tang/upload/order" + i + ".jpg");
        }
        HospitalImageLoadingListener listener = new HospitalImageLoadingListener(visit);
        // Loads finish in the order 1, 0, 2, yet the cells must still show red, green and blue.
        for (int i : new int[] {1, 0, 2}) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            listener.onLoadingComplete(PhotoStore.photoUrls.get(i), null, bitmap);
        }
        host.run(300);
        for (int i = 0; i < 3; i++) {
            assertEquals(colors[i], shown(visit, i));
        }
    }

    @Test
    public void aShotThatCannotBeReadKeepsItsCellAndTheNextShotShows() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file with no picture decodes to null, as on a device
        // The shared check runs with this test's host on a blank screen.
        unreadableShotKeepsItsCell(host, open(null));
    }

    @Test
    public void addCellHiddenAtThreePhotosShowsAgainWhenItsViewIsReused() throws Exception {
        HospitalRecordActivity visit = open(null);
        // Three shots fill the grid, so the add cell at index 3 is hidden.
        for (int color : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
            camera(host, visit, color);
            host.run(500);
        }
        addCellShowsAgainWhenReused(visit);
    }

    @Test
    public void visitWithoutRemarkOrPhotoIsRefused() throws Exception {
        HospitalRecordActivity visit = open(null);
        visit.findViewById(R.id.other_save_button).performClick();
        host.run(300);
        assertEquals("备注和照片不能同时为空", ShadowToast.getTextOfLatestToast());
        assertFalse(visit.loadingDialog.isShowing());
        assertFalse(visit.isFinishing());
    }

    @Test
    public void deletedVisitIsGoneFromServer() throws Exception {
        Host.signIn();
        // Seeded with no photos, so its URL field is empty and photos() would give an empty array.
        seed("hospital-delete-7");
        HospitalRecordActivity visit = open(record("4", "hospital-delete-7"));
        visit.findViewById(R.id.other_delete_button).performClick();
        host.run(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(visit.isFinishing());
        // record returns null when no entry has the remark, so a null here means the visit is
        // gone.
        assertNull(record("4", "hospital-delete-7"));
    }

    private HospitalRecordActivity open(JSONObject r) throws Exception {
        Host.signIn();
        FakeMediaStore.install();
        // One device: its storage stays where the app's FileUtils found it in an earlier test.
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtils.photoDir).getParentFile().toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalRecordActivity.class);
        // A null record opens a blank visit; otherwise the fields are copied from the record's
        // JSON, the photo URLs as one |-joined string.
        if (r != null) {
            HospitalInfo info = new HospitalInfo();
            info.setId(r.getString("id"));
            info.setTime(r.getString("visitTime"));
            info.setRemark(r.getString("remark"));
            info.setHospitalImageBigUrl(r.getString("doctorOrderImageBigUrl"));
            info.setCanUpdate(r.getBoolean("canUpdate"));
            intent.putExtra("hospitalInfo", info);
        }
        return host.start(intent);
    }

    /** A visit with photos of the given colours, saved through the app's API. */
    private void seed(String remark, int... colors) throws Exception {
        // Saved for user 10001, the id that record() queries.
        MobileApi.saveHospitalizationHistory("10001", "2024-03-01", jpegs(colors), remark, new Ignore());
        host.run(800);
    }

    static File[] jpegs(int... colors) throws Exception {
        File[] files = new File[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Temp files, so each seed writes fresh pictures.
            files[i] = File.createTempFile("seed", ".jpg");
            FakeMediaStore.jpeg(files[i], colors[i]);
        }
        return files;
    }

    /** A shot whose file holds no picture keeps its cell, and the next shot shows in the cell after it. */
    static void unreadableShotKeepsItsCell(Host host, Activity screen) throws Exception {
        camera(host, screen, null);
        host.run(500);
        camera(host, screen, Color.BLUE);
        host.run(500);
        // Cell 1 is checked because the unreadable shot still holds cell 0.
        assertEquals(Color.BLUE, shown(screen, 1));
    }

    /** With three photos the add cell is hidden; once a photo goes, its view reused for a photo shows again. */
    static void addCellShowsAgainWhenReused(Activity screen) {
        GridView grid = (GridView) screen.findViewById(R.id.noScrollgridview);
        // With three photos, child 3 is the add cell.
        View hidden = grid.getChildAt(3);
        assertEquals(View.GONE, hidden.getVisibility());
        // Removing the third photo from both shared lists makes position 2 the add cell again, and
        // getView with the hidden view as convertView must make it visible.
        PhotoStore.photoUrls.remove(2);
        PhotoStore.bitmaps.remove(2);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(2, hidden, grid).getVisibility());
    }

    /**
     * Taps the add cell, then 拍照; plays the camera app: writes the file it was handed (nothing for a
     * null colour), returns RESULT_OK.
     */
    static void camera(Host host, Activity screen, Integer color) throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.noScrollgridview);
        // The add cell is always the last entry, at count - 1.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, 0);
        // The popup is read from the application's shadow as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        // The camera intent names its output as a uri from FakeMediaStore, and file(uri) turns it
        // back into the path to write.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (color != null) FakeMediaStore.jpeg(FakeMediaStore.file(output), color);
        // The screen is stopped and restarted before the result arrives, the order a device goes
        // through while the camera app is in front.
        host.controller(screen).pause().stop();
        host.controller(screen).restart();
        // The result arrives with RESULT_OK and the original intent before resume.
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
        host.controller(screen).resume();
    }

    /** The colour in the middle of the photo grid's cell, as the user sees it. */
    static int shown(Activity screen, int cell) {
        GridView grid = (GridView) screen.findViewById(R.id.noScrollgridview);
        ImageView view = (ImageView) grid.getChildAt(cell);
        android.graphics.Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Each channel becomes 0 or 255 by halves, so JPEG noise still matches: a red of 240 gives
        // 240/128*255 = 255 and a green of 20 gives 0, which yields Color.RED.
        return Color.rgb(Color.red(c) / 128 * 255, Color.green(c) / 128 * 255, Color.blue(c) / 128 * 255);
    }

    static String[] photos(JSONObject r) throws Exception {
        // Visit records keep their photos in doctorOrderImageBigUrl; a record without that field
        // is read from otherImageBigUrl.
        String urls = r.has("doctorOrderImageBigUrl") ? r.getString("doctorOrderImageBigUrl") : r.getString("otherImageBigUrl");
        // An empty string means no photos; otherwise the URLs are split on the | separator.
        return urls.isEmpty() ? new String[0] : urls.split("\\|");
    }

    /** The stand-in's record of this user and type with the given remark, as the record list gets it. */
    static JSONObject record(String type, String remark) throws Exception {
        // Asks for page 0 of user 10001's records of the given type.
        String param = "{\"id\":\"10001\",\"typeId\":\"" + type + "\",\"pageIndex\":\"0\"}";
        URL url = new URL(Host.server().baseUrl() + "mobileapi/getHistoryListByType?paramJson="
                + URLEncoder.encode(param, "UTF-8"));
        try (InputStream in = url.openStream()) {
            // result is a list of days, each with a data list of records; the first record whose
            // remark matches is returned, and null if none does.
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

    /**
     * Drops both outcomes, for seeds whose effect is checked later through record().
     */
    static class Ignore extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int status, Header[] headers, byte[] body) {
        }

        @Override
        public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
        }
    }
}

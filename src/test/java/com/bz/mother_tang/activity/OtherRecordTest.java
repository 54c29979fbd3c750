/*
 * Tests the "other record" editor: photo cells, the album picker, photo deletion and saving to the
 * server. Records are made through `MobileApi` with coloured JPEGs, which lets each photo cell be
 * identified by colour. They are read back with helpers shared from `HospitalRecordTest`. `open`
 * installs the fake media store and points external storage at the app's photo directory before
 * any screen starts. Covered screens are paused and stopped by hand so the lifecycle matches a
 * device.
 */
package com.bz.mother_tang.activity;

import static com.bz.mother_tang.activity.HospitalRecordTest.photos;
import static com.bz.mother_tang.activity.HospitalRecordTest.record;
import static com.bz.mother_tang.activity.HospitalRecordTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.bean.RecordInfo;
import com.bz.mother_tang.util.FileUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OtherRecordTest {

    private final Host host = new Host();

    @Test
    public void editedRecordTakesAlbumPhotosAndClosesOnSave() throws Exception {
        // Three pictures go into one album and one into another, so the first album should list a
        // count of 3.
        FakeMediaStore.add("相机", Color.GREEN);
        FakeMediaStore.add("相机", Color.BLUE);
        FakeMediaStore.add("相机", Color.YELLOW);
        FakeMediaStore.add("微信", Color.CYAN);
        // The record starts with one red photo, so cell 0 is red and cell 1 is the add cell.
        OtherRecordActivity other = open("other-edit-7", Color.RED);
        assertEquals(Color.RED, shown(other, 0));

        GridView grid = (GridView) other.findViewById(R.id.noScrollgridview);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        // The popup starts the album screen on top, so the editor is moved to stopped as a covered
        // activity would be.
        host.controller(other).pause().stop();
        ImageBucketActivity albums = (ImageBucketActivity) host.run(800);
        GridView albumGrid = (GridView) albums.findViewById(R.id.gridview);
        assertEquals("相机", ((TextView) albumGrid.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("3", ((TextView) albumGrid.getChildAt(0).findViewById(R.id.count)).getText().toString());
        assertTrue(((ImageView) albumGrid.getChildAt(0).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        albumGrid.performItemClick(albumGrid.getChildAt(0), 0, 0);
        ImageGridActivity pick = (ImageGridActivity) host.run(800);
        GridView images = (GridView) pick.findViewById(R.id.gridview);
        // The record already holds one photo and three are allowed in total. The first two taps
        // select, and the third is refused with the limit toast.
        for (int i = 0; i < 3; i++) {
            images.getChildAt(i).findViewById(R.id.image).performClick();
            host.run(100);
        }
        assertEquals("最多选择3张图片", ShadowToast.getTextOfLatestToast());
        Button done = (Button) pick.findViewById(R.id.bt);
        // The button counts only this session's picks: 2, not 3.
        assertEquals("完成(2)", done.getText().toString());
        done.performClick();
        host.run(300);
        // Returning from the picker restarts and resumes the editor, which then loads the picked
        // files into cells 1 and 2.
        host.controller(other).restart().resume();
        host.run(800);
        // A set is compared, so the test does not depend on which picked photo lands first.
        assertEquals(Set.of(Color.GREEN, Color.BLUE), Set.of(shown(other, 1), shown(other, 2)));

        other.findViewById(R.id.other_save_button).performClick();
        host.run(1500);
        assertTrue(other.isFinishing());
        // The saved record holds the original red photo plus the two picked ones: 1 + 2 = 3.
        assertEquals(3, photos(record("6", "other-edit-7")).length);
    }

    @Test
    public void deletingTheOnlyPhotoClosesViewerAndSaveRemovesItOnServer() throws Exception {
        OtherRecordActivity other = open("other-last-7", Color.RED);
        GridView grid = (GridView) other.findViewById(R.id.noScrollgridview);
        // Cell 0 is the only photo, so tapping it opens the viewer rather than the add popup.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PhotoActivity viewer = (PhotoActivity) host.run(300);
        host.controller(other).pause().stop();
        viewer.findViewById(R.id.photo_bt_del).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.run(300);
        // Deleting the last photo leaves nothing to view, so the viewer closes itself.
        assertTrue(viewer.isFinishing());
        host.controller(other).restart().resume();
        host.run(300);
        // With no photos left, the grid holds only the add cell.
        assertEquals(1, grid.getAdapter().getCount());
        other.findViewById(R.id.other_save_button).performClick();
        host.run(1500);
        assertTrue(other.isFinishing());
        assertEquals(0, photos(record("6", "other-last-7")).length);
    }

    @Test
    public void aShotThatCannotBeReadKeepsItsCellAndTheNextShotShows() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file with no picture decodes to null, as on a device
        HospitalRecordTest.unreadableShotKeepsItsCell(host, open(null));
    }

    @Test
    public void addCellHiddenAtThreePhotosShowsAgainWhenItsViewIsReused() throws Exception {
        // Three photos fill the limit, so the add cell starts hidden.
        HospitalRecordTest.addCellShowsAgainWhenReused(open("other-grid-7", Color.RED, Color.GREEN, Color.BLUE));
    }

    /** Opens a new other record (null remark) or, as the record list does, an other record with photos of the given colours saved through the app's API. */
    private OtherRecordActivity open(String remark, int... colors) throws Exception {
        // Sign-in and the fake media store come first because the editor reads both while
        // starting.
        Host.signIn();
        FakeMediaStore.install();
        // External storage is made the parent of the photo directory, so files the app writes
        // there land inside the test's storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtils.photoDir).getParentFile().toPath());
        if (remark == null) {
            return host.start(new Intent(RuntimeEnvironment.getApplication(), OtherRecordActivity.class));
        }
        MobileApi.saveOtherHistory("10001", HospitalRecordTest.jpegs(colors), remark, new HospitalRecordTest.Ignore());
        // The API call replies asynchronously. The 800 ms run lets the record reach the server
        // before it is read back by type "6" and remark.
        host.run(800);
        JSONObject r = record("6", remark);
        // Only the fields the editor reads are copied from the server's JSON into the extra.
        RecordInfo info = new RecordInfo();
        info.setId(r.getString("id"));
        info.setRemark(r.getString("remark"));
        info.setOtherImageBigUrl(r.getString("otherImageBigUrl"));
        info.setCanUpdate(r.getBoolean("canUpdate"));
        OtherRecordActivity other = host.start(new Intent(RuntimeEnvironment.getApplication(), OtherRecordActivity.class)
                .putExtra("recordInfo", info));
        host.run(1500);
        return other;
    }
}

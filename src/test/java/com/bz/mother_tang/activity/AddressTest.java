/*
 * Robolectric tests for address management against the stub server. The first test adds an address
 * through the contact picker and the area dialogs, then edits it, moves the default mark and
 * deletes it. The second keeps unsaved edits across a stop and restart and after a refused save.
 * The third refuses to save with empty fields. The nested provider answers the contact queries the
 * editor makes, and the helpers find list rows by street and click area items by name.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.bean.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /** The host's contacts: contact 7 is 李华 with one phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any uri whose path starts with /contacts gets the contact row. Every other query is
            // treated as a phone lookup and returns a number only when its selection ends with "=
            // 7", so another contact id yields no phones.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor contact = new MatrixCursor(new String[] {"_id", ContactsContract.Contacts.DISPLAY_NAME});
                contact.addRow(new Object[] {"7", "李华"});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
            if (selection.endsWith("= 7")) {
                phones.addRow(new Object[] {"13911112222"});
            }
            return phones;
        }

        /**
         * The remaining operations are stubbed because the tests only query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Host host = new Host();

    /**
     * Signs in without the login screen, then waits 1.5 s for the list to load from the stub.
     */
    private AddressManageActivity openList() {
        Host.signIn();
        host.start(new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class));
        return (AddressManageActivity) host.run(1500);
    }

    private static int indexOf(AddressManageActivity list, String street) {
        // Returns -1 when no address has that street.
        for (int i = 0; i < list.addressList.size(); i++) {
            if (list.addressList.get(i).getStreet().equals(street)) {
                return i;
            }
        }
        return -1;
    }

    private static View row(AddressManageActivity list, String street) {
        ListView view = (ListView) list.findViewById(R.id.lv_address_list);
        // getChildAt counts only the rows on screen, so the index is made relative to the first
        // visible row. An off-screen row gives null.
        return view.getChildAt(indexOf(list, street) - view.getFirstVisiblePosition());
    }

    private static void pickItem(String item) {
        // The area picker shows a new AlertDialog per level, so the latest dialog is always the
        // current level.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).equals(item)) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        // Fails with the item's name when the dialog does not offer it.
        throw new AssertionError(item);
    }

    @Test
    public void addFromContactAndAreaThenEditSetDefaultAndDelete() throws Exception {
        // Registers the provider under the contacts authority so the editor's contact queries
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AddressManageActivity list = openList();
        // nanoTime makes the street unique, because one stub server serves every test in the JVM.
        String street = "文三路" + System.nanoTime() + "号";

        list.findViewById(R.id.address_add_button).performClick();
        AddressEditActivity edit = (AddressEditActivity) host.run(300);
        edit.findViewById(R.id.iv_choose_contact).performClick();
        // The pick intent is only recorded: the host never starts it because it names no
        // component.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with contact 7, whose name and phone the provider supplies.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        edit.findViewById(R.id.address_edit_layout_area).performClick();
        // The three picks walk the province, city and district levels in order.
        pickItem("浙江省");
        pickItem("杭州市");
        pickItem("西湖区");
        ((EditText) edit.findViewById(R.id.address_edit_street_ev)).setText(street);
        // Gives queued UI work a turn before the save click.
        host.run(100);
        edit.findViewById(R.id.address_edit_save_button).performClick();
        // The editor finishing leaves the list on top. The row checks below show that the list now
        // holds the new address.
        assertTrue(host.run(1500) == list);
        int count = list.addressList.size();
        View added = row(list, street);
        assertEquals("李华", ((TextView) added.findViewById(R.id.address_tv_name)).getText().toString());
        assertEquals("13911112222", ((TextView) added.findViewById(R.id.address_tv_telephone)).getText().toString());
        // The shown address joins area and street with no separator.
        assertEquals("浙江省杭州市西湖区" + street,
                ((TextView) added.findViewById(R.id.address_address)).getText().toString());
        String id = list.addressList.get(indexOf(list, street)).getId();

        // Editing keeps the address: same id, new street, no extra entry.
        ListView listView = (ListView) list.findViewById(R.id.lv_address_list);
        // Clicking the row opens the editor on that address with its fields filled in.
        listView.performItemClick(added, indexOf(list, street), 0);
        edit = (AddressEditActivity) host.run(300);
        EditText streetEdit = (EditText) edit.findViewById(R.id.address_edit_street_ev);
        assertEquals(street, streetEdit.getText().toString());
        streetEdit.setText(street + "2室");
        edit.findViewById(R.id.address_edit_save_button).performClick();
        assertTrue(host.run(1500) == list);
        assertEquals(count, list.addressList.size());
        assertEquals(-1, indexOf(list, street));
        street += "2室";
        assertEquals(id, list.addressList.get(indexOf(list, street)).getId());

        // The editor saves with the default mark; marking another address moves it there.
        String other = list.addressList.get(indexOf(list, street) == 0 ? 1 : 0).getStreet();
        ((CheckBox) row(list, other).findViewById(R.id.ck_default)).performClick();
        host.run(1500);
        for (AddressInfo address : list.addressList) {
            // isDefault is the string "1" for the single default address and "0" for every other.
            assertEquals(address.getStreet().equals(other) ? "1" : "0", address.getIsDefault());
        }
        assertTrue(((CheckBox) row(list, other).findViewById(R.id.ck_default)).isChecked());

        // Delete asks first; cancelling keeps the address.
        row(list, street).findViewById(R.id.layout_address_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        host.run(1000);
        assertEquals(count, list.addressList.size());
        row(list, street).findViewById(R.id.layout_address_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.run(1500);
        // Confirming removes exactly this address.
        assertEquals(count - 1, list.addressList.size());
        assertEquals(-1, indexOf(list, street));
    }

    @Test
    public void editsOutliveLeavingTheAppAndARefusedSaveKeepsThem() {
        Host.signIn();
        // Id 999999 is one the stub has no address for, so saving it must be refused.
        AddressInfo gone = new AddressInfo(); // an address the server no longer has
        gone.setId("999999");
        gone.setRecipientName("李华");
        gone.setRecipientTelephone("13911112222");
        gone.setArea("浙江省杭州市西湖区");
        gone.setStreet("文三路1号");
        AddressEditActivity edit = host.start(new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class)
                .putExtra("addressInfo", gone));
        EditText streetEdit = (EditText) edit.findViewById(R.id.address_edit_street_ev);
        streetEdit.setText("文三路2号");
        // Stopping and restarting through the host's controller mirrors leaving the app and coming
        // back. The typed street must survive.
        host.controller(edit).pause().stop();
        host.controller(edit).restart().resume();
        assertEquals("文三路2号", streetEdit.getText().toString());

        edit.findViewById(R.id.address_edit_save_button).performClick();
        // The refused save leaves the editor on top, not finishing, with its text kept.
        assertTrue(host.run(1500) == edit);
        // 地址不存在 ("the address does not exist") is the message shown for the unknown id.
        assertEquals("地址不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("文三路2号", streetEdit.getText().toString());
    }

    @Test
    public void saveWithEmptyFieldsNamesThemAndSendsNothing() {
        Host.signIn();
        AddressEditActivity edit = host.start(new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class));
        ((EditText) edit.findViewById(R.id.address_edit_telephone_ev)).setText("13900000000");
        edit.findViewById(R.id.address_edit_save_button).performClick();
        // The toast names the three empty fields.
        assertEquals("联系人、地区、街道不能为空", ShadowToast.getTextOfLatestToast());
        // A second later the editor is still on top and not finishing, so nothing moved it away.
        assertTrue(host.run(1000) == edit);
        assertFalse(edit.isFinishing());
    }
}

/*
 * Form for adding or changing a delivery address. onCreate inflates the layout and wires the
 * contact icon, the area row and the save button to onClick. onStart fills the fields once from an
 * "addressInfo" extra when one is passed, which also sets addressId so that the save carries that
 * id. The contact icon opens the system contact picker, and onActivityResult copies the chosen
 * name and phone number into the form. The area row opens an AreaPickerDialog that reports back
 * through onAreaPicked. Saving checks the four fields, shows a progress dialog and sends them
 * through MobileApi, with saveHandler receiving the reply.
 */
package com.bz.mother_tang.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.bean.AddressInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.widget.AreaPickerDialog;
import com.bz.mother_tang.widget.AreaPickerListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class AddressEditActivity extends BaseActivity implements View.OnClickListener, AreaPickerListener {

    private LinearLayout areaLayout;
    private TextView areaText;
    private ImageView contactPickerIcon;
    private EditText nameEdit;
    private EditText telephoneEdit;
    private EditText streetEdit;
    private Button saveButton;

    /**
     * Built anew on every save click; the catch below dismisses it when the request cannot be
     * built.
     */
    MaterialDialog progressDialog;

    /**
     * Created lazily on the first click on the area row and reused after that, so its listener is
     * set only once.
     */
    private AreaPickerDialog areaPicker;

    /**
     * Empty for a new address; onStart sets it to the id of the address passed in, and it is sent
     * with every save.
     */
    private String addressId = "";

    private void initViews() {

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        contactPickerIcon = (ImageView) findViewById(R.id.iv_choose_contact);
        nameEdit = (EditText) findViewById(R.id.address_edit_name_ev);
        telephoneEdit = (EditText) findViewById(R.id.address_edit_telephone_ev);
        areaText = (TextView) findViewById(R.id.address_edit_detail_ev);
        streetEdit = (EditText) findViewById(R.id.address_edit_street_ev);
        areaLayout = (LinearLayout) findViewById(R.id.address_edit_layout_area);
        saveButton = (Button) findViewById(R.id.address_edit_save_button);

        contactPickerIcon.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onAreaPicked(String province, String city, String district) {
        // The three names are joined with no separator, e.g. "广东省", "深圳市" and "南山区" become
        // "广东省深圳市南山区", and this joined text is what the save sends as the area.
        areaText.setText(province + city + district);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact picker is started for a result (request code 0), so an OK result is
        // taken to carry a contact URI; a cancelled pick leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {

            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // The picked URI names one contact, so its first row is that contact.
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            nameEdit.setText(username);

            // This contact id selects that contact's rows in the phone table queried next.
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //得到联系人ID
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            // A contact may have several numbers; each one overwrites the field, so it ends with
            // the last row's number, and a contact with none leaves it unchanged.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                telephoneEdit.setText(usernumber);
            }
            phone.close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_choose_contact:
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
                break;
            case R.id.address_edit_layout_area:
                if (areaPicker == null) {
                    areaPicker = AreaPickerDialog.create(this);
                    areaPicker.setAreaPickerListener(this);
                }
                areaPicker.show();
                break;
            case R.id.address_edit_save_button:
                // Collects every empty field into one message joined with "、", e.g. an empty name
                // and street give "联系人、街道不能为空"; any non-empty message stops the save.
                String message = "";
                if (nameEdit.getText().toString().equals("")) message += "联系人";
                if (telephoneEdit.getText().toString().equals("")) {
                    if (!message.equals("")) message += "、";
                    message += "联系电话";
                }
                if (areaText.getText().toString().equals("")) {
                    if (!message.equals("")) message += "、";
                    message += "地区";
                }
                if (streetEdit.getText().toString().equals("")) {
                    if (!message.equals("")) message += "、";
                    message += "街道";
                }
                if (!message.equals("")) message += "不能为空";
                if (!message.equals("")) {
                    CommonUtil.showToast(this, message);
                    // Leaves the switch, so no progress dialog is shown and no request is sent.
                    break;
                }
                try {
                    // Created and shown before the call, so the catch can dismiss it if building
                    // the request throws.
                    progressDialog = CommonUtil.buildProgressDialog(this, getString(R.string.save_dialog_title));
                    progressDialog.show();
                    // The seventh argument is always "1", for both adding and editing.
                    MobileApi.saveOrUpdateAddress(AppContext.getInstance().getUserInfo().getUserId(), addressId, nameEdit.getText().toString(), areaText.getText().toString(), streetEdit.getText().toString(), telephoneEdit.getText().toString(), "1", saveHandler);
                } catch (Exception e) {
                    progressDialog.dismiss();
                    CommonUtil.showToast(this, R.string.packag_data_failed);
                }
                break;
        }
    }

    /**
     * Receives the reply to the save request; it is constructed with this activity.
     */
    private final AsyncHttpResponseHandler saveHandler
            = new AddressEditResponseHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        inflateContent(R.layout.activity_address_edit);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart, but the fields are filled from the extra only the first time, so edits
        // made before the page left the foreground are kept when it returns.
        AddressInfo addressInfo = (AddressInfo) getIntent().getSerializableExtra("addressInfo");
        if (addressInfo != null && addressId.isEmpty()) {
            // A passed address switches the title to the editing wording.
            getSupportActionBar().setTitle("修改地址");
            addressId = addressInfo.getId();
            nameEdit.setText(addressInfo.getRecipientName());
            telephoneEdit.setText(addressInfo.getRecipientTelephone());
            areaText.setText(addressInfo.getArea());
            streetEdit.setText(addressInfo.getStreet());
        }
    }
}

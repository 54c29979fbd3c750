/*
 * Routes a click in MainFragment's history list to one of six detail activities. It takes the
 * record from historyList by position and reads its historyTypeId through reflection. From that id
 * it picks the Bundle key, the cast and the target activity, then starts the activity from the
 * fragment's host. Any exception along the way, such as a missing field, a bad cast or a failed
 * start, becomes a single parsing-error toast.
 */
package com.bz.mother_tang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.BodyStatusActivity;
import com.bz.mother_tang.activity.DietActivity;
import com.bz.mother_tang.activity.ExerciseActivity;
import com.bz.mother_tang.activity.HospitalRecordActivity;
import com.bz.mother_tang.activity.MedicineActivity;
import com.bz.mother_tang.activity.OtherRecordActivity;
import com.bz.mother_tang.bean.BodyStatus;
import com.bz.mother_tang.bean.DietInfo;
import com.bz.mother_tang.bean.ExerciseInfo;
import com.bz.mother_tang.bean.HospitalInfo;
import com.bz.mother_tang.bean.MedicineInfo;
import com.bz.mother_tang.bean.RecordInfo;
import com.bz.mother_tang.util.CommonUtil;

import java.lang.reflect.Field;

/**
 * Opens the detail activity that matches the type of the clicked history record.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter position is used directly as the index, so historyList must hold the records
        // in the order the adapter shows them.
        Object record = fragment.historyList.get(position);
        try {
            // Reads historyTypeId by reflection, so the six record classes need no shared type.
            // getDeclaredField finds only fields declared on the class itself, not inherited ones.
            // A missing field ends in the toast below.
            Field f = record.getClass().getDeclaredField("historyTypeId");
            // setAccessible is needed because the field is private in the record classes, as in
            // MedicineInfo.
            f.setAccessible(true);
            // Any field type works because toString() is taken, so an Integer 5 matches just as
            // the string "5" does.
            String historyTypeId = f.get(record).toString();
            Intent intent = new Intent();
            // Each branch adds exactly one extra, so the target activity finds the record under a
            // single key.
            Bundle bundle = new Bundle();
            // Ids "1" to "6" each pair an extra key with an activity. The cast throws if the
            // record's class does not match its id.
            if ("1".equals(historyTypeId)) {
                bundle.putSerializable("dietInfo", (DietInfo) record);
                intent.setClass(fragment.getActivity(), DietActivity.class);
            } else if ("2".equals(historyTypeId)) {
                bundle.putSerializable("exerciseInfo", (ExerciseInfo) record);
                intent.setClass(fragment.getActivity(), ExerciseActivity.class);
            } else if ("3".equals(historyTypeId)) {
                bundle.putSerializable("bodyStatus", (BodyStatus) record);
                intent.setClass(fragment.getActivity(), BodyStatusActivity.class);
            } else if ("4".equals(historyTypeId)) {
                bundle.putSerializable("hospitalInfo", (HospitalInfo) record);
                intent.setClass(fragment.getActivity(), HospitalRecordActivity.class);
            } else if ("5".equals(historyTypeId)) {
                // Example: a MedicineInfo with historyTypeId "5" is stored under medicineInfo and
                // opens MedicineActivity. A DietInfo carrying "5" fails this cast and ends in the
                // toast.
                bundle.putSerializable("medicineInfo", (MedicineInfo) record);
                intent.setClass(fragment.getActivity(), MedicineActivity.class);
            } else if ("6".equals(historyTypeId)) {
                bundle.putSerializable("recordInfo", (RecordInfo) record);
                intent.setClass(fragment.getActivity(), OtherRecordActivity.class);
            }
            // For any other id, no class is set on the intent.
            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
        } catch (Exception e) {
            // Any failure in this block, including a null historyTypeId, shows a toast instead of
            // crashing.
            CommonUtil.showToast(fragment.getActivity(), R.string.abnormal_data_parsing);
        }
    }

    /**
     * Declared after onItemClick but set in the constructor, this field supplies historyList and
     * the host activity.
     */
    final MainFragment fragment;

    HistoryItemClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }
}

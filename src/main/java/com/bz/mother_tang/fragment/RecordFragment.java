/*
 * Shows the user's history records grouped by date in an expandable pull-to-refresh list, with
 * menu shortcuts to a chart screen and a filter screen. onCreate enables the options menu,
 * registers a broadcast receiver for "record.broadcast.action", inflates the layout, wires the
 * list through initViews and requests page 0. The adapter is built over the fragment's dates and
 * groups lists, which are kept parallel: groups.get(i) holds the record objects for dates.get(i).
 * parseRecords appends a page of JSON into those two lists and merges a date that continues across
 * pages, and refreshAdapter redraws the list. onDestroy unregisters the receiver registered in
 * onCreate.
 */
package com.bz.mother_tang.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.ChartRecordActivity;
import com.bz.mother_tang.activity.ChoiceOptionActivity;
import com.bz.mother_tang.adapter.RecordAdapter;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.bean.BodyStatus;
import com.bz.mother_tang.bean.DietInfo;
import com.bz.mother_tang.bean.ExerciseInfo;
import com.bz.mother_tang.bean.HospitalInfo;
import com.bz.mother_tang.bean.MedicineInfo;
import com.bz.mother_tang.bean.RecordInfo;
import com.bz.mother_tang.util.CommonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录页面Fragment
 *
 */
public class RecordFragment extends Fragment {

    /**
     * 广播接收器
     */
    BroadcastReceiver syncReceiver = new RecordChangeReceiver(this);

    /**
     * Inflated in onCreate; onCreateView returns it and only inflates when it is still null.
     */
    private View rootView;
    /**
     * Layouts for the loading state and the empty state; they are looked up in initViews but not
     * changed in this class.
     */
    LinearLayout loadLayout;
    LinearLayout noDataLayout;
    PullToRefreshExpandableListView listView;
    RecordAdapter adapter;

    /**
     * An empty string means all record types and selects MobileApi.getHistoryList; any other value
     * is sent as the type filter to getHistoryListByType.
     */
    String filterType = "";
    /**
     * dates holds one date string per group, and groups holds a List of record objects at the same
     * index, so both must grow and shrink together.
     */
    List dates = new ArrayList();
    List groups = new ArrayList();

    /**
     * Page counter passed by onCreate; loadRecords takes its own page argument, which shadows this
     * field.
     */
    int page = 0;

    /**
     * Requires rootView to be inflated. The refresh, group-click and child-click listeners all
     * receive this fragment so they can use its lists and methods.
     */
    public void initViews() {

        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_data);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.none_data);
        listView = (PullToRefreshExpandableListView) rootView.findViewById(R.id.record_expandable_list);
        // The expandable list starts hidden with GONE; this class does not show it again.
        listView.getRefreshableView().setVisibility(View.GONE);

        listView.setOnRefreshListener(new RecordRefreshListener(this));

        // Passing null removes the default expand/collapse arrow on group rows.
        listView.getRefreshableView().setGroupIndicator(null);

        listView.getRefreshableView().setOnGroupClickListener(new RecordGroupClickListener(this));

        listView.getRefreshableView().setOnChildClickListener(new RecordChildClickListener(this));

        // The adapter gets the same dates and groups lists that parseRecords fills, so new pages
        // reach it without rebuilding it.
        adapter = new RecordAdapter(getActivity(), listView.getRefreshableView(), dates, groups);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Ids 97 and 98 tie these two always-visible action items to the cases in
        // onOptionsItemSelected.
        menu.add(0, 97, 0, R.string.record_fragment_chart_title).setIcon(R.drawable.chart)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 98, 0, R.string.record_fragment_screen_title).setIcon(R.drawable.screening)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both cases open another activity and then still fall through to the superclass result,
        // so the item is not reported as consumed here.
        switch (item.getItemId()) {
            case 97:
                CommonUtil.navigateTo(getActivity(), ChartRecordActivity.class);
                break;
            case 98:
                CommonUtil.navigateTo(getActivity(), ChoiceOptionActivity.class);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The user id comes from the app-wide user info. A JSONException raised while the request is
     * built is shown as a toast and no request is sent.
     */
    public void loadRecords(int page) {
        try {
            if (filterType.equals("")) {
                // 全部记录
                MobileApi.getHistoryList(AppContext.getInstance().getUserInfo().getUserId(), String.valueOf(page), handler);
            } else {
                MobileApi.getHistoryListByType(AppContext.getInstance().getUserInfo().getUserId(), String.valueOf(page), filterType, handler);
            }
        } catch (JSONException e) {
            CommonUtil.showToast(getActivity(), R.string.packag_data_failed);
        }
    }

    /**
     * Notifies the adapter and then attaches it again, so the list shows the current contents of
     * dates and groups.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
        listView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * Appends one page of results to dates and groups. If a date group is already shown and the
     * first date in this page equals the last shown date, that date's records are added to the
     * last existing group and the entry is dropped from the page before the normal loop runs. For
     * example, with dates [A, B] and a page [B, C], B's records join the last group, the page
     * shrinks to [C], and dates becomes [A, B, C] without a second B. Any missing key throws
     * JSONException and leaves the lists partly updated.
     */
    public void parseRecords(JSONObject obj, List dates, List groups) throws JSONException {
        JSONArray result = obj.getJSONArray("result");
        // When dates is not empty, result must hold at least one entry, because getJSONObject(0)
        // throws JSONException on an empty array.
        if (dates.size() != 0) {
            String lastDate = (String) dates.get(dates.size() - 1);
            String firstDate = result.getJSONObject(0).getString("date");
            if (lastDate.equals(firstDate)) {
                JSONObject jsonObject = result.getJSONObject(0);
                for (int j = 0; j < jsonObject.getJSONArray("data").length(); j++) {
                    // record stays null for a historyTypeId outside 1 to 6, and the null check
                    // below then skips that item.
                    Object record = null;
                    JSONObject itemObj = jsonObject.getJSONArray("data").getJSONObject(j);
                    // historyTypeId picks the bean: 1 diet, 2 exercise, 3 body status, 4 hospital,
                    // 5 medicine and 6 a general record. These branches match the six in the main
                    // loop below.
                    if (itemObj.getInt("historyTypeId") == 1) {
                        DietInfo dietInfo = new DietInfo();
                        record = dietInfo;
                        dietInfo.setId(itemObj.getString("id"));
                        dietInfo.setAutoCreate(itemObj.getBoolean("autoCreate"));
                        dietInfo.setDietTime(itemObj.getString("dietTime"));
                        dietInfo.setDietRealHeat(itemObj.getString("dietRealHeat"));
                        dietInfo.setDietType(itemObj.getString("dietTypeId"));
                        dietInfo.setDietWeight(itemObj.getString("dietWeight"));
                        dietInfo.setFoodFat(itemObj.getString("foodFat"));
                        dietInfo.setFoodHeat(itemObj.getString("foodHeat"));
                        dietInfo.setFoodName(itemObj.getString("foodName"));
                        dietInfo.setFoodProtein(itemObj.getString("foodProtein"));
                        dietInfo.setFoodStarch(itemObj.getString("foodStarch"));
                        dietInfo.setHistoryTypeId(itemObj.getString("historyTypeId"));
                        dietInfo.setCanUpdate(itemObj.getBoolean("canUpdate"));

                    } else if (itemObj.getInt("historyTypeId") == 2) {

                        ExerciseInfo exerciseInfo = new ExerciseInfo();
                        record = exerciseInfo;
                        exerciseInfo.setHistoryTypeId(itemObj.getString("historyTypeId"));
                        exerciseInfo.setId(itemObj.getString("id"));
                        exerciseInfo.setMeasureTime(itemObj.getString("measureTime"));
                        exerciseInfo.setSportTypeName(itemObj.getString("sportTypeName"));
                        exerciseInfo.setRemark(itemObj.getString("remark"));
                        exerciseInfo.setSportDuration(itemObj.getString("sportDuration"));
                        exerciseInfo.setSportTypeId(itemObj.getString("sportTypeId"));
                        exerciseInfo.setSportTypeName(itemObj.getString("sportTypeName"));
                        exerciseInfo.setCanUpdate(itemObj.getBoolean("canUpdate"));
                        exerciseInfo.setConsumeHeat(itemObj.getString("consumeHeat"));
                    } else if (itemObj.getInt("historyTypeId") == 3) {

                        BodyStatus bodyStatus = new BodyStatus();
                        record = bodyStatus;
                        bodyStatus.setHistoryTypeId(itemObj.getString("historyTypeId"));
                        bodyStatus.setId(itemObj.getString("id"));
                        bodyStatus.setBloodPressure(itemObj.getString("bloodPressure"));
                        bodyStatus.setBloodSugar(itemObj.getString("bloodSugar"));
                        bodyStatus.setRemark(itemObj.getString("remark"));
                        bodyStatus.setGlycosylatedHemoglobin(itemObj.getString("glycosylatedHemoglobin"));
                        bodyStatus.setMeasureTime(itemObj.getString("measureTime"));
                        bodyStatus.setCanUpdate(itemObj.getBoolean("canUpdate"));
                    } else if (itemObj.getInt("historyTypeId") == 4) {

                        HospitalInfo hospitalInfo = new HospitalInfo();
                        record = hospitalInfo;
                        hospitalInfo.setId(itemObj.getString("id"));
                        hospitalInfo.setCreateTime(itemObj.getString("createTime"));
                        hospitalInfo.setHistoryTypeId(itemObj.getString("historyTypeId"));
                        // The hospital bean's image URLs are read from the doctorOrderImage keys
                        // and its time from visitTime.
                        hospitalInfo.setHospitalImageBigUrl(itemObj.getString("doctorOrderImageBigUrl"));
                        hospitalInfo.setRemark(itemObj.getString("remark"));
                        hospitalInfo.setTime(itemObj.getString("visitTime"));
                        hospitalInfo.setHospitalImageSmallUrl(itemObj.getString("doctorOrderImageSmallUrl"));
                        hospitalInfo.setCanUpdate(itemObj.getBoolean("canUpdate"));
                    } else if (itemObj.getInt("historyTypeId") == 5) {
                        MedicineInfo medicineInfo = new MedicineInfo();
                        record = medicineInfo;
                        medicineInfo.setId(itemObj.getString("id"));
                        medicineInfo.setHistoryTypeId(itemObj.getString("historyTypeId"));
                        medicineInfo.setName(itemObj.getString("name"));
                        medicineInfo.setRemark(itemObj.getString("remark"));
                        medicineInfo.setTime(itemObj.getString("time"));
                        medicineInfo.setCanUpdate(itemObj.getBoolean("canUpdate"));
                    } else if (itemObj.getInt("historyTypeId") == 6) {

                        RecordInfo recordInfo = new RecordInfo();
                        record = recordInfo;
                        recordInfo.setId(itemObj.getString("id"));
                        recordInfo.setCreateTime(itemObj.getString("createTime"));
                        recordInfo.setHistoryTypeId(itemObj.getString("historyTypeId"));
                        recordInfo.setOtherImageBigUrl(itemObj.getString("otherImageBigUrl"));
                        recordInfo.setRemark(itemObj.getString("remark"));
                        recordInfo.setOtherImageSmallUrl(itemObj.getString("otherImageSmallUrl"));
                        recordInfo.setCanUpdate(itemObj.getBoolean("canUpdate"));
                    }
                    // Appends to the group at the last index, the one paired with lastDate.
                    if (record != null) {
                        ((List) groups.get(groups.size() - 1)).add(record);
                    }

                }
                // JSONArray is copied into a List so the merged first entry can be removed; the
                // rest are wrapped back into a new array in the same order.
                List list = new ArrayList();
                for (int i = 0; i < result.length(); i++) {
                    list.add(result.get(i));
                }
                list.remove(0);
                result = new JSONArray(list);
            }
        }
        // Each remaining result entry adds one date and one group. A group is added even when none
        // of its items has a known historyTypeId, so the two lists stay the same length.
        for (int i = 0; i < result.length(); i++) {
            JSONObject object = result.getJSONObject(i);
            dates.add(object.getString("date"));
            List list = new ArrayList();
            for (int j = 0; j < object.getJSONArray("data").length(); j++) {
                JSONObject itemObj = object.getJSONArray("data").getJSONObject(j);
                if (itemObj.getInt("historyTypeId") == 1) {
                    DietInfo dietInfo = new DietInfo();
                    dietInfo.setId(itemObj.getString("id"));
                    dietInfo.setAutoCreate(itemObj.getBoolean("autoCreate"));
                    dietInfo.setDietTime(itemObj.getString("dietTime"));
                    dietInfo.setDietRealHeat(itemObj.getString("dietRealHeat"));
                    dietInfo.setDietType(itemObj.getString("dietTypeId"));
                    dietInfo.setDietWeight(itemObj.getString("dietWeight"));
                    dietInfo.setFoodFat(itemObj.getString("foodFat"));
                    dietInfo.setFoodHeat(itemObj.getString("foodHeat"));
                    dietInfo.setFoodName(itemObj.getString("foodName"));
                    dietInfo.setFoodProtein(itemObj.getString("foodProtein"));
                    dietInfo.setFoodStarch(itemObj.getString("foodStarch"));
                    dietInfo.setHistoryTypeId(itemObj.getString("historyTypeId"));
                    dietInfo.setCanUpdate(itemObj.getBoolean("canUpdate"));
                    list.add(dietInfo);
                } else if (itemObj.getInt("historyTypeId") == 2) {
                    ExerciseInfo exerciseInfo = new ExerciseInfo();
                    exerciseInfo.setHistoryTypeId(itemObj.getString("historyTypeId"));
                    exerciseInfo.setId(itemObj.getString("id"));
                    exerciseInfo.setMeasureTime(itemObj.getString("measureTime"));
                    exerciseInfo.setSportTypeName(itemObj.getString("sportTypeName"));
                    exerciseInfo.setRemark(itemObj.getString("remark"));
                    exerciseInfo.setSportDuration(itemObj.getString("sportDuration"));
                    exerciseInfo.setSportTypeId(itemObj.getString("sportTypeId"));
                    exerciseInfo.setSportTypeName(itemObj.getString("sportTypeName"));
                    exerciseInfo.setCanUpdate(itemObj.getBoolean("canUpdate"));
                    exerciseInfo.setConsumeHeat(itemObj.getString("consumeHeat"));
                    list.add(exerciseInfo);
                } else if (itemObj.getInt("historyTypeId") == 3) {
                    BodyStatus bodyStatus = new BodyStatus();
                    bodyStatus.setHistoryTypeId(itemObj.getString("historyTypeId"));
                    bodyStatus.setId(itemObj.getString("id"));
                    bodyStatus.setBloodPressure(itemObj.getString("bloodPressure"));
                    bodyStatus.setBloodSugar(itemObj.getString("bloodSugar"));
                    bodyStatus.setRemark(itemObj.getString("remark"));
                    bodyStatus.setGlycosylatedHemoglobin(itemObj.getString("glycosylatedHemoglobin"));
                    bodyStatus.setMeasureTime(itemObj.getString("measureTime"));
                    bodyStatus.setCanUpdate(itemObj.getBoolean("canUpdate"));
                    list.add(bodyStatus);
                } else if (itemObj.getInt("historyTypeId") == 4) {
                    HospitalInfo hospitalInfo = new HospitalInfo();
                    hospitalInfo.setId(itemObj.getString("id"));
                    hospitalInfo.setCreateTime(itemObj.getString("createTime"));
                    hospitalInfo.setHistoryTypeId(itemObj.getString("historyTypeId"));
                    hospitalInfo.setHospitalImageBigUrl(itemObj.getString("doctorOrderImageBigUrl"));
                    hospitalInfo.setRemark(itemObj.getString("remark"));
                    hospitalInfo.setTime(itemObj.getString("visitTime"));
                    hospitalInfo.setHospitalImageSmallUrl(itemObj.getString("doctorOrderImageSmallUrl"));
                    hospitalInfo.setCanUpdate(itemObj.getBoolean("canUpdate"));
                    list.add(hospitalInfo);
                } else if (itemObj.getInt("historyTypeId") == 5) {
                    MedicineInfo medicineInfo = new MedicineInfo();
                    medicineInfo.setId(itemObj.getString("id"));
                    medicineInfo.setHistoryTypeId(itemObj.getString("historyTypeId"));
                    medicineInfo.setName(itemObj.getString("name"));
                    medicineInfo.setRemark(itemObj.getString("remark"));
                    medicineInfo.setTime(itemObj.getString("time"));
                    medicineInfo.setCanUpdate(itemObj.getBoolean("canUpdate"));
                    list.add(medicineInfo);
                } else if (itemObj.getInt("historyTypeId") == 6) {
                    RecordInfo recordInfo = new RecordInfo();
                    recordInfo.setId(itemObj.getString("id"));
                    recordInfo.setCreateTime(itemObj.getString("createTime"));
                    recordInfo.setHistoryTypeId(itemObj.getString("historyTypeId"));
                    recordInfo.setOtherImageBigUrl(itemObj.getString("otherImageBigUrl"));
                    recordInfo.setRemark(itemObj.getString("remark"));
                    recordInfo.setOtherImageSmallUrl(itemObj.getString("otherImageSmallUrl"));
                    recordInfo.setCanUpdate(itemObj.getBoolean("canUpdate"));
                    list.add(recordInfo);
                }
            }
            // The group is added after its date at the same position, which keeps dates and groups
            // index-aligned for the adapter.
            groups.add(list);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not be invoked, and the chart and filter
        // actions would not appear.
        this.setHasOptionsMenu(true);
        // 註冊广播接收器
        IntentFilter intentFilter = new IntentFilter("record.broadcast.action");
        // Registered on the host activity, so onDestroy must unregister the same receiver object
        // on the same activity.
        getActivity().registerReceiver(syncReceiver, intentFilter);
        // Inflated with no parent before initViews, which needs rootView for every lookup.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_record, null);
        initViews();
        // Loads page 0 with the current filterType, which is empty here, so every record type is
        // requested.
        loadRecords(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate has already set rootView, so this inflation runs only if onCreate did not set
        // it.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_record, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; skipping it would leave the receiver registered
        // after the fragment is gone.
        getActivity().unregisterReceiver(syncReceiver);
    }

    /**
     * Created at construction, before onCreate calls loadRecords, so every request shares this one
     * handler tied to this fragment.
     */
    private final AsyncHttpResponseHandler handler = new RecordResponseHandler(this);


}

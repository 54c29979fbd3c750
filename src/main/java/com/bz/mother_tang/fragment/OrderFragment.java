/*
 * Shows a pageable list of recipes for one meal at a time, switched by three tabs. onCreate
 * inflates the layout itself, calls initViews to look up the tabs and the pull-to-refresh list and
 * attach listeners, then requests the first page of breakfast recipes. A tab click resets the page
 * and the recipe list, requests that meal's recipes and recolors the three tabs so only the chosen
 * one is highlighted. Requests go through one response handler built with this fragment.
 * parseRecipes appends parsed items to the shared recipes list, and bindAdapter attaches a new
 * adapter over that list; neither is called from within this class.
 */
package com.bz.mother_tang.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.adapter.OrderListAdapter;
import com.bz.mother_tang.api.MobileApi;
import com.bz.mother_tang.bean.OrderItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点餐页面Fragment
 *
 */
public class OrderFragment extends Fragment implements View.OnClickListener {
    /**
     * Clickable containers for the three meal tabs; onClick tells them apart by view id.
     */
    public LinearLayout breakfastLayout;
    public LinearLayout lunchLayout;
    public LinearLayout dinnerLayout;

    /**
     * Strips under each tab; the selected tab's strip gets the green fill and the others become
     * fully transparent.
     */
    public RelativeLayout breakfastTag;
    public RelativeLayout lunchTag;
    public RelativeLayout dinnerTag;

    public TextView breakfastText;
    public TextView lunchText;
    public TextView dinnerText;

    /**
     * The list's refresh and item-click listeners receive this fragment, so they can reach its
     * fields and methods.
     */
    public PullToRefreshListView listView;
    public OrderListAdapter adapter;
    public View rootView;

    /**
     * Meal type string passed to MobileApi.getCookList; onCreate sets the breakfast value, and
     * each tab click overwrites it.
     */
    public String mealType;

    /**
     * Raw list of OrderItem objects that the adapter reads; it is appended by parseRecipes and
     * emptied on every tab click.
     */
    public List recipes;

    /**
     * 请求参数：页数
     */
    int page = 0;

    /**
     * rootView must already be inflated, because every lookup below goes through it; onCreate
     * makes sure of this by inflating first.
     */
    public void initViews() {

        // A new list replaces any earlier one, so an adapter built before initViews would keep
        // pointing at the old list.
        recipes = new ArrayList();

        this.breakfastLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_order_layout_breakfast);
        this.lunchLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_order_layout_lunch);
        this.dinnerLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_order_layout_dinner);

        this.breakfastTag = (RelativeLayout) this.rootView.findViewById(R.id.fragment_order_layout_breakfast_tag);
        this.lunchTag = (RelativeLayout) this.rootView.findViewById(R.id.fragment_order_layout_lunch_tag);
        this.dinnerTag = (RelativeLayout) this.rootView.findViewById(R.id.fragment_order_layout_dinner_tag);

        this.breakfastText = (TextView) this.rootView.findViewById(R.id.fragment_order_tv_breakfast);
        this.lunchText = (TextView) this.rootView.findViewById(R.id.fragment_order_tv_lunch);
        this.dinnerText = (TextView) this.rootView.findViewById(R.id.fragment_order_tv_dinner);

        this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.fragment_order_list_view);
        this.listView.setOnRefreshListener(new OrderRefreshListener(this));

        this.listView.getRefreshableView().setOnItemClickListener(new OrderItemClickListener(this));

        this.breakfastLayout.setOnClickListener(this);
        this.lunchLayout.setOnClickListener(this);
        this.dinnerLayout.setOnClickListener(this);
    }

    /**
     * Requests page number page with a page size of 5 for the given meal type. Any exception is
     * printed and swallowed, so a failed call leaves the list and page unchanged.
     */
    public void loadMeals(String type) {
        try {
            MobileApi.getCookList(type, 5, page, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one OrderItem per array element, mapping JSON keys to setters in fixed pairs, for
     * example cookId to setType and name to setStatus. A missing key throws JSONException partway
     * through, and the items added before it stay in recipes.
     */
    public void parseRecipes(JSONArray array) throws JSONException {
        OrderItem orderItem;
        JSONObject object;
        for (int i = 0; i < array.length(); i++) {
            object = array.getJSONObject(i);
            orderItem = new OrderItem();
            orderItem.setType(object.getInt("cookId"));
            orderItem.setTitle(object.getString("diningTime"));
            orderItem.setValue(object.getString("effect"));
            orderItem.setUnit(object.getString("energy"));
            orderItem.setRemark(object.getString("imgDir"));
            orderItem.setStatus(object.getString("name"));
            orderItem.setSource(object.getString("thumbDir"));
            recipes.add(orderItem);
        }
    }

    /**
     * Builds a fresh adapter over the same recipes list each time rather than notifying the
     * existing one.
     */
    public void bindAdapter() {
        this.adapter = new OrderListAdapter(getActivity(), recipes);
        this.listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The reset runs before the switch, so even a click on an unmatched id empties the list
        // and sets the next request back to page 0.
        page = 0;
        recipes.clear();
        switch (v.getId()) {
            case R.id.fragment_order_layout_breakfast: {
                mealType = "早餐";
                loadMeals(mealType);
                // 设置文字颜色
                this.breakfastText.setTextColor(Color.rgb(113, 212, 130));
                // Unselected tabs get grey text (119, 119, 119); the selected tab gets the same
                // green (113, 212, 130) as its strip.
                this.lunchText.setTextColor(Color.rgb(119, 119, 119));
                this.dinnerText.setTextColor(Color.rgb(119, 119, 119));

                // 设置标签背景颜色
                this.breakfastTag.setBackgroundColor(Color.rgb(113, 212, 130));
                this.lunchTag.setBackgroundColor(Color.argb(0, 255, 255, 255));
                this.dinnerTag.setBackgroundColor(Color.argb(0, 255, 255, 255));
                break;
            }
            case R.id.fragment_order_layout_lunch: {
                mealType = "午餐";
                loadMeals(mealType);
                // 设置文字颜色
                this.breakfastText.setTextColor(Color.rgb(119, 119, 119));
                this.lunchText.setTextColor(Color.rgb(113, 212, 130));
                this.dinnerText.setTextColor(Color.rgb(119, 119, 119));

                // 设置标签背景颜色
                this.breakfastTag.setBackgroundColor(Color.argb(0, 255, 255, 255));
                this.lunchTag.setBackgroundColor(Color.rgb(113, 212, 130));
                this.dinnerTag.setBackgroundColor(Color.argb(0, 255, 255, 255));
                break;
            }
            case R.id.fragment_order_layout_dinner: {
                mealType = "晚餐";
                loadMeals(mealType);
                // 设置文字颜色
                this.breakfastText.setTextColor(Color.rgb(119, 119, 119));
                this.lunchText.setTextColor(Color.rgb(119, 119, 119));
                this.dinnerText.setTextColor(Color.rgb(113, 212, 130));

                // 设置标签背景颜色
                this.breakfastTag.setBackgroundColor(Color.argb(0, 255, 255, 255));
                this.lunchTag.setBackgroundColor(Color.argb(0, 255, 255, 255));
                this.dinnerTag.setBackgroundColor(Color.rgb(113, 212, 130));
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with no parent so the views exist before onCreateView; initViews and the
        // first request both depend on rootView.
        this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order, null);
        mealType = "早餐";
        initViews();
        loadMeals(mealType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built in onCreate; no inflation happens here.
        return this.rootView;
    }

    /**
     * Created at construction, so it exists before onCreate makes the first request through
     * loadMeals.
     */
    private final AsyncHttpResponseHandler handler = new OrderResponseHandler(this);
}

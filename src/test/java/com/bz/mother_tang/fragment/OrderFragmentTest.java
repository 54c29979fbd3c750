/*
 * Drives the recipes tab, OrderFragment: switching meals, opening a recipe, and paging with
 * pull-up and pull-down on its pull-to-refresh list. recipesTab() signs in, starts MainActivity,
 * clicks the second tab and waits for the first page before returning the fragment found by its
 * tag. The paging test depends on the order of its drags, since each starts where the previous one
 * left the list.
 */
package com.bz.mother_tang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    private final Host host = new Host();
    private MainActivity main;

    private OrderFragment recipesTab() {
        Host.signIn();
        main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.run(1000);
        // Clicks the tab widget's own child view, so the tab's click handling runs, not just a tab
        // index change.
        MainActivity.tabHost.getTabWidget().getChildAt(1).performClick();
        host.run(2000);
        return (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("食谱");
    }

    /** Scrolls the row at position into view and reads the recipe name it shows. */
    private String name(ListView list, int position) {
        list.setSelection(position);
        host.run(100);
        // The list only has views for visible rows, so the child index is the position minus the
        // first visible position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.fragment_order_list_view_tv_name)).getText().toString();
    }

    @Test
    public void mealSwitchListsThatMealsRecipesAndTapOpensDetail() {
        OrderFragment tab = recipesTab();
        ListView list = tab.listView.getRefreshableView();
        assertEquals(5, tab.adapter.getCount());
        assertEquals("燕麦牛奶粥", name(list, 1));

        main.findViewById(R.id.fragment_order_layout_lunch).performClick();
        host.run(1500);
        // The chosen meal's label turns green and the others grey. The lunch list holds two
        // recipes.
        assertEquals(Color.rgb(113, 212, 130), tab.lunchText.getCurrentTextColor());
        assertEquals(Color.rgb(119, 119, 119), tab.breakfastText.getCurrentTextColor());
        assertEquals(2, tab.adapter.getCount());
        assertEquals("番茄牛肉荞麦面", name(list, 2));

        // Clicks the row at list position 2, the same row name() just read, so the detail screen
        // must show that recipe.
        list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 2);
        Activity detail = host.run(1500);
        assertEquals("番茄牛肉荞麦面", ((TextView) detail.findViewById(R.id.cook_detail_tv_name)).getText().toString());
    }

    @Test
    public void pullUpLoadsTheNextPageUntilAnEmptyPageSaysNoData() {
        OrderFragment tab = recipesTab();
        // The first drag scrolls the list to its end (the list keeps the gesture it scrolls with),
        // the second, from there, pulls up.
        host.drag(tab.listView, -800);
        host.drag(tab.listView, -800);
        // The next page adds one recipe to the first five, six in all, and no no-data toast has
        // appeared yet.
        assertEquals(6, tab.adapter.getCount());
        assertEquals("玉米南瓜粥", name(tab.listView.getRefreshableView(), 6)); // leaves the list at its end
        assertNotEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        // With the list already at its end, one more pull-up gets an empty page: the toast appears
        // and the count stays at six.
        host.drag(tab.listView, -800);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(6, tab.adapter.getCount());

        // Returns to the top first so the downward drag pulls from the start. After the refresh
        // the list is back in RESET and holds only the first page of five.
        tab.listView.getRefreshableView().setSelection(0);
        host.run(200);
        host.drag(tab.listView, 400);
        assertEquals(PullToRefreshBase.State.RESET, tab.listView.getState());
        assertEquals(5, tab.adapter.getCount()); // pulling down starts again from the first page
    }
}

/*
 * Opens the order screen for a signed-in user. It checks that its expandable groups start open and
 * cannot be collapsed by tapping, that the top row opens the address list and that confirming
 * opens payment.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private final Host host = new Host();

    @Test
    public void groupsStayOpenAddressRowOpensListConfirmOpensPay() throws Exception {
        Host.signIn();
        OrderActivity order = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        host.run(200);
        ExpandableListView list = (ExpandableListView) order.findViewById(R.id.order_expandable_list);
        // The screen expands groups 0, 1 and 2 on its own once the 200 ms run has loaded it.
        for (int i = 0; i < 3; i++) {
            assertTrue(list.isGroupExpanded(i));
        }
        // The second group's header is below the first group's three rows.
        View second = list.getChildAt(4);
        // Position 4 is the second header: group 0's header sits at 0 and its rows at 1–3.
        // Normally a click on an expanded header collapses it, so staying expanded shows the
        // screen blocks collapsing.
        list.performItemClick(second, 4, list.getItemIdAtPosition(4));
        assertTrue(list.isGroupExpanded(1));

        // The top view carries its own click handling, so `performClick` on it opens the address
        // screen without an item click on the list.
        list.getChildAt(0).performClick();
        assertTrue(host.run(1500) instanceof AddressManageActivity);

        order.findViewById(R.id.tv_confirm_order).performClick();
        assertTrue(host.run(300) instanceof PayActivity);
    }
}

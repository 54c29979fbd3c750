/*
 * Handles taps on order list group headers by always reporting them as handled, so
 * ExpandableListView takes no default action on them.
 */
package com.bz.mother_tang.activity;

import android.view.View;
import android.widget.ExpandableListView;

class OrderGroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final OrderActivity activity;
    
    OrderGroupClickListener(OrderActivity activity)
    {
        this.activity = activity;
    }
    
    // consume the click so groups cannot be collapsed
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        return true;
    }
}

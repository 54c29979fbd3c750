/*
 * Caches a month page's title view and day grid in the view's tag, so MonthPagerAdapter can reuse
 * page views.
 */
package com.bz.mother_tang.calendarselector;

import android.widget.TextView;

class MonthViewHolder {

    TextView titleView ;
    NoScrollGridView gridView ;
}

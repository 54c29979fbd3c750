/*
 * Caches a day cell's TextView in the view's tag, so DayGridAdapter skips findViewById on recycled
 * cells.
 */
package com.bz.mother_tang.calendarselector;

import android.widget.TextView;

class DayViewHolder {
    TextView textView ;
}

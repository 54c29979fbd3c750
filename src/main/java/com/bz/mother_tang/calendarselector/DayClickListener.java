/*
 * Turns a tap on a day cell into a selection string for the month shown and passes it to the
 * owning MonthPagerAdapter's DaySelectionListener. Blank leading cells and disabled cells are
 * ignored.
 */
package com.bz.mother_tang.calendarselector;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bz.mother_tang.R;

import java.util.Calendar;

class DayClickListener implements AdapterView.OnItemClickListener {

        final Calendar calendar;
        final MonthPagerAdapter adapter;

        DayClickListener(MonthPagerAdapter adapter , Calendar calendar) {
            this.adapter = adapter;
            this.calendar = calendar ;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            Calendar clonedCalendar = (Calendar) calendar.clone();
            clonedCalendar.set(Calendar.DAY_OF_MONTH, 1);

            // grid position to day of month, the leading cells before the 1st give values <= 0
            int dayOfMonth = (position + 2) - clonedCalendar.get(Calendar.DAY_OF_WEEK);
            TextView textView = (TextView) view.findViewById(R.id.tv_calendar_item) ;
            if (dayOfMonth > 0 && textView.isEnabled()) {
                // Uses the same year#month#day format, with a one-based month, that buildDays
                // parses to mark the ordered cell.
                String selectedDate = calendar.get(Calendar.YEAR) + "#" +
                        (calendar.get(Calendar.MONTH) + 1) + "#" + dayOfMonth;
                clonedCalendar.clear();
                if (adapter.listener != null) {
                    adapter.listener.onDaySelected(selectedDate);
                }
            }
        }
}

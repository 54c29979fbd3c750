/*
 * Supplies one page per month covered by the range of rangeDays days starting today, each page
 * holding a year-month title and a day grid. Every page gets a new DayGridAdapter with that
 * month's share of the range, plus a DayClickListener that reports taps to the listener.
 */
package com.bz.mother_tang.calendarselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bz.mother_tang.R;

import java.util.Calendar;

public class MonthPagerAdapter extends BaseAdapter {

    /**
     * Package-private so DayClickListener can read it at tap time; while it is null, taps are
     * dropped.
     */
    DaySelectionListener listener;
    private int rangeDays ;
    private Context context ;
    private LayoutInflater inflater ;
    private String selectedDate ;

    public MonthPagerAdapter(Context context, int rangeDays, String selectedDate) {
        this.context = context ;
        this.rangeDays = rangeDays ;
        this.selectedDate = selectedDate ;
        inflater = LayoutInflater.from(context) ;
    }

    public void setListener(DaySelectionListener listener) {
        this.listener = listener ;
    }

    @Override
    public int getCount() {
        // Counts the current month plus the offset of the range's last day: with rangeDays 15 from
        // 20 December, the offset is 1, giving 2 pages.
        return CalendarUtils.monthOffset(Calendar.getInstance(), rangeDays) + 1 ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthViewHolder holder ;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.calendar, parent, false) ;
            holder = new MonthViewHolder() ;
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_year_month) ;
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gv_calendar_layout) ;
            convertView.setTag(holder);
        } else {
            holder = (MonthViewHolder) convertView.getTag();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, position);
        holder.titleView.setText(calendar.get(Calendar.YEAR) + context.getString(R.string.year) +
                (calendar.get(Calendar.MONTH) + 1) + context.getString(R.string.month));

        DayGridAdapter gridAdapter ;
        if (position == 0)
            gridAdapter = new DayGridAdapter(context, calendar, rangeDays, selectedDate) ;
        else {
            // days of the range that are still left for this month
            int daysLeft = rangeDays - CalendarUtils.daysLeftInMonth() ;
            int followingDays = CalendarUtils.daysInFollowingMonths(position - 1) ;
            gridAdapter = new DayGridAdapter(context, calendar,
                    daysLeft - followingDays, selectedDate) ;
        }
        holder.gridView.setAdapter(gridAdapter);
        holder.gridView.setOnItemClickListener(new DayClickListener(this, calendar));

        return convertView;
    }
}

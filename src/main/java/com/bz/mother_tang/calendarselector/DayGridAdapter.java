/*
 * Backs the GridView for one month. The constructor builds the month's Day list once through
 * CalendarUtils.buildDays, and getView styles each cell's TextView by its DayType and ordered
 * flag. An enabled cell gets a background drawable, and if it is the selected day it also gets
 * white text and the order suffix. TODAY and NOT_ENABLE cells are disabled and grey on white.
 * DayClickListener relies on the enabled state set here to decide whether a tap counts.
 */
package com.bz.mother_tang.calendarselector;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bz.mother_tang.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DayGridAdapter extends BaseAdapter {

    private Context context;
    private Calendar calendar ;
    private ArrayList days ;
    private LayoutInflater inflater ;
    private String selectedDate ;


    /**
     * rangeDays is this month's share of the range and selectedDate the string to mark; both feed
     * only this one buildDays call, so showing a change needs a new adapter.
     */
    public DayGridAdapter(Context context, Calendar calendar, int rangeDays, String selectedDate) {
        this.calendar = calendar;
        this.context = context;
        this.selectedDate = selectedDate ;
        days = CalendarUtils.buildDays(this.calendar, rangeDays, selectedDate) ;
        inflater = LayoutInflater.from(context);
    }

    /**
     * position indexes the buildDays list, blanks included, so position 0 is the grid's first cell
     * rather than day 1.
     */
    public Day getDay(int position) {
        return (Day) days.get(position) ;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return getDay(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder holder ;
        // Reuses a recycled cell's holder so findViewById runs only when a view is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.calendar_item, parent, false) ;
            holder = new DayViewHolder() ;
            holder.textView = (TextView) convertView.findViewById(R.id.tv_calendar_item) ;
            convertView.setTag(holder);
        } else {
            holder = (DayViewHolder) convertView.getTag();
        }

        final Day day = getDay(position) ;
        switch (day.getType()) {
            // Today falls in the range but is shown disabled, like an out-of-range day, so it
            // cannot be tapped.
            case TODAY:
                holder.textView.setText(day.getLabel());
                holder.textView.setEnabled(false);
                holder.textView.setTextColor(context.getResources().getColor(R.color.calendar_disable_color));
                holder.textView.setBackgroundColor(Color.WHITE);

                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.calendar_item_nonorder_day_size));
                break;
            case TOMORROW:
                // Tomorrow and the day after show a word instead of the day number, with the order
                // suffix appended when the day is selected.
                String tomorrowLabel = day.isOrdered() ?
                        context.getString(R.string.tomorrow) + context.getString(R.string.order_day) :
                        context.getString(R.string.tomorrow);
                holder.textView.setText(tomorrowLabel);
                holder.textView.setEnabled(true);
                holder.textView.setTextColor(day.isOrdered() ? Color.WHITE : context.getResources().getColor(R.color.calendar_threeday_color));
                // The ordered flag switches text colour, background drawable and text size
                // together; T_D_A_T and ENABLE follow the same pattern.
                holder.textView.setBackgroundResource(day.isOrdered() ? R.drawable.calendar_order_item_bg : R.drawable.normal_calendar_order_item_bg);
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, day.isOrdered() ? context.getResources().getDimension(R.dimen.calendar_item_order_day_size) :
                        context.getResources().getDimension(R.dimen.calendar_item_nonorder_day_size));
                break;
            case T_D_A_T:
                String dayAfterTomorrowLabel = day.isOrdered() ?
                        context.getString(R.string.t_d_a_t) + context.getString(R.string.order_day) :
                        context.getString(R.string.t_d_a_t);
                holder.textView.setText(dayAfterTomorrowLabel);
                holder.textView.setEnabled(true);
                holder.textView.setTextColor(day.isOrdered() ? Color.WHITE : context.getResources().getColor(R.color.calendar_threeday_color));
                holder.textView.setBackgroundResource(day.isOrdered() ? R.drawable.calendar_order_item_bg : R.drawable.normal_calendar_order_item_bg);
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, day.isOrdered() ? context.getResources().getDimension(R.dimen.calendar_item_order_day_size) :
                        context.getResources().getDimension(R.dimen.calendar_item_nonorder_day_size));
                break;
            case ENABLE:
                // Ordinary enabled days keep their number as the label and use the enabled colour
                // rather than the three-day colour.
                holder.textView.setText(day.isOrdered() ? day.getLabel() + context.getString(R.string.order_day) : day.getLabel());
                holder.textView.setEnabled(true);
                holder.textView.setTextColor(day.isOrdered() ? Color.WHITE : context.getResources().getColor(R.color.calendar_enable_color));
                holder.textView.setBackgroundResource(day.isOrdered() ? R.drawable.calendar_order_item_bg : R.drawable.normal_calendar_order_item_bg);
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, day.isOrdered() ? context.getResources().getDimension(R.dimen.calendar_item_order_day_size) :
                        context.getResources().getDimension(R.dimen.calendar_item_nonorder_day_size));
                break;
            case NOT_ENABLE:
                holder.textView.setText(day.getLabel());
                holder.textView.setEnabled(false);
                holder.textView.setTextColor(context.getResources().getColor(R.color.calendar_disable_color));
                // A plain white background colour replaces any drawable that a recycled view kept
                // from an enabled day.
                holder.textView.setBackgroundColor(Color.WHITE);

                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.calendar_item_nonorder_day_size));
                break;
        }

        return convertView;
    }
}

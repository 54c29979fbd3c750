/*
 * Receives the year#month#day string, with a one-based month, that DayClickListener builds for a
 * tapped day.
 */
package com.bz.mother_tang.calendarselector;

public interface DaySelectionListener {
    void onDaySelected(String selectedDate);
}

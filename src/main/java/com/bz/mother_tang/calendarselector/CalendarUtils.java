/*
 * Computes month lengths and the contents of a month grid for a date picker whose range of days
 * starts today. MonthPagerAdapter uses daysLeftInMonth, daysInFollowingMonths and monthOffset to
 * work out how many months the range spans and how much of it falls in each month. buildDays then
 * turns one month and its share of the range into a list of Day cells. It refreshes the static
 * today, month and year fields first, so those fields are state shared between calls.
 */
package com.bz.mother_tang.calendarselector;

import com.bz.mother_tang.calendarselector.Day.DayType;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarUtils {

    /**
     * Today's date, read again from the clock at the start of each buildDays call. The other
     * methods below read the clock on each call through Calendar.getInstance().
     */
    private static int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private static int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
    private static int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Today counts as one of the days left: on 30 April this gives 30 - 30 + 1 = 1.
     */
    public static int daysLeftInMonth() {
        Calendar calendar = Calendar.getInstance();
        return daysInMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)) -
                calendar.get(Calendar.DAY_OF_MONTH) + 1 ;
    }

    /**
     * Sums the lengths of the monthSteps months after the current one, rolling over the year end;
     * monthSteps 0 gives 0.
     */
    public static int daysInFollowingMonths(int monthSteps) {
        int dayCount = 0 ;
        for (int stepIndex = 0; stepIndex < monthSteps; stepIndex++) {
            Calendar calendar = Calendar.getInstance() ;
            calendar.add(Calendar.MONTH, stepIndex + 1);
            dayCount += daysInMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)) ;
        }

        return dayCount ;
    }

    /**
     * month takes Calendar's zero-based constants (JANUARY is 0); any other value throws
     * IllegalArgumentException.
     */
    public static int daysInMonth(int month , int year) {
        int daysInMonth ;
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                daysInMonth = 31;
                break;
            case Calendar.FEBRUARY:
                daysInMonth = (year % 4 == 0) ? 29 : 28;
                break;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                daysInMonth = 30;
                break;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }

        return daysInMonth ;
    }

    /**
     * Returns how many months lie between calendar's month and the month of the range's last day,
     * rangeDays - 1 days later; a clone is moved, so the caller's calendar is unchanged. Example:
     * from 20 December with rangeDays 15 the last day is 3 January, giving 1 * 12 + (0 - 11) = 1.
     */
    public static int monthOffset(Calendar calendar, int rangeDays) {
        Calendar clonedCalendar = (Calendar) calendar.clone() ;

        int monthOfYear = clonedCalendar.get(Calendar.MONTH) ;
        int year = clonedCalendar.get(Calendar.YEAR) ;
        clonedCalendar.add(Calendar.DAY_OF_MONTH, rangeDays - 1);
        int yearDifference = (clonedCalendar.get(Calendar.YEAR) - year) * 12 ;
        int monthDifference = clonedCalendar.get(Calendar.MONTH) - monthOfYear ;

        return yearDifference + monthDifference ;
    }



    /**
     * Builds the cells for calendar's month, with blank disabled cells first for the weekdays
     * before the 1st. In the current month rangeDays counts from today, in later months from the
     * 1st. A selectedDate of the form year#month#day, with a one-based month, flags the matching
     * cell as ordered.
     */
    public static ArrayList buildDays(Calendar calendar, int rangeDays, String selectedDate) {
        String[] selectedDateItemsInArray = null ;
        if (selectedDate != null)
            selectedDateItemsInArray = selectedDate.split("#") ;

        Calendar now = Calendar.getInstance() ;
        // Refreshed here so cells are marked against the date at build time rather than the date
        // when the class was loaded.
        today = now.get(Calendar.DAY_OF_MONTH) ;
        currentMonth = now.get(Calendar.MONTH) ;
        currentYear = now.get(Calendar.YEAR) ;

        Calendar clonedCalendar = (Calendar) calendar.clone() ;
        clonedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int actualDaysInMonth = clonedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) ;
        int weekDay = clonedCalendar.get(Calendar.DAY_OF_WEEK) ;
        // empty cells before the 1st, the week starts on Sunday
        int gridSizeOffset = (weekDay == Calendar.SUNDAY) ? 0 : weekDay - Calendar.SUNDAY ;
        // Example: a 31-day month whose 1st is a Wednesday (DAY_OF_WEEK 4) gets 3 blank cells and
        // a grid size of 34.
        int gridSize = gridSizeOffset + actualDaysInMonth ;

        ArrayList days = new ArrayList() ;
        for (int dayIndex = 0; dayIndex < gridSize; dayIndex++)
            days.add(dayIndex, new Day("", DayType.NOT_ENABLE, false)) ;

        int firstDayIndex = gridSizeOffset ;
        for (int dayIndex = 0; dayIndex < firstDayIndex; dayIndex++)
            days.set(dayIndex, new Day("", DayType.NOT_ENABLE, false)) ;

        for (int dayCount = 1, dayIndex = firstDayIndex; dayIndex < days.size(); dayIndex++, dayCount++) {
            String dayLabel = String.valueOf(dayCount) ;
            DayType type ;
            if (clonedCalendar.get(Calendar.YEAR) == currentYear && clonedCalendar.get(Calendar.MONTH) == currentMonth) {
                // In the current month, today through today + rangeDays - 1 are in range, and the
                // first three of these get the today, tomorrow and day-after types in turn.
                if (dayCount >= today && dayCount < today + rangeDays) {
                    type = DayType.ENABLE ;
                    if (dayCount == today) {
                        type = (selectedDate == null) ? DayType.TODAY : DayType.TODAY ;
                    } else {
                        type = dayCount == today + 1 ? DayType.TOMORROW : dayCount == today + 2 ? DayType.T_D_A_T : type;
                    }
                } else {
                    type = DayType.NOT_ENABLE ;
                }
            } else if (dayCount <= rangeDays) {
                type = DayType.ENABLE ;
                int daysLeft = daysInMonth(currentMonth, currentYear) - today ;
                // When today is one of the last two days of its month, the next month's first days
                // take the labels: with daysLeft 0, day 1 is TOMORROW and day 2 is T_D_A_T; with
                // daysLeft 1, only day 1 is T_D_A_T.
                if (daysLeft < 2 && dayCount <= 2) {
                    // months after the current one, counted across the year boundary
                    int monthDiff = (clonedCalendar.get(Calendar.YEAR) - currentYear) * 12
                            + clonedCalendar.get(Calendar.MONTH) - currentMonth ;
                    if (monthDiff == 1) {
                        if (daysLeft == 1 && dayCount == 1)
                            type = DayType.T_D_A_T ;
                        else if (daysLeft == 0) {
                            if (dayCount == 1)
                                type = DayType.TOMORROW ;
                            else if (dayCount == 2)
                                type = DayType.T_D_A_T ;
                        }
                    }
                }
            } else
                type = DayType.NOT_ENABLE;
            // A string whose middle part is 3 marks a cell in March, because the string's month is
            // one-based while Calendar.MONTH is zero-based; a string without three parts marks
            // nothing.
            final boolean toOrder = ((selectedDateItemsInArray != null) &&
                    (selectedDateItemsInArray.length == 3) &&
                    Integer.valueOf(selectedDateItemsInArray[0])
                            == clonedCalendar.get(Calendar.YEAR) &&
                    Integer.valueOf(selectedDateItemsInArray[1])
                            == clonedCalendar.get(Calendar.MONTH) + 1 &&
                    Integer.valueOf(selectedDateItemsInArray[2])
                            == dayCount) ;

            days.set(dayIndex, new Day(dayLabel, type, toOrder)) ;
        }

        return days ;
    }
}

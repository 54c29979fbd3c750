/*
 * Holds one calendar cell, which buildDays creates and DayGridAdapter reads to style the cell: its
 * text label, its DayType, and whether it is the selected date.
 */
package com.bz.mother_tang.calendarselector;

public class Day {

    private DayType type ;
    private String label ;
    private boolean ordered ;

    public Day(String label , DayType type , boolean toOrder) {
        setLabel(label);
        setType(type) ;
        setOrdered(toOrder);
    }

    public void setType(DayType type) {
        this.type = type ;
    }

    public void setLabel(String label) {
        this.label = label ;
    }

    public void setOrdered(boolean toOrder) {
        this.ordered = toOrder ;
    }

    public boolean isOrdered() {
        return this.ordered ;
    }

    public String getLabel() {
        return this.label ;
    }

    public DayType getType() {
        return this.type ;
    }

    /**
     * TODAY, TOMORROW and T_D_A_T mark the range's first three days; ENABLE marks other selectable
     * days, and NOT_ENABLE marks blanks and out-of-range days.
     */
    public enum DayType {

        TODAY,
        TOMORROW,
        T_D_A_T,
        ENABLE,
        NOT_ENABLE
    }
}

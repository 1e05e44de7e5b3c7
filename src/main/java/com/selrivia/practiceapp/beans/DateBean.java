/*
 * Wraps a single long; the bean stays mutable through setLongDate, so a shared instance changes
 * for every holder.
 */
package com.selrivia.practiceapp.beans;

/**
 * A point in time (or a duration) in milliseconds, stored in the database as an INTEGER. The
 * long constructor also lets Jackson build one from a JSON number.
 */
public class DateBean {

    private long longDate;

    /**
     * Leaves longDate at 0 until setLongDate is called.
     */
    public DateBean() {
    }

    public DateBean(long longDate) {
        this.longDate = longDate;
    }

    public long getLongDate() {
        return longDate;
    }

    public void setLongDate(long longDate) {
        this.longDate = longDate;
    }
}

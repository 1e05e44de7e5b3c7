/*
 * Gives every subclass one shared writeTime; being abstract, it is only ever created through a
 * subclass, and writeTime starts as null.
 */
package com.selrivia.practiceapp.beans;

/**
 * Common base of every table bean. writeTime is the row's write time; Database stores it only
 * while it is set and always reads a DateBean back (0 for an empty column).
 */
public abstract class BaseBean {

    private DateBean writeTime;

    public DateBean getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}

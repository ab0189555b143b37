/*
 * Plain holder with no checks: callers set the two labels and the day's bounds.
 */
package com.norvira.model;

/**
 * One day of the event screen's date strip: its labels and the first and last millisecond of
 * the day.
 */
public class EventDate {

    private String dateName;

    private String dateValue;

    /**
     * Both bounds are inclusive. The end is the day's last millisecond, so on a 24-hour day end =
     * start + 86,399,999 and the next day starts at end + 1.
     */
    private long startDateTime;

    private long endDateTime;

    public String getDateName() {
        return dateName;
    }

    public void setDateName(String dateName) {
        this.dateName = dateName;
    }

    public String getDateValue() {
        return dateValue;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

}

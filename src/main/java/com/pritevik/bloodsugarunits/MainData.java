/*
 * Room entity for one blood sugar reading: the diary screen writes these rows and builds its cards
 * from them. The reading is stored twice as text, with mmol/L in value1 and mg/dL in value2, and
 * again as the floats v1 and v2. The date and time are each kept in two forms, and the cards show
 * whichever form the settings select.
 */
package com.pritevik.bloodsugarunits;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Comparator;

/**
 * One stored reading. The value, date and time are kept as display text in both formats, with
 * the numbers and timestamps beside them; priority is the 14-digit chronologia key of diary.
 */
@Entity
public class MainData {
    /**
     * Room fills this key on insert while it is still 0, so a new MainData needs no ID set by
     * hand.
     */
    @PrimaryKey(autoGenerate = true)
    private int ID;
    /**
     * The mmol/L text as typed, e.g. "6.1"; value2 holds its mg/dL partner, "109.91" for that
     * reading.
     */
    private String value1;
    private String value2;
    private String timeofday;
    private String notes;
    /**
     * Day-first date text, "05/03/2024" for 5 March 2024; dateus holds the month-first
     * "03/05/2024".
     */
    private String date;
    /**
     * 24-hour time text such as "07:05"; timeus holds the 12-hour "07:05 AM".
     */
    private String time;
    /**
     * Every key has the same 14 digits, so comparing the strings sorts by time. Example:
     * "20240205070503" is year 2024, zero-based month 02 (March), day 05, 07:05, then time-of-day
     * choice 03.
     */
    private String priority;
    private String dateus;
    private String timeus;
    private Float v1;
    private Float v2;
    private Long datems;
    private Long timems;
    /**
     * Starts false, so a reading stays unstarred until its star is pressed.
     */
    private Boolean star = false;

    /**
     * Ascending on the priority key: date, time, then time of day, so the oldest reading comes
     * first.
     */
    public static Comparator<MainData> WartoscRosnaco = (a, b) -> a.getPriority().compareTo(b.getPriority());

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getTimeofday() {
        return timeofday;
    }

    public void setTimeofday(String timeofday) {
        this.timeofday = timeofday;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getDateus() {
        return dateus;
    }

    public void setDateus(String dateus) {
        this.dateus = dateus;
    }

    public String getTimeus() {
        return timeus;
    }

    public void setTimeus(String timeus) {
        this.timeus = timeus;
    }

    public Float getV1() {
        return v1;
    }

    public void setV1(Float v1) {
        this.v1 = v1;
    }

    public Float getV2() {
        return v2;
    }

    public void setV2(Float v2) {
        this.v2 = v2;
    }

    public Long getDatems() {
        return datems;
    }

    public void setDatems(Long datems) {
        this.datems = datems;
    }

    public Long getTimems() {
        return timems;
    }

    public void setTimems(Long timems) {
        this.timems = timems;
    }

    public Boolean getStar() {
        return star;
    }

    public void setStar(Boolean star) {
        this.star = star;
    }
}

package com.erp.android.employee.entity;

/**
 * One line of a profile page: a label (or date) and its text; year is the sport meeting's year
 * when the line tells of one (0 otherwise).
 */
public class EnRecordItem {
    private String label;
    private String text;
    private int year;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}

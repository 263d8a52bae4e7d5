/*
 * One row of the rank list, which NdSportDetailAdapter shows as rank, personName, itemName and
 * score.
 */
package com.erp.android.employee.entity;

/**
 * One person's result in a sport item: rank, name, item and score.
 */
public class SportPersonItem {
    /**
     * Shown as text through String.valueOf.
     */
    private int rank;
    /**
     * Not shown by the adapter.
     */
    private String personCode;
    private String personName;
    private String itemName;
    /**
     * Kept as text, so it is shown exactly as received and is never parsed or compared here.
     */
    private String score;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

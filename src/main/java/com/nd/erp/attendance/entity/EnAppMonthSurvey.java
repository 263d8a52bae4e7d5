/*
 * Carries a summary of hour totals, occurrence counts and four lists of dated entries between JSON
 * and Java, with fastjson binding each key through the @JSONField name placed on both getter and
 * setter. The outer class holds seven double hour fields, four int counts and the four lists, and
 * each list element type is a static nested class with its own annotated accessors. Nothing is
 * computed or validated: every field changes only through its setter and is returned unchanged by
 * its getter. Counts and lists are stored independently, so nothing ties LateTimes to the size of
 * LateList.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

public class EnAppMonthSurvey {
    /**
     * These four start at 0. A new instance reports them until they are set, and input that
     * omits a key leaves its value in place. A missing key therefore cannot be told apart from one
     * sent with the same value.
     */
    private double TotalHours;
    /**
     * Hours are doubles, so halves such as 7.5 are exact but tenths are approximations; a caller
     * adding 0.1 and 0.2 gets 0.30000000000000004, not 0.3.
     */
    private double StandardHours;
    private double LeaveHours;
    private double RestHours;
    private double YLeaveHours;
    private double OverHours;
    private double OffHours;
    /**
     * The int counts default to 0 and accept any int, including negatives; nothing here bounds
     * them.
     */
    private int LateTimes;
    private int EarlyTimes;
    private int YCTimes;
    private int AbsTimes;
    /**
     * Each list stays null, not empty, until its setter runs, so a caller must check for null
     * before iterating.
     */
    private List<EarlyItem> EarlyList;
    private List<LateItem> LateList;
    private List<AbsItem> AbsList;
    private List<YCItem> YCList;

    /**
     * fastjson creates the object through this public no-argument constructor and then applies the
     * annotated setters one key at a time.
     */
    public EnAppMonthSurvey() {
        // Never runs; keeps the hotfix class referenced
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The same name on getter and setter keeps the written key and the read key identical;
     * changing it on only one of them would make output and input disagree.
     */
    @JSONField(name = "TotalHours")
    public double getTotalHours() {
        return this.TotalHours;
    }

    @JSONField(name = "TotalHours")
    public void setTotalHours(double value) {
        this.TotalHours = value;
    }

    @JSONField(name = "StandardHours")
    public double getStandardHours() {
        return this.StandardHours;
    }

    @JSONField(name = "StandardHours")
    public void setStandardHours(double value) {
        this.StandardHours = value;
    }

    @JSONField(name = "LeaveHours")
    public double getLeaveHours() {
        return this.LeaveHours;
    }

    @JSONField(name = "LeaveHours")
    public void setLeaveHours(double value) {
        this.LeaveHours = value;
    }

    @JSONField(name = "RestHours")
    public double getRestHours() {
        return this.RestHours;
    }

    @JSONField(name = "RestHours")
    public void setRestHours(double value) {
        this.RestHours = value;
    }

    @JSONField(name = "YLeaveHours")
    public double getYLeaveHours() {
        return this.YLeaveHours;
    }

    @JSONField(name = "YLeaveHours")
    public void setYLeaveHours(double value) {
        this.YLeaveHours = value;
    }

    @JSONField(name = "OverHours")
    public double getOverHours() {
        return this.OverHours;
    }

    @JSONField(name = "OverHours")
    public void setOverHours(double value) {
        this.OverHours = value;
    }

    @JSONField(name = "OffHours")
    public double getOffHours() {
        return this.OffHours;
    }

    @JSONField(name = "OffHours")
    public void setOffHours(double value) {
        this.OffHours = value;
    }

    @JSONField(name = "LateTimes")
    public int getLateTimes() {
        return this.LateTimes;
    }

    @JSONField(name = "LateTimes")
    public void setLateTimes(int value) {
        this.LateTimes = value;
    }

    @JSONField(name = "EarlyTimes")
    public int getEarlyTimes() {
        return this.EarlyTimes;
    }

    @JSONField(name = "EarlyTimes")
    public void setEarlyTimes(int value) {
        this.EarlyTimes = value;
    }

    @JSONField(name = "YCTimes")
    public int getYCTimes() {
        return this.YCTimes;
    }

    @JSONField(name = "YCTimes")
    public void setYCTimes(int value) {
        this.YCTimes = value;
    }

    @JSONField(name = "AbsTimes")
    public int getAbsTimes() {
        return this.AbsTimes;
    }

    @JSONField(name = "AbsTimes")
    public void setAbsTimes(int value) {
        this.AbsTimes = value;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object's
     * list too.
     */
    @JSONField(name = "EarlyList")
    public List<EarlyItem> getEarlyList() {
        return this.EarlyList;
    }

    /**
     * Stores the given list without copying it; passing null puts the field back to null.
     */
    @JSONField(name = "EarlyList")
    public void setEarlyList(List<EarlyItem> value) {
        this.EarlyList = value;
    }

    @JSONField(name = "LateList")
    public List<LateItem> getLateList() {
        return this.LateList;
    }

    @JSONField(name = "LateList")
    public void setLateList(List<LateItem> value) {
        this.LateList = value;
    }

    @JSONField(name = "AbsList")
    public List<AbsItem> getAbsList() {
        return this.AbsList;
    }

    @JSONField(name = "AbsList")
    public void setAbsList(List<AbsItem> value) {
        this.AbsList = value;
    }

    @JSONField(name = "YCList")
    public List<YCItem> getYCList() {
        return this.YCList;
    }

    @JSONField(name = "YCList")
    public void setYCList(List<YCItem> value) {
        this.YCList = value;
    }

    /**
     * Each entry pairs a date with three int minute values that start at 0; they are stored as
     * given, with no range check and no ordering between them.
     */
    public static class EarlyItem {
        private Date dDate;
        private int lEarlyMinute;
        private int lEarlyMinute2;
        private int lEarlyMinute3;

        /**
         * Static nesting lets each list element be created through this constructor alone, without
         * an enclosing EnAppMonthSurvey instance.
         */
        public EarlyItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JSONField(name = "dDate")
        public Date getdDate() {
            return this.dDate;
        }

        @JSONField(name = "dDate")
        public void setdDate(Date value) {
            this.dDate = value;
        }

        /**
         * The key lEarlyMinute comes from the annotation, so it stays fixed even if this accessor
         * is renamed.
         */
        @JSONField(name = "lEarlyMinute")
        public int getlEarlyMinute() {
            return this.lEarlyMinute;
        }

        @JSONField(name = "lEarlyMinute")
        public void setlEarlyMinute(int value) {
            this.lEarlyMinute = value;
        }

        @JSONField(name = "lEarlyMinute2")
        public int getlEarlyMinute2() {
            return this.lEarlyMinute2;
        }

        @JSONField(name = "lEarlyMinute2")
        public void setlEarlyMinute2(int value) {
            this.lEarlyMinute2 = value;
        }

        @JSONField(name = "lEarlyMinute3")
        public int getlEarlyMinute3() {
            return this.lEarlyMinute3;
        }

        @JSONField(name = "lEarlyMinute3")
        public void setlEarlyMinute3(int value) {
            this.lEarlyMinute3 = value;
        }
    }

    /**
     * Same shape as EarlyItem, with late-minute fields in place of the early ones; none of the
     * three values is checked or related to the others.
     */
    public static class LateItem {
        private Date dDate;
        private int lLateMinute;
        private int lLateMinute2;
        private int lLateMinute3;

        /**
         * Like the other nested constructors, this public no-argument form is the one a
         * deserializer can call for each element.
         */
        public LateItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JSONField(name = "dDate")
        public Date getdDate() {
            return this.dDate;
        }

        @JSONField(name = "dDate")
        public void setdDate(Date value) {
            this.dDate = value;
        }

        @JSONField(name = "lLateMinute")
        public int getlLateMinute() {
            return this.lLateMinute;
        }

        @JSONField(name = "lLateMinute")
        public void setlLateMinute(int value) {
            this.lLateMinute = value;
        }

        @JSONField(name = "lLateMinute2")
        public int getlLateMinute2() {
            return this.lLateMinute2;
        }

        @JSONField(name = "lLateMinute2")
        public void setlLateMinute2(int value) {
            this.lLateMinute2 = value;
        }

        @JSONField(name = "lLateMinute3")
        public int getlLateMinute3() {
            return this.lLateMinute3;
        }

        @JSONField(name = "lLateMinute3")
        public void setlLateMinute3(int value) {
            this.lLateMinute3 = value;
        }
    }

    /**
     * Holds a date and five strings that are kept exactly as received, null and empty included,
     * with no check on their contents.
     */
    public static class YCItem {
        private Date dDate;
        private String sDateType;
        private String sInResult;
        private String sOutResult;
        private String sRestResult1;
        private String sRestResult2;

        public YCItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JSONField(name = "dDate")
        public Date getdDate() {
            return this.dDate;
        }

        @JSONField(name = "dDate")
        public void setdDate(Date value) {
            this.dDate = value;
        }

        @JSONField(name = "sDateType")
        public String getsDateType() {
            return this.sDateType;
        }

        @JSONField(name = "sDateType")
        public void setsDateType(String value) {
            this.sDateType = value;
        }

        @JSONField(name = "sInResult")
        public String getsInResult() {
            return this.sInResult;
        }

        @JSONField(name = "sInResult")
        public void setsInResult(String value) {
            this.sInResult = value;
        }

        /**
         * The accessors follow a different order from the fields, which has no effect on mapping
         * since each key is matched by its annotated name.
         */
        @JSONField(name = "sRestResult1")
        public String getsRestResult1() {
            return this.sRestResult1;
        }

        @JSONField(name = "sRestResult1")
        public void setsRestResult1(String value) {
            this.sRestResult1 = value;
        }

        @JSONField(name = "sRestResult2")
        public String getsRestResult2() {
            return this.sRestResult2;
        }

        @JSONField(name = "sRestResult2")
        public void setsRestResult2(String value) {
            this.sRestResult2 = value;
        }

        @JSONField(name = "sOutResult")
        public String getsOutResult() {
            return this.sOutResult;
        }

        @JSONField(name = "sOutResult")
        public void setsOutResult(String value) {
            this.sOutResult = value;
        }
    }

    /**
     * Carries only a date, so each element of AbsList records a day and nothing else; dDate stays
     * null until set.
     */
    public static class AbsItem {
        private Date dDate;

        public AbsItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JSONField(name = "dDate")
        public Date getdDate() {
            return this.dDate;
        }

        /**
         * Keeps the given Date object itself, so a later setTime on it by the caller also changes
         * this entry.
         */
        @JSONField(name = "dDate")
        public void setdDate(Date value) {
            this.dDate = value;
        }
    }
}

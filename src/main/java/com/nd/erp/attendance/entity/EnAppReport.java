/*
 * Holds one person's attendance report as fastjson reads and writes it: string fields for the
 * person and period, float totals, int counters and codes, and four lists of nested item records.
 * Each field is reached only through an annotated getter/setter pair that fixes its JSON key, and
 * no method computes or checks anything. The nested types share the Item base, which extends
 * TreeItem, so every list entry is also a TreeItem node. Three item kinds supply a toString for
 * display: YItem (and WItem, which extends it), UItem and YcItem. No call order is needed, but the
 * lists stay null until a setter or the parser fills them.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.erp.attendance.adapter.TreeItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EnAppReport {
    private String sPersonCode;
    /**
     * These floats all start at 0f and keep that value when the JSON has no key for them, so an
     * absent total reads as zero rather than as an error.
     */
    private float lWeekOW, lHolidayOW, lNormalOW, l29, l18, l19, l20, lThing, lSick, lerrand, lMonthDays, l21, lQqHour, lqjDay, lEarlyMinute2, lEarlyMinute3, lLateMinute, lZbDay, l15, l16, l17, l23, lLate, lEarly, lEarlyMinute, lNormal, lWeekOWM, lHolidayOWM, lNormalOWM, lTotalday, lOWRSOverMinute, lAllHour, StandardHours, TotalHours;
    /**
     * None of the four lists is created here, so each is null until set, and code that iterates
     * them must check for null first. Entries are the nested types declared at the end of this
     * class.
     */
    private List<WItem> WItems;
    private List<YcItem> YcItems;
    private List<YItem> YItems;
    private List<UItem> UItems;


    /**
     * Integer codes and counters, each 0 when its key is missing from the parsed JSON.
     */
    private int lflag, yccode, EarlyTimes, LateTimes, YCTimes, AbsTimes;
    private float OverHours, LeaveHours, RestHours, YLeaveHours, OffHours;

    /**
     * Strings stay null when absent; syear and smonth are kept as text and never parsed into
     * numbers or dates here.
     */
    private String s021, spersonname, syear, smonth;

    public EnAppReport() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The getter and setter carry the same key, written with a trailing colon, so fastjson looks
     * for and emits the key with that colon on both read and write. Renaming it on only one side
     * would stop the round trip.
     */
    @JSONField(name = "YcItems:")
    public List<YcItem> getYcItems() {
        return YcItems;
    }

    @JSONField(name = "YcItems:")
    public void setYcItems(List<YcItem> ycItems) {
        YcItems = ycItems;
    }

    @JSONField(name = "WItems:")
    public List<WItem> getWItems() {
        return WItems;
    }

    @JSONField(name = "WItems:")
    public void setWItems(List<WItem> wItems) {
        WItems = wItems;
    }

    @JSONField(name = "YItems:")
    public List<YItem> getYItems() {
        return YItems;
    }

    @JSONField(name = "YItems:")
    public void setYItems(List<YItem> yItems) {
        YItems = yItems;
    }

    @JSONField(name = "UItems:")
    public List<UItem> getUItems() {
        return UItems;
    }

    @JSONField(name = "UItems:")
    public void setUItems(List<UItem> uItems) {
        UItems = uItems;
    }

    /**
     * Every accessor pair from here on names its key explicitly, so the JSON spelling comes from
     * the annotation and not from the name fastjson would derive from the method name.
     */
    @JSONField(name = "s021")
    public String getS021() {
        return s021;
    }

    @JSONField(name = "s021")
    public void setS021(String s021) {
        this.s021 = s021;
    }

    @JSONField(name = "l23")
    public float getL23() {
        return l23;
    }

    @JSONField(name = "l23")
    public void setL23(float l23) {
        this.l23 = l23;
    }


    /**
     * Example of why the explicit key matters: the getter is getLAllHour, but the key stays
     * lAllHour with a lower-case l, matching the field.
     */
    @JSONField(name = "lAllHour")
    public float getLAllHour() {
        return lAllHour;
    }

    @JSONField(name = "lAllHour")
    public void setLAllHour(float lAllHour) {
        this.lAllHour = lAllHour;
    }

    /**
     * Keys that start with a capital letter, such as StandardHours and TotalHours, are also kept
     * exactly as written in the annotation.
     */
    @JSONField(name = "StandardHours")
    public float getStandardHours() {
        return StandardHours;
    }

    @JSONField(name = "StandardHours")
    public void setStandardHours(float StandardHours) {
        this.StandardHours = StandardHours;
    }

    @JSONField(name = "TotalHours")
    public float getTotalHours() {
        return TotalHours;
    }

    @JSONField(name = "TotalHours")
    public void setTotalHours(float TotalHours) {
        this.TotalHours = TotalHours;
    }

    @JSONField(name = "l21")
    public float getL21() {
        return l21;
    }

    @JSONField(name = "l21")
    public void setL21(float l21) {
        this.l21 = l21;
    }

    @JSONField(name = "lMonthDays")
    public float getLMonthDays() {
        return lMonthDays;
    }

    @JSONField(name = "lMonthDays")
    public void setLMonthDays(float lMonthDays) {
        this.lMonthDays = lMonthDays;
    }

    @JSONField(name = "lQqHour")
    public float getLQqHour() {
        return lQqHour;
    }

    @JSONField(name = "lQqHour")
    public void setLQqHour(float lQqHour) {
        this.lQqHour = lQqHour;
    }

    @JSONField(name = "lqjDay")
    public float getLqjDay() {
        return lqjDay;
    }

    @JSONField(name = "lqjDay")
    public void setLqjDay(float lqjDay) {
        this.lqjDay = lqjDay;
    }


    @JSONField(name = "lEarlyMinute2")
    public float getLEarlyMinute2() {
        return lEarlyMinute2;
    }

    @JSONField(name = "lEarlyMinute2")
    public void setLEarlyMinute2(float lEarlyMinute2) {
        this.lEarlyMinute2 = lEarlyMinute2;
    }

    @JSONField(name = "lEarlyMinute3")
    public float getLEarlyMinute3() {
        return lEarlyMinute3;
    }

    @JSONField(name = "lEarlyMinute3")
    public void setLEarlyMinute3(float lEarlyMinute3) {
        this.lEarlyMinute3 = lEarlyMinute3;
    }

    @JSONField(name = "lLateMinute")
    public float getLLateMinute() {
        return lLateMinute;
    }

    @JSONField(name = "lLateMinute")
    public void setLLateMinute(float lLateMinute) {
        this.lLateMinute = lLateMinute;
    }

    @JSONField(name = "lZbDay")
    public float getLZbDay() {
        return lZbDay;
    }

    @JSONField(name = "lZbDay")
    public void setLZbDay(float lZbDay) {
        this.lZbDay = lZbDay;
    }

    @JSONField(name = "lLate")
    public float getLLate() {
        return lLate;
    }

    @JSONField(name = "lLate")
    public void setLLate(float lLate) {
        this.lLate = lLate;
    }

    @JSONField(name = "lEarly")
    public float getLEarly() {
        return lEarly;
    }

    @JSONField(name = "lEarly")
    public void setLEarly(float lEarly) {
        this.lEarly = lEarly;
    }

    @JSONField(name = "lHolidayOW")
    public float getLHolidayOW() {
        return lHolidayOW;
    }

    @JSONField(name = "lHolidayOW")
    public void setLHolidayOW(float lHolidayOW) {
        this.lHolidayOW = lHolidayOW;
    }

    @JSONField(name = "l15")
    public float getL15() {
        return l15;
    }

    @JSONField(name = "l15")
    public void setL15(float l15) {
        this.l15 = l15;
    }

    @JSONField(name = "l16")
    public float getL16() {
        return l16;
    }

    @JSONField(name = "l16")
    public void setL16(float l16) {
        this.l16 = l16;
    }

    @JSONField(name = "l17")
    public float getL17() {
        return l17;
    }

    @JSONField(name = "l17")
    public void setL17(float l17) {
        this.l17 = l17;
    }

    @JSONField(name = "l18")
    public float getL18() {
        return l18;
    }

    @JSONField(name = "l18")
    public void setL18(float l18) {
        this.l18 = l18;
    }

    @JSONField(name = "l20")
    public float getL20() {
        return l20;
    }

    @JSONField(name = "l20")
    public void setL20(float l20) {
        this.l20 = l20;
    }

    @JSONField(name = "lNormalOWM")
    public float getLNormalOWM() {
        return lNormalOWM;
    }

    @JSONField(name = "lNormalOWM")
    public void setLNormalOWM(float lNormalOWM) {
        this.lNormalOWM = lNormalOWM;
    }

    @JSONField(name = "lTotalday")
    public float getLTotalday() {
        return lTotalday;
    }

    @JSONField(name = "lTotalday")
    public void setLTotalday(float lTotalday) {
        this.lTotalday = lTotalday;
    }

    @JSONField(name = "l29")
    public float getL29() {
        return l29;
    }

    @JSONField(name = "l29")
    public void setL29(float l29) {
        this.l29 = l29;
    }

    /**
     * Declared apart from the other floats but initialised to 0f, the same as the default, so a
     * missing l30 key reads as zero like the rest.
     */
    private float l30 = 0f;

    @JSONField(name = "l30")
    public float getL30() {
        return l30;
    }

    @JSONField(name = "l30")
    public void setL30(float l30) {
        this.l30 = l30;
    }

    @JSONField(name = "lWeekOWM")
    public float getLWeekOWM() {
        return lWeekOWM;
    }

    @JSONField(name = "lWeekOWM")
    public void setLWeekOWM(float lWeekOWM) {
        this.lWeekOWM = lWeekOWM;
    }

    @JSONField(name = "lHolidayOWM")
    public float getLHolidayOWM() {
        return lHolidayOWM;
    }

    @JSONField(name = "lHolidayOWM")
    public void setLHolidayOWM(float lHolidayOWM) {
        this.lHolidayOWM = lHolidayOWM;
    }

    @JSONField(name = "sPersonCode")
    public String getSPersonCode() {
        return sPersonCode;
    }

    @JSONField(name = "sPersonCode")
    public void setSPersonCode(String sPersonCode) {
        this.sPersonCode = sPersonCode;
    }

    @JSONField(name = "lNormal")
    public float getLNormal() {
        return lNormal;
    }

    @JSONField(name = "lNormal")
    public void setLNormal(float lNormal) {
        this.lNormal = lNormal;
    }

    @JSONField(name = "lEarlyMinute")
    public float getLEarlyMinute() {
        return lEarlyMinute;
    }

    @JSONField(name = "lEarlyMinute")
    public void setLEarlyMinute(float lEarlyMinute) {
        this.lEarlyMinute = lEarlyMinute;
    }

    @JSONField(name = "lOWRSOverMinute")
    public float getLOWRSOverMinute() {
        return lOWRSOverMinute;
    }

    @JSONField(name = "lOWRSOverMinute")
    public void setLOWRSOverMinute(float lOWRSOverMinute) {
        this.lOWRSOverMinute = lOWRSOverMinute;
    }

    @JSONField(name = "lThing")
    public float getLThing() {
        return lThing;
    }

    @JSONField(name = "lThing")
    public void setLThing(float lThing) {
        this.lThing = lThing;
    }

    @JSONField(name = "lSick")
    public float getLSick() {
        return lSick;
    }

    @JSONField(name = "lSick")
    public void setLSick(float lSick) {
        this.lSick = lSick;
    }

    @JSONField(name = "lerrand")
    public float getLerrand() {
        return lerrand;
    }

    @JSONField(name = "lerrand")
    public void setLerrand(float lerrand) {
        this.lerrand = lerrand;
    }

    @JSONField(name = "lNormalOW")
    public float getLNormalOW() {
        return lNormalOW;
    }

    @JSONField(name = "lNormalOW")
    public void setLNormalOW(float lNormalOW) {
        this.lNormalOW = lNormalOW;
    }


    @JSONField(name = "lWeekOW")
    public float getLWeekOW() {
        return lWeekOW;
    }

    @JSONField(name = "lWeekOW")
    public void setLWeekOW(float lWeekOW) {
        this.lWeekOW = lWeekOW;
    }

    @JSONField(name = "l19")
    public float getL19() {
        return l19;
    }

    @JSONField(name = "l19")
    public void setL19(float l19) {
        this.l19 = l19;
    }

    @JSONField(name = "spersonname")
    public String getSpersonname() {
        return spersonname;
    }

    @JSONField(name = "spersonname")
    public void setSpersonname(String spersonname) {
        this.spersonname = spersonname;
    }

    @JSONField(name = "syear")
    public String getSyear() {
        return syear;
    }

    @JSONField(name = "syear")
    public void setSyear(String syear) {
        this.syear = syear;
    }

    @JSONField(name = "smonth")
    public String getSmonth() {
        return smonth;
    }

    @JSONField(name = "smonth")
    public void setSmonth(String smonth) {
        this.smonth = smonth;
    }

    /**
     * lflag and yccode are plain ints; no value range is enforced, so whatever the JSON holds is
     * stored as is.
     */
    @JSONField(name = "lflag")
    public int getLflag() {
        return lflag;
    }

    @JSONField(name = "lflag")
    public void setLflag(int lflag) {
        this.lflag = lflag;
    }

    @JSONField(name = "yccode")
    public int getYccode() {
        return yccode;
    }

    @JSONField(name = "yccode")
    public void setYccode(int yccode) {
        this.yccode = yccode;
    }

    /**
     * From here the hour totals form a second block of floats, separate from the l-prefixed ones
     * above; each still defaults to 0f.
     */
    @JSONField(name = "OverHours")
    public float getOverHours() {
        return OverHours;
    }

    @JSONField(name = "OverHours")
    public void setOverHours(float overHours) {
        OverHours = overHours;
    }

    @JSONField(name = "LeaveHours")
    public float getLeaveHours() {
        return LeaveHours;
    }

    @JSONField(name = "LeaveHours")
    public void setLeaveHours(float leaveHours) {
        LeaveHours = leaveHours;
    }

    @JSONField(name = "RestHours")
    public float getRestHours() {
        return RestHours;
    }

    @JSONField(name = "RestHours")
    public void setRestHours(float restHours) {
        RestHours = restHours;
    }

    @JSONField(name = "YLeaveHours")
    public float getYLeaveHours() {
        return YLeaveHours;
    }

    @JSONField(name = "YLeaveHours")
    public void setYLeaveHours(float yLeaveHours) {
        YLeaveHours = yLeaveHours;
    }

    @JSONField(name = "OffHours")
    public float getOffHours() {
        return OffHours;
    }

    @JSONField(name = "OffHours")
    public void setOffHours(float offHours) {
        OffHours = offHours;
    }

    /**
     * The counts below are ints, unlike the float totals above, and they default to 0 when absent.
     */
    @JSONField(name = "EarlyTimes")
    public int getEarlyTimes() {
        return EarlyTimes;
    }

    @JSONField(name = "EarlyTimes")
    public void setEarlyTimes(int earlyTimes) {
        EarlyTimes = earlyTimes;
    }

    @JSONField(name = "LateTimes")
    public int getLateTimes() {
        return LateTimes;
    }

    @JSONField(name = "LateTimes")
    public void setLateTimes(int lateTimes) {
        LateTimes = lateTimes;
    }

    @JSONField(name = "YCTimes")
    public int getYCTimes() {
        return YCTimes;
    }

    @JSONField(name = "YCTimes")
    public void setYCTimes(int yCTimes) {
        YCTimes = yCTimes;
    }

    @JSONField(name = "AbsTimes")
    public int getAbsTimes() {
        return AbsTimes;
    }

    @JSONField(name = "AbsTimes")
    public void setAbsTimes(int absTimes) {
        AbsTimes = absTimes;
    }

    /**
     * Common base of the report items. Its constructor passes 2 to the TreeItem constructor, so
     * every item kind starts with that same value.
     */
    public static class Item extends TreeItem {
        public Item() {
            super(2);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Record with an int code, state and time, plus a name, a code string and begin and end values
     * kept as unparsed strings. WItem reuses all of it.
     */
    public static class YItem extends EnAppReport.Item {
        private int AutoCode, lState, lTime;
        private String sKQName, sKCode, BeginDate, EndDate;

        public YItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JSONField(name = "AutoCode")
        public int getAutoCode() {
            return AutoCode;
        }

        @JSONField(name = "AutoCode")
        public void setAutoCode(int autoCode) {
            AutoCode = autoCode;
        }

        @JSONField(name = "sKQName")
        public String getsKQName() {
            return sKQName;
        }

        @JSONField(name = "sKQName")
        public void setsKQName(String sKQName) {
            this.sKQName = sKQName;
        }

        @JSONField(name = "sKCode")
        public String getsKCode() {
            return sKCode;
        }

        @JSONField(name = "sKCode")
        public void setsKCode(String sKCode) {
            this.sKCode = sKCode;
        }

        @JSONField(name = "BeginDate")
        public String getBeginDate() {
            return BeginDate;
        }

        @JSONField(name = "BeginDate")
        public void setBeginDate(String beginDate) {
            BeginDate = beginDate;
        }

        @JSONField(name = "EndDate")
        public String getEndDate() {
            return EndDate;
        }

        @JSONField(name = "EndDate")
        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        @JSONField(name = "lTime")
        public int getlTime() {
            return lTime;
        }

        @JSONField(name = "lTime")
        public void setlTime(int lTime) {
            this.lTime = lTime;
        }

        @JSONField(name = "lState")
        public int getlState() {
            return lState;
        }

        @JSONField(name = "lState")
        public void setlState(int lState) {
            this.lState = lState;
        }

        /**
         * Joins the name, three spaces, the begin value, " - " and the end value. With sKQName
         * "X", BeginDate "b" and EndDate "e" it returns "X   b - e". A null field is printed as
         * the text null, because string concatenation converts it.
         */
        @Override
        public String toString() {
            return getsKQName() + "   " + getBeginDate() + " - " + getEndDate();
        }
    }

    /**
     * Adds no fields or behaviour, so WItems entries are parsed, serialised and printed exactly
     * like YItems entries. The separate type only lets the two lists be told apart by class.
     */
    public static class WItem extends EnAppReport.YItem {
        public WItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Dated item with a code and a numeric state. Unlike YItem it has no name or span, so its
     * display text is built from the date and the state alone.
     */
    public static class UItem extends EnAppReport.Item {
        private int AutoCode, lState;
        private String dDate;

        public UItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JSONField(name = "AutoCode")
        public int getAutoCode() {
            return AutoCode;
        }

        @JSONField(name = "AutoCode")
        public void setAutoCode(int autoCode) {
            AutoCode = autoCode;
        }

        @JSONField(name = "dDate")
        public String getdDate() {
            return dDate;
        }

        @JSONField(name = "dDate")
        public void setdDate(String dDate) {
            this.dDate = dDate;
        }

        @JSONField(name = "lState")
        public int getlState() {
            return lState;
        }

        @JSONField(name = "lState")
        public void setlState(int lState) {
            this.lState = lState;
        }

        @Override
        public String toString() {
            // The first label is the fallback for any lState other than 2, 3 or 4, including 0
            // when the key was absent.
            String state = "(已提交)";
            // The three values are distinct, so the order of the checks does not change the
            // result. For example, dDate "d" with lState 3 gives "d" followed by the label in the
            // lState 3 branch.
            if (getlState() == 4)
                state = "(已作废)";
            else if (getlState() == 3)
                state = "(已驳回)";
            else if (getlState() == 2)
                state = "(已归档)";
            // dDate is not checked first, so a null date yields the text null before the label.
            return dDate + state;
        }
    }

    /**
     * Record of a date, a status and a bill value, all kept as strings with no parsing or
     * validation.
     */
    public static class YcItem extends EnAppReport.Item {
        private String KQDate, KQStatus, Bill;

        public YcItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JSONField(name = "KQDate")
        public String getKQDate() {
            return KQDate;
        }

        @JSONField(name = "KQDate")
        public void setKQDate(String kQDate) {
            KQDate = kQDate;
        }

        @JSONField(name = "KQStatus")
        public String getKQStatus() {
            return KQStatus;
        }

        @JSONField(name = "KQStatus")
        public void setKQStatus(String kQStatus) {
            KQStatus = kQStatus;
        }

        @JSONField(name = "Bill")
        public String getBill() {
            return Bill;
        }

        @JSONField(name = "Bill")
        public void setBill(String bill) {
            Bill = bill;
        }

        @Override
        public String toString() {
            // Date and status joined by one space; for KQDate "d" and KQStatus "s" it returns "d
            // s", and a null part prints as null.
            return getKQDate() + " " + getKQStatus();
        }
    }

}

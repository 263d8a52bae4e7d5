// Stand-in for the maker's attendance server: ServiceHost/WorkAttendance/json/<method> and the older
// Ajax/A0_frmAjaxKQApp.aspx?action=<method>, plus the file server its forms upload to. It keeps, per
// person, the clock records (seeded from /standin/seed.json "attendance"), the forms filed, the
// uploaded files and the monthly reports with their confirmations and feedback. Day results, month
// figures and leave balances are worked out from those on each request.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.Settings;

/**
 * Answers attendance calls that arrive either as a path segment after the service prefix or as the
 * action parameter of the Ajax page, plus raw file uploads, and returns 404 for any method name it
 * does not know; every call runs under a lock on this object. All state lives in memory: clock
 * times per person per day built from the seed, filed forms, uploaded files and monthly reports,
 * with one counter handing out codes for forms, reports and feedback alike. Day results, month
 * totals and lieu and annual balances are recomputed on each request from the clock records and
 * the forms still live (state 1 or 2). A new form is checked for kind, time span, balance and
 * overlapping leave before it is stored, and resubmitting a withdrawn form of the same kind
 * replaces it under its old code. A report can be confirmed only while no feedback is open, and
 * the confirmation can later be undone.
 */
public class AttendanceHandler implements PartHandler {
    static final String SERVICE = "/ServiceHost/WorkAttendance/json/";
    static final String AJAX = "/Ajax/A0_frmAjaxKQApp.aspx";
    static final String UPLOAD = "/kq/upload";

    /** Work start, break start, break end, work end: 8 working hours a day, Monday to Friday. */
    static final LocalTime ON = LocalTime.of(8, 30);
    static final LocalTime REST_START = LocalTime.of(12, 0);
    static final LocalTime REST_END = LocalTime.of(13, 30);
    static final LocalTime OFF = LocalTime.of(18, 0);

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final List<String> LEAVE_CODES = Arrays.asList("13", "14", "15", "16", "17", "18", "19", "21", "23");
    static final List<String> OVERTIME_CODES = Arrays.asList("10", "11", "12");
    static final Map<String, String> ABORT_ACTIONS = new HashMap<>();
    static final Map<String, String> LEAVE_NAMES = new HashMap<>();

    static {
        String[] names = {"13", "病假", "14", "事假", "15", "婚假", "16", "丧假",
                "17", "产假", "18", "调休", "19", "公出", "21", "年假",
                "23", "陪产假"};
        for (int i = 0; i < names.length; i += 2) {
            LEAVE_NAMES.put(names[i], names[i + 1]);
        }
        ABORT_ACTIONS.put("2000", "MAbortYCBill");
        ABORT_ACTIONS.put("10", "MAbortOverBill");
        ABORT_ACTIONS.put("11", "MAbortOverBill");
        ABORT_ACTIONS.put("12", "MAbortOverBill");
        ABORT_ACTIONS.put("18", "MAbortTXBill");
        ABORT_ACTIONS.put("5000", "MAbortFeedBill");
        ABORT_ACTIONS.put("6000", "MAbortTdFeedBill");
        for (String c : new String[]{"13", "14", "15", "16", "17", "23"}) {
            ABORT_ACTIONS.put(c, "MAbortEventBill");
        }
        ABORT_ACTIONS.put("19", "MAbortGoOffBill");
        ABORT_ACTIONS.put("21", "MAbortNXLeaveBill");
        ABORT_ACTIONS.put("4000", "MAbortXJBill");
    }

    /** One filed form. State: 1 submitted, 2 archived, 3 rejected, 4 withdrawn. */
    static class Bill {
        int code;
        String kCode;
        String person;
        String dep;
        LocalDate date;
        LocalDateTime start;
        LocalDateTime end;
        int state = 1;
        LocalDateTime last;
        String memo;
        String mCode;
        int linked;
        final Map<String, String> times = new LinkedHashMap<>();
        final List<String> files = new ArrayList<>();
    }

    /** A monthly report waiting for (or holding) the person's confirmation. */
    static class Report {
        int code;
        String person;
        LocalDate periodEnd;
        int lflag;
        int yccode;
        final List<JSONObject> feedback = new ArrayList<>();
    }

    private final Map<String, String> people = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, String> mobiles = new HashMap<>();
    private final Map<String, Float> lieuHours = new HashMap<>();
    private final Map<String, Float> annualDays = new HashMap<>();
    private final Map<String, TreeMap<LocalDate, String[]>> clocks = new HashMap<>();
    private final List<Bill> bills = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextCode = 1001;

    public AttendanceHandler() {
        JSONObject seed = JSON.parseObject(StandInServer.seed());
        for (Object o : seed.getJSONArray("people")) {
            JSONObject p = (JSONObject) o;
            String code = p.getString("personCode");
            people.put(code.toUpperCase(), code);
            people.put(p.getString("uid"), code);
            people.put(code.replaceAll("\\D", "").replaceFirst("^0+", ""), code);
            names.put(code, p.getString("name"));
        }
        JSONObject att = seed.getJSONObject("attendance");
        if (att == null) {
            return;
        }
        putAll(att.getJSONObject("mobile"), mobiles, null);
        putAll(att.getJSONObject("lieuHours"), null, lieuHours);
        putAll(att.getJSONObject("annualDays"), null, annualDays);
        JSONObject clock = att.getJSONObject("clock");
        LocalDate today = LocalDate.now();
        for (String person : clock.keySet()) {
            JSONObject c = clock.getJSONObject(person);
            String[] usual = c.getJSONArray("usual").toArray(new String[0]);
            JSONObject except = c.getJSONObject("except");
            TreeMap<LocalDate, String[]> days = new TreeMap<>();
            for (int ago = c.getIntValue("days"); ago >= 1; ago--) {
                LocalDate d = today.minusDays(ago);
                String key = String.valueOf(ago);
                if (except.containsKey(key)) {
                    JSONArray t = except.getJSONArray(key);
                    if (t != null) {
                        days.put(d, t.toArray(new String[0]));
                    }
                } else if (workday(d)) {
                    days.put(d, usual);
                }
            }
            clocks.put(person, days);
        }
    }

    private static void putAll(JSONObject from, Map<String, String> text, Map<String, Float> number) {
        if (from == null) {
            return;
        }
        for (String k : from.keySet()) {
            if (text != null) {
                text.put(k, from.getString(k));
            } else {
                number.put(k, from.getFloatValue(k));
            }
        }
    }

    @Override
    public boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        String method;
        if (path.contains(SERVICE)) {
            method = path.substring(path.indexOf(SERVICE) + SERVICE.length());
        } else if (path.endsWith(AJAX)) {
            method = ex.param("action");
        } else if (path.endsWith(UPLOAD)) {
            synchronized (this) {
                upload(ex);
            }
            return true;
        } else {
            return false;
        }
        Object answer;
        synchronized (this) {
            answer = answer(method == null ? "" : method, ex);
        }
        if (answer == null) {
            ex.text(404, "unknown attendance method " + method);
        } else {
            ex.json(answer instanceof String ? answer : JSON.toJSONString(answer));
        }
        return true;
    }

    private Object answer(String m, Exchange ex) {
        switch (m) {
            case "MGetCurrentInfo":
                return currentInfo(person(ex.param("sPersonCode")), day(ex.param("sDate")));
            case "MGetKQMonthInfo":
                return notice(1, null, monthInfo(person(ex.param("sPersonCode")), periodEnd(ex)));
            case "MGetKQDayList":
                return notice(1, null, dayList(person(ex.param("sPersonCode")), periodEnd(ex)));
            case "MGetKQBillList":
                return notice(1, null, billList(person(ex.param("sPersonCode")),
                        day(ex.param("dSDate")), day(ex.param("dEDate"))));
            case "GetSuggestQjTime":
                return suggest(day(ex.param("sDate")), ex.param("sKCode"));
            case "MGetQjTime":
                return qjTime(dateTime(ex.param("SDate")), dateTime(ex.param("EDate")), ex.param("KCode"));
            case "GetTxTime":
                return lieuLeft(person(ex.param("userID")));
            case "MGetNxDaysInfo":
                return annualInfo(person(ex.param("UserId")));
            case "GetUserMobile": {
                String mobile = mobiles.get(person(ex.param("userID")));
                return mobile == null ? "" : mobile;
            }
            case "MGetLeaveBillList":
                return notice(1, null, leaveBills(person(ex.param("UserId"))));
            case "MGetFeedBillCode": {
                Bill feed = activeFeedBill(person(ex.param("UserId")));
                return feed == null ? "" : String.valueOf(feed.code);
            }
            case "GetUploadServerInfo": {
                JSONObject info = new JSONObject(true);
                info.put("MaxSize", "10485760");
                info.put("PostUrl", Settings.server() + UPLOAD);
                info.put("FilePath", "kq/" + person(ex.param("UserId")));
                info.put("CompanyCode", "1001");
                return info;
            }
            case "MSaveFormUpFiles":
                return saveFiles(ex);
            case "MGetEnsureId":
                return ensureIds(person(ex.param("UserId")));
            case "MGetEnsureMonthReport": {
                Report r = report(ex.param("EnsureId"));
                return r == null ? "" : monthReport(r);
            }
            case "MEnsureMonthReport":
                return ensure(report(ex.param("EnsureId")), true);
            case "MAbortEnsure":
                return ensure(report(ex.param("EnsureId")), false);
            case "MReportMonthYC":
                return reportYC(report(ex.param("EnsureId")), ex.param("YcItems"));
            case "MGetMonthYCDetails":
                return ycDetails(ex.param("yccode"));
            case "MAbortEnsreFlow":
                return abortFlow(ex.param("BillCode"));
            default:
                if (m.startsWith("MAdd") && m.endsWith("Bill")) {
                    return addBill(m, ex);
                }
                if (m.startsWith("MAbort") && m.endsWith("Bill")) {
                    return abortBill(m, ex);
                }
                return null;
        }
    }

    // ---- people, dates, rules ----

    String person(String id) {
        if (id == null) {
            return "";
        }
        String p = people.get(id.trim().toUpperCase());
        if (p == null) {
            p = people.get(id.trim().replaceFirst("^0+", ""));
        }
        return p == null ? id.trim() : p;
    }

    static boolean workday(LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    static LocalDate day(String s) {
        if (s == null || s.trim().isEmpty()) {
            return LocalDate.now();
        }
        return LocalDate.parse(s.trim().substring(0, 10), DAY);
    }

    static LocalDateTime dateTime(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        s = s.trim();
        return s.length() <= 10 ? LocalDate.parse(s, DAY).atStartOfDay() : LocalDateTime.parse(s.substring(0, 16), MINUTE);
    }

    /** The period asked for ends on the 20th of sYear-sMonth and starts on the 21st before. */
    static LocalDate periodEnd(Exchange ex) {
        return LocalDate.of(Integer.parseInt(ex.param("sYear")), Integer.parseInt(ex.param("sMonth")), 20);
    }

    static List<LocalDate> period(LocalDate end) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = end.minusMonths(1).withDayOfMonth(21); !d.isAfter(end); d = d.plusDays(1)) {
            days.add(d);
        }
        return days;
    }

    /** Working minutes in [from, to): the two daily working spans of each workday. */
    static long workMinutes(LocalDateTime from, LocalDateTime to) {
        long total = 0;
        for (LocalDate d = from.toLocalDate(); !d.isAfter(to.toLocalDate()); d = d.plusDays(1)) {
            if (workday(d)) {
                total += overlap(from, to, d.atTime(ON), d.atTime(REST_START));
                total += overlap(from, to, d.atTime(REST_END), d.atTime(OFF));
            }
        }
        return total;
    }

    static long overlap(LocalDateTime a, LocalDateTime b, LocalDateTime c, LocalDateTime d) {
        LocalDateTime s = a.isAfter(c) ? a : c;
        LocalDateTime e = b.isBefore(d) ? b : d;
        return e.isAfter(s) ? java.time.Duration.between(s, e).toMinutes() : 0;
    }

    /** Overtime counts the time outside the working spans; leave counts the working time. */
    static long minutesOf(String kCode, LocalDateTime from, LocalDateTime to) {
        if (from == null || to == null || !to.isAfter(from)) {
            return 0;
        }
        long work = workMinutes(from, to);
        return OVERTIME_CODES.contains(kCode) ? java.time.Duration.between(from, to).toMinutes() - work : work;
    }

    static String hours(long minutes) {
        float h = minutes / 60f;
        return h == (int) h ? String.valueOf((int) h) : String.valueOf(h);
    }

    float hoursOf(Bill b) {
        return minutesOf(b.kCode, b.start, b.end) / 60f;
    }

    static boolean live(Bill b) {
        return b.state == 1 || b.state == 2;
    }

    static boolean overlapsDay(Bill b, LocalDate d) {
        return b.start != null && b.end != null && b.start.isBefore(d.plusDays(1).atStartOfDay())
                && !b.end.isBefore(d.atStartOfDay()) && (b.end.isAfter(d.atStartOfDay()) || b.start.equals(b.end));
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    static boolean missing(String t) {
        return t == null || t.isEmpty() || "-".equals(t);
    }

    /**
     * The result of one past day. Clock times come from the records, filled in by a missed clock-in
     * form for the day; a leave, lieu or out of office form over the day excuses it.
     */
    JSONObject dayResult(String person, LocalDate d) {
        String[] t = clocks.getOrDefault(person, new TreeMap<>()).get(d);
        String[] c = t == null ? new String[]{"-", "-", "-", "-"} : t.clone();
        String excuse = null;
        for (Bill b : bills) {
            if (!b.person.equals(person) || !live(b)) {
                continue;
            }
            if ("2000".equals(b.kCode) && d.equals(b.date)) {
                String[] keys = {"OnDuty", "BeginRest", "EndRest", "OffDuty"};
                for (int i = 0; i < 4; i++) {
                    if (!missing(b.times.get(keys[i]))) {
                        c[i] = b.times.get(keys[i]);
                    }
                }
            } else if (LEAVE_CODES.contains(b.kCode) && overlapsDay(b, d) && minutesOf(b.kCode, b.start, b.end) > 0) {
                excuse = b.kCode;
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("sPersonCode", person);
        r.put("sYear", String.valueOf(d.getYear()));
        r.put("sMonth", String.format("%02d", d.getMonthValue()));
        r.put("dDate", DAY.format(d));
        r.put("sWeek", String.valueOf(d.getDayOfWeek().getValue()));
        r.put("sInCard", c[0]);
        r.put("sRestStart", c[1]);
        r.put("sRestEnd", c[2]);
        r.put("sOutCard", c[3]);
        boolean work = workday(d) && d.isBefore(LocalDate.now());
        int late = 0;
        int early = 0;
        String in = "01", rest1 = "01", rest2 = "01", out = "01", type = "01";
        if (!workday(d)) {
            type = "03";
        } else if (work && excuse != null) {
            type = excuse;
        } else if (work) {
            boolean none = true;
            for (String s : c) {
                none &= missing(s);
            }
            if (none) {
                type = "02";
                in = rest1 = rest2 = out = "02";
            } else {
                if (missing(c[0])) {
                    in = "03";
                } else if (minutes(c[0]) > ON.getHour() * 60 + ON.getMinute()) {
                    late = minutes(c[0]) - (ON.getHour() * 60 + ON.getMinute());
                    in = "02";
                    type = "06";
                }
                rest1 = missing(c[1]) ? "03" : "01";
                rest2 = missing(c[2]) ? "03" : "01";
                if (missing(c[3])) {
                    out = "03";
                } else if (minutes(c[3]) < OFF.getHour() * 60) {
                    early = OFF.getHour() * 60 - minutes(c[3]);
                    out = "02";
                    type = "07";
                }
            }
        }
        r.put("sInResult", in);
        r.put("sRestResult1", rest1);
        r.put("sRestResult2", rest2);
        r.put("sOutResult", out);
        r.put("sDateType", type);
        r.put("lLateMinute", late);
        r.put("lLateMinute2", late > 0 && late <= 30 ? late : 0);
        r.put("lLateMinute3", late > 30 ? late : 0);
        r.put("lEarlyMinute", early);
        r.put("lEarlyMinute2", early > 0 && early <= 30 ? early : 0);
        r.put("lEarlyMinute3", early > 30 ? early : 0);
        long worked = 0;
        if (work && !missing(c[0]) && !missing(c[3])) {
            worked = workMinutes(d.atTime(LocalTime.parse(c[0])), d.atTime(LocalTime.parse(c[3])));
        }
        r.put("lJobHour", (int) (worked / 60));
        r.put("lAllHour", workday(d) ? 8 : 0);
        r.put("bLate", late > 0);
        r.put("bEarly", early > 0);
        r.put("bAbsense", "02".equals(type));
        r.put("bYcDay", work && excuse == null && ("03".equals(in) || "03".equals(rest1) || "03".equals(rest2) || "03".equals(out)));
        r.put("workedMinutes", worked);
        return r;
    }

    // ---- reads ----

    Object currentInfo(String person, LocalDate today) {
        LocalDate before = today.minusDays(1);
        while (!workday(before)) {
            before = before.minusDays(1);
        }
        JSONObject state = new JSONObject(true);
        state.put("BeforeState", dayResult(person, before));
        JSONArray todayRecord = new JSONArray();
        String[] t = clocks.getOrDefault(person, new TreeMap<>()).get(today);
        if (t != null) {
            for (String s : t) {
                if (!missing(s)) {
                    JSONObject rec = new JSONObject(true);
                    rec.put("sPersonCode", person);
                    rec.put("sTime", DAY.format(today) + " " + s);
                    todayRecord.add(rec);
                }
            }
        }
        state.put("TodayRecord", todayRecord);
        return notice(1, null, state);
    }

    JSONObject monthInfo(String person, LocalDate end) {
        JSONObject s = new JSONObject(true);
        JSONArray early = new JSONArray(), late = new JSONArray(), abs = new JSONArray(), yc = new JSONArray();
        long worked = 0;
        int standard = 0;
        for (LocalDate d : period(end)) {
            if (workday(d)) {
                standard += 8;
            }
            if (!d.isBefore(LocalDate.now()) || !workday(d)) {
                continue;
            }
            JSONObject r = dayResult(person, d);
            worked += r.getLongValue("workedMinutes");
            if (r.getBooleanValue("bEarly")) {
                early.add(pick(r, "dDate", "lEarlyMinute", "lEarlyMinute2", "lEarlyMinute3"));
            }
            if (r.getBooleanValue("bLate")) {
                late.add(pick(r, "dDate", "lLateMinute", "lLateMinute2", "lLateMinute3"));
            }
            if (r.getBooleanValue("bAbsense")) {
                abs.add(pick(r, "dDate"));
            }
            if (r.getBooleanValue("bYcDay")) {
                yc.add(pick(r, "dDate", "sDateType", "sInResult", "sRestResult1", "sRestResult2", "sOutResult"));
            }
        }
        float leave = 0, lieu = 0, over = 0;
        LocalDateTime from = end.minusMonths(1).withDayOfMonth(21).atStartOfDay();
        LocalDateTime to = end.plusDays(1).atStartOfDay();
        for (Bill b : bills) {
            if (!b.person.equals(person) || !live(b) || b.start == null) {
                continue;
            }
            LocalDateTime bs = b.start.isAfter(from) ? b.start : from;
            LocalDateTime be = b.end.isBefore(to) ? b.end : to;
            float h = minutesOf(b.kCode, bs, be) / 60f;
            if ("18".equals(b.kCode)) {
                lieu += h;
            } else if (LEAVE_CODES.contains(b.kCode)) {
                leave += h;
            } else if (OVERTIME_CODES.contains(b.kCode)) {
                over += h;
            }
        }
        s.put("TotalHours", worked / 60.0);
        s.put("StandardHours", standard);
        s.put("LeaveHours", leave);
        s.put("RestHours", lieu);
        s.put("YLeaveHours", 0);
        s.put("OverHours", over);
        s.put("OffHours", 0);
        s.put("LateTimes", late.size());
        s.put("EarlyTimes", early.size());
        s.put("YCTimes", yc.size());
        s.put("AbsTimes", abs.size());
        s.put("EarlyList", early);
        s.put("LateList", late);
        s.put("AbsList", abs);
        s.put("YCList", yc);
        return s;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, from.get(k));
        }
        return o;
    }

    JSONArray dayList(String person, LocalDate end) {
        JSONArray list = new JSONArray();
        for (LocalDate d : period(end)) {
            JSONObject r = dayResult(person, d);
            int over = 0, tx = 0, leave = 0;
            for (Bill b : bills) {
                if (b.person.equals(person) && live(b) && overlapsDay(b, d)) {
                    if (OVERTIME_CODES.contains(b.kCode)) {
                        over++;
                    } else if ("18".equals(b.kCode)) {
                        tx++;
                    } else if (LEAVE_CODES.contains(b.kCode)) {
                        leave++;
                    }
                }
            }
            r.put("OverBills", over);
            r.put("TXBills", tx);
            r.put("LeaveBills", leave);
            r.remove("workedMinutes");
            list.add(r);
        }
        return list;
    }

    /** The person's forms over [from, to], both days included. */
    JSONArray billList(String person, LocalDate from, LocalDate to) {
        JSONArray list = new JSONArray();
        LocalDateTime a = from.atStartOfDay();
        LocalDateTime b = to.plusDays(1).atStartOfDay();
        for (Bill bill : bills) {
            LocalDateTime s = bill.start == null ? bill.date.atStartOfDay() : bill.start;
            LocalDateTime e = bill.end == null ? s : bill.end;
            if (bill.person.equals(person) && s.isBefore(b) && !e.isBefore(a)) {
                list.add(billJson(bill));
            }
        }
        return list;
    }

    static JSONObject billJson(Bill b) {
        JSONObject o = new JSONObject(true);
        o.put("AutoCode", b.code);
        o.put("sKCode", b.kCode);
        o.put("sDepCode", b.dep);
        o.put("sPersoncode", b.person);
        o.put("dDate", SECOND.format(b.date.atStartOfDay()));
        o.put("dSDate", b.start == null ? null : SECOND.format(b.start));
        o.put("dEDate", b.end == null ? null : SECOND.format(b.end));
        o.put("lState", b.state);
        o.put("dLastDate", SECOND.format(b.last));
        o.put("sMemo", b.memo);
        o.put("lcode", b.linked);
        return o;
    }

    Object suggest(LocalDate d, String kCode) {
        while (!workday(d) && !OVERTIME_CODES.contains(kCode)) {
            d = d.plusDays(1);
        }
        LocalDateTime s = OVERTIME_CODES.contains(kCode) ? d.atTime(19, 0) : d.atTime(ON);
        LocalDateTime e = OVERTIME_CODES.contains(kCode) ? d.atTime(21, 0) : d.atTime(OFF);
        long m = minutesOf(kCode, s, e);
        JSONObject o = new JSONObject(true);
        o.put("sDate", SECOND.format(s));
        o.put("eDate", SECOND.format(e));
        o.put("Day", (int) (m / 480));
        o.put("Hour", (int) (m % 480 / 60));
        o.put("Minute", (int) (m % 60));
        o.put("THour", hours(m));
        o.put("sKCode", kCode);
        return o;
    }

    /** Days (of 8 hours), hours, minutes and the total in hours of the span, as the forms send them. */
    static JSONArray qjTime(LocalDateTime s, LocalDateTime e, String kCode) {
        long m = minutesOf(kCode, s, e);
        JSONArray a = new JSONArray();
        a.add(String.valueOf(m / 480));
        a.add(String.valueOf(m % 480 / 60));
        a.add(String.valueOf(m % 60));
        a.add(hours(m));
        return a;
    }

    /** Lieu hours: the seed balance, plus overtime taken as time off, less lieu leave filed. */
    float lieuLeft(String person) {
        float left = lieuHours.getOrDefault(person, 0f);
        for (Bill b : bills) {
            if (b.person.equals(person) && live(b)) {
                if (OVERTIME_CODES.contains(b.kCode) && "02".equals(b.mCode)) {
                    left += hoursOf(b);
                } else if ("18".equals(b.kCode)) {
                    left -= hoursOf(b);
                }
            }
        }
        return left;
    }

    float annualLeft(String person) {
        float left = annualDays.getOrDefault(person, 0f);
        for (Bill b : bills) {
            if (b.person.equals(person) && live(b) && "21".equals(b.kCode)) {
                left -= hoursOf(b) / 8f;
            }
        }
        return left;
    }

    /** The annual leave sheet: year, person, days granted, used, ... ; entry 16 is the days left. */
    JSONArray annualInfo(String person) {
        JSONArray a = new JSONArray();
        float granted = annualDays.getOrDefault(person, 0f);
        float left = annualLeft(person);
        a.add(String.valueOf(LocalDate.now().getYear()));
        a.add(person);
        a.add(names.getOrDefault(person, ""));
        a.add(String.valueOf(granted));
        a.add(String.valueOf(granted - left));
        while (a.size() < 16) {
            a.add("0");
        }
        a.add(String.valueOf(left));
        return a;
    }

    JSONArray leaveBills(String person) {
        JSONArray list = new JSONArray();
        for (Bill b : bills) {
            if (b.person.equals(person) && live(b) && LEAVE_CODES.contains(b.kCode)) {
                JSONObject o = new JSONObject(true);
                o.put("AutoCode", String.valueOf(b.code));
                o.put("dSDate", MINUTE.format(b.start));
                o.put("dEDate", MINUTE.format(b.end));
                o.put("sPersonname", names.getOrDefault(person, person));
                o.put("sKQName", LEAVE_NAMES.get(b.kCode));
                o.put("sTime", hours(minutesOf(b.kCode, b.start, b.end)));
                o.put("lTime", hours(minutesOf(b.kCode, b.start, b.end)));
                o.put("sStrName", b.memo);
                o.put("sKCode", b.kCode);
                list.add(o);
            }
        }
        return list;
    }

    Bill activeFeedBill(String person) {
        for (Bill b : bills) {
            if (b.person.equals(person) && live(b) && "5000".equals(b.kCode)) {
                return b;
            }
        }
        return null;
    }

    // ---- forms ----

    static JSONObject notice(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("Code", code);
        o.put("Message", message);
        o.put("Data", data == null ? null : JSON.toJSONString(data));
        return o;
    }

    Bill bill(String code) {
        for (Bill b : bills) {
            if (String.valueOf(b.code).equals(code)) {
                return b;
            }
        }
        return null;
    }

    Object addBill(String m, Exchange ex) {
        String person = person(ex.param("UserId"));
        String kCode;
        switch (m) {
            case "MAddYCBill":
                kCode = "2000";
                break;
            case "MAddFeedBill":
                kCode = "5000";
                break;
            case "MAddTdFeedBill":
                kCode = "6000";
                break;
            case "MAddXJBill":
                kCode = "4000";
                break;
            case "MAddTXBill":
                kCode = "18";
                break;
            case "MAddNXLeaveBill":
                kCode = "21";
                break;
            default:
                kCode = ex.param("KCode");
        }
        if (kCode == null || !m.equals(addAction(kCode))) {
            return notice(0, "未知的单据类型" + kCode, null);
        }
        Bill old = null;
        if (ex.param("BillCode") != null) {
            old = bill(ex.param("BillCode"));
            if (old == null || !old.person.equals(person) || old.state != 4 || !kindOf(old.kCode).equals(kindOf(kCode))) {
                return notice(0, "单据" + ex.param("BillCode") + "不能重新提交", null);
            }
        }
        String reason = ex.param("Reason");
        if (reason == null || reason.trim().isEmpty()) {
            return notice(0, "原因为空", null);
        }
        Bill b = new Bill();
        b.kCode = kCode;
        b.person = person;
        b.dep = ex.param("DepCode");
        b.memo = reason;
        b.mCode = ex.param("MCode");
        b.last = LocalDateTime.now();
        if ("2000".equals(kCode)) {
            b.date = day(ex.param("dDate"));
            b.start = b.date.atStartOfDay();
            b.end = b.start;
            List<String> picked = new ArrayList<>();
            for (String k : new String[]{"OnDuty", "BeginRest", "EndRest", "OffDuty", "OnOverTime", "OffOverTime"}) {
                String t = ex.param(k);
                if (t != null && !t.isEmpty()) {
                    if (!t.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
                        return notice(0, "时间有误：" + t, null);
                    }
                    b.times.put(k, t);
                    picked.add(t);
                }
            }
            if (picked.isEmpty()) {
                return notice(0, "没有未签卡时间", null);
            }
            if (!b.date.isBefore(LocalDate.now().plusDays(1))) {
                return notice(0, "该日尚未到来", null);
            }
            b.memo = String.join(",", picked);
        } else {
            b.date = day(ex.param("dDate"));
            b.start = dateTime(ex.param("SDate"));
            b.end = "6000".equals(kCode) ? b.start : dateTime(ex.param("EDate"));
            if (b.start == null || b.end == null || b.end.isBefore(b.start)) {
                return notice(0, "时间段有误", null);
            }
            if (!"5000".equals(kCode) && !"6000".equals(kCode) && minutesOf(kCode, b.start, b.end) == 0) {
                return notice(0, "该时间段内没有" + (OVERTIME_CODES.contains(kCode) ? "加班时间" : "工作时间"), null);
            }
        }
        String err = rules(b, old, ex);
        if (err != null) {
            return notice(0, err, null);
        }
        JSONArray load = ex.body().isEmpty() ? new JSONArray() : JSON.parseArray(ex.body());
        for (Object o : load) {
            String name = ((JSONObject) o).getString("NewFileName");
            if (!files.containsKey(name)) {
                return notice(0, "文件" + name + "未上传", null);
            }
            b.files.add(name);
        }
        if (old != null) {
            bills.remove(old);
            b.code = old.code;
        } else {
            b.code = nextCode++;
        }
        bills.add(b);
        return notice(1, null, billJson(b));
    }

    static String addAction(String kCode) {
        if ("2000".equals(kCode)) {
            return "MAddYCBill";
        } else if (OVERTIME_CODES.contains(kCode)) {
            return "MAddOverBill";
        } else if ("18".equals(kCode)) {
            return "MAddTXBill";
        } else if ("21".equals(kCode)) {
            return "MAddNXLeaveBill";
        } else if ("19".equals(kCode)) {
            return "MAddGoOffBill";
        } else if ("5000".equals(kCode)) {
            return "MAddFeedBill";
        } else if ("6000".equals(kCode)) {
            return "MAddTdFeedBill";
        } else if ("4000".equals(kCode)) {
            return "MAddXJBill";
        }
        return LEAVE_CODES.contains(kCode) ? "MAddEventBill" : null;
    }

    static String kindOf(String kCode) {
        String a = ABORT_ACTIONS.get(kCode);
        return a == null ? "" : a;
    }

    /** The server's own checks: balances, overlapping leave, the form a change or cancel refers to. */
    String rules(Bill b, Bill old, Exchange ex) {
        float h = hoursOf(b);
        if ("18".equals(b.kCode) && h > lieuLeft(b.person)) {
            return "调休时间不足：剩余" + lieuLeft(b.person) + "小时";
        }
        if ("21".equals(b.kCode) && h / 8f > annualLeft(b.person)) {
            return "年假不足：剩余" + annualLeft(b.person) + "天";
        }
        if (LEAVE_CODES.contains(b.kCode)) {
            for (Bill o : bills) {
                if (o != old && o.person.equals(b.person) && live(o) && LEAVE_CODES.contains(o.kCode)
                        && o.start.isBefore(b.end) && b.start.isBefore(o.end)) {
                    return "时间与单据" + o.code + "重叠";
                }
            }
        }
        if ("5000".equals(b.kCode) && activeFeedBill(b.person) != null) {
            return "已提交过哺乳假单";
        }
        if ("6000".equals(b.kCode)) {
            Bill feed = bill(ex.param("Code"));
            if (feed == null || !feed.person.equals(b.person) || !live(feed) || !"5000".equals(feed.kCode)) {
                return "没有可变更的哺乳假";
            }
            b.linked = feed.code;
            b.times.put("Type", ex.param("Type"));
        }
        if ("5000".equals(b.kCode)) {
            b.times.put("Type", ex.param("Type"));
        }
        if ("4000".equals(b.kCode)) {
            Bill leave = bill(ex.param("lCode"));
            if (leave == null || !leave.person.equals(b.person) || !live(leave) || !LEAVE_CODES.contains(leave.kCode)) {
                return "没有这条可销的假";
            }
            if (b.start.isBefore(leave.start) || b.end.isAfter(leave.end)) {
                return "时间不在该假期内";
            }
            b.linked = leave.code;
        }
        return null;
    }

    Object abortBill(String action, Exchange ex) {
        Bill b = bill(ex.param("BillCode"));
        if (b == null || !b.person.equals(person(ex.param("UserId")))) {
            return notice(0, "没有此单据", null);
        }
        if (!action.equals(ABORT_ACTIONS.get(b.kCode))) {
            return notice(0, "单据" + b.code + "不是此类单据", null);
        }
        if (b.state != 1) {
            return notice(0, "只有待审批的单据可以撤销", null);
        }
        b.state = 4;
        b.last = LocalDateTime.now();
        return notice(1, null, billJson(b));
    }

    Object saveFiles(Exchange ex) {
        Bill b = bill(ex.param("BillCode"));
        if (b == null || !b.person.equals(person(ex.param("UserId")))) {
            return notice(0, "没有此单据", null);
        }
        JSONArray load = ex.body().isEmpty() ? new JSONArray() : JSON.parseArray(ex.body());
        for (Object o : load) {
            String name = ((JSONObject) o).getString("NewFileName");
            if (!files.containsKey(name)) {
                return notice(0, "文件" + name + "未上传", null);
            }
            b.files.add(name);
        }
        return notice(1, null, b.files);
    }

    void upload(Exchange ex) throws IOException {
        JSONObject r = new JSONObject(true);
        byte[] data = ex.bodyBytes();
        String name = ex.param("fileName");
        if (data.length == 0 || name == null) {
            r.put("result", 0);
            r.put("message", "empty upload");
        } else {
            String stored = ex.param("filePath") + "/" + (files.size() + 1) + "_" + name;
            files.put(stored, data);
            r.put("result", 1);
            r.put("file_name", stored);
        }
        ex.json(r.toJSONString());
    }

    // ---- monthly reports ----

    /** The last period that has ended gets a report for the person; open ones are listed. */
    Object ensureIds(String person) {
        LocalDate today = LocalDate.now();
        LocalDate end = today.getDayOfMonth() > 20 ? today.withDayOfMonth(20) : today.minusMonths(1).withDayOfMonth(20);
        Report r = null;
        for (Report o : reports) {
            if (o.person.equals(person) && o.periodEnd.equals(end)) {
                r = o;
            }
        }
        if (r == null) {
            r = new Report();
            r.code = nextCode++;
            r.person = person;
            r.periodEnd = end;
            reports.add(r);
        }
        JSONArray list = new JSONArray();
        for (Report o : reports) {
            if (o.person.equals(person) && o.lflag == 0) {
                JSONObject id = new JSONObject(true);
                id.put("AutoCode", String.valueOf(o.code));
                id.put("sPersonCode", person);
                id.put("sYear", String.valueOf(o.periodEnd.getYear()));
                id.put("sMonth", String.format("%02d", o.periodEnd.getMonthValue()));
                list.add(id);
            }
        }
        return list;
    }

    Report report(String code) {
        for (Report r : reports) {
            if (String.valueOf(r.code).equals(code)) {
                return r;
            }
        }
        return null;
    }

    JSONObject monthReport(Report r) {
        JSONObject s = monthInfo(r.person, r.periodEnd);
        JSONObject o = new JSONObject(true);
        int planned = 0, worked = 0, full = 0, absent = 0, lateMin = 0, late = 0, early = 0, early2 = 0, early3 = 0;
        JSONArray yc = new JSONArray(), unprocessed = new JSONArray();
        for (LocalDate d : period(r.periodEnd)) {
            if (!workday(d)) {
                continue;
            }
            planned++;
            JSONObject day = dayResult(r.person, d);
            String type = day.getString("sDateType");
            if (day.getLongValue("workedMinutes") > 0) {
                worked++;
            }
            if ("01".equals(type) && !day.getBooleanValue("bYcDay")) {
                full++;
            }
            if ("02".equals(type)) {
                absent++;
            }
            if (day.getBooleanValue("bLate")) {
                late++;
                lateMin += day.getIntValue("lLateMinute");
            }
            if (day.getBooleanValue("bEarly")) {
                early++;
                if (day.getIntValue("lEarlyMinute2") > 0) {
                    early2++;
                } else {
                    early3++;
                }
            }
            if ("02".equals(type) || "06".equals(type) || "07".equals(type) || day.getBooleanValue("bYcDay")) {
                boolean filed = false;
                for (Bill b : bills) {
                    filed |= b.person.equals(r.person) && b.state == 1 && d.equals(b.date);
                }
                JSONObject item = new JSONObject(true);
                if (filed) {
                    item.put("AutoCode", 0);
                    item.put("dDate", DAY.format(d));
                    item.put("lState", 1);
                    unprocessed.add(item);
                } else {
                    item.put("KQDate", DAY.format(d));
                    item.put("KQStatus", type);
                    item.put("Bill", "");
                    yc.add(item);
                }
            }
        }
        Map<String, Float> byCode = new HashMap<>();
        float paidNormal = 0, paidWeek = 0, paidHoliday = 0;
        JSONArray archived = new JSONArray(), open = new JSONArray();
        LocalDateTime from = r.periodEnd.minusMonths(1).withDayOfMonth(21).atStartOfDay();
        LocalDateTime to = r.periodEnd.plusDays(1).atStartOfDay();
        for (Bill b : bills) {
            if (!b.person.equals(r.person) || !live(b) || b.start.isAfter(to) || b.end.isBefore(from)) {
                continue;
            }
            float h = hoursOf(b);
            byCode.merge(b.kCode, h, Float::sum);
            if ("01".equals(b.mCode)) {
                if ("10".equals(b.kCode)) {
                    paidNormal += h;
                } else if ("11".equals(b.kCode)) {
                    paidWeek += h;
                } else if ("12".equals(b.kCode)) {
                    paidHoliday += h;
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("AutoCode", b.code);
            item.put("sKQName", LEAVE_NAMES.getOrDefault(b.kCode, b.kCode));
            item.put("sKCode", b.kCode);
            item.put("BeginDate", MINUTE.format(b.start));
            item.put("EndDate", MINUTE.format(b.end));
            item.put("lTime", (int) h);
            item.put("lState", b.state);
            (b.state == 2 ? archived : open).add(item);
        }
        o.put("sPersonCode", r.person);
        o.put("spersonname", names.getOrDefault(r.person, r.person));
        o.put("syear", String.valueOf(r.periodEnd.getYear()));
        o.put("smonth", String.format("%02d", r.periodEnd.getMonthValue()));
        o.put("lflag", r.lflag);
        o.put("yccode", r.yccode);
        o.put("lTotalday", planned);
        o.put("l30", worked);
        o.put("lMonthDays", full);
        o.put("lQqHour", absent * 8);
        o.put("l29", lateMin);
        o.put("lLateMinute", lateMin);
        o.put("lLate", late);
        o.put("lEarly", early);
        o.put("lEarlyMinute2", early2);
        o.put("lEarlyMinute3", early3);
        for (String c : new String[]{"13", "14", "15", "16", "17", "18", "19", "23"}) {
            o.put("l" + c, byCode.getOrDefault(c, 0f));
        }
        o.put("lSick", byCode.getOrDefault("13", 0f));
        o.put("lThing", byCode.getOrDefault("14", 0f));
        o.put("l21", byCode.getOrDefault("21", 0f) / 8f);
        o.put("lNormalOW", byCode.getOrDefault("10", 0f));
        o.put("lWeekOW", byCode.getOrDefault("11", 0f));
        o.put("lHolidayOW", byCode.getOrDefault("12", 0f));
        o.put("lNormalOWM", paidNormal);
        o.put("lWeekOWM", paidWeek);
        o.put("lHolidayOWM", paidHoliday);
        o.put("StandardHours", s.get("StandardHours"));
        o.put("TotalHours", s.get("TotalHours"));
        o.put("LeaveHours", s.get("LeaveHours"));
        o.put("RestHours", s.get("RestHours"));
        o.put("OverHours", s.get("OverHours"));
        o.put("LateTimes", late);
        o.put("EarlyTimes", early);
        o.put("YCTimes", yc.size());
        o.put("AbsTimes", absent);
        o.put("YcItems:", yc);
        o.put("WItems:", open);
        o.put("YItems:", archived);
        o.put("UItems:", unprocessed);
        return o;
    }

    Object ensure(Report r, boolean confirm) {
        if (r == null) {
            return notice(0, "没有此报告", null);
        }
        if (confirm && r.lflag == 1) {
            return notice(0, "报告已确认", null);
        }
        if (!confirm && r.lflag != 1) {
            return notice(0, "报告尚未确认", null);
        }
        if (confirm && r.yccode != 0) {
            return notice(0, "请先撤销反馈再确认", null);
        }
        r.lflag = confirm ? 1 : 0;
        return notice(1, null, null);
    }

    /** Items come as key,shown,reported joined by '&'; at least one must carry a number. */
    Object reportYC(Report r, String items) {
        if (r == null) {
            return notice(0, "没有此报告", null);
        }
        if (r.lflag == 1) {
            return notice(0, "报告已确认", null);
        }
        List<JSONObject> parsed = new ArrayList<>();
        for (String item : items == null ? new String[0] : items.split("&")) {
            String[] p = item.split(",", -1);
            if (p.length < 3 || p[2].trim().isEmpty()) {
                continue;
            }
            JSONObject f = new JSONObject(true);
            try {
                f.put("autocode", parsed.size() + 1);
                f.put("sKQItemName", p[0]);
                f.put("lOldValue", Float.parseFloat(p[1]));
                f.put("lNewValue", Float.parseFloat(p[2].trim()));
                f.put("lOverValue", Float.parseFloat(p[2].trim()) - Float.parseFloat(p[1]));
            } catch (NumberFormatException e) {
                return notice(0, "不是数字：" + p[2], null);
            }
            parsed.add(f);
        }
        if (parsed.isEmpty()) {
            return notice(0, "请至少填写一项更正值", null);
        }
        r.yccode = nextCode++;
        r.feedback.clear();
        r.feedback.addAll(parsed);
        return notice(1, null, r.yccode);
    }

    Object ycDetails(String ycCode) {
        for (Report r : reports) {
            if (r.yccode != 0 && String.valueOf(r.yccode).equals(ycCode)) {
                return notice(1, null, r.feedback);
            }
        }
        return notice(0, "没有此反馈", null);
    }

    Object abortFlow(String ycCode) {
        for (Report r : reports) {
            if (r.yccode != 0 && String.valueOf(r.yccode).equals(ycCode)) {
                r.yccode = 0;
                r.feedback.clear();
                return notice(1, null, null);
            }
        }
        return notice(0, "没有此反馈", null);
    }
}

package com.erp.android.violation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The violations part from the host's page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ViolationJobsTest {

    static void waitFor(Phone phone, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 90000;
        while (System.currentTimeMillis() < end) {
            phone.settle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out on:\n" + phone.screen());
    }

    /** Waits until a month's answers are shown (the clean panel or the count) and the screen stays
     * the same for a while: a month asked for earlier must not answer over a later one. */
    static void quiet(Phone phone) {
        String[] last = {""};
        int[] same = {0};
        waitFor(phone, () -> {
            String now = phone.screen();
            same[0] = now.equals(last[0]) ? same[0] + 1 : 0;
            last[0] = now;
            return (now.contains("的小伙伴") || now.matches("(?s).*#wgCount \"\\d+\".*")) && same[0] >= 10;
        });
    }

    /** Opens the violations page and picks a month of 2026 with the year picker and the month strip. */
    static Phone month(String month, String shown) {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.violation/main");
        quiet(phone);
        // the year picker closes with the back key
        phone.tap("#tv_year").tap("2026").back();
        quiet(phone);
        phone.tap(month);
        waitFor(phone, () -> phone.screen().contains(shown));
        quiet(phone);
        return phone;
    }

    /** December 2026 is clean for the user after November's violations: one clean month, and more
     * clean months than one of the two colleagues (the other never had a violation). */
    @Test
    public void monthOverviewShowsTheCleanStreakAndRank() {
        Phone phone = month("12月", "连续1个月没有违规");
        assertTrue(phone.screen(), phone.screen().contains("打败了50%的小伙伴"));
    }

    /** November 2026: the task and the attendance violation of the user are listed; "deal" on the
     * attendance one opens the attendance form. */
    @Test
    public void detailListsTheMonthsViolationsAndDealOpensTheAttendanceForm() {
        Phone phone = month("11月", "提交教学计划");
        assertTrue(phone.screen(), phone.screen().contains("#wgCount \"2\""));
        phone.scroll("#lv_violationDetail", false);
        waitFor(phone, () -> phone.screen().contains("迟到"));
        String screen = phone.screen();
        assertTrue(screen, screen.contains("#tv_wgMoney \"¥ 10\""));
        assertTrue(screen, screen.contains("#tv_wgTime \"2026-11-20\""));
        phone.tap("处理");
        assertEquals("FillOrderActivity", phone.top().getClass().getSimpleName());
        // the workbench hands the violation's day on to the attendance form
        assertEquals("2026-11-20", phone.top().getIntent().getStringExtra("dateStr"));
    }

    /** The picker asks for the month tapped: October shows its one log violation and no deal;
     * a clean month shows the streak panel instead of the list, and its share goes to the weibo
     * compose page (a plain message while that host is absent). */
    @Test
    public void pickedMonthIsTheOneRequestedAndACleanMonthShares() {
        Phone phone = month("10月", "未填写工作日志");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("#wgCount \"1\""));
        assertFalse(screen, screen.contains("迟到") || screen.contains("处理"));

        phone.tap("12月");
        waitFor(phone, () -> phone.screen().contains("连续1个月没有违规"));
        quiet(phone);
        assertFalse(phone.screen(), phone.screen().contains("未填写工作日志"));
        phone.tap("#btn_share");
        assertEquals("HostActivity", phone.top().getClass().getSimpleName());
        assertTrue(phone.screen(), phone.screen().contains("weiboCompose"));
    }
}

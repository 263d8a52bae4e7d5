package com.example.integral;

import android.webkit.WebView;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points part from the host's page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IntegralJobsTest {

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

    /** The points overview, then the page its button opens. */
    static Phone open(String button, String shown) {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.integral/main");
        waitFor(phone, () -> phone.screen().contains("#jilei \"12\""));
        phone.tap(button);
        waitFor(phone, () -> phone.screen().contains(shown));
        return phone;
    }

    /** Overview: 12 gained, 10 spent, 2 left for the signed-in person; the gained points by way. */
    @Test
    public void overviewShowsTheTotals() {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.integral/main");
        waitFor(phone, () -> phone.screen().contains("#jilei \"12\""));
        String screen = phone.screen();
        assertTrue(screen, screen.contains("#xiaofei \"10\""));
        assertTrue(screen, screen.contains("#income_money \"2\""));
        waitFor(phone, () -> phone.screen().contains("任务按时完成    83%"));
    }

    /** Details: December's total of each way; expanding a way lists its days. */
    @Test
    public void detailsShowTheMonthsWaysAndTheirDays() {
        Phone phone = open("#detail", "任务按时完成");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("#title \"2026-12\""));
        assertTrue(screen, screen.contains("#account \"+10\""));
        assertTrue(screen, screen.contains("#account \"-10\""));
        phone.tap("任务按时完成");
        waitFor(phone, () -> phone.screen().contains("#title \"12-03\""));
        assertTrue(phone.screen(), phone.screen().contains("#title \"12-02\""));
    }

    /** Ranking: second by points held, 5 behind the first; a UC user search shows that person's row. */
    @Test
    public void rankingShowsMyRankAndASearchedPerson() {
        Phone phone = open("#ranking", "排名第2");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("#name \"张明(2)\""));
        assertTrue(screen, screen.contains("距上一名还差5分"));
        assertTrue(screen, screen.contains("#name \"李华\""));
        phone.tap("#searchBtn").type("#searchText", "王芳");
        waitFor(phone, () -> phone.screen().contains("王芳(10003)"));
        phone.tap("王芳(10003)-信息中心");
        // the whole ranking shows 王芳 too: wait until the list holds her row alone
        waitFor(phone, () -> !phone.screen().split("ListView #listView")[1].contains("李华"));
        String honour = phone.screen().split("ListView #listView")[1];
        assertTrue(honour, honour.contains("#name \"王芳\"") && honour.contains("#ranking \"3\""));
    }

    /** A person absent from the gains ranking (no points gained) is looked up on the honour
     * ranking instead, with a hint. */
    @Test
    public void searchOnTheGainsRankingFallsBackToTheHonourRanking() {
        Phone phone = open("#ranking", "排名第2");
        phone.tap("#achieve");
        phone.tap("#searchBtn").type("#searchText", "王芳");
        waitFor(phone, () -> phone.screen().contains("王芳(10003)"));
        phone.tap("王芳(10003)-信息中心");
        waitFor(phone, () -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((android.widget.RadioButton) phone.find("#honor")).isChecked());
    }

    /** Ways to earn: each way with its points; the guide button opens the standard's page. */
    @Test
    public void waysToEarnListTheWaysAndOpenTheGuide() {
        Phone phone = open("#road", "按时填写日志");
        assertTrue(phone.screen(), phone.screen().contains("#account \"-20\""));
        phone.tap("#lookGuide");
        assertEquals("IntegralGetStandard", phone.top().getClass().getSimpleName());
        WebView web = (WebView) phone.find("#webView");
        assertFalse(shadowOf(web).getLastLoadedUrl().isEmpty());
    }

    /** The standard's page: its back button leaves it for the ways to earn. */
    @Test
    public void theGuidesBackButtonLeavesIt() {
        Phone phone = open("#road", "按时填写日志");
        phone.tap("#lookGuide").tap("#back");
        assertEquals("IntegralGet", phone.top().getClass().getSimpleName());
    }

    /** Auction: the next auction's time and the periods. */
    @Test
    public void auctionListShowsTheNextTimeAndThePeriods() {
        Phone phone = open("#way", "2026-12-20 10:00");
        assertTrue(phone.screen(), phone.screen().contains("保温杯"));
    }
}

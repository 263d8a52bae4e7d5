package nd.erp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.erp.android.view.SelectProject;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the ERP workbench part, each from the host's page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ErpCoreJobsTest {

    static void waitFor(Phone phone, BooleanSupplier done) {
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

    /** The workbench shows the user's common tools; the employee tool opens the profile, its history the sport ranks. */
    @Test
    public void workbenchToolsLeadToEmployeeProfileAndSportRanks() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        waitFor(phone, () -> phone.screen().contains("\"员工档案\""));
        assertTrue(phone.screen().contains("\"工作日志\""));
        phone.tap("员工档案");
        waitFor(phone, () -> phone.screen().contains("姓名  张明"));
        phone.tap("司内履历");
        waitFor(phone, () -> phone.screen().contains("小蚂蚁运动会 2025"));
        phone.tap("2025-10  小蚂蚁运动会 2025");
        waitFor(phone, () -> phone.screen().contains("李华"));
        String screen = phone.screen();
        // ranked by score: 李华 182 first, 张明 175 second
        assertTrue(screen, screen.indexOf("李华") < screen.indexOf("张明"));
        assertTrue(screen, screen.contains("182"));
    }

    /** The project picker searches the server by the typed text. */
    @Test
    public void selectProjectSearchesTheServer() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        phone.top().startActivity(new Intent(phone.top(), SelectProject.class));
        phone.settle();
        // the "all projects" tab
        phone.tap("全部项目");
        phone.type("#selectproject_edit", "期末");
        phone.tap("#selectproject_btn");
        waitFor(phone, () -> phone.screen().contains("期末考试安排"));
        assertTrue(!phone.screen().contains("校园网改造"));
    }

    /** The phone-number event asks the ERP site for the person's mobile and sends it on by an event of its own. */
    @Test
    public void phoneNumberEventAnswersTheMobile() {
        Phone phone = new Phone().start();
        phone.event("com.nd.social.ERP/getUserPhoneNubmerEvent", java.util.Collections.singletonMap("workId", "E0002"));
        String[] screen = {""};
        waitFor(phone, () -> (screen[0] = phone.screen()).contains("[event] event_receive_erp_mobile_number"));
        assertTrue(screen[0], screen[0].matches("(?s).*\\[event] event_receive_erp_mobile_number \\{[^\n]*mobile=13800000002[,}].*"));
    }

    /** The views under a view, depth first. */
    static java.util.List<View> views(View v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The view of the given id inside the row (a direct child of a list) that shows the text. */
    static View inRow(Phone phone, String text, int id) {
        for (View v : views(phone.top().getWindow().getDecorView())) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
                for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                    View found = p.findViewById(id);
                    if (found != null && found != p.getParent()) {
                        return found;
                    }
                }
            }
        }
        throw new AssertionError("no row " + text + ":\n" + phone.screen());
    }

    /** The tab texts of the workbench, in order. */
    static String tabs(Phone phone) {
        RadioGroup group = (RadioGroup) phone.find("#rgChannel");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            out.append(out.length() > 0 ? "," : "").append(((RadioButton) group.getChildAt(i)).getText());
        }
        return out.toString();
    }

    /** The badge over the workbench tab of the given text, or null. */
    static String badge(Phone phone, String tab) {
        RadioGroup group = (RadioGroup) phone.find("#rgChannel");
        ViewGroup slots = (ViewGroup) phone.find("#btnChannel");
        for (int i = 0; i < group.getChildCount(); i++) {
            if (tab.contentEquals(((RadioButton) group.getChildAt(i)).getText())) {
                View slot = slots.getChildAt(i);
                return slot instanceof FrameLayout && ((FrameLayout) slot).getChildCount() > 1
                        ? String.valueOf(((TextView) ((FrameLayout) slot).getChildAt(1)).getText()) : null;
            }
        }
        return null;
    }

    static int affairs(Phone phone) {
        return ((android.support.v7.widget.RecyclerView) phone.find("#task_recycler")).getAdapter().getItemCount();
    }

    /** The workbench shows the default tabs (no saved setting) and the open affairs' count on the affairs tab. */
    @Test
    public void workbenchShowsTabsAndAffairsBadge() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        waitFor(phone, () -> "2".equals(badge(phone, "事务")));
        assertEquals("日程,任务,审批,事务", tabs(phone));
    }

    /** All tools; a tool added to the common ones is saved and shows on the workbench, where it opens its page. */
    @Test
    public void allToolsEditTheCommonToolsAndOpenOne() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/allTools");
        waitFor(phone, () -> phone.screen().contains("\"人事\""));
        phone.tap("编辑");
        inRow(phone, "积分", com.erp.android.R.id.imageBtn).performClick();
        phone.settle();
        phone.tap("保存");
        waitFor(phone, () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        phone.back();
        phone.open("cmp://com.nd.social.ERP/erpMain");
        waitFor(phone, () -> phone.screen().contains("\"积分\""));
        phone.tap("积分");
        waitFor(phone, () -> phone.top() instanceof com.example.integral.MyActivity);
    }

    /** A message jump opens the H5 page with the person's sid; the page's bridge answers host, sid and org. */
    @Test
    public void messageJumpOpensTheH5PageWithItsBridge() throws Exception {
        Phone phone = new Phone().start();
        String page = standin.Settings.server() + "/h5/notice.html";
        phone.open("cmp://com.nd.social.ERP/erpOtherMsgJump?weburl=" + java.net.URLEncoder.encode(page, "UTF-8") + "&msgId=77");
        assertTrue(phone.top() instanceof com.erp.android.view.activity.OtherPagerWebViewActivity);
        WebView web = null;
        for (View v : views(phone.top().getWindow().getDecorView())) {
            if (v instanceof WebView) {
                web = (WebView) v;
            }
        }
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(page + "?") && url.contains("msgId=77") && url.contains("sid="));
        // Robolectric runs no JS: call the bridge object the page sees as window.JSHostUtil
        Object bridge = shadowOf(web).getJavascriptInterface("JSHostUtil");
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        assertEquals(nd.erp.android.app.SysContext.erpUrl(), call.invoke(bridge, "getHostUrl", "{}", null));
        assertEquals(String.valueOf(nd.erp.sdk.ErpUserConfig.getInstance().getUcOrganizationId()), call.invoke(bridge, "getOrgId", "{}", null));
        assertTrue(((String) call.invoke(bridge, "getSid", "{}", null)).length() > 10);
    }

    /** The bridge gives the sid to the app's own pages only: a page of another site that the H5 page links to gets none. */
    @Test
    public void theBridgeGivesNoSidToAnotherSitesPage() throws Exception {
        Phone phone = new Phone().start();
        phone.open("cmp://com.nd.social.ERP/erpOtherMsgJump?weburl=" + java.net.URLEncoder.encode(standin.Settings.server() + "/h5/notice.html", "UTF-8"));
        WebView web = (WebView) views(phone.top().getWindow().getDecorView()).stream().filter(v -> v instanceof WebView).findFirst().get();
        // the page follows a link: the web view asks its client, then starts that page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example.org/a.html");
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://news.example.org/a.html", null);
        Object bridge = shadowOf(web).getJavascriptInterface("JSHostUtil");
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        assertEquals("", call.invoke(bridge, "getSid", "{}", null));
    }

    /** A message jump to a page of another site opens it with the message's values but not the person's sid. */
    @Test
    public void messageJumpToAnotherSiteGivesItNoSid() throws Exception {
        Phone phone = new Phone().start();
        phone.open("cmp://com.nd.social.ERP/erpOtherMsgJump?weburl=" + java.net.URLEncoder.encode("https://news.example.org/notice.html", "UTF-8") + "&msgId=79");
        assertEquals("https://news.example.org/notice.html?msgId=79", phone.top().getIntent().getStringExtra("link"));
    }

    /** A message jump that carries no page address opens nothing and the app goes on. */
    @Test
    public void messageJumpWithoutAnAddressOpensNothing() {
        Phone phone = new Phone().start();
        android.app.Activity before = phone.top();
        phone.open("cmp://com.nd.social.ERP/erpOtherMsgJump?msgId=78");
        assertTrue(phone.top() == before);
    }

    /** The forwarding pages open their parts' pages with the parameters handed on. */
    @Test
    public void forwardingPagesReachTheirParts() {
        Phone phone = new Phone().start();
        phone.open("cmp://com.nd.social.ERP/attendance");
        assertEquals("AttendanceMainActivity", phone.top().getClass().getSimpleName());
        phone.back().open("cmp://com.nd.social.ERP/timeMgr");
        assertEquals("TMFrameActivity", phone.top().getClass().getSimpleName());
        phone.back().open("cmp://com.nd.social.ERP/todoDetail?code=1001");
        assertEquals("TodoDetailActivity", phone.top().getClass().getSimpleName());
        assertEquals("1001", String.valueOf(phone.top().getIntent().getExtras().get("EnPeopleOrder_id")));
        phone.back().open("cmp://com.nd.social.ERP/fastPlaceOrder?title=巡查&uid=10002&uname=李华");
        assertEquals("巡查", phone.top().getIntent().getStringExtra("content"));
        assertEquals("10002", phone.top().getIntent().getStringExtra("personCode"));
        phone.back().open("cmp://com.nd.social.ERP/fillAttendanceOrder?OrderType=2");
        assertEquals("FillOrderActivity", phone.top().getClass().getSimpleName());
        assertEquals("2", String.valueOf(phone.top().getIntent().getExtras().get("OrderType")));
    }

    /** The schedule's edit page opened for a result through the ERP part; its start time is picked in SelectDate. */
    @Test
    public void timeEditPageAndSelectDate() throws Exception {
        Phone phone = new Phone().start();
        com.nd.erp.schedule.entity.EnAffair affair = new com.nd.erp.schedule.entity.EnAffair();
        affair.setTitle("教研会");
        affair.setUserID("E0001");
        affair.setBeginTime(new java.util.Date());
        affair.setEndTime(new java.util.Date(System.currentTimeMillis() + 3600000L));
        openTimeEdit(phone, affair, "2026-12-16");
        assertEquals("AddEvent", phone.top().getClass().getSimpleName());
        phone.tap("#addEvent_tpl_startDate");
        assertTrue(phone.top() instanceof com.erp.android.view.SelectDate);
        // the wheels turned to tomorrow, 14:30
        phone.type("#selectDate_date", java.time.LocalDate.now().plusDays(1).toString())
                .type("#selectDate_hour", "14").type("#selectDate_minu", "30");
        String picked = String.valueOf(((TextView) phone.top().findViewById(nd.erp.android.library.R.id.selectDate_showTimeBar)).getText());
        assertTrue(picked, picked.endsWith(" 14:30"));
        phone.tap("#selectDate_btnConfirm");
        assertEquals("AddEvent", phone.top().getClass().getSimpleName());
        assertEquals(picked, String.valueOf(((TextView) phone.top().findViewById(com.nd.erp.schedule.R.id.addEvent_txtSdate)).getText()));
    }

    /** An event starting at 10:40 keeps a quarter-hour time (10:30, as SelectDate shows) when only its day is moved, not 10:00. */
    @Test
    public void selectDateKeepsTheMinutesWhenTheDayMoves() throws Exception {
        Phone phone = new Phone().start();
        com.nd.erp.schedule.entity.EnAffair affair = new com.nd.erp.schedule.entity.EnAffair();
        affair.setTitle("教研会");
        affair.setUserID("E0001");
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(1);
        affair.setBeginTime(java.util.Date.from(day.atTime(10, 40).atZone(java.time.ZoneId.systemDefault()).toInstant()));
        affair.setEndTime(java.util.Date.from(day.atTime(11, 40).atZone(java.time.ZoneId.systemDefault()).toInstant()));
        openTimeEdit(phone, affair, day.toString());
        phone.tap("#addEvent_tpl_startDate").type("#selectDate_date", day.plusDays(1).toString()).tap("#selectDate_btnConfirm");
        assertEquals(day.plusDays(1) + " 10:30",
                String.valueOf(((TextView) phone.top().findViewById(com.nd.erp.schedule.R.id.addEvent_txtSdate)).getText()));
    }

    /** Opens the schedule's time edit page for the affair, as the calendar does, for a result. */
    static void openTimeEdit(Phone phone, com.nd.erp.schedule.entity.EnAffair affair, String viewDate) throws Exception {
        final android.app.Activity caller = phone.top();
        String json = java.net.URLEncoder.encode(nd.erp.sdk.util.JSONHelper.serialize(affair), "UTF-8");
        AppFactory.instance().goPageForResult("cmp://com.nd.social.ERP/timeEditPage?viewDate=" + viewDate + "&EnAffair=" + json,
                new com.nd.smartcan.appfactory.component.ICallBackListener() {
                    @Override
                    public android.app.Activity getActivityContext() {
                        return caller;
                    }

                    @Override
                    public int getRequestCode() {
                        return 7;
                    }
                });
        phone.settle();
    }

    /** After sign-in the week's project base data is imported into erp.db, where the project search finds it. */
    @Test
    public void projectBaseDataIsImportedAfterSignIn() {
        Phone phone = new Phone().start();
        waitFor(phone, () -> !nd.erp.android.bz.BzSysFrame.getProject("教研").isEmpty());
        java.util.List<java.util.Map<String, String>> found = nd.erp.android.bz.BzSysFrame.getProject("教研");
        assertEquals(1, found.size());
        assertEquals("P100-P102", found.get(0).get("value"));
        assertEquals("教学管理-教研活动", found.get(0).get("text"));
    }
}
